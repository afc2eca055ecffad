/*
 * Binds a WebView and a title TextView into a ZimTermsActivity_keyuan and sends back clicks to its
 * onClick. unbind nulls both fields, removes the back listener and then clears target, so calling
 * it again throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class TermsActivityBinding<T extends ZimTermsActivity_keyuan> implements Unbinder {
  protected T target;

  private View viewBack;

  public TermsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // No listener or settings are applied to the WebView here; this class only assigns it.
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    viewBack = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mWebView = null;
    target.mTitle = null;

    // viewBack is the only handle on the back view, since no target field holds it.
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
