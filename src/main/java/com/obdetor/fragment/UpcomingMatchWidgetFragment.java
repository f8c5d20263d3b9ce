/*
 * Renders one cached match as a clickable card in a match list. onCreate reads "match_id" and
 * "matchListType" from the arguments and loads the UpcomingMatchEntity from MatchCacheRepository.
 * onCreateView fills in the team names, scores, logos, selection label, match number and status
 * text. For an upcoming match starting within 12 hours, a one-second CountDownTimer keeps the
 * status text current until onDestroyView cancels it. Taps go to the hosting activity, which must
 * implement OnFragmentInteractionListener. The public visibility methods act on the view built in
 * onCreateView.
 */
package com.obdetor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.entity.UpcomingMatchEntity;
import com.obdetor.repository.MatchCacheRepository;
import com.obdetor.utils.DateTimeUtils;
import com.obdetor.utils.MatchListType;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.UpcomingMatchHelper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class UpcomingMatchWidgetFragment extends Fragment implements View.OnClickListener, MatchWidgetFragment {

    /**
     * Set in onCreateView; hideView, hideIfLater, isViewHidden and showFragment dereference it, so
     * they need the view created first.
     */
    private View fragmentView;
    /**
     * The countdown of a match starting within 12 hours; it writes to this view's status text.
     */
    private CountDownTimer countDownTimer;
    private MatchCacheRepository matchCacheRepository = new MatchCacheRepository();
    private UpcomingMatchEntity fantasyMatch;
    /**
     * Picks the status text in getMatchStatus. It stays null when the fragment has no arguments,
     * and switching on null throws inside onCreateView's try block.
     */
    private MatchListType matchListType;

    private OnFragmentInteractionListener mListener;


    public UpcomingMatchWidgetFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String fantasyMatchId = getArguments().getString("match_id");
            // valueOf throws if the string is null or matches no constant name.
            matchListType = MatchListType.valueOf(getArguments().getString("matchListType"));
            fantasyMatch = matchCacheRepository.getUpcomingMatch(fantasyMatchId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_match_widget, container, false);

        // Any exception while filling the card is printed, and the partly filled view is still
        // returned.
        try {

            ImageView team1Pic = fragmentView.findViewById(R.id.team_1_pic);
            TextView teamOne = fragmentView.findViewById(R.id.team_1_name);
            TextView teamTwo = fragmentView.findViewById(R.id.team_2_name);
            ImageView team2Pic = fragmentView.findViewById(R.id.team_2_pic);
            TextView team1Score = fragmentView.findViewById(R.id.team_1_score);
            TextView team2Score = fragmentView.findViewById(R.id.team_2_score);
            TextView matchLabel = fragmentView.findViewById(R.id.match_label);
            TextView rank = fragmentView.findViewById(R.id.fantasy_match_rank);
            TextView matchStatus = fragmentView.findViewById(R.id.match_status);
            TextView matchNumber = fragmentView.findViewById(R.id.match_number);

            // The whole card is clickable, and onClick handles the tap.
            fragmentView.setOnClickListener(this);

            UpcomingMatchHelper umh = new UpcomingMatchHelper(fantasyMatch);
            umh.build();
            teamOne.setText(umh.getTeam1Name());
            teamTwo.setText(umh.getTeam2Name());
            team1Score.setText(umh.getTeam1Score());
            team2Score.setText(umh.getTeam2Score());

            String matchLabelText = getMatchLabel();
            // A null label means the team is already chosen, so the label is hidden.
            if (matchLabelText == null) {
                matchLabel.setVisibility(View.GONE);
            } else {
                matchLabel.setText(matchLabelText);
                matchLabel.setBackgroundColor(ContextCompat.getColor(getActivity(), getMatchLabelColor()));
            }

            // Tagging both logo loads with this fragment lets Picasso pause or cancel them
            // together by tag.
            AndroidApplication.getPicassoInstance().load(umh.getTeam1Logo())
                    .tag(this)
                    .into(team1Pic);
            AndroidApplication.getPicassoInstance().load(umh.getTeam2Logo())
                    .tag(this)
                    .into(team2Pic);

            rank.setVisibility(View.GONE);

            // The returned text is the initial status; a started timer later overwrites it every
            // second.
            matchStatus.setText(getMatchStatus(fantasyMatch.getStartDatetime(), matchStatus));
            // Applies to any list type. For upcoming matches this 3-hour window falls inside the
            // 12-hour countdown window.
            if (DateTimeUtils.startsInXHours(fantasyMatch.getStartDatetime(), 3)) {
                matchStatus.setBackgroundColor(getResources().getColor(R.color.warning));
                matchStatus.setTextColor(getResources().getColor(R.color.white));
            }

            // The number is shown only when it is non-null and non-empty.
            if (ObjectUtils.isPresent(fantasyMatch.getNumber()) && !fantasyMatch.getNumber().isEmpty()) {
                matchNumber.setText(fantasyMatch.getNumber());
            } else {
                matchNumber.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return fragmentView;
    }

    /**
     * Returns the initial status text. Any list type other than the three handled returns an empty
     * string. For UPCOMING within 12 hours, each call also starts a timer that keeps the TextView
     * until it finishes or the view is destroyed.
     */
    private String getMatchStatus(DateTime startDatetime, final TextView matchStatusTextView) {
        // Returned unchanged for any list type not listed below.
        String displayText = "";
        switch (matchListType) {
            case UPCOMING:
                if (DateTimeUtils.startsIn12Hours(startDatetime)) {
                    DateTime currentTime = new DateTime(DateTimeZone.UTC);
                    // Milliseconds from now to the start. For example, a start 2h30m away gives
                    // 9,000,000 ms, ticking every 1000 ms.
                    long duration = startDatetime.getMillis() - currentTime.getMillis();
                    countDownTimer = new CountDownTimer(duration, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole hours, then the minutes and seconds left over. For 9,000,000
                            // ms: hours 2, minutes 150 − 120 = 30, seconds 9000 − 9000 = 0, so the
                            // text reads "Match starts in 2h 30m  0s", because %2d pads with a
                            // space.
                            matchStatusTextView.setText(String.format(Locale.getDefault(), "Match starts in %dh %2dm %2ds",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                        }

                        @Override
                        public void onFinish() {
                            matchStatusTextView.setText("Match Started!");
                        }
                    }.start();
                    // The relative-time text is shown until the timer's first tick replaces it.
                    displayText = "Match starts " + DateTimeUtils.getRelativeTime(startDatetime);
                } else {
                    displayText = "Match starts " + DateTimeUtils.getRelativeTime(startDatetime);
                }
                break;
            case LIVE:
                // Live and concluded matches both show the entity's result status.
                displayText = fantasyMatch.getResultStatus();
                break;
            case CONCLUDED:
                displayText = fantasyMatch.getResultStatus();
                break;
        }
        return displayText;
    }

    private String getRankLabel(Long rank) {
        // %s formats the Long directly, so a null rank prints as "null".
        return String.format("RANK - %s", rank);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with a message naming the activity when it does not implement the listener.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts its own countdown.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click after detach is ignored by the null check in onClick.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onFragmentInteraction(fantasyMatch.getId().toString(), matchListType);
        }
    }

    private String getMatchLabel() {
        return getFantasySelectionLabel();
    }

    private String getFantasySelectionLabel() {
        Boolean hasSelectedTeam = fantasyMatch.getHasSelectedTeam();
        // Returns null only when hasSelectedTeam is present and true; a null or false value yields
        // the choose_your_xi string.
        return (ObjectUtils.isPresent(hasSelectedTeam) && hasSelectedTeam) ? null : getActivity().getString(R.string.choose_your_xi);
    }

    public void hideView(Boolean shouldHide) {
        fragmentView.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
    }

    public void hideIfLater() {
        // The card is visible only when the match starts within 48 hours.
        fragmentView.setVisibility(DateTimeUtils.startsInXHours(fantasyMatch.getStartDatetime(), 48) ? View.VISIBLE : View.GONE);
    }

    public Boolean isViewHidden() {
        // Only GONE counts as hidden; an INVISIBLE view reports false.
        return fragmentView.getVisibility() == View.GONE;
    }

    @Override
    public List<String> getCategories() {
        return fantasyMatch.getCategories();
    }

    @Override
    public void showFragment(boolean show) {
        fragmentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private int getMatchLabelColor() {
        return R.color.match_status_orange;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String fantasyMatchId, MatchListType matchListType);
    }
}
