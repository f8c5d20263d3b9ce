/*
 * Has no fields, so every property of a selection object is discarded.
 */
package com.obdetor.models.match;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FantasySelection {
}
