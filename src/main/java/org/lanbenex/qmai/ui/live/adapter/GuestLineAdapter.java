/*
 * Binds guest entries to rows with a circular avatar, nickname and a partner tag, plus accept and
 * decline buttons whose taps go to the base adapter's child-click listener. The base adapter is
 * raw, so convert casts every item to GuestLineBean.
 */
package org.lanbenex.qmai.ui.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.GuestLineBean;

public class GuestLineAdapter  extends BaseQuickAdapter{


    private RequestManager glide;
    private Context context;
    /**
     * Overwritten on every bind, so it only ever holds the most recently built request.
     */
    private ImageLoader loader;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertGuestLine(helper , (GuestLineBean)item);
    }

    public GuestLineAdapter(Context context , RequestManager glide){
        super(R.layout.item_guest_line);
        this.context = context;
        this.glide = glide;
    }

    protected void convertGuestLine(BaseViewHolder helper, GuestLineBean item) {
        ImageView mIvIcon = helper.getView(R.id.iv_icon);
        // When userinfo is null, the avatar and name are left untouched, so a recycled row keeps
        // the previous guest's picture and nickname.
        if(item.getUserinfo()!=null){
            loader = new ImageLoader.Builder()
                    .setThumbnailUrl(item.getUserinfo().getIcon())
                    .setPlaceholder(R.drawable.icon_photo)
                    .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                    .setTarget(mIvIcon)
                    .build();
            ImageLoaderHelper.getInstance().loadImage(context, glide, loader);
            helper.setText(R.id.tv_name , item.getUserinfo().getU_nickname());
        }

        // The tag shows only when userinfo is present and its partner flag is true; otherwise it
        // is hidden, which resets recycled rows.
        if(item.getUserinfo()!=null && item.getUserinfo().getIs_parnter()){
            helper.setVisible(R.id.tv_is_yuhui,true);
        }else {
            helper.setVisible(R.id.tv_is_yuhui,false);
        }

        // Both buttons are registered even when userinfo is null.
        helper.addOnClickListener(R.id.btn_ok);
        helper.addOnClickListener(R.id.btn_cancle);
    }

}
