// Stand-in for Branch's link server, which can't be had here: a small working replacement handed
// to the served Branch SDK through its own network hook (Branch.setBranchRemoteInterface). It
// resolves the link that an install or open request posts ("external_intent_uri") into the
// session's data: the link's query parameters, "+clicked_branch_link" and "~referring_link".
package standin.branch;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import io.branch.referral.network.BranchRemoteInterface;

public class StandInBranchServer extends BranchRemoteInterface {
    private int sessions;

    @Override
    public BranchResponse doRestfulGet(String url) {
        return new BranchResponse("{}", 200);
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) {
        String path = Uri.parse(url).getPath();
        if (!path.endsWith("/install") && !path.endsWith("/open")) {
            return new BranchResponse("{}", 200);
        }
        try {
            JSONObject data = new JSONObject();
            String link = payload.optString("external_intent_uri");
            if (link.isEmpty()) {
                data.put("+clicked_branch_link", false);
            } else {
                Uri uri = Uri.parse(link);
                for (String name : uri.getQueryParameterNames()) {
                    data.put(name, uri.getQueryParameter(name));
                }
                data.put("+clicked_branch_link", true);
                data.put("~referring_link", link);
            }
            // One identity per device: the device's hardware id names both.
            String device = payload.optString("hardware_id");
            sessions++;
            JSONObject session = new JSONObject()
                    .put("session_id", "session-" + sessions)
                    .put("identity_id", device)
                    .put("device_fingerprint_id", device)
                    .put("link", url.replace(path, "/a/" + device))
                    .put("data", data.toString());
            return new BranchResponse(session.toString(), 200);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
