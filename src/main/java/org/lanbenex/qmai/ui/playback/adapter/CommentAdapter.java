/*
 * Binds one comment row for each MessageListBean. It loads the author's icon as a circle
 * thumbnail, styles the row differently when the author is the activity host, shows a personal or
 * company badge for authors whose auth state is 3, and fills in the name, message and formatted
 * time. Clicks on the name and avatar are registered as child clicks, so whoever sets the
 * adapter's item-child click listener handles them, not this class.
 */
package org.lanbenex.qmai.ui.playback.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.DateTimeUtils;
import org.lanbenex.qmai.model.MessageBean;

public class CommentAdapter extends BaseQuickAdapter<MessageBean.MessageListBean, BaseViewHolder> {
    private Context context;
    private RequestManager requestManager;
    /**
     * Host user id as passed in by the owner. Each row compares its own c_userid with it to decide
     * whether to use host styling.
     */
    private String hostUserId;

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.MessageListBean item) {
        // The real binding is in bindComment, which is protected, so it can be overridden without
        // touching convert.
        bindComment(holder, item);
    }

    public CommentAdapter(Context context, String hostUserId, RequestManager requestManager) {
        super(R.layout.item_playback_comment);
        this.context = context;
        this.hostUserId = hostUserId;
        this.requestManager = requestManager;
    }

    protected void bindComment(BaseViewHolder holder, MessageBean.MessageListBean item) {
        ImageView icon = holder.getView(R.id.iv_cover);

        // The icon goes through the shared loader with the caller's RequestManager. That ties the
        // image request to the lifecycle the caller chose.
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setThumbnailUrl(item.getC_icon())
                .setPlaceholder(R.drawable.icon_photo)
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(icon)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoader);
        TextView nameTv = holder.getView(R.id.tv_name);
        ImageView tvAuth = holder.getView(R.id.tv_auth);
        // Both branches set the tag, typeface and colour, so a recycled row never keeps host
        // styling from an earlier item. An item with a null c_userid makes this call throw.
        if (item.getC_userid().equals(hostUserId)) {
            holder.setGone(R.id.host, true);
            nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.main_red));
        } else {
            holder.setGone(R.id.host, false);
            nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.message_list_v_name));
        }
        // setVisible hides the badge but keeps its space. Auth type 0 picks the personal drawable,
        // and any other type picks the company one.
        if (item.getU_auth_state() == 3) {
            holder.setVisible(R.id.tv_auth, true);
            if (item.getU_auth_type() == 0) {
                tvAuth.setImageResource(R.drawable.img_persion_small);
            } else {
                tvAuth.setImageResource(R.drawable.img_company_small);
            }
        } else {
            holder.setVisible(R.id.tv_auth, false);
        }
        holder.setText(R.id.tv_name, item.getC_nickname())
                .setText(R.id.tv_message, item.getC_message())
                .setText(R.id.tv_time, DateTimeUtils.formatSmartTime(item.getC_time()));
        holder.addOnClickListener(R.id.tv_name);
        holder.addOnClickListener(R.id.iv_cover);
    }
}
