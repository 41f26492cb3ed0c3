/*
 * Binds each document entry to a row with a file-type icon chosen from its extension,
 * download-state controls, current and struck-through original prices, download count and size.
 * The base adapter is raw, so convert casts every item to Doc_Bean.FilelistEntity, and any other
 * item type throws ClassCastException. The item's type value decides which one of three frames
 * shows, and the download progress is applied only in the downloading case. Taps on the start and
 * cancel frames go to the base adapter's child-click listener.
 */
package org.lanbenex.qmai.ui.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.FileUtils;
import org.lanbenex.qmai.model.Doc_Bean;
import org.lanbenex.qmai.ui.widget.CircleProgressView;
import org.lanbenex.qmai.wxapi.MoneyFormatter;

public class DocListAdapter  extends BaseQuickAdapter{

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertDoc(helper , (Doc_Bean.FilelistEntity)item);
    }

    public DocListAdapter(Context context){
        super(R.layout.item_doc_list);
        this.context = context;
    }

    protected void convertDoc(BaseViewHolder helper, Doc_Bean.FilelistEntity item) {
        CircleProgressView progressView = helper.getView(R.id.progress);
        // These are substring tests checked in order, so the first match wins: "pptx" gets the ppt
        // icon and "docx" the word icon. Anything unmatched, including an empty extension, falls
        // to the picture icon, while a null extension throws.
        if(item.getFile_extension().contains("ppt")){
            helper.setImageResource(R.id.iv_doc , R.drawable.ppt);
        }else if(item.getFile_extension().contains("xls")){
            helper.setImageResource(R.id.iv_doc , R.drawable.exl);
        }else if(item.getFile_extension().contains("pdf")){
            helper.setImageResource(R.id.iv_doc , R.drawable.pdf);
        }else if(item.getFile_extension().contains("txt")){
            helper.setImageResource(R.id.iv_doc , R.drawable.txt);
        }else if(item.getFile_extension().contains("doc")){
            helper.setImageResource(R.id.iv_doc , R.drawable.word);
        }else {
            helper.setImageResource(R.id.iv_doc , R.drawable.pic);
        }


        // Type -1 shows the start frame, 0 the ok frame, and 1 the cancel frame plus progress. Any
        // other value changes none of the three, so a recycled row keeps whatever the previous
        // item left visible.
        switch (item.getType()){
            case -1:
                helper.setVisible(R.id.fl_start_down, true);
                helper.setVisible(R.id.fl_cancle, false);
                helper.setVisible(R.id.fl_ok, false);
                break;
            case 0:
                helper.setVisible(R.id.fl_ok, true);
                helper.setVisible(R.id.fl_start_down, false);
                helper.setVisible(R.id.fl_cancle, false);
                break;
            case 1:
                helper.setVisible(R.id.fl_start_down, false);
                helper.setVisible(R.id.fl_ok, false);
                helper.setVisible(R.id.fl_cancle, true);
                progressView.setProgress(item.getProgress());
                break;
        }
        helper.setText(R.id.tv_doc_name , item.getFile_name());
        // A pay flag of 0 shows the "免费" label in one color and hides the purchased tag. Any other
        // flag shows the actual price through MoneyFormatter with "元" in another color, and shows
        // the purchased tag only when is_buy is 1.
        if(item.getFile_is_pay() == 0){
            helper.setText(R.id.tv_doc_money , "免费");
            helper.setTextColor(R.id.tv_doc_money , context.getResources().getColor(R.color.message_list_v_job));
            helper.setVisible(R.id.tv_had_pay,false);
        }else {
            helper.setTextColor(R.id.tv_doc_money , context.getResources().getColor(R.color.main_red));
            helper.setText(R.id.tv_doc_money , MoneyFormatter.format(item.getFile_price_actual()) + "元");
            if(item.getIs_buy()==1){
                helper.setVisible(R.id.tv_had_pay,true);
            }else {
                helper.setVisible(R.id.tv_had_pay,false);
            }
        }
        TextView tv_doc_yuanjia = helper.getView(R.id.tv_doc_yuanjia);
        // setFlags replaces all of the paint's flags, so only strike-through and anti-aliasing
        // stay set on this view.
        tv_doc_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_doc_yuanjia.setText(MoneyFormatter.format(item.getFile_price_original()));
        // An original price of 0 or less removes the field with GONE, so it takes no space.
        if(item.getFile_price_original()<=0){
            tv_doc_yuanjia.setVisibility(View.GONE);
        }else {
            tv_doc_yuanjia.setVisibility(View.VISIBLE);
        }
        // The download count gets a "次" suffix; the byte size is turned into readable text by
        // FileUtils.formatFileSize.
        helper.setText(R.id.tv_down_num , item.getFile_download_number() + "次");
        helper.setText(R.id.tv_doc_size , FileUtils.formatFileSize(item.getFile_size()));
        helper.addOnClickListener(R.id.fl_start_down);
        helper.addOnClickListener(R.id.fl_cancle);
    }

}
