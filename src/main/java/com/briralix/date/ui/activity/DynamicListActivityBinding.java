/*
 * Binds eight views of the dynamic-list screen into fields of a ZimDynamicListActivity and clears
 * them again in unbind. This class sets no click listeners, so back and the edit and add views get
 * no behaviour from it. The constructor throws through the Finder when any of the eight ids is
 * missing or has the wrong view class.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class DynamicListActivityBinding<T extends ZimDynamicListActivity> implements Unbinder {
  protected T target;

  public DynamicListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.dynamicRecycler = finder.findRequiredViewAsType(source, R.id.dynamicRecycler, "field 'dynamicRecycler'", RecyclerView.class);
    target.dynamicRecycler2 = finder.findRequiredViewAsType(source, R.id.dynamicRecycler2, "field 'dynamicRecycler2'", RecyclerView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.head_img = finder.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    target.top_img = finder.findRequiredViewAsType(source, R.id.top_img, "field 'top_img'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.mIvEdit = finder.findRequiredViewAsType(source, R.id.ivEdit, "field 'mIvEdit'", ImageView.class);
    target.tvAddDynamic = finder.findRequiredViewAsType(source, R.id.tvAddDynamic, "field 'tvAddDynamic'", TextView.class);
  }

  @Override
  public void unbind() {
    // With no listeners to detach, target is the only state besides the fields, and clearing it at
    // the end makes a second unbind throw here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.dynamicRecycler = null;
    target.dynamicRecycler2 = null;
    target.back = null;
    target.head_img = null;
    target.top_img = null;
    target.tv_name = null;
    target.mIvEdit = null;
    target.tvAddDynamic = null;

    this.target = null;
  }
}
