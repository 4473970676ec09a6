/*
 * Part of the backend stand-in (stubs/server): network/ProductService.java (the showcase of product
 * ideas from showcase.json, buy requests and their cancel) and the web poll: its pages and
 * PollService.pollSave (GET /api/private/poll/web/{poll}?answer=..., the links of the poll page).
 * A buy request is only recorded here with its status; nothing is bought anywhere. Written by the
 * showcase part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves products parsed once from showcase.json, either a single product by id or the list
 * filtered by tag and category. With grouped=true the list keeps only products that have "lead";
 * otherwise each product is copied without its more_button. A buy request gets a random UUID and
 * status "new" in server.state, and cancel changes only a "new" one to "cancelled", answering 409
 * otherwise. Web poll answers are appended per poll, and the reply is the integer percent of votes
 * equal to this answer, so 1 of 3 gives "33%".
 */
public class ShowcaseRoutes implements StubServer.Routes {
    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            ShowcaseRoutes.class.getResourceAsStream("showcase.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/showcase", AuthRoutes.authed(server, r -> {
            JsonObject o = StubServer.Response.ok();
            o.add("chart_config", DATA.get("chart_config"));
            String id = r.param("id");
            if (id != null) {
                JsonObject product = product(id);
                if (product == null) return StubServer.Response.error(404, "e_not_found", "no product");
                o.add("product", product);
                return o;
            }
            // grouped: the lead product of each category of the tag (its more button opens the
            // rest); otherwise every product of the category and tag, without more buttons
            boolean grouped = "true".equals(r.param("grouped"));
            JsonArray products = new JsonArray();
            for (JsonElement e : DATA.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (r.param("tag") != null && !r.param("tag").equals(p.get("tag").getAsString())) continue;
                if (r.param("category") != null && !r.param("category").equals(p.get("category").getAsString())) continue;
                if (grouped && !p.has("lead")) continue;
                if (!grouped) (p = p.deepCopy()).remove("more_button");
                products.add(p);
            }
            o.add("products", products);
            return o;
        }));
        server.route("GET", "/api/private/showcase/buy", AuthRoutes.authed(server, r -> {
            JsonObject product = product(r.param("id"));
            if (product == null || !product.has("buy_button_field")) {
                return StubServer.Response.error(404, "e_not_found", "no product to buy");
            }
            String requestId = UUID.randomUUID().toString();
            JsonObject request = new JsonObject();
            request.addProperty("product_id", product.get("id").getAsString());
            request.addProperty("user_id", AuthRoutes.user(server, r).id);
            request.addProperty("status", "new");
            buyRequests(server).put(requestId, request);
            server.log("buy request " + requestId + " for product " + r.param("id"));
            JsonObject o = StubServer.Response.ok();
            o.addProperty("request_id", requestId);
            return o;
        }));
        server.route("GET", "/api/private/buy_product/cancel", AuthRoutes.authed(server, r -> {
            JsonObject request = buyRequests(server).get(String.valueOf(r.param("requestId")));
            if (request == null) return StubServer.Response.error(404, "e_not_found", "no buy request");
            if (!"new".equals(request.get("status").getAsString())) {
                return StubServer.Response.error(409, "e_already_cancelled", "request already cancelled");
            }
            request.addProperty("status", "cancelled");
            return StubServer.Response.ok();
        }));
        server.route("GET", "/static/polls/{poll}", r -> page(
                "Прогноз: индекс МосБиржи через месяц",
                "<p>Как изменится индекс МосБиржи за месяц?</p>"
                        + "<p><a href=\"/api/private/poll/web/" + r.path("poll") + "?answer=up\">Вырастет</a></p>"
                        + "<p><a href=\"/api/private/poll/web/" + r.path("poll") + "?answer=down\">Упадёт</a></p>"));
        server.route("GET", "/static/products/{product}", r -> page("О продукте",
                "<p>Описание продукта " + r.path("product") + ". Условия и риски уточняйте у менеджера.</p>"));
        // the share of votes given for the same answer so far, the caller's included
        server.route("GET", "/api/private/poll/web/{poll}", AuthRoutes.authed(server, r -> {
            String answer = r.param("answer");
            if (answer == null) return StubServer.Response.error(400, "e_bad_request", "no answer");
            List<String> votes = pollVotes(server).computeIfAbsent(r.path("poll"), k -> new CopyOnWriteArrayList<>());
            votes.add(answer);
            long same = votes.stream().filter(answer::equals).count();
            JsonObject o = StubServer.Response.ok();
            o.addProperty("full_value", (100 * same / votes.size()) + "%");
            o.addProperty("description", "Спасибо! Ваш прогноз учтён");
            o.addProperty("footer", "Столько участников дали такой же прогноз. Итоги подведём через месяц");
            return o;
        }));
    }

    static JsonObject product(String id) {
        for (JsonElement e : DATA.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static StubServer.Response page(String title, String body) {
        return StubServer.Response.bytes(200, "<html><head><title>" + title + "</title></head><body>"
                + body + "</body></html>", "text/html; charset=utf-8");
    }

    /** Buy requests by request id: product_id, user_id and status (new or cancelled). */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> buyRequests(StubServer server) {
        return (Map<String, JsonObject>) server.state.computeIfAbsent("showcase.buyRequests", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, List<String>> pollVotes(StubServer server) {
        return (Map<String, List<String>>) server.state.computeIfAbsent("webpoll.votes", k -> new ConcurrentHashMap<String, List<String>>());
    }
}
