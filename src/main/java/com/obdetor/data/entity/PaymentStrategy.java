package com.obdetor.data.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A payment method the backend offers for a country and distributor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentStrategy {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
