/*
 * Renders each activity record as a horizontal card that is 40% of the screen wide. It sets the
 * title and loads a rounded cover through ImageLoaderHelper with a Glide target that draws into
 * the cover view. It shows a badge row for the limit type and any attached file, then picks the
 * mode icon and time text from the activity state. convert casts every untyped item, so the
 * adapter's data must contain only ActivityList_history objects.
 */
package org.lanbenex.qmai.ui.index.home.follow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.widget.RatioLayout;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.RelativeTimeFormatter;
import org.lanbenex.qmai.helper.util.DateTimeUtils;
import org.lanbenex.qmai.model.ActivityList_history;

/**
 * Raw BaseQuickAdapter; convert casts each item to ActivityList_history, so any other item type
 * throws ClassCastException at bind time.
 */
public class ActivityCardAdapter extends BaseQuickAdapter {

    /**
     * Passed to ImageLoaderHelper on each cover load, while sizing uses the base class's mContext.
     */
    private Context context;
    RequestManager glideManager;
    public ActivityCardAdapter(Context context,RequestManager glideManager) {
        // Every row inflates this one layout.
        super(R.layout.item_card_activity_list);
        this.context = context;
        this.glideManager = glideManager;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (ActivityList_history) o);
    }

    protected void bindItem(BaseViewHolder helper, ActivityList_history item) {
        LinearLayout rl_root = helper.getView(R.id.rl_root);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rl_root.getLayoutParams();
        // The width is recomputed on each bind because recycled rows reuse their layout params;
        // for example, a 1080 px wide screen gives 1080 * 0.4 = 432 px, and the cast requires the
        // root's parent to be a RecyclerView.
        lp.width = (int) (float) (mContext.getResources().getDisplayMetrics().widthPixels * 0.4);
        rl_root.setLayoutParams(lp);
        helper.setText(R.id.tv_act_name, item.getA_theme());
        ImageView cover = helper.getView(R.id.iv_cover);
        ImageView img_type = helper.getView(R.id.iv_video_type);
        ImageView img_mode = helper.getView(R.id.img_find_live_mode);
        RatioLayout ratioLayout = helper.getView(R.id.ratioLayout);
        // The target is bound to the ratio layout but draws into the cover image
        ViewTarget target = new ViewTarget<RatioLayout, com.bumptech.glide.load.resource.drawable.GlideDrawable>(ratioLayout) {

            // The loaded drawable's current state goes into the cover ImageView, not into the
            // RatioLayout that the target was created with.
            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation glideAnimation) {
                cover.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure the error drawable replaces whatever the recycled cover showed
                // before.
                cover.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                cover.setImageDrawable(placeholder);
            }
        };

        // The round load mode is passed as its enum ordinal, and the cover view is also set as the
        // builder's target.
        ImageLoader img = new ImageLoader.Builder().setUrl(item.getA_cover()).
                setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal()).setTarget(cover).build();
        ImageLoaderHelper.getInstance().loadImage(context,glideManager,img,target);
        // The badge row stays hidden only when both the limit type is 0 and there is no file; for
        // example, limit 0 with is_file 1 shows the row and the doc icon and clears the type icon.
        if (item.getA_limit_type() == 0 && item.getIs_file() == 0){
            helper.setVisible(R.id.rl_act_type_layout,false);
        }else{
            helper.setVisible(R.id.rl_act_type_layout,true);
            if (item.getIs_file() > 0){
                helper.setVisible(R.id.iv_doc,true);
            }else {
                helper.setVisible(R.id.iv_doc,false);
            }
            int act_type = item.getA_limit_type();
            if (act_type == 2){
                img_type.setBackgroundResource(R.drawable.img_password_type);
            }else if (act_type == 1){
                img_type.setBackgroundResource(R.drawable.img_money_type);
            }else{
                // A resource id of 0 clears the background, so a recycled row does not keep the
                // previous item's badge.
                img_type.setBackgroundResource(0);
            }
        }
        // Upcoming items show the next time when it is positive and the start time otherwise; live
        // items show relative time; states 2 and 3 show the formatted start time; any other state
        // reuses the upcoming time rule with the uploading icon.
        if (item.getA_state() == 1) {
            // 1.即将开始
            img_mode.setImageResource(R.drawable.img_home_yugao);
            long nextTime = item.getA_next_time();
            if (nextTime > 0) {
                // This pattern gives month, day and 24-hour time with no year.
                helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(nextTime, "MM-dd HH:mm"));
            } else {
                helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            }
        } else if (item.getA_state() == 0) {
            // 0.正在直播
            img_mode.setImageResource(R.drawable.img_home_live);
            // Live cards show how long ago the start time was rather than a date.
            helper.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTime(item.getA_start_time()));
        } else if (item.getA_state() == 2) {
            // 2.转码中
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            img_mode.setImageResource(R.drawable.img_vodeo_uploading);
        } else if (item.getA_state() == 3) {
            // 3.视频刚刚结束的时候
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            img_mode.setImageResource(R.drawable.img_home_huifang);
        } else {
            long nextTime = item.getA_next_time();
            if (nextTime > 0) {
                helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(nextTime, "MM-dd HH:mm"));
            } else {
                helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            }
            img_mode.setImageResource(R.drawable.img_vodeo_uploading);
        }
    }
}
