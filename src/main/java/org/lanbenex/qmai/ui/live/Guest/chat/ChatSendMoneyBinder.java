/*
 * Renders a money-sending message row: the sender's name, the amount followed by 元, and a tip line
 * whose color depends on the isSelf flag set at construction. Each bind writes the name and the
 * amount, then applies the shadowed or plain styling.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.ChatSendMoneyBean;

/**
 * 处理不同消息媒体的绘制
 */
public class ChatSendMoneyBinder extends ItemViewBinder<ChatSendMoneyBean, ChatSendMoneyBinder.SendMoneytHolder> {

    private boolean isSelf;

    public ChatSendMoneyBinder(boolean isSelf) {
        this.isSelf = isSelf;
    }

    @NonNull
    @Override
    protected SendMoneytHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.chat_type_send_money, parent, false);
        return new SendMoneytHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SendMoneytHolder holder, @NonNull ChatSendMoneyBean item) {
        // The amount is joined to 元 by string concatenation, so a money value of 20 shows as
        // "20元".
        holder.tvMoney.setText(item.money+"元");
        holder.tvName.setText(item.name);
        // Shadowed variant: a white tip and a black 2-pixel shadow on all three texts. The plain
        // variant only sets the tip color and leaves the name and amount colors unchanged.
        if (isSelf) {
            holder.tip.setTextColor(holder.itemView.getResources().getColor(R.color.white));
            holder.tvName.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
            holder.tip.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
            holder.tvMoney.setShadowLayer(2, 2, 2, Color.parseColor("#ff000000"));
        } else {
            holder.tip.setTextColor(holder.itemView.getResources().getColor(R.color.message_list_v_text));
        }

    }

    /**
     * Inner holder. ButterKnife.bind fills its three annotated fields from the row view in the
     * constructor.
     */
    class SendMoneytHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_tip)
        TextView tip;

        public SendMoneytHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
