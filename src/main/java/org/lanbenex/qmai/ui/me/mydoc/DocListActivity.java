/*
 * Lists the signed-in user's locally saved documents and lets the user open or delete each one.
 * initData builds the list and, on Android M and later, first asks for storage permission. The
 * grant callback, a pull-to-refresh, or older devices directly all lead to onExchangeSuccess,
 * which reloads rows from DocDao, drops rows whose file is gone and hands the rest to
 * LocalDocAdapter. Row clicks come back through onItemChildClick, which either opens the file with
 * a system intent or removes the database row, the file and the list item together.
 */
package org.lanbenex.qmai.ui.me.mydoc;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.database.DocDao;
import org.lanbenex.qmai.helper.util.FileIntentUtils;
import org.lanbenex.qmai.helper.util.MessageUtil;
import org.lanbenex.qmai.model.Local_Doc_bean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.widget.SwipeItemLayout;

public class DocListActivity extends AppBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,PermissionListener {

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_doc)
    RecyclerView mRvDoc;
    private LocalDocAdapter docAdapter;
    /**
     * Created once in initData and refilled in place on every reload; this same list is what gets
     * passed to the adapter each time.
     */
    private List<Local_Doc_bean> docList;
    private SelfInfoBean.UserinfoEntity userInfo;
    private DocDao localDocDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("文档");
        mRefresh.setOnRefreshListener(this);
        docList = new ArrayList<>();
        // Read once here; every later reload uses this user. If it is null, onExchangeSuccess only
        // stops the refresh spinner.
        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        docAdapter = new LocalDocAdapter();
        docAdapter.setOnItemChildClickListener(this);
        mRvDoc.setLayoutManager(new LinearLayoutManager(context));
        // The empty layout is attached to the RecyclerView's parent, so it shows whenever the user
        // has no documents left after filtering.
        docAdapter.setEmptyView(R.layout.empty_doc_data, (ViewGroup) mRvDoc.getParent());
        mRvDoc.setAdapter(docAdapter);
        mRvDoc.addOnItemTouchListener(new SwipeItemLayout.SwipeItemTouchListener(context));

        localDocDao = new DocDao(context);
        // The result arrives later in onSucceed or onFailed; request code 4 is the value onSucceed
        // checks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(4)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)// 支持一个或者多个参数。
                    .callback(this)
                    .start();
        } else {
            // 直接执行授予权限的时需要做的事
            onExchangeSuccess();
        }

    }

    @OnClick(R.id.iv_top_back)
    public void onClick() {
        finish();
    }

    /**
     * Rebuilds the visible list for the current user. A stored row is kept only if its local file
     * still exists, and rows whose file is missing are deleted from the database as a side effect.
     * For example, three rows with one file removed outside the app leave two rows shown and two
     * rows stored. Every path ends by stopping the refresh spinner.
     */
    public void onExchangeSuccess() {
        if (userInfo == null){mRefresh.setRefreshing(false);return;}
        if (docList!=null)docList.clear();
        List<Local_Doc_bean> docs = localDocDao.getDocsByUserId(userInfo.getUserid());
        if (docs.size()>0) {
            for (int i = 0; i <docs.size() ; i++) {
                if (fileExists(docs.get(i).getLocalPath())){
                    docList.add(docs.get(i));
                }else {
                    localDocDao.deleteDoc(docs.get(i).getFileid());
                }
            }
            docAdapter.setNewData(docList);
            mRefresh.setRefreshing(false);
        } else {
            docAdapter.setNewData(docList);
            mRefresh.setRefreshing(false);
        }
    }
    /**
     * 判断文件是否存在
     */
    public boolean fileExists(String path){
        File file = null;
        try {
            file = new File(path);
            if(!file.exists())
                return false;
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * 删除文件
     */
    public void deleteLocalFile(String path){
        File file = null;
        try {
            file = new File(path);
            if(file.exists())
                file.delete();
        }
        catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // Only the storage request from initData is handled here, and the read permission is
        // checked directly rather than read from grantPermissions.
        if (requestCode == 4) {
            if (AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                onExchangeSuccess();
            } else {
                MessageUtil.show(activity, "请打开文件读写权限哦~");
            }
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // Any denial, whatever its request code, only shows a prompt; the list stays unloaded
        // until a pull-to-refresh calls onExchangeSuccess.
        MessageUtil.show(activity, "请打开文件读写权限哦~");
    }

    @Override
    public void onRefresh() {
        onExchangeSuccess();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.main:
                try {
                    // Any failure building or starting the intent, such as no app handling the
                    // file type, is reported by a toast instead of crashing the screen.
                    startActivity(FileIntentUtils.getOpenIntent(context,docAdapter.getItem(position).getLocalPath()));
                } catch (Exception e) {
                    ToastUtils.show("没有找到打开该文件的应用程序");
                }
                break;
            case R.id.btn_del:
                // All three steps read the item at position before remove, because removing first
                // would shift the next item into that position.
                localDocDao.deleteDoc(docAdapter.getItem(position).getFileid());
                deleteLocalFile(docAdapter.getItem(position).getLocalPath());
                docAdapter.remove(position);
                break;
        }

    }
}
