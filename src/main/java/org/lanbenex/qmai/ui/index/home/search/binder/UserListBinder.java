/*
 * Shows a UserListGroup as a horizontal nested RecyclerView of UserListAdapter2 rows and handles
 * taps on their follow button and avatar. A follow tap reads the row's is_follower and calls
 * toggleFollow with either the unfollow path and marker 1 or the follow path and marker 2. The
 * reply callback sets followState to the opposite value, updates the row if it still holds the
 * same user, and posts an event on EventBus. An avatar tap opens UserInfoActivity. The binder
 * keeps the latest holder, which must exist before taps are handled, and a followState field
 * written by both the tap handler and the reply.
 */
package org.lanbenex.qmai.ui.index.home.search.binder;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.ui.index.home.search.adapter.UserListAdapter2;
import org.lanbenex.qmai.ui.index.home.search.holder.UserListGroup;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.greenrobot.eventbus.EventBus;

public class UserListBinder extends ItemViewBinder implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Null until the first holder is created, so taps are ignored until then; its item view
     * supplies the context for UserInfoActivity.
     */
    private UserListViewHolder holder;
    /**
     * Overwritten on each follow tap and again by each successful reply.
     */
    private int followState;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object listGroup) {
        @SuppressWarnings("unchecked")
        UserListViewHolder viewHolder = (UserListViewHolder) holder;
        bindUserList(viewHolder, (UserListGroup) listGroup);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @NonNull
    protected UserListViewHolder inflateHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.recyclerview_layout, parent, false);
        return new UserListViewHolder(itemView);
    }

    protected void bindUserList(@NonNull final UserListViewHolder viewHolder,
                                @NonNull UserListGroup listGroup) {
        viewHolder.adapter.setNewData(listGroup.list);
        // Uses child clicks, not row clicks, because the adapter registers only the follow button
        // and the avatar.
        viewHolder.adapter.setOnItemChildClickListener(this);
    }

    /**
     * FollowState 1 means the user was followed and is being unfollowed; any other value is
     * handled as a follow. Example: is_follower 1 sends /users/unfollowUser with marker 1, and a
     * 200 reply sets the row to 0, which unselects the button.
     */
    public void toggleFollow(UserListAdapter2 rowAdapter, String followuserid, String followUrl, int FollowState, int position) {
        // The path is appended to the server URL, and the target user id is sent as target_userid.
        Request request = new CodeRequest(AnyRTCApplication.serverUrl + followUrl);
        request.add("target_userid", followuserid);
        RequestExecutor.getInstance().execute(request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onSuccess(Response<Integer> result) {
                if (result.get() == 200) {
                    // The size check runs first, so get(position) only runs for an index in range.
                    boolean sameRow = position < rowAdapter.getData().size()
                            && followuserid.equals(rowAdapter.getData().get(position).getUserid());
                    if (FollowState == 1) {
                        followState = 0;
                        // position is the one captured at tap time. If the row's data changes
                        // before the reply, the row is not updated.
                        if (sameRow) {
                            rowAdapter.updateFollowState(followState, position);
                        }
                    } else {
                        followState = 1;
                        if (sameRow) {
                            rowAdapter.updateFollowState(followState, position);
                        }
                    }
                    // Posted after every 200 reply, whether or not the row was updated.
                    Message msg = new Message();
                    msg.what = EventType.MSG_FOLLOW_UNFOLLOW_SUCCESS.ordinal();
                    EventBus.getDefault().post(msg);
                } else {
                    // Any other code is posted as an IntWrapper and leaves the row unchanged.
                    EventBus.getDefault().post(new IntWrapper(result.get()));
                }
            }

            @Override
            public void onError(Throwable response) {
                // Errors go to SimpleSubscriber's own handling; the row and followState are left
                // alone.
                super.onError(response);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (holder != null) {
            UserListAdapter2 userAdapter = (UserListAdapter2) adapter;
            switch (view.getId()) {
                case R.id.btn_follow:
                    // Read from the tapped row; toggleFollow's reply sets the field again.
                    followState = userAdapter.getItem(position).getIs_follower();
                    if (followState == 1) {
                        toggleFollow(userAdapter, userAdapter.getData().get(position).getUserid(), "/users/unfollowUser", 1, position);
                    } else {
                        toggleFollow(userAdapter, userAdapter.getData().get(position).getUserid(), "/users/followUser", 2, position);
                    }
                    break;
                case R.id.iv_icon:
                    // Opens the profile of the tapped user, read from the tapped row's adapter.
                    Intent intent = new Intent(holder.itemView.getContext(), UserInfoActivity.class);
                    intent.putExtra("userid", userAdapter.getItem(position).getUserid());
                    holder.itemView.getContext().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    class UserListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        UserListAdapter2 adapter;

        UserListViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            // Horizontal, so the users in a group scroll sideways.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new UserListAdapter2(itemView.getContext(), Glide.with(itemView.getContext()));
            recyclerView.setAdapter(adapter);
            // The binder keeps only the latest view holder. Follow updates and clicks use the
            // adapter of the tapped row.
            UserListBinder.this.holder = this;
        }
    }

}
