/*
 * Part of the backend stand-in (stubs/server): the push settings routes of
 * network/NotifyService.java (get_config, save_config); the token routes are in NotifyRoutes.
 * Each user's switches are kept in memory, so a saved config is read back. Written by the
 * pushes-polls-stories part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonObject;

public class PushRoutes implements StubServer.Routes {
    static final String[] SWITCHES = {"comment_notifications", "likes_notifications",
            "portfolio_notifications", "new_messages_notifications", "reference_notifications"};

    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/notify/get_config", AuthRoutes.authed(server, req -> {
            JsonObject o = StubServer.Response.ok();
            o.add("notification_config", config(server, AuthRoutes.user(server, req).id));
            return o;
        }));
        server.route("POST", "/api/private/notify/save_config", AuthRoutes.authed(server, req -> {
            JsonObject config = config(server, AuthRoutes.user(server, req).id);
            for (String name : SWITCHES) {
                if (req.param(name) != null) config.addProperty(name, Boolean.parseBoolean(req.param(name)));
            }
            return StubServer.Response.ok();
        }));
    }

    /** The user's switches; all on until the user saves others. */
    public static JsonObject config(StubServer server, String userId) {
        return (JsonObject) server.state.computeIfAbsent("notify.config." + userId, k -> {
            JsonObject c = new JsonObject();
            for (String name : SWITCHES) c.addProperty(name, true);
            return c;
        });
    }
}
