// Stand-in backend's endpoints (part of the plain stand-in for the app's game server): each
// answer is built from the Store in the JSON shape the app's entities read (snake_case).
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.StandInBackend.Reply;
import standin.backend.StandInBackend.Request;

class Routes {
    private final Store store;
    private final Request request;
    private final ObjectNode user;
    private Matcher path;

    Routes(Store store, Request request) {
        this.store = store;
        this.request = request;
        this.user = store.userBySession(request.email, request.token);
    }

    private boolean is(String method, String pattern) {
        if (!request.method.equals(method)) {
            return false;
        }
        path = Pattern.compile(pattern).matcher(request.path);
        return path.matches();
    }

    private long id(int group) {
        return Long.parseLong(path.group(group));
    }

    Reply dispatch() throws IOException {
        // Open to everyone.
        if (is("POST", "/users/(google|facebook|phone)")) return signIn(path.group(1));
        if (is("GET", "/matches/current")) return currentMatches();
        if (is("GET", "/fantasy/leaderboard")) return timelineLeaderboard();
        if (is("GET", "/pictures/(.+)")) return picture(path.group(1));
        if (user == null) {
            return Reply.json(401, StandInBackend.message(false, "generic_error_message"));
        }
        if (is("GET", "/matches/summary")) return matchSummary();
        if (is("GET", "/matches/(\\d+)")) return match(id(1));
        if (is("GET", "/matches/(\\d+)/leagues")) return matchLeagues(id(1));
        if (is("POST", "/matches/(\\d+)/leagues")) return createLeague(id(1));
        if (is("PUT", "/matches/(\\d+)/leagues/(\\d+)/join")) return joinLeague(id(1), Store.find(store.leagues, "id", id(2)));
        if (is("PUT", "/matches/(\\d+)/leagues/([^/]+)/join_private")) return joinLeague(id(1), Store.findText(store.leagues, "code", path.group(2)));
        if (is("GET", "/matches/(\\d+)/activated_leaderboard_items")) return activatedItems(id(1));
        if (is("GET", "/matches/(\\d+)/fantasy_teams")) return fantasyStandings(id(1));
        if (is("POST", "/matches/(\\d+)/fantasy_teams")) return addFantasyTeam(id(1));
        if (is("GET", "/matches/(\\d+)/fantasy_teams/(\\d+)/points")) return fantasyPoints(Store.find(store.fantasyTeams, "id", id(2)));
        if (is("GET", "/matches/(\\d+)/fantasy_points")) return userFantasyPoints(id(1));
        if (is("GET", "/matches/(\\d+)/leaderboard")) return leaderboard(store.teamsOfMatch(id(1)));
        if (is("GET", "/matches/(\\d+)/series_leaderboard")) return seriesLeaderboard(id(1));
        if (is("GET", "/matches/(\\d+)/leagues/(\\d+)/leaderboard")) return leagueLeaderboard(id(2));
        if (is("GET", "/matches/(\\d+)/scorecard")) return scorecard(id(1));
        if (is("GET", "/matches/(\\d+)/compositions")) return compositions(id(1));
        if (is("PUT", "/matches/(\\d+)/compositions")) return compose(id(1));
        if (is("GET", "/groups")) return groups();
        if (is("POST", "/groups")) return createGroup();
        if (is("PUT", "/groups/(\\d+)/join")) return joinGroup(Store.find(store.groups, "id", id(1)));
        if (is("PUT", "/groups/([^/]+)/join_private")) return joinGroup(Store.findText(store.groups, "code", path.group(1)));
        if (is("GET", "/groups/(\\d+)/leaderboard")) return groupLeaderboard(id(1));
        if (is("GET", "/users/(\\d+)")) return profile(id(1));
        if (is("PUT", "/users/(\\d+)")) return updateUser(id(1));
        if (is("POST", "/users/(\\d+)/picture")) return uploadPicture(id(1));
        if (is("GET", "/users/(\\d+)/notifications/unread")) return notifications(true, 0);
        if (is("GET", "/users/(\\d+)/notifications")) return notifications(false, Integer.parseInt(request.query.getOrDefault("offset", "0")));
        if (is("PUT", "/users/(\\d+)/notifications/read")) return markRead();
        if (is("GET", "/players/(\\d+)/performance")) return performance(id(1));
        if (is("GET", "/user_devices/can_update")) return canUpdate();
        if (is("POST", "/user_devices")) return keep(store.devices);
        if (is("POST", "/feedbacks")) return keep(store.feedbacks);
        if (is("GET", "/power_packs")) return Reply.ok(store.seed.get("power_packs"));
        if (is("PUT", "/power_packs/(\\d+)/buy")) return buyPowerPack(id(1));
        if (is("GET", "/power_pack_awards")) return powerPackAwards();
        if (is("PUT", "/power_pack_awards/(\\d+)/use")) return usePowerPackAward(id(1));
        if (is("GET", "/payments/payment_strategies")) return Reply.ok(store.seed.get("payment_strategies"));
        if (is("GET", "/redeem_strategies")) return Reply.ok(store.seed.get("redeem_strategies"));
        if (is("POST", "/redeems")) return redeem();
        return Reply.json(404, StandInBackend.message(false, "generic_error_message"));
    }

    private static ObjectNode obj() {
        return StandInBackend.JSON.createObjectNode();
    }

    private static ArrayNode arr() {
        return StandInBackend.JSON.createArrayNode();
    }

    private static Reply result(boolean success, String message) {
        return Reply.ok(StandInBackend.message(success, message));
    }

    // ----- users

    /**
     * The token is what the sign-in stand-in made, "<provider>:<account>": the account is the
     * email (or the phone number) that finds the user or creates one.
     */
    private Reply signIn(String provider) throws IOException {
        JsonNode body = request.json();
        String token = body.path("google".equals(provider) ? "id_token" : "access_token").asText("");
        String account = token.contains(":") ? token.substring(token.indexOf(':') + 1) : "";
        if (account.isEmpty()) {
            return Reply.json(422, StandInBackend.message(false, "generic_error_message"));
        }
        String email = account.contains("@") ? account : account.replaceAll("[^0-9]", "") + "@phone.example";
        ObjectNode found = Store.findText(store.users, "email", email);
        if (found == null) {
            found = newUser(email, "phone".equals(provider) ? body.path("name").asText(account) : account.replaceAll("@.*", ""),
                    "phone".equals(provider) ? account : null, body.path("referred_by"));
        }
        found.put("authentication_token", UUID.randomUUID().toString());
        found.put("provider", provider);
        return Reply.ok(userJson(found));
    }

    private ObjectNode newUser(String email, String name, String mobile, JsonNode referredBy) {
        JsonNode welcome = store.seed.get("new_user");
        ObjectNode created = store.users.addObject();
        created.put("id", store.newId());
        created.put("name", name);
        created.put("email", email);
        created.put("mobile", mobile);
        created.put("deposit_credits", welcome.get("deposit_credits").asInt());
        created.put("winning_credits", welcome.get("winning_credits").asInt());
        created.put("bonus_credits", welcome.get("bonus_credits").asInt());
        created.put("experience_points", 0);
        if (!referredBy.isMissingNode() && !referredBy.isNull()) {
            created.put("referred_by", referredBy.asLong());
        }
        for (JsonNode packId : welcome.get("power_pack_awards")) {
            award(created, packId.asLong());
        }
        for (JsonNode notification : welcome.get("notifications")) {
            store.notify(created, notification.get("title").asText(), notification.get("body").asText(), notification.get("notification_type").asText());
        }
        return created;
    }

    private void award(ObjectNode owner, long packId) {
        ObjectNode award = store.awards.addObject();
        award.put("id", store.newId());
        award.put("user_id", owner.get("id").asLong());
        award.put("power_pack_id", packId);
        award.put("created_at", Instant.now().toString());
        award.put("used", false);
    }

    /** The profile with credits, points, XP and the level with its progress bounds. */
    private ObjectNode userJson(ObjectNode source) {
        ObjectNode json = obj();
        for (String field : new String[]{"id", "name", "email", "mobile", "authentication_token", "deposit_credits",
                "winning_credits", "bonus_credits", "experience_points", "tax_number", "tax_document_file_name",
                "bank_address", "bank_branch_code", "picture_medium", "picture_icon"}) {
            json.set(field, source.get(field));
        }
        long fantasyPoints = 0;
        for (JsonNode team : store.fantasyTeams) {
            if (team.get("user_id").asLong() == source.get("id").asLong()) {
                fantasyPoints += store.teamTotal(team);
            }
        }
        json.put("fantasy_points", fantasyPoints);
        json.put("is_verified", source.hasNonNull("mobile"));
        int xp = source.path("experience_points").asInt();
        JsonNode levels = store.seed.get("levels");
        int index = 0;
        while (index + 1 < levels.size() && levels.get(index + 1).get("xp").asInt() <= xp) {
            index++;
        }
        json.put("level", levels.get(index).get("level").asInt());
        json.put("level_name", levels.get(index).get("name").asText());
        ArrayNode progress = json.putArray("level_progress");
        if (index + 1 < levels.size()) {
            json.put("next_level_name", levels.get(index + 1).get("name").asText());
            progress.add(levels.get(index).get("xp").asInt()).add(levels.get(index + 1).get("xp").asInt());
        }
        return json;
    }

    private ObjectNode userRef(long userId) {
        ObjectNode source = store.user(userId);
        ObjectNode json = obj();
        json.put("id", userId);
        json.put("name", source.path("name").asText());
        json.set("picture_medium", source.get("picture_medium"));
        return json;
    }

    private Reply profile(long userId) {
        if (userId != user.get("id").asLong()) {
            return Reply.json(403, StandInBackend.message(false, "generic_error_message"));
        }
        return Reply.ok(userJson(user));
    }

    /**
     * A JSON body updates the profile (a mobile_number_token from the phone sign-in sets the
     * verified number); a multipart body is the PAN document.
     */
    private Reply updateUser(long userId) throws IOException {
        if (userId != user.get("id").asLong()) {
            return Reply.json(403, StandInBackend.message(false, "generic_error_message"));
        }
        if (request.contentType.startsWith("multipart/")) {
            String name = "pan-" + userId + ".jpg";
            store.pictures.put(name, request.filePart());
            user.put("tax_document_file_name", name);
            return Reply.ok(userJson(user));
        }
        JsonNode body = request.json();
        for (String field : new String[]{"email", "tax_number", "bank_address", "bank_branch_code"}) {
            if (body.hasNonNull(field) && !body.get(field).asText().isEmpty()) {
                user.put(field, body.get(field).asText());
            }
        }
        String mobileToken = body.path("mobile_number_token").asText("");
        if (mobileToken.startsWith("phone:")) {
            user.put("mobile", mobileToken.substring("phone:".length()));
        }
        return Reply.ok(userJson(user));
    }

    private Reply uploadPicture(long userId) {
        String name = "user-" + userId + "-" + store.newId() + ".jpg";
        store.pictures.put(name, request.filePart());
        String url = "http://" + request.host + "/pictures/" + name;
        user.put("picture_medium", url);
        user.put("picture_icon", url);
        return Reply.ok(userJson(user));
    }

    private Reply picture(String name) {
        byte[] bytes = store.pictures.get(name);
        return bytes == null ? Reply.json(404, obj()) : new Reply(200, bytes, "image/jpeg");
    }

    private Reply keep(ArrayNode list) throws IOException {
        ObjectNode kept = list.addObject();
        kept.put("user_id", user.get("id").asLong());
        kept.set("body", request.json());
        return Reply.json(201, obj());
    }

    // ----- notifications

    private Reply notifications(boolean unreadOnly, int offset) {
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode notification : store.notifications) {
            if (notification.get("user_id").asLong() == user.get("id").asLong()
                    && (!unreadOnly || !notification.get("read").asBoolean())) {
                mine.add(notification);
            }
        }
        mine.sort(Comparator.comparing((JsonNode n) -> n.get("created_at").asText()).reversed());
        ArrayNode page = arr();
        int pageSize = unreadOnly ? mine.size() : 20;
        for (int i = offset; i < Math.min(mine.size(), offset + pageSize); i++) {
            page.add(mine.get(i));
        }
        return Reply.ok(page);
    }

    private Reply markRead() {
        for (JsonNode notification : store.notifications) {
            if (notification.get("user_id").asLong() == user.get("id").asLong()) {
                ((ObjectNode) notification).put("read", true);
            }
        }
        return Reply.ok(obj());
    }

    // ----- matches

    private ArrayNode teamEntities(JsonNode match) {
        ArrayNode teams = arr();
        for (JsonNode teamId : match.get("team_ids")) {
            ObjectNode team = store.team(teamId.asLong());
            ObjectNode json = teams.addObject();
            json.put("id", team.get("id").asInt());
            json.put("name", team.get("name").asText());
            json.putNull("flag_thumb");
            json.putNull("flag_icon");
        }
        return teams;
    }

    private ObjectNode matchBase(JsonNode match) {
        ObjectNode json = obj();
        for (String field : new String[]{"id", "name", "number", "series_id", "match_type", "match_type_desc", "result_status", "categories"}) {
            json.set(field, match.get(field));
        }
        json.put("name_with_team", nameWithTeam(match));
        json.put("start_date", match.get("starts_at").asText());
        json.put("start_datetime", match.get("starts_at").asText());
        json.set("teams", teamEntities(match));
        return json;
    }

    private String nameWithTeam(JsonNode match) {
        return store.team(match.get("team_ids").get(0).asLong()).get("name").asText() + " vs "
                + store.team(match.get("team_ids").get(1).asLong()).get("name").asText() + ", " + match.get("name").asText();
    }

    private ArrayNode inningsSummary(JsonNode match) {
        ArrayNode innings = arr();
        for (JsonNode inning : match.get("innings")) {
            ObjectNode json = innings.addObject();
            for (String field : new String[]{"batting_team_id", "runs", "wickets", "overs_played", "innings_no"}) {
                json.set(field, inning.get(field));
            }
        }
        return innings;
    }

    /** The signed-in user's best team in a match: its points and rank among all teams. */
    private ObjectNode rankPoints(JsonNode match) {
        if (user == null) {
            return null;
        }
        List<ObjectNode> mine = store.teamsOf(user.get("id").asLong(), match.get("id").asLong());
        if (mine.isEmpty()) {
            return null;
        }
        int best = 0;
        for (ObjectNode team : mine) {
            best = Math.max(best, store.teamTotal(team));
        }
        ObjectNode json = obj();
        json.put("total_points", best);
        json.put("rank", store.rank(store.teamsOfMatch(match.get("id").asLong()), best));
        return json;
    }

    private Reply currentMatches() {
        ObjectNode json = obj();
        ArrayNode live = json.putArray("live");
        ArrayNode upcoming = json.putArray("upcoming");
        ArrayNode concluded = json.putArray("concluded");
        for (JsonNode match : store.matches) {
            ObjectNode entity = matchBase(match);
            String state = match.get("state").asText();
            if ("upcoming".equals(state)) {
                entity.put("has_selected_team", user != null && !store.teamsOf(user.get("id").asLong(), match.get("id").asLong()).isEmpty());
                upcoming.add(entity);
            } else {
                entity.set("innings", inningsSummary(match));
                entity.set("fantasy_points", rankPoints(match));
                ("live".equals(state) ? live : concluded).add(entity);
            }
        }
        return Reply.ok(json);
    }

    private String abbrevName(JsonNode match) {
        return store.team(match.get("team_ids").get(0).asLong()).get("abbrev").asText() + " v "
                + store.team(match.get("team_ids").get(1).asLong()).get("abbrev").asText() + " " + match.get("number").asText();
    }

    private Reply matchSummary() {
        ObjectNode json = obj();
        ArrayNode live = json.putArray("live");
        ArrayNode upcoming = json.putArray("upcoming");
        ArrayNode concluded = json.putArray("concluded");
        for (JsonNode match : store.matches) {
            ObjectNode summary = obj();
            summary.put("id", match.get("id").asInt());
            summary.put("abbrev_name", abbrevName(match));
            String state = match.get("state").asText();
            if ("upcoming".equals(state)) {
                summary.put("start_datetime", match.get("starts_at").asText());
                upcoming.add(summary);
            } else {
                summary.put("total_winnings", winnings(match));
                ("live".equals(state) ? live : concluded).add(summary);
            }
        }
        return Reply.ok(json);
    }

    /** What the user's teams win by their league ranks (award ranges), for a match. */
    private int winnings(JsonNode match) {
        int total = 0;
        for (JsonNode league : store.leagues) {
            if (league.get("match_id").asLong() != match.get("id").asLong()) {
                continue;
            }
            List<ObjectNode> teams = store.leagueTeams(league);
            for (ObjectNode team : teams) {
                if (team.get("user_id").asLong() == user.get("id").asLong()) {
                    int rank = store.rank(teams, store.teamTotal(team));
                    for (JsonNode range : league.get("league_award_ranges")) {
                        if (rank >= range.get("min_rank").asInt() && rank <= range.get("max_rank").asInt()) {
                            total += range.get("award_credits").asInt();
                        }
                    }
                }
            }
        }
        return total;
    }

    private Reply match(long matchId) {
        JsonNode match = store.match(matchId);
        return match == null ? Reply.json(404, StandInBackend.message(false, "generic_error_message")) : Reply.ok(matchRef(match));
    }

    private ObjectNode playerRef(long playerId) {
        ObjectNode player = store.player(playerId);
        ObjectNode json = obj();
        json.put("id", playerId);
        json.put("name", player.get("name").asText());
        json.putNull("picture");
        json.putNull("picture_thumb_url");
        return json;
    }

    private Reply scorecard(long matchId) {
        JsonNode match = store.match(matchId);
        ObjectNode json = matchBase(match);
        ArrayNode teams = json.putArray("teams");
        for (JsonNode teamId : match.get("team_ids")) {
            ObjectNode team = teams.addObject();
            team.put("team_id", teamId.asInt());
            team.set("team_captain", playerRef(teamId.asLong() * 100 + 1));
            team.set("team_wk", playerRef(teamId.asLong() * 100 + 2));
        }
        ArrayNode innings = json.putArray("innings");
        for (JsonNode inning : match.get("innings")) {
            ObjectNode detail = innings.addObject();
            for (String field : new String[]{"batting_team_id", "runs", "wickets", "overs_played", "innings_no"}) {
                detail.set(field, inning.get(field));
            }
            ObjectNode battingTeam = store.team(inning.get("batting_team_id").asLong());
            detail.putObject("batting_team").put("id", battingTeam.get("id").asInt()).put("name", battingTeam.get("name").asText());
            ArrayNode players = detail.putArray("players");
            for (JsonNode line : inning.get("players")) {
                ObjectNode player = line.deepCopy();
                player.set("player", playerRef(line.get("player_id").asLong()));
                players.add(player);
            }
        }
        return Reply.ok(json);
    }

    private Reply performance(long playerId) {
        ArrayNode list = arr();
        for (JsonNode match : store.matches) {
            for (JsonNode inning : match.get("innings")) {
                for (JsonNode line : inning.get("players")) {
                    if (line.get("player_id").asLong() != playerId) {
                        continue;
                    }
                    ObjectNode entry = line.deepCopy();
                    int balls = line.path("bowl_balls").asInt();
                    entry.put("bowl_overs", balls / 6 + "." + balls % 6);
                    int points = 0;
                    for (int value : store.playerPoints(match, playerId).values()) {
                        points += value;
                    }
                    entry.put("fantasy_points", points);
                    entry.set("match", matchRef(match));
                    entry.set("player", playerRef(playerId));
                    list.add(entry);
                }
            }
        }
        return Reply.ok(list);
    }

    private ObjectNode matchRef(JsonNode match) {
        ObjectNode json = obj();
        json.put("id", match.get("id").asLong());
        json.put("match_type_desc", match.get("match_type_desc").asText());
        json.put("match_started", store.started(match));
        json.put("start_date", match.get("starts_at").asText());
        json.put("name_with_team", nameWithTeam(match));
        return json;
    }

    // ----- fantasy teams and compositions

    private ObjectNode fantasyTeamIn(ObjectNode team) {
        ObjectNode json = obj();
        json.put("id", team.get("id").asLong());
        json.put("name", team.get("name").asText());
        json.set("selections", team.get("selections"));
        ArrayNode players = json.putArray("players");
        for (JsonNode selection : team.get("selections")) {
            players.add(playerRef(selection.get("player_id").asLong()));
        }
        ObjectNode limits = store.seed.get("star_players_limit").deepCopy();
        int budget = store.seed.get("budget_limit").asInt();
        for (JsonNode used : team.path("power_packs")) {
            String type = used.asText();
            if (type.startsWith("double_")) {
                limits.put("max_" + type.substring("double_".length()) + "_player", 2);
            } else if (type.startsWith("increase_limit_")) {
                budget += Integer.parseInt(type.substring("increase_limit_".length()));
            }
        }
        json.set("star_players_limit", limits);
        json.put("budget_limit", (double) budget);
        return json;
    }

    private ArrayNode myTeams(long matchId) {
        ArrayNode teams = arr();
        for (ObjectNode team : store.teamsOf(user.get("id").asLong(), matchId)) {
            teams.add(fantasyTeamIn(team));
        }
        return teams;
    }

    private Reply compositions(long matchId) {
        JsonNode match = store.match(matchId);
        ObjectNode json = obj();
        ArrayNode composition = json.putArray("composition");
        ArrayNode teams = json.putArray("teams");
        for (JsonNode teamId : match.get("team_ids")) {
            ObjectNode team = store.team(teamId.asLong());
            teams.addObject().put("id", team.get("id").asInt()).put("name", team.get("name").asText()).putNull("flag_thumb");
            for (JsonNode player : store.seed.get("players")) {
                if (player.get("team_id").asLong() == teamId.asLong()) {
                    ObjectNode entry = composition.addObject();
                    entry.set("player", playerRef(player.get("id").asLong()));
                    entry.put("playing_team_id", teamId.asInt());
                    entry.put("playing_team_name", team.get("name").asText());
                    entry.put("playing_today", true);
                    entry.put("points", player.get("credits").asInt());
                }
            }
        }
        // A user's first look at a match's squads gives them an empty first team to fill.
        if (store.teamsOf(user.get("id").asLong(), matchId).isEmpty() && !store.started(match)) {
            newTeam(matchId, "Team 1");
        }
        json.set("fantasy_teams", myTeams(matchId));
        return Reply.ok(json);
    }

    private ObjectNode newTeam(long matchId, String name) {
        ObjectNode team = store.fantasyTeams.addObject();
        team.put("id", store.newId());
        team.put("user_id", user.get("id").asLong());
        team.put("match_id", matchId);
        team.put("name", name);
        team.putArray("selections");
        return team;
    }

    private Reply addFantasyTeam(long matchId) throws IOException {
        if (store.started(store.match(matchId))) {
            return Reply.json(412, StandInBackend.message(false, "save_selection_match_started"));
        }
        ObjectNode team = newTeam(matchId, request.json().path("name").asText("My Team"));
        return Reply.json(201, obj().put("id", team.get("id").asLong()).put("name", team.get("name").asText()));
    }

    /** Saves a team's selections; 412 once the match has started. */
    private Reply compose(long matchId) throws IOException {
        if (store.started(store.match(matchId))) {
            return Reply.json(412, StandInBackend.message(false, "save_selection_match_started"));
        }
        JsonNode body = request.json();
        ObjectNode team = Store.find(store.fantasyTeams, "id", body.path("fantasy_team_id").asLong());
        if (team == null || team.get("user_id").asLong() != user.get("id").asLong() || team.get("match_id").asLong() != matchId) {
            return Reply.json(404, StandInBackend.message(false, "generic_error_message"));
        }
        ArrayNode selections = team.putArray("selections");
        for (JsonNode selection : body.path("selections").path("compositions")) {
            ObjectNode saved = selections.addObject();
            saved.put("player_id", selection.get("player_id").asLong());
            saved.put("is_captain", selection.path("is_captain").asBoolean());
            saved.put("is_vice_captain", selection.path("is_vice_captain").asBoolean());
            saved.put("is_star_player", selection.path("is_star_player").asBoolean());
        }
        return Reply.ok(obj());
    }

    private ObjectNode pointsOf(ObjectNode team) {
        JsonNode match = store.match(team.get("match_id").asLong());
        ObjectNode json = obj();
        int total = store.teamTotal(team);
        json.put("total_points", total);
        json.put("rank", store.rank(store.teamsOfMatch(match.get("id").asLong()), total));
        ArrayNode playerPoints = json.putArray("player_points");
        for (JsonNode selection : team.get("selections")) {
            long playerId = selection.get("player_id").asLong();
            ObjectNode entry = playerPoints.addObject();
            entry.set("player", playerRef(playerId));
            ObjectNode categories = entry.putObject("fantasy_points");
            for (Map.Entry<String, Integer> category : store.playerPoints(match, playerId).entrySet()) {
                categories.put(category.getKey(), category.getValue());
            }
            entry.put("player_total", store.selectionTotal(match, selection));
            ObjectNode userSelection = selection.deepCopy();
            userSelection.put("user_id", team.get("user_id").asLong());
            userSelection.put("match_id", match.get("id").asLong());
            entry.set("user_selection", userSelection);
        }
        return json;
    }

    private Reply fantasyPoints(ObjectNode team) {
        return team == null ? Reply.json(404, StandInBackend.message(false, "generic_error_message")) : Reply.ok(pointsOf(team));
    }

    /** The user's (or the asked user's) first team in the match; no team gives no players. */
    private Reply userFantasyPoints(long matchId) {
        long userId = request.query.containsKey("user_id") ? Long.parseLong(request.query.get("user_id")) : user.get("id").asLong();
        List<ObjectNode> teams = store.teamsOf(userId, matchId);
        if (teams.isEmpty()) {
            ObjectNode empty = obj().put("total_points", 0);
            empty.putArray("player_points");
            return Reply.ok(empty);
        }
        return Reply.ok(pointsOf(teams.get(0)));
    }

    private Reply fantasyStandings(long matchId) {
        ArrayNode list = arr();
        for (ObjectNode team : store.teamsOf(user.get("id").asLong(), matchId)) {
            ObjectNode entry = list.addObject();
            entry.putObject("fantasy_team").put("id", team.get("id").asLong()).put("name", team.get("name").asText());
            entry.set("fantasy_points", pointsOf(team));
            ArrayNode standings = entry.putArray("league_standings");
            for (JsonNode league : store.leagues) {
                List<ObjectNode> teams = store.leagueTeams(league);
                if (teams.contains(team)) {
                    standings.addObject()
                            .put("name", league.get("name").asText())
                            .put("total_teams", teams.size())
                            .put("user_rank", store.rank(teams, store.teamTotal(team)))
                            .put("winner_info", winnerInfo(league));
                }
            }
        }
        return Reply.ok(list);
    }

    // ----- leagues

    private String winnerInfo(JsonNode league) {
        StringBuilder info = new StringBuilder();
        for (JsonNode range : league.get("league_award_ranges")) {
            if (info.length() > 0) {
                info.append(", ");
            }
            int min = range.get("min_rank").asInt();
            int max = range.get("max_rank").asInt();
            info.append(min == max ? "Rank " + min : "Ranks " + min + "-" + max).append(": ")
                    .append(range.get("award_credits").asInt()).append(" credits");
        }
        return info.toString();
    }

    private ObjectNode leagueJson(JsonNode league) {
        ObjectNode json = obj();
        for (String field : new String[]{"id", "name", "code", "entry_credits", "member_limit", "min_member_limit",
                "is_public", "is_unlimited", "groups", "league_award_ranges"}) {
            json.set(field, league.get(field));
        }
        List<ObjectNode> teams = store.leagueTeams(league);
        json.put("current_member_count", teams.size());
        JsonNode ranges = league.get("league_award_ranges");
        json.put("winners_count", ranges.size() == 0 ? 0 : ranges.get(ranges.size() - 1).get("max_rank").asInt());
        json.put("winner_info", winnerInfo(league));
        json.put("is_confirmed", teams.size() >= league.get("min_member_limit").asInt());
        ArrayNode joined = json.putArray("joined_teams");
        boolean powerPackUsed = false;
        for (ObjectNode team : teams) {
            powerPackUsed |= team.has("power_packs") && team.get("power_packs").size() > 0;
            if (team.get("user_id").asLong() == user.get("id").asLong()) {
                joined.addObject().put("id", team.get("id").asLong()).put("name", team.get("name").asText());
            }
        }
        json.put("user_joined", joined.size() > 0);
        json.put("power_pack_used", powerPackUsed);
        if (league.hasNonNull("owner_id")) {
            json.set("owner_user", userRef(league.get("owner_id").asLong()));
        }
        return json;
    }

    private Reply matchLeagues(long matchId) {
        ObjectNode json = obj();
        json.set("fantasy_teams", myTeams(matchId));
        ArrayNode leagues = json.putArray("leagues");
        Set<String> contestGroups = new LinkedHashSet<>();
        for (JsonNode league : store.leagues) {
            if (league.get("match_id").asLong() != matchId) {
                continue;
            }
            ObjectNode entity = leagueJson(league);
            if (league.get("is_public").asBoolean() || entity.get("user_joined").asBoolean()) {
                leagues.add(entity);
                for (JsonNode group : league.get("groups")) {
                    contestGroups.add(group.asText());
                }
            }
        }
        ArrayNode groups = json.putArray("contest_groups");
        contestGroups.forEach(groups::add);
        return Reply.ok(json);
    }

    private Reply createLeague(long matchId) throws IOException {
        JsonNode body = request.json();
        if (store.started(store.match(matchId))) {
            return Reply.json(412, StandInBackend.message(false, "save_selection_match_started"));
        }
        ObjectNode league = store.leagues.addObject();
        long id = store.newId();
        league.put("id", id);
        league.put("match_id", matchId);
        String name = body.path("name").asText("");
        league.put("name", name.isEmpty() ? user.get("name").asText() + "'s League" : name);
        league.put("code", store.newCode("L"));
        int entry = body.path("entry_credits").asInt();
        int limit = body.path("member_limit").asInt(2);
        league.put("entry_credits", entry);
        league.put("member_limit", limit);
        league.put("min_member_limit", 2);
        league.put("is_public", body.path("is_public").asBoolean());
        league.put("is_unlimited", false);
        league.put("is_power_pack_allowed", body.path("is_power_pack_allowed").asBoolean());
        league.putArray("groups").add("All").add(body.path("is_public").asBoolean() ? "Created" : "Private");
        league.put("owner_id", user.get("id").asLong());
        // A paid league's winner takes the pool, entry times members; a free one is for skill only.
        ArrayNode ranges = league.putArray("league_award_ranges");
        if (entry > 0) {
            ranges.addObject().put("min_rank", 1).put("max_rank", 1).put("award_credits", entry * limit)
                    .put("range_type", "rank").put("credit_type", "winning");
        }
        ArrayNode members = league.putArray("members");
        ObjectNode team = Store.find(store.fantasyTeams, "id", body.path("fantasy_team_id").asLong());
        if (team != null && team.get("user_id").asLong() == user.get("id").asLong() && store.spend(user, entry)) {
            members.addObject().put("user_id", user.get("id").asLong()).put("fantasy_team_id", team.get("id").asLong());
        }
        return Reply.json(201, leagueJson(league));
    }

    private Reply joinLeague(long matchId, ObjectNode league) throws IOException {
        if (league == null || league.get("match_id").asLong() != matchId) {
            return result(false, "league_not_found");
        }
        ObjectNode team = Store.find(store.fantasyTeams, "id", request.json().path("fantasy_team_id").asLong());
        if (team == null || team.get("user_id").asLong() != user.get("id").asLong() || team.get("match_id").asLong() != matchId) {
            return result(false, "select_team_before_joining_leagues");
        }
        if (store.started(store.match(matchId))) {
            return result(false, "save_selection_match_started");
        }
        List<ObjectNode> teams = store.leagueTeams(league);
        if (teams.contains(team)) {
            return result(false, "league_already_joined");
        }
        if (!league.get("is_unlimited").asBoolean() && teams.size() >= league.get("member_limit").asInt()) {
            return result(false, "league_full");
        }
        if (!store.spend(user, league.get("entry_credits").asInt())) {
            return result(false, "insufficient_credits");
        }
        ((ArrayNode) league.get("members")).addObject().put("user_id", user.get("id").asLong()).put("fantasy_team_id", team.get("id").asLong());
        return result(true, "league_joined");
    }

    private Reply activatedItems(long matchId) {
        ObjectNode json = obj();
        ArrayNode leagues = json.putArray("leagues");
        for (JsonNode league : store.leagues) {
            if (league.get("match_id").asLong() == matchId) {
                ObjectNode entity = leagueJson(league);
                if (entity.get("user_joined").asBoolean()) {
                    leagues.add(entity);
                }
            }
        }
        ArrayNode groups = json.putArray("groups");
        for (JsonNode group : store.groups) {
            if (isMember(group)) {
                groups.add(groupJson(group));
            }
        }
        return Reply.ok(json);
    }

    // ----- leaderboards

    private ObjectNode row(int rank, int score, long userId, ObjectNode team) {
        ObjectNode row = obj();
        row.put("rank", rank);
        row.put("score", score);
        row.set("user", userRef(userId));
        row.put("winner_info", "");
        if (team != null) {
            row.putObject("fantasy_team").put("id", team.get("id").asLong()).put("name", team.get("name").asText())
                    .put("user_id", userId).put("match_id", team.get("match_id").asLong());
        }
        return row;
    }

    private Reply leaderboard(List<ObjectNode> teams) {
        return Reply.ok(leaderboardRows(teams));
    }

    private ArrayNode leaderboardRows(List<ObjectNode> teams) {
        List<ObjectNode> sorted = new ArrayList<>(teams);
        sorted.sort(Comparator.comparingInt((ObjectNode t) -> store.teamTotal(t)).reversed());
        ArrayNode rows = arr();
        for (ObjectNode team : sorted) {
            int score = store.teamTotal(team);
            rows.add(row(store.rank(sorted, score), score, team.get("user_id").asLong(), team));
        }
        return rows;
    }

    /** The league's teams ranked, each row with what its rank wins. */
    private Reply leagueLeaderboard(long leagueId) {
        ObjectNode league = Store.find(store.leagues, "id", leagueId);
        if (league == null) {
            return Reply.ok(arr());
        }
        ArrayNode rows = (ArrayNode) StandInBackend.JSON.valueToTree(leaderboardRows(store.leagueTeams(league)));
        for (JsonNode row : rows) {
            for (JsonNode range : league.get("league_award_ranges")) {
                int rank = row.get("rank").asInt();
                if (rank >= range.get("min_rank").asInt() && rank <= range.get("max_rank").asInt()) {
                    ((ObjectNode) row).put("winner_info", range.get("award_credits").asInt() + " credits");
                }
            }
        }
        return Reply.ok(rows);
    }

    /** Each user's best team per match, summed over the matches that qualify. */
    private ArrayNode userTotals(java.util.function.Predicate<JsonNode> matchFilter, java.util.function.LongPredicate userFilter) {
        Map<Long, Integer> totals = new LinkedHashMap<>();
        for (JsonNode match : store.matches) {
            if (!matchFilter.test(match)) {
                continue;
            }
            Map<Long, Integer> best = new LinkedHashMap<>();
            for (ObjectNode team : store.teamsOfMatch(match.get("id").asLong())) {
                best.merge(team.get("user_id").asLong(), store.teamTotal(team), Math::max);
            }
            best.forEach((userId, points) -> totals.merge(userId, points, Integer::sum));
        }
        List<Map.Entry<Long, Integer>> sorted = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : totals.entrySet()) {
            if (userFilter.test(entry.getKey())) {
                sorted.add(entry);
            }
        }
        sorted.sort(Map.Entry.<Long, Integer>comparingByValue().reversed());
        ArrayNode rows = arr();
        int rank = 0;
        int previous = Integer.MIN_VALUE;
        for (int i = 0; i < sorted.size(); i++) {
            if (sorted.get(i).getValue() != previous) {
                rank = i + 1;
                previous = sorted.get(i).getValue();
            }
            rows.add(row(rank, sorted.get(i).getValue(), sorted.get(i).getKey(), null));
        }
        return rows;
    }

    private Reply seriesLeaderboard(long matchId) {
        long series = store.match(matchId).get("series_id").asLong();
        return Reply.ok(userTotals(match -> match.get("series_id").asLong() == series, userId -> true));
    }

    private Reply groupLeaderboard(long groupId) {
        JsonNode group = Store.find(store.groups, "id", groupId);
        if (group == null) {
            return Reply.ok(arr());
        }
        Set<Long> members = new LinkedHashSet<>();
        group.get("members").forEach(member -> members.add(member.asLong()));
        String matchId = request.query.get("match_id");
        return Reply.ok(userTotals(match -> matchId == null || match.get("id").asText().equals(matchId), members::contains));
    }

    private Reply timelineLeaderboard() {
        Instant now = Instant.now();
        ObjectNode json = obj();
        json.set("weekly", userTotals(started(now, 7), userId -> true));
        json.set("monthly", userTotals(started(now, 30), userId -> true));
        json.set("yearly", userTotals(started(now, 365), userId -> true));
        json.set("all_time", userTotals(match -> true, userId -> true));
        // The period's leaders win its prize.
        store.seed.get("timeline_prizes").fields().forEachRemaining(prize -> {
            for (JsonNode row : json.get(prize.getKey())) {
                if (row.get("rank").asInt() == 1) {
                    ((ObjectNode) row).put("winner_info", prize.getValue().asText());
                }
            }
        });
        return Reply.ok(json);
    }

    private static java.util.function.Predicate<JsonNode> started(Instant now, int days) {
        return match -> Instant.parse(match.get("starts_at").asText()).isAfter(now.minus(Duration.ofDays(days)));
    }

    // ----- groups

    private boolean isMember(JsonNode group) {
        for (JsonNode member : group.get("members")) {
            if (member.asLong() == user.get("id").asLong()) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode groupJson(JsonNode group) {
        ObjectNode json = obj();
        for (String field : new String[]{"id", "name", "code", "member_limit", "is_public"}) {
            json.set(field, group.get(field));
        }
        json.put("current_member_count", group.get("members").size());
        json.put("user_joined", isMember(group));
        json.set("owner_user", userRef(group.get("owner_id").asLong()));
        return json;
    }

    private Reply groups() {
        ArrayNode list = arr();
        for (JsonNode group : store.groups) {
            if (group.get("is_public").asBoolean() || isMember(group)) {
                list.add(groupJson(group));
            }
        }
        return Reply.ok(list);
    }

    private Reply createGroup() throws IOException {
        JsonNode body = request.json();
        if (body.path("name").asText("").trim().isEmpty()) {
            return Reply.json(422, StandInBackend.message(false, "group_name_missing"));
        }
        ObjectNode group = store.groups.addObject();
        group.put("id", store.newId());
        group.put("name", body.get("name").asText().trim());
        group.put("code", store.newCode("G"));
        group.put("member_limit", body.path("member_limit").asInt(5));
        group.put("is_public", body.path("is_public").asBoolean());
        group.put("owner_id", user.get("id").asLong());
        group.putArray("members").add(user.get("id").asLong());
        return Reply.json(201, groupJson(group));
    }

    private Reply joinGroup(ObjectNode group) {
        if (group == null) {
            return result(false, "group_not_found");
        }
        if (isMember(group)) {
            return result(false, "group_already_joined");
        }
        if (group.get("members").size() >= group.get("member_limit").asInt()) {
            return result(false, "group_full");
        }
        ((ArrayNode) group.get("members")).add(user.get("id").asLong());
        return result(true, "group_joined");
    }

    // ----- power packs, redeem, updates

    private Reply powerPackAwards() {
        ArrayNode list = arr();
        for (JsonNode award : store.awards) {
            if (award.get("user_id").asLong() == user.get("id").asLong() && !award.get("used").asBoolean()) {
                list.addObject().put("id", award.get("id").asLong()).put("created_at", award.get("created_at").asText())
                        .set("power_pack", Store.find((ArrayNode) store.seed.get("power_packs"), "id", award.get("power_pack_id").asLong()));
            }
        }
        return Reply.ok(list);
    }

    private Reply buyPowerPack(long packId) {
        ObjectNode pack = Store.find((ArrayNode) store.seed.get("power_packs"), "id", packId);
        if (pack == null) {
            return result(false, "generic_error_message");
        }
        if (!store.spend(user, pack.get("buy_credits").asInt())) {
            return result(false, "insufficient_credits");
        }
        award(user, packId);
        return result(true, "power_pack_award_bought");
    }

    private Reply usePowerPackAward(long awardId) throws IOException {
        ObjectNode award = Store.find(store.awards, "id", awardId);
        ObjectNode team = Store.find(store.fantasyTeams, "id", request.json().path("fantasy_team_id").asLong());
        if (award == null || award.get("used").asBoolean() || award.get("user_id").asLong() != user.get("id").asLong()
                || team == null || team.get("user_id").asLong() != user.get("id").asLong()) {
            return result(false, "generic_error_message");
        }
        award.put("used", true);
        JsonNode pack = Store.find((ArrayNode) store.seed.get("power_packs"), "id", award.get("power_pack_id").asLong());
        (team.has("power_packs") ? (ArrayNode) team.get("power_packs") : team.putArray("power_packs")).add(pack.get("power_pack_type").asText());
        return result(true, "power_pack_award_applied");
    }

    /** 412 when the winnings are short, 424 when the mobile number or a KYC field is missing. */
    private Reply redeem() throws IOException {
        JsonNode body = request.json();
        JsonNode strategy = Store.find((ArrayNode) store.seed.get("redeem_strategies"), "id", body.path("redeem_strategy_id").asLong());
        // A flexible strategy redeems the amount asked; the others their own fixed credits.
        int credits = strategy == null ? 0 : strategy.get("flexible_withdrawal").asBoolean()
                ? body.path("credits").asInt() : strategy.get("credits").asInt();
        if (strategy == null || credits <= 0) {
            return Reply.json(422, StandInBackend.message(false, "redeem_error_generic"));
        }
        if (user.path("winning_credits").asInt() < credits) {
            return Reply.json(412, StandInBackend.message(false, "redeem_message_error_no_credits"));
        }
        for (String field : new String[]{"mobile", "tax_number", "bank_address", "bank_branch_code"}) {
            if (!user.hasNonNull(field) || user.get(field).asText().isEmpty()) {
                return Reply.json(424, StandInBackend.message(false, "redeem_error_generic"));
            }
        }
        user.put("winning_credits", user.get("winning_credits").asInt() - credits);
        store.redeems.addObject().put("user_id", user.get("id").asLong()).put("redeem_strategy_id", strategy.get("id").asLong()).put("credits", credits);
        return Reply.json(201, StandInBackend.message(true, "redeem_message_success"));
    }

    private Reply canUpdate() {
        JsonNode update = store.seed.get("app_update");
        int current = Integer.parseInt(request.query.getOrDefault("current_version", "0"));
        ObjectNode json = update.deepCopy();
        json.put("can_update", current < update.get("version_code").asInt());
        String base = "http://" + request.host + "/";
        json.put("download_url", base + "downloads/app-" + update.get("version_name").asText() + ".apk");
        json.put("download_page", base + "downloads");
        return Reply.ok(json);
    }
}
