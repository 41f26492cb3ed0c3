/*
 * Renders a question message as a single styled line in a TextView. onBindViewHolder builds a
 * SpannableStringBuilder from an icon, the asker's name, a fixed phrase chosen by the sender's
 * role, and the question text. The question is colored according to the isSelf flag, and the
 * result is set on the holder's tip view.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.CenteredImageSpan;
import org.lanbenex.qmai.model.ChatQuestionBean;

/**
 * 处理不同消息媒体的绘制
 * <p>
 * 这里绘制的提问信息
 */
public class ChatQuestionBinder extends ItemViewBinder<ChatQuestionBean, ChatQuestionBinder.QuestiontHolder> {

    /**
     * When true, rows use the shadowed background, a text shadow and white question text.
     */
    private boolean isSelf;

    public ChatQuestionBinder(boolean isSelf) {
        this.isSelf = isSelf;
    }

    @NonNull
    @Override
    protected QuestiontHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_msg_question, parent, false);
        return new QuestiontHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuestiontHolder holder, @NonNull ChatQuestionBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //消息小图标
        CenteredImageSpan iconSpan = new CenteredImageSpan(holder.itemView.getContext(), R.drawable.img_message_notify);
        // Two spaces: the first is replaced by the icon image, and the second leaves a gap before
        // the name.
        SpannableString iconSs = new SpannableString("  ");
        // The span covers index 0 to 1, so only the first space shows the icon.
        iconSs.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //样式设置
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.message_list_v_text));
        ForegroundColorSpan colorSpanWhite = new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.white));
        //动态名字和动作
        SpannableString nameSs = new SpannableString(item.name);
        SpannableString actionObject = new SpannableString("向");
        SpannableString actionSubject = new SpannableString("主办方");
        SpannableString actionToSubject = new SpannableString("发出提问：");
        SpannableString actionToMe = new SpannableString("向您提问：");
        SpannableString getContent = new SpannableString(item.question);
        // The background and the question color follow isSelf. The shadowed case also puts a black
        // shadow on the whole tip text; the plain case sets no shadow.
        if (isSelf) {
            holder.tip.setBackgroundResource(R.drawable.shape_message_self_come_bg_h);
            holder.tip.setShadowLayer(2,2,2, Color.parseColor("#ff000000"));
            // The color span runs over the whole question, for example 0 to 6 for a six-character
            // question. The name and the fixed phrases keep the TextView's own color.
            getContent.setSpan(colorSpanWhite, 0, item.question.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            holder.tip.setBackgroundResource(R.drawable.shape_message_self_come_bg);
            getContent.setSpan(colorSpan, 0, item.question.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Roles 0 and 1 read as the name, then 向主办方发出提问：, then the question. Every other role
        // reads as the name, then 向您提问：, then the question. For name abc and question xyz, the
        // first form gives the icon followed by "abc向主办方发出提问：xyz".
        if (item.role == 0||item.role == 1){
            builder.append(iconSs);
            builder.append(nameSs);
            builder.append(actionObject);
            builder.append(actionSubject);
            builder.append(actionToSubject);
            builder.append(getContent);
        }else {
            builder.append(iconSs);
            builder.append(nameSs);
            builder.append(actionToMe);
            builder.append(getContent);
        }

        holder.tip.setText(builder);
    }

    class QuestiontHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tip)
        TextView tip;

        public QuestiontHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
