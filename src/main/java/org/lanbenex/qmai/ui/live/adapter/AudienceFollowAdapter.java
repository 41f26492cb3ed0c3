/*
 * Binds each audience entry to a horizontal follow row with a circular avatar, nickname, activity
 * and follower counts, an auth badge and a follow button. convert hands every item to
 * convertAudience. setFollowState lets the caller change one entry's follow flag and re-bind only
 * that row. On the row for the logged-in user, found through getSelfInfo, the follow button is
 * hidden but keeps its space. Button clicks are not handled here; they go to the base adapter's
 * child-click listener.
 */
package org.lanbenex.qmai.ui.live.adapter;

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
import org.lanbenex.qmai.model.PeopleListBean;
import org.lanbenex.qmai.model.SelfInfoBean;

public class AudienceFollowAdapter  extends BaseQuickAdapter<PeopleListBean.AudiencelistEntity, BaseViewHolder> {

    /**
     * Passed to ImageLoaderHelper on every bind to load the avatar.
     */
    private RequestManager glide;
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, PeopleListBean.AudiencelistEntity item) {
        convertAudience(helper , item);
    }

    public AudienceFollowAdapter(Context context , RequestManager glide){
        super(R.layout.item_my_follow_hor);
        this.context = context;
        this.glide = glide;
    }

    /**
     * Walks the application-wide data manager on every call, so each bind compares against the
     * current session's user; a null self-info anywhere in the chain throws while binding.
     */
    public SelfInfoBean.UserinfoEntity getSelfInfo() {
        return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
    }

    /**
     * position indexes getData() and must be in range. The bean is changed in place, and
     * notifyItemChanged then reruns convertAudience for that row only, so a state of 1 shows the
     * button as selected.
     */
    public void setFollowState(int state, int position) {
        PeopleListBean.AudiencelistEntity itemBean = getData().get(position);
        itemBean.setIs_follower(state);
        notifyItemChanged(position);
    }

    protected void convertAudience(BaseViewHolder helper, PeopleListBean.AudiencelistEntity item) {
        ImageView mIvIcon = helper.getView(R.id.iv_icon);
        ImageButton btn_follow = helper.getView(R.id.btn_follow);
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setThumbnailUrl(item.getSess_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(mIvIcon)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, glide, imageLoader);
        helper.setText(R.id.tv_host_name , item.getSess_nickname());
        helper.setText(R.id.tv_act_num , "活动 " + item.getActivity_number());
        helper.setText(R.id.tv_fans_num , "粉丝 " + item.getFollower_number());
        // equals is called on the item's id, so an entry with a null sess_userid throws here;
        // INVISIBLE rather than GONE keeps the row layout the same on the user's own row.
        if (item.getSess_userid().equals(getSelfInfo().getUserid())) {
            btn_follow.setVisibility(View.INVISIBLE);
        } else {
            btn_follow.setVisibility(View.VISIBLE);
        }
        // Only auth state 3 shows the badge; auth type 0 picks one drawable and any other type
        // picks the other.
        if(item.getU_auth_state()==3){
            helper.setVisible(R.id.tv_is_auth , true);
            if(item.getU_auth_type()==0){
                helper.setBackgroundRes(R.id.tv_is_auth, R.drawable.img_persion_small);
            }else {
                helper.setBackgroundRes(R.id.tv_is_auth, R.drawable.img_company_small);
            }
        }else {
            helper.setVisible(R.id.tv_is_auth , false);
        }
        // Only a value of exactly 1 counts as following; 0 or any other value leaves the button
        // unselected.
        if (item.getIs_follower() == 1) {
            btn_follow.setSelected(true);
        } else {
            btn_follow.setSelected(false);
        }
        // Lets the host receive follow-button taps through the base adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.btn_follow);
    }

}
