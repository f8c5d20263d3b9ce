/*
 * Outgoing body carrying the id of one marked answer.
 */
package com.obdetor.dto.out;

public class MarkedAnswerDto {

    Long answerId;

    public MarkedAnswerDto(Long answerId) {
        this.answerId = answerId;
    }

    public Long getAnswerId() {
        return answerId;
    }
}
