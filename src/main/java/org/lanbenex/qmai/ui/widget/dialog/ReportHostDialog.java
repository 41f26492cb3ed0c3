/*
 * A bottom-sheet dialog for reporting an activity host. The user picks one of five reasons, and
 * each reason is sent to the server as a numeric type plus a text label. showForActivity stores
 * the activity id that every request uses, then shows the dialog. The first show runs onCreate,
 * which binds the views with ButterKnife and places the window full width at the bottom. A reason
 * click calls reportUser, which keeps the returned subscription so dismiss can cancel a request
 * still in flight and release the view bindings.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class ReportHostDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set only by showForActivity and sent as r_activityid. It stays null if the dialog is opened
     * with plain show().
     */
    private String activityId;
    private Subscription subscription;
    private Unbinder unbinder;
    @BindView(R.id.txt_report_seqing) TextView txtReportSeqing;
    @BindView(R.id.txt_report_pianqian) TextView txtReportPianqian;
    @BindView(R.id.txt_report_video) TextView txtReportVideo;
    @BindView(R.id.txt_report_audio) TextView txtReportAudio;
    @BindView(R.id.txt_other) TextView txtOther;
    @BindView(R.id.btn_cancel) Button btnCancel;

    public ReportHostDialog(Context context) {
        super(context, R.style.default_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_report_host_dialog);

        // Binding must come after setContentView, because ButterKnife looks up the ids in the
        // inflated layout. The Unbinder kept here is released in dismiss.
        unbinder = ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // Zero decor padding together with the MATCH_PARENT width lets the sheet reach both screen
        // edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * activityId is stored before show, so any reason tapped after the dialog appears reports this
     * activity.
     */
    public void showForActivity(String activityId) {
        this.activityId = activityId;
        super.show();
    }

    public void reportUser(int type, String content) {
        Request<Integer> request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/reportUser");
        request.add("r_activityid", activityId);
        request.add("r_type", type);
        request.add("r_content", content);
        subscription = RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onNext(Response<Integer> response) {
                // A 200 code means the report was accepted. Any other code is posted on EventBus
                // as an IntWrapper for a subscriber elsewhere. The dialog closes in both cases.
                if (response.get() == 200) {
                    ToastUtils.show("举报成功");
                    dismiss();
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get()));
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors get only SimpleSubscriber's default handling, and the dialog stays open.
                super.onError(e);
            }
        });
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // The type and content sent come from this switch, not from the view names. For example,
        // tapping txt_report_video sends r_type 2.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.txt_report_seqing:
                reportUser(0, "色情");
                break;
            case R.id.txt_report_pianqian:
                reportUser(1, "欺诈");
                break;
            case R.id.txt_report_video:
                reportUser(2, "侮辱诋毁");
                break;
            case R.id.txt_report_audio:
                reportUser(3, "广告骚扰");
                break;
            case R.id.txt_other:
                reportUser(4, "政治敏感");
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Unsubscribing after super.dismiss keeps onNext from running against a closed dialog
        // whose fields unbind has just cleared.
        super.dismiss();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (unbinder != null) unbinder.unbind();
    }
}
