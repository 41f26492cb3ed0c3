/*
 * Binds the views of the withdrawal screen layout into the fields of a WithDrawActivity and sends
 * clicks on the back arrow, the next button and the auth-state label to the activity's onClick.
 * The constructor looks up each required view in the source hierarchy and casts it to its field's
 * type. It also keeps the three clickable views so that unbind can detach their listeners later.
 * unbind is meant to run once after construction: it nulls all eight fields and listeners, and a
 * second call throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.me.mywithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
    /**
     * Holds the activity so unbind can clear its fields; it becomes null after unbind, which is
     * how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View topBackView;
    private View nextView;
    private View authStateView;

    @UiThread
    public WithDrawActivity_ViewBinding(final T target, View source) {
        this.target = target;


        // The description string is only used in the exception thrown when the id is absent from
        // the layout, naming both the field and the click method that needed it.
        View topBackViewResource = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
        target.ivTopBack = Utils.castView(topBackViewResource, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        topBackView = topBackViewResource;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap reaches onClick only once.
        topBackViewResource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.tvTixianMoneyUser = Utils.findRequiredViewAsType(source, R.id.tv_Tixian_Money_user, "field 'tvTixianMoneyUser'", TextView.class);
        target.rlBindAcon = Utils.findRequiredViewAsType(source, R.id.rl_bindAcon, "field 'rlBindAcon'", RelativeLayout.class);
        // The view is cast to EditText, so the layout view with this id must be an EditText or a
        // subclass; otherwise binding fails with an exception.
        target.tvTixianMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_Tixian_Money_sum, "field 'tvTixianMoneySum'", EditText.class);

        View nextViewResource = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(nextViewResource, R.id.btn_next, "field 'btnNext'", TextView.class);
        nextView = nextViewResource;
        nextViewResource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);

        View authStateViewResource = Utils.findRequiredView(source, R.id.tv_auth_state, "field 'mTvAuthState' and method 'onClick'");
        target.mTvAuthState = Utils.castView(authStateViewResource, R.id.tv_auth_state, "field 'mTvAuthState'", TextView.class);
        authStateView = authStateViewResource;
        authStateViewResource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTopBack = null;
        target.tvTopTitle = null;
        target.tvTixianMoneyUser = null;
        target.rlBindAcon = null;
        target.tvTixianMoneySum = null;
        target.btnNext = null;

        target.tip = null;
        target.mTvAuthState = null;

        // Clearing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        topBackView.setOnClickListener(null);
        topBackView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        authStateView.setOnClickListener(null);
        authStateView = null;

        this.target = null;
    }
}
