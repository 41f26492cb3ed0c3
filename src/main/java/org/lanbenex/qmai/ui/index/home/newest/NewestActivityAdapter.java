/*
 * Binds the newest-activity list, whose adapter mixes two kinds of row from NewActAndLableBean:
 * activity cards and label rows. A card loads its cover through ImageLoaderHelper, shows a limit
 * and file badge and a state icon, and always shows a relative start time and a join count. A
 * label row fills a TagFlowLayout with the item's label strings. Tapping a tag opens
 * SearchResultActivity, with that tag's text passed under "search_content".
 */
package org.lanbenex.qmai.ui.index.home.newest;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.widget.RatioLayout;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.PeopleCountFormatter;
import org.lanbenex.qmai.helper.util.RelativeTimeFormatter;
import org.lanbenex.qmai.model.NewActAndLableBean;
import org.lanbenex.qmai.ui.index.home.search.View.SearchResultActivity;

public class NewestActivityAdapter extends BaseMultiItemQuickAdapter {
    public Context context;
    RequestManager requestManager;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to NewActAndLableBean, so the data list must contain nothing else.
        bindItem(helper,(NewActAndLableBean) item);
    }



    public NewestActivityAdapter(FragmentActivity context, RequestManager requestManager, List<NewActAndLableBean> data) {
        super(data);
        this.context = context;
        this.requestManager = requestManager;

        // The lABLE type uses the tag layout and the ACTIVITY type uses the card layout; the base
        // adapter picks the layout from each item's type.
        addItemType(NewActAndLableBean.lABLE, R.layout.item_lables);
        addItemType(NewActAndLableBean.ACTIVITY, R.layout.item_newest_list);
    }

    /**
     * item is final because the tag click listener below reads its label list when a tag is
     * tapped.
     */
    protected void bindItem(final BaseViewHolder helper, final NewActAndLableBean item) {
        // Type ACTIVITY binds a card. Every other type is bound as a label row and read through
        // getLable_list.
        if (item.getType() == NewActAndLableBean.ACTIVITY) {
            final ImageView iv_cover = helper.getView(R.id.iv_live_image);
            ImageView iv_type = helper.getView(R.id.iv_limit_type);
            ImageView iv_state = helper.getView(R.id.txt_find_live_mode);
            RatioLayout ratioLayout=helper.getView(R.id.ratioLayout);

            // Anchored on ratioLayout, but every load callback draws into iv_cover: the
            // placeholder on start, the error drawable on failure, and the current frame on
            // success.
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
            ImageLoader loader = new ImageLoader.Builder()
                    .setUrl(item.getA_cover())
                    .setLoadType(ImageLoader.LOAD_TYPE.ROUND.ordinal())
                    .setTarget(iv_cover)
                    .build();
            ImageLoaderHelper.getInstance().loadImage(context, requestManager, loader, target);

            // The badge layout is hidden only when both the limit type and is_file are 0.
            // Otherwise the doc icon reflects is_file > 0, and the limit icon is password for 2,
            // money for 1, and cleared for anything else.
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


            } else if (item.getA_state() == 0) {
                iv_state.setBackgroundResource(R.drawable.img_home_live);


            } else if (item.getA_state() == 3) {
                iv_state.setBackgroundResource(R.drawable.img_home_huifang);

            } else if (item.getA_state() == 2) {
                iv_state.setBackgroundResource(R.drawable.img_vodeo_uploading);
            } else {
                iv_state.setBackgroundResource(R.drawable.img_home_close);
            }
            helper.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTime(item.getA_start_time()));
            helper.setText(R.id.tv_live_title, item.getA_theme());
            helper.setText(R.id.tv_live_follower, PeopleCountFormatter.formatPeopleCount(item.getA_join_number(),PeopleCountFormatter.Type_Buy));
        }else{
            final LayoutInflater inflater = LayoutInflater.from(context);
            final TagFlowLayout lableLayout = helper.getView(R.id.lable_layout1);
            // A new TagAdapter is set on each bind, so a recycled label row shows this item's
            // labels and not those of the row it was last bound to.
            lableLayout.setAdapter(new TagAdapter<String>(item.getLable_list()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The tag view is inflated with lableLayout as parent for its layout params
                    // but not attached; the flow layout adds the returned view itself.
                    TextView tv = (TextView) inflater.inflate(R.layout.lable_tv_new_list,
                            lableLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });

            // The listener is replaced on each bind, so position indexes into the label list of
            // the item bound last, the same list the tag adapter was built from.
            lableLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_content",item.getLable_list().get(position).toString());
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        }
    }

}
