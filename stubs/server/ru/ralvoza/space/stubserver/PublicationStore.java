/*
 * Part of the backend stand-in (stubs/server): the small data set of publications, their authors
 * and topics, and everything the app changes on them (likes, favourites, votes, trust votes,
 * removal, private flag, comments). One store per StubServer, kept in server.state, so that an
 * action on a publication shows in every list and in its details afterwards. Written by the
 * publication-lists part; the details/editor/search part reads and extends it.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class PublicationStore {
    /** Label of the ideas topic, as system_params "ideas-topic" names it. */
    public static final String IDEAS_TOPIC = "idea";
    public static final int PAGE_SIZE = 5;

    /** The store of this server (created with the data set on first use). */
    public static PublicationStore of(StubServer server) {
        return (PublicationStore) server.state.computeIfAbsent("publicationStore", k -> new PublicationStore(server));
    }

    /** Id of the signed-in user that sent the request (by its bearer token), or "" for none. */
    public String userId(StubServer.Request request) {
        AuthRoutes.User user = AuthRoutes.user(server, request);
        return user == null ? "" : user.id;
    }

    /** Publications by id; removed ones are dropped from here. */
    public final Map<Integer, JsonObject> publications = new LinkedHashMap<>();
    /** Authors by id (the signed-in users live in AuthRoutes). */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Topics by label. */
    public final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final StubServer server;
    private int nextCommentId = 500;

    PublicationStore(StubServer server) {
        this.server = server;
        user("1", "Анна Смирнова", "Аналитик", true, null);
        user("2", "Пётр Соколов", "Частный инвестор", false, null);
        user("3", "Space Инвест", "Компания", true, "Инвестиционная компания: аналитика, идеи и обзоры рынков.");
        // Topic ids are the ids of the feed's topic catalog (SystemParamsRoutes).
        topic(1, "Акции", "markets");
        topic(2, "Облигации", "bonds");
        topic(3, "Инвестиционные идеи", IDEAS_TOPIC);
        long now = 1765900000000L;
        int id = 112;
        add(id--, now, "1", "message", "Рынок акций растёт третий день подряд", "markets");
        add(id--, now - 3600000L, "3", "message", "Идея: покупка акций энергетического сектора", IDEAS_TOPIC);
        add(id--, now - 7200000L, "2", "question", "Как выбрать облигации для начинающего?", "bonds");
        add(id--, now - 10800000L, "1", "message", "Обзор рынка облигаций за неделю", "bonds");
        add(id--, now - 14400000L, "3", "message", "Идея: рост акций банковского сектора", IDEAS_TOPIC);
        add(id--, now - 18000000L, "2", "question", "Стоит ли покупать акции перед дивидендами?", "markets");
        add(id--, now - 21600000L, "1", "message", "Нефть дорожает на фоне новостей ОПЕК", "markets");
        add(id--, now - 25200000L, "3", "message", "Идея: облигации с фиксированным купоном", IDEAS_TOPIC);
        add(id--, now - 28800000L, "2", "question", "Как работает индивидуальный инвестиционный счёт?", "markets");
        add(id--, now - 32400000L, "1", "message", "Курс рубля: итоги дня", "markets");
        add(id--, now - 36000000L, "1", "message", "Календарь купонных выплат на месяц", "bonds");
        add(id, now - 39600000L, "2", "message", "Мой первый месяц на бирже", "markets");
        // the ideas carry a headline (post_title): the Ideas tab draws each idea as a teaser card of it
        publications.get(111).addProperty("post_title", "Покупка акций энергетического сектора");
        publications.get(108).addProperty("post_title", "Рост акций банковского сектора");
        publications.get(105).addProperty("post_title", "Облигации с фиксированным купоном");
        // a poll, a trust vote and comments on some of them
        JsonObject poll = new JsonObject();
        poll.addProperty("main_html", "Куда пойдёт рынок?");
        JsonArray options = new JsonArray();
        for (String text : new String[]{"Вверх", "Вниз"}) {
            JsonObject option = new JsonObject();
            option.addProperty("text", text);
            JsonObject votes = new JsonObject();
            votes.addProperty("count", 0);
            votes.add("user_ids", new JsonArray());
            option.add("votes", votes);
            options.add(option);
        }
        poll.add("options", options);
        publications.get(112).add("poll_data", poll);
        JsonObject trust = new JsonObject();
        trust.addProperty("trust_vote_count_percent", 0);
        trust.addProperty("not_trust_vote_count_percent", 0);
        trust.addProperty("total_votes", 0);
        trust.add("user_vote", null);
        trust.addProperty("trust_votes", 0);
        trust.addProperty("not_trust_votes", 0);
        publications.get(111).add("trust_vote_info", trust);
        // one idea is limited to a tariff: the lists show its locked row instead of the text
        JsonObject limit = new JsonObject();
        limit.addProperty("type", "tariff");
        limit.addProperty("title", "Идея доступна на тарифе «Инвестор»");
        limit.addProperty("body", "Подключите тариф, чтобы читать идеи аналитиков.");
        limit.add("url", null);
        publications.get(105).add("qual_material", limit);
        publications.get(105).addProperty("limited_message", "Идея: облигации с фиксированным купоном");
        publications.get(105).addProperty("limited_additional", "Инвестор");
        // another is for qualified investors: its details show the qualification row until the
        // user confirms the status (profile/mark_qual), and it comes unlocked from then on
        JsonObject qual = new JsonObject();
        qual.addProperty("type", "qual");
        qual.addProperty("title", "Идея для квалифицированных инвесторов");
        qual.addProperty("body", "Подтвердите статус квалифицированного инвестора, чтобы прочитать её.");
        qual.add("url", null);
        publications.get(108).add("qual_material", qual);
        publications.get(108).addProperty("limited_message", "Идея для квалифицированных инвесторов");
        addComment(110, "1", "Начните с ОФЗ: они надёжнее корпоративных.", now - 3000000L);
        addComment(110, "3", "Посмотрите наш обзор облигаций.", now - 2000000L);
    }

    private void user(String id, String name, String title, boolean atonMember, String companyDescription) {
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("full_name", name);
        u.addProperty("full_name_short", name);
        u.addProperty("title", title);
        u.addProperty("position", title);
        u.addProperty("main_alias", "user" + id);
        u.addProperty("core_role", "USER");
        u.addProperty("aton_member", atonMember);
        u.addProperty("message_count", 0);
        u.addProperty("comment_count", 0);
        if (companyDescription != null) {
            JsonObject params = new JsonObject();
            params.addProperty("company_description", companyDescription);
            params.add("company_image", null);
            u.add("additional_params", params);
        }
        users.put(id, u);
    }

    private void topic(long id, String title, String label) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("title", title);
        t.addProperty("label", label);
        t.addProperty("message_count", 0);
        topics.put(label, t);
    }

    /** The author object of a publication or comment, from an author or a signed-in user. */
    public JsonObject author(String userId) {
        JsonObject u = users.get(userId);
        AuthRoutes.User signedIn = AuthRoutes.users(server).get(userId);
        JsonObject a = new JsonObject();
        a.addProperty("id", userId);
        a.addProperty("full_name", u != null ? u.get("full_name").getAsString() : signedIn != null ? signedIn.name : null);
        a.add("title", u == null ? null : u.get("title"));
        a.add("main_alias", u == null ? null : u.get("main_alias"));
        a.addProperty("aton_member", u != null && u.get("aton_member").getAsBoolean());
        return a;
    }

    /** The publication as the requesting user gets it: without the qualification lock once qualified. */
    public JsonObject shown(JsonObject p, StubServer.Request request) {
        JsonElement lock = p.get("qual_material");
        if (lock == null || !lock.isJsonObject() || !"qual".equals(lock.getAsJsonObject().get("type").getAsString())
                || !ProfileRoutes.isQualified(server, userId(request))) {
            return p;
        }
        JsonObject unlocked = p.deepCopy();
        unlocked.remove("qual_material");
        return unlocked;
    }

    public List<JsonObject> shown(List<JsonObject> items, StubServer.Request request) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject p : items) result.add(shown(p, request));
        return result;
    }

    public static JsonObject list(JsonArray data) {
        JsonObject l = new JsonObject();
        l.addProperty("count", data.size());
        l.add("data", data);
        return l;
    }

    /** Adds a publication (the editor part can use it for new posts). */
    public synchronized JsonObject add(int id, long createdAt, String authorId, String type, String text, String topicLabel) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("title", text);
        p.addProperty("body_html", "<p>" + text + "</p>");
        p.addProperty("created_at", createdAt);
        p.addProperty("message_type", type);
        p.add("author", author(authorId));
        p.addProperty("view_count", 10 + id % 7);
        p.addProperty("web_url", "https://example.org/messages/" + id);
        p.add("likes", list(new JsonArray()));
        p.add("attached_files", list(new JsonArray()));
        p.add("comments", list(new JsonArray()));
        JsonArray topicList = new JsonArray();
        if (topicLabel != null && topics.containsKey(topicLabel)) {
            topicList.add(topics.get(topicLabel).deepCopy());
            JsonObject t = topics.get(topicLabel);
            t.addProperty("message_count", t.get("message_count").getAsInt() + 1);
        }
        p.add("topics", list(topicList));
        p.add("shared_messages", list(new JsonArray()));
        p.addProperty("favorite", false);
        p.add("native_product_links", new JsonArray());
        p.add("poll_links", new JsonArray());
        p.addProperty("private", false);
        publications.put(id, p);
        JsonObject u = users.get(authorId);
        if (u != null) u.addProperty("message_count", u.get("message_count").getAsInt() + 1);
        return p;
    }

    /** Adds a comment by the user to the publication and returns it, or null if there is none. */
    public synchronized JsonObject addComment(int publicationId, String authorId, String text, long createdAt) {
        JsonObject p = publications.get(publicationId);
        if (p == null) return null;
        JsonObject c = new JsonObject();
        c.addProperty("id", ++nextCommentId);
        c.addProperty("created_at", createdAt);
        c.add("author", author(authorId));
        c.addProperty("body_html", "<p>" + text + "</p>");
        c.add("likes", list(new JsonArray()));
        c.add("attached_files", list(new JsonArray()));
        c.add("shared_messages", list(new JsonArray()));
        JsonObject comments = p.getAsJsonObject("comments");
        comments.getAsJsonArray("data").add(c);
        comments.addProperty("count", comments.getAsJsonArray("data").size());
        return c;
    }

    /** The publication with this id, or null when it does not exist or was removed. */
    public JsonObject find(int id) {
        return publications.get(id);
    }

    /** Publications that pass the filter, newest first. */
    public synchronized List<JsonObject> select(Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject p : publications.values()) {
            if (filter.test(p)) result.add(p);
        }
        result.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return result;
    }

    /**
     * One page of a list response: the items older than olderThan (a publication id, null for the
     * first page), at most PAGE_SIZE, with load_more_url set to the last id while more remain.
     */
    public static JsonObject page(List<JsonObject> items, String olderThan) {
        int before = olderThan == null || olderThan.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(olderThan);
        JsonArray data = new JsonArray();
        boolean more = false;
        for (JsonObject p : items) {
            if (p.get("id").getAsInt() >= before) continue;
            if (data.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            data.add(p);
        }
        JsonObject response = StubServer.Response.ok();
        response.add("messages", data);
        response.addProperty("load_more_url", more ? data.get(data.size() - 1).getAsJsonObject().get("id").getAsString() : null);
        return response;
    }

    public static boolean hasTopic(JsonObject p, Predicate<JsonObject> topic) {
        for (JsonElement t : p.getAsJsonObject("topics").getAsJsonArray("data")) {
            if (topic.test(t.getAsJsonObject())) return true;
        }
        return false;
    }

    public synchronized void setLiked(JsonObject p, String userId, boolean liked) {
        JsonArray data = p.getAsJsonObject("likes").getAsJsonArray("data");
        removeById(data, userId);
        if (liked) data.add(author(userId));
        p.getAsJsonObject("likes").addProperty("count", data.size());
    }

    /** The comment with this id and the publication holding it, or null. */
    public synchronized JsonObject[] findComment(int commentId) {
        for (JsonObject p : publications.values()) {
            for (JsonElement c : p.getAsJsonObject("comments").getAsJsonArray("data")) {
                if (c.getAsJsonObject().get("id").getAsInt() == commentId) {
                    return new JsonObject[]{p, c.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    public synchronized boolean removeComment(int commentId) {
        JsonObject[] found = findComment(commentId);
        if (found == null) return false;
        JsonObject comments = found[0].getAsJsonObject("comments");
        comments.getAsJsonArray("data").remove(found[1]);
        comments.addProperty("count", comments.getAsJsonArray("data").size());
        return true;
    }

    static void removeById(JsonArray array, String id) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (id.equals(array.get(i).getAsJsonObject().get("id").getAsString())) array.remove(i);
        }
    }

    public Collection<JsonObject> all() {
        return publications.values();
    }
}
