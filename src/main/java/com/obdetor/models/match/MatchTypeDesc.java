/*
 * Match types; Match(MatchEntity) requires entity strings spelled exactly as these names.
 */
package com.obdetor.models.match;

public enum MatchTypeDesc {
    T20, TEST, ODI, T20I, OTHER, W_ODI
}
