/*
 * Binds audience questions to rows with the asker's circular avatar, the question text, the
 * asker's name after "提问来自 ", and an auth badge. Taps on the two buttons go to the base adapter's
 * child-click listener. The base adapter is raw, so convert casts every item to
 * QuestionListBean.QuestionlistEntity.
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
import org.lanbenex.qmai.model.QuestionListBean;

public class QuestionListAdapter  extends BaseQuickAdapter{

    private RequestManager glide;
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertQuestion(helper , (QuestionListBean.QuestionlistEntity)item);
    }

    public QuestionListAdapter(Context context , RequestManager glide){
        super(R.layout.item_question_list);
        this.context = context;
        this.glide = glide;
    }

    protected void convertQuestion(BaseViewHolder helper, QuestionListBean.QuestionlistEntity item) {

        ImageView mIvIcon = helper.getView(R.id.iv_icon);
        ImageLoader imageLoader = new ImageLoader.Builder()
                .setThumbnailUrl(item.getU_icon())
                .setLoadType(ImageLoader.LOAD_TYPE.CIRCLE.ordinal())
                .setTarget(mIvIcon)
                .build();
        ImageLoaderHelper.getInstance().loadImage(context, glide, imageLoader);
        helper.setText(R.id.tv_question , item.getAq_content());
        helper.setText(R.id.tv_name , "提问来自 " + item.getU_nickname());
        helper.addOnClickListener(R.id.btn_cancles);
        helper.addOnClickListener(R.id.btn_ok);

        // The badge background is set on this view directly, while its visibility goes through the
        // helper using the same id.
        ImageView iv_auth_state = helper.getView(R.id.iv_auth_state);
        // Only auth state 3 shows the badge; auth type 0 picks one drawable and any other type the
        // other. Every other state hides it, which resets recycled rows.
        if(item.getU_auth_state()==3){
            helper.setVisible(R.id.iv_auth_state ,true);
            if(item.getU_auth_type()==0){
                iv_auth_state.setBackgroundResource(R.drawable.img_persion_question);
            }else {
                iv_auth_state.setBackgroundResource(R.drawable.img_company_question);
            }
        }else {
            helper.setVisible(R.id.iv_auth_state ,false);
        }
    }

}
