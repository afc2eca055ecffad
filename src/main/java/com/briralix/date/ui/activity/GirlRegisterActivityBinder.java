/*
 * Wires the register screen's views into the target activity: two EditTexts, a TextView and a
 * ZimWheelView go into target fields, and next_step, register_back and random_name get debouncing
 * listeners that all call target.onClick. That method must tell the three apart by the clicked
 * view. unbind nulls the fields, detaches the three listeners and drops the target; calling it
 * twice throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.widget.ZimWheelView;

public class GirlRegisterActivityBinder<T extends ZimGirlRegisterActivity_keyuan> implements Unbinder {
  protected T target;

  private View nextStepView;

  private View registerBackView;

  private View randomNameView;

  /**
   * The click listeners capture the final target parameter rather than this.target, so only
   * removing the listeners in unbind stops them from referring to the activity.
   */
  public GirlRegisterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.inviteCode = finder.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
    target.boyTv = finder.findRequiredViewAsType(source, R.id.register_boy_tv, "field 'boyTv'", TextView.class);
    target.age_wv = finder.findRequiredViewAsType(source, R.id.age_wv, "field 'age_wv'", ZimWheelView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    // next_step, register_back and random_name have no target field; the binder's own fields are
    // the only handles later used to detach their listeners.
    view = finder.findRequiredView(source, R.id.next_step, "method 'onClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_back, "method 'onClick'");
    registerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.random_name, "method 'onClick'");
    randomNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes unbind single-use: after the first call target is null and a repeat
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inviteCode = null;
    target.boyTv = null;
    target.age_wv = null;
    target.nickName = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    registerBackView.setOnClickListener(null);
    registerBackView = null;
    randomNameView.setOnClickListener(null);
    randomNameView = null;

    this.target = null;
  }
}
