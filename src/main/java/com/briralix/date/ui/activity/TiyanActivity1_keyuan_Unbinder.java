/*
 * Binds the match button and the background and back image views of a TiyanActivity1_keyuan layout
 * into its fields, and clears them again in unbind, which may run only once per instance.
 */
package com.briralix.date.ui.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class TiyanActivity1_keyuan_Unbinder<T extends TiyanActivity1_keyuan> implements Unbinder {
  protected T target;

  public TiyanActivity1_keyuan_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.match = finder.findRequiredViewAsType(source, R.id.match, "field 'match'", Button.class);
    target.background = finder.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.match = null;
    target.background = null;
    target.back = null;

    this.target = null;
  }
}
