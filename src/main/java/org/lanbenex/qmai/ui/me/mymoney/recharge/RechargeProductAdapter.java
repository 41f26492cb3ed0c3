/*
 * Binds recharge products into a list of radio rows where at most one row is checked. That row is
 * the one whose adapter position equals selectedPosition, and selectPosition changes it before
 * redrawing every row.
 */
package org.lanbenex.qmai.ui.me.mymoney.recharge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.ProductlistEntity;

public class RechargeProductAdapter extends BaseQuickAdapter {

    /**
     * -1 matches no adapter position, so no row starts checked.
     */
    int selectedPosition = -1;
    boolean firstLoad = true;
    public RechargeProductAdapter() {
        super(R.layout.item_recharge_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindProduct(helper, (ProductlistEntity)o);
    }

    protected void bindProduct(BaseViewHolder helper, ProductlistEntity item) {
        helper.setText(R.id.rb, item.getP_name());
        // Every row is rebound after a selection, so the previously checked row is cleared here.
        helper.setChecked(R.id.rb, selectedPosition == helper.getAdapterPosition());
        helper.addOnClickListener(R.id.rb);
    }

    public void selectPosition(int position){

        firstLoad = false;
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
