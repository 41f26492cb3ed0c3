/*
 * Shows one notification screen for a single activity. initData reads the notification type and
 * activity id from the launching intent, then loadActivityDetail fetches that activity's details
 * from the server. On a code-200 reply, the result is stored in activityInfo and rendered by
 * showNotifyContent. onClick later reads the same notifyType and activityInfo to decide where the
 * lower button leads. That button can only navigate after the request has succeeded.
 */
package org.lanbenex.qmai.ui.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.ActivityDetailBean;
import org.lanbenex.qmai.model.ActivityList_history;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.greenrobot.eventbus.EventBus;

public class NotificationActivity extends AppBaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_notify_name)
    TextView tvNotifyName;
    @BindView(R.id.tip_top)
    TextView tipTop;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tip_bottom)
    TextView tipBottom;
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    /**
     * Stays -1 when the intent has no "type" extra. Only the values 2 to 5 are matched in
     * showNotifyContent and onClick; any other value leaves the layout's own texts in place.
     */
    private int notifyType = -1;
    /**
     * Null until a code-200 response arrives. onClick checks it, so a tap before the load finishes
     * does nothing for types 2 and 3.
     */
    private ActivityList_history activityInfo;
    private String activityId = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTopTitle.setText("通知");
        ivTopBack.setVisibility(View.VISIBLE);
        notifyType = getIntent().getIntExtra("type", -1);
        // getStringExtra yields null when the extra is absent, and that null is passed on
        // unchanged as the request parameter.
        activityId = getIntent().getStringExtra("activityid");
        loadActivityDetail(activityId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_modify;
    }

    /**
     * Only types 2 and 3 make tvLookOrder visible and set its label. Types 4 and 5 leave its
     * visibility as the layout defines it.
     */
    private void showNotifyContent(ActivityList_history activityList) {
        switch (notifyType) {
            case 2://预约调整
                tvNotifyName.setText("变更提醒");
                tipTop.setText("您预约的");
                tvTheme.setText(activityList.getA_theme());
                tipBottom.setText(R.string.activity_modified);
                tvLookOrder.setVisibility(View.VISIBLE);
                tvLookOrder.setText("查看预约的直播>");
                break;
            case 3://开播提醒
                tvNotifyName.setText("直播提醒");
                tipTop.setText("您创建的活动");
                tvLookOrder.setVisibility(View.VISIBLE);
                tvLookOrder.setText("开始直播");
                tvTheme.setText(activityList.getA_theme());
                tipBottom.setText(R.string.activity_will_start);
                break;
            case 4:
                tvNotifyName.setText("变更提醒");
                // The start time is read as milliseconds since the epoch and inserted into a
                // format string. For example, 0 with a UTC default zone becomes "1970-01-01
                // 00:00".
                tipTop.setText(String.format(getResources().getString(R.string.activity_over_time), formatTime(activityList.getA_start_time())));
                tvTheme.setText(activityList.getA_theme());
                tipBottom.setText(R.string.activity_will_start);
                break;
            case 5:
                tvNotifyName.setText("变更提醒");
                tipTop.setText("您预约的");
                tvTheme.setText(activityList.getA_theme());
                tipBottom.setText(R.string.activity_had_del);
                break;

        }
    }

    @Override
    @OnClick({R.id.iv_top_back, R.id.tv_look_order})
    public void onClick(View view) {
        // Both bound views route here, so branching is on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_top_back:
                close();
                break;
            case R.id.tv_look_order:
                switch (notifyType) {
                    case 2://预约调整
                        // Passes the activity id as a string, because the receiving screen reads
                        // string extras. The screen is closed after launching, so going back skips
                        // this notification.
                        if (activityInfo != null) {
                            String userId = activityInfo.getA_userid();
                            String
                                    activityid =
                                    "" + activityInfo.getActivityid();
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", userId);
                            bundle.putString("activityid", activityid);
                            launchActivityWithBundle(PredictingActivity.class, bundle);
                            close();
                        }


                        break;
                    case 3://开播提醒
                        // The dialog is shown before the null check, so it appears even if details
                        // have not loaded. Unlike case 2, this screen is not closed after
                        // launching the host screen.
                        showLoadingDialogWithMessage("正在创建...");
                        if (activityInfo != null) {
                            int activityid = activityInfo.getActivityid();
                            launchActivityWithStringExtra(HostLiveActivity.class, "activityid", "" + activityid
                            );
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Sends the id as the "activityid" parameter to the server's activity-info path. GsonRequest
     * parses the reply into ActivityDetailBean, and the executor runs the request on behalf of
     * this activity.
     */
    public void loadActivityDetail(String activityId) {
        String url = AnyRTCApplication.serverUrl + "/activity/getAppActivityInfo";
        Request<ActivityDetailBean> request = new GsonRequest<>(url, ActivityDetailBean.class);
        request.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<ActivityDetailBean>>() {

            @Override
            public void onSuccess(Response<ActivityDetailBean> response) {
                // Only code 200 stores and shows the details. Any other code is posted on the
                // default EventBus as an IntWrapper, and the screen texts stay unchanged.
                if (response.get().getCode() == 200) {
                    dismissLoadingDialog();
                    activityInfo = response.get().getActivityInfo();
                    showNotifyContent(activityInfo);
                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Hides the dialog first, then leaves the error to SimpleSubscriber's own
                // handling.
                dismissLoadingDialog();
                super.onFailure(e);
            }
        });
    }

    /**
     * Uses the device's default locale and time zone, and minutes are the finest unit shown.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public String formatTime(long time) {
        Date date = new Date(time);
        return dateFormat.format(date);
    }
}
