/*
 * Shows the user's redeem strategies in a list and sends a redeem request for the one they pick.
 * onCreate binds the list adapter to redeemList, and fetchRedeemStrategies refills that list from
 * the API. A row click stores the matching strategy in clickedItem. Flexible strategies first ask
 * for an amount, which goes into credits; fixed ones use their own credit value. Either path opens
 * RedeemConfirmAlertDialog, whose positive button calls back onDialogPositiveClick. That method
 * posts clickedItem's id and credits, and handleRedeemResponse turns the HTTP status into a
 * snackbar or a profile prompt.
 */
package com.obdetor.activity;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.adapter.ListWithImageAdapter;
import com.obdetor.data.entity.User;
import com.obdetor.dialog.RedeemConfirmAlertDialog;
import com.obdetor.dialog.TextInputDialog;
import com.obdetor.dto.out.RedeemOutDto;
import com.obdetor.models.RedeemStrategy;
import com.obdetor.navigation.Navigator;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.ConstantUtils;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the confirm dialog's listener, so the RedeemConfirmAlertDialog shown from
 * confirmWithdrawal reports its positive button to this activity.
 */
public class RedeemActivity extends AppCompatActivity implements RedeemConfirmAlertDialog.RedeemConfirmAlertListener {

    /**
     * Read once in onCreate; its email and authentication token go with both the strategy list
     * request and the redeem request.
     */
    User currentUser;
    private ListWithImageAdapter mAdapter;
    /**
     * The list handed to the adapter in onCreate. The fetch refills this same instance with clear
     * and addAll and then notifies the adapter, rather than assigning a new list.
     */
    private List<RedeemStrategy> redeemList = new ArrayList<>();
    AbsListView mListView;
    UserRepository userRepository;
    /**
     * Null until the first row click. It stays set afterwards, and onDialogPositiveClick reads its
     * id when the user confirms.
     */
    RedeemStrategy clickedItem = null;
    /**
     * Set from the flexible amount dialog, and cleared for a fixed strategy. It is sent with the
     * redeem request.
     */
    Integer credits = null;
    /**
     * May be absent from the layout, so each use checks it with ObjectUtils.isPresent first.
     */
    View loadingPanel;
    private Navigator navigator;

    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        userRepository = new UserRepository();
        // The user is read a single time here, so later changes to the stored user are not seen by
        // this screen.
        currentUser = userRepository.getUserModel();
        navigator = new Navigator();

        mAdapter = new ListWithImageAdapter(this, redeemList);
        mListView = findViewById(R.id.redeem_list);
        mListView.setAdapter(mAdapter);
        loadingPanel = findViewById(R.id.loadingPanel);

        // The click listener finds the strategy through the row view's tag, not through position,
        // so it relies on each row's tag holding the strategy id as an int.
        mListView.setOnItemClickListener(onClickRedeem());

        // setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; this assumes the layout's toolbar was just installed as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list stays empty, with the loading panel shown, until the request answers.
        fetchRedeemStrategies();

        AndroidApplication application = (AndroidApplication) getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font settings apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Called when the activity is visible. Inform google analytics that this screen is opened
     */
    @Override
    public void onResume() {
        super.onResume();

        mTracker.setScreenName("Image~RedeemActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @NonNull
    private AdapterView.OnItemClickListener onClickRedeem() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unboxes the tag as an int and scans for the first strategy whose id equals it.
                // If none matches, clickedItem keeps the value from an earlier click, or null.
                for (RedeemStrategy rs : redeemList) {
                    if (rs.getId().equals((int) view.getTag())) {
                        clickedItem = rs;
                        break;
                    }
                }

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog dialogObj = (AlertDialog) dialog;
                        // The amount field is looked up by id inside the shown dialog, so the
                        // TextInputDialog layout must contain R.id.editText.
                        EditText editText = dialogObj.findViewById(R.id.editText);
                        // The trimmed text is parsed as an Integer and kept in the field for
                        // onDialogPositiveClick. Text that is no whole number asks for one.
                        try {
                            credits = Integer.valueOf(editText.getText().toString().trim());
                        } catch (NumberFormatException notAnAmount) {
                            ViewHelper.showSnackBar(R.string.redeem_amount_invalid, mListView, !isFinishing());
                            return;
                        }
                        RedeemActivity.this.confirmWithdrawal(credits);
                    }};

                // This decides whether the user picks the amount or the strategy fixes it; for
                // example, a fixed strategy worth 50 credits confirms 50 and sends credits as
                // null.
                if (clickedItem.isFlexibleWithdrawal()) {
                    // TYPE_CLASS_PHONE brings up a phone keypad, which still lets the user enter
                    // symbols; the parse in the listener rejects anything that is not an integer.
                    new TextInputDialog().getInfoAsDialog(RedeemActivity.this, "How much do you want to withdraw?", listener, InputType.TYPE_CLASS_PHONE);
                } else {
                    // Fixed strategies skip the amount dialog and confirm their own credit value;
                    // an amount typed for an earlier flexible one is not sent with them.
                    credits = null;
                    confirmWithdrawal(clickedItem.getCredits());
                }
            }
        };
    }

    /**
     * Only builds and shows the confirmation; nothing is sent until onDialogPositiveClick. The
     * amount is formatted into the redeem_confirm string, so 25 fills its placeholder with 25, and
     * the result is passed to the dialog as the "message" argument.
     */
    public void confirmWithdrawal(Integer credits) {
        DialogFragment dialog = new RedeemConfirmAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", String.format(getString(R.string.redeem_confirm), credits));
        dialog.setArguments(bundle);
        // Shown through the platform fragment manager under the tag "redeem-confirm".
        dialog.show(getFragmentManager(), "redeem-confirm");
    }


    private void fetchRedeemStrategies() {
        // The request runs on a new thread and its callbacks run on the main thread, where the
        // list and the views can be touched.
        AndroidApplication.getAPI().getRedeemsList(currentUser.getEmail(), currentUser.getAuthenticationToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<RedeemStrategy>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<RedeemStrategy> response) {
                        // Clears before adding, so a repeated response replaces the rows instead
                        // of appending to them.
                        redeemList.clear();
                        redeemList.addAll(response);
                        if (ObjectUtils.isPresent(loadingPanel))
                            loadingPanel.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and shown as a generic snackbar; the list stays
                        // empty and there is no retry.
                        FailureHandler.logToCrashlytics(e);
                        e.printStackTrace();
                        if (ObjectUtils.isPresent(loadingPanel))
                            loadingPanel.setVisibility(View.GONE);
                        ViewHelper.showSnackBar(R.string.generic_error_message, mListView, !isFinishing());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends clickedItem's id together with the credits field. For a fixed strategy credits is
     * null, and for a flexible one it holds the last amount that parsed.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // User touched the dialog's positive button
        AndroidApplication.getAPI().redeem(currentUser.getEmail(), currentUser.getAuthenticationToken(),
                new RedeemOutDto(clickedItem.getId(), credits))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The body is not read; any successful emission is treated as status 200.
                        RedeemActivity.this.handleRedeemResponse(200);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable is dropped without any message to the user.
                        if (!ObjectUtils.isPresent(e))
                            return;

                        // HTTP failures reach handleRedeemResponse keyed by their status code, any
                        // other failure (no network, a timeout) as the generic error.
                        if (e instanceof HttpException) {
                            // The code comes from the Retrofit response, so 412 leads to the
                            // no-credits message and the failed-dependency constant leads to the
                            // profile dialog.
                            RedeemActivity.this.handleRedeemResponse(((HttpException) e).response().code());
                        } else {
                            // Zero matches no case in handleRedeemResponse and falls to its
                            // default branch.
                            RedeemActivity.this.handleRedeemResponse(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Maps a status code to feedback. For example, 200 shows the success snackbar, 412 shows the
     * no-credits snackbar, and 0 or 500 show the generic error.
     */
    private void handleRedeemResponse(int responseCode) {
        switch (responseCode) {
            case 200:
                // success
                ViewHelper.showSnackBar(R.string.redeem_message_success, mListView, !isFinishing());
                break;
            case 412:
                ViewHelper.showSnackBar(R.string.redeem_message_error_no_credits, mListView, !isFinishing());
                break;
            // Unlike the other cases, this one opens a modal dialog whose OK button leaves for the
            // user profile screen.
            case ConstantUtils.HTTP_FAILED_DEPENDENCY:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Complete your profile by updating all your details before withdrawing your winnings. " +
                        "Click OK to go to your account.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                navigator.navigateToUserProfile(RedeemActivity.this);
                            }
                        });
                // Create the AlertDialog object and show it
                AlertDialog dialog = builder.create();
                dialog.show();



                break;
            // Catches the 0 used for non-HTTP failures as well as every status that has no case of
            // its own.
            default:
                ViewHelper.showSnackBar(R.string.redeem_error_generic, mListView, !isFinishing());
        }
    }

}
