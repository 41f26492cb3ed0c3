/*
 * Connects SendCardActivity's fields to the views in its layout. The constructor looks up each
 * view in source, assigns it to the matching activity field, and wires the back and change buttons
 * to the activity's onClick. unbind reverses all of this and can run only once, because it clears
 * target at the end.
 */
package org.lanbenex.qmai.ui.index.Scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class SendCardActivity_ViewBinding<T extends SendCardActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners.
     */
    private View topBackView;
    private View changeView;

    @UiThread
    public SendCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
        target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        topBackView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNikname = Utils.findRequiredViewAsType(source, R.id.tv_nikname, "field 'tvNikname'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // target is null only after an earlier unbind, so a second call throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.ivTopBack = null;
            t.tvTopTitle = null;
            t.ivUserIcon = null;
            t.tvName = null;
            t.tvNikname = null;
            t.tvCompany = null;
            t.tvJob = null;
            t.card = null;
            t.tvChange = null;
            // Clearing the listeners stops these views from keeping references to the activity.
            this.topBackView.setOnClickListener(null);
            this.topBackView = null;
            this.changeView.setOnClickListener(null);
            this.changeView = null;
            this.target = null;
        }
    }
}
