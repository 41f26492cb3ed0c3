/*
 * Shows the summary screen after a host ends a live session and asks the server to stop the
 * session. initData reads the session id, theme, cover image URL and duration from the launching
 * intent's extras, fills the header views, loads a blurred cover and sends the stop request. When
 * the server confirms with code 200, the reply fills the earnings and watcher counts, clears the
 * saved live-session preferences and sets activityStopped. If that confirmation never arrives and
 * a session id is known, onDestroy hands the stop request to StopActivityService so it can still
 * be sent after the screen is gone.
 */
package org.lanbenex.qmai.ui.live.Host;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.ui.live.usercard.CardActionListener;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveEndingActivity extends AppBaseActivity {

    @BindView(R.id.img_live_back)
    ImageView mImgLiveBack;
    /**
     * These start as empty strings but are overwritten with whatever the bundle holds, which can
     * be null when a key is absent.
     */
    String activityId = "";
    String theme = "";
    String imageUrl = "";
    String liveTime = "";
    /**
     * Becomes true only on a code-200 reply from stopActivity; onDestroy reads it to decide
     * whether the stop request still has to be retried.
     */
    private boolean activityStopped = false;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_looked_num)
    TextView tvLookedNum;
    @BindView(R.id.tv_get_dou)
    TextView tvGetDou;
    @BindView(R.id.tv_act_theme)
    TextView mTvActTheme;
    @BindView(R.id.iv_host_icon)
    ImageView mIvHostIcon;
    @BindView(R.id.btn_share_vertical)
    ImageButton mBtnShareVertical;
    @BindView(R.id.cover)
    ImageView mCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any code that reads it while the base onCreate runs
        // already sees false.
        immersionEnabled = false;
        ImmersionBar.with(this).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_ending;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityId = bundle.getString("activityid");
            theme = bundle.getString("theme");
            imageUrl = bundle.getString("image");
            liveTime = bundle.getString("livetime");
            tvLiveTime.setText(String.format("直播时长 %s", liveTime));
            stopActivity();

            mTvActTheme.setText(theme);

            // The BLUR load type draws the activity image blurred into mCover as the background;
            // context and requestManager come from the base activity.
            ImageLoader loader = new ImageLoader.Builder()
                    .setImageUrl(imageUrl)
                    .setLoadType(ImageLoader.LOAD_TYPE.BLUR.ordinal())
                    .setTarget(mCover)
                    .build();
            ImageLoaderHelper.getInstance().loadImage(context, requestManager,loader);

            shareActivity();
        }
    }


    /**
     * Passes the session id and the host:port string from onExchangeSuccess to
     * CardActionListener.startLive; both callbacks are empty, so success and failure leave this
     * screen unchanged.
     */
    private void shareActivity() {
        CardActionListener.startLive(this,
                onExchangeSuccess(),
                "YOUR_APP_ID",
                "YOUR_DEVELOPER_ID",
                activityId,
                new CardActionListener.LiveCallback() {
                    @Override
                    public void onFailed(int hostUid) {
                    }

                    @Override
                    public void onSuccess(String roomName) {
                    }
                });


    }

    /**
     * Builds a "host:port" string by formatting a constant host with %s and the constant port 9090
     * with %d.
     */
    public String onExchangeSuccess() {
        return String.format("%s:%d", "cloud.anyrtc.io", 9090);
    }

    /**
     * Only the back image is handled; a click from any other bound view, such as the vertical
     * share button, matches no case and does nothing.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_live_back:
                close();
                break;
        }
    }


    /**
     * Posts the activity id to the server's /activity/stopActivity endpoint through the
     * activity-scoped executor, and handles the reply on the subscriber.
     */
    public void stopActivity() {
        JsonObjectRequest startActbody = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/activity/stopActivity", RequestMethod.POST);
        startActbody.add("activityid", activityId);
        RequestExecutor.getInstance().executeWithActivity(this, startActbody, new SimpleSubscriber<Response<JSONObject>>() {
            @Override
            public void onNext(Response<JSONObject> jsonObjectResponse) {
                JSONObject jsonObject = jsonObjectResponse.get();
                try {
                    // For example, a reply with code 200 marks the session stopped and shows its
                    // totals, while a reply with code 500 leaves activityStopped false and
                    // broadcasts IntWrapper(500) on EventBus for subscribers elsewhere.
                    if (jsonObject.getInt("code") == 200) {
                        LiveEndingActivity.this.activityStopped = true;
                        JSONObject activityInfo = jsonObject.getJSONObject("activityInfo");
                        double activity_profit = activityInfo.getDouble("activity_profit");
                        long total_watcher = activityInfo.getLong("total_watcher");
                        // The views can already be null if the reply arrives after unbinding. In
                        // that case the text and the preference reset (LiveStart false, stored
                        // activityid emptied) are both skipped.
                        if (tvGetDou != null && tvLookedNum != null) {
                            tvGetDou.setText(MoneyFormatter.format(activity_profit) + "");
                            tvLookedNum.setText(total_watcher + "");
                            SharedPrefs.putBoolean("LiveStart", false);
                            SharedPrefs.putString("activityid", "");
                        }
                    } else {
                        EventBus.getDefault().post(new IntWrapper(jsonObject.getInt("code")));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and activityStopped stays false, so
                    // onDestroy will still start the retry service.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Covers error replies, malformed replies and requests still pending when the screen closes.
     * TextUtils.isEmpty treats both null and "" as empty, so no service is started without an id.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!activityStopped && !TextUtils.isEmpty(activityId)) {
            Intent intent = new Intent(this, StopActivityService.class);
            intent.putExtra("activityid", activityId);
            startService(intent);
        }
    }
}
