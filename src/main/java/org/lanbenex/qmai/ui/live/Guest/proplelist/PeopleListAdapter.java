/*
 * Binds audience entries to follow-list rows, showing a circular avatar, nickname, activity and
 * follower counts, an auth badge and a follow button. The button is hidden on the row of the
 * logged-in user. Taps on the button are only registered as child clicks, so the hosting screen
 * makes the follow request. It then calls updateFollowState to patch that one row.
 */
package org.lanbenex.qmai.ui.live.Guest.proplelist;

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

public class PeopleListAdapter extends BaseQuickAdapter<PeopleListBean.AudiencelistEntity, BaseViewHolder>
{
	/**
	 * Context and Glide request manager, kept only to pass into the image loader for each avatar.
	 */
	private Context   context;
	private RequestManager requestManager;

	public PeopleListAdapter(Context context, RequestManager requestManager)
	{
		super(R.layout.item_my_follow);
		this.context = context;
		this.requestManager = requestManager;
	}

	@Override protected void convert( BaseViewHolder helper, PeopleListBean.AudiencelistEntity item)
	{
		bindItem(helper, item);
	}

	/**
	 * convert delegates here, so a subclass can override the binding without touching convert.
	 */
	protected void bindItem( BaseViewHolder helper, PeopleListBean.AudiencelistEntity item)
	{
		ImageView iv_icon = helper.getView(R.id.iv_icon);
		ImageButton btn_follow = helper.getView(R.id.btn_follow);

		//图像加载构造者
		ImageLoader imageLoader = new ImageLoader.Builder().setThumbnailUrl(item.getSess_icon())
		                                                   .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
		                                                   .setTarget(iv_icon)
		                                                   .build();
		ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoader);
		helper.setText(R.id.tv_host_name, item.getSess_nickname());
		helper.setText(R.id.tv_act_num, "活动 " + item.getActivity_number());
		helper.setText(R.id.tv_fans_num, "粉丝 " + item.getFollower_number());
		// Compares the row's user id with the logged-in user's id. INVISIBLE rather than GONE
		// keeps the button's space, so the row layout looks the same either way.
		if (item.getSess_userid().equals(getCurrentUser().getUserid())) {
			btn_follow.setVisibility(View.INVISIBLE);
		} else {
			btn_follow.setVisibility(View.VISIBLE);
		}
		//是否是认证用户
		if (item.getU_auth_state() == 3) {
			helper.setVisible(R.id.tv_auth, true);
			if (item.getU_auth_type() == 0) {
				helper.setBackgroundRes(R.id.tv_auth, R.drawable.img_persion_small);
			} else {
				helper.setBackgroundRes(R.id.tv_auth, R.drawable.img_company_small);
			}
		} else {
			helper.setVisible(R.id.tv_auth, false);
		}
		// The button's selected state mirrors is_follower, where 1 means selected and any other
		// value means unselected.
		if (item.getIs_follower() == 1) {
			btn_follow.setSelected(true);
		} else {
			btn_follow.setSelected(false);
		}
		// Without this registration, the button tap would not reach the adapter's
		// OnItemChildClickListener.
		helper.addOnClickListener(R.id.btn_follow);
	}

	/**
	 * Writes the new flag into the item held in getData() and redraws only that row, which runs
	 * bindItem again. The position must be a valid index into getData().
	 */
	public void updateFollowState( final int isFollow, int position)
	{
		getData().get(position).setIs_follower(isFollow);
		notifyItemChanged(position);
	}

	/**
	 * Reads the logged-in user through the application's data manager on every call, so it
	 * reflects the current session.
	 */
	public SelfInfoBean.UserinfoEntity getCurrentUser()
	{
		return AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
	}

}
