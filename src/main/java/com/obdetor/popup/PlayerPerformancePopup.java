/*
 * Shows a centred popup listing a player's recent performances. showPopup inflates and sizes the
 * window, displays it over rootView, then calls loadPerformance. loadPerformance fetches the
 * player's recent entries from PlayerRepository off the main thread and fills the views on the
 * main thread. A non-empty result flips the switcher to the list and fills the header from the
 * first entry, while an empty result or an error dismisses the popup and reports through a
 * snackbar or FailureHandler.
 */
package com.obdetor.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obdetor.AndroidApplication;
import com.obdetor.BR;
import com.obdetor.R;
import com.obdetor.adapter.BindingRecyclerAdapter;
import com.obdetor.data.entity.PlayerPerformanceEntity;
import com.obdetor.data.repository.PlayerRepository;
import com.obdetor.decorators.SimpleDividerItemDecoration;
import com.obdetor.fragment.PlayerSelectionFragment;
import com.obdetor.models.PlayerPerformance;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayerPerformancePopup extends PopupWindow {
    private Context context;
    private Long playerId;
    /**
     * Set only in showPopup. loadPerformance looks up its views here, so it must run after
     * showPopup has inflated the layout.
     */
    private View popupView;
    private ViewGroup rootView;
    private PlayerRepository playerRepository;
    private PlayerSelectionFragment playerSelectionFragment;

    public PlayerPerformancePopup(Context context, Long playerId, ViewGroup rootView, PlayerRepository playerRepository, PlayerSelectionFragment playerSelectionFragment) {
        super(context);
        this.context = context;
        this.playerId = playerId;
        this.rootView = rootView;
        this.playerRepository = playerRepository;
        this.playerSelectionFragment = playerSelectionFragment;
    }

    public void showPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing rootView with attachToRoot false gives the inflated view layout params from the
        // parent without adding it there; the popup owns the view instead.
        popupView = layoutInflater.inflate(R.layout.popup_player_performance, rootView, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            this.setElevation(0.5f);
        }
        // In PopupWindow, -1 selects the default animations, while 0 would turn animation off.
        this.setAnimationStyle(-1);


        // If need to make the popup focusable then use this
        this.setFocusable(true);
        this.setTouchable(true);
        // Window size is a fraction of the screen. On a 1080 by 1920 display, 85% width and 75%
        // height give 918.0 and 1440.0, which intValue truncates to 918 and 1440 pixels.
        float widthDimen = playerSelectionFragment.getResources().getDisplayMetrics().widthPixels * 0.85f;
        float heightDimen = playerSelectionFragment.getResources().getDisplayMetrics().heightPixels * 0.75f;

        int width = Float.valueOf(widthDimen).intValue();
        int height = Float.valueOf(heightDimen).intValue();

        this.setWidth(width);
        this.setHeight(height);
        this.setContentView(popupView);
        // Content view and size must be set before showAtLocation. The popup is shown before data
        // arrives, so the switcher's first child is what the user sees while loading.
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        loadPerformance();
    }

    private void loadPerformance() {
        ViewSwitcher listSwitcher = popupView.findViewById(R.id.performance_container_switcher);
        RecyclerView recyclerView = popupView.findViewById(R.id.performance_list);
        TextView performanceCount = popupView.findViewById(R.id.recent_performance_count);
        ImageView profile = popupView.findViewById(R.id.player_profile);
        TextView name = popupView.findViewById(R.id.player_name);

        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // subscribeOn puts the request on a new thread, and observeOn brings every callback back
        // to the main thread, which the view updates below require.
        playerRepository.getRecentPerformance(playerId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<PlayerPerformanceEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<PlayerPerformanceEntity> playerPerformances) {
                        // Only a non-empty list is shown. showNext moves the switcher from its
                        // first child to the list, and the header's name and picture are taken
                        // from the first entry of the list fetched for playerId.
                        if(!playerPerformances.isEmpty()){
                            listSwitcher.showNext();
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(layoutManager);
                            List<PlayerPerformance> playerPerformanceList = new ArrayList<>();
                            for(PlayerPerformanceEntity playerPerformanceEntity: playerPerformances){
                                playerPerformanceList.add(new PlayerPerformance(playerPerformanceEntity));
                            }
                            name.setText(playerPerformanceList.get(0).getPlayer().getName());

                            AndroidApplication.getPicassoInstance().load(playerPerformanceList.get(0).getPlayer().getPicture()).into(profile);

                            // The count is the number of entries received, so three entries read
                            // as "3 recent innings"; the default locale formats the number.
                            performanceCount.setText(String.format(Locale.getDefault(), "%d recent innings", playerPerformances.size()));
                            BindingRecyclerAdapter<PlayerPerformance> playerPerformanceAdapter = new BindingRecyclerAdapter<>(playerPerformanceList, R.layout.list_row_player_performance, BR.playerPerformance);

                            recyclerView.setAdapter(playerPerformanceAdapter);
                            playerPerformanceAdapter.notifyDataSetChanged();
                        }else{
                            dismiss();
                            ViewHelper.showSnackBar(R.string.no_recent_performance, rootView, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        // The context is cast to Activity here, so the popup must be built with an
                        // Activity context or this cast throws.
                        FailureHandler.handleFailureResponse(e, rootView, (Activity) context);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
