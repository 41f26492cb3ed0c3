package org.lanbenex.qmai.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group over several rows: the CompoundButtons (RadioButtons) anywhere inside it, also in
 * nested layouts, form one group in which only one is checked. Checking one reports its id.
 */
public class MutiyGroup extends LinearLayout {

    public interface CheckedChangeListener {
        void onCheckedChanged(MutiyGroup group, int checkedId);
    }

    private final List<CompoundButton> buttons = new ArrayList<>();
    private CheckedChangeListener checkedChangeListener;
    private int checkedId = View.NO_ID;
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (updating || !isChecked) {
                return;
            }
            check(button.getId(), true);
        }
    };

    public MutiyGroup(Context context) {
        super(context);
    }

    public MutiyGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectButtons(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        collectButtons(child);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Checks the button with this id (an unknown id unchecks all) without telling the listener.
     */
    public void setCheckWithoutNotif(int id) {
        check(id, false);
    }

    /**
     * Unchecks every button without telling the listener.
     */
    public void clearCheck() {
        check(View.NO_ID, false);
    }

    private void check(int id, boolean notify) {
        updating = true;
        for (CompoundButton button : buttons) {
            button.setChecked(id != View.NO_ID && button.getId() == id);
        }
        updating = false;
        checkedId = id;
        if (notify && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void collectButtons(View view) {
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            if (!buttons.contains(button)) {
                buttons.add(button);
                button.setOnCheckedChangeListener(buttonListener);
                if (button.isChecked()) {
                    // The first button checked in the layout stays; later ones are unchecked.
                    if (checkedId == View.NO_ID) {
                        checkedId = button.getId();
                    } else {
                        updating = true;
                        button.setChecked(false);
                        updating = false;
                    }
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i));
            }
        }
    }
}
