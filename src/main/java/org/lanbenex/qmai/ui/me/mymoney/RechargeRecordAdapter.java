/*
 * Renders transaction history rows with the item_recharge_record layout. For each entry, convert
 * hands off to bindOrderItem. That method formats the timestamp as date plus time and maps the
 * numeric type code to a label through typeNames. It also picks the amount's sign and color from
 * the same type code and shows a status image only for withdrawals.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.JiaoYiBean;
import org.lanbenex.qmai.wxapi.MoneyFormatter;

public class RechargeRecordAdapter extends BaseQuickAdapter<JiaoYiBean.OrderlistEntity,BaseViewHolder> {
    private Context context;
    /**
     * These formatters are reused for every row: time prints as 24-hour hours:minutes, date as
     * month-day, both in the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    public RechargeRecordAdapter(Context context) {
        super(R.layout.item_recharge_record);
        this.context = context;
    }

     /**
      * time is read as milliseconds since the epoch, as Date(long) expects.
      */
     public String formatTime(SimpleDateFormat format, long time) {
        return format.format(new Date(time));
    }
    @Override
    protected void convert(BaseViewHolder helper, JiaoYiBean.OrderlistEntity item) {
        bindOrderItem(helper, item);
    }

    /**
     * The array is indexed directly by o_type, so index 0 is blank and valid codes run from 1 to
     * 13; any other code throws ArrayIndexOutOfBoundsException.
     */
    private String[] typeNames={"","充值","提现","打赏主办方","购买活动","购买文档","购买会员","活动收入","文档收入","打赏收入","导播台使用","购买存储空间","升级名片","活动流量"};

    protected void bindOrderItem(BaseViewHolder holder, JiaoYiBean.OrderlistEntity item) {
        // Both parts come from the same o_time, joined by two spaces.
        holder.setText(R.id.times, formatTime(dateFormat,item.getO_time()) + "  " + formatTime(timeFormat,item.getO_time()));
        holder.setText(R.id.tv_domain, typeNames[item.getO_type()]);

        // Types 1, 7, 8 and 9 are the ones given a "+" by getSignByType, so the red color and the
        // plus sign stay in step only while both lists match.
        if (item.getO_type()==1||item.getO_type()==7||item.getO_type()==9||item.getO_type()==8){
            holder.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.main_red));
        }else {
            holder.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.font_color));
        }

        // For example, type 7 yields "+" followed by MoneyFormatter's text for the actual amount
        // and then "元".
        holder.setText(R.id.tv_money,getSignByType(item.getO_type()) + MoneyFormatter.format(item.getO_actual_amount()) + "元");

        // Only type 2 shows the status image. State 2 gets the failure image and state 1 the
        // pending image. Any other state clears the image with resource 0.
        if (item.getO_type()==2) {
            holder.setVisible(R.id.tv_state,true);
            if (item.getO_state()==2){
                holder.setImageResource(R.id.tv_state, R.drawable.img_pay_fail);
            }else if (item.getO_state()==1){
                holder.setImageResource(R.id.tv_state,R.drawable.img_withdraw_loading);
            }else {
                holder.setImageResource(R.id.tv_state,0);
            }
        }else {
            holder.setVisible(R.id.tv_state,false);
        }

    }

    /**
     * Every code outside 1, 7, 8 and 9 falls to "-", including 0 and unknown values.
     */
    public String getSignByType(int type) {
        if (type==1||type==7||type==8||type==9){
            return "+";
        }else {
            return "-";
        }
    }
}
