/*
 * Butter Knife binding for ZimHomeAdapter_new's holder. Six views are found in the row and stored
 * on the holder, and unbind clears them and drops the holder, throwing on a second call.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimHomeAdapterNewViewHolderUnbinder<T extends ZimHomeAdapter_new.RecommendViewHolder> implements Unbinder {
  protected T target;

  public ZimHomeAdapterNewViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a wrong view type throws here, during construction.
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    // clickBtn is bound from clickBtn_grey, so the field name alone will not locate it in the
    // layout.
    target.clickBtn = finder.findRequiredViewAsType(source, R.id.clickBtn_grey, "field 'clickBtn'", ImageView.class);
    target.ivOnline = finder.findRequiredViewAsType(source, R.id.ivOnline, "field 'ivOnline'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvDistance = finder.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvTexts = finder.findRequiredViewAsType(source, R.id.tvTexts, "field 'tvTexts'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same six fields the constructor set, then drops the holder below.
    target.photo = null;
    target.clickBtn = null;
    target.ivOnline = null;
    target.name = null;
    target.tvDistance = null;
    target.tvTexts = null;

    this.target = null;
  }
}
