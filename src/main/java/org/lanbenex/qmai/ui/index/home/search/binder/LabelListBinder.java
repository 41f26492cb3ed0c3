/*
 * Draws a LabelListGroup as one outer row containing a vertical nested RecyclerView backed by a
 * LabelListAdapter. Constructing a LabelListViewHolder builds that adapter and also records the
 * holder and its context in binder fields. Because of this, onItemClick does nothing until a
 * holder has been created, and after that it starts screens from that context. Each bind swaps in
 * the group's list and registers the binder for item clicks. The tapped item's a_state chooses
 * between a guest live through the activity passed to the constructor, a preview screen, playback,
 * and two toasts.
 */
package org.lanbenex.qmai.ui.index.home.search.binder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.index.home.search.adapter.LabelListAdapter;
import org.lanbenex.qmai.ui.index.home.search.holder.LabelListGroup;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;

public class LabelListBinder extends ItemViewBinder implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by each new holder; onItemClick uses it only to check that one exists.
     */
    private LabelListViewHolder holder;
    /**
     * Context of the latest holder's item view, used for both startActivity calls.
     */
    private Context context;
    private AppBaseActivity activity;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object listGroup) {
        // Works only with holders from onCreateViewHolder and LabelListGroup items; anything else
        // fails the cast.
        @SuppressWarnings("unchecked")
        LabelListViewHolder viewHolder = (LabelListViewHolder) holder;
        bindLabelList(viewHolder, (LabelListGroup) listGroup);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    /**
     * activity is used only for state 0, where it starts the guest live.
     */
    public LabelListBinder(AppBaseActivity activity) {
        this.activity = activity;
    }

    @NonNull
    protected LabelListViewHolder inflateHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.recyclerview_layout, parent, false);
        return new LabelListViewHolder(itemView);
    }

    protected void bindLabelList(@NonNull final LabelListViewHolder viewHolder,
                                 @NonNull LabelListGroup listGroup) {
        // Replacing the data on every bind keeps a recycled holder from showing an older group's
        // labels.
        viewHolder.adapter.setNewData(listGroup.list);
        viewHolder.adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (holder != null) {
            // Items are read from the adapter argument, the one that was tapped. The states are: 0
            // joins as a guest, 1 opens PredictingActivity with the user id and activity id, 2
            // shows a transcoding toast, 3 opens playback, and other values show a generic toast.
            LabelListAdapter clickedAdapter = (LabelListAdapter) adapter;
            switch (clickedAdapter.getItem(position).getA_state()) {
                case 0:
                    // The numeric id is turned into a string by concatenating it with an empty
                    // string.
                    activity.startGuestLive("" + clickedAdapter.getItem(position).getActivityid());
                    break;
                case 1:
                    String UserId = clickedAdapter.getItem(position).getA_userid();
                    String a_id = String.valueOf("" + clickedAdapter.getItem(position).getActivityid());
                    Intent intent = new Intent(context, PredictingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", UserId);
                    bundle.putString("activityid", a_id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case 2:
                    ToastUtils.show("转码中！暂无法查看");
                    break;
                case 3:
                    // VideoPlayActivity gets the id as a string extra named activityid.
                    Intent playbackintent = new Intent(context, VideoPlayActivity.class);
                    playbackintent.putExtra("activityid", "" + clickedAdapter.getItem(position).getActivityid());
                    context.startActivity(playbackintent);
                    break;
                default:
                    ToastUtils.show("暂无法查看");
                    break;
            }
        }
    }

    class LabelListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        LabelListAdapter adapter;

        LabelListViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            // No orientation is given, so the nested list is vertical.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            adapter = new LabelListAdapter(itemView.getContext(), Glide.with(itemView.getContext()));
            recyclerView.setAdapter(adapter);
            // Writing binder fields from here needs the holder to be an inner class.
            holder = this;
            context = itemView.getContext();
        }
    }
}
