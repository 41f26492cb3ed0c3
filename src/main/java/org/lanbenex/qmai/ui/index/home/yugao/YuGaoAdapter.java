/*
 * Binds each pre-live activity entry onto the item_newest_list layout. It loads the cover through
 * the shared image loader into a custom Glide target that forwards the placeholder, result and
 * error drawables to the cover ImageView. It then shows or hides the limit/document badge row,
 * picks a state icon from a_state, and fills the time, title and booking-count text. convert casts
 * every item to PrelivinglistBean, so the adapter's data must hold only that type.
 */
package org.lanbenex.qmai.ui.index.home.yugao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.widget.RatioLayout;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.DateTimeUtils;
import org.lanbenex.qmai.helper.util.PeopleCountFormatter;
import org.lanbenex.qmai.model.YuyueActivityListBean;

public class YuGaoAdapter extends BaseQuickAdapter {
    /**
     * Context handed to ImageLoaderHelper on every bind.
     */
    public Context context;

    /**
     * Supplied by the fragment as Glide.with(fragment), so image requests follow that fragment's
     * lifecycle.
     */
    private RequestManager requestManager;

    public YuGaoAdapter(Context context, RequestManager requestManager) {
        super(R.layout.item_newest_list);
        this.context = context;
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (YuyueActivityListBean.PrelivinglistBean) item);
    }

    protected void bindItem(final BaseViewHolder helper, YuyueActivityListBean.PrelivinglistBean item) {
        final ImageView liveImage = helper.getView(R.id.iv_live_image);
        final ImageView ivLimitType = helper.getView(R.id.iv_limit_type);
        final ImageView liveMode = helper.getView(R.id.txt_find_live_mode);
        final RatioLayout ratioLayout = helper.getView(R.id.ratioLayout);

        // Glide measures the RatioLayout this target wraps, but every callback draws into
        // liveImage, so the cover is sized by the ratio container.
        ViewTarget target = new ViewTarget<RatioLayout, com.bumptech.glide.load.resource.drawable.GlideDrawable>(ratioLayout) {

            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation transition) {
                // Shows the drawable's current state, as returned by Drawable.getCurrent, rather
                // than the GlideDrawable object itself.
                liveImage.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                liveImage.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                liveImage.setImageDrawable(placeholder);
            }
        };
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setUrl(item.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal())                   //圆角
                .setTarget(liveImage)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoader, target);

        // The badge row is hidden only when both values are 0; for example, limit type 0 with
        // is_file 1 shows the row with the document icon and a cleared limit background.
        if(item.getA_limit_type() == 0 && item.getIs_file() == 0){
            helper.setVisible(R.id.rl_act_type_layout,false);
        }else {
            helper.setVisible(R.id.rl_act_type_layout,true);
            if(item.getIs_file() > 0){
                helper.setVisible(R.id.iv_doc,true);
            }else{
                helper.setVisible(R.id.iv_doc,false);
            }

            int limitType = item.getA_limit_type();
            if(limitType == 2){
                ivLimitType.setBackgroundResource(R.drawable.img_password_type);
            }else if(limitType == 1){
                ivLimitType.setBackgroundResource(R.drawable.img_money_type);
            }else{
                // Resource id 0 removes any background left over from a recycled view holder.
                ivLimitType.setBackgroundResource(0);
            }
        }


        // Any state other than 0 to 3 falls through to the closed icon.
        if (item.getA_state() == 1) {//预约状态
            liveMode.setBackgroundResource(R.drawable.img_home_yugao);
        } else if (item.getA_state() == 0) {//直播状态
            liveMode.setBackgroundResource(R.drawable.img_home_live);
        } else if(item.getA_state() == 3) {//录播状态
            liveMode.setBackgroundResource(R.drawable.img_home_huifang);
        } else if(item.getA_state() == 2){//未上传的
            liveMode.setBackgroundResource(R.drawable.img_vodeo_uploading);
        }else{//关闭状态
            liveMode.setBackgroundResource(R.drawable.img_home_close);
        }

        // A positive a_next_time wins; when it is 0 or negative, a_start_time is formatted
        // instead, as month-day hour:minute.
        helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_next_time() > 0 ? item.getA_next_time() : item.getA_start_time(), "MM-dd HH:mm"));
        helper.setText(R.id.tv_live_title, item.getA_theme());
        helper.setText(R.id.tv_live_follower, PeopleCountFormatter.formatPeopleCount(item.getBook_number(), PeopleCountFormatter.Type_QiangGou));


    }

}
