/*
 * Draws each followed user as a row: a circular avatar loaded through ImageLoaderHelper with the
 * Glide RequestManager given to the constructor, the activity and fan counts, the nickname, an
 * auth badge and a follow button. The follow button is the only child view registered for clicks,
 * so the activity's onItemChildClick handles it. updateFollowState edits a row's data in place and
 * redraws only that row, which runs bindItem again.
 */
package org.lanbenex.qmai.ui.me.myfansfollow;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.FansAndWatcherBean;
import org.lanbenex.qmai.model.SelfInfoBean;

/**
 * Every item is a FansAndWatcherBean.ListResultBean.
 */
public class MyFollowAdapter extends BaseQuickAdapter<FansAndWatcherBean.ListResultBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, FansAndWatcherBean.ListResultBean item) {
        // BaseQuickAdapter calls convert for each row it binds, and all drawing happens in
        // bindItem.
        bindItem(helper, item);
    }

    private Context context;
    public MyFollowAdapter(Context cxt, RequestManager glide) {
        super(R.layout.item_my_follow);
        context = cxt;
        this.glide = glide;
    }

    /**
     * Reads the signed-in user's info from the application's data manager on every call; bindItem
     * uses it to spot the user's own row.
     */
    public SelfInfoBean.UserinfoEntity getUserInfo() {
        return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
    }

    // 更新关注及粉丝数
    public void updateFollowState(boolean followed, int position) {
        // Sets the follow flag and moves the fan count by one: a row with 10 fans shows 11 after a
        // follow and 9 after an unfollow. position must be a valid index into getData().
        getData().get(position).setF_is_follower(followed);
        int follower_number = getData().get(position).getFollower_number();
        if (followed) {
            follower_number = follower_number + 1;
        } else {
            follower_number = follower_number - 1;
        }
        getData().get(position).setFollower_number(follower_number);
        // Rebinding the row refreshes the fan count text and the button's selected state from the
        // changed data.
        this.notifyItemChanged(position);
    }

    RequestManager glide;
    protected void bindItem(BaseViewHolder helper, FansAndWatcherBean.ListResultBean item) {
        final ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
        ImageView tvAuto;
        ImageLoader loader = new ImageLoader.Builder()
                .setThumbnailUrl(item.getF_u_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal()).setTarget(ivIcon).build();
        ImageLoaderHelper.getInstance().loadImage(context, glide, loader);

        ImageButton ibFollow = (ImageButton) helper.getView(R.id.btn_follow);
        tvAuto = (ImageView) helper.getView(R.id.tv_auth);

        helper.setText(R.id.tv_act_num, "活动 "+item.getActivity_number());
        helper.setText(R.id.tv_fans_num, "粉丝 "+item.getFollower_number());
        helper.setText(R.id.tv_host_name, item.getF_u_nickname());
        // Only auth state 3 shows the badge; auth type 0 uses img_persion_small, and any other
        // type uses img_company_small.
        if (item.getU_auth_state() == 3) {
            helper.setVisible(R.id.tv_auth, true);
            if (item.getU_auth_type() == 0) {
                tvAuto.setBackgroundResource(R.drawable.img_persion_small);
            } else {
                tvAuto.setBackgroundResource(R.drawable.img_company_small);
            }
        } else {
            helper.setVisible(R.id.tv_auth, false);
        }

        // On the user's own row the button is made INVISIBLE, so it keeps its space in the layout
        // but cannot be tapped. getF_userid must not be null here.
        if (item.getF_userid().equals(getUserInfo().getUserid())) {
            ibFollow.setVisibility(View.INVISIBLE);
        } else {
            ibFollow.setVisibility(View.VISIBLE);
        }
        // The button's selected state mirrors isF_is_follower for every row, so a recycled row
        // never keeps another user's state.
        if (item.isF_is_follower()) {
            ibFollow.setSelected(true);
        } else {
            ibFollow.setSelected(false);
        }

        // Registers the follow button with the adapter so its taps reach the activity's
        // onItemChildClick with this row's position.
        helper.addOnClickListener(R.id.btn_follow);
    }
}
