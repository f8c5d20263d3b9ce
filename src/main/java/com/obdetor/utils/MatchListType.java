package com.obdetor.utils;

/**
 * Three list categories: LIVE, UPCOMING and CONCLUDED.
 */
public enum MatchListType {
  LIVE,
  UPCOMING,
  CONCLUDED
}
