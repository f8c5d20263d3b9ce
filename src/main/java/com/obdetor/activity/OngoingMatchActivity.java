/*
 * Shows a match in progress. onCreate inflates the layout, binds views through ButterKnife and
 * builds the pager from the intent's "match_id" extra. It links the bottom bar to that pager, then
 * hands the switcher to the inherited setup before loading the summary. The switcher and the main
 * content (pager plus bottom bar) are shown as opposites through showMainContent, which both the
 * toolbar click and the back press drive.
 */
package com.obdetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdetor.R;
import com.obdetor.adapter.OngoingMatchPagerAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class OngoingMatchActivity extends MatchActivity {

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.bottom_navigation)
    BottomNavigationViewEx bottomNavigation;
    @BindView(R.id.match_switcher_container)
    View matchSwitcher;
    @BindView(R.id.match_selector_toolbar)
    ConstraintLayout matchSelectorToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_match);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout, and every later line here reads them.
        ButterKnife.bind(this);

        bottomNavigation.enableShiftingMode(false);
        bottomNavigation.enableItemShiftingMode(false);

        OngoingMatchPagerAdapter adapter = new OngoingMatchPagerAdapter(getSupportFragmentManager(), getIntent().getStringExtra("match_id"), getApplicationContext());
        mViewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so moving between tabs
        // does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(4);
        bottomNavigation.setupWithViewPager(mViewPager, true);
        setMatchSwitcher(matchSwitcher);
        loadMatchSummary();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTracker.setScreenName("Image~OngoingMatchActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open switcher and restores the pager and bottom bar; only when the
        // switcher is already hidden does the screen close.
        if (matchSwitcher.getVisibility() == View.VISIBLE) {
            showMainContent(View.GONE, View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.match_selector_toolbar)
    public void toolbarClick(View v) {
        // Only GONE counts as closed, so an INVISIBLE switcher is treated as open and a click
        // hides it.
        if (matchSwitcher.getVisibility() == View.GONE) {
            showMainContent(View.VISIBLE, View.GONE);
        } else {
            showMainContent(View.GONE, View.VISIBLE);
        }
    }

    /**
     * Both arguments are View visibility constants; callers always pass one VISIBLE and one GONE,
     * so the switcher and the content never show together.
     */
    private void showMainContent(int matchSwitcherVisibility, int mainContentVisibility) {
        super.toggleMatchSwitcherVisibility(matchSwitcherVisibility);
        mViewPager.setVisibility(mainContentVisibility);
        bottomNavigation.setVisibility(mainContentVisibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result carries no data
        if (data == null) {
            return;
        }
        // The extras are written into this activity's own intent, so later getIntent reads see the
        // returned match instead of the one the screen was started with.
        getIntent().putExtra("match_id", data.getStringExtra("match_id"));
        getIntent().putExtra("match", (Bundle) data.getParcelableExtra("match"));
    }
}
