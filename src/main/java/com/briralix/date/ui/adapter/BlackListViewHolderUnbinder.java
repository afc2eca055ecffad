/*
 * Butter Knife binding for ZimRelateAdapter's row holder. The constructor finds the photo, name
 * and two text views by id and stores them on the holder, and unbind clears them.
 * findRequiredViewAsType throws if an id is missing or has another type. A second unbind throws
 * IllegalStateException.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class BlackListViewHolderUnbinder<T extends ZimRelateAdapter.BlackListViewHolder> implements Unbinder {
  protected T target;

  public BlackListViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hi = finder.findRequiredViewAsType(source, R.id.hi, "field 'hi'", TextView.class);
    target.tvSayHi = finder.findRequiredViewAsType(source, R.id.tvSayHi, "field 'tvSayHi'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.name = null;
    target.hi = null;
    target.tvSayHi = null;

    this.target = null;
  }
}
