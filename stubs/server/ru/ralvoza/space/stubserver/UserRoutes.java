/*
 * Part of the backend stand-in (stubs/server): network/UserService.java user card and sales info
 * (the author page), from the users of the PublicationStore. Written by the publication-lists part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class UserRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/users/by_id", AuthRoutes.authed(server, r -> {
            JsonObject user = PublicationStore.of(server).users.get(r.param("user_id"));
            if (user == null) return StubServer.Response.error(404, "e_user_not_found", "no user");
            JsonObject response = StubServer.Response.ok();
            response.add("user", user);
            return response;
        }));
        server.route("GET", "/api/private/users/sales_info", AuthRoutes.authed(server, r -> {
            if (!PublicationStore.of(server).users.containsKey(r.param("user_id"))) {
                return StubServer.Response.error(404, "e_user_not_found", "no user");
            }
            JsonObject max = new JsonObject();
            max.addProperty("tariff", "Инвестор");
            max.addProperty("grade", "A");
            max.addProperty("category", "Брокерское обслуживание");
            max.addProperty("owner_name", "Анна Смирнова");
            JsonObject response = StubServer.Response.ok();
            response.add("sales_info", new JsonArray());
            response.add("max_sales_info", max);
            return response;
        }));
    }
}
