/*
 * Carries a single error message read from JSON; unrecognised properties are skipped.
 */
package com.obdetor.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidationError {
    String error;

    public String getError() {
        return error;
    }
}
