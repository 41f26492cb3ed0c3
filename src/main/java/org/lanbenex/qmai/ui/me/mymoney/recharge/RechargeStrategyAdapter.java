/*
 * Shows recharge strategies as radio rows whose checked state comes only from each entity's
 * isChecked flag. The adapter keeps no selection of its own, so selection changes through the
 * entities and a refresh.
 */
package org.lanbenex.qmai.ui.me.mymoney.recharge;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.model.StrategyinfoEntity;

public class RechargeStrategyAdapter extends BaseQuickAdapter {

    public RechargeStrategyAdapter() {
        super(R.layout.item_recharge_strategy);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindStrategy(helper, (StrategyinfoEntity)o);
    }

    protected void bindStrategy(BaseViewHolder helper, StrategyinfoEntity item) {

        RadioButton radioButton = helper.getView(R.id.rb_strategy);
        // Both branches set the state explicitly because a recycled holder keeps the previous
        // row's checked state.
        if(item.isChecked()){
            helper.setChecked(R.id.rb_strategy,true);
        }else{
            helper.setChecked(R.id.rb_strategy,false);
        }
        helper.setText(R.id.rb_strategy,item.getStgy_desc());
        // Clicks on the radio are reported as item child clicks rather than item clicks.
        helper.addOnClickListener(R.id.rb_strategy);
    }
}
