/*
 * Lists the leagues of one match, whose id comes from the "match_id" argument, and lets the user
 * filter them by contest group, join public leagues with a chosen fantasy team, join private
 * leagues by code and share a league. onCreate loads the user and casts the host to
 * UpcomingMatchActivity. onCreateView binds views, builds the repository from the user's email and
 * token, and starts fetchLeagues. Each fetch rebuilds the group tabs and stores leagueList, then
 * filterContests reapplies the saved group and loadLeagues builds a fresh adapter. Fantasy teams
 * from the response are kept on the host activity, where the team-selection and join methods read
 * them back.
 */
package com.obdetor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.AndroidApplication;
import com.obdetor.ApplicationStore;
import com.obdetor.R;
import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.adapter.LeagueRecyclerAdapter;
import com.obdetor.api.Urls;
import com.obdetor.data.entity.FantasyTeamInDto;
import com.obdetor.data.entity.LeagueEntity;
import com.obdetor.data.entity.ResponseEntity;
import com.obdetor.data.entity.UpcomingMatchLeagues;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.LeagueRepository;
import com.obdetor.dialog.TeamSelectionBottomSheetDialog;
import com.obdetor.models.League;
import com.obdetor.models.parcels.LeagueParcel;
import com.obdetor.repository.UserRepository;
import com.obdetor.services.LeagueFilterService;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.utils.ResourceUtils;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;
import com.google.android.flexbox.FlexboxLayout;

import io.branch.referral.Branch;
import io.branch.referral.util.CommerceEvent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class LeaguesFragment extends Fragment {
    @BindView(R.id.league_list_notes)
    TextView leagueListNotes;
    @BindView(R.id.leagues_list)
    RecyclerView leaguesView;
    @BindView(R.id.swipe_container_leagues)
    SwipeRefreshLayout swipeView;
    @BindView(R.id.contest_groups_container)
    FlexboxLayout contestGroupsContainer;
    @BindView(R.id.join_private_league)
    Button joinPrivateLeagueButton;
    @BindView(R.id.leagues_container)
    FrameLayout frameLayout;

    /**
     * Found in the host activity's layout rather than this fragment's, so it is only valid after
     * onCreateView.
     */
    private ViewPager mViewPager;

    /**
     * Built in onCreateView, so no fetch or join may run before the view exists.
     */
    LeagueRepository leagueRepository;
    User user;
    /**
     * Set only by showAvailableTeamsToJoin; joinLeague and newTeamInPlayerSelection dismiss it, so
     * one of them must follow a call to that method.
     */
    TeamSelectionBottomSheetDialog teamSelectionBottomSheetDialog;

    /**
     * Holds the full unfiltered response list; filterContests always filters from this, so
     * switching groups never narrows an already filtered list.
     */
    public List<LeagueEntity> leagueList = new ArrayList<>();
    LeagueRecyclerAdapter adapter;
    UpcomingMatchActivity parentActivity;

    public static final int CREATE_LEAGUE_REQUEST = 1;

    public LeaguesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = new UserRepository().getUserModel();
        // The cast ties this fragment to UpcomingMatchActivity; any other host fails here with a
        // ClassCastException.
        parentActivity = (UpcomingMatchActivity) getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leagues, container, false);
        ButterKnife.bind(this, rootView);
        mViewPager = getActivity().findViewById(R.id.pager);
        leagueRepository = new LeagueRepository(user.getEmail(), user.getAuthenticationToken());
        // Alpha 0 hides the container's foreground overlay; showInviteFriends raises it to 220 of
        // 255 to dim the list behind the popup.
        frameLayout.getForeground().setAlpha( 0);
        if(AndroidApplication.isOnFreeVersion()) {
            leagueListNotes.setVisibility(View.VISIBLE);
        }
        setupSwipeToRefresh();
        fetchLeagues();
        // Called after fetchLeagues has started, but it only reads arguments, so it does not wait
        // for the response.
        setupViewVisibility();
        return rootView;
    }


    /**
     * The join-by-code button is shown only in joined-only mode, while the group tabs are shown
     * only in the other mode.
     */
    private void setupViewVisibility() {
        if(showOnlyJoinedLeagues()) {
            joinPrivateLeagueButton.setVisibility(View.VISIBLE);
        } else {
            joinPrivateLeagueButton.setVisibility(View.GONE);
        }
    }

    public void joinLeague(final League league, Long fantasyTeamId) {
        // Dismisses first so the sheet closes even if the request later fails.
        teamSelectionBottomSheetDialog.dismiss();
        this.leagueRepository
                .joinMatchLeague(getArguments().getString("match_id"), league.getId(), fantasyTeamId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        // A commerce event goes to Branch only for successful paid joins; for
                        // example, 25 entry credits sends revenue 25.0, and a free league sends
                        // nothing.
                        if (response.getSuccess() && league.getEntryCredits().intValue() > 0) {
                            CommerceEvent commerceEvent = new CommerceEvent();
                            commerceEvent.setRevenue(league.getEntryCredits().doubleValue());
                            Branch.getInstance().sendCommerceEvent(commerceEvent, null, null);
                        }
                        FragmentActivity activity = getActivity();
                        // The message key from the server is turned into a string resource,
                        // falling back to the generic error; the snackbar is allowed only while
                        // the activity is present and not finishing.
                        ViewHelper.showSnackBarForResponse(
                                ResourceUtils.getResourceStringId(response.getMessage(), activity, R.string.generic_error_message),
                                leaguesView,
                                ObjectUtils.isPresent(activity) && !activity.isFinishing(),
                                response.getSuccess());
                        if(response.getSuccess()) {
                            // Only the adapter's row is updated here; the list is not refetched
                            // after a public join.
                            adapter.joinSuccess(league.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        FailureHandler.handleFailureResponse(error, leaguesView, getActivity());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void gotoPlayerSelectionFragment() {
        ViewHelper.showSnackBar(
                R.string.select_team_before_joining_leagues,
                leaguesView,
                Boolean.valueOf(ObjectUtils.isPresent(getActivity()).booleanValue() && isAdded()));
        // Switches the pager to page index 2 with a smooth scroll after showing the hint.
        mViewPager.setCurrentItem(2, true);
    }

    public void newTeamInPlayerSelection() {
        teamSelectionBottomSheetDialog.dismiss();
        mViewPager.setCurrentItem(2, true);
        ViewHelper.showSnackBar(
                R.string.create_a_new_team_instructions,
                leaguesView,
                Boolean.valueOf(ObjectUtils.isPresent(getActivity()).booleanValue() && isAdded()));
    }

    public void showAvailableTeamsToJoin(League league) {
        // A new sheet is created on each call and replaces the field, so later dismiss calls act
        // on the most recent one.
        teamSelectionBottomSheetDialog = new TeamSelectionBottomSheetDialog();
        teamSelectionBottomSheetDialog
                .setAvailableTeams(this, parentActivity.getAvailableFantasyTeams(), league)
                .show(parentActivity.getSupportFragmentManager(), "team_selection_joining_leagues");
    }

    /**
     * True only when at least one team exists and the first team already has selections; an empty
     * team list gives false without touching index 0.
     */
    public Boolean hasSelectedFirstTeam() {
        return !parentActivity.getAvailableFantasyTeams().isEmpty() &&
                !parentActivity.getAvailableFantasyTeams().get(0).getSelections().isEmpty();

    }

    public List<FantasyTeamInDto> getFantasyTeams() {
        return parentActivity.getAvailableFantasyTeams();
    }

    public void showWinnerDetails(League league) {
        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setTitle("Winners");
        alert.setMessage(league.getWinnersDetails());
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog, which) -> dialog.dismiss());
        alert.show();
    }

    @OnClick(R.id.join_private_league)
    public void askLeagueCode() {
        // The listener assumes getJoinCode shows a framework android.app.AlertDialog that contains
        // an R.id.editText field.
        ViewHelper.getJoinCode(getActivity(), "Enter League Code", "JOIN LEAGUE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                android.app.AlertDialog d = (android.app.AlertDialog) dialog;
                EditText leagueCode = d.findViewById(R.id.editText);
                // The code is normalised before sending, so " ab12 " becomes "AB12".
                joinPrivateLeague(leagueCode.getText().toString().trim().toUpperCase());
            }
        });
    }

    private void setupSwipeToRefresh() {
        swipeView.setColorSchemeResources(R.color.obdetor_blue, android.R.color.holo_blue_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh runs the same full fetch, so tabs, list, teams and badge are
                // all rebuilt.
                fetchLeagues();
            }
        });
    }

    private void fetchLeagues() {
        // The spinner is turned off in both onNext and onError, so it does not stay on after
        // either outcome.
        swipeView.setRefreshing(true);
        // The request runs on a new thread and its results are delivered on the main thread,
        // because the callbacks touch views.
        leagueRepository.getMatchLeagues(getArguments().getString("match_id"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<UpcomingMatchLeagues>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpcomingMatchLeagues response) {
                        // Old tabs are removed first so repeated fetches do not stack duplicate
                        // group tabs.
                        contestGroupsContainer.removeAllViews();
                        // Groups ordered as the server lists them in contest groups
                        Set<String> groups = new TreeSet<>((a, b) -> response.getContestGroups().indexOf(a) - response.getContestGroups().indexOf(b));
                        // Equal group names get the same index and compare as 0, so a group shared
                        // by many leagues shows as one tab.
                        for (LeagueEntity league : response.getLeagues()) {
                            groups.addAll(league.getGroups());
                        }
                        // Stops before any view work if the activity has gone or is finishing
                        // while the request was in flight.
                        if (!isStillAttached()) return;
                        for (String group : groups) {
                            contestGroupsContainer.addView(createContestGroupTextView(group));
                        }
                        if(!showOnlyJoinedLeagues()) {
                            contestGroupsContainer.setVisibility(View.VISIBLE);
                        }
                        leagueList = response.getLeagues();
                        // Reselects the saved group; if no tab has that tag, the lookup returns
                        // null and only the filtering runs.
                        filterContests(findLeaguesGroupTextView(ApplicationStore.getDefaultLeaguesGroup()), ApplicationStore.getDefaultLeaguesGroup());
                        // The host activity keeps the teams so the team-selection sheet and
                        // hasSelectedFirstTeam can read them later.
                        parentActivity.setAvailableFantasyTeams(response.getFantasyTeams());
                        Integer numberOfJoinedLeagues = 0;
                        // Counts the leagues the user has joined, for example 3 of 10, and shows
                        // that count as a badge at index 1 on the host.
                        for(LeagueEntity leagueEntity: response.getLeagues()) {
                            if(leagueEntity.getUserJoined()) {
                                numberOfJoinedLeagues++;
                            }
                        }
                        parentActivity.addBadgeAt(1, numberOfJoinedLeagues);
                        swipeView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        System.out.println(error.getMessage());
                        swipeView.setRefreshing(false);
                        FailureHandler.handleFailureResponse(error, leaguesView, getActivity());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @NonNull
    public TextView createContestGroupTextView(String group) {
        TextView groupTextView = new TextView(getActivity());
        // Only "All" starts highlighted; filterContests then re-highlights whichever group is
        // active.
        if(group.equals("All")) {
            groupTextView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_contest_group_selected));
        } else {
            groupTextView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_contest_group));
        }
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        groupTextView.setLayoutParams(params);
        groupTextView.setPadding(20, 10, 20, 10);
        // The single-argument setTextAppearance exists only from API 23, so older devices keep the
        // default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            groupTextView.setTextAppearance(R.style.TextAppearance_AppCompat_Bold);
        }
        groupTextView.setTextColor(getResources().getColor(R.color.black));
        // Each tab passes itself and its group name, so a tap both highlights the tab and filters
        // the list.
        groupTextView.setOnClickListener(view -> filterContests((TextView)view, group));
        groupTextView.setText(group);
        // The tag lets findLeaguesGroupTextView find this tab by group name.
        groupTextView.setTag(group);
        return groupTextView;
    }

    /**
     * Filters are applied in order: skill-only leagues on the free version, then joined leagues in
     * joined-only mode, after the group filter already applied by the caller.
     */
    private void loadLeagues(List<LeagueEntity> leagues) {
        if (!isStillAttached()) return;
        leaguesView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if(AndroidApplication.isOnFreeVersion()) {
            leagues = LeagueFilterService.filterSkillOnly(leagues);
        }
        if(showOnlyJoinedLeagues()){
            leagues = LeagueFilterService.filterJoined(leagues);
        }

        // The "no joined leagues" note is used only in joined-only mode; otherwise the note is
        // hidden, even when the list is empty.
        if(showOnlyJoinedLeagues() && leagues.isEmpty()){
            leagueListNotes.setText(R.string.no_joined_leagues);
            leagueListNotes.setVisibility(View.VISIBLE);
        } else {
            leagueListNotes.setVisibility(View.GONE);
        }

        // A new adapter is built each time rather than updating the old one, and joinLeague calls
        // whichever adapter is current.
        adapter = new LeagueRecyclerAdapter(this, leagues);
        leaguesView.setAdapter(adapter);
        runLayoutAnimation();
    }

    private boolean showOnlyJoinedLeagues() {
        // Missing arguments default to false, which shows all leagues with group tabs.
        return this.getArguments().getBoolean("showOnlyJoined", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any request that returns RESULT_OK must carry a
        // "league" parcel extra.
        if(resultCode == Activity.RESULT_OK){
            LeagueParcel newLeague = data.getParcelableExtra("league");
            // The list is refreshed and the invite popup for the new league is shown at once,
            // without waiting for the fetch.
            fetchLeagues();
            showInviteFriends(newLeague);
        }
    }

    public void filterContests(TextView groupTextView, String group) {
        // All tabs are reset before the chosen one is highlighted, so only one tab stays selected.
        resetGroupNameBackground();
        // Saves the group so the next fetch or refresh reopens on the same filter.
        ApplicationStore.setDefaultLeaguesGroup(group);
        if(ObjectUtils.isPresent(groupTextView)) {
            groupTextView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_contest_group_selected));
            // Padding is set again because setBackground can replace the view's padding with the
            // drawable's own.
            groupTextView.setPadding(20, 10, 20, 10);
            groupTextView.setTextColor(getResources().getColor(R.color.white));
        }
        List<LeagueEntity> filteredLeagues = LeagueFilterService.filterByGroup(leagueList, group);
        loadLeagues(filteredLeagues);
    }

    private void showInviteFriends(LeagueParcel league) {
        frameLayout.getForeground().setAlpha( 220);
        // The share text is filled from the format string with the league name, code, win credits
        // and the app share URL, in that order.
        String shareText = String.format(getString(R.string.league_invite_friends_share),
                league.getName(), league.getCode(), league.getWinCredits(), Urls.appShareUrl());
        ViewHelper.showInvitePopup(frameLayout, getView(), getActivity(), leaguesView,
                league.getName(), getResources().getString(R.string.league_invite_instructions),
                league.getCode(), shareText);
    }

    public void joinPrivateLeague(String code) {
        leagueRepository
                .joinPrivateMatchLeague(getArguments().getString("match_id"), code, parentActivity.getCurrentFantasyTeamId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        FragmentActivity activity = getActivity();
                        ViewHelper.showSnackBarForResponse(
                                ResourceUtils.getResourceStringId(response.getMessage(), activity, R.string.generic_error_message),
                                leaguesView,
                                ObjectUtils.isPresent(activity) && !activity.isFinishing(),
                                response.getSuccess());
                        // Refetches on every response, success or failure, so the joined state and
                        // the badge come from the server.
                        fetchLeagues();
                    }

                    @Override
                    public void onError(Throwable error) {
                        FailureHandler.handleFailureResponse(error, leaguesView, getActivity());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void shareLeague(League league) {
        // The top winner credits fill the parcel's win-credit slot, which showInviteFriends puts
        // into the share text.
        showInviteFriends(new LeagueParcel(league.getId(), league.getCode(), league.getName(), league.getPublic(), league.getTopWinnerCredits()));
    }

    public void showIconsTooltip(ImageView imageView) {
        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        // The dialog content depends on which icon was tapped; an id not in the switch gives a
        // dialog with no title or message, only the OK button.
        switch (imageView.getId()){
            case R.id.confirmed_league:
                alert.setTitle("Confirmed League");
                alert.setIcon(R.drawable.confirmed_league);
                alert.setMessage("This league will run even if it doesn't become full. Winnings will change if it is not full." );
                break;
            case R.id.drawable_power_pack_used:
                alert.setTitle("Power Packs");
                alert.setIcon(R.drawable.power_pack_used);
                alert.setMessage("Someone has joined this league with Power Pack. Use your Power Pack to improve your chances of winning." );
                break;
            case R.id.unlimited_league:
                alert.setTitle("Unlimited League");
                alert.setIcon(R.drawable.unlimited_league);
                alert.setMessage("This league has no limits on number of members joining. Join with multiple teams to increase your chances of winning." );
                break;
        }
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    private void resetGroupNameBackground() {
        for(int i = 0 ; i< contestGroupsContainer.getChildCount(); i++) {
            // Every child is cast to TextView, so the container must hold only the tabs built by
            // createContestGroupTextView.
            TextView groupTextView = (TextView) contestGroupsContainer.getChildAt(i);
            groupTextView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_contest_group));
            groupTextView.setPadding(20, 10, 20, 10);
            groupTextView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void runLayoutAnimation() {
        final Context context = leaguesView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_contest);
        leaguesView.setLayoutAnimation(controller);
        // The adapter is notified before the animation is scheduled so the animation runs over the
        // newly bound rows.
        leaguesView.getAdapter().notifyDataSetChanged();
        leaguesView.scheduleLayoutAnimation();
    }

    private Boolean isStillAttached() {
        // Async callbacks call this before touching views, because the fragment can outlive its
        // activity's finishing state.
        return getActivity() != null && !getActivity().isFinishing();
    }

    private TextView findLeaguesGroupTextView(String group) {
        // Returns null when no tab carries that tag, for example when the saved group is absent
        // from this match.
        return (TextView)contestGroupsContainer.findViewWithTag(group);
    }


}
