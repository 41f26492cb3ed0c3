/*
 * Binds each Local_Doc_bean to one item_local_doc row. A row shows an icon chosen from the item's
 * getFileHouzhui text, plus its name, activity name, hoster and size, and a tap toggles between
 * tv_from and ll_from. Clicks on the delete button and on the main area are registered as child
 * clicks, so the owning activity's item-child listener handles them.
 */
package org.lanbenex.qmai.ui.me.mydoc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.Local_Doc_bean;

public class LocalDocAdapter extends BaseQuickAdapter<Local_Doc_bean, BaseViewHolder> {
    public LocalDocAdapter() {
        super(R.layout.item_local_doc);
    }
    @Override
    protected void convert(BaseViewHolder helper, Local_Doc_bean item) {
        // Checks run in this order and use substring matching, so "pptx" gets the ppt icon and
        // "docx" the word icon. Text matching none of the five falls back to the pic icon.
        if (item.getFileHouzhui().contains("ppt")){
            helper.setImageResource(R.id.iv_doc_cover,R.drawable.ppt);
        }else if (item.getFileHouzhui().contains("xls")){
            helper.setImageResource(R.id.iv_doc_cover,R.drawable.exl);
        }else if (item.getFileHouzhui().contains("pdf")){
            helper.setImageResource(R.id.iv_doc_cover,R.drawable.pdf);
        }else if (item.getFileHouzhui().contains("txt")){
            helper.setImageResource(R.id.iv_doc_cover,R.drawable.txt);
        }else if (item.getFileHouzhui().contains("doc")){
            helper.setImageResource(R.id.iv_doc_cover,R.drawable.word);
        }else {
            helper.setImageResource(R.id.iv_doc_cover,R.drawable.pic);
        }
        helper.setText(R.id.tv_file_name,item.getFileName());
        helper.setText(R.id.tv_file_act_name,"[活动] "+item.getFileActName());
        helper.setText(R.id.tv_file_hoster,item.getFileHoster());
        helper.setText(R.id.file_size,item.getFileSize());
        // These are final locals because the two listeners below each swap the visibility of both
        // views; convert installs fresh listeners on every bind.
        final TextView tvFrom = (TextView) helper.getView(R.id.tv_from);
        final LinearLayout llFrom = (LinearLayout) helper.getView(R.id.ll_from);
        helper.getView(R.id.tv_from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFrom.setVisibility(View.VISIBLE);
                tvFrom.setVisibility(View.GONE);
            }
        });
        helper.getView(R.id.ll_from).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFrom.setVisibility(View.GONE);
                tvFrom.setVisibility(View.VISIBLE);
            }
        });
        // Delete and main-area clicks go to the listener set through setOnItemChildClickListener,
        // which tells them apart by view id.
        helper.addOnClickListener(R.id.btn_del);
        helper.addOnClickListener(R.id.main);
    }
}
