/*
 * Binds the five TextView fields of a ZimAnchorInfoFragment to views found by resource id in
 * source, and clears them again on unbind. The constructor stores the target and fills each field
 * through findRequiredViewAsType, which throws instead of leaving a field null when a view is
 * missing. unbind nulls the same fields and then the stored target, so a second call throws
 * IllegalStateException.
 */
package com.briralix.date.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimAnchorInfoFragmentUnbinder<T extends ZimAnchorInfoFragment> implements Unbinder {
  protected T target;

  public ZimAnchorInfoFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPersonalName = finder.findRequiredViewAsType(source, R.id.tvPersonalName, "field 'tvPersonalName'", TextView.class);
    target.tvGrilHeight = finder.findRequiredViewAsType(source, R.id.tvGrilHeight, "field 'tvGrilHeight'", TextView.class);
    target.tvGrilWeight = finder.findRequiredViewAsType(source, R.id.tvGrilWeight, "field 'tvGrilWeight'", TextView.class);
    target.tvGrilHobby = finder.findRequiredViewAsType(source, R.id.tvGrilHobby, "field 'tvGrilHobby'", TextView.class);
    target.tvGrilJob = finder.findRequiredViewAsType(source, R.id.tvGrilJob, "field 'tvGrilJob'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPersonalName = null;
    target.tvGrilHeight = null;
    target.tvGrilWeight = null;
    target.tvGrilHobby = null;
    target.tvGrilJob = null;

    this.target = null;
  }
}
