/*
 * Runs a search screen with a keyword box, the stored search history, two label tag clouds, six
 * name slots filled from one server request, and a list adapter for live matches. The @BindView
 * fields must be set before initData runs. initData builds the adapters and listeners, starts the
 * server request and reads the history cached under "search_hostroy". Every way of searching (the
 * Enter key, the search icon, a tag, a name slot, a history row, a match row) ends in
 * startSearchResult, which opens SearchResultActivity with the keyword. Clearing history writes an
 * empty array to the same cache key and empties the history adapter.
 */
package org.lanbenex.qmai.ui.index.home.search.View;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.baselib.util.DataCache;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.DelayedNotifier;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.FansAndWatcherBean;
import org.lanbenex.qmai.model.InitSearchBean;
import org.lanbenex.qmai.ui.index.home.search.adapter.HistoryAdapter;
import org.lanbenex.qmai.ui.index.home.search.adapter.RealSearchAdapter;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends AppBaseActivity implements TextWatcher, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set in initData and used by both tag adapters to inflate R.layout.lable_tv, so it must exist
     * before setLabelTags hands adapters to the flow layouts.
     */
    LayoutInflater layoutInflater;
    @BindView(R.id.searchview)
    EditText searchview;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    @BindView(R.id.btn_sarch)
    ImageView btnSarch;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.ll_no_search_parent)
    LinearLayout llNoSearchParent;
    @BindView(R.id.lable_layout1)
    TagFlowLayout flowLayout;
    @BindView(R.id.tv_hostroy_title)
    TextView tvHostroyTitle;
    @BindView(R.id.tv_clear_hostroy)
    TextView tvClearHostroy;
    @BindView(R.id.rv_hostroy_search)
    RecyclerView rvHostroySearch;
    @BindView(R.id.rl_real_search_parent)
    RelativeLayout rlRealSearchParent;
    @BindView(R.id.rv_real_search_list)
    RecyclerView rvRealSearchList;
    @BindView(R.id.lable_layout2)
    TagFlowLayout mFlowLayout2;
    @BindView(R.id.ll_most_act)
    LinearLayout mLlMostAct;
    @BindView(R.id.ll_most_watch)
    LinearLayout mLlMostWatch;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.tv5)
    TextView mTv5;
    @BindView(R.id.tv6)
    TextView mTv6;
    @BindView(R.id.ll_lable)
    LinearLayout mLlLable;
    @BindView(R.id.ll_tuijian)
    LinearLayout mLlTuijian;
    /**
     * Holds FansAndWatcherBean.ListResultBean items; the click listener in initRealSearchList
     * casts each item to that type.
     */
    private RealSearchAdapter realSearchAdapter;
    private HistoryAdapter hostroyAdapter;
    private DelayedNotifier helper;

    /**
     * Loads the stored search history into the history list.
     */
    public void onExchangeSuccess() {
        // Rebuilds the history list from scratch on each call. An entry whose getString throws is
        // skipped, so the list can be shorter than the cached array. With no cached array the
        // adapter gets an empty list.
        List<String> histroyTagList = new ArrayList<>();
        JSONArray array = DataCache.getDefault(context).getArray("search_hostroy");

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    histroyTagList.add(array.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        hostroyAdapter.setNewData(histroyTagList);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        layoutInflater = LayoutInflater.from(context);
        // Must exist before onExchangeSuccess is called below, because that method calls
        // setNewData on this adapter.
        hostroyAdapter = new HistoryAdapter();
        // Taps on a history row's child views reach onItemChildClick, which searches for that
        // row's stored string.
        hostroyAdapter.setOnItemChildClickListener(this);
        searchview.addTextChangedListener(this);
        rvHostroySearch.setLayoutManager(new LinearLayoutManager(context));
        rvHostroySearch.setAdapter(hostroyAdapter);
        // Runs asynchronously. The tags and name slots are filled only when the response arrives,
        // after initData has returned.
        loadInitSearchData();
        onExchangeSuccess();
        searchview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is handled, so releasing the key does not start a
                // second search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    KeyboardUtils.hideKeyboard(SearchActivity.this);
                    // Trimming makes input that is only whitespace count as empty, so it shows the
                    // toast instead of searching.
                    String mCurrentSearchKeyword = searchview.getText().toString().trim();
                    if (!TextUtils.isEmpty(mCurrentSearchKeyword)) {
                        startSearchResult(mCurrentSearchKeyword);
                    } else {
                        ToastUtils.show("搜索数据不能为空");
                    }
                }
                // Returns false so the event is not consumed and the EditText still handles the
                // key itself.
                return false;
            }
        });
        initRealSearchList();
        helper = new DelayedNotifier();

    }


    private void loadInitSearchData() {
        GsonRequest request = new GsonRequest<InitSearchBean>(AnyRTCApplication.serverUrl + "/search/initSearch", InitSearchBean.class);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<InitSearchBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Response<InitSearchBean> response) {
                // A code of 200 fills the tags and name slots. Any other code is posted on the
                // default EventBus wrapped in an IntWrapper, and nothing on screen changes.
                if (response.get().getCode() == 200) {
                    List<InitSearchBean.LabellistEntity.ThreeMonthLabelEntity> three_month_label = response.get().getLabellist().getThree_month_label();
                    List<InitSearchBean.LabellistEntity.ThreeDayLabelEntity> three_day_label = response.get().getLabellist().getThree_day_label();
                    setLabelTags(three_day_label, three_month_label);
                    List<InitSearchBean.HostlistEntity.HostActivityEntity> host_activity = response.get().getHostlist().getHost_activity();
                    List<InitSearchBean.HostlistEntity.HostWatcherEntity> host_watcher = response.get().getHostlist().getHost_watcher();
                    setActivityNames(host_activity);
                    setWatcherNames(host_watcher);
                    // The label section is hidden only when both lists are non-null and empty. A
                    // null list leaves it visible. The null check on mLlLable covers a reply that
                    // arrives after unbind has cleared the bound fields.
                    if (three_day_label != null && three_day_label.size() == 0 && three_month_label != null && three_month_label.size() == 0 && mLlLable != null) {
                        mLlLable.setVisibility(View.GONE);
                    }
                    if (host_activity != null && host_activity.size() == 0 && host_watcher != null && host_watcher.size() == 0 && mLlTuijian != null) {
                        mLlTuijian.setVisibility(View.GONE);

                    }


                } else {
                    EventBus.getDefault().post(new IntWrapper(response.get().getCode()));
                }
            }
        });

    }

    public void setLabelTags(List<InitSearchBean.LabellistEntity.ThreeDayLabelEntity> datas, List<InitSearchBean.LabellistEntity.ThreeMonthLabelEntity> data2) {
        // Final so the click listener can read it. Positions match the adapter order, so tag i
        // searches labelNames.get(i).
        final List<String> labelNames = new ArrayList<>();
        // With a null or empty list no adapter is set, but the click listener below is still
        // attached, and it reads an empty list.
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                labelNames.add(datas.get(i).getLabel_name());
            }
            flowLayout.setAdapter(new TagAdapter<String>(labelNames) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.lable_tv, flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });

        }
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String s = labelNames.get(position).toString();
                startSearchResult(s);
                return true;
            }
        });
        //月标签
        final List<String> labelNames2 = new ArrayList<>();
        if (data2 != null && data2.size() > 0) {
            for (int i = 0; i < data2.size(); i++) {
                labelNames2.add(data2.get(i).getLabel_name());
            }
            mFlowLayout2.setAdapter(new TagAdapter<String>(labelNames2) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.lable_tv, mFlowLayout2, false);
                    tv.setText(s);
                    return tv;
                }
            });

        }
        mFlowLayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String s = labelNames2.get(position).toString();
                startSearchResult(s);
                return true;
            }
        });
    }

    /**
     * Copies the first three watcher nicknames into mTv1 to mTv3 in order. With two entries, mTv1
     * and mTv2 are set and mTv3 keeps the text it already had. A null list changes nothing.
     */
    public void setWatcherNames(List<InitSearchBean.HostlistEntity.HostWatcherEntity> hostWatcherEntities) {
        if (hostWatcherEntities == null) return;
        if (hostWatcherEntities.size() >= 1) {
            mTv1.setText(hostWatcherEntities.get(0).getU_nickname());
        }
        if (hostWatcherEntities.size() >= 2) {
            mTv2.setText(hostWatcherEntities.get(1).getU_nickname());
        }
        if (hostWatcherEntities.size() >= 3) {
            mTv3.setText(hostWatcherEntities.get(2).getU_nickname());
        }
    }

    /**
     * Copies activity nicknames into mTv4 to mTv6 the same way, so the watcher slots and the
     * activity slots never overlap.
     */
    public void setActivityNames(List<InitSearchBean.HostlistEntity.HostActivityEntity> hostActivityEntities) {
        if (hostActivityEntities == null) return;
        if (hostActivityEntities.size() >= 1) {
            mTv4.setText(hostActivityEntities.get(0).getU_nickname());
        }
        if (hostActivityEntities.size() >= 2) {
            mTv5.setText(hostActivityEntities.get(1).getU_nickname());
        }
        if (hostActivityEntities.size() >= 3) {
            mTv6.setText(hostActivityEntities.get(2).getU_nickname());
        }
    }

    private void initRealSearchList() {
        realSearchAdapter = new RealSearchAdapter();
        rvRealSearchList.setLayoutManager(new LinearLayoutManager(context));
        rvRealSearchList.setAdapter(realSearchAdapter);
        realSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Searches for the tapped match's nickname. The cast holds only while the adapter
                // contains ListResultBean items.
                String f_u_nickname = ((FansAndWatcherBean.ListResultBean) realSearchAdapter.getItem(position)).getF_u_nickname();
                startSearchResult(f_u_nickname);
            }
        });
    }


    /**
     * The single exit to the result screen: the keyword goes in the bundle under "search_content".
     */
    private void startSearchResult(String mCurrentSearchKeyword) {
        Bundle bundle_search = new Bundle();
        bundle_search.putString("search_content", mCurrentSearchKeyword);
        launchActivityWithBundle(SearchResultActivity.class, bundle_search);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_back, R.id.iv_del, R.id.btn_sarch, R.id.tv1, R.id.tv2, R.id.tv3
            , R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv_clear_hostroy})
    @Override
    public void onClick(View v) {
        // One handler covers all ten ids listed in @OnClick, and the switch picks the action by
        // view id.
        switch (v.getId()) {
            case R.id.tv_back:
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
            case R.id.iv_del:
                // Setting empty text fires onTextChanged, which hides this delete icon again.
                searchview.setText("");
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.btn_sarch:
                // Uses the same trim and empty check as the Enter key path, so both entry points
                // reject blank input alike.
                String mCurrentSearchKeyword = searchview.getText().toString().trim();
                if (!TextUtils.isEmpty(mCurrentSearchKeyword)) {
                    startSearchResult(mCurrentSearchKeyword);
                } else {
                    ToastUtils.show("搜索数据不能为空");
                }
                break;
            case R.id.tv1:
                // The slot's current text is passed as it is, with no trim or empty check.
                startSearchResult(mTv1.getText().toString());
                break;
            case R.id.tv2:
                startSearchResult(mTv2.getText().toString());
                break;
            case R.id.tv3:
                startSearchResult(mTv3.getText().toString());
                break;
            case R.id.tv4:
                startSearchResult(mTv4.getText().toString());
                break;
            case R.id.tv5:
                startSearchResult(mTv5.getText().toString());
                break;
            case R.id.tv6:
                startSearchResult(mTv6.getText().toString());
                break;
            case R.id.tv_clear_hostroy:
                // Writes an empty array instead of removing the key, so a later onExchangeSuccess
                // reads zero entries.
                JSONArray array = new JSONArray();
                DataCache.getDefault(context).putArray("search_hostroy", array);
                hostroyAdapter.setNewData(null);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The delete icon is shown only while the box holds at least one character.
        if (TextUtils.isEmpty(s)) {
            ivDel.setVisibility(View.GONE);
            return;
        } else {
            ivDel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the history adapter's data, which onExchangeSuccess filled with the
        // cached strings.
        String s = hostroyAdapter.getItem(position).toString();
        startSearchResult(s);
    }
}
