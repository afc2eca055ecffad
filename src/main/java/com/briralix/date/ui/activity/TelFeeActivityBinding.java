/*
 * Binds the phone-fee screen's views into a ZimTelFeeActivity_keyuan and forwards clicks on
 * return_desc, tel_obtain and back to its one onClick. Two of these clickable views are also
 * fields, so each is found once as a View, cast to TextView for the field, and kept here for
 * unbind. The constructor throws through the Finder if any id is missing or of the wrong class.
 * unbind nulls all six fields, detaches the three listeners and clears target, so a repeat call
 * throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class TelFeeActivityBinding<T extends ZimTelFeeActivity_keyuan> implements Unbinder {
  protected T target;

  private View viewReturnDesc;

  private View viewTelObtain;

  private View viewBack;

  public TelFeeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.return_desc, "field 'returnDesc' and method 'onClick'");
    // castView throws if return_desc is not a TextView, even though its listener only needs a
    // View.
    target.returnDesc = finder.castView(view, R.id.return_desc, "field 'returnDesc'", TextView.class);
    viewReturnDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
    target.signLevel = finder.findRequiredViewAsType(source, R.id.sign_level, "field 'signLevel'", TextView.class);
    target.getTime = finder.findRequiredViewAsType(source, R.id.get_time, "field 'getTime'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // The field is feeObtain though the id is tel_obtain; the description names the field, so a
    // lookup error points at it.
    view = finder.findRequiredView(source, R.id.tel_obtain, "field 'feeObtain' and method 'onClick'");
    target.feeObtain = finder.castView(view, R.id.tel_obtain, "field 'feeObtain'", TextView.class);
    viewTelObtain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
    // progressBar comes from R.id.process.
    target.progressBar = finder.findRequiredViewAsType(source, R.id.process, "field 'progressBar'", ProgressBar.class);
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
    target.returnDesc = null;
    target.signLevel = null;
    target.getTime = null;
    target.phone = null;
    target.feeObtain = null;
    target.progressBar = null;

    viewReturnDesc.setOnClickListener(null);
    viewReturnDesc = null;
    viewTelObtain.setOnClickListener(null);
    viewTelObtain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
