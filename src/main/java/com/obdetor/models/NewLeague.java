/*
 * Holds the state of a create-league form bound to views: name, entry fee, member limit, chosen
 * fantasy team and two flags. The positions index string-array resources and the team list.
 * Changes to the member-limit or entry-fee position recompute an observable note of expected
 * winning credits, and getNewLeagueEntity packages the current selections with the match id into a
 * NewLeagueEntity.
 */
package com.obdetor.models;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.obdetor.R;
import com.obdetor.adapter.SpinnerWithId;
import com.obdetor.data.entity.NewLeagueEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewLeague {
    private List<String> memberLimitList;
    private List<String> entryCreditsList;
    private ArrayList<SpinnerWithId> fantasyTeams;
    private Long matchId;
    private Context mContext;

    public ObservableField<String> name = new ObservableField<>();
    public ObservableInt entryCreditsPosition = new ObservableInt(0);
    public ObservableInt memberLimitPosition = new ObservableInt(0);
    public ObservableInt fantasyTeamPosition = new ObservableInt(0);
    public ObservableBoolean isPublic = new ObservableBoolean(true);
    public ObservableBoolean isPowerPackAllowed = new ObservableBoolean(true);
    public ObservableField<String> winningCreditsNote = new ObservableField<>();

    public NewLeague (Context mContext, String name, Long matchId, ArrayList<SpinnerWithId> fantasyTeams) {
        this.mContext = mContext;
        this.fantasyTeams = fantasyTeams;
        this.name.set(name);
        this.entryCreditsPosition.set(0);
        this.memberLimitPosition.set(0);
        this.fantasyTeamPosition.set(0);
        this.matchId = matchId;
        this.isPublic.set(true);
        this.isPowerPackAllowed.set(true);
        // Both lists must be loaded before setupCallbacks, because it computes the note at once
        // and that reads them.
        this.memberLimitList = Arrays.asList(mContext.getResources().getStringArray(R.array.league_member_limit));
        this.entryCreditsList = Arrays.asList(mContext.getResources().getStringArray(R.array.league_entry_credits));
        setupCallbacks();
    }

    /**
     * Only the limit and fee positions are watched, so changing the team position does not touch
     * the note. The direct call at the end fills the note for the initial selections.
     */
    private void setupCallbacks() {
        this.memberLimitPosition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateWinningCredits();
            }
        });
        this.entryCreditsPosition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateWinningCredits();
            }
        });
        updateWinningCredits();
    }

    public Long getMatchId() {
        return matchId;
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
       this.name.set((name));
    }

    public NewLeagueEntity getNewLeagueEntity() {
        return new NewLeagueEntity(this.name.get(),
                getEntryCredits(),
                getMemberLimit(),
                matchId,
                getFantasyTeamId(),
                this.isPublic.get(),
                this.isPowerPackAllowed.get());
    }

    private int getMemberLimit() {
        return Integer.parseInt(memberLimitList.get(this.memberLimitPosition.get()));
    }

    private int getEntryCredits() {
        return Integer.parseInt(entryCreditsList.get(this.entryCreditsPosition.get()));
    }

    /**
     * Returns null when there are no teams, so the entity is built without one. Otherwise the
     * selected SpinnerWithId's id is cast to Long.
     */
    private Long getFantasyTeamId() {
        if(this.fantasyTeams.isEmpty()) {
            return null;
        }
        return (Long) this.fantasyTeams.get(this.fantasyTeamPosition.get()).id;
    }

    public void updateWinningCredits() {
        // Both factors are ints, so the product is whole and floor leaves it unchanged; 80 percent
        // of it is then truncated by intValue. For example, 7 members at 3 credits gives 21, then
        // 16.8, shown as "16".
        Double winningCredits = 0.8 * Math.floor(getMemberLimit() * getEntryCredits());
        this.winningCreditsNote.set(String.format(this.mContext.getString(R.string.create_league_winner_notes), String.valueOf(winningCredits.intValue())));
    }
}
