/*
 * Binds five views of the image preview activity into its fields by id, with no click handling.
 * unbind clears all five and drops the target; the null check at its start makes a second call
 * throw IllegalStateException.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ImagePreviewActivityBinder<T extends ZimImagePreviewActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from source, so the layout must hold all five ids.
   */
  public ImagePreviewActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // previewImage is bound as an ImageView; a view of another class under viewpage throws here.
    target.previewImage = finder.findRequiredViewAsType(source, R.id.viewpage, "field 'previewImage'", ImageView.class);
    target.tvPersonalHome = finder.findRequiredViewAsType(source, R.id.tvPersonalHome, "field 'tvPersonalHome'", TextView.class);
    target.tvText = finder.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // tvHiTip is bound as a RelativeLayout, not a TextView, so its layout view must be a
    // RelativeLayout or construction fails.
    target.tvHiTip = finder.findRequiredViewAsType(source, R.id.tvHiTip, "field 'tvHiTip'", RelativeLayout.class);
    target.ivTip = finder.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.previewImage = null;
    target.tvPersonalHome = null;
    target.tvText = null;
    target.tvHiTip = null;
    target.ivTip = null;

    this.target = null;
  }
}
