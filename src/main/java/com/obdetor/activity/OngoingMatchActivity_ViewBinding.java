/*
 * Connects an OngoingMatchActivity to its views. The constructor looks up each required view in
 * the source tree and stores it in the activity's fields. It also attaches a debounced click
 * listener on the toolbar that forwards to toolbarClick. unbind undoes that and may run only once.
 */
package com.obdetor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class OngoingMatchActivity_ViewBinding implements Unbinder {
    private OngoingMatchActivity target;

    /**
     * Kept so unbind can detach the toolbar's listener even after the activity's own field has
     * been cleared.
     */
    private View view2131296545;

    @UiThread
    public OngoingMatchActivity_ViewBinding(OngoingMatchActivity target) {
        // Uses the window decor view as root, so each id may sit anywhere in the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OngoingMatchActivity_ViewBinding(final OngoingMatchActivity target, View source) {
        this.target = target;

        View view;
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationViewEx.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        // One lookup serves both the field and the click method; if the view is absent the lookup
        // throws, and this text names both uses in the message.
        view = Utils.findRequiredView(source, R.id.match_selector_toolbar, "field 'matchSelectorToolbar' and method 'toolbarClick'");
        target.matchSelectorToolbar = Utils.castView(view, R.id.match_selector_toolbar, "field 'matchSelectorToolbar'", ConstraintLayout.class);
        view2131296545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because toolbarClick takes it as its
                // parameter.
                target.toolbarClick(p0);
            }
        });
        target.matchSwitcher = Utils.findRequiredView(source, R.id.match_switcher_container, "field 'matchSwitcher'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OngoingMatchActivity target = this.target;
        // target is nulled on the first call, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigation = null;
        target.mViewPager = null;
        target.matchSelectorToolbar = null;
        target.matchSwitcher = null;

        view2131296545.setOnClickListener(null);
        view2131296545 = null;
    }
}
