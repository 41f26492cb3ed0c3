/*
 * Shows an ActivityListGroup as one outer row that holds a vertical nested RecyclerView. Each view
 * holder creates its own ActivityListAdapter with a Glide request manager, and creating a holder
 * also stores that holder and its context in the binder. Binding puts the group's list into the
 * nested adapter and makes the binder its item click listener. A tap picks an action from the
 * item's a_state, using the stored context to start screens and the activity passed in to join a
 * live as a guest. Taps before any holder exists do nothing.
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
import org.lanbenex.qmai.ui.index.home.search.adapter.ActivityListAdapter;
import org.lanbenex.qmai.ui.index.home.search.holder.ActivityListGroup;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;

public class ActivityListBinder extends ItemViewBinder implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Last holder created; onItemClick only checks that it is set.
     */
    private ActivityListViewHolder holder;
    private AppBaseActivity activity;
    /**
     * Taken from the latest holder's item view and used to start PredictingActivity and
     * VideoPlayActivity.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object listGroup) {
        // The holder comes from onCreateViewHolder and the item must be an ActivityListGroup, or
        // the cast throws.
        @SuppressWarnings("unchecked")
        ActivityListViewHolder viewHolder= (ActivityListViewHolder) holder;
        bindList(viewHolder, (ActivityListGroup) listGroup);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater,parent);
    }

    public ActivityListBinder(AppBaseActivity activity) {
        this.activity = activity;
    }

    @NonNull
    protected ActivityListViewHolder inflateHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the view its layout params while
        // leaving RecyclerView to attach it.
        View itemView = inflater.inflate(R.layout.recyclerview_layout, parent, false);
        return new ActivityListViewHolder(itemView);
    }

    protected void bindList(@NonNull final ActivityListViewHolder viewHolder,
                            @NonNull ActivityListGroup listGroup) {
        // setNewData replaces the data on a recycled holder, and the listener is set again on each
        // bind.
        viewHolder.adapter.setNewData(listGroup.list);
        viewHolder.adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (holder != null) {
            // Items are read from the adapter argument, the list that was tapped. The a_state
            // values are: 0 joins the live as a guest, 1 opens
            // PredictingActivity, 2 shows a transcoding toast, 3 opens playback, and anything else
            // shows a generic toast.
            ActivityListAdapter listAdapter = (ActivityListAdapter) adapter;
            switch (listAdapter.getItem(position).getA_state()) {
                case 0:
                    // Concatenating with an empty string turns the id into text, e.g. 42 becomes
                    // "42".
                    activity.startGuestLive("" + listAdapter.getItem(position).getActivityid());
                    break;
                case 1:
                    String UserId = listAdapter.getItem(position).getA_userid();
                    String a_id = String.valueOf("" + listAdapter.getItem(position).getActivityid());
                    // Both extras go in as strings under the keys userid and activityid.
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
                    Intent playbackintent = new Intent(context, VideoPlayActivity.class);
                    playbackintent.putExtra("activityid", "" + listAdapter.getItem(position).getActivityid());
                    context.startActivity(playbackintent);
                    break;
                default:
                    ToastUtils.show("暂无法查看");
                    break;
            }
        }
    }

    class ActivityListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ActivityListAdapter adapter;

        ActivityListViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            // LinearLayoutManager with no orientation given lays items out vertically.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            adapter = new ActivityListAdapter(itemView.getContext(), Glide.with(itemView.getContext()));
            recyclerView.setAdapter(adapter);
            // These two lines set binder fields, which is why the holder class is inner rather
            // than static.
            context = itemView.getContext();
            holder = this;
        }
    }
}
