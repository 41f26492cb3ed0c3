/*
 * Binds participant entries into the vertical card layout. It follows the same rules as the
 * horizontal participant adapter, except that an exchanged participant (is_exchange 1) gets an
 * iv_had_change image in place of the send-card button. Each bind loads a circular avatar, sets
 * the name source and button state from is_exchange and the follow selection from is_follower, and
 * registers the follow and send-card taps for the owner's child-click listener. Both the image and
 * the button have their visibility set in every branch, because reused rows may still show the
 * other one.
 */
package org.lanbenex.qmai.ui.live.Guest.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.CanhuiBean;

/**
 * 参会人，垂直方向
 *
 */

public class ParticipantAdapter extends BaseQuickAdapter<CanhuiBean.ParticipantlistEntity, BaseViewHolder> {
    /**
     * Stored but not read; binding uses the base adapter's mContext.
     */
    Context context;
    private RequestManager requestManager;

    public ParticipantAdapter(Context context, RequestManager requestManager) {
        super(R.layout.item_card_request);
        this.context = context;
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, CanhuiBean.ParticipantlistEntity item) {
        bindParticipant(helper, item);
    }

    protected void bindParticipant(BaseViewHolder helper, CanhuiBean.ParticipantlistEntity item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView btnSendCard = helper.getView(R.id.btn_send_card);
        ImageView ivHadChange = helper.getView(R.id.iv_had_change);
        ImageButton btnFollow = helper.getView(R.id.btn_follow);

        ImageLoader builder = new ImageLoader.Builder()
                .setImageUrl(item.getU_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(ivIcon)
                .build();

        ImageLoaderHelper.getInstance().loadImage(mContext, requestManager, builder);
        // For 0 the button stays visible as a greyed "已递名片" label with the nickname. For 1 the
        // image replaces the button and the card name is shown. Any other value shows a clickable
        // red "递名片" with the nickname.
        if (item.getIs_exchange() == 0) {
            ivHadChange.setVisibility(View.GONE);
            btnSendCard.setVisibility(View.VISIBLE);
            btnSendCard.setText("已递名片");
            btnSendCard.setClickable(false);
            btnSendCard.setBackground(null);
            btnSendCard.setTextColor(mContext.getResources().getColor(R.color.message_list_v_text));

            helper.setText(R.id.tv_name, item.getU_nickname());
        } else if (item.getIs_exchange() == 1) {
//            已交换,显示，点击无效
            ivHadChange.setVisibility(View.VISIBLE);
            btnSendCard.setVisibility(View.GONE);
            // Making the image unclickable keeps taps on an exchanged row from doing anything.
            ivHadChange.setClickable(false);
            helper.setText(R.id.tv_name, item.getCard_name_cn());
        } else {
            ivHadChange.setVisibility(View.GONE);
            btnSendCard.setVisibility(View.VISIBLE);
            btnSendCard.setText("递名片");
            btnSendCard.setClickable(true);
            // The red background is restored here because a reused row may still have the null
            // background set in the first branch.
            btnSendCard.setBackground(mContext.getResources().getDrawable(R.drawable.btn_send_card_red_bg));
            btnSendCard.setTextColor(mContext.getResources().getColor(R.color.white));

            helper.setText(R.id.tv_name, item.getU_nickname());
        }

        // Only is_follower 1 selects the follow button; every other value clears the selection
        // left over from a reused row.
        if (item.getIs_follower() == 1) {
            btnFollow.setSelected(true);
        } else {
            btnFollow.setSelected(false);
        }

        helper.setText(R.id.tv_job, item.getCard_position());
        helper.setText(R.id.tv_company, item.getCard_company());
        // The send-card tap is registered even while the button is hidden or unclickable, so the
        // owner's listener only receives it when the clickable branch applied.
        helper.addOnClickListener(R.id.btn_follow);
        helper.addOnClickListener(R.id.btn_send_card);
    }
}
