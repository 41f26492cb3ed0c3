/*
 * Binds each followed-activity record to one row of item_home_follow_act_list. The list library
 * calls convert for each row it binds, and convert hands the work to fillItem. fillItem loads the
 * rounded cover through ImageLoaderHelper.getInstance() with the RequestManager given by the
 * owner, and sets the title. It then shows an overlay for access-limited or file-bearing
 * activities, and picks the badge, time text and count format from the activity's state.
 */
package org.lanbenex.qmai.ui.index.home.follow;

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
import org.lanbenex.qmai.helper.util.RelativeTimeFormatter;
import org.lanbenex.qmai.model.ActivityList_history;

public class FollowActivityAdapter extends BaseQuickAdapter<ActivityList_history, BaseViewHolder> {
    /**
     * Passed to the image loader on every bind; set once by the constructor.
     */
    public Context context;
    /**
     * Glide manager supplied by the owner, such as Glide.with(fragment) in FollowFragment, so
     * cover requests follow that owner's lifecycle.
     */
    private RequestManager glideManager;

    @Override
    protected void convert(BaseViewHolder helper, ActivityList_history item) {
            fillItem(helper, item);
    }

    public FollowActivityAdapter(Context ctx, RequestManager glideManager) {
        super(R.layout.item_home_follow_act_list);
        this.context = ctx;
        this.glideManager = glideManager;
    }

    protected void fillItem(BaseViewHolder helper, ActivityList_history item) {
        final ImageView iv_picture = (ImageView) helper.getView(R.id.iv_cover);
        ImageView ivType = (ImageView) helper.getView(R.id.iv_video_type);
        ImageView img_find_live_mode = helper.getView(R.id.img_find_live_mode);
        RatioLayout ratioLayout = (RatioLayout)helper.getView(R.id.ratioLayout);
        // The target wraps the RatioLayout but draws into iv_picture, so the placeholder, the
        // loaded cover and the error drawable all land on the cover image view.
        final ViewTarget target = new ViewTarget<RatioLayout, com.bumptech.glide.load.resource.drawable.GlideDrawable>(ratioLayout) {
            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation glideAnimation) {
                iv_picture.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                iv_picture.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                iv_picture.setImageDrawable(placeholder);
            }
        };
        ImageLoader loader = new ImageLoader.Builder()
                .setUrl(item.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal())
                .setTarget(iv_picture)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context,glideManager,loader,target);
        helper.setText(R.id.tv_title, item.getA_theme());

        //活动类型覆盖层
        if (item.getA_limit_type() == 0 && item.getIs_file() == 0) {
            helper.setVisible(R.id.rl_act_type_layout, false);
        }else {
            helper.setVisible(R.id.rl_act_type_layout, true);
            if (item.getIs_file() > 0) {
                helper.setVisible(R.id.iv_doc, true);
            }else {
                helper.setVisible(R.id.iv_doc, false);
            }
            int limitType = item.getA_limit_type();
            // Limit types 2 and 1 get distinct badges. Any other value clears the background with
            // resource id 0, including 0 when only a file is present, so a recycled row keeps no
            // stale badge.
            if (limitType == 2) {
                ivType.setBackgroundResource(R.drawable.img_password_type);
            } else if (limitType == 1) {
                ivType.setBackgroundResource(R.drawable.img_money_type);
            } else {
                ivType.setBackgroundResource(0);
            }
        }
        //活动状态 0直播 1预告 2转码 3回放
        if (item.getA_state() == 1) {
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getBook_number(), PeopleCountFormatter.Type_QiangGou));
            img_find_live_mode.setImageResource(R.drawable.img_home_yugao);
            // Shows a_next_time when it is positive and otherwise falls back to a_start_time. For
            // example, a_next_time 0 shows the start time as MM-dd HH:mm.
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_next_time() > 0 ? item.getA_next_time() : item.getA_start_time(), "MM-dd HH:mm"));

        } else if (item.getA_state() == 0) {
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getBook_number(), PeopleCountFormatter.Type_Buy));
            img_find_live_mode.setImageResource(R.drawable.img_home_live);
            // A live activity shows its start as relative time instead of a fixed date.
            helper.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTime(item.getA_start_time()));

        } else if (item.getA_state() == 2) {
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            img_find_live_mode.setImageResource(R.drawable.img_vodeo_uploading);
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getBook_number(), 3));

        } else if (item.getA_state() == 3) {
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            img_find_live_mode.setImageResource(R.drawable.img_home_huifang);
            helper.setText(R.id.tv_watch_num,PeopleCountFormatter.formatPeopleCount(item.getBook_number(), 3));

        } else {
            // Unknown states format the time like a preview but show the uploading badge.
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_next_time() > 0 ? item.getA_next_time() : item.getA_start_time(), "MM-dd HH:mm"));
            img_find_live_mode.setImageResource(R.drawable.img_vodeo_uploading);
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getBook_number(), 3));
        }
            // Set after the state branches, so the publisher nickname is filled for every state.
            helper.setText(R.id.tv_name, item.getA_user_nickname());
    }
}
