/*
 * Shows a near full-screen popup for power packs. loadPowerPackAwards fetches power pack awards
 * and the available packs, then hands both lists and the popup itself to PowerPackRecyclerAdapter.
 * usePowerPack applies an award to the selected fantasy team for matchId, and buyPowerPack buys a
 * pack. Both disable the pressed button, run the request off the main thread and close the popup
 * whatever the outcome, then show a confirmation popup, a snackbar or FailureHandler's report.
 * showPopup must run first, since it sets popupView.
 */
package com.obdetor.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ViewSwitcher;

import com.obdetor.R;
import com.obdetor.adapter.PowerPackRecyclerAdapter;
import com.obdetor.data.entity.PowerPackAwardEntity;
import com.obdetor.data.entity.PowerPackEntity;
import com.obdetor.data.entity.ResponseEntity;
import com.obdetor.data.repository.FantasyTeamsRepository;
import com.obdetor.decorators.DividerItemDecoration;
import com.obdetor.fragment.PlayerSelectionFragment;
import com.obdetor.models.PowerPack;
import com.obdetor.models.PowerPackAward;
import com.obdetor.utils.ResourceUtils;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PowerPackAwardPopup extends PopupWindow {
    private Context context;
    /**
     * matchId and selectedFantasyTeamId are used only by usePowerPack, which sends them with the
     * award id.
     */
    private Long matchId;
    private Long selectedFantasyTeamId;
    private View popupView;
    private ViewGroup rootView;
    private FantasyTeamsRepository fantasyTeamsRepository;
    /**
     * Provides Resources for sizing the window and is told through powerPackUsed when an award has
     * been applied.
     */
    private PlayerSelectionFragment playerSelectionFragment;

    public PowerPackAwardPopup(Context context, Long matchId, ViewGroup rootView, FantasyTeamsRepository fantasyTeamsRepository, PlayerSelectionFragment playerSelectionFragment, Long selectedFantasyTeamId) {
        super(context);
        this.context = context;
        this.matchId = matchId;
        this.rootView = rootView;
        this.fantasyTeamsRepository = fantasyTeamsRepository;
        this.playerSelectionFragment = playerSelectionFragment;
        this.selectedFantasyTeamId = selectedFantasyTeamId;
    }

    public void showPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.popup_power_pack_award, rootView, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            this.setElevation(0.5f);
        }
        this.setAnimationStyle(-1);
        // If need to make the popup focusable then use this
        this.setFocusable(true);
        this.setTouchable(true);
        // The window takes the full display width and the height minus 50 pixels, so a 1080 by
        // 1920 display gives 1080 by 1870.
        float widthDimen = playerSelectionFragment.getResources().getDisplayMetrics().widthPixels;
        float heightDimen = playerSelectionFragment.getResources().getDisplayMetrics().heightPixels;
        int width = Float.valueOf(widthDimen).intValue();
        int height = Float.valueOf(heightDimen).intValue();
        this.setWidth(width);
        this.setHeight(height-50);
        this.setContentView(popupView);
        // The popup is shown before any data arrives, so the switcher's first child stays visible
        // until both requests finish.
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        loadPowerPackAwards();
    }

    private void loadPowerPackAwards() {
        ViewSwitcher listSwitcher = popupView.findViewById(R.id.power_pack_container_switcher);
        RecyclerView recyclerView = popupView.findViewById(R.id.power_pack_list);

        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(context, R.drawable.line_divider), false, false));

        // Awards are fetched first, and packs are requested only once awards arrive. The adapter
        // therefore always receives both lists together. If either fails, the popup closes and
        // says why.
        fantasyTeamsRepository.getPowerPacksAwards()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<PowerPackAwardEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final List<PowerPackAwardEntity> powerPackAwardsEntities) {
                        fantasyTeamsRepository.getPowerPacks()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new Observer<List<PowerPackEntity>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(final List<PowerPackEntity> powerPacksEntities) {
                                        listSwitcher.showNext();
                                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                                        recyclerView.setLayoutManager(layoutManager);
                                        // The adapter gets this popup along with both lists.
                                        // usePowerPack and buyPowerPack are public, so code
                                        // holding the popup can start those requests.
                                        PowerPackRecyclerAdapter powerPackRecyclerAdapter = new PowerPackRecyclerAdapter(PowerPackAwardPopup.this, powerPackAwardsEntities, powerPacksEntities);

                                        recyclerView.setAdapter(powerPackRecyclerAdapter);
                                        powerPackRecyclerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismiss();
                                        // A failure on the second request closes the popup even
                                        // though the awards arrived, and the context must be an
                                        // Activity for this cast.
                                        FailureHandler.handleFailureResponse(e, rootView, (Activity) context);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        FailureHandler.handleFailureResponse(e, rootView, (Activity) context);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Disabling the button before the request keeps repeated taps from sending the award twice. It
     * is never re-enabled here because every outcome dismisses the popup.
     */
    public void usePowerPack(Button usePowerPack, final PowerPackAward powerPackAward) {
        usePowerPack.setEnabled(false);
        fantasyTeamsRepository.usePowerPackAward(powerPackAward.getId(), matchId, selectedFantasyTeamId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final ResponseEntity response) {
                        if(response.getSuccess()) {
                            // The fragment is told about the used award before the popup closes,
                            // then a SimpleTextPopup anchored on the same rootView confirms it.
                            playerSelectionFragment.powerPackUsed(powerPackAward);
                            dismiss();
                            new SimpleTextPopup(context, context.getString(R.string.power_pack_award_applied), rootView).showPopup();
                        } else {
                            dismiss();
                            // The server message is turned into a string resource id through
                            // ResourceUtils, with generic_error_message passed as the fallback.
                            // Success is false in this branch, and showSnackBarForResponse
                            // receives it as its last argument.
                            ViewHelper.showSnackBarForResponse(ResourceUtils.getResourceStringId(response.getMessage(), context, R.string.generic_error_message), rootView, true, response.getSuccess());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        // Errors from the observable end here rather than in onNext. The popup
                        // closes first, and FailureHandler reports against rootView.
                        FailureHandler.handleFailureResponse(e, rootView, (Activity)context);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Buys a pack by its id alone. Unlike usePowerPack, it sends neither the match nor the team
     * and does not notify the fragment, so the player selection screen is left as it was.
     */
    public void buyPowerPack(Button buyPowerPack, PowerPack powerPack) {
        // This is the same guard as in usePowerPack: the button stays disabled because the popup
        // is dismissed on every outcome.
        buyPowerPack.setEnabled(false);
        fantasyTeamsRepository.buyPowerPack(powerPack.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final ResponseEntity response) {
                        if(response.getSuccess()) {
                            dismiss();
                            // Closes this popup before opening the confirmation, so the
                            // confirmation replaces it rather than stacking on it.
                            new SimpleTextPopup(context, context.getString(R.string.power_pack_award_bought), rootView).showPopup();
                        } else {
                            dismiss();
                            // Failure messages are mapped the same way as in usePowerPack.
                            ViewHelper.showSnackBarForResponse(ResourceUtils.getResourceStringId(response.getMessage(), context, R.string.generic_error_message), rootView, true, response.getSuccess());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        FailureHandler.handleFailureResponse(e, rootView, (Activity)context);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
