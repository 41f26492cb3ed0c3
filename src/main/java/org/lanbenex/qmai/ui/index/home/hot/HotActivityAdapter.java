/*
 * Binds rows of a hot-activity list into a two-layout RecyclerView adapter from the
 * BaseRecyclerViewAdapterHelper library, with each row drawn from an ActivityList_history. For
 * each item, convert hands it to bindActivityItem. A row whose DataType is 1 only has its v_fenge
 * text cleared. Any other row becomes a card: the cover and avatar images load through
 * ImageLoaderHelper, a badge shows the limit type and whether a file is attached, and a_state
 * picks the state icon, the time format and which count is shown.
 */
package org.lanbenex.qmai.ui.index.home.hot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.widget.RatioLayout;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.DateTimeUtils;
import org.lanbenex.qmai.helper.util.PeopleCountFormatter;
import org.lanbenex.qmai.helper.util.RelativeTimeFormatter;
import org.lanbenex.qmai.model.ActivityList_history;

public class HotActivityAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Used only to pass into ImageLoaderHelper.loadImage for both the cover and the avatar
     * requests.
     */
    public Context context;
    /**
     * The caller supplies this Glide RequestManager, and every image request this adapter starts
     * goes through it.
     */
    RequestManager requestManager;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
      // Every item is cast to ActivityList_history, so the data list must hold nothing else or
      // binding throws ClassCastException.
      bindActivityItem(helper,(ActivityList_history)item);
    }



    public HotActivityAdapter(Context context, RequestManager requestManager, List<ActivityList_history> data) {
        super(data);
        this.context = context;
        this.requestManager = requestManager;

        // Maps item type 1 to the layout with a line and type 2 to the plain layout; the base
        // adapter picks a row's layout from its item type.
        addItemType(1, R.layout.item_list_with_line);
        addItemType(2, R.layout.item_list);
    }

    protected void bindActivityItem(final BaseViewHolder helper, ActivityList_history item){
        // Divider rows do nothing but clear their v_fenge text; none of the card views below are
        // looked up or touched.
        if (item.DataType == 1) {
            helper.setText(R.id.v_fenge,"");
        } else {
            final ImageView iv_cover = helper.getView(R.id.iv_live_image);
            ImageView iv_avatar = helper.getView(R.id.iv_live_avatar);
            ImageView iv_type = helper.getView(R.id.iv_limit_type);
            ImageView iv_state = helper.getView(R.id.txt_find_live_mode);
            RatioLayout ratioLayout = helper.getView(R.id.ratioLayout);

            // ShowType 1 shows the avatar and nickname; any other value hides both, though the
            // nickname text is still set at the end.
            if (item.ShowType == 1) {
                helper.setVisible(R.id.iv_live_avatar,true);
                helper.setVisible(R.id.tv_live_name,true);
            }else{
                helper.setGone(R.id.iv_live_avatar,false);
                helper.setGone(R.id.tv_live_name,false);
            }


            // The target is anchored on ratioLayout, but each callback draws into iv_cover: the
            // placeholder when loading starts, errorDrawable on failure, and resource.getCurrent()
            // on success.
            ViewTarget target = new ViewTarget<RatioLayout, GlideDrawable>(ratioLayout) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation transition) {
                    iv_cover.setImageDrawable(resource.getCurrent());
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    iv_cover.setImageDrawable(errorDrawable);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    iv_cover.setImageDrawable(placeholder);
                }
            };
            ImageLoader loader1 = new ImageLoader.Builder()
                    .setUrl(item.getA_cover())
                    .setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal())
                    .setTarget(iv_cover)
                    .build();
            // Only the cover request is given the custom target; the avatar request below passes
            // none.
            ImageLoaderHelper.getInstance().loadImage(context, requestManager, loader1, target);

            // 设置用户头像
            ImageLoader loader = new ImageLoader.Builder()
                    .setThumbnailUrl(item.getA_user_icon())
                    .setPlaceholder(R.drawable.icon_photo)
                    .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                    .setTarget(iv_avatar).build();
            ImageLoaderHelper.getInstance().loadImage(context, requestManager, loader);

            // 设置界面类型
            if (item.getA_limit_type()==0&&item.getIs_file()==0) {
                helper.setVisible(R.id.rl_act_type_layout,false);
            } else {
                helper.setVisible(R.id.rl_act_type_layout,true);
                if (item.getIs_file()>0) {
                    helper.setVisible(R.id.iv_doc,true);
                } else {
                    helper.setVisible(R.id.iv_doc,false);
                }
                int limittype = item.getA_limit_type();
                // Limit type 2 gets the password icon and 1 the money icon. Any other non-zero
                // value clears the background with resource 0.
                if (limittype == 2) {
                    iv_type.setBackgroundResource(R.drawable.img_password_type);
                } else if (limittype == 1) {
                    iv_type.setBackgroundResource(R.drawable.img_money_type);
                } else {
                    iv_type.setBackgroundResource(0);
                }
            }


            // 设置界面模式
            if (item.getA_state() == 1) {
                iv_state.setBackgroundResource(R.drawable.img_home_yugao);
                helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
                helper.setText(R.id.tv_live_follower, PeopleCountFormatter.formatPeopleCount(item.getBook_number(),PeopleCountFormatter.Type_QiangGou));

            } else if (item.getA_state() == 0) {
                iv_state.setBackgroundResource(R.drawable.img_home_live);

                helper.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTime(item.getA_start_time()));
                helper.setText(R.id.tv_live_follower, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(),PeopleCountFormatter.Type_Buy));

            } else if (item.getA_state() == 3) {
                iv_state.setBackgroundResource(R.drawable.img_home_huifang);

                helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
                helper.setText(R.id.tv_live_follower, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(),PeopleCountFormatter.Type_Buy));

            } else if (item.getA_state() == 2) {
                iv_state.setBackgroundResource(R.drawable.img_vodeo_uploading);
                helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
                helper.setText(R.id.tv_live_follower, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(),PeopleCountFormatter.Type_Buy));

            } else {
                iv_state.setBackgroundResource(R.drawable.img_home_close);

                helper.setText(R.id.tv_time, DateTimeUtils.formatWithPattern(item.getA_start_time(), "MM-dd HH:mm"));
                helper.setText(R.id.tv_live_follower, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(),PeopleCountFormatter.Type_Buy));
            }
            // The title and nickname are set on every card row, whatever the state and ShowType.
            helper.setText(R.id.tv_live_title, item.getA_theme());
            helper.setText(R.id.tv_live_name, item.getA_user_nickname());
        }
    }
}
