/*
 * Connects a CommentFragment to its inflated layout. The constructor looks up fifteen views by id
 * and stores them in the fragment's fields. It also sends clicks on seven views to the fragment's
 * onClick through debouncing listeners. unbind undoes this in order: it nulls the fields, removes
 * the click listeners and finally clears target, so a second unbind throws. The constructor must
 * run on the UI thread once the layout exists.
 */
package org.lanbenex.qmai.ui.playback.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * 回放评论的视图绑定
 */
public class CommentFragment_ViewBinding<T extends CommentFragment> implements Unbinder {
    /**
     * The bound fragment. It is null after unbind, and that is how unbind detects a repeated call.
     */
    protected T target;

    /**
     * The clickable views, kept so that unbind can remove their listeners.
     */
    private View[] clickViews;

    @UiThread
    public CommentFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type. The
        // quoted field name goes into that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
        target.tvActNum = Utils.findRequiredViewAsType(source, R.id.tv_act_num, "field 'tvActNum'", TextView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvIsAuth = Utils.findRequiredViewAsType(source, R.id.tv_is_auth, "field 'tvIsAuth'", ImageView.class);
        target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", ImageButton.class);
        target.cardDiaalog = Utils.findRequiredViewAsType(source, R.id.card_dialog, "field 'cardDiaalog'", CardView.class);
        target.btnSendCard = Utils.findRequiredViewAsType(source, R.id.btn_send_card, "field 'btnSendCard'", TextView.class);
        target.ibtnClose = Utils.findRequiredViewAsType(source, R.id.ibtn_close, "field 'ibtnClose'", ImageButton.class);
        target.mTvLiveTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_live_type_tip, "field 'mTvLiveTypeTip'", TextView.class);
        target.mLlListLayout = Utils.findRequiredViewAsType(source, R.id.rl_list_layout, "field 'mLlListLayout'", RelativeLayout.class);
        target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", TextView.class);
        target.mLlInputV = Utils.findRequiredViewAsType(source, R.id.ll_input_v, "field 'mLlInputV'", LinearLayout.class);

        // Two of these ids, fl_icon and money, have no field. They are looked up only so that they
        // receive clicks.
        int[] clickIds = {R.id.btn_follow, R.id.btn_send_card, R.id.ibtn_close, R.id.edit_message,
                R.id.tv_live_type_tip, R.id.fl_icon, R.id.money};
        clickViews = new View[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
            // The debouncing listener drops a second click that arrives before the first has been
            // handled, so a quick double tap reaches onClick once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // All seven views share the fragment's single onClick, which has to tell them
                    // apart by the id of v.
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here at once instead of working on views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvHostName = null;
        target.tvActNum = null;
        target.tvFansNum = null;
        target.ivIcon = null;
        target.tvIsAuth = null;
        target.btnFollow = null;
        target.cardDiaalog = null;
        target.btnSendCard = null;
        target.ibtnClose = null;
        target.mTvLiveTypeTip = null;
        target.mLlListLayout = null;
        target.editMessage = null;
        target.mLlInputV = null;

        // Removing the listeners drops their references to the fragment, so views that outlive it
        // do not keep it reachable.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;

        // This is cleared last because it is the marker that the check at the top reads.
        this.target = null;
    }
}
