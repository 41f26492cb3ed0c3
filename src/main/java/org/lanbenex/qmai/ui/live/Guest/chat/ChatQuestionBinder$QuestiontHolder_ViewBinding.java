/*
 * Connects a QuestiontHolder to its one tip TextView. The constructor looks the view up by id and
 * throws if it is missing or not a TextView. unbind sets the view and the target to null, so a
 * second unbind throws.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ChatQuestionBinder$QuestiontHolder_ViewBinding<T extends ChatQuestionBinder.QuestiontHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChatQuestionBinder$QuestiontHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tip = null;

    this.target = null;
  }
}
