/*
 * The builder only stores settings. build() applies them in a fixed order: the theme (falling back
 * to a default when none is set), no title, the content layout and the cancel flags. It then
 * applies the window gravity, margin, size, dim and animations. build(callback) calls the view
 * callback before show(), so texts and listeners are in place for the first frame.
 * setDismissCallback routes dismissals through one OnDismissListener that it installs itself.
 */
package org.lanbenex.qmai.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.lanbenex.qmai.R;

/**
 * A dialog made from a layout id. The builder sets the theme, window animation, gravity, size, dim
 * and cancel behaviour; the views exist as soon as the dialog is built, so the view callback can
 * look them up right away.
 */
public class CommonDialog extends Dialog {

    private DialogDismissCallback dismissCallback;

    /**
     * Private, so dialogs are only created through CommonDialogBuilder.build().
     */
    private CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setDismissCallback(DialogDismissCallback callback) {
        dismissCallback = callback;
        // This replaces any dismiss listener set earlier on this dialog. The field is read at
        // dismiss time, so passing null leaves a listener that does nothing.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }

    public static class CommonDialogBuilder {

        private final Context context;
        private int layoutId;
        private int style;
        private int animationStyle;
        /**
         * When false, build clears the window animations even if an animation style was given.
         */
        private boolean animation = true;
        private int gravity = Gravity.CENTER;
        /**
         * Without setSize, the window keeps the size from the theme.
         */
        private boolean sizeSet = false;
        private int width;
        private int height;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Negative means unset: build then leaves the theme's dim as it is.
         */
        private float dimAmount = -1f;
        private float verticalMargin = 0f;
        private boolean fullWidth = false;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Window enter and exit animations.
         */
        public CommonDialogBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * false turns the window animations off.
         */
        public CommonDialogBuilder setAnimation(boolean animation) {
            this.animation = animation;
            return this;
        }

        /**
         * Theme of the dialog.
         */
        public CommonDialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public CommonDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Width and height in pixels, or ViewGroup.LayoutParams.MATCH_PARENT (-1) / WRAP_CONTENT
         * (-2).
         */
        public CommonDialogBuilder setSize(int width, int height) {
            this.sizeSet = true;
            this.width = width;
            this.height = height;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Dimming behind the dialog, 0 (none) to 1 (black).
         */
        public CommonDialogBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public CommonDialogBuilder setVerticalMargin(float verticalMargin) {
            this.verticalMargin = verticalMargin;
            return this;
        }

        /**
         * true stretches the dialog across the screen width.
         */
        public CommonDialogBuilder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        /**
         * true puts the dialog at the bottom of the screen.
         */
        public CommonDialogBuilder setFromBottom(boolean fromBottom) {
            // false changes nothing, so it does not undo a BOTTOM set earlier. A later setGravity
            // overrides either way.
            if (fromBottom) {
                this.gravity = Gravity.BOTTOM;
            }
            return this;
        }

        /**
         * Makes the dialog without showing it.
         */
        public CommonDialog build() {
            // A style of 0 means setStyle was never called.
            CommonDialog dialog = new CommonDialog(context, style != 0 ? style : R.style.default_dialog_style);
            // This must come before setContentView, as Android requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = gravity;
                params.verticalMargin = verticalMargin;
                if (sizeSet) {
                    params.width = width;
                    params.height = height;
                }
                // Applied after setSize, so it overrides that width but keeps its height. For
                // example, setSize(600, 400) with full width gives MATCH_PARENT by 400.
                if (fullWidth) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // 0 still counts here: it sets FLAG_DIM_BEHIND but gives no visible dimming.
                if (dimAmount >= 0f) {
                    params.dimAmount = dimAmount;
                    params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                }
                // Edits to params only reach the window once they are written back here.
                window.setAttributes(params);
                if (!animation) {
                    // 0 means no window animation at all.
                    window.setWindowAnimations(0);
                } else if (animationStyle != 0) {
                    window.setWindowAnimations(animationStyle);
                }
            }
            // Returned unshown; callers show it themselves.
            return dialog;
        }

        /**
         * Makes the dialog, lets the callback bind its views, and shows it.
         */
        public CommonDialog build(DialogViewCallback callback) {
            // build() has already inflated the layout, so the callback's findViewById calls find
            // the views even though the dialog is not yet shown.
            CommonDialog dialog = build();
            if (callback != null) {
                callback.onViewCreated(dialog);
            }
            // Shown after the callback, so the first frame already has its texts and listeners.
            dialog.show();
            return dialog;
        }

        public interface DialogViewCallback {
            void onViewCreated(CommonDialog dialog);
        }
    }
}
