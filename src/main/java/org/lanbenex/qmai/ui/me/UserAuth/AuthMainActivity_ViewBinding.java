/*
 * Binds AuthMainActivity's views by id into its fields and routes taps on the user-auth row, the
 * card-auth row and the back icon to target.onClick(View). The constructor needs the inflated
 * layout as source. unbind undoes it by clearing the fields and listeners and dropping target, so
 * a second unbind throws.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class AuthMainActivity_ViewBinding<T extends AuthMainActivity> implements Unbinder {

    /**
     * Non-null while bound; unbind uses null here to detect a second call.
     */
    protected T target;
    /**
     * The three clickable views are kept so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View userAuthView;
    private View cardAuthView;
    private View topBackView;

    @UiThread
    public AuthMainActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_user_auth, "field 'mLlUserAuth' and method 'onClick'");
        // castView checks that the found view is a LinearLayout before it is stored in the field.
        target.mLlUserAuth = Utils.castView(view, R.id.ll_user_auth, "field 'mLlUserAuth'", LinearLayout.class);
        userAuthView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so onClick can branch on its id.
                target.onClick(v);
            }
        });
        target.mIvUserCard = Utils.findRequiredViewAsType(source, R.id.iv_user_card, "field 'mIvUserCard'", ImageView.class);
        target.mTvIsOk = Utils.findRequiredViewAsType(source, R.id.tv_is_Ok, "field 'mTvIsOk'", TextView.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.ll_card_auth, "field 'mLlCardAuth' and method 'onClick'");
        target.mLlCardAuth = Utils.castView(view1, R.id.ll_card_auth, "field 'mLlCardAuth'", LinearLayout.class);
        cardAuthView = view1;
        // Same debounced routing for the card-auth row; onClick tells it apart by
        // R.id.ll_card_auth.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
        target.ivTopBack = Utils.castView(view2, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        topBackView = view2;
        // The back icon also goes to onClick, which closes the activity for this id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title view is bound without a listener.
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below act on the same
        // reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mIvUserIcon = null;
        target.mTvUserName = null;
        target.mLlUserAuth = null;
        target.mIvUserCard = null;
        target.mTvIsOk = null;
        target.mLlCardAuth = null;
        target.ivTopBack = null;
        target.tvTopTitle = null;

        // Each listener captures target, so removing the listeners keeps the views from holding
        // the activity after unbind.
        userAuthView.setOnClickListener(null);
        userAuthView = null;
        cardAuthView.setOnClickListener(null);
        cardAuthView = null;
        topBackView.setOnClickListener(null);
        topBackView = null;
        // Clearing target last is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
