/*
 * Wires the six views of ReportHostDialog's layout to its fields, routes their clicks to its
 * onClick, and undoes all of it in unbind. The constructor runs once per ButterKnife.bind call.
 * For each id it finds the view in source, casts it to the field's type, stores it in the target,
 * and attaches a debouncing click listener. Each view is also kept in a private field so unbind
 * can detach its listener after the target's fields are cleared. unbind may succeed only once: it
 * nulls the fields, listeners and references, and a second call throws.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ReportHostDialog_ViewBinding<T extends ReportHostDialog> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding that is already cleared.
     */
    protected T target;
    /**
     * These view references exist only so unbind can remove the listeners, because the matching
     * target fields are nulled first.
     */
    private View seqingView;
    private View pianqianView;
    private View videoView;
    private View audioView;
    private View otherView;
    private View cancelView;

    @UiThread
    public ReportHostDialog_ViewBinding(T target, View source) {
        this.target = target;

        // A temporary reused for each view. It is assigned inside the castView call, so the next
        // two statements can store the found view and attach its listener.
        View view;
        // findRequiredView throws IllegalStateException with the given description if the id is
        // missing from source. castView throws if the view is not a TextView.
        target.txtReportSeqing = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_report_seqing, "field 'txtReportSeqing' and method 'onClick'"), R.id.txt_report_seqing, "field 'txtReportSeqing'", TextView.class);
        seqingView = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable runnable has
        // run on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtReportPianqian = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_report_pianqian, "field 'txtReportPianqian' and method 'onClick'"), R.id.txt_report_pianqian, "field 'txtReportPianqian'", TextView.class);
        pianqianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtReportVideo = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_report_video, "field 'txtReportVideo' and method 'onClick'"), R.id.txt_report_video, "field 'txtReportVideo'", TextView.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtReportAudio = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_report_audio, "field 'txtReportAudio' and method 'onClick'"), R.id.txt_report_audio, "field 'txtReportAudio'", TextView.class);
        audioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtOther = Utils.castView(view = Utils.findRequiredView(source, R.id.txt_other, "field 'txtOther' and method 'onClick'"), R.id.txt_other, "field 'txtOther'", TextView.class);
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel is cast to Button and uses the same forwarding; the dialog's onClick turns it
        // into dismiss.
        target.btnCancel = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'"), R.id.btn_cancel, "field 'btnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // ReportHostDialog calls unbind from dismiss, so a second dismiss reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtReportSeqing = null;
        target.txtReportPianqian = null;
        target.txtReportVideo = null;
        target.txtReportAudio = null;
        target.txtOther = null;
        target.btnCancel = null;

        // Clearing each listener drops the anonymous listener that holds a reference to target.
        seqingView.setOnClickListener(null);
        seqingView = null;
        pianqianView.setOnClickListener(null);
        pianqianView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        audioView.setOnClickListener(null);
        audioView = null;
        otherView.setOnClickListener(null);
        otherView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
