/*
 * Asks the API, through DataSource.getAPI(), whether an app update is available for the given
 * version. It keeps no state, so credentials are passed in on each call.
 */
package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.CanUpdateEntity;

import io.reactivex.Observable;

public class UpdateUtil {

    public Observable<CanUpdateEntity> updateApp(String userEmail, String userToken, Integer version) {
        // All three arguments pass through unchanged.
        return DataSource.getAPI().checkForUpdate(userEmail, userToken, version);
    }
}
