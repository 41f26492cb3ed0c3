/*
 * Binds each activity entry into a horizontal card sized to 40% of the screen width. `convert`
 * hands every row to `convertActivity`, which sets the title and loads a rounded cover through
 * `ImageLoaderHelper` into a custom `ViewTarget`. It then picks the badge icons from the limit
 * type and file flag, and the status icon and time text from the activity state. The context and
 * Glide `RequestManager` given to the constructor are shared by every row's image load.
 */
package org.lanbenex.qmai.ui.me.mycard.card_request;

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

import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.widget.RatioLayout;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.DateTimeUtils;
import org.lanbenex.qmai.helper.util.RelativeTimeFormatter;
import org.lanbenex.qmai.model.CardRequestActBean;

public class CardActivityListAdapter extends BaseQuickAdapter<CardRequestActBean.ActivitylistEntity, BaseViewHolder> {

    /**
     * Used for colour lookups and image loading; the screen width is read through the base
     * adapter's `mContext` instead.
     */
    private Context context;
    /**
     * Passed to `ImageLoaderHelper` on every bind, so all cover loads go through this one Glide
     * manager.
     */
    RequestManager glideManager;


    public CardActivityListAdapter(Context context, RequestManager glideManager) {
        // Each row inflates `item_card_activity_list`, which must contain every view id looked up
        // in `convertActivity`.
        super(R.layout.item_card_activity_list);
        this.context = context;
        this.glideManager = glideManager;
    }


    @Override
    protected void convert(BaseViewHolder helper, CardRequestActBean.ActivitylistEntity item) {
        // Binding lives in a protected method so a subclass can reuse or override it apart from
        // `convert`.
        convertActivity(helper, item);
    }



    protected void convertActivity(BaseViewHolder helper, CardRequestActBean.ActivitylistEntity item) {

        helper.setText(R.id.tv_act_name, item.getA_theme());
        final ImageView cover = helper.getView(R.id.iv_cover);
        final ImageView type = helper.getView(R.id.iv_video_type);
        final ImageView liveMode = helper.getView(R.id.img_find_live_mode);
        RatioLayout ratioLayout = helper.getView(R.id.ratioLayout);
        LinearLayout rootView = helper.getView(R.id.rl_root);
        // The cast assumes `rl_root` is the row's top view inside a `RecyclerView`; other layout
        // params would throw `ClassCastException`.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // Width is 40% of the screen, truncated toward zero: 1080 px wide gives 432 px.
        params.width = (int) (float) (mContext.getResources().getDisplayMetrics().widthPixels * 0.4);
        rootView.setLayoutParams(params);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.layout_bg));
        // The target is keyed to the `RatioLayout` but every callback draws into the cover
        // `ImageView`. Both the start placeholder and the error drawable go to the cover, and a
        // loaded `GlideDrawable` is shown through `getCurrent()`.
        ViewTarget target = new ViewTarget<RatioLayout, com.bumptech.glide.load.resource.drawable.GlideDrawable>(ratioLayout) {
            @Override
            public void onLoadStarted(Drawable errorDrawable) {
                cover.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                cover.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation transition) {
                cover.setImageDrawable(resource.getCurrent());
            }
        };
        // The load type is passed as the `ROUND` enum's ordinal, and the cover is also set as the
        // builder's target next to the custom one.
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setUrl(item.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal())
                .setTarget(cover).build();
        ImageLoaderHelper.getInstance().loadImage(context, glideManager, imageLoader, target);
        // The badge area is hidden only when there is no limit type and no file; either one alone
        // shows it.
        if (item.getA_limit_type() == 0 && item.getIs_file() == 0)
            helper.setVisible(R.id.rl_act_type_layout,false);
        else {
            helper.setVisible(R.id.rl_act_type_layout,true);
            // Any positive `is_file` value shows the document icon.
            if (item.getIs_file() > 0)
                helper.setVisible(R.id.iv_doc,true);
            else
                helper.setVisible(R.id.iv_doc,false);

            // Limit values other than 1 and 2 clear the type icon with resource 0, so a row with
            // only a file shows just the document icon.
            int limitType = item.getA_limit_type();

            // 2: password badge, 1: paid badge
            if (limitType == 2)
                type.setBackgroundResource(R.drawable.img_password_type);
            else if (limitType == 1)
                type.setBackgroundResource(R.drawable.img_money_type);
            else
                type.setBackgroundResource(0);
        }

        // State 1 shows `img_home_yugao` with an absolute start time, 0 shows `img_home_live` with
        // a relative time, 2 and unknown states show `img_vodeo_uploading`, and 3 shows
        // `img_home_huifang`; every state except 0 uses the `MM-dd HH:mm` pattern.
        if (item.getA_state() == 1) {
            liveMode.setImageResource(R.drawable.img_home_yugao);
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
        } else if (item.getA_state() == 0) {
            liveMode.setImageResource(R.drawable.img_home_live);
            helper.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTime(item.getA_start_time()));
        } else if (item.getA_state() == 2) {

            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            liveMode.setImageResource(R.drawable.img_vodeo_uploading);
        } else if (item.getA_state() == 3) {
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            liveMode.setImageResource(R.drawable.img_home_huifang);
        } else {
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            liveMode.setImageResource(R.drawable.img_vodeo_uploading);
        }

    }

}
