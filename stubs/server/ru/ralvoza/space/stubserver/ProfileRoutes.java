/*
 * Part of the backend stand-in (stubs/server): the routes of network/ProfileService.java. The name
 * and avatar the app saves are kept in memory and shown by the next profile read; a confirmed
 * qualification unlocks the publications for qualified investors (PublicationStore.shown). Written by the
 * start-and-login part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonObject;

public class ProfileRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/profile", AuthRoutes.authed(server,
                req -> profile(server, AuthRoutes.user(server, req))));
        server.route("GET", "/api/private/profile/edit", AuthRoutes.authed(server, req -> {
            AuthRoutes.User user = AuthRoutes.user(server, req);
            String name = req.param("name");
            if (name == null || name.trim().isEmpty()) {
                return StubServer.Response.error(400, "e_no_valid_request", "name required");
            }
            user.name = name.trim();
            server.log("profile " + user.id + " name: " + user.name);
            return profile(server, user);
        }));
        server.route("GET", "/api/private/profile/mark_qual", AuthRoutes.authed(server, req -> {
            AuthRoutes.User user = AuthRoutes.user(server, req);
            server.state.put("profile.qualified." + user.id, true);
            server.log("profile " + user.id + " qualified");
            return StubServer.Response.ok();
        }));
        server.route("POST", "/api/private/profile/upload_avatar", AuthRoutes.authed(server, req -> {
            AuthRoutes.User user = AuthRoutes.user(server, req);
            JsonObject file = DetailsRoutes.keepUpload(server, req);
            if (file == null) return StubServer.Response.error(400, "e_no_valid_request", "no file");
            // Kept as an upload, so the next profile read gives its url (files/{id}) as the photo.
            server.state.put("profile.avatar." + user.id, file.get("url").getAsString());
            server.log("profile " + user.id + " avatar: " + file.get("name").getAsString());
            return StubServer.Response.ok();
        }));
    }

    /** Whether the user confirmed the qualified investor status (mark_qual). */
    static boolean isQualified(StubServer server, String userId) {
        return server.state.containsKey("profile.qualified." + userId);
    }

    /** ProfileResponse: {"status":"ok","user":{...}} in the shape of network/responses/User. */
    static JsonObject profile(StubServer server, AuthRoutes.User user) {
        JsonObject u = new JsonObject();
        u.addProperty("id", user.id);
        u.addProperty("login", user.email);
        u.addProperty("created_at", "2024-03-01T09:00:00");
        u.addProperty("full_name", user.name);
        u.addProperty("full_name_short", user.name);
        u.addProperty("photo_large_url", (String) server.state.get("profile.avatar." + user.id));
        u.addProperty("core_role", user.role);
        u.addProperty("role", "ADMIN".equals(user.role) ? "MODERATOR" : "USER");
        u.addProperty("is_active", true);
        u.addProperty("no_accounts", true);
        JsonObject contacts = new JsonObject();
        contacts.addProperty("email", user.email);
        contacts.addProperty("phone_mobile", "7" + user.phone);
        u.add("contacts", contacts);
        JsonObject o = StubServer.Response.ok();
        o.add("user", u);
        return o;
    }
}
