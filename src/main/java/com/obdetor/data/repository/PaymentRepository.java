/*
 * Fetches the available payment strategies through DataSource.getAPI(). Unlike most repositories
 * here, it keeps no credentials and takes the email and token on each call, which is why its
 * injectable constructor takes no arguments.
 */
package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.PaymentStrategy;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class PaymentRepository {

    @Inject
    public PaymentRepository() {}

    public Observable<List<PaymentStrategy>> getPaymentStrategies(String userEmail, String userToken) {
        return DataSource.getAPI().getPaymentStrategies(userEmail, userToken);
    }
}
