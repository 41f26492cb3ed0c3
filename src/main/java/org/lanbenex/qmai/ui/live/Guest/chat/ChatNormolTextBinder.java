/*
 * Draws plain chat text messages in a multi-type RecyclerView list. onBindViewHolder picks one of
 * eight style methods from the sender's role, the isSelf flag and, for role 2, whether the sender
 * is the current user, and then fills in the name and the content. Each style method sets the name
 * and content colors and shows at most one of the three badge images. The shadow variants also add
 * a black text shadow. Clicks on the name go to the listener set through setUserClickListener,
 * except for empty ids and ids that start with "guest".
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.ChatMessageBean;

/**
 * 处理不同消息媒体的绘制
 */
public class ChatNormolTextBinder extends ItemViewBinder<ChatMessageBean, ChatNormolTextBinder.ChatListHolder> {
    /**
     * Fixed at construction, so every row bound by one binder uses the same style family: shadowed
     * or plain.
     */
    private boolean isSelf = false;// 为true时使用带阴影的样式
    /**
     * Source of the color resources read by every style method.
     */
    private Context context;
    private UserClickListener listener;
    /**
     * Compared with a role-2 message's userid to tell the current user's own messages apart from
     * other organizer messages.
     */
    private String currentUserId;

    public ChatNormolTextBinder() {
    }

    public ChatNormolTextBinder(String currentUserId,boolean isSelf, Context context) {
        this.currentUserId = currentUserId;
        this.isSelf = isSelf;
        this.context = context;
    }

    @NonNull
    @Override
    protected ChatListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_live_chat, parent, false);
        return new ChatListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatListHolder holder, @NonNull final ChatMessageBean item) {
        if (null != item) {
            // A role outside 0, 1 and 2 matches no case, so no style method runs and the row keeps
            // the colors and badges from its last bind. The name and content are still set below.
            switch (item.role) {// 0:观众，1：餐会者，2：主办方
                case 0:
                    if (isSelf){
                        applyAudienceShadowStyle(holder);
                    }else {
                        applyAudienceStyle(holder);
                    }

                    break;
                case 1:
                    if (isSelf){
                        applyCanhuizheShadowStyle(holder);
                    }else {
                        applyCanhuizheStyle(holder);
                    }

                    break;
                case 2:
                    if (isSelf){
                        // For role 2, the sender's id decides the style. The "me" style shows only
                        // tvIsHostMe; the host style shows only tvIsHost.
                        if (item.userid.equals(currentUserId)){
                            applyMeShadowStyle(holder);
                        }else {
                            applyHostShadowStyle(holder);
                        }
                    }else {
                        if (item.userid.equals(currentUserId)){
                            applyMeStyle(holder);
                        }else {
                            applyHostStyle(holder);
                        }
                    }

                    break;
            }
            // The name gets a trailing colon, so a sender named abc shows as "abc:" in front of
            // the content.
            holder.tvName.setText(item.name + ":");
            // 消息内容
            holder.tvContent.setText(item.content);
        }

        // A new click listener is set on every bind, replacing the one from the row's previous
        // item, so a click reports the item currently shown. The listener field is read at click
        // time, so a listener set after binding still takes effect.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    String id = item.userid;
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }

                    // Only ids longer than five characters that start with "guest" are refused
                    // with a toast. For example, "guest42" is refused, while the bare "guest"
                    // (length 5) passes through to the listener.
                    if (id.length() > 5 && id.substring(0, 5).equals("guest")){
                        ToastUtils.show("无法查看游客的资料哦");
                        return;
                    }
                    listener.onUserClick(id);
                }

            }
        });
    }

    /**
     * Host style on a shadowed background: the host name color, white content, only the host badge
     * visible, and a black shadow with radius 2 offset 2 pixels right and 2 down.
     */
    public void applyHostShadowStyle(ChatListHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.host_name_color_message));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvIsHost.setVisibility(View.VISIBLE);
        holder.tvIsCanhuizhe.setVisibility(View.GONE);
        holder.tvIsHostMe.setVisibility(View.GONE);
        holder.tvName.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
        holder.tvContent.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
    }

    /**
     * Host style without a shadow: a main_red name, the normal message text color, and only the
     * host badge visible.
     */
    public void applyHostStyle(ChatListHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.main_red));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.message_list_v_text));
        holder.tvIsHost.setVisibility(View.VISIBLE);
        holder.tvIsCanhuizhe.setVisibility(View.GONE);
        holder.tvIsHostMe.setVisibility(View.GONE);
    }

    public void applyAudienceShadowStyle(ChatListHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.message_list_v_name_hor));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvIsHost.setVisibility(View.GONE);
        holder.tvIsCanhuizhe.setVisibility(View.GONE);
        holder.tvIsHostMe.setVisibility(View.GONE);
        holder.tvName.setShadowLayer(2,2,2,Color.parseColor("#ff000000"));
        holder.tvContent.setShadowLayer(2,2,2,Color.parseColor("#ff000000"));
    }

    /**
     * All three badges are hidden, so only the two text colors mark an audience message.
     */
    public void applyAudienceStyle(ChatListHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.message_list_v_name));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.message_list_v_text));
        holder.tvIsHost.setVisibility(View.GONE);
        holder.tvIsCanhuizhe.setVisibility(View.GONE);
        holder.tvIsHostMe.setVisibility(View.GONE);
    }

    /**
     * Style for the current user's own role-2 messages on a shadowed background. Only tvIsHostMe
     * is visible.
     */
    public void applyMeShadowStyle(ChatListHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.main_red));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvIsHost.setVisibility(View.GONE);
        holder.tvIsCanhuizhe.setVisibility(View.GONE);
        holder.tvIsHostMe.setVisibility(View.VISIBLE);
        holder.tvName.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
        holder.tvContent.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
    }

    /**
     * Unlike applyMeShadowStyle, which colors the name main_red, this plain variant uses the host
     * name color.
     */
    public void applyMeStyle(ChatListHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.host_name_color_message));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.message_list_v_text));
        holder.tvIsHost.setVisibility(View.GONE);
        holder.tvIsCanhuizhe.setVisibility(View.GONE);
        holder.tvIsHostMe.setVisibility(View.VISIBLE);
    }


    /**
     * Both role-1 styles show only the tvIsCanhuizhe badge and color the name main_red.
     */
    public void applyCanhuizheShadowStyle(ChatListHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.main_red));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.white));
        holder.tvIsHost.setVisibility(View.GONE);
        holder.tvIsCanhuizhe.setVisibility(View.VISIBLE);
        holder.tvIsHostMe.setVisibility(View.GONE);
        holder.tvName.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
        holder.tvContent.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
    }

    public void applyCanhuizheStyle(ChatListHolder holder) {
        holder.tvName.setTextColor(context.getResources().getColor(R.color.main_red));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.message_list_v_text));
        holder.tvIsHost.setVisibility(View.GONE);
        holder.tvIsCanhuizhe.setVisibility(View.VISIBLE);
        holder.tvIsHostMe.setVisibility(View.GONE);
    }

    /**
     * Can be called at any time, because the name click handlers read this field only when a click
     * happens.
     */
    public void setUserClickListener(UserClickListener listener) {
        this.listener = listener;
    }

    public interface UserClickListener {
        void onUserClick(String id);
    }

    /**
     * Inner holder. ButterKnife.bind fills its six annotated fields from the row view, so they are
     * ready to use once the constructor returns.
     */
    class ChatListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.rl_item_chat_from)
        LinearLayout rlItemChatFrom;
        @BindView(R.id.tv_is_host)
        ImageView tvIsHost;
        @BindView(R.id.tv_is_host_me)
        ImageView tvIsHostMe;
        @BindView(R.id.tv_is_canhuizhe)
        ImageView tvIsCanhuizhe;

        public ChatListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
