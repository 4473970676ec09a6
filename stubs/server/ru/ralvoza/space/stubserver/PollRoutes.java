/*
 * Part of the backend stand-in (stubs/server): the native poll routes of network/PollService.java
 * (poll metadata by name, saving the answers). The start poll is the one SystemParamsRoutes names;
 * saved answers are kept per user and poll. Written by the pushes-polls-stories part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class PollRoutes implements StubServer.Routes {
    public static final String START_POLL = "startpoll";

    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/poll/get_meta", AuthRoutes.authed(server, req -> {
            if (!START_POLL.equals(req.param("poll_name"))) {
                return StubServer.Response.error(404, "e_poll_not_found", "no poll");
            }
            JsonObject o = StubServer.Response.ok();
            o.add("meta_info", startPoll());
            return o;
        }));
        server.route("POST", "/api/private/poll/save", AuthRoutes.authed(server, req -> {
            JsonObject body = req.json().getAsJsonObject();
            String name = body.get("poll_name").getAsString();
            if (!START_POLL.equals(name)) {
                return StubServer.Response.error(404, "e_poll_not_found", "no poll");
            }
            JsonElement answers = body.get("native_answer");
            int questions = startPoll().getAsJsonArray("questions").size();
            if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().size() != questions) {
                return StubServer.Response.error(400, "e_bad_answers", "one answer per question expected");
            }
            saved(server).put(AuthRoutes.user(server, req).id + "/" + name, answers.getAsJsonArray());
            JsonObject o = StubServer.Response.ok();
            o.addProperty("description", "Спасибо за ответы!");
            return o;
        }));
    }

    /** Answers saved, by "userId/pollName" (tests read them). */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonArray> saved(StubServer server) {
        return (Map<String, JsonArray>) server.state.computeIfAbsent("poll.saved",
                k -> new java.util.concurrent.ConcurrentHashMap<String, JsonArray>());
    }

    private static JsonObject startPoll() {
        JsonObject meta = new JsonObject();
        meta.addProperty("poll_name", START_POLL);
        meta.addProperty("title", "Знакомство");
        meta.addProperty("description", "Расскажите немного о своём опыте инвестиций");
        JsonArray questions = new JsonArray();
        questions.add(question("CONFIRM", "Есть ли у вас брокерский счёт?", false));
        questions.add(question("RADIO", "Ваш опыт инвестиций", false, "Нет опыта", "До года", "Больше года"));
        questions.add(question("CHECK", "Что вам интересно?", true, "Акции", "Облигации", "Валюта"));
        meta.add("questions", questions);
        return meta;
    }

    private static JsonObject question(String type, String text, boolean optional, String... answers) {
        JsonObject q = new JsonObject();
        q.addProperty("type", type);
        q.addProperty("question_text", text);
        q.addProperty("optional", optional);
        JsonArray a = new JsonArray();
        for (String answer : answers) a.add(answer);
        q.add("answers", a);
        return q;
    }
}
