/*
 * Binds AuthResultUserActivity's six views by id and routes back-icon taps to the target's
 * no-argument onClick. unbind clears the fields and the one listener and drops target, so a second
 * unbind throws.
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

public class AuthResultUserActivity_ViewBinding<T extends AuthResultUserActivity> implements Unbinder {

    /**
     * Non-null while bound; set to null by unbind to catch a second call.
     */
    protected T target;
    /**
     * The back icon is the only clickable view, so it is the only one kept for listener removal.
     */
    private View topBackView;

    @UiThread
    public AuthResultUserActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException with this description if the layout has no iv_top_back;
        // castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
        target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
        topBackView = view;
        // The debounced listener ignores extra taps until re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target's onClick takes no view, because only one view is routed to it.
                target.onClick();
            }
        });
        // The remaining text views are bound without listeners; each required lookup fails if its
        // id is absent.
        target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
        target.mTvAuthType = Utils.findRequiredViewAsType(source, R.id.tv_auth_type, "field 'mTvAuthType'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAuthState = Utils.findRequiredViewAsType(source, R.id.tv_auth_state, "field 'mTvAuthState'", TextView.class);
        target.tipPerson = Utils.findRequiredViewAsType(source, R.id.tip_person, "field 'tipPerson'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mIvTopBack = null;
        target.mTvTopTitle = null;
        target.mTvAuthType = null;
        target.mTvName = null;
        target.mTvAuthState = null;
        target.tipPerson = null;

        // The listener captures target, so it is removed before the views and target are dropped.
        topBackView.setOnClickListener(null);
        topBackView = null;
        this.target = null;
    }
}
