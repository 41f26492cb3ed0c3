/*
 * Shows each stored search-history string as the text of one item_search_hostroy row, with the
 * row's parent registered for child clicks.
 */
package org.lanbenex.qmai.ui.index.home.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.qmai.R;

public class HistoryAdapter extends BaseQuickAdapter {
    public HistoryAdapter() {
        super(R.layout.item_search_hostroy);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw item is cast to String, so the data list must hold only strings.
        convertHistory(helper, (String) item);

    }

    protected void convertHistory(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        helper.addOnClickListener(R.id.ll_item_parent);
    }
}
