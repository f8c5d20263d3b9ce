/*
 * Sends group requests through DataSource.getAPI(), creating, joining, listing and ranking groups.
 * The email and token are given once at construction and passed as the first two arguments of
 * every call. Results come back as the API's Observables, unchanged.
 */
package com.obdetor.data.repository;

import com.obdetor.data.DataSource;
import com.obdetor.data.entity.GroupEntity;
import com.obdetor.data.entity.LeaderboardEntity;
import com.obdetor.data.entity.NewGroupEntity;
import com.obdetor.data.entity.ResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class GroupRepository {

    private final String userEmail;
    private final String userToken;

    @Inject
    public GroupRepository(String userEmail, String userToken) {
        this.userEmail = userEmail;
        this.userToken = userToken;
    }

    public Observable<GroupEntity> createGroup(NewGroupEntity newGroupEntity) {
        return DataSource.getAPI().createGroup(userEmail, userToken, newGroupEntity);
    }

    /**
     * Joins by invite code. joinGroup below joins by numeric group ID instead, and both return a
     * ResponseEntity.
     */
    public Observable<ResponseEntity> joinPrivateGroup(String inviteCode) {
        return DataSource.getAPI().joinPrivateGroup(userEmail, userToken, inviteCode);
    }

    public Observable<ResponseEntity> joinGroup(Long groupId) {
        return DataSource.getAPI().joinGroup(userEmail, userToken, groupId);
    }

    public Observable<List<GroupEntity>> getGroups() {
        return DataSource.getAPI().getGroups(userEmail, userToken);
    }

    /**
     * The parameters arrive as matchId, groupId but reach the API in the order groupId, matchId,
     * so callers must keep to this method's order and not the API's.
     */
    public Observable<List<LeaderboardEntity>> getGroupLeaderboard(Long matchId, Long groupId) {
        return DataSource.getAPI().getGroupLeaderboard(userEmail, userToken, groupId, matchId);
    }
}
