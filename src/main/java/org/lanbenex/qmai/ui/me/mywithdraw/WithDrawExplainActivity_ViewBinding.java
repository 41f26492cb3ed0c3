/*
 * Binds ten views of the withdrawal detail layout into the fields of a WithDrawExplainActivity and
 * sends clicks on four of them to its onClick: the back arrow, the llDown panel, the rlUp header
 * and the confirm button. The constructor finds each required view, casts it to its field's type,
 * and keeps the four clickable views. unbind clears all ten fields, detaches the four listeners
 * and nulls the target, and a second call throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.me.mywithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class WithDrawExplainActivity_ViewBinding<T extends WithDrawExplainActivity> implements Unbinder {
    /**
     * Null after unbind, which serves as the marker that the bindings are already cleared.
     */
    protected T target;

    /**
     * These four views are retained only so unbind can remove the listeners set on them.
     */
    private View topBackView;
    private View llDownView;
    private View rlUpView;
    private View confirmView;

    @UiThread
    public WithDrawExplainActivity_ViewBinding(final T target, View source) {
        this.target = target;


        // The description names both the field and the onClick method that require this view, and
        // it appears in the exception thrown if the id is missing from the layout.
        View topBackViewResource = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
        target.ivTopBack = Utils.castView(topBackViewResource, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
        topBackView = topBackViewResource;
        // The debouncing listener ignores a click arriving right after another, so rapid taps do
        // not call onClick twice.
        topBackViewResource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });



        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);


        // llDown is both a bound field and a click source, so it is found with findRequiredView
        // and then cast, rather than found with findRequiredViewAsType.
        View llDownViewResource = Utils.findRequiredView(source, R.id.ll_down, "field 'llDown' and method 'onClick'");
        target.llDown = Utils.castView(llDownViewResource, R.id.ll_down, "field 'llDown'", LinearLayout.class);
        llDownView = llDownViewResource;
        llDownViewResource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.tvTrueMoney = Utils.findRequiredViewAsType(source, R.id.tv_true_money, "field 'tvTrueMoney'", TextView.class);


        View rlUpViewResource = Utils.findRequiredView(source, R.id.rl_up, "field 'rlUp' and method 'onClick'");
        target.rlUp = Utils.castView(rlUpViewResource, R.id.rl_up, "field 'rlUp'", RelativeLayout.class);
        rlUpView = rlUpViewResource;
        rlUpViewResource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.tvShenqing = Utils.findRequiredViewAsType(source, R.id.tv_shenqing, "field 'tvShenqing'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);


        // The confirm button is bound as a TextView, so the layout may use any TextView subclass
        // for it.
        View confirmViewResource = Utils.findRequiredView(source, R.id.btn_confirmTixian, "field 'btnConfirmTixian' and method 'onClick'");
        target.btnConfirmTixian = Utils.castView(confirmViewResource, R.id.btn_confirmTixian, "field 'btnConfirmTixian'", TextView.class);
        confirmView = confirmViewResource;
        confirmViewResource.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind throws here instead of failing later on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTopBack = null;
        target.tvTopTitle = null;
        target.ivStatus = null;
        target.llDown = null;
        target.tvTrueMoney = null;
        target.rlUp = null;
        target.tvShenqing = null;
        target.tvService = null;
        target.tip = null;
        target.btnConfirmTixian = null;


        // Removing the listeners breaks the reference from each view to the activity through the
        // captured target.
        topBackView.setOnClickListener(null);
        topBackView = null;
        llDownView.setOnClickListener(null);
        llDownView = null;
        rlUpView.setOnClickListener(null);
        rlUpView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;


        this.target = null;
    }
}
