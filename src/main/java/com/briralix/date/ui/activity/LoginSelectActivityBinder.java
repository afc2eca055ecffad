/*
 * Connects the login selection layout to the target activity. A CheckBox is bound as a plain
 * field, three views (ivback, text_log_in, setting) are both stored in fields and clickable, and
 * four more (boy, girl, privacy, protocol) are only clickable. Every click goes through a
 * debouncing listener to the single target.onClick, so that method must branch on the view it
 * receives. unbind undoes all bindings in one pass and can run only once.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class LoginSelectActivityBinder<T extends ZimLoginSelectActivity_keyuan> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View textLogInView;

  private View settingView;

  private View boyView;

  private View girlView;

  private View privacyView;

  private View protocolView;

  public LoginSelectActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.login_select, "field 'mCheckBox'", CheckBox.class);
    // findRequiredView fetches the view once and castView checks that it is an ImageView, so the
    // same object backs both the target field and the listener.
    view = finder.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onClick'");
    target.ivback = finder.castView(view, R.id.ivback, "field 'ivback'", ImageView.class);
    ivBackView = view;
    // A rapid double tap reaches onClick once, because DebouncingOnClickListener drops clicks that
    // follow one another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // boy, girl, privacy and protocol get no target field; the binder keeps them in its own fields
    // only so unbind can detach their listeners.
    view = finder.findRequiredView(source, R.id.boy, "method 'onClick'");
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.girl, "method 'onClick'");
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // A null target means unbind already ran, so a repeat throws instead of touching the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.ivback = null;
    target.mTextLogIn = null;
    target.setting = null;

    // Each listener is set to null before its field is dropped, so the views stop referring to the
    // activity through the target the listener captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    textLogInView.setOnClickListener(null);
    textLogInView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    girlView.setOnClickListener(null);
    girlView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    this.target = null;
  }
}
