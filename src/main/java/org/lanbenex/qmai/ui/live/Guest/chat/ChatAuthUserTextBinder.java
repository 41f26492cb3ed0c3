/*
 * Renders a chat row announcing that a user has come in: their name, their job and a card button
 * whose look depends on the item's exchange state. The MultiType list calls onCreateViewHolder and
 * onBindViewHolder, and these forward to the typed createViewHolder and bindContent. bindContent
 * picks a colour scheme from selfStyle and a button state from is_exchange, then shows or hides
 * job and button from hideExtras. Each ViewHolder sends card clicks to its presenter. Presenter
 * callbacks change the clicked bean's is_exchange and ask the adapter to redraw that row, so the
 * next bind shows the new state.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.ChatAuthUserComeBean;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.live.usercard.UserCardPresenter;

public class ChatAuthUserTextBinder extends ItemViewBinder {
    private String tipText = "";
    private String hintText = "";
    /**
     * Receives the userid when a name is tapped. It is read at tap time and may stay null, and
     * then name taps do nothing.
     */
    private ChatNormolTextBinder.UserClickListener listener;
    /**
     * Shared by all holders. Each new ViewHolder overwrites it with the current self info from the
     * application's data manager, and card clicks read it to check card authorisation.
     */
    private SelfInfoBean.UserinfoEntity userInfo;
    /**
     * Used only to show the business card dialog when the current user's u_card_auth is not 1.
     */
    private AppBaseActivity activity;
    /**
     * When true, job text and card button are hidden on every bind.
     */
    private boolean hideExtras;
    private boolean selfStyle = false;

    public ChatAuthUserTextBinder(boolean hideExtras,AppBaseActivity activity,boolean selfStyle){
        this.hideExtras = hideExtras;
        this.activity = activity;
        this.selfStyle = selfStyle;
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.item_auth_user_text,root,false);
        return new ViewHolder(view);
    }

    /**
     * Every is_exchange branch sets the button's text, clickability, background and text colour.
     * Holders are recycled, so a partial update would carry the previous row's state over.
     * Example: with selfStyle false and is_exchange 2, the last branch runs and gives a clickable
     * button with the small red card background and main_red text.
     */
    protected void bindContent(@NonNull ViewHolder holder, @NonNull ChatAuthUserComeBean item) {

        // is_exchange: 1 = cards exchanged, 0 = card already sent, otherwise the card can be sent
        if(selfStyle){
            holder.mRlRoot.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_message_self_come_bg_h));
            holder.mTvComeTip.setTextColor(holder.itemView.getResources().getColor(R.color.white));
            holder.mTvName.setTextColor(holder.itemView.getResources().getColor(R.color.message_list_v_name_hor));
            // A 2-pixel offset, 2-radius opaque black shadow keeps the white text readable on the
            // self-style background; the other branch sets no shadow layer.
            holder.mTvName.setShadowLayer(2,2,2, Color.parseColor("#ff000000"));
            holder.mTvComeTip.setShadowLayer(2,2,2,Color.parseColor("#ff000000"));
            holder.mTvJob.setTextColor(holder.itemView.getResources().getColor(R.color.alpha_30_white));
            if(item.is_exchange == 1){
                holder.mBtnSendCard.setClickable(false);
                holder.mBtnSendCard.setText("");
                holder.mBtnSendCard.setTextColor(holder.itemView.getResources().getColor(R.color.alpha_30_white));
                holder.mBtnSendCard.setBackgroundResource(R.drawable.img_handchange_white);
            }else if(item.is_exchange == 0){
                holder.mBtnSendCard.setText("已递名片");
                holder.mBtnSendCard.setClickable(false);
                // Resource 0 removes the background, so only the sent label shows.
                holder.mBtnSendCard.setBackgroundResource(0);
                holder.mBtnSendCard.setTextColor(holder.itemView.getResources().getColor(R.color.alpha_30_white));
            }else{
                holder.mBtnSendCard.setText("递名片");
                holder.mBtnSendCard.setClickable(true);
                holder.mBtnSendCard.setBackgroundResource(R.drawable.img_send_card_small_white);
                holder.mBtnSendCard.setTextColor(holder.itemView.getResources().getColor(R.color.white));
            }
        }else{
            holder.mRlRoot.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_message_who_come_bg));
            holder.mTvComeTip.setTextColor(holder.itemView.getResources().getColor(R.color.message_list_v_text));
            holder.mTvName.setTextColor(holder.itemView.getResources().getColor(R.color.message_list_v_name));
            holder.mTvJob.setTextColor(holder.itemView.getResources().getColor(R.color.message_list_v_name));
            if(item.is_exchange == 1){
                holder.mBtnSendCard.setClickable(false);
                holder.mBtnSendCard.setText("");
                holder.mBtnSendCard.setTextColor(holder.itemView.getResources().getColor(R.color.message_list_v_job));
                holder.mBtnSendCard.setBackgroundResource(R.drawable.card_had_change);
            }else if(item.is_exchange == 0){
                holder.mBtnSendCard.setText("已递名片");
                holder.mBtnSendCard.setClickable(false);
                holder.mBtnSendCard.setBackgroundResource(0);
                holder.mBtnSendCard.setTextColor(holder.itemView.getResources().getColor(R.color.message_list_v_job));
            }else{
                holder.mBtnSendCard.setText("递名片");
                holder.mBtnSendCard.setClickable(true);
                holder.mBtnSendCard.setBackgroundResource(R.drawable.img_send_card_small_red);
                holder.mBtnSendCard.setTextColor(holder.itemView.getResources().getColor(R.color.main_red));
            }
        }

        // Visibility is set in both branches so that a recycled holder does not keep the other
        // setting.
        if(hideExtras){
            holder.mTvJob.setVisibility(View.GONE);
            holder.mBtnSendCard.setVisibility(View.GONE);
        }else{
            holder.mTvJob.setVisibility(View.VISIBLE);
            holder.mBtnSendCard.setVisibility(View.VISIBLE);
        }



        // The name is followed by one space.
        holder.mTvName.setText(item.name+" ");
        holder.mTvJob.setText(item.job);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup group) {
        return this.createViewHolder(inflater, group);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        this.bindContent((ViewHolder) holder, (ChatAuthUserComeBean)item);
    }

    /**
     * Acts as the presenter's view, so exchange results come back to the holder whose click
     * started them. bean holds the item read at this holder's most recent click, and the callbacks
     * use it.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements UserCardPresenter.UserCardView {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.btn_send_card)
        TextView mBtnSendCard;
        @BindView(R.id.tv_job)
        TextView mTvJob;
        @BindView(R.id.rl_root)
        RelativeLayout mRlRoot;
        @BindView(R.id.tv_come_tip)
        TextView mTvComeTip;

        UserCardPresenter presenter = new UserCardPresenter(this);

        ChatAuthUserComeBean bean;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is detached or its item was removed. The tap is
                    // dropped instead of indexing the list with -1.
                    if(getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The item is read from the adapter at click time, not kept from bind, so a
                    // recycled holder acts on the row it currently shows.
                    bean = (ChatAuthUserComeBean) getAdapter().getItems().get(getAdapterPosition());
                    if(bean != null){
                        if(listener != null){
                            listener.onUserClick(bean.userid);
                        }
                    }
                }
            });

            userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
            mBtnSendCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    bean = (ChatAuthUserComeBean) getAdapter().getItems().get(getAdapterPosition());
                    if(userInfo == null) return;
                    if(bean == null) return;
                    // With an authorised card, a bean with is_other_exchange 0 has its request
                    // processed by changeid with 1. Any other value asks for a new exchange by
                    // userid and activityid. Without authorisation, the dialog is shown instead.
                    if(userInfo.getU_card_auth() == 1){
                        if(bean.is_other_exchange == 0){
                            presenter.processExchangeCardRequest(bean.changeid,1);
                        }else{
                            presenter.exchangeUserCard(bean.userid,bean.activityid,0,0);
                        }
                    }else{
                        activity.showBusinessCardDialog();
                    }
                }
            });

        }


        @Override
        public void setFollowing(boolean followed) {

        }

        @Override
        public void onExchangeSuccess() {
            // 0 is the sent state, so the redraw shows the unclickable sent label.
            bean.is_exchange = 0;
            getAdapter().notifyItemChanged(getAdapterPosition());
        }

        @Override
        public void onExchangeDenied() {
            // A denied exchange falls back to processing the request by changeid. This is what the
            // click path does when is_other_exchange is 0.
            presenter.processExchangeCardRequest(bean.changeid,1);
        }

        @Override
        public void onRequestProcessed() {
            // 1 is the exchanged state, so the redraw shows the exchanged background with no text.
            bean.is_exchange = 1;
            getAdapter().notifyItemChanged(getAdapterPosition());
        }
    }

    /**
     * May be called after holders exist, since name clicks read the field only when they happen.
     */
    public void setListener(ChatNormolTextBinder.UserClickListener listener){
        this.listener = listener;
    }



}
