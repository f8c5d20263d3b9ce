/*
 * Integer ids for the binding variables, numbered 0 to 10, that index the name table in
 * DataBinderMapperImpl, where 0 is "_all".
 */
package com.obdetor;

public class BR {
  public static final int _all = 0;

  public static final int availableFantasyTeam = 1;

  public static final int group = 2;

  public static final int league = 3;

  public static final int newGroup = 4;

  public static final int newLeague = 5;

  public static final int notification = 6;

  public static final int ongoingMatchSummaryEntity = 7;

  public static final int playerPerformance = 8;

  public static final int powerPack = 9;

  public static final int upcomingMatchSummaryEntity = 10;
}
