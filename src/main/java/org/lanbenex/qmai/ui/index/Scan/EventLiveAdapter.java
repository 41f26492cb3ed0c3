/*
 * Shows each live event as an item_event_live row. The row holds the event theme, its start time
 * formatted as month-day hour:minute, and a check icon that appears only for the item marked as
 * chosen. convert is the adapter callback, and it hands off to bindEventLive, which does the
 * binding.
 */
package org.lanbenex.qmai.ui.index.Scan;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.DateTimeUtils;
import org.lanbenex.qmai.model.EventLivebean;

/**
 * Every item is an EventLivebean.LiveInfoBean.
 */
public class EventLiveAdapter extends BaseQuickAdapter<EventLivebean.LiveInfoBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, EventLivebean.LiveInfoBean livebean) {
        bindEventLive(baseViewHolder, livebean);
    }

    public EventLiveAdapter() {
        super(R.layout.item_event_live);
    }

    protected void bindEventLive(BaseViewHolder holder, EventLivebean.LiveInfoBean eventLivebean) {
        holder.setText(R.id.tv_event_name, eventLivebean.getA_theme());
        String formatWithPattern = DateTimeUtils.formatWithPattern(eventLivebean.getA_start_time(), "MM-dd HH:mm");
        holder.setText(R.id.tv_event_time, formatWithPattern);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_event_chose);
        // Both branches set the visibility because rows are recycled, so a reused view could keep
        // the previous item's icon. GONE also frees the icon's space when the item is not chosen.
        if (eventLivebean.isChose()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

    }

}
