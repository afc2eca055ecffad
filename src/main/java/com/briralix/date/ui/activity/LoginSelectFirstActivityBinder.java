/*
 * Connects the first login selection layout to ZimLoginSelectActivity_first. A CheckBox is bound
 * as a field, four views (text_log_in, setting, iv_phone, iv_login) are stored in fields and made
 * clickable, and privacy and protocol are only clickable. All six listeners are debouncing and
 * forward to target.onClick, which must tell them apart by view. unbind nulls the five fields,
 * detaches the six listeners and drops the target, and a second call throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class LoginSelectFirstActivityBinder<T extends ZimLoginSelectActivity_first> implements Unbinder {
  protected T target;

  private View textLogInView;

  private View settingView;

  private View phoneView;

  private View loginView;

  private View privacyView;

  private View protocolView;

  /**
   * The click listeners capture the final target parameter, not this.target, so clearing
   * this.target alone would not release the activity.
   */
  public LoginSelectFirstActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.login_select, "field 'mCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.text_log_in, "field 'mTextLogIn' and method 'onClick'");
    target.mTextLogIn = finder.castView(view, R.id.text_log_in, "field 'mTextLogIn'", TextView.class);
    textLogInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_phone and iv_login are cast to LinearLayout, so those layout views must be LinearLayouts
    // or castView throws here.
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'onClick'");
    target.iv_phone = finder.castView(view, R.id.iv_phone, "field 'iv_phone'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login, "field 'iv_login' and method 'onClick'");
    target.iv_login = finder.castView(view, R.id.iv_login, "field 'iv_login'", LinearLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // privacy and protocol have no target field; privacyView and protocolView exist only so unbind
    // can detach their listeners.
    view = finder.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol, "method 'onClick'");
    protocolView = view;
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
    // After the first unbind target is null, so this check turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.mTextLogIn = null;
    target.setting = null;
    target.iv_phone = null;
    target.iv_login = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target activity.
    textLogInView.setOnClickListener(null);
    textLogInView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    this.target = null;
  }
}
