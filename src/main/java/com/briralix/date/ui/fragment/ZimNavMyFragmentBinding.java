/*
 * Wires a ZimNavMyFragment to its layout. Fourteen views are assigned to fragment fields, and
 * thirteen views get a debounced click listener that forwards to the fragment's single
 * onClick(View). Five clickable views (ll_setting, ll_edit, ll_album, ll_customer_service,
 * ll_prohibit) are kept only in this binding, not on the fragment. Each clickable view is held in
 * a private field so that unbind can detach its listener. unbind runs once, after the constructor
 * has completed.
 */
package com.briralix.date.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimNavMyFragmentBinding<T extends ZimNavMyFragment> implements Unbinder {
    protected T target;

    /**
     * One reference per clickable view, including views the fragment never holds, so unbind can
     * remove every listener. Each is set only between a completed constructor and unbind.
     */
    private View photoView;
    private View signInView;
    private View llDynamicView;
    private View clCoinView;
    private View clVipView;
    private View llPersonalizationView;
    private View fangzhapianView;
    private View switchBtnHarassView;
    private View llSettingView;
    private View llEditView;
    private View llAlbumView;
    private View llCustomerServiceView;
    private View llProhibitView;

    public ZimNavMyFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each clickable view: it holds the located View so that the same object can be
        // cast, stored and given a listener.
        View view;
        // The description names both the field and onClick, so a missing id reports every binding
        // that depends on it. castView then checks the type separately and throws
        // IllegalStateException on a mismatch.
        view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onClick'");
        target.photo = finder.castView(view, R.id.photo, "field 'photo'", ImageView.class);
        photoView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run its
        // re-enable step from the previous click, so a fast double tap calls onClick once. The
        // anonymous class captures target, which is why the constructor parameter is final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same method with the tapped view, so onClick must tell
                // the thirteen sources apart by the view it receives.
                target.onClick(v);
            }
        });
        // These views only display data: they are assigned to the fragment but get no listener and
        // no private field, so unbind only nulls them.
        target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
        target.tvUserId = finder.findRequiredViewAsType(source, R.id.userid, "field 'tvUserId'", TextView.class);
        target.tvCoin = finder.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        view = finder.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onClick'");
        target.signIn = finder.castView(view, R.id.sign_in, "field 'signIn'", TextView.class);
        signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'onClick'");
        target.llDynamic = finder.castView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
        llDynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cl_coin, "field 'clCoin' and method 'onClick'");
        target.clCoin = finder.castView(view, R.id.cl_coin, "field 'clCoin'", ConstraintLayout.class);
        clCoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cl_vip, "field 'clVip' and method 'onClick'");
        target.clVip = finder.castView(view, R.id.cl_vip, "field 'clVip'", ConstraintLayout.class);
        clVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llVipAndCoin = finder.findRequiredViewAsType(source, R.id.llVipAndCoin, "field 'llVipAndCoin'", LinearLayout.class);
        // switch_btn_1 is bound to switchPersonalization with no listener. Here only
        // ll_personalization gets a click listener.
        target.switchPersonalization = finder.findRequiredViewAsType(source, R.id.switch_btn_1, "field 'switchPersonalization'", ImageView.class);
        target.ivSex = finder.findRequiredViewAsType(source, R.id.sex, "field 'ivSex'", ImageView.class);
        view = finder.findRequiredView(source, R.id.ll_personalization, "field 'llPersonalization' and method 'onClick'");
        target.llPersonalization = finder.castView(view, R.id.ll_personalization, "field 'llPersonalization'", LinearLayout.class);
        llPersonalizationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fangzhapian, "field 'fangzhapian' and method 'onClick'");
        target.fangzhapian = finder.castView(view, R.id.fangzhapian, "field 'fangzhapian'", ImageView.class);
        fangzhapianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The fragment field switchHarass and the binding's switchBtnHarassView both refer to the
        // switch_btn_harass view.
        view = finder.findRequiredView(source, R.id.switch_btn_harass, "field 'switchHarass' and method 'onClick'");
        target.switchHarass = finder.castView(view, R.id.switch_btn_harass, "field 'switchHarass'", ImageView.class);
        switchBtnHarassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are click-only: no fragment field is set, so the private field is
        // the only reference and the description names just the method.
        view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
        llSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_edit, "method 'onClick'");
        llEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_album, "method 'onClick'");
        llAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_customer_service, "method 'onClick'");
        llCustomerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_prohibit, "method 'onClick'");
        llProhibitView = view;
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
        // target is cleared at the end of unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields lets the views be collected even if the fragment instance
        // is kept. Any use of these fields after this point gets null.
        target.photo = null;
        target.nickName = null;
        target.tvUserId = null;
        target.tvCoin = null;
        target.signIn = null;
        target.llDynamic = null;
        target.clCoin = null;
        target.clVip = null;
        target.llVipAndCoin = null;
        target.switchPersonalization = null;
        target.ivSex = null;
        target.llPersonalization = null;
        target.fangzhapian = null;
        target.switchHarass = null;

        // Removing each listener breaks the link from the view to the anonymous listener and,
        // through it, to target. These calls require that the constructor completed, so that every
        // view field is set.
        photoView.setOnClickListener(null);
        photoView = null;
        signInView.setOnClickListener(null);
        signInView = null;
        llDynamicView.setOnClickListener(null);
        llDynamicView = null;
        clCoinView.setOnClickListener(null);
        clCoinView = null;
        clVipView.setOnClickListener(null);
        clVipView = null;
        llPersonalizationView.setOnClickListener(null);
        llPersonalizationView = null;
        fangzhapianView.setOnClickListener(null);
        fangzhapianView = null;
        switchBtnHarassView.setOnClickListener(null);
        switchBtnHarassView = null;
        llSettingView.setOnClickListener(null);
        llSettingView = null;
        llEditView.setOnClickListener(null);
        llEditView = null;
        llAlbumView.setOnClickListener(null);
        llAlbumView = null;
        llCustomerServiceView.setOnClickListener(null);
        llCustomerServiceView = null;
        llProhibitView.setOnClickListener(null);
        llProhibitView = null;

        // Cleared last, so a repeated unbind hits the null check instead of reaching view fields
        // that are already null.
        this.target = null;
    }
}
