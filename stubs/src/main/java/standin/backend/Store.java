// Stand-in backend's state (part of the plain stand-in for the app's game server): the seed's
// teams, players, matches, leagues, users, fantasy teams, groups and packs, and what the app adds.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    final ObjectNode seed;
    public final ArrayNode matches;
    final ArrayNode leagues;
    final ArrayNode users;
    final ArrayNode fantasyTeams;
    final ArrayNode groups;
    /** Everything the app sent that is only kept: devices, feedback, redeems, tax documents. */
    public final ArrayNode devices = StandInBackend.JSON.createArrayNode();
    public final ArrayNode feedbacks = StandInBackend.JSON.createArrayNode();
    public final ArrayNode redeems = StandInBackend.JSON.createArrayNode();
    final ArrayNode notifications = StandInBackend.JSON.createArrayNode();
    final ArrayNode awards = StandInBackend.JSON.createArrayNode();
    final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    Store(JsonNode seedTree) {
        seed = (ObjectNode) seedTree;
        matches = (ArrayNode) seed.get("matches");
        leagues = (ArrayNode) seed.get("leagues");
        users = (ArrayNode) seed.get("users");
        fantasyTeams = (ArrayNode) seed.get("fantasy_teams");
        groups = (ArrayNode) seed.get("groups");
        Instant now = Instant.now();
        for (JsonNode match : matches) {
            ((ObjectNode) match).put("starts_at", now.plus(Duration.ofHours(match.get("start_offset_hours").asLong())).toString());
        }
    }

    public JsonNode appUpdate() {
        return seed.get("app_update");
    }

    public ObjectNode group(long id) {
        return find(groups, "id", id);
    }

    public ObjectNode groupNamed(String name) {
        return findText(groups, "name", name);
    }

    public ArrayNode leagues() {
        return leagues;
    }

    long newId() {
        return ++nextId;
    }

    String newCode(String prefix) {
        StringBuilder code = new StringBuilder(prefix);
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (code.length() < 7) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        return code.toString();
    }

    static ObjectNode find(ArrayNode list, String field, long id) {
        for (JsonNode node : list) {
            if (node.path(field).asLong() == id) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    static ObjectNode findText(ArrayNode list, String field, String value) {
        for (JsonNode node : list) {
            if (node.path(field).asText().equalsIgnoreCase(value)) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    ObjectNode match(long id) {
        return find(matches, "id", id);
    }

    ObjectNode team(long id) {
        return find((ArrayNode) seed.get("teams"), "id", id);
    }

    ObjectNode player(long id) {
        return find((ArrayNode) seed.get("players"), "id", id);
    }

    public ObjectNode user(long id) {
        return find(users, "id", id);
    }

    ObjectNode userBySession(String email, String token) {
        if (email == null || token == null) {
            return null;
        }
        ObjectNode user = findText(users, "email", email);
        return user != null && token.equals(user.path("authentication_token").asText()) ? user : null;
    }

    boolean started(JsonNode match) {
        return !"upcoming".equals(match.get("state").asText());
    }

    List<ObjectNode> teamsOf(long userId, long matchId) {
        List<ObjectNode> teams = new ArrayList<>();
        for (JsonNode team : fantasyTeams) {
            if (team.get("user_id").asLong() == userId && team.get("match_id").asLong() == matchId) {
                teams.add((ObjectNode) team);
            }
        }
        return teams;
    }

    List<ObjectNode> teamsOfMatch(long matchId) {
        List<ObjectNode> teams = new ArrayList<>();
        for (JsonNode team : fantasyTeams) {
            if (team.get("match_id").asLong() == matchId) {
                teams.add((ObjectNode) team);
            }
        }
        return teams;
    }

    /** A player's fantasy points in a match by category, from the innings lines and the scoring. */
    Map<String, Integer> playerPoints(JsonNode match, long playerId) {
        JsonNode scoring = seed.get("scoring");
        int runs = 0, fours = 0, sixes = 0, wickets = 0, maidens = 0;
        for (JsonNode inning : match.get("innings")) {
            for (JsonNode line : inning.get("players")) {
                if (line.get("player_id").asLong() == playerId) {
                    runs += line.path("bat_runs").asInt();
                    fours += line.path("bat_fours").asInt();
                    sixes += line.path("bat_sixes").asInt();
                    wickets += line.path("bowl_wickets").asInt();
                    maidens += line.path("bowl_maiden_overs").asInt();
                }
            }
        }
        Map<String, Integer> points = new LinkedHashMap<>();
        putIfScored(points, "runs", runs * scoring.get("runs").asInt());
        putIfScored(points, "fours", fours * scoring.get("fours").asInt());
        putIfScored(points, "sixes", sixes * scoring.get("sixes").asInt());
        putIfScored(points, "wickets", wickets * scoring.get("wickets").asInt());
        putIfScored(points, "maidens", maidens * scoring.get("maidens").asInt());
        return points;
    }

    private static void putIfScored(Map<String, Integer> points, String category, int value) {
        if (value > 0) {
            points.put(category, value);
        }
    }

    /** A selection's total: its categories summed, times the gold, silver or platinum multiplier. */
    int selectionTotal(JsonNode match, JsonNode selection) {
        int sum = 0;
        for (int value : playerPoints(match, selection.get("player_id").asLong()).values()) {
            sum += value;
        }
        JsonNode multipliers = seed.get("multipliers");
        double factor = selection.path("is_captain").asBoolean() ? multipliers.get("gold").asDouble()
                : selection.path("is_vice_captain").asBoolean() ? multipliers.get("silver").asDouble()
                : selection.path("is_star_player").asBoolean() ? multipliers.get("platinum").asDouble() : 1;
        return (int) Math.round(sum * factor);
    }

    int teamTotal(JsonNode fantasyTeam) {
        JsonNode match = match(fantasyTeam.get("match_id").asLong());
        int total = 0;
        for (JsonNode selection : fantasyTeam.get("selections")) {
            total += selectionTotal(match, selection);
        }
        return total;
    }

    /** 1 for the best team among the given ones; equal points share a rank. */
    int rank(List<ObjectNode> teams, int points) {
        int better = 0;
        for (ObjectNode other : teams) {
            if (teamTotal(other) > points) {
                better++;
            }
        }
        return better + 1;
    }

    /** The league's members' fantasy teams. */
    List<ObjectNode> leagueTeams(JsonNode league) {
        List<ObjectNode> teams = new ArrayList<>();
        for (JsonNode member : league.get("members")) {
            ObjectNode team = find(fantasyTeams, "id", member.get("fantasy_team_id").asLong());
            if (team != null) {
                teams.add(team);
            }
        }
        return teams;
    }

    /** Credits a user can spend: bonus first, then deposit, then winnings. False when short. */
    boolean spend(ObjectNode user, int credits) {
        String[] wallets = {"bonus_credits", "deposit_credits", "winning_credits"};
        int available = 0;
        for (String wallet : wallets) {
            available += user.path(wallet).asInt();
        }
        if (available < credits) {
            return false;
        }
        int left = credits;
        for (String wallet : wallets) {
            int take = Math.min(left, user.path(wallet).asInt());
            user.put(wallet, user.path(wallet).asInt() - take);
            left -= take;
        }
        return true;
    }

    public List<ObjectNode> teamsOfUser(long userId) {
        List<ObjectNode> teams = new ArrayList<>();
        for (JsonNode team : fantasyTeams) {
            if (team.get("user_id").asLong() == userId) {
                teams.add((ObjectNode) team);
            }
        }
        return teams;
    }

    /** The user's power pack awards not used yet. */
    public List<JsonNode> awardsOf(long userId) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode award : awards) {
            if (award.get("user_id").asLong() == userId && !award.get("used").asBoolean()) {
                list.add(award);
            }
        }
        return list;
    }

    public List<JsonNode> notificationsOf(long userId) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode notification : notifications) {
            if (notification.get("user_id").asLong() == userId) {
                list.add(notification);
            }
        }
        return list;
    }

    public void notify(ObjectNode user, String title, String body, String type) {
        ObjectNode notification = notifications.addObject();
        notification.put("id", newId());
        notification.put("user_id", user.get("id").asLong());
        notification.put("title", title);
        notification.put("body", body);
        notification.put("notification_type", type);
        notification.put("read", false);
        notification.put("created_at", Instant.now().plusMillis(notifications.size()).toString());
    }
}
