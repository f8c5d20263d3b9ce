/*
 * Lets the user pick players for a match across their fantasy teams and save the pick.
 * loadFantasyTeams fetches the match's squad and the user's teams. It fills the spinner with each
 * team followed by two action entries, then hands the chosen team's index to changeFantasyTeam.
 * That method rebuilds the shared playerSelections list and the adapter's selected ids and
 * positions. Tapping a player selects it, or, if already selected, opens a menu whose role,
 * performance and deselect actions act on the row remembered by onItemClick. saveSelection sends
 * the adapter's payload and on success reloads the teams at the saved team's position, while
 * popups dim the container's foreground until onDismiss clears it.
 */
package com.obdetor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.activity.UpcomingMatchActivity;
import com.obdetor.adapter.MultiSelectListAdapter;
import com.obdetor.adapter.SpinnerWithId;
import com.obdetor.data.entity.FantasyTeamEntity;
import com.obdetor.data.entity.FantasyTeamInDto;
import com.obdetor.data.entity.User;
import com.obdetor.data.entity.UserSelectionDto;
import com.obdetor.data.repository.FantasyTeamsRepository;
import com.obdetor.data.repository.PlayerRepository;
import com.obdetor.dto.FantasyCompositionOutDto;
import com.obdetor.dto.PlayerSelectionItem;
import com.obdetor.dto.PlayerSelections;
import com.obdetor.dto.in.CompositionInDto;
import com.obdetor.dto.in.FantasyCompositionInDto;
import com.obdetor.models.Player;
import com.obdetor.models.PowerPackAward;
import com.obdetor.popup.PlayerPerformancePopup;
import com.obdetor.popup.PowerPackAwardPopup;
import com.obdetor.popup.SimpleTextPopup;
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
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PlayerSelectionFragment extends Fragment
                                     implements AdapterView.OnItemClickListener, PopupMenu.OnMenuItemClickListener, PopupWindow.OnDismissListener {

    /**
     * Ids of the two action entries appended after the teams in the spinner;
     * handleFantasyTeamChange picks the action by position, not by these ids.
     */
    private static final int NEW_TEAM_MENU_CODE = -5;
    private static final int USE_POWER_PACK_MENU_CODE = -10;
    @BindView(R.id.player_count) TextView playersCount;
    @BindView(R.id.budget_limit) TextView budgetLimit;
    @BindView(R.id.loadingPanel) View loadingPanel;
    View fragmentView;
    User user;
    private Spinner fantasyTeamsSpinner;
    /**
     * Id of the team being edited, set only through updateSelectedFantasyTeamId; it goes into the
     * save payload and the power pack popup, and locates the team again after a save.
     */
    private Long selectedFantasyTeamId;
    /**
     * Last loaded response, stored only when its composition is non-empty; handleFantasyTeamChange
     * and changeFantasyTeam read it, so they need a load to have finished first.
     */
    private FantasyCompositionInDto fantasyCompositionInDto;
    /**
     * Rows and role marks of the current team; it backs the adapter's list, so clearing and
     * refilling it changes what the list shows once the adapter is notified.
     */
    private PlayerSelections playerSelections;
    private UpcomingMatchActivity parentActivity;
    private AbsListView mListView;
    private MultiSelectListAdapter<PlayerSelectionItem> mAdapter;
    private ProgressBar mProgress;
    private TextView mProgressText;
    private TextView mProgressPendingText;
    private ViewPager mViewPager;
    private LinearLayout linearPlayerSelectionLayout;
    private ViewSwitcher playerSelectionViewSwitcher;

    private FrameLayout playerSelectionContainer;
    private FantasyTeamsRepository fantasyTeamsRepository;
    private PlayerRepository playerRepository;

    /**
     * Row position and view of the latest tap, written by onItemClick and read by onMenuItemClick,
     * since the popup menu's callback carries only the chosen menu item.
     */
    private Integer lastClickedPosition;

    private View lastClickedView;
    private Button mSaveButton;
    private TextView mValidationText;


    /**
     * Arguments start empty, yet every request reads "match_id" from them, so it must be put in
     * before onCreateView runs.
     */
    public static PlayerSelectionFragment newInstance() {
        PlayerSelectionFragment fragment = new PlayerSelectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = new UserRepository().getUserModel();
        playerSelections = new PlayerSelections();
        // The adapter is given both the items list and the playerSelections object, so item and
        // role changes made through playerSelections reach the list on the next
        // notifyDataSetChanged.
        mAdapter = new MultiSelectListAdapter<>(
                getActivity(), android.R.layout.simple_list_item_1,
                android.R.id.text1, playerSelections.ITEMS, playerSelections);

        this.playerRepository = new PlayerRepository(user.getEmail(), user.getAuthenticationToken());
        this.fantasyTeamsRepository = new FantasyTeamsRepository(user.getEmail(), user.getAuthenticationToken());
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        this.parentActivity = (UpcomingMatchActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_player_selection, container, false);
        playerSelectionContainer = fragmentView.findViewById(R.id.player_selection_container);
        // Foreground alpha 0 hides the dimming layer; popups raise it to 220 and onDismiss drops
        // it back to 0.
        playerSelectionContainer.getForeground().setAlpha( 0);
        mValidationText = fragmentView.findViewById(R.id.validation_message);
        mSaveButton = fragmentView.findViewById(R.id.save_selection);
        mListView = fragmentView.findViewById(R.id.players_list);
        fantasyTeamsSpinner = fragmentView.findViewById(R.id.fantasy_teams_spinner);
        // The pager comes from the host activity, not from this layout; a successful save moves it
        // to its first page.
        mViewPager = getActivity().findViewById(R.id.pager);
        linearPlayerSelectionLayout = fragmentView.findViewById(R.id.player_selection_list_layout);
        playerSelectionViewSwitcher = fragmentView.findViewById(R.id.player_selection_view_switcher);
        mListView.setOnItemClickListener(this);
        // Hidden until a load with players arrives; INVISIBLE keeps its space in the layout.
        linearPlayerSelectionLayout.setVisibility(View.INVISIBLE);

        // Binding must come before loadFantasyTeams, which at once uses the bound loadingPanel.
        ButterKnife.bind(this, fragmentView);
        loadFantasyTeams(0);

        return fragmentView;

    }

    /**
     * loadFantasyTeamNumber is the spinner index to show after loading and must be a team index,
     * below the number of teams, because changeFantasyTeam looks it up in the team list.
     */
    public void loadFantasyTeams(final Integer loadFantasyTeamNumber) {
        loadingPanel.setVisibility(View.VISIBLE);

        // The request runs on a new thread and its callbacks on the main thread, so the view work
        // in onNext happens on the UI thread.
        AndroidApplication.getAPI().getMatchCompositions(user.getEmail(), user.getAuthenticationToken(), getArguments().getString("match_id"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<FantasyCompositionInDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FantasyCompositionInDto fantasyCompositionInDto) {
                        // A null context means the fragment is no longer attached, so the answer
                        // is dropped without touching any view.
                        if(PlayerSelectionFragment.this.getContext() == null ) {
                            return;
                        }

                        // With no players in the match the switcher moves to its next child and
                        // nothing else is filled, leaving fantasyCompositionInDto as it was.
                        if(fantasyCompositionInDto.getComposition().isEmpty()) {
                            loadingPanel.setVisibility(View.GONE);
                            playerSelectionViewSwitcher.showNext();
                            return;
                        }

                        linearPlayerSelectionLayout.setVisibility(View.VISIBLE);

                        PlayerSelectionFragment.this.fantasyCompositionInDto = fantasyCompositionInDto;

                        // Spinner order is the teams in response order, then the new-team and
                        // power-pack entries; with three teams, positions 0 to 2 are teams, 3
                        // creates a team and 4 opens the power pack popup.
                        List<SpinnerWithId> fantasyListForSpinner = new ArrayList<>();
                        for(FantasyTeamInDto fantasyTeamInDto : fantasyCompositionInDto.getFantasyTeams()) {
                            fantasyListForSpinner.add(new SpinnerWithId(fantasyTeamInDto.getName(), fantasyTeamInDto.getId()));
                        }

                        fantasyListForSpinner.add(new SpinnerWithId("Create a new team", NEW_TEAM_MENU_CODE));
                        fantasyListForSpinner.add(new SpinnerWithId("Use a Power Pack \uD83D\uDE80", USE_POWER_PACK_MENU_CODE));
                        ArrayAdapter<SpinnerWithId> spinnerAdapter = new ArrayAdapter<>(getContext(),
                        R.layout.spinner_item_fantasy_teams, fantasyListForSpinner);
                        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_fantasy_teams);
                        fantasyTeamsSpinner.setAdapter(spinnerAdapter);
                        // changeFantasyTeam is also called directly below, so the list is rebuilt
                        // at once rather than only through the spinner's selection listener.
                        fantasyTeamsSpinner.setSelection(loadFantasyTeamNumber, true);

                        parentActivity.setAvailableFantasyTeams(fantasyCompositionInDto.getFantasyTeams());
                        changeFantasyTeam(loadFantasyTeamNumber);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors show a generic message; the last argument tells the helper
                        // whether the activity is present and the fragment still added.
                        ViewHelper.showSnackBar(R.string.generic_error_message, mListView, ObjectUtils.isPresent(getActivity()) && PlayerSelectionFragment.this.isAdded());
                        t.printStackTrace();
                        FailureHandler.logToCrashlytics(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Keeps this fragment and the host activity pointing at the same team.
     */
    private void updateSelectedFantasyTeamId(Long fantasyTeamId) {
        selectedFantasyTeamId = fantasyTeamId;
        parentActivity.setCurrentFantasyTeamId(fantasyTeamId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Tapping a selected row opens the role menu anchored on it; tapping any other row adds it
     * through the adapter and refreshes the counters. The position and view are stored first in
     * both cases so the menu callback can find the row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerSelectionItem item = null;
        lastClickedPosition = position;
        lastClickedView = view;

        if (mAdapter.isAlreadySelected(position)) {
            showPopup(view);
        } else {
            item = playerSelections.getPlayerInPosition(position);
            mAdapter.onItemSelect(parent, view, position, id, item);
            refreshUI();
        }
    }

    private void refreshUI() {
        // Budget shows remaining over maximum: with a limit of 1000 and selections worth 850 the
        // text reads BUDGET 150/1000. The player count is always shown out of 11.
        Integer spentWorth = mAdapter.selectionWorth();
        playersCount.setText(String.format(Locale.getDefault(), "PLAYERS %d/11", mAdapter.getSelectedItems().size()));
        budgetLimit.setText(String.format(Locale.getDefault(),
                "BUDGET %d/%d",
                mAdapter.getMaxSelectionLimit() - spentWorth,
                mAdapter.getMaxSelectionLimit()));
        // Save follows the adapter's validity, and the adapter's last validation message is shown
        // in white.
        if (mAdapter.isValidSelection()){
            enableSaveButton();
        } else {
            disableSaveButton();
        }

        mValidationText.setText(mAdapter.getLastValidationMessage());
        mValidationText.setTextColor(Color.WHITE);
    }

    @OnClick(R.id.save_selection)
    public void saveSelection(View view) {
        // Disabled at once so repeated taps send no second request; each outcome below enables it
        // again except the 412 answer, which leaves it disabled.
        disableSaveButton();
        FantasyCompositionOutDto selections = mAdapter.getSelectionPayLoad(selectedFantasyTeamId, getArguments().getString("match_id"));
        AndroidApplication.getAPI().composeMatch(
                user.getEmail(), user.getAuthenticationToken(), getArguments().getString("match_id"),
                selections)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        // 412 shows the match-started message; 200 and 201 count as success and
                        // any other code goes to the failure handler.
                        if(responseBodyResponse.code() == 412){
                            ViewHelper.showSnackBar(R.string.save_selection_match_started, playersCount, ObjectUtils.isPresent(getActivity()) && isAdded());
                        } else if(responseBodyResponse.code() != 200 && responseBodyResponse.code() != 201) {
                            enableSaveButton();
                            FailureHandler.handleAPIFailureResponse(responseBodyResponse, playersCount, ObjectUtils.isPresent(getActivity()) && isAdded());
                        } else {
                            ViewHelper.showSnackBar(R.string.save_selection_success, playersCount, ObjectUtils.isPresent(getActivity()) && isAdded());
                            enableSaveButton();
                            // After success the pager returns to its first page and the teams are
                            // reloaded with the saved team selected again; getFantasyTeamPosition
                            // falls back to 0 when the id is not found.
                            mViewPager.setCurrentItem(0, true);
                            loadFantasyTeams(getFantasyTeamPosition(selectedFantasyTeamId));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        enableSaveButton();
                        ViewHelper.showSnackBar(R.string.generic_error_message, playersCount, ObjectUtils.isPresent(getActivity()) && isAdded());
                        t.printStackTrace();
                        FailureHandler.logToCrashlytics(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the drawable through the button's own context, as a save can answer after the screen
     * is left.
     */
    private void enableSaveButton() {
        mSaveButton.setEnabled(true);
        mSaveButton.setBackground(ContextCompat.getDrawable(mSaveButton.getContext(), R.drawable.rounded_corner_blue));
    }

    private void disableSaveButton() {
        mSaveButton.setEnabled(false);
        mSaveButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_disabled));
    }

    /**
     * The popup gets this fragment and the current team id; the match id must parse as a long or
     * Long.valueOf throws NumberFormatException. The container stays dimmed until this fragment's
     * onDismiss runs.
     */
    public void showPowerPackPopup(){
        PowerPackAwardPopup powerPackAwardPopup =  new PowerPackAwardPopup(
                getActivity(), Long.valueOf(getArguments().getString("match_id")), mListView, fantasyTeamsRepository, this, selectedFantasyTeamId);
        playerSelectionContainer.getForeground().setAlpha(220);
        powerPackAwardPopup.setOnDismissListener(this);
        powerPackAwardPopup.showPopup();
    }

    /**
     * Creates a team named by getNewTeamName for this match, then reloads the teams with the new
     * one selected and confirms the creation in a popup.
     */
    public void addFantasyTeam() {
        fantasyTeamsRepository.addFantasyTeam(getArguments().getString("match_id"), getNewTeamName())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<FantasyTeamEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FantasyTeamEntity fantasyTeamEntity) {
                        // The spinner count is still the old one here: with three teams it is 5,
                        // so position 3 is requested, which after the reload with four teams is
                        // the new team. The reload starts even when the context check below
                        // returns.
                        loadFantasyTeams(fantasyTeamsSpinner.getCount() - 2);
                        // Left before the answer came, there is no screen to show it on.
                        if (getContext() == null) {
                            return;
                        }
                        SimpleTextPopup simpleTextPopup =  new SimpleTextPopup(
                                getContext(), getContext().getString(R.string.fantasy_team_created), mListView);
                        playerSelectionContainer.getForeground().setAlpha(220);
                        simpleTextPopup.setOnDismissListener(PlayerSelectionFragment.this);
                        simpleTextPopup.showPopup();
                    }

                    @Override
                    public void onError(Throwable t) {
                        FailureHandler.handleFailureResponse(t, playersCount, getActivity());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * numberOfLastOption equals the spinner's entry count, the teams plus two action entries. With
     * three teams it is 5: position 4 opens the power pack popup, 3 adds a team, and 0 to 2 switch
     * teams. This needs fantasyCompositionInDto loaded, since the count comes from it.
     */
    @OnItemSelected(R.id.fantasy_teams_spinner)
    public void handleFantasyTeamChange(Spinner teamSpinner, int position) {
        Integer numberOfLastOption = fantasyCompositionInDto.getFantasyTeams().size() + 2;
        if(position == numberOfLastOption - 1) {
            showPowerPackPopup();
        } else if (position == numberOfLastOption - 2) {
            addFantasyTeam();
        } else {
            changeFantasyTeam(position);
        }

    }

    /**
     * Rebuilds the list for the team at position: clears playerSelections, restores the team's
     * star limit and role marks, and adds one item per squad player in composition order. It then
     * hands the adapter the saved players as ids and as list positions before refreshing the
     * counters.
     */
    private void changeFantasyTeam(Integer position) {
        playerSelections.clearItems();
        ArrayList<Long> userSelectionIds = new ArrayList<>();
        ArrayList<Integer> userSelectionPositions = new ArrayList<>();
        FantasyTeamInDto fantasyTeamInDto = fantasyCompositionInDto.getFantasyTeams().get(position);
        updateSelectedFantasyTeamId(fantasyTeamInDto.getId());

        List<CompositionInDto> composition = fantasyCompositionInDto.getComposition();
        List<UserSelectionDto> userSelections = fantasyTeamInDto.getSelections();
        Double budgetLimit = fantasyTeamInDto.getBudgetLimit();

        playerSelections.setCompositionLimit(fantasyTeamInDto.getStarPlayersLimit());
        for(UserSelectionDto userSelectionDto : userSelections) {
            // Only saved players still in the squad are marked selected, while the role marks are
            // applied for every saved player.
            if (isPlayerInSquad(composition, userSelectionDto.getPlayerId())) {
                userSelectionIds.add(userSelectionDto.getPlayerId());
            }

            if (userSelectionDto.getIsCaptain()) {
                playerSelections.markAsGoldPlayer(userSelectionDto.getPlayerId());
            }
            if (userSelectionDto.getIsViceCaptain()) {
                playerSelections.markAsSilverPlayer(userSelectionDto.getPlayerId());
            }
            if (userSelectionDto.getIsStarPlayer()) {
                playerSelections.markAsPlatinumPlayer(userSelectionDto.getPlayerId());
            }
        }

        // positionInList is both the item's string id and its row; with squad A, B, C and saved
        // players B and C, the selected positions are 1 and 2.
        int positionInList = 0;
        for(CompositionInDto compositionInDto : composition) {
            Player player = compositionInDto.getPlayer();
            Integer points = compositionInDto.getPoints();
            Long playerId = player.getId();
            PlayerSelectionItem playerSelectionItem;

            playerSelectionItem
                    = new PlayerSelectionItem(
                        playerSelections, String.valueOf(positionInList),
                        playerId,
                        compositionInDto.getPlayingTeamId(),
                        compositionInDto.getPlayingTeamName(),
                        player.getName(),
                        points,
                        compositionInDto.getPlayingToday());


            playerSelections.addItem(playerSelectionItem);
            if (userSelectionIds.contains(playerId)) {
                userSelectionPositions.add(positionInList);
            }
            positionInList++;
        }

        // The budget is truncated to an int, so a limit of 99.9 becomes 99.
        mAdapter.setMaxSelectionLimit(budgetLimit.intValue());
        loadingPanel.setVisibility(View.GONE);
        linearPlayerSelectionLayout.setVisibility(View.VISIBLE);
        // Save starts disabled; refreshUI at the end enables it if the restored selection is
        // valid.
        disableSaveButton();
        mAdapter.setSelectedItems(userSelectionIds);
        mAdapter.setSelectedPositions(userSelectionPositions);
        // Setting the adapter again makes the list redraw from the new items.
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        refreshUI();
    }

    /**
     * Linear scan of the squad comparing ids with equals, so boxed Long ids match by value.
     */
    private Boolean isPlayerInSquad(List<CompositionInDto> composition, Long playerId) {
        for (CompositionInDto compositionInDto : composition) {
            if (compositionInDto.getPlayer().getId().equals(playerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The menu is anchored on the tapped row and reports choices to onMenuItemClick.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.player_selection_popup_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Acts on the row stored by onItemClick. Each role option first clears the player's current
     * role through the adapter, marks the new one, and rewrites the row's header. That header step
     * assumes the row view is a LinearLayout whose first child is a TextView. Returns true for
     * handled items and false for any other id.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PlayerSelectionItem playerSelectionItem = playerSelections.getPlayerInPosition(lastClickedPosition);
        switch (item.getItemId()) {
            case R.id.choose_gold_player:
                mAdapter.resetRole(playerSelectionItem.playerId);
                playerSelections.markAsGoldPlayer(playerSelectionItem.playerId);
                TextView playerHeaderText = (TextView) ((LinearLayout) lastClickedView).getChildAt(0);
                playerHeaderText.setText(playerSelectionItem.playerHeaderLine());
                mAdapter.notifyDataSetChanged();
                refreshUI();
                return true;
            case R.id.choose_silver_player:
                mAdapter.resetRole(playerSelectionItem.playerId);
                playerSelections.markAsSilverPlayer(playerSelectionItem.playerId);
                playerHeaderText = (TextView) ((LinearLayout) lastClickedView).getChildAt(0);
                playerHeaderText.setText(playerSelectionItem.playerHeaderLine());
                mAdapter.notifyDataSetChanged();
                refreshUI();
                return true;
            case R.id.choose_platinum_player:
                mAdapter.resetRole(playerSelectionItem.playerId);
                playerSelections.markAsPlatinumPlayer(playerSelectionItem.playerId);
                playerHeaderText = (TextView) ((LinearLayout) lastClickedView).getChildAt(0);
                playerHeaderText.setText(playerSelectionItem.playerHeaderLine());
                mAdapter.notifyDataSetChanged();
                refreshUI();
                return true;
            case R.id.recent_performance:
                PlayerPerformancePopup menu = new PlayerPerformancePopup(
                        getActivity(), playerSelectionItem.playerId, mListView, playerRepository, this);
                // Dims the container while the performance popup is open.
                playerSelectionContainer.getForeground().setAlpha(220);
                menu.setOnDismissListener(this);
                menu.showPopup();
                return true;
            case R.id.deselect_player:
                // Sends the selected row back through onItemSelect with no parent or id, then
                // clears the player's role in both playerSelections and the adapter.
                mAdapter.onItemSelect(null, lastClickedView, lastClickedPosition, null, playerSelectionItem);
                playerSelections.resetRoleFor(playerSelectionItem.playerId);
                mAdapter.resetRole(playerSelectionItem.playerId);
                refreshUI();
                return true;
            default:
                return false;
        }
    }


    /**
     * Restores the undimmed container after any of the popups closes.
     */
    @Override
    public void onDismiss() {
        playerSelectionContainer.getForeground().setAlpha(0);
    }

    /**
     * Applies an awarded power pack by its lowercased type: the two limit packs add 100 or 200 to
     * the adapter's budget limit, and the double packs raise a role limit with 2. Any other type
     * changes nothing and skips the refresh.
     */
    public void powerPackUsed(PowerPackAward powerPackAward) {
        switch (powerPackAward.getPowerPack().getPowerPackType().toLowerCase()) {
            case "increase_limit_100":
                mAdapter.addLimit(100);
                refreshUI();
                break;
            case "increase_limit_200":
                mAdapter.addLimit(200);
                refreshUI();
                break;
            case "double_silver":
                playerSelections.increaseSilverPlayerLimit(2);
                refreshUI();
                break;
            case "double_gold":
                playerSelections.increaseGoldPlayerLimit(2);
                refreshUI();
                break;
            case "double_platinum":
                playerSelections.increasePlatinumPlayerLimit(2);
                refreshUI();
                break;
        }
    }

    /**
     * The spinner count includes the two action entries, so count minus 1 is the team count plus
     * one: with three teams the count is 5 and the name is Team 4.
     */
    private String getNewTeamName() {
        Integer teamCount = fantasyTeamsSpinner.getCount();
        return "Team " + (teamCount - 1);
    }

    /**
     * Scans the spinner entries for the id and returns the first match, or 0 when none is found.
     */
    private Integer getFantasyTeamPosition(Long fantasyTeamId) {
        Integer position = 0;
        for (int i = 0; i < fantasyTeamsSpinner.getCount(); i++) {
            SpinnerWithId spinnerWithId = (SpinnerWithId) fantasyTeamsSpinner.getItemAtPosition(i);
            if(spinnerWithId.id.equals(fantasyTeamId)) {
                position = i;
                break;
            }
        }

        return position;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
    }
}
