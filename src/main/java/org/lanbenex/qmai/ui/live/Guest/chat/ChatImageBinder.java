/*
 * Shows a chat message made of a sender name and an image in a MultiType list, loads the image
 * with Glide and reports taps on it through ImageClickListener. onCreateViewHolder and
 * onBindViewHolder cast to the holder and ImageItem types and forward to createViewHolder and
 * bindContent. The name colour shows whether the sender's userid equals currentUserId, with a
 * different colour pair when selfMode is set.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.ImageItem;

public class ChatImageBinder  extends ItemViewBinder {


    private Context context;
    private ImageClickListener clickListener;
    private boolean selfMode;
    /**
     * Compared with item.userid to choose the sender name colour.
     */
    private String currentUserId;
    @NonNull
    protected ChatImageHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.chat_image, parent, false);
        return new ChatImageHolder(view);
    }

    protected void bindContent(@NonNull ChatImageHolder holder, @NonNull final ImageItem item) {
        context = holder.itemView.getContext();

        if(item != null){
            // In self mode a null or empty userid skips the colour step. Example: with selfMode
            // true, a userid equal to currentUserId gives the fail colour, and any other non-empty
            // userid gives select_txt.
            if(selfMode){
                if(!TextUtils.isEmpty(item.userid)){
                    if(item.userid.equals(currentUserId)){
                        holder.name.setTextColor(context.getResources().getColor(R.color.fail));
                    }else{
                        holder.name.setTextColor(context.getResources().getColor(R.color.select_txt));
                    }
                }
            }else{
                // Outside self mode a null userid gets select_txt.
                if(item.userid != null && item.userid.equals(currentUserId)){
                    holder.name.setTextColor(context.getResources().getColor(R.color.watch));
                }else{
                    holder.name.setTextColor(context.getResources().getColor(R.color.select_txt));
                }
            }

            // The name ends with a colon, since the image follows it.
            holder.name.setText(item.name + ":");
            // context is taken from the holder's view on each bind, because both Glide.with and the
            // color lookups use it.
            Glide.with(context).load(item.imageurl).into(holder.chatImg);
            // A new listener is set on every bind and captures that bind's item, so a tap reports
            // the URL of the row last bound to this holder. clickListener is read at tap time, and
            // while it is null, taps do nothing.
            holder.chatImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onImageClick(item.imageurl);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts hold only if this binder is registered for ImageItem, since a different item
        // type would throw ClassCastException here.
        ChatImageBinder.ChatImageHolder chatImageHolder = (ChatImageBinder.ChatImageHolder) holder;
        ImageItem imageItem = (ImageItem) item;
        bindContent(chatImageHolder,imageItem);

    }

    /**
     * Can be set or replaced after rows are bound, because each tap reads the field.
     */
    public void setImageClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ImageClickListener{
        void onImageClick(String imageUrl);
    }

    class ChatImageHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.chat_img)
        ImageView chatImg;

        public ChatImageHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
