/*
 * Feeds a RecyclerView with CardlistEntity items that come in two row kinds: a single card and a
 * row holding a horizontal list of related activities. The multi-type delegate picks each item's
 * layout from whether its activity list is non-empty, and bindCard branches on that view type.
 * Card rows show a circular avatar and the card texts, and pass taps on the send-card and
 * tv_cancle buttons to the owner's child-click listener. Activity rows build a nested
 * CardActivityListAdapter whose item clicks open a live, preview or playback screen through the
 * given activity, depending on the activity's state.
 */
package org.lanbenex.qmai.ui.live.Guest.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.CardRequestActBean;
import org.lanbenex.qmai.model.CardlistEntity;
import org.lanbenex.qmai.ui.me.mycard.card_request.CardActivityListAdapter;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;

public class CardRequestAdapter extends BaseQuickAdapter<CardlistEntity, BaseViewHolder> {
    /**
     * Stored but not read here; binding uses the base adapter's mContext instead.
     */
    Context context;
    private RequestManager requestManager;
    /**
     * Replaced on every bind of an activity row, so it refers only to the nested adapter of the
     * row bound most recently.
     */
    CardActivityListAdapter cardRequestAdapter;//名片夹相关活动列表
    /**
     * Used by the nested item clicks to start the live and preview screens.
     */
    private AppBaseActivity activity;

    public CardRequestAdapter(Context context, AppBaseActivity activity, RequestManager requestManager) {
        // The layout given to super is only the default; the registrations below decide which
        // layout each view type inflates.
        super(R.layout.item_card_request);
        this.context = context;
        this.requestManager = requestManager;
        this.activity = activity;
        setMultiTypeDelegate(new MultiTypeDelegate<CardlistEntity>() {
            @Override
            protected int getItemType(CardlistEntity entity) {
                return resolveItemType(entity);
            }

            protected int resolveItemType(CardlistEntity entity) {
                // A null or empty activity list gives type 1 (card row). For example, a list with
                // two activities gives type 0 and the row shows those two activities.
                if (entity.getActivitylist() != null && entity.getActivitylist().size() != 0) {
                    //此item为具体活动
                    return 0;
                } else {
                    //此item为名片

                    return 1;
                }
            }
        });
        // These type numbers must match the values returned by resolveItemType and the cases in
        // bindCard; any other type would reach bindCard with nothing to bind.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_card_request);
        getMultiTypeDelegate().registerItemType(0, R.layout.recyclerview_layout_in_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardlistEntity item) {
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder helper, CardlistEntity item) {

        // Only types 0 and 1 are produced by the delegate, so the switch needs no default branch.
        switch (helper.getItemViewType()) {
            case 1:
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
                // Both visibilities are set on each bind so that a reused row always shows the
                // cancel action and never the follow button.
                helper.setVisible(R.id.btn_follow, false);
                helper.setVisible(R.id.tv_cancle, true);
                // These taps are not handled here; they go to the OnItemChildClickListener that
                // the owner sets on this adapter.
                helper.addOnClickListener(R.id.btn_send_card);
                helper.addOnClickListener(R.id.tv_cancle);
                break;
            case 0:
                // A new nested adapter is created on each bind, so the inner list always shows the
                // activity list of the item now bound to this row.
                cardRequestAdapter = new CardActivityListAdapter(mContext, requestManager);
                RecyclerView rvList = helper.getView(R.id.rv_list);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                // Horizontal orientation makes the activities scroll sideways inside one vertical
                // row.
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvList.setLayoutManager(manager);
                rvList.setAdapter(cardRequestAdapter);
                cardRequestAdapter.setNewData(item.getActivitylist());
                cardRequestAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The cast assumes every element of getActivitylist is a
                        // CardRequestActBean.ActivitylistEntity; the state read here picks the
                        // screen to open.
                        int state = ((CardRequestActBean.ActivitylistEntity) adapter.getItem(position)).getA_state();
                        switch (state) {
                            case 0://直播中
                                // The numeric activityid becomes a String by concatenation, e.g.
                                // 42 becomes "42", because startGuestLive takes a String.
                                activity.startGuestLive( ((CardRequestActBean.ActivitylistEntity) adapter.getItem(position)).getActivityid() + "");
                                break;
                            case 1://预告
                                String userid = ((CardRequestActBean.ActivitylistEntity) adapter.getItem(position)).getA_userid();
                                String activityid = ((CardRequestActBean.ActivitylistEntity) adapter.getItem(position)).getActivityid() + "";
                                // startPredicting receives the owner's user id and the activity id
                                // under the keys "userid" and "activityid".
                                Bundle b_hdzb = new Bundle();
                                b_hdzb.putString("userid", userid);

                                b_hdzb.putString("activityid", activityid);
                                activity.startPredicting(b_hdzb);
                                break;
                            case 2://转码, 此处不支持跳转
                                ToastUtils.show("转码中！暂无法查看");
                                break;
                            // State 3 opens VideoPlayActivity with the activity id as a String
                            // extra under "activityid".
                            case 3:
                                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("activityid", ((CardRequestActBean.ActivitylistEntity) adapter.getItem(position)).getActivityid() + "");
                                mContext.startActivity(intent);
                                break;

                            // Any state other than 0 to 3 shows a generic message and opens
                            // nothing.
                            default:
                                ToastUtils.show("暂无法查看");
                                break;

                        }
                    }
                });

                break;
        }


    }
}
