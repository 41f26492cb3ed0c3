/*
 * Shows a centered dialog with no title and a transparent background. In it a host can either exit
 * outright or pick a return time and then confirm. Call init before showing the dialog: it
 * supplies the listener, the context and fragment manager for the date-time picker, the activity
 * id, and whether btn_parse is offered. Clicking btn_parse swaps the mLlExit panel for the
 * mLlZanshi panel. A picked time goes into backTime, and btn_sure then either calls the listener
 * directly or first sends the time to the server through updateNextTime.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.http.SharedPrefs;

public class CloseDialogFragment extends DialogFragment {
    private CloseDialogListener listener;
    @BindView(R.id.btn_parse)
    TextView mBtnParse;
    @BindView(R.id.btn_close)
    TextView mBtnClose;
    @BindView(R.id.ll_exit)
    LinearLayout mLlExit;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_cancel)
    TextView mtvCancle;
    @BindView(R.id.tv_back_time)
    TextView mTvBackTime;
    @BindView(R.id.btn_sure)
    TextView mBtnSure;
    @BindView(R.id.ll_Zanshi)
    LinearLayout mLlZanshi;
    @BindView(R.id.view_parse)
    View viewParse;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Zero means no return time has been picked yet, and btn_sure will not proceed while it stays
     * zero. Otherwise it holds the millisecond value from the picker, which formatTime passes to
     * Date.
     */
    long backTime = 0;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Stays empty unless init supplies an id. While it is empty, confirming skips the server call
     * and goes straight to onConfirm.
     */
    private String activityId = "";
    DateTimePickerDialog backTimeDialog;
    private boolean parseEnabled = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupWindow must run before inflation because requestWindowFeature has to be called
        // before the dialog's content is added.
        setupWindow();
        View v = inflater.inflate(R.layout.dialog_host_exit, container);
        // Binding right after inflation gives the @BindView fields their values before any click
        // can reach onClick.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Removes the title and decor padding, sets fullscreen and a transparent background, and sizes
     * the window to its content, so only the layout's own drawing shows.
     */
    public void setupWindow() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * One handler serves all six bound ids, dispatched by view id. The ViewBinding class forwards
     * each click here.
     */
    @OnClick({R.id.btn_close, R.id.tv_cancel, R.id.btn_parse, R.id.tv_back_time, R.id.tv_close, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Relies on init having stored the listener.
                listener.onExit();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.btn_parse:
                // Swaps panels inside the same dialog. tv_cancel and tv_close still dismiss the
                // whole dialog from either panel.
                mLlExit.setVisibility(View.GONE);
                mLlZanshi.setVisibility(View.VISIBLE);
                break;
            // Each click builds a new picker from the context and fragment manager given to init.
            // Keeping the reference lets the callback dismiss that same picker.
            case R.id.tv_back_time:
                //时间选择
                backTimeDialog = new DateTimePickerDialog(context, fragmentManager, new DateTimePickerDialog.TimeSelectListener() {
                    @Override
                    public void onTimeSelected(long time) {
                        // Marking btn_sure as selected is the only visual sign that confirming
                        // will now go ahead.
                        backTime = time;
                        mTvBackTime.setText(formatTime(time));

                        mBtnSure.setSelected(true);
                        backTimeDialog.dismiss();
                    }
                });
                backTimeDialog.show();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.btn_sure:
                // With no pick yet, only a toast is shown and nothing else happens.
                if (backTime == 0) {
                    ToastUtils.show("请设置回来时间");
                } else {
                    if (TextUtils.isEmpty(activityId)) {
                        listener.onConfirm();
                    } else {
                        updateNextTime();
                    }
                }
                break;
        }
    }

    /**
     * Sends activityid and nexttime (backTime in milliseconds) to the updateActivityNexttime
     * endpoint. Only a response value of 200 calls onConfirm and then clears the LiveStart flag
     * and the stored activityid. Any other value does nothing here, and errors get only
     * SimpleSubscriber's default handling.
     */
    public void updateNextTime() {
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/activity/updateActivityNexttime");
        request.add("activityid", activityId);
        request.add("nexttime", backTime);
        RequestExecutor.getInstance().execute(request,
                new SimpleSubscriber<Response<Integer>>() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }

                    @Override
                    public void onNext(Response<Integer> t) {
                        if (t.get() == 200) {
                            listener.onConfirm();
                            SharedPrefs.putBoolean("LiveStart", false);
                            SharedPrefs.putString("activityid", "");
                        }
                    }
                });
    }

    /**
     * Stores the collaborators that onClick uses. The btn_parse reveal is posted 500 ms later on
     * the calling thread's looper, because the bound views may not exist yet. If they are still
     * null after the delay, the buttons keep their layout defaults.
     */
    public void init(Context context, String activityId, boolean parseEnabled, FragmentManager fragmentManager, CloseDialogListener listener) {
        this.listener = listener;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.activityId = activityId;
        this.parseEnabled = parseEnabled;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Inside the runnable, parseEnabled refers to the method parameter, which shadows
                // the field of the same name.
                if (parseEnabled && viewParse != null && mBtnParse != null) {
                    viewParse.setVisibility(View.VISIBLE);
                    mBtnParse.setVisibility(View.VISIBLE);
                }

            }
        }, 500L);
    }

    /**
     * Used only for the label. The minute-precision pattern drops seconds, while backTime keeps
     * full precision.
     */
    public String formatTime(long time) {
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    /**
     * onExit is called from btn_close. onConfirm is called once a return time is accepted, either
     * directly or after the server returns 200.
     */
    public interface CloseDialogListener {
        void onExit();

        void onConfirm();
    }


}
