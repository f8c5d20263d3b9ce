package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.PaymentStrategy;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class PaymentRepository {

    @Inject
    public PaymentRepository() {}

    /**
     * Sends no user credentials; country and distributor are passed through unchanged.
     */
    public Observable<List<PaymentStrategy>> getPaymentStrategies(String country, String distributor) {
        return DataSource.getAPI().getPaymentStrategies(country, distributor);
    }
}
