/*
 * Handles the text of a scanned code, passed in as the "result" extra, and routes it by its
 * content. Text with "ercode=" and "type=" is checked at /scan/checkErid, and the reply picks one
 * of three panels (event list, no data, expired code) and fills the list and access token. The
 * user marks at most one event through onItemClick, and the confirm or cancel button has
 * submitOperation send a PUT to /scan/ackErid with the chosen event as JSON. Text with "userid="
 * and "card" opens SendCardActivity instead, and most non-success codes are posted on EventBus as
 * an IntWrapper.
 */
package org.lanbenex.qmai.ui.index.Scan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.model.EventLiveExtra;
import org.lanbenex.qmai.model.EventLivebean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends AppBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.btn_finish)
    TextView btnFinish;
    @BindView(R.id.btn_rescan)
    TextView btnReScan;
    @BindView(R.id.rl_list_layout)
    RelativeLayout rlListLayout;
    @BindView(R.id.rl_qrcode_timeout)
    RelativeLayout rlQrcodeTimeout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * Replaced by each checkErid reply; onItemClick and submitOperation both index into it through
     * selectedIndex.
     */
    private List<EventLivebean.LiveInfoBean> liveInfoList = new ArrayList<>();
    private EventLiveAdapter adapter;
    /**
     * Index of the chosen event, or -1 when none is chosen; it starts at 0 before any tap.
     */
    private int selectedIndex = 0;
    /**
     * Set only by a 200 checkErid reply that has events; buildLiveExtra copies it into the
     * submitted JSON, and it stays empty otherwise.
     */
    private String accessToken = "";
    private double userAsset = 0;
    private String resultText;

    /**
     * Stops before reading any user info when the extra is missing or empty, so an empty scan only
     * shows a toast and closes. The adapter is built before onExchangeSuccess starts the request
     * whose reply fills it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ivTopBack.setVisibility(View.VISIBLE);
        resultText = getIntent().getStringExtra("result");

        if (TextUtils.isEmpty(resultText)) {
            ToastUtils.show("获取扫描结果失败！请重试");
            close();
            return;
        }
        userAsset = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().getU_asset();

        initRecyclerView();
        onExchangeSuccess();
    }

    private void initRecyclerView() {
        adapter = new EventLiveAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    //处理扫码结果
    public void onExchangeSuccess() {

        // The branch is chosen by substring checks alone: the event branch needs both markers, and
        // the card branch is tried only when they are not both present.
        String userId = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().getUserid();
        // 判断是直播活动还是名片
        if (resultText.contains("ercode=") && resultText.contains("type=")) {
            // 直播活动
            String ercode = resultText.split("ercode=")[1].split("&")[0];
            // The code is the text between "ercode=" and the next "&"; the operation is everything
            // after "type=", with no trimming. For "a?ercode=ab&type=1", ercode is "ab" and
            // operation is "1".
            String[] op = resultText.split("type=");
            GsonRequest<EventLivebean> toCheck = new GsonRequest<>(AnyRTCApplication.serverUrl + "/scan/checkErid", RequestMethod.GET, EventLivebean.class);
            toCheck.add("ercode", ercode);
            toCheck.add("operation", op[1]);
            RequestExecutor.getInstance().executeWithActivity(this, toCheck, new SimpleSubscriber<Response<EventLivebean>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                // The list is replaced before the status is read, so even a non-200 reply swaps in
                // its liveInfo. Code 200 with events shows the list and keeps the token, and 200
                // with none shows the no-data panel. 404 shows the expired-code panel, 405 shows
                // no data and posts the code, and any other code closes the screen and posts the
                // code.
                @Override
                public void onNext(Response<EventLivebean> response) {
                    liveInfoList = response.get().getLiveInfo();
                    if (response.get().getCode() == 200) {
                        if (liveInfoList.size() > 0) {
                            rlListLayout.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.GONE);
                            rlQrcodeTimeout.setVisibility(View.GONE);
                            adapter.setNewData(liveInfoList);
                            accessToken = response.get().getAccess_token();
                        } else {
                            rlListLayout.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.VISIBLE);
                            rlQrcodeTimeout.setVisibility(View.GONE);
                        }
                    } else if (response.get().getCode() == 404) {
                        rlListLayout.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.GONE);
                        rlQrcodeTimeout.setVisibility(View.VISIBLE);
                    } else if (response.get().getCode() == 405) {
                        rlListLayout.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                        rlQrcodeTimeout.setVisibility(View.GONE);
                        EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    } else {
                        close();
                        EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                    }

                }
            });
        } else if (resultText.contains("userid=") && resultText.contains("card")) {
            try {
                // Takes the text between "userid=" and the next "&". If nothing follows "userid=",
                // split drops the trailing empty piece, index 1 is out of range, and the catch
                // shows a toast and closes.
                String userid = resultText.split("userid=")[1].split("&")[0];

                launchActivityWithStringExtra(SendCardActivity.class, "userid", userid);
                close();

            } catch (Exception e) {
                ToastUtils.show("未获取到名片相关信息");
                close();
            }
        } else {
            ToastUtils.show("未获取到相关信息");
            close();
        }

    }

    /**
     * Back and finish only close this screen; rescan opens the scanner again before finishing, so
     * this result is dropped. Confirm sends operation 1 and cancel sends operation 2.
     */
    @Override
    @OnClick({R.id.iv_top_back, R.id.btn_ok, R.id.btn_cancle, R.id.btn_rescan, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_ok:
                submitOperation(1);//确定
                break;
            case R.id.btn_cancle:
                submitOperation(2);//取消
                break;
            case R.id.btn_rescan:
                launchActivity(ScanActivity.class);
                finish();
                break;
            case R.id.btn_finish:
                finish();
                break;
        }
    }


    /**
     * 扫码确认服务
     * params ：ercode:二维码ID
     * operation: 1确定，2，取消
     */
    private void submitOperation(final int operation) {
        if (resultText.contains("ercode=") && resultText.contains("type=")) {
            try {

                // Both values are everything after their marker. ercode is cut at the first "&"
                // further down, but type is used whole, so Integer.parseInt succeeds only when the
                // text after "type=" is a plain integer. Any exception in this block, a failed
                // parse included, ends in the error toasts below.
                String ercode = resultText.split("ercode=")[1];
                String type = resultText.split("type=")[1];

                // Confirm needs a chosen event; cancel is sent even when none is chosen.
                if (selectedIndex != -1 || operation == 2) {
                    // The extra stays empty for cancel or for an empty list; on confirm it is the
                    // selected event as JSON, with the parsed type as its access type.
                    String extras = "";
                    if (liveInfoList.size() > 0) {
                        if (operation == 1) {
                            extras = buildLiveExtra(liveInfoList.get(selectedIndex), Integer.parseInt(type));
                        }

                    }

                    Request<JSONObject> request = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/scan/ackErid", RequestMethod.PUT);
                    ercode = ercode.split("&")[0];
                    request.addHeader("Cookie", SharedPrefs.getCookie());
                    request.add("ercode", ercode);

                    // Cancel always sends "2". Confirm sends "3" when type is exactly "2" and "1"
                    // otherwise, so a confirmed type "2" sends "3" and a confirmed type "1" sends
                    // "1".
                    if (operation == 2) {
                        request.add("operation", operation + "");
                    } else {
                        if (!TextUtils.isEmpty(type)) {
                            if ("2".equals(type)) {
                                request.add("operation", "3");
                            } else {
                                request.add("operation", operation + "");
                            }
                        } else {
                            request.add("operation", operation + "");
                        }
                    }
                    request.add("liveInfo", extras);

                    RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<JSONObject>>() {
                        // A 200 reply closes the screen, with a toast only after confirm; any
                        // other code is posted on EventBus, and 404 also switches to the
                        // expired-code panel. A body without an integer "code" only logs the
                        // JSONException.
                        @Override
                        public void onNext(Response<JSONObject> response) {
                            Log.i(TAG, "onResponse: " + response.get().toString());
                            try {
                                int code = response.get().getInt("code");
                                if (code == 200) {
                                    if (operation == 1) {
                                        ToastUtils.show("登陆成功");
                                    }
                                    finish();
                                } else {
                                    EventBus.getDefault().post(new IntWrapper(code));
                                    if (code == 404) {
                                        rlListLayout.setVisibility(View.GONE);
                                        rlNoData.setVisibility(View.GONE);
                                        rlQrcodeTimeout.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                } else {
                    ToastUtils.show("你还没有选择一个活动");
                    return;
                }
            } catch (Exception e) {
                ToastUtils.show("发生了一点错误，请返回重试！");
                ToastUtils.show(e.getMessage() + "");
                return;
            }

        } else {
            ToastUtils.show("缺少ercode或type参数，请稍后再试");
        }
    }

    /**
     * Merges the chosen event's fields with the signed-in user's profile, the token from checkErid
     * and the user's asset into one EventLiveExtra, then returns it as a Gson JSON string. Numeric
     * event fields become strings by concatenation with "". Returns null when the event is null.
     */
    private String buildLiveExtra(EventLivebean.LiveInfoBean info, int accessType) {
        if (info == null) return null;

        EventLiveExtra extra = null;
        SelfInfoBean.UserinfoEntity self = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();

        EventLiveExtra.Builder builder =
                new EventLiveExtra.Builder()
                        .setLive_userid(info.getA_userid())
                        .setU_nickname(info.getA_user_nickname())
                        .setU_icon(buildThumbnailUrl(info.getA_user_icon()))
                        .setLiveid(info.getActivityid() + "")
                        .setAnyrtcid(info.getA_anyrtcid())
                        .setLive_cover(info.getA_cover())
                        .setLive_title(info.getA_theme())
                        .setLive_type(info.getA_type() + "")
                        .setLive_quality(info.getA_live_quality() + "")
                        .setLeft_logo(info.getA_lefttop_logo())
                        .setRight_logo(info.getA_righttop_logo())
                        .setBottom_logo(info.getA_bottom_shading())
                        .setLive_limit_type(info.getA_limit_type() + "")
                        .setLive_rtmp_push_url(info.getA_live_push_url())
                        .setLive_rtmp_pull_url(info.getA_live_pull_url())
                        .setLive_hls_url(info.getA_live_hls_url())
                        .setStart_time(info.getA_start_time() + "")
                        .setStop_time(info.getA_stop_time() + "")
                        .setAccess_type(accessType)
                        .setMy_userid(self.getUserid())
                        .setMy_nickname(self.getU_nickname())
                        .setMy_thumbnailurl(buildThumbnailUrl(self.getU_icon()))
                        .setMy_token(accessToken)
                        .setU_asset(userAsset);
        extra = builder.build();

        Gson gson = new Gson();
        String str = gson.toJson(extra);

        return str;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_result;
    }

    /**
     * Keeps at most one event marked. Tapping a new row clears the old mark, unless none was set,
     * and marks the new one; tapping the selected row toggles it. From index 0, tapping 2 marks
     * row 2, and tapping 2 again clears it and sets -1. The whole list is redrawn after each
     * change.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectedIndex != position) {
            if (selectedIndex != -1) {
                EventLivebean.LiveInfoBean bean = this.adapter.getItem(selectedIndex);
                bean.setChose(false);
            }
            EventLivebean.LiveInfoBean bean = this.adapter.getItem(position);
            bean.setChose(true);
            this.adapter.notifyDataSetChanged();
            selectedIndex = position;
        } else {
            if (this.adapter.getItem(position).isChose()) {
                this.adapter.getItem(position).setChose(false);
                selectedIndex = -1;
            } else {
                this.adapter.getItem(position).setChose(true);
                selectedIndex = position;
            }
            this.adapter.notifyDataSetChanged();
        }

    }
}
