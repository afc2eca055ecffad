/*
 * Binds five views from the clip-image layout into fields of the activity and clears them again on
 * unbind. No click listeners are set, so unbinding only has to drop the view references.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.utils.ZimClipViewLayout;

public class ClipImageActivityBinder<T extends ZimClipImageActivity_keyuan> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view is not the stated class. Once
   * the constructor returns, all five fields are therefore non-null. The quoted text only names
   * the field in that error message.
   */
  public ClipImageActivityBinder(T activity, Finder finder, Object source) {
    this.target = activity;

    activity.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    activity.btnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    activity.btnOk = finder.findRequiredViewAsType(source, R.id.bt_ok, "field 'btnOk'", TextView.class);
    activity.zimClipViewLayout1 = finder.findRequiredViewAsType(source, R.id.clipViewLayout1, "field 'zimClipViewLayout1'", ZimClipViewLayout.class);
    activity.zimClipViewLayout2 = finder.findRequiredViewAsType(source, R.id.clipViewLayout2, "field 'zimClipViewLayout2'", ZimClipViewLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks a binder that was already unbound, so a second call fails here instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.zimClipViewLayout1 = null;
    target.zimClipViewLayout2 = null;

    this.target = null;
  }
}
