/*
 * Shows a match's leaderboard table and lets the user switch it to the series, a league or a group
 * through four toggle buttons that act as one exclusive choice. onCreate reads the signed-in user
 * and builds the group repository, and onCreateView binds the views, reads the match id from the
 * arguments, loads the match table and fetches the leagues and groups the user can pick. Every
 * load shows the loading panel, runs the request on a new thread and delivers it on the main
 * thread to updateLeaderboard, which redraws the table and hides the panel. The leagues and groups
 * lists are shared between that fetch and the popup menus, which read whatever the fetch last
 * stored.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.entity.ActivatedCollectionEntity;
import com.obdetor.data.entity.GroupEntity;
import com.obdetor.data.entity.LeaderboardEntity;
import com.obdetor.data.entity.LeagueEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.GroupRepository;
import com.obdetor.data.repository.LeagueRepository;
import com.obdetor.models.GroupName;
import com.obdetor.models.Leaderboard;
import com.obdetor.models.League;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardFragment extends Fragment {

    /**
     * Held as a string from the arguments, but series, league, group and table building parse it
     * with Long.valueOf, so it must be a decimal number or those paths throw
     * NumberFormatException.
     */
    String matchId;
    @BindView(R.id.match_leaderboard) ToggleButton matchLeaderboardBtn;
    @BindView(R.id.series_leadberboard) ToggleButton seriesLeaderboardBtn;
    @BindView(R.id.leagues_leadberboard) ToggleButton leaguesLeaderboardBtn;
    @BindView(R.id.groups_leadberboard) ToggleButton groupsLeaderboardBtn;
    @BindView(R.id.leaderboard_table) TableLayout leaderboardTable;
    @BindView(R.id.loadingPanel) View loadingPanel;

    private User user;
    private View fragmentView;
    /**
     * Created in onCreate, so it exists before onCreateView, unlike leagueRepository below.
     */
    private GroupRepository groupRepository;
    /**
     * Filled only by loadActivatedLeaderboards; until that response arrives, the popups see an
     * empty list and show their placeholder item.
     */
    private List<League> leagues = new ArrayList<>();
    private List<GroupName> groups = new ArrayList<>();

    /**
     * Set in onCreateView before loadActivatedLeaderboards uses it, so that call must stay after
     * this assignment.
     */
    LeagueRepository leagueRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is read once here, and its email, token and id are reused by every request and
        // by table building in this fragment.
        this.user = new UserRepository().getUserModel();
        groupRepository = new GroupRepository(user.getEmail(), user.getAuthenticationToken());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        ButterKnife.bind(this, fragmentView);
        // The match view is the one loaded first, so its button starts checked to match.
        matchLeaderboardBtn.setChecked(true);
        // getArguments() must be non-null and carry "match_id" or the later requests receive a
        // null id.
        matchId = getArguments().getString("match_id");
        leagueRepository = new LeagueRepository(user.getEmail(), user.getAuthenticationToken());

        loadMatchLeaderboard();
        loadActivatedLeaderboards();
        return fragmentView;
    }

    /**
     * Requests which leagues and groups have leaderboards for this match, then reveals the group
     * button and, outside the free version, the league button, and refreshes the lists the popups
     * are built from.
     */
    private void loadActivatedLeaderboards() {
        leagueRepository.getActivatedLeaderboardItems(matchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ActivatedCollectionEntity>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(ActivatedCollectionEntity response) {
                        if(AndroidApplication.isOnFreeVersion())
                            leaguesLeaderboardBtn.setVisibility(View.GONE);
                        else leaguesLeaderboardBtn.setVisibility(View.VISIBLE);
                        groupsLeaderboardBtn.setVisibility(View.VISIBLE);
                        // The lists that the league and group popup menus are built from are
                        // refilled, as a recreated view loads them again.
                        leagues.clear();
                        groups.clear();
                        for(LeagueEntity leagueEntity: response.getLeagues())
                            leagues.add(new League(leagueEntity));
                        for(GroupEntity groupEntity: response.getGroups())
                            groups.add(new GroupName(groupEntity));
                    }

                    @Override public void onError(Throwable e) {
                        // Failures are handed to FailureHandler with the match button as the
                        // anchor view.
                        FailureHandler.handleFailureResponse(e, matchLeaderboardBtn, getActivity());
                    }

                    @Override public void onComplete() {
                    }
                });
    }

    private void loadMatchLeaderboard() {
        loadingPanel.setVisibility(View.VISIBLE);
        AndroidApplication.getAPI().
                getMatchLeaderboard(user.getEmail(), user.getAuthenticationToken(), matchId).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(getCallback());
    }

    /**
     * One observer shape shared by the match, series and league loads; each call builds a fresh
     * instance, and all pass their list straight to updateLeaderboard.
     */
    private Observer<List<Leaderboard>> getCallback() {

        return new Observer<List<Leaderboard>>() {

            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onError(Throwable e) {
                // The final argument tells the snackbar helper whether the fragment is still
                // attached to an activity.
                ViewHelper.showSnackBar(R.string.generic_error_message, fragmentView,
                        ObjectUtils.isPresent(getActivity()) && isAdded());
                // Hiding the panel here matters because updateLeaderboard, which normally hides
                // it, is not reached on failure.
                loadingPanel.setVisibility(View.GONE);
                e.printStackTrace();
                FailureHandler.logToCrashlytics(e);
            }

            @Override public void onComplete() {

            }

            @Override
            public void onNext(List<Leaderboard> leaderboards) {
                updateLeaderboard(leaderboards);
            }
        };
    }

    private void loadSeriesLeaderboard() {
        loadingPanel.setVisibility(View.VISIBLE);
        AndroidApplication.getAPI().getSeriesLeaderboard(user.getEmail(), user.getAuthenticationToken(),
                Long.valueOf(matchId)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(getCallback());

    }
    private void loadLeagueLeaderboard(Integer leagueId) {
        loadingPanel.setVisibility(View.VISIBLE);
        AndroidApplication.getAPI().
                getLeagueLeaderboard(user.getEmail(), user.getAuthenticationToken(), Long.valueOf(matchId), leagueId).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(getCallback());

    }

    private void loadGroupLeaderboard(Long groupId) {
        loadingPanel.setVisibility(View.VISIBLE);
        // Unlike the other loads, this goes through the group repository and receives entities
        // that must be turned into Leaderboard models before drawing.
        groupRepository.getGroupLeaderboard(Long.valueOf(matchId), groupId).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new Observer<List<LeaderboardEntity>>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(List<LeaderboardEntity> leaderboardEntities) {
                        // Each entity becomes one Leaderboard in the same order; an empty response
                        // yields an empty list, which is still drawn.
                        List<Leaderboard> leaderboards = new ArrayList<>();
                        for(LeaderboardEntity leaderboardEntity: leaderboardEntities) {
                            leaderboards.add(new Leaderboard(leaderboardEntity));
                        }
                        updateLeaderboard(leaderboards);
                    }

                    @Override public void onError(Throwable e) {
                        // Clears the spinner itself since updateLeaderboard is skipped when the
                        // request fails.
                        loadingPanel.setVisibility(View.GONE);
                        FailureHandler.handleFailureResponse(e, matchLeaderboardBtn, getActivity());
                    }

                    @Override public void onComplete() {
                    }
                });
    }

    /**
     * Single sink for every leaderboard load: it draws rows only while the fragment is attached,
     * so a response arriving after detach is dropped, but the panel is hidden in both cases.
     */
    private void updateLeaderboard(List<Leaderboard> leaderboards) {
        if (ObjectUtils.isPresent(getActivity()) && isAdded())
            ViewHelper.buildLeaderboard(getContext(), leaderboardTable, leaderboardTable, leaderboards,
                    Long.valueOf(matchId),user.getId());
        loadingPanel.setVisibility(View.GONE);
    }

    @OnClick(R.id.match_leaderboard) void matchChecked() {
        setAllCheckedFalse();
        // The click on a toggle flips its own state, so it is checked again after the reset to
        // keep it selected even when it was already on.
        matchLeaderboardBtn.setChecked(true);
        loadMatchLeaderboard();
    }

    @OnClick(R.id.series_leadberboard) void seriesChecked() {
        setAllCheckedFalse();
        seriesLeaderboardBtn.setChecked(true);
        loadSeriesLeaderboard();
    }

    /**
     * Clears all four toggles so that at most one can be checked after any selection.
     */
    private void setAllCheckedFalse() {
        matchLeaderboardBtn.setChecked(false);
        seriesLeaderboardBtn.setChecked(false);
        leaguesLeaderboardBtn.setChecked(false);
        groupsLeaderboardBtn.setChecked(false);
    }

    @OnClick(R.id.leagues_leadberboard) void leaguesLeaderboard() {
        // All toggles stay cleared while the menu is open; the league button is checked only once
        // a real league is chosen, so dismissing the menu leaves none checked.
        setAllCheckedFalse();
        // The popup is anchored to the match button, not the league button.
        PopupMenu popupMenu = new PopupMenu(getActivity(), matchLeaderboardBtn);
        popupMenu.setOnMenuItemClickListener(leagueItemClick());
        if(leagues.isEmpty())
        popupMenu.getMenu().add("No Leagues");
        for(int i = 0; i< leagues.size(); i++){
            League league = leagues.get(i);
            // Item id is the league id and order is its list index, e.g. leagues 7 "A" and 12 "B"
            // give ids 7 and 12 at positions 0 and 1, and choosing "B" loads league 12.
            popupMenu.getMenu().add(1, league.getId().intValue(), i, league.getName());
        }
        popupMenu.show();
    }

    @OnClick(R.id.groups_leadberboard) void groupsLeaderboard() {
        setAllCheckedFalse();
        // Same anchor and check handling as the league menu.
        PopupMenu popupMenu = new PopupMenu(getActivity(), matchLeaderboardBtn);
        popupMenu.setOnMenuItemClickListener(groupItemClick());
        if(groups.isEmpty())
            popupMenu.getMenu().add("No Groups");
        for(int i = 0; i< groups.size(); i++){
            GroupName group = groups.get(i);
            // Item id carries the group id, which groupItemClick widens back to long for the
            // request.
            popupMenu.getMenu().add(1, group.getId().intValue(), i, group.getName());
        }
        popupMenu.show();
    }

    @NonNull
    private PopupMenu.OnMenuItemClickListener leagueItemClick() {
        return new PopupMenu.OnMenuItemClickListener(){
            @Override public boolean onMenuItemClick(MenuItem item) {

                // Returning false for the placeholder leaves every toggle unchecked and starts no
                // load.
                setAllCheckedFalse();
                // the "No Leagues" placeholder item has id 0
                if(!ObjectUtils.isPresent(item.getItemId()) || item.getItemId() == 0)
                    return false;
                leaguesLeaderboardBtn.setChecked(true);
                loadLeagueLeaderboard(item.getItemId());
                return true;
            }
        };
    }

    @NonNull
    private PopupMenu.OnMenuItemClickListener groupItemClick() {
        return new PopupMenu.OnMenuItemClickListener(){
            @Override public boolean onMenuItemClick(MenuItem item) {

                // A real group id is widened from the menu's int to the long the group request
                // takes.
                setAllCheckedFalse();
                // the "No Groups" placeholder item has id 0
                if(!ObjectUtils.isPresent(item.getItemId()) || item.getItemId() == 0)
                    return false;
                groupsLeaderboardBtn.setChecked(true);
                loadGroupLeaderboard((long)item.getItemId());
                return true;
            }
        };
    }
}
