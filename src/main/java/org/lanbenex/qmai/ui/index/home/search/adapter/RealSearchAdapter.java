/*
 * Lists users as item_real_search rows that show only each user's nickname.
 */
package org.lanbenex.qmai.ui.index.home.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.FansAndWatcherBean;

public class RealSearchAdapter extends BaseQuickAdapter {
    public RealSearchAdapter() {
        super(R.layout.item_real_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw item is cast to FansAndWatcherBean.ListResultBean, so any other element type
        // throws ClassCastException during binding.
        FansAndWatcherBean.ListResultBean listResultBean = (FansAndWatcherBean.ListResultBean) item;
        convertUserName(helper, listResultBean);
    }

    protected void convertUserName(BaseViewHolder helper, FansAndWatcherBean.ListResultBean item) {
        helper.setText(R.id.tv_content, item.getF_u_nickname());
    }
}
