/*
 * Closed set of match format labels, used as the matchTypeDesc type in the ongoing and upcoming
 * match entities.
 */
package com.obdetor.data.entity;

public enum MatchTypeDesc {
    T20, TEST, ODI, T20I, OTHER, W_ODI
}
