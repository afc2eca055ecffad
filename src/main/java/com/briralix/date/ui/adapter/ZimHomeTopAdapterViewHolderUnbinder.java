/*
 * Butter Knife binding for ZimHomeTopAdapter's single-image holder. The constructor finds
 * R.id.img, throwing if it is missing or not an ImageView, and unbind clears it and the holder,
 * throwing if already cleared.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimHomeTopAdapterViewHolderUnbinder<T extends ZimHomeTopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ZimHomeTopAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;

    this.target = null;
  }
}
