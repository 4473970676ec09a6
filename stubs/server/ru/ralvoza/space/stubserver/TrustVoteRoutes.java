/*
 * Part of the backend stand-in (stubs/server): network/TrustVoteService.java, the trust vote on an
 * idea, kept on the publication's trust_vote_info in the PublicationStore. Written by the
 * publication-lists part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TrustVoteRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/trust_vote/vote", AuthRoutes.authed(server, r -> {
            PublicationStore store = PublicationStore.of(server);
            synchronized (store) {
                String id = r.param("message_id");
                JsonObject p = id == null ? null : store.find(Integer.parseInt(id));
                if (p == null || !p.has("trust_vote_info")) {
                    return StubServer.Response.error(404, "e_message_not_found", "no vote on " + id);
                }
                JsonObject info = p.getAsJsonObject("trust_vote_info");
                // One vote per user (a single signed-in user here); a second vote is refused.
                if (!info.get("user_vote").isJsonNull()) {
                    return StubServer.Response.error(400, "e_already_voted", "already voted");
                }
                boolean trust = Boolean.parseBoolean(r.param("trust"));
                String key = trust ? "trust_votes" : "not_trust_votes";
                info.addProperty(key, info.get(key).getAsInt() + 1);
                int yes = info.get("trust_votes").getAsInt();
                int total = yes + info.get("not_trust_votes").getAsInt();
                BigDecimal percent = BigDecimal.valueOf(yes * 100L).divide(BigDecimal.valueOf(total), 0, RoundingMode.HALF_UP);
                info.addProperty("total_votes", total);
                info.addProperty("trust_vote_count_percent", percent);
                info.addProperty("not_trust_vote_count_percent", BigDecimal.valueOf(100).subtract(percent));
                info.addProperty("user_vote", trust);
                JsonObject response = StubServer.Response.ok();
                response.add("vote_info", info.deepCopy());
                return response;
            }
        }));
    }
}
