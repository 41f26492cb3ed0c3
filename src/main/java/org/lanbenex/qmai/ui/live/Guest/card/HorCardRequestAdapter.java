/*
 * Binds CardlistEntity items into the horizontal card layout: a circular avatar from the icon URL,
 * then name, company and position. Every row shows btn_pass and hides btn_follow, and taps on the
 * send-card and tv_cancle buttons go to the child-click listener that the owner sets, not to this
 * adapter.
 */
package org.lanbenex.qmai.ui.live.Guest.card;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.CardlistEntity;

/**
 * 我的名片夹相关
 *
 */
public class HorCardRequestAdapter extends BaseQuickAdapter<CardlistEntity, BaseViewHolder> {
    /**
     * Stored but not read; binding uses the base adapter's mContext.
     */
    Context context;
    private RequestManager requestManager;

    public HorCardRequestAdapter(Context context, RequestManager requestManager) {
        // This is the same layout that HorParticipantAdapter uses; each adapter sets btn_pass and
        // btn_follow visibility itself so that both can share it.
        super(R.layout.item_card_request_hor);
        this.context = context;
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardlistEntity item) {
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder helper, CardlistEntity item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);

        ImageLoader builder = new ImageLoader.Builder()
                .setImageUrl(item.getU_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(ivIcon)
                .build();
        ImageLoaderHelper.getInstance().loadImage(mContext, requestManager, builder);
        helper.setText(R.id.tv_name, item.getCard_name_cn());
        helper.setText(R.id.tv_company, item.getCard_company());
        helper.setText(R.id.tv_job, item.getCard_position());
        // Both visibilities are set on every bind, so a reused row always shows the pass action
        // and hides follow.
        helper.setVisible(R.id.btn_pass, true);

        helper.setVisible(R.id.btn_follow, false);
        helper.addOnClickListener(R.id.btn_send_card);
        helper.addOnClickListener(R.id.tv_cancle);
    }


}
