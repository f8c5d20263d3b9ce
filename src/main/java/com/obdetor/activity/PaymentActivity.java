/*
 * Lets the user pick an amount and a payment method, then opens a payment page through a VIEW
 * intent. onCreate binds views, loads the stored user and preselects 100. Each amount toggle
 * clears every toggle, checks itself and writes its value into the editable amount field. Each
 * method button calls makePayment with a suffix, which parses that field and builds the URL from
 * the suffix, user id and amount. Every resume logs a screen view and fetches the profile,
 * prompting a visit to the profile screen when email or mobile is missing.
 */
package com.obdetor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.api.Urls;
import com.obdetor.data.DataSource;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.PaymentRepository;
import com.obdetor.navigation.Navigator;
import com.obdetor.repository.UserRepository;
import com.obdetor.view.ViewHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.toolbar_include)
    Toolbar toolbar;

    @BindView(R.id.payment_10)
    ToggleButton payment10;
    @BindView(R.id.payment_25)
    ToggleButton payment25;
    @BindView(R.id.payment_50)
    ToggleButton payment50;
    @BindView(R.id.payment_100)
    ToggleButton payment100;
    @BindView(R.id.payment_500)
    ToggleButton payment500;

    @BindView(R.id.payment_amount)
    EditText inputPaymentAmount;

    PaymentRepository paymentRepository;
    /**
     * Loaded once in onCreate and read by both the profile request and makePayment.
     */
    User user;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set on the line above, which is why this call
        // follows setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        paymentRepository = new PaymentRepository();
        user = new UserRepository().getUserModel();

        mTracker = ((AndroidApplication) getApplication()).getDefaultTracker();
        setupPaymentStrategies();
    }

    private void setupPaymentStrategies() {
        // Clearing first leaves the 100 toggle as the only checked one, whatever states the layout
        // starts with.
        deselectAll();
        setDefaultPayment();
    }

    private void checkUserProfile() {

        // The request runs on a new thread and delivers on the main thread, which the dialog below
        // needs.
        DataSource
                .getAPI()
                .getUserProfile(user.getEmail(), user.getAuthenticationToken(), user.getId().toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(User user) {

                        // The response can arrive after the activity has begun finishing; showing
                        // a dialog on it then could fail, so the result is dropped.
                        if (isFinishing())
                            return;

                        if (!user.hasEmail() || !user.hasMobile()) {

                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Only OK navigates; dismissing the dialog with back or an
                                    // outside touch just closes it.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        new Navigator().navigateToUserProfile(PaymentActivity.this);
                                    }
                                }
                            };

                            new AlertDialog.Builder(PaymentActivity.this)
                                    .setMessage(R.string.payment_profile_missing)
                                    .setPositiveButton(R.string.ok, dialogClickListener)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Image~PaymentActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Runs on every resume, including the return from the profile screen, so the prompt comes
        // back until both email and mobile are present.
        checkUserProfile();

    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PaymentActivity.class);
    }

    public void makePayment(String postfix) {
        // Starting at 0 sends unparsable input to the error branch. For example, "" or "abc" stays
        // 0 and "99999999999" overflows int and throws, so both show the snackbar. "-5" parses but
        // fails the check below, while "25" opens the URL with 25.
        Integer amount = 0;

        try {
             amount = Integer.parseInt(inputPaymentAmount.getText().toString());
        } catch (NumberFormatException error) {
            // invalid input keeps amount at 0
        }

        if (amount > 0) {
            // The link is opened with ACTION_VIEW, so the payment itself happens in whatever app
            // handles that URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.makePaymentUrl(postfix, user.getId().toString(), amount))));
        } else {
            // payment10 serves only as the anchor view for the snackbar.
            ViewHelper.showSnackBar(R.string.invalid_payment_amount, payment10, !isFinishing());
        }
    }

    @OnClick(R.id.payment_paytm)
    void paytmButton() {
        makePayment("_paytm");
    }

    @OnClick(R.id.payment_freecharge)
    void freechargeButton() {
        makePayment("_freecharge");
    }

    @OnClick(R.id.payment_net_banking)
    void netBankingButton() {
        // Net banking and debit card call makePayment with identical arguments, differing only in
        // which button was pressed.
        makePayment("");
    }

    @OnClick(R.id.payment_debit_card)
    void debitCardButton() {
        makePayment("");
    }

    @OnClick(R.id.payment_10)
    void payment10Clicked() {
        handlePaymentClick(R.id.payment_10);
    }

    @OnClick(R.id.payment_25)
    void payment25Clicked() {
        handlePaymentClick(R.id.payment_25);
    }

    @OnClick(R.id.payment_50)
    void payment50Clicked() {
        handlePaymentClick(R.id.payment_50);
    }

    @OnClick(R.id.payment_100)
    void payment100Clicked() {
        handlePaymentClick(R.id.payment_100);
    }

    @OnClick(R.id.payment_500)
    void payment500Clicked() {
        handlePaymentClick(R.id.payment_500);
    }

    private void handlePaymentClick(int id) {
        deselectAll();

        // A ToggleButton flips its own state before its click listener runs, so tapping the
        // already checked amount would uncheck it; clearing and rechecking here keeps exactly one
        // checked. For example, tapping 25 after the default unchecks 100, checks 25 and sets the
        // field to "25".
        switch (id) {
            case R.id.payment_10:
                payment10.setChecked(true);
                inputPaymentAmount.setText("10");
                break;
            case R.id.payment_25:
                payment25.setChecked(true);
                inputPaymentAmount.setText("25");
                break;
            case R.id.payment_50:
                payment50.setChecked(true);
                inputPaymentAmount.setText("50");
                break;
            case R.id.payment_100:
                payment100.setChecked(true);
                inputPaymentAmount.setText("100");
                break;
            case R.id.payment_500:
                payment500.setChecked(true);
                inputPaymentAmount.setText("500");
                break;
        }
    }

    private void setDefaultPayment() {
        // Runs only after deselectAll, so the screen opens with 100 as the sole checked toggle and
        // "100" in the field.
        payment100.setChecked(true);
        inputPaymentAmount.setText("100");
    }

    private void deselectAll() {
        payment10.setChecked(false);
        payment25.setChecked(false);
        payment50.setChecked(false);
        payment100.setChecked(false);
        payment500.setChecked(false);
    }
}
