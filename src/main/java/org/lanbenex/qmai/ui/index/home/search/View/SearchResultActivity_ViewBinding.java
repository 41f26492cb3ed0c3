/*
 * Connects SearchResultActivity's @BindView fields and its onClick method to the inflated layout,
 * and undoes that in unbind. The constructor looks up each id and casts it into the target's
 * field. It gives the delete icon, the search button and the back view a debouncing listener that
 * forwards to target.onClick. unbind nulls those fields, detaches the three listeners and clears
 * the target.
 */
package org.lanbenex.qmai.ui.index.home.search.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    protected T target;
    private View ivDelView;
    private View btnSearchView;

    @UiThread
    public SearchResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", EditText.class);
        // findRequiredView fails with the given description if the layout has no view with this
        // id.
        View ivDelView = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
        target.ivDel = Utils.castView(ivDelView, R.id.iv_del, "field 'ivDel'", ImageView.class);
        this.ivDelView = ivDelView;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap
        // cannot reach onClick twice.
        ivDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
        View btnSearchView = Utils.findRequiredView(source, R.id.btn_sarch, "field 'btnSarch' and method 'onClick'");
        target.btnSarch = Utils.castView(btnSearchView, R.id.btn_sarch, "field 'btnSarch'", ImageView.class);
        this.btnSearchView = btnSearchView;
        btnSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
        // The back view gets no field, only a listener, so it is kept in backView to be detached
        // in unbind.
        View backView = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        this.backView = backView;
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    private View backView;

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of touching views that are already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.searchview = null;
        target.ivDel = null;
        target.rlCenter = null;
        target.btnSarch = null;
        target.top = null;
        target.rvSearchList = null;
        ivDelView.setOnClickListener(null);
        ivDelView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
