/*
 * Binds AuthUserMainActivity's four views by id and routes taps on the back icon, the auth tip and
 * the personal-auth text to target.onClick(View). unbind clears the fields and all three listeners
 * and drops target, so a second unbind throws.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class AuthUserMainActivity_ViewBinding<T extends AuthUserMainActivity> implements Unbinder {

    /**
     * Non-null while bound; null marks that unbind has already run.
     */
    protected T target;
    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    private View topBackView;
    private View authTipView;
    private View personAuthView;

    @UiThread
    public AuthUserMainActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException with this description if the id is missing, and castView
        // also fails if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
        target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
        topBackView = view;
        // Debounced, so a second tap is ignored until the listener is re-enabled on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title has no click handling and is only bound.
        target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
        View view1;
        // The tip is both a bound field and a click source, because onClick hides it through that
        // field.
        view1 = Utils.findRequiredView(source, R.id.tv_auth_tip, "field 'mTvAuthTip' and method 'onClick'");
        target.mTvAuthTip = Utils.castView(view1, R.id.tv_auth_tip, "field 'mTvAuthTip'", TextView.class);
        authTipView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2;
        // The personal-auth text is routed to the same onClick, which tells it apart by id.
        view2 = Utils.findRequiredView(source, R.id.tv_person_auth, "field 'mTvPersonAuth' and method 'onClick'");
        target.mTvPersonAuth = Utils.castView(view2, R.id.tv_person_auth, "field 'mTvPersonAuth'", TextView.class);
        personAuthView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy keeps the null check and the clearing on one reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mIvTopBack = null;
        target.mTvTopTitle = null;
        target.mTvAuthTip = null;
        target.mTvPersonAuth = null;

        // Each listener captures target, so all three are removed before the views are dropped.
        topBackView.setOnClickListener(null);
        topBackView = null;
        authTipView.setOnClickListener(null);
        authTipView = null;
        personAuthView.setOnClickListener(null);
        personAuthView = null;
        this.target = null;
    }
}
