/*
 * Part of the backend stand-in (stubs/server): network/PromoCodeService.java. A known promo code is
 * accepted once (activation by a signed-in user); a code already activated answers
 * "already_activated" and an unknown one "invalid_code", both with status "error" as the app's
 * PromoCodeResponse reads them. Written by the showcase part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

public class PromoRoutes implements StubServer.Routes {
    /** The valid promo codes and the date their access ends. */
    static final Map<String, String> CODES = Map.of("WELCOME2026", "2026-12-31", "START30", "2027-01-16");

    @Override
    public void register(StubServer server) {
        server.route("POST", "/api/public/promo/check_code", r -> answer(server, r.param("code"), null));
        server.route("POST", "/api/private/promo/activate", AuthRoutes.authed(server,
                r -> answer(server, r.param("code"), AuthRoutes.user(server, r).id)));
    }

    /** Checks the code; with a user it also activates it for that user. */
    private static Object answer(StubServer server, String code, String userId) {
        String key = code == null ? "" : code.trim().toUpperCase();
        if (!CODES.containsKey(key)) return StubServer.Response.error(200, "invalid_code", "unknown promo code");
        if (activated(server).containsKey(key)) return StubServer.Response.error(200, "already_activated", "promo code already used");
        if (userId != null) {
            activated(server).put(key, userId);
            server.log("promo code " + key + " activated by " + userId);
        }
        JsonObject o = StubServer.Response.ok();
        o.addProperty("expired", CODES.get(key));
        return o;
    }

    /** Activated codes and the user who activated each. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> activated(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("promo.activated", k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }
}
