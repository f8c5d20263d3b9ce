/*
 * Static helpers that each return a new list of the leagues passing one test. They keep the input
 * order and leave the input list unchanged, and empty input gives an empty list.
 */
package com.obdetor.services;

import com.obdetor.data.entity.LeagueEntity;

import java.util.ArrayList;
import java.util.List;

public class LeagueFilterService {

    public static List<LeagueEntity> filterByGroup(List<LeagueEntity> leagues, String category) {
        List<LeagueEntity> filtered = new ArrayList<>();

        for (LeagueEntity league : leagues) {
            // contains compares with equals, so category must match a group string exactly, case
            // included.
            if (league.getGroups().contains(category)) {
                filtered.add(league);
            }
        }

        return filtered;
    }

    public static List<LeagueEntity> filterJoined(List<LeagueEntity> leagues) {
        List<LeagueEntity> filtered = new ArrayList<>();

        for (LeagueEntity league : leagues) {
            if (league.getUserJoined()) {
                filtered.add(league);
            }
        }

        return filtered;
    }

    public static List<LeagueEntity> filterSkillOnly(List<LeagueEntity> leagues) {
        List<LeagueEntity> filtered = new ArrayList<>();

        for (LeagueEntity league : leagues) {
            if (league.isSkillOnly()) {
                filtered.add(league);
            }
        }

        return filtered;
    }
}
