/*
 * Binds each ActivityList_history row into the item_home_follow_act_list layout for a
 * RecyclerView. convert casts the untyped item and hands it to bindItem, which does all the work.
 * bindItem sets the badge frames from a_state_in_userindex and loads the cover through
 * ImageLoaderHelper, with a ViewTarget that paints every load state into the cover view. It then
 * fills the type icons, the state icon, the count and the time from a_state, and registers two
 * child views for click events. The context and RequestManager given to the constructor are reused
 * for every row's image load.
 */
package org.lanbenex.qmai.ui.me.userindex;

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

public class HistoryActivityAdapter extends BaseQuickAdapter {
    /**
     * Set once in the constructor and passed to ImageLoaderHelper on every bind, together with
     * requestManager.
     */
    private Context context;
    RequestManager requestManager;

    public HistoryActivityAdapter(Context context, RequestManager requestManager) {
        // Every row is inflated from this single layout, so each view id read in bindItem must
        // exist in it.
        super(R.layout.item_home_follow_act_list);
        this.context = context;
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A list element that is not an ActivityList_history makes this cast throw
        // ClassCastException.
        bindItem(helper, (ActivityList_history) item);
    }

    protected void bindItem(final BaseViewHolder holder, final ActivityList_history item) {

        // Rows are recycled, so every branch sets the visibility of both fl_live and fl_other
        // rather than relying on the layout defaults. Any value other than 0, 1 or 3 (for example
        // 2) hides both frames.
        if (item.getA_state_in_userindex() == 0) {
            holder.setVisible(R.id.fl_live, true);
            holder.setVisible(R.id.fl_other, false);
        } else if (item.getA_state_in_userindex() == 1) {
            holder.setVisible(R.id.fl_other, true);
            holder.setText(R.id.tv_state, "预告");
            holder.setVisible(R.id.fl_live, false);
        } else if (item.getA_state_in_userindex() == 3) {
            holder.setVisible(R.id.fl_other, true);
            holder.setText(R.id.tv_state, "回放");
            holder.setVisible(R.id.fl_live, false);
        } else {
            holder.setVisible(R.id.fl_live, false);
            holder.setVisible(R.id.fl_other, false);
        }
        final ImageView coverView = (ImageView) holder.getView(R.id.iv_cover);

        final ImageView videoTypeView = (ImageView) holder.getView(R.id.iv_video_type);
        final ImageView modeView = (ImageView) holder.getView(R.id.img_find_live_mode);
        final RatioLayout ratioView = (RatioLayout) holder.getView(R.id.ratioLayout);

        // Target bound to the ratio layout that draws every load state into the cover view
        ViewTarget simpleTarget = new ViewTarget<RatioLayout,GlideDrawable>(ratioView) {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation transition) {
                coverView.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                coverView.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                coverView.setImageDrawable(placeholder);
            }
        };

        // The ROUND load type is passed as its enum ordinal, an int, not as the enum value.
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setUrl(item.getA_cover())
                .setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal())
                .setTarget(coverView)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, imageLoader, simpleTarget);


        holder.setText(R.id.tv_title, item.getA_theme());

        // The type layout is hidden only when both values are 0. For example, a_limit_type 2 with
        // is_file 0 shows the layout with the password icon and hides iv_doc.
        if (item.getA_limit_type() == 0 && item.getIs_file() == 0) {
            holder.setVisible(R.id.rl_act_type_layout, false);
        } else {
            holder.setVisible(R.id.rl_act_type_layout, true);

            // Any positive is_file counts as having a file.
            if (item.getIs_file() > 0) {
                holder.setVisible(R.id.iv_doc, true);

            } else {
                holder.setVisible(R.id.iv_doc, false);
            }

            switch (item.getA_limit_type()) {
                // Although it is written first, default still covers only values other than 1 and
                // 2. That includes a_limit_type 0 when is_file is positive. Resource 0 clears the
                // background, so a recycled row does not keep the previous row's icon.
                default:
                    videoTypeView.setBackgroundResource(0);
                    break;
                case 1:
                    videoTypeView.setBackgroundResource(R.drawable.img_money_type);
                    break;
                case 2:
                    videoTypeView.setBackgroundResource(R.drawable.img_password_type);
                    break;
            }
        }
        // This uses a_state, a separate field from a_state_in_userindex above. State 1 shows
        // book_number as Type_QiangGou. State 0 shows join number as Type_Buy and a relative time.
        // Every other state shows join number with mode 2, and every state except 0 uses "MM-dd
        // HH:mm".
        if (item.getA_state() == 1) {
            holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getBook_number(), PeopleCountFormatter.Type_QiangGou));
            modeView.setImageResource(R.drawable.img_home_yugao);
            holder.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
        } else if (item.getA_state() == 0) {
            modeView.setImageResource(R.drawable.img_home_live);
            holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), PeopleCountFormatter.Type_Buy));
            holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTime(item.getA_start_time()));
        } else if (item.getA_state() == 2) {

            holder.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            modeView.setImageResource(R.drawable.img_vodeo_uploading);
            holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), 2));
        } else if (item.getA_state() == 3) {

            holder.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            modeView.setImageResource(R.drawable.img_home_huifang);
            holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), 2));
        } else {
            holder.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            modeView.setImageResource(R.drawable.img_home_close);
            holder.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), 2));
        }
        holder.setText(R.id.tv_name, item.getA_user_nickname());


        // Registering these ids makes BaseQuickAdapter report taps on them through its item-child
        // click listener instead of handling them here. fl_other is visible only when
        // a_state_in_userindex is 1 or 3.
        holder.addOnClickListener(R.id.rl_main);
        holder.addOnClickListener(R.id.fl_other);
    }
}
