/*
 * Part of the backend stand-in (stubs/server): the route of network/StoriesService.java (the
 * stories list, newest first, a page at a time; "load_more" is the older_than of the next page).
 * Each story opens a publication of PublicationStore. Written by the pushes-polls-stories part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StoriesRoutes implements StubServer.Routes {
    static final int PAGE = 3;
    static final String[][] STORIES = {
            {"s1", "112", "Рынок растёт", "Обзор дня"},
            {"s2", "111", "Энергетика", "Идея недели"},
            {"s3", "109", "Облигации", "Итоги недели"},
            {"s4", "106", "Нефть", ""},
            {"s5", "103", "Рубль", "Итоги дня"},
    };

    @Override
    public void register(StubServer server) {
        server.route("POST", "/api/private/stories/list", AuthRoutes.authed(server, req -> {
            String olderThan = req.param("older_than");
            int from = 0;
            if (olderThan != null && !olderThan.isEmpty()) {
                while (from < STORIES.length && !STORIES[from][0].equals(olderThan)) from++;
                from++;
            }
            PublicationStore store = PublicationStore.of(server);
            JsonArray list = new JsonArray();
            int to = Math.min(from + PAGE, STORIES.length);
            for (int i = from; i < to; i++) {
                String[] s = STORIES[i];
                JsonObject story = new JsonObject();
                story.addProperty("id", s[0]);
                story.addProperty("message_id", Integer.parseInt(s[1]));
                story.addProperty("title", s[2]);
                story.addProperty("theme", s[3]);
                story.add("groups", new JsonArray());
                story.add("message", store.find(Integer.parseInt(s[1])));
                list.add(story);
            }
            JsonObject o = StubServer.Response.ok();
            o.add("stories", list);
            if (to < STORIES.length) o.addProperty("load_more", STORIES[to - 1][0]);
            return o;
        }));
    }
}
