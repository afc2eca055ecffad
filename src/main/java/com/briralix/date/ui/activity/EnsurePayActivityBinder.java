/*
 * Binds the target activity's coin and RMB amount text views and two LinearLayouts by id, and
 * sends clicks on ll_zhifubao, ll_weixin and back to target.onClick through debouncing listeners.
 * unbind undoes this once: it nulls the four fields, removes the three listeners and drops the
 * target.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class EnsurePayActivityBinder<T extends ZimEnsurePayActivity_keyuan> implements Unbinder {
  protected T target;

  private View zhifubaoView;

  private View weixinView;

  private View backView;

  /**
   * Each required lookup throws when its id is missing from source, and castView throws on a view
   * of the wrong class, so the layout must match these ids and types.
   */
  public EnsurePayActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.coinAmount = finder.findRequiredViewAsType(source, R.id.coin_amount, "field 'coinAmount'", TextView.class);
    target.RMBAmount = finder.findRequiredViewAsType(source, R.id.rmb_amount, "field 'RMBAmount'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'll_zhifubao' and method 'onClick'");
    target.ll_zhifubao = finder.castView(view, R.id.ll_zhifubao, "field 'll_zhifubao'", LinearLayout.class);
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'onClick'");
    target.ll_weixin = finder.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back is bound only for its click; backView is the one reference unbind has for detaching its
    // listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coinAmount = null;
    target.RMBAmount = null;
    target.ll_zhifubao = null;
    target.ll_weixin = null;

    // Listeners are cleared so the views stop keeping the activity alive through the target each
    // listener captured.
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
