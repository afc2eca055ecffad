/*
 * Binds a RecyclerView and a title TextView into the activity and routes clicks on the back view
 * to the activity's onClick. unbind clears both fields and detaches the back listener. Note that
 * the RecyclerView comes from the rv_list id.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class CommonActivityBinder<T extends ZimCommonActivity2_keyuan> implements Unbinder {
  protected T target;

  /**
   * Holds the back view only so unbind can remove its listener, since the activity has no field
   * for it.
   */
  private View backView;

  public CommonActivityBinder(final T activity, Finder finder, Object source) {
    this.target = activity;

    activity.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    activity.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The back view is found but not cast, because only its click is used.
    View view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mTitle = null;

    // Removing the listener drops the view's captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
