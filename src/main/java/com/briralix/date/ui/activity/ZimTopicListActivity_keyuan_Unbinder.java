/*
 * Binds ZimTopicListActivity_keyuan's rv and back fields to the views topiclist_rv and
 * register_back, and clears them on unbind. Each lookup fails if the view is missing or of another
 * type. The first unbind nulls target, so a second unbind throws.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimTopicListActivity_keyuan_Unbinder<T extends ZimTopicListActivity_keyuan> implements Unbinder {
  protected T target;

  public ZimTopicListActivity_keyuan_Unbinder(T target, Finder finder, Object source) {
    this.target = target;
    target.rv = finder.findRequiredViewAsType(source, R.id.topiclist_rv, "field 'rv'", RecyclerView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.register_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rv = null;
    target.back = null;
    this.target = null;
  }
}
