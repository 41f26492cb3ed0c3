/*
 * Renders label search hits, one LabellistEntity per row, in the same item_search_activity_list
 * layout that activity results use. Each bind sets the title and nickname and starts a rounded
 * cover load through ImageLoaderHelper, whose Glide target paints into the cover view. It shows
 * the badge area for limit types or attached files, and picks the status icon, count and time text
 * from a_state. Both outcomes of each check set the view, since recycled rows carry over earlier
 * values.
 */
package org.lanbenex.qmai.ui.index.home.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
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
import org.lanbenex.qmai.ui.index.home.search.model.LabellistEntity;

/**
 * The context and RequestManager given here serve every cover load the adapter starts.
 */
public class LabelListAdapter extends BaseQuickAdapter<LabellistEntity, BaseViewHolder> {
    private Context context;
    private RequestManager requestManager;

    public LabelListAdapter(Context context, RequestManager requestManager) {
        super(R.layout.item_search_activity_list);
        this.context = context;
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabellistEntity item) {
        // convert only delegates, so convertLabel holds all the binding.
        convertLabel(helper, item);
    }

    protected void convertLabel(BaseViewHolder helper, LabellistEntity item) {
        helper.setText(R.id.tv_title, item.getA_theme());
        final ImageView imgLiveScreenMain = helper.getView(R.id.iv_cover);
        ImageView ivVideoTypeMain = helper.getView(R.id.iv_video_type);
        ImageView img_find_live_mode = helper.getView(R.id.img_find_live_mode);
        RatioLayout ratioLayout = helper.getView(R.id.ratioLayout);

        // Glide sizes and tracks the load on the RatioLayout, while each callback writes into the
        // cover ImageView held in the final local.
        ViewTarget viewTarget = new ViewTarget<RatioLayout, com.bumptech.glide.load.resource.drawable.GlideDrawable>(ratioLayout) {
            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                imgLiveScreenMain.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed load shows the error drawable instead of leaving the previous row's
                // image.
                imgLiveScreenMain.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                imgLiveScreenMain.setImageDrawable(placeholder);
            }
        };

        // ROUND is passed as its ordinal because the builder takes an int load type.
        ImageLoader builder = new ImageLoader.Builder().setUrl(item.getA_cover()).setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal()).setTarget(imgLiveScreenMain).build();
        ImageLoaderHelper.getInstance().loadImage(context, requestManager, builder, viewTarget);
        helper.setText(R.id.tv_title, item.getA_theme());
        helper.setText(R.id.tv_name, item.getA_user_nickname());

        // The badge area is hidden only when limit type is 0 and is_file is 0. For example, limit
        // 2 with is_file 0 shows it with the password background and the document icon hidden.
        if (item.getA_limit_type() == 0 && item.getIs_file() == 0) {
            helper.setVisible(R.id.rl_act_type_layout, false);
        } else {
            helper.setVisible(R.id.rl_act_type_layout, true);
            if (item.getIs_file() > 0) {
                helper.setVisible(R.id.iv_doc, true);
            } else {
                helper.setVisible(R.id.iv_doc, false);
            }
            //                    1金币  2密码
            int mLimitType = item.getA_limit_type();
            if (mLimitType == 2) {
                ivVideoTypeMain.setBackgroundResource(R.drawable.img_password_type);
            } else if (mLimitType == 1) {
                ivVideoTypeMain.setBackgroundResource(R.drawable.img_money_type);
            } else {
                // Zero removes any background. This covers a nonzero is_file with limit 0, or an
                // unknown limit value.
                ivVideoTypeMain.setBackgroundResource(0);
            }

        }
        // State 1 counts bookings and gives the absolute start time. State 0 counts joins with a
        // relative time. Every other state counts joins with the absolute time, and only the icon
        // changes. The formatPeopleCount mode follows the same pattern: Type_QiangGou, Type_Buy, 2.
        if (item.getA_state() == 1) {
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getBook_number(), PeopleCountFormatter.Type_QiangGou));
            img_find_live_mode.setImageResource(R.drawable.img_home_yugao);
            // Shows month, day and 24-hour time, without a year.
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
        } else if (item.getA_state() == 0) {
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), PeopleCountFormatter.Type_Buy));
            helper.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTime(item.getA_start_time()));
            img_find_live_mode.setImageResource(R.drawable.img_home_live);
        } else if (item.getA_state() == 2) {
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            img_find_live_mode.setImageResource(R.drawable.img_vodeo_uploading);
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), 2));
        } else if (item.getA_state() == 3) {
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            img_find_live_mode.setImageResource(R.drawable.img_home_huifang);
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), 2));
        } else {
            helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
            img_find_live_mode.setImageResource(R.drawable.img_home_close);
            helper.setText(R.id.tv_watch_num, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(), 2));
        }

    }
}
