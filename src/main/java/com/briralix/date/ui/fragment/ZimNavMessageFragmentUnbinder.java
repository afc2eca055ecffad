/*
 * Binds a ZimNavMessageFragment's message RecyclerView and count TextView, and sends clicks on the
 * contact view to the fragment's onClick through a debounced listener. The contact view is kept in
 * a field because unbind must remove that listener, which holds the final target. unbind clears
 * the fields, the listener and the target, so a second call throws.
 */
package com.briralix.date.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimNavMessageFragmentUnbinder<T extends ZimNavMessageFragment> implements Unbinder {
  protected T target;

  private View contactView;

  public ZimNavMessageFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.mUnderTv = finder.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mUnderTv'", TextView.class);
    contactView = finder.findRequiredView(source, R.id.msg_contact, "method 'onClick'");
    contactView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mUnderTv = null;

    contactView.setOnClickListener(null);
    contactView = null;

    this.target = null;
  }
}
