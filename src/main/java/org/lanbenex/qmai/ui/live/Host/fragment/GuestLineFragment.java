/*
 * Lists pending line requests for the host's live session and lets the host accept or reject each
 * one. HostLiveActivity drives it through the LiveLineCallback methods: it adds incoming requests,
 * removes withdrawn ones, supplies the RTMPCHosterKit that answers them, and reports when an
 * accepted guest leaves. The fragment registers itself as that callback in initViews, so its
 * activity must be a HostLiveActivity. Acceptance is capped by the size of acceptedPeerIds, and
 * the request count label is refreshed after each change.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.anyrtc.rtmpc_hybrid.RTMPCHosterKit;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AppBaseFragment;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.GuestLineBean;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.live.adapter.GuestLineAdapter;

import rx.Subscription;

public class GuestLineFragment extends AppBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, HostLiveActivity.LiveLineCallback {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Subscription subscription;
    /**
     * 已接受连麦的用户 peerId
     */
    private List<String> acceptedPeerIds = new ArrayList<>();
    private GuestLineAdapter adapter;
    private RTMPCHosterKit hosterKit;
    @BindView(R.id.tv_apply_num)
    TextView mTvApplyNum;
    @BindView(R.id.tv_apply_full)
    TextView mTvApplyFull;
    private HostLiveActivity hostActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guest_line;
    }

    /**
     * The adapter is created before the fragment registers as the callback, so it already exists
     * when addGuestLine or removeGuestLine first runs.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        adapter = new GuestLineAdapter(getActivity(), requestManager);
        recyclerView.setAdapter(adapter);
        ((HostLiveActivity) getActivity()).setLineCallback(this);
        adapter.setOnItemChildClickListener(this);
        hostActivity = (HostLiveActivity) getActivity();
    }

    @Override
    public int addGuestLine(GuestLineBean bean) {
        // New requests go to index 0, so the newest shows first. The return value is the new
        // pending count, for example 2 after adding to a list of 1.
        adapter.addData(0, bean);
        mTvApplyNum.setText("连麦请求（" + adapter.getItemCount() + "）");
        return adapter.getData().size();
    }

    @Override
    public int removeGuestLine(String strPeerId) {
        List<GuestLineBean> data = adapter.getData();
        int index = -1;
        // A linear search finds the first matching peer id. An unknown id leaves index at -1 and
        // removes nothing, but the label is still refreshed.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStrPeerId().equals(strPeerId)) {
                index = i;
                break;
            }
        }
        if (index != -1 && index < data.size()) {
            adapter.remove(index);
            // Removing the last pending request makes the activity hide the request dialog.
            if (adapter.getData().size() == 0) {
                hostActivity.hideGuestLineDialog();
            }
        }
        mTvApplyNum.setText("连麦请求（" + adapter.getItemCount() + "）");
        return adapter.getData().size();
    }

    @Override
    public void setHosterKit(RTMPCHosterKit kit) {
        hosterKit = kit;
    }

    @Override
    public void removeAcceptedLine(String strPeerId) {
        // Removing an id frees a slot under the cap, so the full notice is hidden.
        if (acceptedPeerIds != null && acceptedPeerIds.size() > 0) {
            acceptedPeerIds.remove(strPeerId);
            if (mTvApplyFull != null) {
                mTvApplyFull.setVisibility(View.GONE);
            }
            System.out.printf("StrPeerId =" + strPeerId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the label back in line with the adapter count on each resume.
        mTvApplyNum.setText("连麦请求（" + adapter.getItemCount() + "）");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

        switch (view.getId()) {
            case R.id.btn_ok:
                // With 0, 1 or 2 ids stored, the request is accepted. With 3 or more, the full
                // notice and a toast are shown and the request stays listed. An id is added only
                // if it is absent, so accepting the same peer again takes no extra slot.
                if (acceptedPeerIds.size() < 3) {
                    System.out.println("lines的个数 = [" + acceptedPeerIds.size() + "], StrPeerId = [" + ((GuestLineBean) this.adapter.getItem(i)).getStrPeerId() + "], i = [" + i + "]");
                    if (!acceptedPeerIds.contains(((GuestLineBean) this.adapter.getItem(i)).getStrPeerId())) {
                        acceptedPeerIds.add(((GuestLineBean) this.adapter.getItem(i)).getStrPeerId());
                    }
                    // Accepting tells the kit, drops the entry and hides the dialog, but unlike
                    // rejecting it does not call decreaseApplyCount.
                    hosterKit.acceptRTCLine(((GuestLineBean) this.adapter.getItem(i)).getStrPeerId());
                    this.adapter.remove(i);
                    mTvApplyNum.setText("连麦请求（" + this.adapter.getItemCount() + "）");
                    this.adapter.getData().size();
                    hostActivity.hideGuestLineDialog();
                } else {
                    mTvApplyFull.setVisibility(View.VISIBLE);
                    ToastUtils.show(getString(R.string.str_connect_full));
                }
                break;
            case R.id.btn_cancle:
                // Rejecting tells the kit, drops the entry and lowers the activity's request
                // count, and the dialog stays open.
                hosterKit.rejectRTCLine(((GuestLineBean) this.adapter.getItem(i)).getStrPeerId());
                this.adapter.remove(i);
                hostActivity.decreaseApplyCount();
                mTvApplyNum.setText("连麦请求（" + this.adapter.getItemCount() + "）");
                break;

        }
    }
}
