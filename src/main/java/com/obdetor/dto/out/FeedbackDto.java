/*
 * Outgoing body carrying one feedback text, set at construction.
 */
package com.obdetor.dto.out;

public class FeedbackDto {

    String content;

    public FeedbackDto(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
