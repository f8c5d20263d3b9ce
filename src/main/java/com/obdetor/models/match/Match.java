/*
 * Represents one match, read from JSON or built from a MatchEntity, and derives display values: a
 * formatted date, the type as text, and innings lists sorted or filtered. getInnings sorts the
 * stored list in place by innings number, so getPlayedInnings, which keeps stored order, returns
 * sorted innings only after getInnings has run.
 */
package com.obdetor.models.match;

import com.obdetor.data.entity.MatchEntity;
import com.obdetor.models.parcels.MatchParcel;
import com.obdetor.utils.ObjectUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Match {
    public void setId(Long id) {
        this.id = id;
    }

    public void setInnings(List<InningDetail> innings) {
        this.innings = innings;
    }

    public void setMatchType(Integer matchType) {
        this.matchType = matchType;
    }

    public void setMatchTypeDesc(MatchTypeDesc matchTypeDesc) {
        this.matchTypeDesc = matchTypeDesc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameWithTeam(String nameWithTeam) {
        this.nameWithTeam = nameWithTeam;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public void setStartDatetime(DateTime startDatetime) {
        this.startDatetime = startDatetime;
    }

    public void setTeams(List<MatchTeam> teams) {
        this.teams = teams;
    }

    public Match(){}

    /**
     * Copies only id, startDate, nameWithTeam and the type, leaving innings null until setInnings.
     * valueOf throws IllegalArgumentException unless the entity's type string equals a
     * MatchTypeDesc name exactly.
     */
    public Match(MatchEntity match) {
        this.id = match.getId();
        this.startDate = match.getStartDate();
        this.nameWithTeam = match.getNameWithTeam();
        this.matchTypeDesc = MatchTypeDesc.valueOf(match.getMatchTypeDesc());
    }

    Long id;
    Long seriesId;
    Integer matchType;
    String name;
    String nameWithTeam;
    String number;
    MatchTypeDesc matchTypeDesc;
    String resultStatus;
    DateTime startDate;
    DateTime startDatetime;
    List<MatchTeam> teams;
    List<InningDetail> innings;

    public MatchParcel getParcel() {
        return new MatchParcel(id);
    }

    /**
     * Reorders the stored list itself, so every holder of that list sees the new order.
     */
    public List<InningDetail> getInnings() {
        sortInnings();
        return innings;
    }

    public String getMatchDate() {
        // Pattern "dd MMMM yyyy" gives a two-digit day, the full month name and a four-digit year,
        // separated by spaces.
        String formattedDate = DateTimeFormat.forPattern("dd MMMM yyyy").print(this.startDate);
        return formattedDate;
    }

    public String getMatchTypeDesc() {
        // Returns the constant name, such as "W_ODI", the same text the entity constructor
        // accepts.
        return this.matchTypeDesc.toString();
    }

    public String getNameWithTeam() {
        return this.nameWithTeam;
    }

    public Long getId() {
        return id;
    }

    public DateTime getStartDatetime() {
        return startDatetime;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public List<InningDetail> getPlayedInnings() {
        List<InningDetail> innings = new ArrayList<>();
        for (InningDetail inning : this.innings) {
            // Skips innings whose player list is absent or empty; the returned list is new but
            // shares the InningDetail objects.
            if (!ObjectUtils.isPresent(inning) || !ObjectUtils.isPresent(inning.getPlayers()) || inning.getPlayers().size() <= 0) {
                continue;
            }
            innings.add(inning);
        }
        return innings;
    }

    private void sortInnings() {
        Collections.sort(this.innings, new Comparator<InningDetail>() {
            @Override
            public int compare(InningDetail lhs, InningDetail rhs) {
                // Ascending by inningsNo; Collections.sort is stable, so equal numbers keep their
                // relative order, and a null inningsNo throws.
                return lhs.getInningsNo().compareTo(rhs.getInningsNo());
            }
        });
    }
}
