/*
 * Shows one match's fantasy points as an expandable list, with one group per player and one child
 * line per scoring category. onCreateView shows a loading panel and fetches a FantasyPoints
 * result. It calls the per-team endpoint when a fantasy_team_id argument is set, and otherwise the
 * per-user endpoint. The Observer from getCallback turns the result into mFantasyPoints, hands
 * that map to a FantasyExpandableListAdapter and fills the total line. It switches to the next
 * view instead when no player has points.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.adapter.FantasyExpandableListAdapter;
import com.obdetor.data.entity.User;
import com.obdetor.models.Player;
import com.obdetor.models.match.FantasyPoints;
import com.obdetor.models.match.PlayerPoints;
import com.obdetor.models.match.UserSelection;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.utils.StringUtils;
import com.obdetor.view.FailureHandler;
import com.obdetor.view.ViewHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FantasyPointsFragment extends Fragment {

    private ExpandableListView mListView;
    private FantasyExpandableListAdapter mAdapter;
    /**
     * Maps each player's header line to that player's category lines. LinkedHashMap keeps players
     * in response order, and the adapter's key list copies that order. Created once in onCreate
     * and cleared before each non-empty result is rebuilt.
     */
    private LinkedHashMap<String, List<String>> mFantasyPoints;
    private TextView fantasyTotalView;
    private ViewSwitcher viewSwitcher;

    public FantasyPointsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFantasyPoints = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fantasy_points, container, false);
        // The stored user supplies the email and authentication token sent with either request.
        User user = new UserRepository().getUserModel();

        mListView = view.findViewById(R.id.fantasy_points_list);
        fantasyTotalView = view.findViewById(R.id.fantasy_total);
        viewSwitcher = view.findViewById(R.id.fantasy_xi_view_switcher);
        View loadingPanel = view.findViewById(R.id.loadingPanel);

        // Stays visible until onNext or onError hides it.
        loadingPanel.setVisibility(View.VISIBLE);

        // getArguments() must be non-null here. A missing fantasy_team_id reads as 0, so only an
        // explicit non-zero id selects the team endpoint.
        if (getArguments().getLong("fantasy_team_id", 0) != 0) {
            AndroidApplication.getAPI()
                    .getMatchFantasyTeamPoints(user.getEmail(),
                            user.getAuthenticationToken(),
                            getArguments().getString("match_id"),
                            getArguments().getLong("fantasy_team_id", 0))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(getCallback(loadingPanel));
        } else {
            // Without a team id, points are fetched for a user chosen by fantasyPointsUser.
            AndroidApplication.getAPI()
                    .getMatchFantasyPoints(user.getEmail(),
                            user.getAuthenticationToken(),
                            getArguments().getString("match_id"),
                            fantasyPointsUser(user))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(getCallback(loadingPanel));
        }

        return view;
    }

    /**
     * Both requests share this Observer. It updates views directly, which relies on
     * observeOn(mainThread) in the callers.
     */
    private Observer<FantasyPoints> getCallback(View loadingPanel) {
        return new Observer<FantasyPoints>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FantasyPoints fantasyPoints) {
                List<PlayerPoints> playerPointsList = fantasyPoints.getPlayerPoints();

                // With no player points, the switcher moves to its next child and the list and
                // total text are left unset.
                if (playerPointsList.isEmpty()) {
                    viewSwitcher.showNext();
                } else {

                    // Clearing first keeps a later emission from adding to the players of an
                    // earlier one.
                    mFantasyPoints.clear();

                    for (int i=0; i < playerPointsList.size(); i++) {
                        String playerRole = "";
                        PlayerPoints playerPoints = playerPointsList.get(i);

                        Integer playerTotal = playerPoints.getPlayerTotal();

                        Player player = playerPoints.getPlayer();
                        HashMap<String, Integer> playerFantasyPoints = playerPoints.getFantasyPoints();
                        List<String> fantasyPointsList = new ArrayList<>();

                        // HashMap iteration order is unspecified, so category lines may not follow
                        // server order. Example: key "run" with 10 gives a line of titleized "run"
                        // followed by " - 10 POINTS".
                        for (Map.Entry<String, Integer> fantasyPoint : playerFantasyPoints.entrySet()) {
                            String category = fantasyPoint.getKey();
                            Integer points  = fantasyPoint.getValue();
                            String lineItem = String.format("%s - %d POINTS", StringUtils.titleize(category), points);

                            fantasyPointsList.add(lineItem);
                        }

                        if (ObjectUtils.isPresent(playerPoints.getUserSelection())) {
                            UserSelection userSelection = playerPoints.getUserSelection();
                            playerRole = playingRole(userSelection);
                        }

                        // Example: player "A", total 42, captain gives "A - 42 POINTS (Gold
                        // Player)". With no role the key ends in a space. Two players with equal
                        // headers collapse into one entry, which holds the later list.
                        mFantasyPoints.put(player.getName() +
                                " - " + playerTotal +
                                " POINTS " + playerRole, fantasyPointsList);
                    }

                    // A new adapter is built on each result, so the list fully reflects the latest
                    // response.
                    mAdapter = new FantasyExpandableListAdapter(getActivity(), mFantasyPoints, new ArrayList(mFantasyPoints.keySet()));
                    mListView.setAdapter(mAdapter);

                    fantasyTotalView.setText(String.format("Total Fantasy Points for this Match - %d", fantasyPoints.getTotalPoints()));
                }

                // Reached on both branches, so the panel hides even when the empty view is shown.
                loadingPanel.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // The last argument tells the snackbar helper whether the activity still exists
                // and the fragment is added.
                ViewHelper.showSnackBar(R.string.generic_error_message, mListView, ObjectUtils.isPresent(getActivity()) && isAdded());
                loadingPanel.setVisibility(View.GONE);
                e.printStackTrace();

                FailureHandler.logToCrashlytics(e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * A user_id argument of 0, or one that is absent, means the signed-in user. Example: user_id
     * 57 requests user 57's points, and no user_id requests user.getId().
     */
    private Long fantasyPointsUser(User user) {
        long userId = getArguments().getLong("user_id");
        return userId == 0 ? user.getId() : userId;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Flags are checked in this order, so a player marked both captain and star gets "(Gold
     * Player)".
     */
    private String playingRole(UserSelection userSelection) {
        if (userSelection.getIsCaptain()) {
            return "(Gold Player)";
        } else if (userSelection.getIsViceCaptain()) {
            return "(Silver Player)";
        } else if (userSelection.getIsStarPlayer()) {
            return "(Platinum Player)";
        } else {
            return "";
        }
    }
}
