/*
 * Binds the VIP layout into the activity. There are three groups of name, value and old-value
 * texts, each paired with a clickable background image, plus a phone image, name text, clickable
 * tv_payment, tip text and a clickable back view. All five click listeners forward to the
 * activity's one onClick and pass it the tapped view. unbind nulls the sixteen activity fields,
 * then detaches the five listeners, and may run only once.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * T admits ZimVIPActivity_keyuan or a subclass, since the binder writes only its fields and calls
 * its onClick.
 */
public class VipActivityBinder<T extends ZimVIPActivity_keyuan> implements Unbinder {
  protected T target;

  /**
   * The three ivBg view fields keep the clickable views so unbind can clear their listeners after
   * the activity's fields are already null.
   */
  private View ivBg1View;

  private View ivBg2View;

  private View ivBg3View;

  /**
   * back has no activity field, so this is the only reference unbind can use to detach its
   * listener.
   */
  private View backView;

  private View tvPaymentView;

  /**
   * Binding follows layout groups, and any missing or mistyped id throws at that point. For
   * example, if iv_bg_2 is absent, the first group is bound and listening, but nothing from
   * tvName2 on is assigned.
   */
  public VipActivityBinder(final T activity, Finder finder, Object source) {
    this.target = activity;

    activity.tvName1 = finder.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    activity.tvValue1 = finder.findRequiredViewAsType(source, R.id.tv_value_1, "field 'tvValue1'", TextView.class);
    activity.tvOldValue1 = finder.findRequiredViewAsType(source, R.id.tv_old_value_1, "field 'tvOldValue1'", TextView.class);
    // The view is found untyped first so the listener can be set on it, then cast for the ivBg1
    // field. The quoted text names both the field and the method for the error message.
    View view = finder.findRequiredView(source, R.id.iv_bg_1, "field 'ivBg1' and method 'onClick'");
    activity.ivBg1 = finder.castView(view, R.id.iv_bg_1, "field 'ivBg1'", ImageView.class);
    ivBg1View = view;
    // Debouncing drops a click that arrives before the listener has re-enabled after the previous
    // one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tvName2 = finder.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    activity.tvValue2 = finder.findRequiredViewAsType(source, R.id.tv_value_2, "field 'tvValue2'", TextView.class);
    activity.tvOldValue2 = finder.findRequiredViewAsType(source, R.id.tv_old_value_2, "field 'tvOldValue2'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_bg_2, "field 'ivBg2' and method 'onClick'");
    activity.ivBg2 = finder.castView(view, R.id.iv_bg_2, "field 'ivBg2'", ImageView.class);
    ivBg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tvName3 = finder.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tvName3'", TextView.class);
    activity.tvValue3 = finder.findRequiredViewAsType(source, R.id.tv_value_3, "field 'tvValue3'", TextView.class);
    activity.tvOldValue3 = finder.findRequiredViewAsType(source, R.id.tv_old_value_3, "field 'tvOldValue3'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_bg_3, "field 'ivBg3' and method 'onClick'");
    activity.ivBg3 = finder.castView(view, R.id.iv_bg_3, "field 'ivBg3'", ImageView.class);
    ivBg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.iv_phone = finder.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    activity.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Unlike in the coin binder, tv_payment here is both stored as a TextView field and given a
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tv_payment' and method 'onClick'");
    activity.tv_payment = finder.castView(view, R.id.tv_payment, "field 'tv_payment'", TextView.class);
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // back is found only for its click and is not cast, so any View type is accepted.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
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
    // The null check makes a second unbind throw instead of calling methods on views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName1 = null;
    target.tvValue1 = null;
    target.tvOldValue1 = null;
    target.ivBg1 = null;
    target.tvName2 = null;
    target.tvValue2 = null;
    target.tvOldValue2 = null;
    target.ivBg2 = null;
    target.tvName3 = null;
    target.tvValue3 = null;
    target.tvOldValue3 = null;
    target.ivBg3 = null;
    target.iv_phone = null;
    target.tv_name = null;
    target.tv_payment = null;
    target.tv_tip = null;

    // The listeners capture the activity, so they are removed from the saved views after the
    // fields are nulled. Otherwise a view outliving the activity would keep it reachable.
    ivBg1View.setOnClickListener(null);
    ivBg1View = null;
    ivBg2View.setOnClickListener(null);
    ivBg2View = null;
    ivBg3View.setOnClickListener(null);
    ivBg3View = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    backView.setOnClickListener(null);
    backView = null;

    // target is cleared last, which makes this whole block run only once per binder.
    this.target = null;
  }
}
