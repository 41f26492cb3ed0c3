/*
 * Binds user search hits into item_my_follow rows. Each row has a circular avatar, activity and
 * fan counts, a nickname, a follow button and an auth badge. The follow button is hidden on the
 * row of the user returned by getSelfInfo, and its selected state mirrors is_follower.
 * updateFollowState changes that flag in the data and redraws just that row.
 */
package org.lanbenex.qmai.ui.index.home.search.adapter;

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
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.index.home.search.model.UserlistEntity;

public class UserListAdapter extends BaseQuickAdapter<UserlistEntity, BaseViewHolder> {
    private Context context;
    RequestManager requestManager;

    public UserListAdapter(Context context, RequestManager requestManager) {
        super(R.layout.item_my_follow);
        this.context = context;
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserlistEntity item) {
        convertUser(helper, item);
    }

    public SelfInfoBean.UserinfoEntity getSelfUserInfo() {
        // Reads the current user through the application's data manager on each call, so every
        // bound row repeats this lookup.
        return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
    }


    /**
     * 更新关注状态
     */
    public void updateFollowState(int attentionStateID, int position) {
        // position indexes the adapter's data list. The flag is written there first so that the
        // redraw from notifyItemChanged binds the new value.
        getData().get(position).setIs_follower(attentionStateID);
        notifyItemChanged(position);
    }

    protected void convertUser(BaseViewHolder helper, final UserlistEntity item) {
        final ImageView imgFollowIcon = helper.getView(R.id.iv_icon);
        ImageLoader builder = new ImageLoader.Builder()
                .setThumbnailUrl(item.getU_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(imgFollowIcon).build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, builder);

        final ImageButton btnFollow = helper.getView(R.id.btn_follow);
        final ImageView tv_auth = helper.getView(R.id.tv_auth);
        helper.setText(R.id.tv_act_num, "活动 " + item.getActivity_number());
        helper.setText(R.id.tv_fans_num, "粉丝 " + item.getFollower_number());
        helper.setText(R.id.tv_host_name, item.getU_nickname());

        if (item.getUserid().equals(getSelfUserInfo().getUserid())) {
            // INVISIBLE rather than GONE keeps the button's space, so the user's own row keeps the
            // same layout.
            btnFollow.setVisibility(View.INVISIBLE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }
        // Only 1 selects the button; any other value shows it unselected.
        if (item.getIs_follower() == 1) {
            btnFollow.setSelected(true);
        } else {
            btnFollow.setSelected(false);
        }
        // The badge shows only for auth state 3. Type 0 gets img_persion_small, and any other type
        // gets img_company_small.
        if (item.getU_auth_state() == 3) {
            helper.setVisible(R.id.tv_auth, true);
            if (item.getU_auth_type() == 0) {
                tv_auth.setBackgroundResource(R.drawable.img_persion_small);
            } else {
                tv_auth.setBackgroundResource(R.drawable.img_company_small);
            }
        } else {
            helper.setVisible(R.id.tv_auth, false);
        }
        // Registers the follow button and the avatar as child-click targets. The clicks are
        // handled by whichever child click listener is set on the adapter.
        helper.addOnClickListener(R.id.btn_follow).addOnClickListener(R.id.iv_icon);
    }
}
