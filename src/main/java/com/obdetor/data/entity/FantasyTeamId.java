/*
 * JSON body with the single key fantasy_team_id, used by the join and award calls in API.
 */
package com.obdetor.data.entity;

public class FantasyTeamId {

	private Long fantasyTeamId;

	public FantasyTeamId(Long fantasyTeamId) {
		this.fantasyTeamId = fantasyTeamId;
	}

	public Long getFantasyTeamId() {
		return fantasyTeamId;
	}

}
