/*
 * Fills one row of a list of ActivityList_history items. BaseQuickAdapter calls convert for each
 * bound position, and convert hands off to fillItem. fillItem loads the cover through
 * ImageLoaderHelper, then sets the badge area, title and nickname. It also sets the delete
 * button's label and a state-dependent block made of the status icon, an audience count, the time
 * and the two action buttons. The mode fixed at construction changes only the button labels and
 * which buttons appear. Taps on the delete button, the row body and the start-live button are
 * registered as child clicks for the adapter's listener.
 */
package org.lanbenex.qmai.ui.me.myactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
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

public class ActivityListAdapter extends BaseQuickAdapter<ActivityList_history, BaseViewHolder> {
    /**
     * Besides 1 and 3, fillItem treats 0 specially: only with mode 0 does it ever make
     * btn_start_live visible. Any value other than 1 or 3 gets the plain delete label on btn_del.
     */
    private int mode;//1：预约，3：收藏
    /**
     * Glide request manager passed in by the caller and handed to ImageLoaderHelper for every
     * cover load.
     */
    private RequestManager imageLoader;
    private Context context;

    public ActivityListAdapter(
            Context context,
            int mode,
            RequestManager imageLoader
    ) {
        super(R.layout.item_swipe_del_activity);
        this.context = context;
        this.mode = mode;
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityList_history item) {
        // fillItem is protected, so a subclass can override the row binding without touching
        // convert.
        fillItem(holder, item);
    }

    protected void fillItem(BaseViewHolder holder, final ActivityList_history item) {
        final ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        final ImageView ivVideoType = (ImageView) holder.getView(R.id.iv_video_type);
        ImageView imgFindLiveMode = (ImageView) holder.getView(R.id.img_find_live_mode);

        final RatioLayout ratioLayout = (RatioLayout) holder.getView(R.id.ratioLayout);

        // The Glide target is bound to the RatioLayout, yet each callback writes its drawable into
        // ivCover. The placeholder, the loaded image and the error image therefore all end up on
        // the cover view.
        ViewTarget target = new ViewTarget<RatioLayout, GlideDrawable>(ratioLayout) {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                ivCover.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                ivCover.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                ivCover.setImageDrawable(placeholder);
            }
        };
        // Asks for the item's cover URL with the ROUND load type, passed as its ordinal int.
        // ivCover is also named as the builder's target, alongside the custom ViewTarget given to
        // loadImage.
        ImageLoader loader = new ImageLoader.Builder()
                .setUrl(item.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal())
                .setTarget(ivCover)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, imageLoader, loader, target);


        // The badge row is hidden only when the item has neither a limit type nor files. Both
        // branches set the visibility, because a recycled row otherwise keeps what the previous
        // item left.
        if (item.getA_limit_type() == 0 && item.getIs_file() == 0) {
            holder.setVisible(R.id.rl_act_type_layout, false);

        } else {
            holder.setVisible(R.id.rl_act_type_layout, true);
            if (item.getIs_file() > 0) {
                holder.setVisible(R.id.iv_doc, true);
            } else {
                holder.setVisible(R.id.iv_doc, false);
            }
            // Limit type 2 shows the password badge and 1 shows the paid badge. Any other value,
            // including 0 when only files are present, clears the background with resource 0, so a
            // recycled row drops the previous badge.
            int a_limit_type = item.getA_limit_type();
            if (a_limit_type == 2) {
                ivVideoType.setBackgroundResource(R.drawable.img_password_type);
            } else {
                if (a_limit_type == 1) {
                    ivVideoType.setBackgroundResource(R.drawable.img_money_type);
                } else {
                    ivVideoType.setBackgroundResource(0);
                }
            }
        }

        holder.setText(R.id.tv_title, item.getA_theme());
        holder.setText(R.id.tv_name, item.getA_user_nickname());

        // Example: mode 1 labels btn_del with the cancel-booking text, mode 3 with the
        // cancel-favourite text, and mode 0 or any other value with the delete text.
        if (mode == 1) {
            holder.setText(R.id.btn_del, "取消预约");
        } else if (mode == 3) {
            holder.setText(R.id.btn_del, "取消收藏");
        } else {
            holder.setText(R.id.btn_del, "删除");
        }

        // a_state picks the status icon, the count source and the time format. State 0 shows a
        // relative time from the start time. States 1 and -1 prefer a positive next time. States 2
        // and 3 always use the start time, formatted as month-day hour:minute.
        switch (item.getA_state()) {
            case 0:
                //直播
                if (mode == 0) {
                    // With mode 0, a_is_director 0 shows btn_start_live with the end-live text.
                    // Any other value removes both buttons from the layout via setGone, unlike
                    // setVisible(false) elsewhere, which keeps their space as INVISIBLE.
                    if (item.getA_is_director() == 0) {
                        holder.setVisible(R.id.btn_start_live, true);
                        holder.setText(R.id.btn_start_live, "结束直播");
                        holder.setVisible(R.id.btn_del, true);
                    } else {
                        holder.setGone(R.id.btn_del, false);
                        holder.setGone(R.id.btn_start_live, false);

                    }
                } else {
                    holder.setVisible(R.id.btn_del, true);
                }
                imgFindLiveMode.setImageResource(R.drawable.img_home_live);
                holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), PeopleCountFormatter.Type_Buy));
                holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTime(item.getA_start_time()));
                break;
            case 1:
                if (mode == 0) {
                    holder.setVisible(R.id.btn_start_live, true);
                    holder.setText(R.id.btn_start_live, "查看");

                } else {
                    holder.setVisible(R.id.btn_start_live, false);
                }
                holder.setVisible(R.id.btn_del, true);
                // Rows in state 1 count bookings rather than joins, and pass Type_QiangGou where the
                // other states pass Type_Buy.
                holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getBook_number(), PeopleCountFormatter.Type_QiangGou));
                imgFindLiveMode.setImageResource(R.drawable.img_home_yugao);
                // Example: a_next_time 0 falls back to a_start_time, while any positive next time
                // is shown instead.
                holder.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_next_time() > 0 ? item.getA_next_time() : item.getA_start_time(), "MM-dd HH:mm"));
                break;
            case 2:
                holder.setVisible(R.id.btn_start_live, false);
                holder.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
                imgFindLiveMode.setImageResource(R.drawable.img_vodeo_uploading);
                holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), PeopleCountFormatter.Type_Buy));
                holder.setVisible(R.id.btn_del, true);
                break;
            case 3:
                holder.setVisible(R.id.btn_start_live, false);
                holder.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
                imgFindLiveMode.setImageResource(R.drawable.img_home_huifang);
                holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), PeopleCountFormatter.Type_Buy));
                holder.setVisible(R.id.btn_del, true);
                break;
            case -1:
                holder.setVisible(R.id.btn_start_live, false);
                holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), PeopleCountFormatter.Type_Buy));
                holder.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_next_time() > 0 ? item.getA_next_time() : item.getA_start_time(), "MM-dd HH:mm"));
                imgFindLiveMode.setImageResource(R.drawable.img_home_close);
                holder.setVisible(R.id.btn_del, true);
                break;
            // Any other state leaves the buttons, icon, count and time exactly as the view last
            // had them.
            default:
                break;
        }

        // Registered on every bind, so the adapter's child-click listener receives taps on the
        // delete button, the row body and the start-live button whatever the state.
        holder.addOnClickListener(R.id.btn_del);
        holder.addOnClickListener(R.id.ll_main);
        holder.addOnClickListener(R.id.btn_start_live);
    }
}
