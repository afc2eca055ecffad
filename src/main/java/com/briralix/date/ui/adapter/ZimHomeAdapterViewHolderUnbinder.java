/*
 * Butter Knife binding for ZimHomeAdapter's holder. Eleven views are found in the row by id and
 * stored, and unbind nulls them in the same order and drops the holder.
 */
package com.briralix.date.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.widget.ZimRoundRectImageView;

public class ZimHomeAdapterViewHolderUnbinder<T extends ZimHomeAdapter.RecommendViewHolder> implements Unbinder {
  protected T target;

  public ZimHomeAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // photo is typed ZimRoundRectImageView, so a plain ImageView at R.id.photo in this row makes
    // the lookup throw.
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ZimRoundRectImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.status_txt = finder.findRequiredViewAsType(source, R.id.status_txt, "field 'status_txt'", TextView.class);
    // topInfo, line, btn_layout and km_view are all RelativeLayout here. A layout that uses
    // another container class at these ids fails to bind.
    target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", RelativeLayout.class);
    target.line = finder.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
    target.btn_layout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", RelativeLayout.class);
    target.btn_layout_txt = finder.findRequiredViewAsType(source, R.id.btn_layout_txt, "field 'btn_layout_txt'", TextView.class);
    target.ic_img = finder.findRequiredViewAsType(source, R.id.ic_img, "field 'ic_img'", ImageView.class);
    target.bottom_km = finder.findRequiredViewAsType(source, R.id.bottom_km, "field 'bottom_km'", TextView.class);
    target.km_view = finder.findRequiredViewAsType(source, R.id.km_view, "field 'km_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.name = null;
    target.status = null;
    target.status_txt = null;
    target.topInfo = null;
    target.line = null;
    target.btn_layout = null;
    target.btn_layout_txt = null;
    target.ic_img = null;
    target.bottom_km = null;
    target.km_view = null;

    this.target = null;
  }
}
