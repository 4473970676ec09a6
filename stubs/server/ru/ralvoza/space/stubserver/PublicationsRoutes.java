/*
 * Part of the backend stand-in (stubs/server): the publication list routes of
 * network/PublicationsService.java (all, new, saved, own, questions, by author, by topic, by tag,
 * topic info) and the actions on publications and comments (like, favourite, remove, private flag,
 * poll vote, comment like and removal), all on the shared PublicationStore. Written by the
 * publication-lists part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Registers, on the shared PublicationStore, POST list routes and GET action routes. Each list
 * route builds a filter from the request and pages the selected publications by olderThan. The
 * "new" route returns, as one page, every publication whose id is not in viewedIds. The
 * publication and comment actions take the id from the path or a parameter, look it up while
 * synchronized on the store object, and answer 404 when it is absent.
 */
public class PublicationsRoutes implements StubServer.Routes {

    private static final String M = "/api/private/messages/";

    @Override
    public void register(StubServer server) {
        list(server, "all", r -> p -> true);
        list(server, "favorites", r -> p -> p.get("favorite").getAsBoolean());
        list(server, "own", r -> p -> authorId(p).equals(store(server).userId(r)));
        list(server, "questions", r -> p -> "question".equals(p.get("message_type").getAsString()));
        list(server, "from_user/{id}", r -> p -> authorId(p).equals(r.path("id")));
        list(server, "by_topic_label/{label}", r -> p -> PublicationStore.hasTopic(p, t -> t.get("label").getAsString().equals(r.path("label"))));
        list(server, "by_ticker", r -> p -> PublicationStore.hasTopic(p, t -> t.get("label").getAsString().equals(r.param("ticker"))));
        list(server, "by_tag_id/{id}", r -> p -> PublicationStore.hasTopic(p, t -> t.get("id").getAsString().equals(r.path("id"))));
        list(server, "by_topics", r -> {
            Set<String> labels = split(r.param("labels"));
            return p -> PublicationStore.hasTopic(p, t -> labels.contains(t.get("label").getAsString()));
        });
        server.route("POST", M + "new", AuthRoutes.authed(server, r -> {
            // Publications the app has not marked as looked at; one page, no paging.
            Set<String> viewed = split(r.param("viewedIds"));
            JsonObject page = PublicationStore.page(store(server).shown(store(server).select(p -> !viewed.contains(p.get("id").getAsString())), r), null);
            page.add("load_more_url", null);
            return page;
        }));
        server.route("GET", M + "tag_info", AuthRoutes.authed(server, r -> {
            JsonObject topic = store(server).topics.get(r.param("tag_label"));
            if (topic == null) return StubServer.Response.error(404, "e_topic_not_found", "no topic");
            JsonObject response = StubServer.Response.ok();
            response.add("topic", topic);
            return response;
        }));

        onPublication(server, "addlike/{id}", (p, r) -> store(server).setLiked(p, store(server).userId(r), true));
        onPublication(server, "removelike/{id}", (p, r) -> store(server).setLiked(p, store(server).userId(r), false));
        onPublication(server, "add_favorite/{id}", (p, r) -> p.addProperty("favorite", true));
        onPublication(server, "remove_favorite/{id}", (p, r) -> p.addProperty("favorite", false));
        onPublication(server, "delete/{id}", (p, r) -> store(server).publications.remove(p.get("id").getAsInt()));
        onPublication(server, "add_vote", (p, r) -> vote(server, p, r, true));
        onPublication(server, "remove_vote", (p, r) -> vote(server, p, r, false));
        onPublication(server, "/api/private/admin/messages/flag_private", (p, r) -> p.addProperty("private", true));
        onPublication(server, "/api/private/admin/messages/unflag_private", (p, r) -> p.addProperty("private", false));

        onComment(server, "addCommentLike/{id}", (c, r) -> likeComment(server, c, r, true));
        onComment(server, "removeCommentLike/{id}", (c, r) -> likeComment(server, c, r, false));
        onComment(server, "removeComment", (c, r) -> store(server).removeComment(c.get("id").getAsInt()));
    }

    static PublicationStore store(StubServer server) {
        return PublicationStore.of(server);
    }

    private interface Filter {
        Predicate<JsonObject> of(StubServer.Request request);
    }

    private interface Action {
        void apply(JsonObject item, StubServer.Request request) throws Exception;
    }

    /** A paged list route: POST with the form field olderThan. */
    private static void list(StubServer server, String path, Filter filter) {
        server.route("POST", M + path, AuthRoutes.authed(server, r -> PublicationStore.page(store(server).shown(store(server).select(filter.of(r)), r), r.param("olderThan"))));
    }

    /** An action on the publication named by the path id or the message_id parameter. */
    private static void onPublication(StubServer server, String path, Action action) {
        server.route("GET", path.startsWith("/") ? path : M + path, AuthRoutes.authed(server, r -> {
            String id = r.path("id") != null ? r.path("id") : r.param("message_id");
            synchronized (store(server)) {
                JsonObject p = id == null ? null : store(server).find(Integer.parseInt(id));
                if (p == null) return StubServer.Response.error(404, "e_message_not_found", "no message " + id);
                action.apply(p, r);
            }
            return StubServer.Response.ok();
        }));
    }

    /** An action on the comment named by the path id or the comment_id parameter. */
    private static void onComment(StubServer server, String path, Action action) {
        server.route("GET", M + path, AuthRoutes.authed(server, r -> {
            String id = r.path("id") != null ? r.path("id") : r.param("comment_id");
            synchronized (store(server)) {
                JsonObject[] found = id == null ? null : store(server).findComment(Integer.parseInt(id));
                if (found == null) return StubServer.Response.error(404, "e_comment_not_found", "no comment " + id);
                action.apply(found[1], r);
            }
            return StubServer.Response.ok();
        }));
    }

    private static void vote(StubServer server, JsonObject p, StubServer.Request r, boolean add) {
        if (!p.has("poll_data") || p.get("poll_data").isJsonNull()) return;
        JsonArray options = p.getAsJsonObject("poll_data").getAsJsonArray("options");
        int index = Integer.parseInt(r.param("option_index"));
        if (index < 0 || index >= options.size()) return;
        JsonObject votes = options.get(index).getAsJsonObject().getAsJsonObject("votes");
        JsonArray ids = votes.getAsJsonArray("user_ids");
        String userId = store(server).userId(r);
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (userId.equals(ids.get(i).getAsString())) ids.remove(i);
        }
        if (add) ids.add(userId);
        votes.addProperty("count", ids.size());
    }

    private static void likeComment(StubServer server, JsonObject comment, StubServer.Request r, boolean liked) {
        String userId = store(server).userId(r);
        JsonArray data = comment.getAsJsonObject("likes").getAsJsonArray("data");
        PublicationStore.removeById(data, userId);
        if (liked) data.add(store(server).author(userId));
        comment.getAsJsonObject("likes").addProperty("count", data.size());
    }

    static String authorId(JsonObject p) {
        JsonElement author = p.get("author");
        return author == null || author.isJsonNull() ? "" : author.getAsJsonObject().get("id").getAsString();
    }

    private static Set<String> split(String values) {
        return values == null ? new HashSet<>() : new HashSet<>(Arrays.asList(values.split(",")));
    }
}
