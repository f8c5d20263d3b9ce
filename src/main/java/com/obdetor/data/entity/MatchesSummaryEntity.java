/*
 * Sorts match summaries into concluded, live and upcoming lists. Concluded and live share the
 * summary type that carries winnings, while upcoming uses one that carries a start time.
 */
package com.obdetor.data.entity;

import java.util.List;

public class MatchesSummaryEntity {
    List<OngoingMatchSummaryEntity> concluded;
    List<OngoingMatchSummaryEntity> live;
    List<UpcomingMatchSummaryEntity> upcoming;

    public List<OngoingMatchSummaryEntity> getLive() {
        return live;
    }

    public List<UpcomingMatchSummaryEntity> getUpcoming() {
        return upcoming;
    }

    public List<OngoingMatchSummaryEntity> getConcluded() {
        return concluded;
    }
}
