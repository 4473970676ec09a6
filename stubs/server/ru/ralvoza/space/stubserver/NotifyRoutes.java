/*
 * Part of the backend stand-in (stubs/server): the push token routes of network/NotifyService.java
 * (change on sign-in / token refresh, remove on sign-out). Written by the start-and-login part.
 */
package ru.ralvoza.space.stubserver;

public class NotifyRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/notify/change", AuthRoutes.authed(server, req -> {
            server.state.put("notify.token." + AuthRoutes.user(server, req).id, String.valueOf(req.param("token")));
            return StubServer.Response.ok();
        }));
        server.route("GET", "/api/private/notify/remove", AuthRoutes.authed(server, req -> {
            server.state.remove("notify.token." + AuthRoutes.user(server, req).id);
            return StubServer.Response.ok();
        }));
    }
}
