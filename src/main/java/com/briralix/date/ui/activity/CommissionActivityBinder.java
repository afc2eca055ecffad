/*
 * Binds the commission layout's back image, text input and confirm button into fields of the
 * activity. unbind nulls the three fields, and it may be called only once.
 */
package com.briralix.date.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class CommissionActivityBinder<T extends ZimCommissionActivity_keyuan> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws on a missing id or wrong view class, so a half-bound activity is
   * never returned.
   */
  public CommissionActivityBinder(T activity, Finder finder, Object source) {
    this.target = activity;

    activity.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    activity.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    activity.btnConfirmationShould = finder.findRequiredViewAsType(source, R.id.btnConfirmationShould, "field 'btnConfirmationShould'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.edtContent = null;
    target.btnConfirmationShould = null;

    this.target = null;
  }
}
