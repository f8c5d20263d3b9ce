/*
 * Narrows ongoing or upcoming matches to those whose categories contain the given category,
 * returning a new list in input order and leaving the input list unchanged.
 */
package com.obdetor.services;

import com.obdetor.data.entity.OngoingMatchEntity;
import com.obdetor.data.entity.UpcomingMatchEntity;

import java.util.ArrayList;
import java.util.List;

public class MatchFilterService {

    public List<OngoingMatchEntity> filterOngoingMatchesByCategory(List<OngoingMatchEntity> matches, String category) {
        List<OngoingMatchEntity> filtered = new ArrayList<>();

        for (OngoingMatchEntity match : matches) {
            // The category must equal an entry exactly, case included; an empty input list gives
            // an empty result.
            if (match.getCategories().contains(category)) {
                filtered.add(match);
            }
        }

        return filtered;
    }

    public List<UpcomingMatchEntity> filterUpcomingMatchesByCategory(List<UpcomingMatchEntity> matches, String category) {
        List<UpcomingMatchEntity> filtered = new ArrayList<>();

        for (UpcomingMatchEntity match : matches) {
            if (match.getCategories().contains(category)) {
                filtered.add(match);
            }
        }

        return filtered;
    }
}
