/*
 * Binds the sign-in screen's calendar container and two count texts into a
 * ZimSignInActivity_keyuan and forwards back clicks to its onClick. unbind nulls the three fields,
 * removes the back listener and clears target, after which another unbind throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class SignInActivityBinding<T extends ZimSignInActivity_keyuan> implements Unbinder {
  protected T target;

  private View viewBack;

  public SignInActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ll_calendar = finder.findRequiredViewAsType(source, R.id.ll_calendar, "field 'll_calendar'", LinearLayout.class);
    target.signInNum = finder.findRequiredViewAsType(source, R.id.signInNum, "field 'signInNum'", TextView.class);
    target.signInCurMon = finder.findRequiredViewAsType(source, R.id.signInCurMon, "field 'signInCurMon'", TextView.class);
    // back has no target field, so viewBack is the only reference unbind can use to detach its
    // listener.
    viewBack = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_calendar = null;
    target.signInNum = null;
    target.signInCurMon = null;

    // Detaching drops the view's reference to the listener, which captures target.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
