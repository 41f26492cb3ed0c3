/*
 * Builds a bottom-anchored input bar in code, with no layout file: an EditText that fills the
 * remaining width and a send button beside it, inside a dialog whose window keeps the keyboard
 * open. The horizontal and singleQuestion flags are read while the dialog is built, so they must
 * be set before the fragment is shown. The button and the keyboard's send key both go through
 * send, which passes the trimmed text to the listener and then dismisses. Every dismissal,
 * including that one, reaches onDismissed.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入框弹窗: a text field with a send button at the bottom of the screen, with the keyboard up.
 * Send hands the text to the listener and closes the dialog; closing it in any way tells the
 * listener. setSingleQuestion switches it to asking one question, setHorizontal to the darker
 * look used over the landscape video.
 */
public class KeyboardDialogFragment extends DialogFragment {

    /**
     * Receives the results. onSend is followed by onDismissed for the same dialog, while a tap
     * outside or the back key gives onDismissed alone.
     */
    public interface SendListener {
        void onSend(String text);

        void onDismissed(DialogFragment dialog);
    }

    private SendListener listener;
    private boolean horizontal;
    private boolean singleQuestion;
    /**
     * Set when the content view is built, and send reads it, so it is usable only once the dialog
     * exists.
     */
    private EditText inputText;

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setSingleQuestion(boolean singleQuestion) {
        this.singleQuestion = singleQuestion;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView());
        // A touch above the bar cancels the dialog, and that cancel also reaches onDismissed.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ALWAYS_VISIBLE raises the keyboard together with the dialog. ADJUST_RESIZE shrinks
            // the window above the keyboard so the bottom-anchored bar stays in view.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    private View createContentView() {
        float density = getResources().getDisplayMetrics().density;
        // This is 8 dp converted to pixels, for example 16 px on a screen of density 2.
        int padding = (int) (8 * density);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(horizontal ? Color.parseColor("#CC000000") : Color.WHITE);

        inputText = new EditText(getActivity());
        inputText.setHint(singleQuestion ? "请输入您的问题" : "说点什么吧...");
        inputText.setTextColor(horizontal ? Color.WHITE : Color.parseColor("#333333"));
        inputText.setHintTextColor(Color.parseColor("#999999"));
        inputText.setSingleLine(true);
        inputText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        if (singleQuestion) {
            // Only question mode caps the input, at 100 characters; ordinary messages have no
            // limit here.
            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
        // A width of 0 with weight 1 makes the field take all the width the button leaves.
        root.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button sendButton = new Button(getActivity());
        sendButton.setText(singleQuestion ? "提问" : "发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inputText.requestFocus();
        return root;
    }

    private void send() {
        String text = inputText.getText().toString().trim();
        if (listener != null) {
            listener.onSend(text);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed(this);
        }
    }
}
