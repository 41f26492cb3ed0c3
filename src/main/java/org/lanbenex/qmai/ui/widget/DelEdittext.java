/*
 * Adds a clear button to an AppCompat text field. A self-drawn grey disc with a white cross sits
 * in the right compound-drawable slot, but only while the field has focus and holds text. Text
 * changes and focus changes both recompute this. A touch released over the icon's horizontal span
 * empties the field and consumes the event; every other touch goes to the normal editor handling.
 * The left, top and bottom compound drawables are kept as they were.
 */
package org.lanbenex.qmai.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; tapping the
 * icon empties the field.
 */
public class DelEdittext extends AppCompatEditText {

    private final Drawable clearIcon;

    public DelEdittext(Context context) {
        this(context, null);
    }

    public DelEdittext(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default keeps the platform's edit-text look when the view
        // is inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DelEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon is 18dp in pixels, for example 54 on a density-3 screen. setBounds is required
        // because setCompoundDrawables draws each drawable with the bounds already set on it.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearIcon = new ClearDrawable();
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs for every edit, including setText(""), so clearing the field also
                // hides the icon.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state for any text the constructor already put in the field.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Called from the super constructor through setText before clearIcon exists.
        if (clearIcon == null) {
            return;
        }
        // Both conditions must hold. A focused but empty field, or an unfocused field with text,
        // shows no icon.
        boolean visible = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The slots are left, top, right and bottom. Only the right slot is replaced.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The == comparison checks that the icon is currently shown, so a tap in that area while
        // it is hidden goes to the editor as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon) {
            // Only x is tested, across the full height of the view. Example: width 300,
            // paddingRight 10 and an icon 54 wide give a hit span from 236 to 290.
            int iconStart = getWidth() - getPaddingRight() - clearIcon.getBounds().width();
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Consumes the release so the editor does not also handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The radius is half the shorter side. Each arm of the cross reaches r/2.5 from the
            // centre on both axes with a stroke of r/4; for example, r 27 gives arms reaching 10.8
            // and a stroke of 6.75.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#BBBBBB"));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 4);
            float d = r / 2.5f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the corners outside the disc are left unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
