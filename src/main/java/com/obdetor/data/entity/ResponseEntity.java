/*
 * Generic outcome of a call: a success flag plus an error code and message. @SerializedName lets
 * Gson read the snake_case key error_code, and the Jackson annotation skips unknown keys.
 */
package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseEntity {
    @SerializedName("success")
    private Boolean success;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("message")
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        // Falls back to errorCode when message is null, so callers displaying text at least get
        // the code. If both are null, the result is null.
        return message != null ? message : errorCode;
    }
}
