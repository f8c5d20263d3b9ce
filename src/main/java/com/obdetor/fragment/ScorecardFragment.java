/*
 * Displays one match's scorecard. On view creation it loads the current user, sets up
 * pull-to-refresh and requests the scorecard for the "match_id" argument. The initial load and
 * every swipe go through fetchScorecard. The request runs on a new thread and its result is
 * delivered on the main thread. Each result replaces the container's contents with one
 * InningScoreView per played inning, and a failure stops the spinner and shows a snackbar.
 */
package com.obdetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdetor.AndroidApplication;
import com.obdetor.R;
import com.obdetor.data.entity.User;
import com.obdetor.models.match.InningDetail;
import com.obdetor.models.match.Match;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.ObjectUtils;
import com.obdetor.view.InningScoreView;
import com.obdetor.view.ViewHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ScorecardFragment extends Fragment {

    @BindView(R.id.scorecard_container)
    LinearLayout scorecardContainer;
    @BindView(R.id.swipe_container_scorecard)
    SwipeRefreshLayout swipeView;

    /**
     * Supplies the email and token sent with every request, so it must be set before the first
     * fetchScorecard.
     */
    private User userModel;

    public ScorecardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_scorecard, container, false);
        ButterKnife.bind(this, rootView);
        // Binding happens first because setupSwipeToRefresh and fetchScorecard both use swipeView.
        UserRepository userRepository = new UserRepository();
        userModel = userRepository.getUserModel();
        setupSwipeToRefresh();
        fetchScorecard();
        return rootView;
    }

    private void setupSwipeToRefresh() {
        swipeView.setColorSchemeResources(R.color.obdetor_blue,
                android.R.color.holo_blue_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchScorecard();
            }
        });
    }

    private void fetchScorecard() {
        // The spinner shows until onNext or onError turns it off.
        swipeView.setRefreshing(true);
        // Needs the fragment's arguments to be non-null, since the match id is read from them on
        // every fetch.
        AndroidApplication.getAPI()
                .getMatchScorecard(userModel.getEmail(), userModel.getAuthenticationToken(),
                        getArguments().getString("match_id"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Match>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Match match) {
                        // The response can arrive after the fragment has left its activity; the
                        // check skips all view work then.
                        if (ObjectUtils.isPresent(getActivity()) && isAdded()) {
                            swipeView.setRefreshing(false);
                            // Clearing first keeps a refresh from adding a second copy of each
                            // inning below the old ones.
                            clearLinearLayout(scorecardContainer.getId());

                            List<InningDetail> inningDetailList = match.getPlayedInnings();
                            for (int i = 0; i < inningDetailList.size(); i++) {
                                InningDetail inningDetail = inningDetailList.get(i);
                                InningScoreView inningScoreView = new InningScoreView(
                                        getActivity(), inningDetail);
                                // Only the last inning's view shows its child at index 1. For
                                // example, with three innings this happens only for i == 2.
                                if (i == inningDetailList.size() - 1) {
                                    inningScoreView.getChildAt(1).setVisibility(View.VISIBLE);
                                }
                                scorecardContainer.addView(inningScoreView);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeView.setRefreshing(false);
                        // The third argument passes whether the fragment is still attached to an
                        // activity.
                        ViewHelper.showSnackBar(R.string.generic_error_message,
                                swipeView,
                                ObjectUtils.isPresent(getActivity()).booleanValue() &&
                                        isAdded());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks the layout up by id under the fragment's root view. It does nothing when there is no
     * view yet or the layout has no children.
     */
    private void clearLinearLayout(int id) {
        View rootView = getView();
        if (ObjectUtils.isPresent(rootView)) {
            LinearLayout linearLayout = rootView.findViewById(id);
            if (ObjectUtils.isPresent(linearLayout) && linearLayout.getChildCount() > 0) {
                linearLayout.removeAllViews();
            }
        }
    }
}
