/*
 * Binds card entries into list rows: a circular avatar loaded from a thumbnail URL, a verification
 * badge, and the name, position and company texts. Every bind registers six child views for
 * clicks, so the host's `OnItemChildClickListener` receives them with the row position. The
 * constructor's context and Glide manager are shared by every avatar load.
 */
package org.lanbenex.qmai.ui.me.mycard.card_request;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.baselib.Imageloader.bender.ImageLoader;
import org.lanbenex.baselib.Imageloader.ImageLoaderHelper;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.CardlistEntity;

public class CardListAdapter extends BaseQuickAdapter<CardlistEntity, BaseViewHolder> {

    /**
     * Shared by every avatar load so they go through one Glide manager.
     */
    private RequestManager glideManager;
    Context context;

    public CardListAdapter(Context context, RequestManager glideManager) {
        // Rows inflate `item_card_list`, which must hold all the ids bound below.
        super(R.layout.item_card_list);
        this.context = context;
        this.glideManager = glideManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardlistEntity item) {
        convertCard(helper, item);
    }

    protected void convertCard(BaseViewHolder helper, CardlistEntity item) {
        ImageView face = helper.getView(R.id.iv_icon);
        // Only a thumbnail URL is set, and the `CIRCLE` load type is passed by ordinal.
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setThumbnailUrl(item.getU_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(face).build();
        ImageLoaderHelper.getInstance().loadImage(context, glideManager, imageLoader);

        ImageView isAuth = helper.getView(R.id.tv_is_auth);

        // badge for personal (0) or company verification
        if (item.getU_auth_state() == 3){
            // The badge shows only when `u_auth_state` is exactly 3; any other state hides it.
            helper.setVisible(R.id.tv_is_auth,true);
            if (item.getU_auth_type() == 0)
                isAuth.setBackgroundResource(R.drawable.img_persion_small);
            else
                isAuth.setBackgroundResource(R.drawable.img_company_small);
        }else
            helper.setVisible(R.id.tv_is_auth,false);



        helper.setText(R.id.tv_name, item.getCard_name_cn());

        helper.setText(R.id.tv_job, item.getCard_position());
        helper.setText(R.id.tv_company, item.getCard_company());

        // Listeners are re-registered on each bind. Clicks on these ids reach whoever set the
        // adapter's item-child listener, not this class.
        helper.addOnClickListener(R.id.iv_icon);
        helper.addOnClickListener(R.id.call);
        helper.addOnClickListener(R.id.video);
        helper.addOnClickListener(R.id.email);
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.rl_main);


    }
}
