/*
 * Shows one cached match as a clickable card. onCreate reads a match id and list type from the
 * fragment arguments and loads the entity from the match cache repository. onCreateView then fills
 * in team names, scores, logos, the fantasy rank and points badges, the match number and a status
 * line. For an upcoming match that starts within 12 hours, the status line becomes a per-second
 * countdown, which onDestroyView cancels. Clicks are passed with the match id and list type to the
 * host activity, which must implement the nested listener interface.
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
import com.obdetor.data.entity.OngoingMatchEntity;
import com.obdetor.repository.MatchCacheRepository;
import com.obdetor.utils.DateTimeUtils;
import com.obdetor.utils.MatchListType;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.MatchScore;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class OngoingMatchWidgetFragment extends Fragment implements View.OnClickListener,MatchWidgetFragment {
    private OnFragmentInteractionListener mListener;
    private MatchListType matchListType;
    private MatchCacheRepository matchCacheRepository;
    /**
     * Set only in onCreate, and only when arguments exist; the view building, click handling and
     * categories all read it.
     */
    private OngoingMatchEntity fantasyMatch;
    /**
     * Kept after inflation so that showFragment can toggle the whole card's visibility later.
     */
    private View fragmentView;
    /**
     * The countdown of a match starting within 12 hours; it writes to this view's status text.
     */
    private CountDownTimer countDownTimer;

    public OngoingMatchWidgetFragment() {
        matchCacheRepository = new MatchCacheRepository();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String id = getArguments().getString("match_id");
            // Enum valueOf throws IllegalArgumentException if the stored string is not the exact
            // name of a MatchListType constant.
            matchListType = MatchListType.valueOf(getArguments().getString("matchListType"));
            fantasyMatch = matchCacheRepository.getOngoingMatch(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_match_widget, container, false);
        // Any exception while binding is printed, and the partly filled view is still returned, so
        // the card may show layout defaults.
        try {
            ImageView team1Pic = fragmentView.findViewById(R.id.team_1_pic);
            TextView team1Name = fragmentView.findViewById(R.id.team_1_name);
            TextView team2Name = fragmentView.findViewById(R.id.team_2_name);
            ImageView team2Pic = fragmentView.findViewById(R.id.team_2_pic);
            TextView team1Score = fragmentView.findViewById(R.id.team_1_score);
            TextView team2Score = fragmentView.findViewById(R.id.team_2_score);
            TextView matchLabel = fragmentView.findViewById(R.id.match_label);
            TextView fantasyMatchRank = fragmentView.findViewById(R.id.fantasy_match_rank);
            TextView matchStatus = fragmentView.findViewById(R.id.match_status);
            TextView matchNumber = fragmentView.findViewById(R.id.match_number);


            fragmentView.setOnClickListener(this);
            MatchScore score = new MatchScore(fantasyMatch);
            score.build();
            team1Name.setText(score.getTeam1Name());
            team2Name.setText(score.getTeam2Name());
            team1Score.setText(score.getTeam1Score());
            team2Score.setText(score.getTeam2Score());

            // Tagging with this fragment groups both logo requests under one Picasso tag, so they
            // can be paused or cancelled together.
            AndroidApplication.getPicassoInstance().load(score.getTeam1Logo()).tag(this).into(team1Pic);
            AndroidApplication.getPicassoInstance().load(score.getTeam2Logo()).tag(this).into(team2Pic);

            // Both badges start hidden and appear only when their value is present and above zero,
            // so a rank of 0 leaves the rank badge hidden.
            matchLabel.setVisibility(View.GONE);
            fantasyMatchRank.setVisibility(View.GONE);
            if(ObjectUtils.isPresent(fantasyMatch.getFantasyPoints()) && ObjectUtils.isPresent(fantasyMatch.getFantasyPoints().getRank()) && fantasyMatch.getFantasyPoints().getRank() > 0) {
                fantasyMatchRank.setVisibility(View.VISIBLE);
                fantasyMatchRank.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
                fantasyMatchRank.setText(String.format(Locale.getDefault(),"RANK - %d", fantasyMatch.getFantasyPoints().getRank()));
            }
            if(ObjectUtils.isPresent(fantasyMatch.getFantasyPoints()) && ObjectUtils.isPresent(fantasyMatch.getFantasyPoints().getTotalPoints()) && fantasyMatch.getFantasyPoints().getTotalPoints() > 0) {
                matchLabel.setVisibility(View.VISIBLE);
                matchLabel.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
                matchLabel.setText(String.format(Locale.getDefault(),"POINTS - %d",fantasyMatch.getFantasyPoints().getTotalPoints()));
            }

            // For a countdown match, this returned text is only the initial status; the timer's
            // ticks overwrite it afterwards.
            matchStatus.setText(getMatchStatus(fantasyMatch.getStartDatetime(),matchStatus));
            // A null or empty match number removes the number view from the layout instead of
            // showing blank text.
            if(ObjectUtils.isPresent(fantasyMatch.getNumber()) && !fantasyMatch.getNumber().isEmpty()){
                matchNumber.setText(fantasyMatch.getNumber());
            }else {
                matchNumber.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentView;
    }

    /**
     * Picks the first status text by list type. UPCOMING gives relative start text, and within 12
     * hours it also starts the countdown that rewrites statusText. LIVE and CONCLUDED show the
     * entity's result status, and any other type gives an empty string.
     */
    private String getMatchStatus(DateTime startDatetime ,final TextView statusText){
        switch (matchListType){
            case UPCOMING:
                if(DateTimeUtils.startsIn12Hours(startDatetime)){
                    DateTime current = new DateTime(DateTimeZone.UTC);
                    // Counts down to the start time, updating the status text every second
                    countDownTimer = new CountDownTimer(startDatetime.getMillis() - current.getMillis(), 1000) {
                        public void onTick(long millisUntilFinished) {
                            // The time left is split into whole hours plus leftover minutes and
                            // seconds. With 7,384,000 ms left, that is 2 hours, 123-120=3 minutes
                            // and 7384-7380=4 seconds, shown as "Match starts in 2h  3m  4s"
                            // because %2d pads to width two.
                            statusText.setText(String.format(Locale.getDefault(),
                                    "Match starts in %dh %2dm %2ds", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                        }

                        public void onFinish() {
                            statusText.setText("Match Started!");
                        }
                    };
                    countDownTimer.start();
                    return "Match starts " + DateTimeUtils.getRelativeTime(startDatetime);
                }
                return "Match starts " + DateTimeUtils.getRelativeTime(startDatetime);
            case LIVE:
                return fantasyMatch.getResultStatus();
            case CONCLUDED:
                return fantasyMatch.getResultStatus();
            default:
                return "";
        }
    }

    /**
     * With %s, a null rank is written as "RANK - null".
     */
    private String getRankLabel(Long rank){
       return String.format("RANK - %s",rank);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the listener fails here, with a message
            // naming that activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The timer stays null unless a countdown was started, so the cancel is guarded.
     */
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
        // Clearing the listener makes onClick ignore clicks once the fragment is detached.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        if (null != mListener) {
            // The host receives the match id as a string, together with the list type this card
            // was created for.
            mListener.onFragmentInteraction(fantasyMatch.getId().toString(), matchListType);
        }
    }

    @Override
    public List<String> getCategories() {
        return fantasyMatch.getCategories();
    }

    @Override
    public void showFragment(boolean show) {
        // GONE also frees the card's layout space, unlike INVISIBLE.
        fragmentView.setVisibility(show? View.VISIBLE:View.GONE);
    }


    /**
     * This returns a color resource id, not a color value; it must be resolved with
     * ContextCompat.getColor before use, as the badges do.
     */
    private int getMatchLabelColor(){
        return R.color.obdetor_blue;
    }

    /**
     * The host activity implements this to learn which match card was tapped and from which list.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String id, MatchListType matchListType);
    }
}
