/*
 * Shows the user's current matches in three sections, live, upcoming and concluded, with a row of
 * category chips that filter them. `onCreate` builds the repositories from the stored user. A
 * first load and every swipe refresh run `getCurrentMatches` on a new thread and deliver the
 * result to an observer on the main thread. That observer rebuilds the chips and swaps all match
 * widget fragments in one transaction, caching each match as JSON. It then reapplies the category
 * kept in `ApplicationStore`, which `filterMatches` also rewrites on every chip click. Filtering
 * shows or hides widgets by category, trims long upcoming lists and updates the more-matches link,
 * which can unhide the trimmed widgets.
 */
package com.obdetor.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.AndroidApplication;
import com.obdetor.ApplicationStore;
import com.obdetor.R;
import com.obdetor.api.API;
import com.obdetor.data.entity.CurrentMatchEntity;
import com.obdetor.data.entity.CurrentMatches;
import com.obdetor.data.entity.OngoingMatchEntity;
import com.obdetor.data.entity.UpcomingMatchEntity;
import com.obdetor.data.entity.User;
import com.obdetor.data.repository.MatchRepository;
import com.obdetor.repository.MatchCacheRepository;
import com.obdetor.repository.UserRepository;
import com.obdetor.utils.MatchListType;
import com.obdetor.utils.ObjectUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.flexbox.FlexboxLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class MatchesFragment extends Fragment {
    @BindView(R.id.live_matches_label)
    TextView liveMatchesLabel;
    @BindView(R.id.upcoming_matches_label)
    TextView upcomingMatchesLabel;
    @BindView(R.id.concluded_matches_label)
    TextView concludedMatchesLabel;
    @BindView(R.id.more_matches_link)
    TextView moreMatchesLink;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeView;
    @BindView(R.id.match_categories_container)
    FlexboxLayout matchCategoriesContainer;
    @BindView(R.id.upcoming_matches_fragment_container)
    LinearLayout upcomingMatchesContainer;

    API api;
    User currentUser;
    UserRepository userRepository;
    MatchRepository matchRepository;
    MatchCacheRepository matchCacheRepository;
    ObjectMapper mapper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = AndroidApplication.getAPI();
        userRepository = new UserRepository();
        matchCacheRepository = new MatchCacheRepository();
        currentUser = userRepository.getUserModel();
        // `currentUser` must be non-null here, or the call below throws `NullPointerException`;
        // its email and token are fixed into `matchRepository` for the fragment's lifetime.
        matchRepository = new MatchRepository(currentUser.getEmail(), currentUser.getAuthenticationToken());
        mapper = AndroidApplication.getObjectMapper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches, container, false);
        ButterKnife.bind(this, view);
        // The spinner is on before the first load starts; only the observer's `onComplete` or
        // `onError` turns it off.
        swipeView.setRefreshing(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSwipeToRefresh();
        // The refresh listener is set before the first load, so a pull during that load goes
        // through the same fetch path.
        loadInitialMatches();
    }

    public void loadInitialMatches() {
        fetchAndRenderMatchList();
    }

    private void setupSwipeToRefresh() {
        swipeView.setColorSchemeResources(R.color.obdetor_blue, android.R.color.holo_blue_light);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeView.setRefreshing(true);
                fetchAndRenderMatchList();
            }
        });
    }

    /**
     * `subscribeOn` runs the request on a fresh thread, and `observeOn` moves every observer
     * callback to the main thread, where touching the views is allowed.
     */
    private void fetchAndRenderMatchList() {
        matchRepository
                .getCurrentMatches()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getCurrentMatchesCallback(R.id.concluded_matches_fragment_container, R.string.no_concluded_matches, concludedMatchesLabel, MatchListType.CONCLUDED.name()));
    }

    /**
     * Each emission fully rebuilds the screen, and the terminal callback, whether complete or
     * error, stops the spinner.
     */
    private Observer<CurrentMatches> getCurrentMatchesCallback(final int layoutId, final int emptyContainerMessageId, final TextView view, final String listType) {
        return new Observer<CurrentMatches>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CurrentMatches currentMatches) {
                FragmentManager fragmentManager = getFragmentManager();

                // Not attached to a manager means no widgets can be added, so the result is
                // dropped; the spinner still stops in `onComplete`.
                if (fragmentManager == null) {
                    return;
                }

                List<OngoingMatchEntity> liveMatches = currentMatches.getLive();
                List<UpcomingMatchEntity> upcomingMatches = currentMatches.getUpcoming();
                List<OngoingMatchEntity> concludedMatches = currentMatches.getConcluded();

                // Old chips are removed first, so a refresh does not append a second copy of every
                // category.
                matchCategoriesContainer.removeAllViews();
                Set<String> categories = getMatchCategories(liveMatches, upcomingMatches, concludedMatches);
                for (String category : categories) {
                    TextView matchCategoryNameTextView = createMatchCategoryTextView(category);
                    matchCategoriesContainer.addView(matchCategoryNameTextView);
                }
                matchCategoriesContainer.setVisibility(View.VISIBLE);

                // This runs before filtering because the filter walks `getFragments()` and must
                // see the new widgets.
                addAllMatches(liveMatches, upcomingMatches, concludedMatches);

                // The chip is looked up by its tag; if the stored category is absent from this
                // load it is null, and `filterMatches` then highlights no chip but still filters.
                TextView defaultMatchCategoryView = findMatchCategoryTextView(ApplicationStore.getDefaultMatchesCategory());
                filterMatches(defaultMatchCategoryView, ApplicationStore.getDefaultMatchesCategory());
            }

            @Override
            public void onError(Throwable e) {
                System.err.println(e.toString());
                // On error the widgets from the previous load stay on screen; only the spinner is
                // stopped.
                swipeView.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                swipeView.setRefreshing(false);
            }
        };
    }

    /**
     * Example: categories Women, Domestic and Asia give positions 4, 3 and 4, plus All at 0, so
     * the order is All, Domestic, Asia, Women. The comparator returns 0 only for equal names, so
     * duplicates across matches collapse to one chip. "All" is always added, so even empty lists
     * give one chip.
     */
    private Set<String> getMatchCategories(List<OngoingMatchEntity> liveMatches, List<UpcomingMatchEntity> upcomingMatches, List<OngoingMatchEntity> concludedMatches) {
        // Sorted by position in defaultOrder(), with the categories it lacks after it; categories at
        // the same position are ordered by name
        Set<String> categories = new TreeSet<>((s1, s2) -> {
            // A name missing from `defaultOrder()` gets its size, 4, placing it after every listed
            // name.
            int position1 = defaultOrder().contains(s1) ? defaultOrder().indexOf(s1) : defaultOrder().size();
            int position2 = defaultOrder().contains(s2) ? defaultOrder().indexOf(s2) : defaultOrder().size();
            int difference = position1 - position2;
            return difference != 0 ? difference : s1.compareTo(s2);
        });

        for (OngoingMatchEntity liveMatch : liveMatches)
            categories.addAll(liveMatch.getCategories());

        for (UpcomingMatchEntity upcomingMatch : upcomingMatches)
            categories.addAll(upcomingMatch.getCategories());

        for (OngoingMatchEntity concludedMatch : concludedMatches)
            categories.addAll(concludedMatch.getCategories());

        categories.add("All");

        return categories;
    }

    /**
     * Only hidden upcoming widgets matching the stored default category are shown again; hidden
     * ones of other categories stay hidden, and the link is hidden in every case.
     */
    @OnClick(R.id.more_matches_link)
    public void onClickMoreMatches() {
        FragmentManager fragmentManager = getFragmentManager();

        if (ObjectUtils.isPresent(fragmentManager)) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof UpcomingMatchWidgetFragment) {
                    UpcomingMatchWidgetFragment upcomingMatchWidgetFragment = (UpcomingMatchWidgetFragment) fragment;
                    if (upcomingMatchWidgetFragment.isViewHidden()) {
                        if (upcomingMatchWidgetFragment.matchingCategory(ApplicationStore.getDefaultMatchesCategory()))
                            upcomingMatchWidgetFragment.hideView(false);
                    }
                }
            }
        }

        moreMatchesLink.setVisibility(View.GONE);
    }

    /**
     * All old live, upcoming and concluded widgets are removed and the new ones added in one
     * transaction. If the fragment has no manager, nothing is changed, and the cache is not
     * cleared either.
     */
    private void addAllMatches(List<? extends CurrentMatchEntity> liveMatches, List<? extends CurrentMatchEntity> upcomingMatches, List<? extends CurrentMatchEntity> concludedMatches) {
        FragmentManager fragmentManager = getFragmentManager();

        if (ObjectUtils.isPresent(fragmentManager)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Removals are queued in the same transaction as the adds, so old and new widgets
            // never appear together.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof OngoingMatchWidgetFragment || fragment instanceof UpcomingMatchWidgetFragment)
                    transaction.remove(fragment);
            }

            addMatches(liveMatches, R.id.live_matches_fragment_container, R.string.no_live_matches, liveMatchesLabel, MatchListType.LIVE.name(), transaction);
            addMatches(upcomingMatches, R.id.upcoming_matches_fragment_container, R.string.no_upcoming_matches, upcomingMatchesLabel, MatchListType.UPCOMING.name(), transaction);
            addMatches(concludedMatches, R.id.concluded_matches_fragment_container, R.string.no_concluded_matches, concludedMatchesLabel, MatchListType.CONCLUDED.name(), transaction);

            try {
                // commitNow runs synchronously, so the new widgets are in getFragments() when
                // onNext filters them right after. It goes ahead even after the state was saved,
                // as the containers and the cache already hold this load; the next start loads
                // again anyway.
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
            }
        }
    }

    @NonNull
    public TextView createMatchCategoryTextView(String categoryName) {
        // `getActivity()` must be non-null here; the "All" chip starts selected, which
        // `filterMatches` later overrides for whichever chip is chosen.
        TextView matchCategoryNameTextView = new TextView(getActivity());

        if (categoryName.equals("All"))
            matchCategoryNameTextView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_contest_group_selected));
        else
            matchCategoryNameTextView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_contest_group));

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        matchCategoryNameTextView.setLayoutParams(layoutParams);
        matchCategoryNameTextView.setPadding(20, 10, 20, 10);
        // `setTextAppearance(int)` exists only from API 23, so older devices keep the default text
        // style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            matchCategoryNameTextView.setTextAppearance(R.style.TextAppearance_AppCompat_Bold);
        matchCategoryNameTextView.setTextColor(getResources().getColor(R.color.black));

        // The lambda captures `categoryName`, so each chip filters by its own name.
        matchCategoryNameTextView.setOnClickListener(view -> filterMatches((TextView) view, categoryName));
        matchCategoryNameTextView.setText(categoryName);
        // The tag equals the category name, which is how `findMatchCategoryTextView` finds the
        // chip for a stored category.
        matchCategoryNameTextView.setTag(categoryName);

        return matchCategoryNameTextView;
    }

    /**
     * The container and this list type's cache entries are cleared first. Each match is then
     * cached as JSON under its id and type, and its widget is queued. An exception for one match
     * is printed and skipped, so the remaining matches still load.
     */
    public void addMatches(List<? extends CurrentMatchEntity> matches, int layoutId, int emptyContainerMessageId, TextView view, String listType, FragmentTransaction transaction) {
        clearLinearLayout(layoutId);
        matchCacheRepository.clearMatchesOfType(listType);

        // The label's heading is kept in its tag, to come back once the list has matches again.
        if (view.getTag() == null)
            view.setTag(view.getText());
        if (matches.size() > 0) {
            view.setText((CharSequence) view.getTag());
            for (CurrentMatchEntity match : matches) {
                try {
                    // The cache entry is written before the widget is queued, and it stays even
                    // when `addMatchWidgetFragment` skips adding the widget.
                    matchCacheRepository.addMatch(match.getId(), listType, mapper.writeValueAsString(match));
                    addMatchWidgetFragment(layoutId, match, listType, transaction, matches.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The label shows the empty message only while the list has no matches.
            view.setText(emptyContainerMessageId);
        }
    }

    /**
     * This does nothing when the fragment has no view yet or the layout has no view with this id.
     */
    private void clearLinearLayout(int layoutId) {
        View parentView = getView();
        if (ObjectUtils.isPresent(parentView)) {
            LinearLayout container = parentView.findViewById(layoutId);
            if (ObjectUtils.isPresent(container) && container.getChildCount() > 0)
                container.removeAllViews();
        }
    }

    /**
     * Every child is cast to `TextView`, which holds because the container is filled only with
     * chips from `createMatchCategoryTextView`. Padding is set again after `setBackground`, which
     * can replace it with the drawable's own padding.
     */
    private void resetCategoryNameBackground() {
        for (Integer index = 0; index < matchCategoriesContainer.getChildCount(); index++) {
            TextView categoryNameTextView = (TextView) matchCategoriesContainer.getChildAt(index);
            categoryNameTextView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_contest_group));
            categoryNameTextView.setPadding(20, 10, 20, 10);
            categoryNameTextView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * The order matters. `showOnlyMatchesOfCategory` sets which widgets are hidden,
     * `hideLaterMatches` then trims that visible set, and `showMoreMatchesLink` counts what ended
     * up hidden. Storing the category also makes it the filter for the next load and for the
     * more-matches link.
     */
    public void filterMatches(TextView matchCategoryTextView, String matchCategoryId) {
        resetCategoryNameBackground();
        ApplicationStore.setDefaultMatchesCategory(matchCategoryId);
        if (ObjectUtils.isPresent(matchCategoryTextView)) {
            matchCategoryTextView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_contest_group_selected));
            matchCategoryTextView.setTextColor(getResources().getColor(R.color.white));
            matchCategoryTextView.setPadding(20, 10, 20, 10);
        }

        showOnlyMatchesOfCategory(matchCategoryId);
        hideLaterMatches();
        showMoreMatchesLink(matchCategoryId);
    }

    /**
     * Only upcoming widgets are counted. Example: 6 visible leaves all unchanged, while 7 makes
     * each visible one run `hideIfLater`.
     */
    private void hideLaterMatches() {
        FragmentManager fragmentManager = getFragmentManager();
        if (ObjectUtils.isPresent(fragmentManager)) {
            Integer count = 0;

            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof UpcomingMatchWidgetFragment) {
                    if (!((UpcomingMatchWidgetFragment) fragment).isViewHidden()) {
                        count++;
                    }
                }
            }

            if (count > 6) {
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment instanceof UpcomingMatchWidgetFragment) {
                        UpcomingMatchWidgetFragment upcomingMatchWidgetFragment = ((UpcomingMatchWidgetFragment) fragment);

                        if (!upcomingMatchWidgetFragment.isViewHidden())
                            upcomingMatchWidgetFragment.hideIfLater();
                    }
                }
            }
        }
    }

    /**
     * Every sibling widget, of any list type, decides its own visibility from the category id.
     */
    private void showOnlyMatchesOfCategory(String matchCategoryId) {
        FragmentManager fragmentManager = getFragmentManager();

        if (ObjectUtils.isPresent(fragmentManager)) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof MatchWidgetFragment)
                    ((MatchWidgetFragment) fragment).showBasedOnCategory(matchCategoryId);
            }
        }
    }

    /**
     * When the activity is gone or finishing, or this fragment is not visible, no widget is queued
     * for the match. The widget receives only the match id and list type in its arguments.
     */
    private void addMatchWidgetFragment(int layoutId, CurrentMatchEntity match, String matchListType, FragmentTransaction transaction, int matchCount) {
        if (ObjectUtils.isPresent(getActivity()) && !getActivity().isFinishing() && isVisible()) {
            Bundle bundle = new Bundle();
            bundle.putString("match_id", String.valueOf(match.getId()));
            bundle.putString("matchListType", matchListType);

            // Upcoming matches get an `UpcomingMatchWidgetFragment` tagged with the match id; live
            // and concluded matches share `OngoingMatchWidgetFragment` and get no tag.
            if (matchListType.equals(MatchListType.UPCOMING.name())) {
                UpcomingMatchWidgetFragment upcomingMatchWidgetFragment = new UpcomingMatchWidgetFragment();
                upcomingMatchWidgetFragment.setArguments(bundle);
                transaction.add(layoutId, upcomingMatchWidgetFragment, match.getId().toString());
            } else {
                OngoingMatchWidgetFragment ongoingMatchWidgetFragment = new OngoingMatchWidgetFragment();
                ongoingMatchWidgetFragment.setArguments(bundle);
                transaction.add(layoutId, ongoingMatchWidgetFragment);
            }
        }
    }

    /**
     * Only hidden upcoming widgets of this category are counted. Example: 3 of them show the link
     * as "↓ 3 MORE MATCHES", and 0 hides it.
     */
    private void showMoreMatchesLink(String matchCategoryId) {
        FragmentManager fragmentManager = getFragmentManager();
        if (ObjectUtils.isPresent(fragmentManager)) {
            Integer count = 0;

            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof UpcomingMatchWidgetFragment) {
                    UpcomingMatchWidgetFragment upcomingMatchWidgetFragment = (UpcomingMatchWidgetFragment) fragment;

                    if (upcomingMatchWidgetFragment.isViewHidden()) {
                        if (upcomingMatchWidgetFragment.matchingCategory(matchCategoryId)) count++;
                    }
                }
            }

            if (count > 0) {
                moreMatchesLink.setVisibility(View.VISIBLE);
                moreMatchesLink.setText(String.format(Locale.getDefault(), "\u2193 %d MORE MATCHES", count));
            } else {
                moreMatchesLink.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A new list is built on every call, so the sort comparator rebuilds it several times per
     * comparison.
     */
    private List<String> defaultOrder() {
        List<String> defaultOrder = new ArrayList<>();
        defaultOrder.add("All");
        defaultOrder.add("Popular");
        defaultOrder.add("T20 Leagues");
        defaultOrder.add("Domestic");
        return defaultOrder;
    }

    /**
     * `findViewWithTag` compares tags with `equals`, and it returns null when no chip carries this
     * name.
     */
    private TextView findMatchCategoryTextView(String tag) {
        return (TextView) matchCategoriesContainer.findViewWithTag(tag);
    }
}
