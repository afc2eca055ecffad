/*
 * Wires the coin activity's layout into that activity. Eleven TextView fields are filled, six
 * ImageView fields are filled and made clickable, and the back and tv_payment views get click
 * handling but no field. All eight click listeners forward to the activity's single onClick and
 * pass it the tapped view. unbind reverses this by nulling the activity's fields and detaching
 * every listener, and it may run only once per binder.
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
 * The bound on T lets one binder serve ZimCoinActivity_keyuan and its subclasses, since it touches
 * only the fields and onClick they inherit.
 */
public class CoinActivityBinder<T extends ZimCoinActivity_keyuan> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. A null here is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener from this exact view. The activity's select_2500 field
   * is nulled before listeners are detached, so it cannot serve for that.
   */
  private View select2500View;

  private View select9000View;

  private View select30000View;

  private View select65000View;

  private View select200000View;

  private View select460000View;

  /**
   * The only reference to the back view, which has no activity field. Without it, unbind could not
   * detach that view's listener.
   */
  private View backView;

  private View tvPaymentView;

  /**
   * Lookups run top to bottom, and a missing or mistyped id throws at once. Views after that point
   * stay unbound and get no listener.
   */
  public CoinActivityBinder(final T activity, Finder finder, Object source) {
    this.target = activity;

    activity.coinNum = finder.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    activity.text_gold_five = finder.findRequiredViewAsType(source, R.id.text_gold_five, "field 'text_gold_five'", TextView.class);
    activity.text_price_five = finder.findRequiredViewAsType(source, R.id.text_price_five, "field 'text_price_five'", TextView.class);
    activity.text_gold_six = finder.findRequiredViewAsType(source, R.id.text_gold_six, "field 'text_gold_six'", TextView.class);
    activity.text_price_six = finder.findRequiredViewAsType(source, R.id.text_price_six, "field 'text_price_six'", TextView.class);
    activity.text_gold_one_zeng = finder.findRequiredViewAsType(source, R.id.text_gold_one_zeng, "field 'text_gold_one_zeng'", TextView.class);
    activity.text_gold_two_zeng = finder.findRequiredViewAsType(source, R.id.text_gold_two_zeng, "field 'text_gold_two_zeng'", TextView.class);
    activity.text_gold_three_zeng = finder.findRequiredViewAsType(source, R.id.text_gold_three_zeng, "field 'text_gold_three_zeng'", TextView.class);
    activity.text_gold_four_zeng = finder.findRequiredViewAsType(source, R.id.text_gold_four_zeng, "field 'text_gold_four_zeng'", TextView.class);
    activity.text_gold_five_zeng = finder.findRequiredViewAsType(source, R.id.text_gold_five_zeng, "field 'text_gold_five_zeng'", TextView.class);
    activity.text_gold_six_zeng = finder.findRequiredViewAsType(source, R.id.text_gold_six_zeng, "field 'text_gold_six_zeng'", TextView.class);
    // Finding the view and casting it are separate steps so the uncast View can carry the listener
    // while the field gets the ImageView. The quoted text names both field and method for the
    // error message.
    View view = finder.findRequiredView(source, R.id.select_2500, "field 'select_2500' and method 'onClick'");
    activity.select_2500 = finder.castView(view, R.id.select_2500, "field 'select_2500'", ImageView.class);
    select2500View = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself after a click,
    // so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final activity, so the view keeps the activity
        // reachable until unbind removes the listener.
        activity.onClick(v);
      }
    });
    // view is reused for every lookup, so the previous view survives only through its saved field.
    view = finder.findRequiredView(source, R.id.select_9000, "field 'select_9000' and method 'onClick'");
    activity.select_9000 = finder.castView(view, R.id.select_9000, "field 'select_9000'", ImageView.class);
    select9000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_30000, "field 'select_30000' and method 'onClick'");
    activity.select_30000 = finder.castView(view, R.id.select_30000, "field 'select_30000'", ImageView.class);
    select30000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_65000, "field 'select_65000' and method 'onClick'");
    activity.select_65000 = finder.castView(view, R.id.select_65000, "field 'select_65000'", ImageView.class);
    select65000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_200000, "field 'select_200000' and method 'onClick'");
    activity.select_200000 = finder.castView(view, R.id.select_200000, "field 'select_200000'", ImageView.class);
    select200000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_460000, "field 'select_460000' and method 'onClick'");
    activity.select_460000 = finder.castView(view, R.id.select_460000, "field 'select_460000'", ImageView.class);
    select460000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // back is looked up only for its click and is never cast, so any View type passes.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Like back, tv_payment gets a listener here but is not stored in an activity field.
    view = finder.findRequiredView(source, R.id.tv_payment, "method 'onClick'");
    tvPaymentView = view;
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
    // A second unbind throws here, before it could call setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coinNum = null;
    target.text_gold_five = null;
    target.text_price_five = null;
    target.text_gold_six = null;
    target.text_price_six = null;
    target.text_gold_one_zeng = null;
    target.text_gold_two_zeng = null;
    target.text_gold_three_zeng = null;
    target.text_gold_four_zeng = null;
    target.text_gold_five_zeng = null;
    target.text_gold_six_zeng = null;
    target.select_2500 = null;
    target.select_9000 = null;
    target.select_30000 = null;
    target.select_65000 = null;
    target.select_200000 = null;
    target.select_460000 = null;

    // Detaching each listener releases the captured activity. Each stored view is then nulled so
    // the binder keeps no view alive.
    select2500View.setOnClickListener(null);
    select2500View = null;
    select9000View.setOnClickListener(null);
    select9000View = null;
    select30000View.setOnClickListener(null);
    select30000View = null;
    select65000View.setOnClickListener(null);
    select65000View = null;
    select200000View.setOnClickListener(null);
    select200000View = null;
    select460000View.setOnClickListener(null);
    select460000View = null;
    backView.setOnClickListener(null);
    backView = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;

    // Clearing target last means only the first unbind gets past the null check above.
    this.target = null;
  }
}
