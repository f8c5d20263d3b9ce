/*
 * Connects the fragment's layout to its fields and handlers. The constructor looks up the required
 * views and stores the count, budget and loading views in the fragment. It sends save-button
 * clicks to saveSelection and spinner selections to handleFantasyTeamChange, keeping both views so
 * unbind can detach them. unbind clears the fragment's fields and both listeners and may run only
 * once.
 */
package com.obdetor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdetor.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class PlayerSelectionFragment_ViewBinding implements Unbinder {
    private PlayerSelectionFragment target;

    /**
     * Save button, kept so unbind can remove its click listener.
     */
    private View view2131296686;

    /**
     * Fantasy team spinner, kept so unbind can remove its selection listener.
     */
    private View view2131296448;

    @UiThread
    public PlayerSelectionFragment_ViewBinding(final PlayerSelectionFragment target, View source) {
        this.target = target;

        View view;
        target.playersCount = Utils.findRequiredViewAsType(source, R.id.player_count, "field 'playersCount'", TextView.class);
        target.budgetLimit = Utils.findRequiredViewAsType(source, R.id.budget_limit, "field 'budgetLimit'", TextView.class);
        target.loadingPanel = Utils.findRequiredView(source, R.id.loadingPanel, "field 'loadingPanel'");
        view = Utils.findRequiredView(source, R.id.save_selection, "method 'saveSelection'");
        view2131296686 = view;
        // Butter Knife's debouncing listener ignores clicks that come too soon after a previous
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveSelection(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fantasy_teams_spinner, "method 'handleFantasyTeamChange'");
        view2131296448 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the spinner, checked as a Spinner by castParam, and the position are passed
                // on; the row view and id are dropped, and clearing the selection does nothing.
                target.handleFantasyTeamChange(Utils.castParam(p0, "onItemSelected", 0, "handleFantasyTeamChange", 0, Spinner.class), p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerSelectionFragment target = this.target;
        // A second call throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playersCount = null;
        target.budgetLimit = null;
        target.loadingPanel = null;

        view2131296686.setOnClickListener(null);
        view2131296686 = null;
        ((AdapterView<?>) view2131296448).setOnItemSelectedListener(null);
        view2131296448 = null;
    }
}
