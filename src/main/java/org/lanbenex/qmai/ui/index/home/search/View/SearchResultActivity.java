/*
 * Runs a keyword search against the server's /search/search endpoint and shows the hits as one
 * mixed list. initData registers a binder per item class on a MultiTypeAdapter that is backed by
 * the shared items list. When extras are present, it then fills the search box and searches.
 * onExchangeSuccess reads the box and shows a loading dialog. On a 200 reply it appends a header,
 * a group and a divider for each non-empty section, then notifies the adapter. The search button
 * clears items first, so each run replaces earlier results, and back returns the box text to the
 * caller.
 */
package org.lanbenex.qmai.ui.index.home.search.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.lanbenex.baselib.util.DataCache;
import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.SearchResultBean;
import org.lanbenex.qmai.ui.index.home.search.binder.ActivityListBinder;
import org.lanbenex.qmai.ui.index.home.search.binder.CategoryBinder;
import org.lanbenex.qmai.ui.index.home.search.binder.LabelListBinder;
import org.lanbenex.qmai.ui.index.home.search.binder.LineBinder;
import org.lanbenex.qmai.ui.index.home.search.binder.UserListBinder;
import org.lanbenex.qmai.ui.index.home.search.holder.ActivityListGroup;
import org.lanbenex.qmai.ui.index.home.search.holder.LabelListGroup;
import org.lanbenex.qmai.ui.index.home.search.holder.UserListGroup;
import org.lanbenex.qmai.ui.index.home.search.model.CategoryEntity;
import org.lanbenex.qmai.ui.index.home.search.model.Line;
import org.json.JSONArray;
import org.json.JSONException;

public class SearchResultActivity extends AppBaseActivity {

    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;
    @BindView(R.id.btn_sarch)
    ImageView btnSarch;
    @BindView(R.id.searchview)
    EditText searchview;

    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    /**
     * Backing list shared with the adapter. It holds CategoryEntity headers, group objects and
     * Line dividers, and every change to it must be followed by a notify call.
     */
    List<Object> items = new ArrayList<>();
    MultiTypeAdapter adapter;
    String keyword = "";

    boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // MultiTypeAdapter picks the binder by each item's class, so any class added to items
        // needs a register call here first.
        adapter = new MultiTypeAdapter(items);
        adapter.register(ActivityListGroup.class, new ActivityListBinder(this));
        adapter.register(LabelListGroup.class, new LabelListBinder(this));
        adapter.register(UserListGroup.class, new UserListBinder());
        adapter.register(CategoryEntity.class, new CategoryBinder());
        adapter.register(Line.class, new LineBinder());
        rvSearchList.setLayoutManager(new LinearLayoutManager(context));
        rvSearchList.setAdapter(adapter);
        rvSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the soft keyboard as soon as the user starts dragging the list. Flings and
                // settles do not hide it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(activity);
                }
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            keyword = extras.getString("search_content");

            // The box is filled before searching because onExchangeSuccess reads the text view,
            // not the keyword field.
            searchview.setText(keyword);
            onExchangeSuccess();
            // History gets the keyword exactly as passed in the extras. Only this start-up search
            // is recorded here; later button searches are not.
            saveSearchHistory(keyword);
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
            case R.id.btn_sarch:
                // Old results are cleared and the adapter told before searching, because
                // onExchangeSuccess only appends to items.
                items.clear();
                adapter.notifyDataSetChanged();
                onExchangeSuccess();
                break;
        }
    }

    /**
     * 保存搜索记录
     */
    public void saveSearchHistory(final String content) {
        // The history update is handed to TaskRunner as a Runnable that reads, extends and writes
        // back the search_hostroy array.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray array = DataCache.getDefault(context).getArray("search_hostroy");
                if (array == null) {
                    JSONArray array1 = new JSONArray();
                    array1.put(content);
                    DataCache.getDefault(context).putArray("search_hostroy", array1);
                } else {
                    // Copies the stored entries into a list for the duplicate check. An entry that
                    // getString rejects is logged and left out of the check, but it stays in the
                    // array.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            list.add(array.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A new entry is appended at the end and written back only when it is absent,
                    // so the history has no repeats and keeps first-search order. For example,
                    // stored [a, b] plus b stays unchanged, while plus c becomes [a, b, c]. An
                    // empty stored array simply receives the entry.
                    if (list.size() > 0) {
                        if (!list.contains(content)) {
                            array.put(content);
                            DataCache.getDefault(context).putArray("search_hostroy", array);
                        }
                    } else {
                        array.put(content);
                        DataCache.getDefault(context).putArray("search_hostroy", array);
                    }
                }
            }
        });
    }

    public void onExchangeSuccess() {
        // Reads the trimmed box text. A blank box ends the call before any dialog or request.
        final String text = searchview.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showLoadingDialogWithMessage("搜索中...");
        Request<SearchResultBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/search/search", SearchResultBean.class);
        // The trimmed text is sent as search_content and is also captured as the keyword for each
        // section header.
        request.add("search_content", text);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<SearchResultBean>>() {

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed before the base subscriber handles the error.
                dismissLoadingDialog();
                super.onError(e);
            }

            @Override
            public void onSuccess(Response<SearchResultBean> searchResultBean) {
                dismissLoadingDialog();
                // Only code 200 builds results. Any other code is wrapped in an IntWrapper and
                // posted on EventBus for other listeners to handle.
                if (searchResultBean.get().getCode() == 200) {
                    if (searchResultBean.get().getActivitylist().size() > 0) {
                        // Each non-empty section adds a header with its type number (1 activities,
                        // 2 labels, 3 users), then the group, then a divider; users come last and
                        // get no divider. For example, two activities, no labels and one user give
                        // five items: header 1, activity group, divider, header 3, user group.
                        items.add(new CategoryEntity("活动", 1, text));
                        items.add(new ActivityListGroup(searchResultBean.get().getActivitylist()));
                        items.add(new Line());
                    }
                    if (searchResultBean.get().getLabellist().size() > 0) {
                        items.add(new CategoryEntity("标签", 2, text));
                        items.add(new LabelListGroup(searchResultBean.get().getLabellist()));
                        items.add(new Line());
                    }
                    if (searchResultBean.get().getUserlist().size() > 0) {
                        items.add(new CategoryEntity("用户", 3, text));
                        items.add(new UserListGroup(searchResultBean.get().getUserlist()));
                    }

                    // With every section empty nothing was added, so a toast is shown and the
                    // adapter is not notified.
                    if (items.size() == 0) {
                        ToastUtils.show("暂无数据");
                        return;
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntWrapper(searchResultBean.get().getCode()));
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back hands the current trimmed box text to the caller under the key result, with
        // RESULT_CANCELED as the code.
        Intent intent = new Intent();
        intent.putExtra("result", searchview.getText().toString().trim());
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }
}
