/*
 * Base class that serializes any subclass instance to JSON with the application's shared
 * ObjectMapper, returning null if serialization fails.
 */
package com.obdetor.dto;

import com.obdetor.AndroidApplication;
import com.fasterxml.jackson.core.JsonProcessingException;

public class DataJson {
    public String jsonAsString() {
        try {
            return AndroidApplication.getObjectMapper().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
