/*
 * Connects a ZimChargePayDialog to its views. The constructor looks up the two amount TextViews
 * and the two payment rows and stores them in the target's fields. It also routes clicks on the
 * two rows and on the back view to target.onClick. unbind undoes all of this: it clears the fields
 * and the listeners and drops the target.
 */
package com.briralix.date.ui.dialog.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimChargePayDialog_ViewBinding<T extends ZimChargePayDialog> implements Unbinder {
  protected T target;

  private View zhifubaoView;

  private View weixinView;

  private View backView;

  /**
   * Each findRequired lookup throws if the id is missing from source, so the layout must contain
   * all five views.
   */
  public ZimChargePayDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.RMBAmount = finder.findRequiredViewAsType(source, R.id.rmb_amount, "field 'RMBAmount'", TextView.class);
    target.coinAmount = finder.findRequiredViewAsType(source, R.id.coin_amount, "field 'coinAmount'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin' and method 'onClick'");
    target.ll_weixin = finder.castView(view, R.id.ll_weixin, "field 'll_weixin'", LinearLayout.class);
    weixinView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'll_zhifubao' and method 'onClick'");
    target.ll_zhifubao = finder.castView(view, R.id.ll_zhifubao, "field 'll_zhifubao'", LinearLayout.class);
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // A second unbind finds target null and throws, so unbind may be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RMBAmount = null;
    target.coinAmount = null;
    target.ll_weixin = null;
    target.ll_zhifubao = null;

    weixinView.setOnClickListener(null);
    weixinView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
