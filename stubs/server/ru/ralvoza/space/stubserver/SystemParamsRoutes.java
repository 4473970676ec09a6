/*
 * Part of the backend stand-in (stubs/server): the routes of network/SystemParamsService.java
 * (system parameters, the feed's topic catalogs, the startup flags). Written by the
 * start-and-login part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SystemParamsRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/public/system_params", req -> {
            JsonObject params = new JsonObject();
            params.addProperty("support-phone", "88001234567");
            params.addProperty("start-poll", "startpoll");
            params.addProperty("ideas-topic", "idea");
            params.addProperty("notification-ttl", 90);
            params.addProperty("amount-limit-max", 150000);
            params.addProperty("amount-limit-min", 0);
            params.addProperty("share-url", server.url() + "message/");
            // the texts of the qualification screen (D8)
            params.addProperty("qual-text-large", "Квалифицированный инвестор вправе покупать сложные финансовые инструменты.");
            params.addProperty("qual-text-small", "Подтверждая статус, вы заявляете, что соответствуете требованиям закона.");
            // The passport-scan screen's agreement: the part in braces links to its text.
            params.addProperty("open-account-passport-auto-agreement-text",
                    "Я согласен на {автоматическое распознавание паспорта} и обработку персональных данных");
            params.addProperty("open-account-passport-auto-agreement-link", "https://broker.example/passport-agreement");
            JsonObject o = StubServer.Response.ok();
            o.add("params", params);
            return o;
        });
        server.route("GET", "/api/private/topic_catalog/all", AuthRoutes.authed(server, req -> {
            JsonArray list = new JsonArray();
            list.add(catalog(1, "Акции"));
            list.add(catalog(2, "Облигации"));
            JsonObject o = StubServer.Response.ok();
            o.addProperty("count", list.size());
            o.add("catalog_list", list);
            return o;
        }));
        server.route("GET", "/api/private/main_actions/on_startup", AuthRoutes.authed(server, req -> {
            JsonObject o = StubServer.Response.ok();
            o.addProperty("has_product_new", true);
            return o;
        }));
    }

    private static JsonObject catalog(long id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        return c;
    }
}
