/*
 * Binds participant entries into the shared horizontal card layout for a sideways-scrolling list.
 * Each bind loads a circular avatar and then sets the send-card button from is_exchange and the
 * follow button's selected state from is_follower. The adapter only registers the follow and
 * send-card taps; the owner handles them through the child-click listener. Every branch sets the
 * button's text, clickability, background and colour again, because rows are reused and would
 * otherwise keep a previous participant's look.
 */
package org.lanbenex.qmai.ui.live.Guest.card;

import android.content.Context;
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
 * 参会人——横向滑动
 *
 */
public class HorParticipantAdapter extends BaseQuickAdapter<CanhuiBean.ParticipantlistEntity, BaseViewHolder> {
    /**
     * Stored but not read; binding uses the base adapter's mContext.
     */
    Context context;
    private RequestManager requestManager;

    public HorParticipantAdapter(Context context, RequestManager requestManager) {
        super(R.layout.item_card_request_hor);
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
        ImageButton btnFollow = helper.getView(R.id.btn_follow);

        ImageLoader builder = new ImageLoader.Builder()
                .setImageUrl(item.getU_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(ivIcon)
                .build();

        ImageLoaderHelper.getInstance().loadImage(mContext, requestManager, builder);
        // is_exchange 0 shows the inactive "已递名片" label with the nickname, 1 shows the inactive
        // "已换名片" label with the card name, and any other value shows a clickable red "递名片" button
        // with the nickname.
        if (item.getIs_exchange() == 0) {
            btnSendCard.setText("已递名片");
            btnSendCard.setClickable(false);
            helper.setText(R.id.tv_name, item.getU_nickname());
            // Clearing the background makes the label look like plain text; the last branch must
            // set the red drawable back for reused rows.
            btnSendCard.setBackground(null);
            btnSendCard.setTextColor(mContext.getResources().getColor(R.color.message_list_v_text));
        } else if (item.getIs_exchange() == 1) {
            btnSendCard.setText("已换名片");
            btnSendCard.setClickable(false);
            btnSendCard.setBackground(null);
            helper.setText(R.id.tv_name, item.getCard_name_cn());
            btnSendCard.setTextColor(mContext.getResources().getColor(R.color.message_list_v_text));

        } else {
            btnSendCard.setText("递名片");
            btnSendCard.setClickable(true);
            helper.setText(R.id.tv_name, item.getU_nickname());

            btnSendCard.setBackground(mContext.getResources().getDrawable(R.drawable.btn_send_card_red_bg));
            btnSendCard.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Only the value 1 selects the follow button; any other value, including an unexpected
        // one, leaves it unselected.
        if (item.getIs_follower() == 1) {
            btnFollow.setSelected(true);
        } else {
            btnFollow.setSelected(false);
        }
        // The layout is shared with HorCardRequestAdapter, which shows btn_pass, so participant
        // rows must hide it and show follow explicitly.
        helper.setVisible(R.id.btn_pass, false);
        helper.setVisible(R.id.btn_follow, true);

        helper.setText(R.id.tv_job, item.getCard_position());
        helper.setText(R.id.tv_company, item.getCard_company());
        helper.addOnClickListener(R.id.btn_follow);
        helper.addOnClickListener(R.id.btn_send_card);
    }
}
