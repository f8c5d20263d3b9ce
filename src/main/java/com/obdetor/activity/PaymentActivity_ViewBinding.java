/*
 * Connects a PaymentActivity to its views. The constructor looks up the toolbar, the amount field
 * and five amount toggles into the activity's fields. It attaches a debounced click listener to
 * each toggle and to four payment method buttons, and each listener calls the matching activity
 * method. Every listened view is also held in a field here, so unbind can remove its listener.
 * unbind clears the activity's fields and these listeners, and may run only once.
 */
package com.obdetor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

public class PaymentActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind, which nulls it and uses a null value to detect a second
     * call.
     */
    private PaymentActivity target;

    /**
     * Nine held views, one per click listener, covering the five toggles and the four method
     * buttons; the buttons have no field on the activity.
     */
    private View view2131296614;
    private View view2131296616;
    private View view2131296617;
    private View view2131296615;
    private View view2131296618;
    private View view2131296623;
    private View view2131296621;
    private View view2131296622;
    private View view2131296620;

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target) {
        // Uses the window decor view as root, so every id must be found somewhere in the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_include, "field 'toolbar'", Toolbar.class);
        target.inputPaymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'inputPaymentAmount'", EditText.class);
        // Each toggle is found once, then cast for the field and reused for the listener, since it
        // serves both a field and a click method.
        view = Utils.findRequiredView(source, R.id.payment_10, "field 'payment10' and method 'payment10Clicked'");
        target.payment10 = Utils.castView(view, R.id.payment_10, "field 'payment10'", ToggleButton.class);
        view2131296614 = view;
        // ButterKnife's debouncing listener ignores a click that comes before an earlier one has
        // finished processing on the main thread, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped; the activity method takes no argument and each
                // toggle's handler knows its own id.
                target.payment10Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_25, "field 'payment25' and method 'payment25Clicked'");
        target.payment25 = Utils.castView(view, R.id.payment_25, "field 'payment25'", ToggleButton.class);
        view2131296616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payment25Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_50, "field 'payment50' and method 'payment50Clicked'");
        target.payment50 = Utils.castView(view, R.id.payment_50, "field 'payment50'", ToggleButton.class);
        view2131296617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payment50Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_100, "field 'payment100' and method 'payment100Clicked'");
        target.payment100 = Utils.castView(view, R.id.payment_100, "field 'payment100'", ToggleButton.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payment100Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_500, "field 'payment500' and method 'payment500Clicked'");
        target.payment500 = Utils.castView(view, R.id.payment_500, "field 'payment500'", ToggleButton.class);
        view2131296618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payment500Clicked();
            }
        });
        // The method buttons have no activity field, so this class's reference is the only one
        // kept for unbinding.
        view = Utils.findRequiredView(source, R.id.payment_paytm, "method 'paytmButton'");
        view2131296623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paytmButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_freecharge, "method 'freechargeButton'");
        view2131296621 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.freechargeButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_net_banking, "method 'netBankingButton'");
        view2131296622 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.netBankingButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_debit_card, "method 'debitCardButton'");
        view2131296620 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.debitCardButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so any call that follows sees null and throws.
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.toolbar = null;
        target.inputPaymentAmount = null;
        target.payment10 = null;
        target.payment25 = null;
        target.payment50 = null;
        target.payment100 = null;
        target.payment500 = null;

        // Listeners are removed through this class's own references, because the method buttons
        // are reachable from nowhere else.
        view2131296614.setOnClickListener(null);
        view2131296614 = null;
        view2131296616.setOnClickListener(null);
        view2131296616 = null;
        view2131296617.setOnClickListener(null);
        view2131296617 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296623.setOnClickListener(null);
        view2131296623 = null;
        view2131296621.setOnClickListener(null);
        view2131296621 = null;
        view2131296622.setOnClickListener(null);
        view2131296622 = null;
        view2131296620.setOnClickListener(null);
        view2131296620 = null;
    }
}
