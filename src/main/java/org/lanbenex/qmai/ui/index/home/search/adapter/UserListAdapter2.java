/*
 * Binds one user row of the search results. It loads the avatar as a circle with a placeholder and
 * fills in the name, fan count and activity count. It selects the follow button when is_follower
 * is 1, and shows a verification badge only for auth state 3: the personal badge for auth type 0
 * and the company badge for any other type. The follow button and avatar are registered as child
 * views, so their taps go to an OnItemChildClickListener set by the owner. updateFollowState
 * changes one row's flag after a follow request and redraws that row.
 */
package org.lanbenex.qmai.ui.index.home.search.adapter;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.index.home.search.model.UserlistEntity;

public class UserListAdapter2 extends BaseQuickAdapter<UserlistEntity, BaseViewHolder> {
    private Context context;
    private RequestManager requestManager;

    @Override
    protected void convert(BaseViewHolder helper, UserlistEntity item) {
        convertUser(helper, item);
    }

    public UserListAdapter2(Context context, RequestManager requestManager) {
        super(R.layout.item_search_user_list);
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Writes the flag into the list entry itself, so the next convert call reads the new value;
     * notifyItemChanged then redraws only that row. index must be within getData().
     */
    public void updateFollowState(int status, int index) {
        getData().get(index).setIs_follower(status);
        notifyItemChanged(index);
    }

    protected void convertUser(BaseViewHolder helper, UserlistEntity entity) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setThumbnailUrl(entity.getU_icon())
                .setPlaceholder(R.drawable.icon_photo)
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(ivIcon)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoader);
        ImageButton btnFollow = helper.getView(R.id.btn_follow);
        ImageView imgAuth = helper.getView(R.id.img_auth);
        helper.setText(R.id.tv_name, entity.getU_nickname())
                .setText(R.id.tv_fans_num, "粉丝 " + entity.getFollower_number())
                .setText(R.id.tv_act_num, "活动 " + entity.getActivity_number());
        // Both branches set the state because recycled views keep the previous row's selection.
        if (entity.getIs_follower() == 1)
            btnFollow.setSelected(true);
        else
            btnFollow.setSelected(false);
        if (entity.getU_auth_state() == 3) {
            helper.setVisible(R.id.img_auth, true);
            if (entity.getU_auth_type() == 0) {
                imgAuth.setBackgroundResource(R.drawable.img_persion_auth);
            } else {
                imgAuth.setBackgroundResource(R.drawable.img_company_auth);
            }
        } else {
            // Hiding is needed for the same reason, since a recycled row may still show a badge.
            helper.setVisible(R.id.img_auth, false);
        }

        helper.addOnClickListener(R.id.btn_follow);
        helper.addOnClickListener(R.id.iv_icon);
    }
}
