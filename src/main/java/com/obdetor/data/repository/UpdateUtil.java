package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.CanUpdateEntity;

import io.reactivex.Observable;

public class UpdateUtil {

    public Observable<CanUpdateEntity> updateApp(String obdetorDebug, String type, Integer version) {
        // Sends no user credentials; all three arguments pass through unchanged.
        return DataSource.getAPI().checkForUpdate(obdetorDebug, type, version);
    }
}
