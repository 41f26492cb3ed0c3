/*
 * Renders the welcome row shown when a user enters, with an optional prompt to submit a business
 * card. onBindViewHolder first styles all four views from the isSelf flag, then writes the welcome
 * text with the name in bold. The prompt row is shown only when isAuth is not 1. The auth button's
 * click listener is set once per holder and forwards clicks to the ChatCallback passed to the
 * constructor.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.CenteredImageSpan;
import org.lanbenex.qmai.model.MessageSelfComeBean;

/**
 * 处理不同消息媒体的绘制
 */
public class ChatSelfComeTextBinder extends ItemViewBinder<MessageSelfComeBean, ChatSelfComeTextBinder.ViewHolder> {

    public ChatSelfComeTextBinder(boolean isSelf, ChatCallback listener) {
        this.isSelf = isSelf;
        this.authListener = listener;
    }

    /**
     * Left package-visible so the inner ViewHolder can reach it. It is read each time the auth
     * button is clicked.
     */
    ChatCallback authListener;
    private boolean isSelf;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_msg_self_come, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MessageSelfComeBean item) {
        // Shadowed variant: tinted backgrounds, white button text, pinkish name and tip colors,
        // and a black shadow on the name and tip. The plain variant below sets no shadow.
        if (isSelf) {
            holder.mRlAuth.setBackgroundResource(R.drawable.shape_message_self_come_bg_h);
            holder.mTvName.setBackgroundResource(R.drawable.shape_message_self_come_bg_h);
            holder.mTvName.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
            holder.mBtnAuth.setBackgroundResource(R.drawable.img_send_card_small_white);
            holder.mBtnAuth.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvName.setTextColor(Color.parseColor("#ff9696"));
            holder.tip.setTextColor(Color.parseColor("#ff9696"));
            holder.tip.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
        } else {
            holder.mRlAuth.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_message_self_come_bg));
            holder.mTvName.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_message_self_come_bg));
            holder.mBtnAuth.setBackgroundResource(R.drawable.img_send_card_small);
            holder.mBtnAuth.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_red));
            holder.mTvName.setTextColor(Color.parseColor("#b38989"));
            holder.tip.setTextColor(Color.parseColor("#b38989"));
        }
        SpannableString name = new SpannableString("欢迎" + item.name + "进入现场");
        // The bold span starts at index 2, after 欢迎, and ends at the length minus 4, before 进入现场,
        // so only the name is bold. For name abc, the text has length 9 and the span covers 2 to
        // 5.
        name.setSpan(new StyleSpan(Typeface.BOLD), 2, name.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.mTvName.setText(name);

        // An isAuth of 1 hides the whole prompt row. Any other value shows the row and fills in
        // the tip.
        if (item.isAuth == 1) {
            holder.mRlAuth.setVisibility(View.GONE);
        } else {
            holder.mRlAuth.setVisibility(View.VISIBLE);
            //消息小图标
            CenteredImageSpan iconSpan = new CenteredImageSpan(holder.itemView.getContext(), R.drawable.img_message_notify);
            SpannableString iconSs = new SpannableString("  您还没开通名片盒功能,请先提交您的个人名片以方便结识更多人脉。");
            // The icon replaces the first of the two leading spaces; the second space keeps a gap
            // before the text.
            iconSs.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tip.setText(iconSs);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.btn_auth)
        TextView mBtnAuth;
        @BindView(R.id.tip)
        TextView tip;
        @BindView(R.id.rl_auth)
        RelativeLayout mRlAuth;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once when the holder is created rather than on each bind, because the click
            // action does not depend on the item.
            mBtnAuth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authListener.onChatEvent();
                }
            });
        }
    }
}
