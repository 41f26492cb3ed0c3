/*
 * Binds profit records to rows with the payer's circular avatar, one colored line made of the
 * nickname plus "打赏您" followed by the amount, and a date-time stamp. The base adapter is raw, so
 * convert casts every item to GiftRecordBean.ProfitResultEntity.ProfitListEntity. Both formatters
 * are built once and reused by every row through formatTime.
 */
package org.lanbenex.qmai.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.GiftRecordBean;
import org.lanbenex.qmai.wxapi.MoneyFormatter;

public class PayRecordAdapter  extends BaseQuickAdapter{

    private RequestManager glide;
    private Context context;
    /**
     * Uses the default locale and time zone, so the same record shows different clock times on
     * devices in different zones.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertPayRecord(helper , (GiftRecordBean.ProfitResultEntity.ProfitListEntity)item);
    }

    public PayRecordAdapter(Context context , RequestManager glide){
        super(R.layout.item_pay_record);
        this.context = context;
        this.glide = glide;
    }

    /**
     * timeMillis is epoch milliseconds; for example, 0 in a UTC zone gives "01-01" with dayFormat
     * and "00:00" with timeFormat.
     */
    public String formatTime(SimpleDateFormat pattern , long timeMillis) {
        return pattern.format(new Date(timeMillis));
    }

    protected void convertPayRecord(BaseViewHolder helper, GiftRecordBean.ProfitResultEntity.ProfitListEntity item) {
        ImageView mIvIcon = helper.getView(R.id.iv_icon);

        ImageLoader imageLoader = new ImageLoader.Builder()
                .setThumbnailUrl(item.getU_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(mIvIcon)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, glide, imageLoader);

        String name = item.getU_nickname() + "打赏您";
        // An amount of 0 gives an empty string, so the line ends right after the name text.
        String money = (item.getP_amount() == 0 ? "" : MoneyFormatter.format((long) item.getP_amount()));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString purple = new SpannableString(name);
        SpannableString green = new SpannableString(money);
        ForegroundColorSpan purple_ = new ForegroundColorSpan(Color.parseColor("#FF4A54"));

        // Each span covers the whole of its piece, the name in #FFFFFF and the amount in the other
        // parsed color; appending the pieces to the builder keeps each color on its own text.
        purple.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, purple.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        green.setSpan(purple_, 0, green.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  //SPAN_INCLUSIVE_EXCLUSIVE 用于定义当在边缘加入新的文字时是否需要包含这些新加入的文字
        builder.append(purple);
        builder.append(green);

        helper.setText(R.id.tv_money, builder);
        // Day then time from the same timestamp, joined by a space, for example "03-15 14:30".
        helper.setText(R.id.tv_time, formatTime(dayFormat ,item.getP_time()) + " " + formatTime(timeFormat ,item.getP_time()));

    }

}
