/*
 * Wires the service screen's back and email views to the same onClick of a
 * ZimServiceActivity_keyuan, and binds no fields. Both views are kept here so unbind can remove
 * their listeners. A second unbind throws because target is cleared last.
 */
package com.briralix.date.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ServiceActivityBinding<T extends ZimServiceActivity_keyuan> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewEmail;

  public ServiceActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    viewBack = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
    viewEmail = finder.findRequiredView(source, R.id.email, "method 'onClick'");
    // Email and back share one handler, so onClick must branch on the clicked view's id.
    viewEmail.setOnClickListener(new DebouncingOnClickListener() {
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

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;

    this.target = null;
  }
}
