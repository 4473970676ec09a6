/*
 * Part of the backend stand-in (stubs/server): the routes of the publication details, editor,
 * search, upload, moderation and YouTube oEmbed screens (network/PublicationsService: by_id,
 * get_shared, get_popular, addComment, create, search, tags; UserService.autocomplete;
 * FileService.upload; ModerationService; OEmbedService), on the shared PublicationStore, so that a
 * publication posted in the editor shows in the feed and a comment added shows in the details.
 * Written by the details/editor/search part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailsRoutes implements StubServer.Routes {

    private static final String M = "/api/private/messages/";
    private static final String MOD = "/api/private/admin/moderation/";

    @Override
    public void register(StubServer server) {
        server.route("GET", M + "by_id/{id}", AuthRoutes.authed(server, r -> message(server, r)));
        // A shared link carries the publication id as well.
        server.route("GET", M + "get_shared/{id}", AuthRoutes.authed(server, r -> message(server, r)));
        server.route("GET", M + "get_popular", AuthRoutes.authed(server, r -> {
            List<JsonObject> all = store(server).select(p -> true);
            all.sort((a, b) -> b.get("view_count").getAsInt() - a.get("view_count").getAsInt());
            JsonObject o = PublicationStore.page(store(server).shown(all.subList(0, Math.min(3, all.size())), r), null);
            o.add("load_more_url", null);
            return o;
        }));
        server.route("GET", M + "addComment", AuthRoutes.authed(server, r -> {
            String text = r.param("text");
            if (text == null || text.trim().isEmpty()) {
                return StubServer.Response.error(400, "e_no_valid_request", "text required");
            }
            JsonObject c = store(server).addComment(parseId(r.param("message_id")), store(server).userId(r), text,
                    System.currentTimeMillis());
            return c == null ? StubServer.Response.error(404, "e_message_not_found", "no message") : StubServer.Response.ok();
        }));
        server.route("POST", M + "create", AuthRoutes.authed(server, r -> create(server, r)));
        server.route("POST", M + "search", AuthRoutes.authed(server, r -> {
            String query = lower(r.param("search_text"));
            return PublicationStore.page(store(server).shown(store(server).select(p -> lower(p.get("body_html").getAsString()).contains(query)), r),
                    r.param("olderThan"));
        }));
        server.route("POST", M + "tags", AuthRoutes.authed(server, r -> {
            String query = lower(r.param("search_text"));
            JsonArray topics = new JsonArray();
            for (JsonObject t : store(server).topics.values()) {
                if (lower(t.get("title").getAsString()).contains(query) || t.get("label").getAsString().contains(query)) {
                    topics.add(t);
                }
            }
            JsonObject o = StubServer.Response.ok();
            o.add("topics", topics);
            return o;
        }));
        server.route("POST", "/api/private/users/autocomplete", AuthRoutes.authed(server, r -> {
            String query = lower(r.param("search_text")).replace("@", "");
            JsonArray users = new JsonArray();
            for (JsonObject u : store(server).users.values()) {
                if (lower(u.get("full_name").getAsString()).contains(query) || u.get("main_alias").getAsString().contains(query)) {
                    users.add(u);
                }
            }
            JsonObject o = StubServer.Response.ok();
            o.add("users", users);
            return o;
        }));
        server.route("POST", "/api/private/files/upload", AuthRoutes.authed(server, r -> upload(server, r)));
        server.route("GET", "/oembed", r -> {
            JsonObject o = new JsonObject();
            // This stub answers any url, a missing one included, with only a title made from the
            // url itself, unlike YouTube's oEmbed, which gives the video's real title together
            // with its author, provider, type, size, thumbnail and embed html, and answers an
            // error status for a url it cannot resolve.
            o.addProperty("title", "Видео " + r.param("url"));
            return o;
        });
        // Attachment content: an upload with its stored name and type; other names a one-page PDF or
        // placeholder bytes.
        server.route("GET", "/files/{name}", r -> {
            Upload upload = contents(server).get(r.path("name"));
            if (upload != null) {
                return StubServer.Response.bytes(200, upload.data, upload.type).header("Content-Disposition",
                        "attachment; filename*=UTF-8''" + URLEncoder.encode(upload.name, StandardCharsets.UTF_8).replace("+", "%20"));
            }
            return r.path("name").endsWith(".pdf")
                    ? StubServer.Response.bytes(200, "%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 595 842] >> endobj\n%%EOF\n", "application/pdf")
                    : StubServer.Response.bytes(200, "image", "image/png");
        });
        moderation(server);
    }

    static PublicationStore store(StubServer server) {
        return PublicationStore.of(server);
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Object message(StubServer server, StubServer.Request r) {
        String id = r.path("id");
        JsonObject p = store(server).find(parseId(id));
        // "not_found" is the code the details screen reads as a removed publication.
        if (p == null) return StubServer.Response.error(404, "not_found", "no message " + id);
        JsonObject o = StubServer.Response.ok();
        o.add("message", store(server).shown(p, r));
        return o;
    }

    /** A new question by the signed-in user, with the uploaded files named by file_ids attached. */
    private static Object create(StubServer server, StubServer.Request r) {
        String text = r.param("text");
        if (text == null || text.trim().isEmpty()) {
            return StubServer.Response.error(400, "e_no_valid_request", "text required");
        }
        PublicationStore store = store(server);
        JsonObject p;
        synchronized (store) {
            int id = 1;
            for (int existing : store.publications.keySet()) id = Math.max(id, existing + 1);
            p = store.add(id, System.currentTimeMillis(), store.userId(r), "question", text.trim(), null);
            JsonArray files = p.getAsJsonObject("attached_files").getAsJsonArray("data");
            for (String fileId : r.param("file_ids") == null ? new String[0] : r.param("file_ids").split(",")) {
                JsonObject file = uploads(server).get(fileId);
                if (file != null) files.add(file);
            }
            p.getAsJsonObject("attached_files").addProperty("count", files.size());
        }
        server.log("created publication " + p.get("id") + ": " + text);
        JsonObject o = StubServer.Response.ok();
        o.addProperty("message_id", p.get("id").getAsString());
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> uploads(StubServer server) {
        return (Map<String, JsonObject>) server.state.computeIfAbsent("details.uploads", k -> new LinkedHashMap<String, JsonObject>());
    }

    /** An uploaded file's name, type and bytes, served at files/{id}. */
    private static final class Upload {
        final String name;
        final String type;
        final byte[] data;

        Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Upload> contents(StubServer server) {
        return (Map<String, Upload>) server.state.computeIfAbsent("details.uploadContents", k -> new ConcurrentHashMap<String, Upload>());
    }

    private static Object upload(StubServer server, StubServer.Request r) {
        JsonObject file = keepUpload(server, r);
        if (file == null) return StubServer.Response.error(400, "e_no_valid_request", "no file");
        JsonObject o = StubServer.Response.ok();
        o.add("file_info", file);
        return o;
    }

    /**
     * Keeps the file part of a multipart request (its file name, type and bytes) as a new upload
     * and answers its file info (an image with its preview urls), or null without a file part.
     */
    static JsonObject keepUpload(StubServer server, StubServer.Request r) {
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(body);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (!m.find() || !boundary.find()) return null;
        int start = body.indexOf("\r\n\r\n", m.end());
        int end = start < 0 ? -1 : body.indexOf("\r\n--" + boundary.group(1), start + 4);
        if (end < 0) return null;
        Matcher partType = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(body.substring(m.end(), start));
        String type = partType.find() ? partType.group(1).trim() : "application/octet-stream";
        String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        Map<String, JsonObject> uploads = uploads(server);
        JsonObject file = new JsonObject();
        synchronized (uploads) {
            String id = "f" + (uploads.size() + 1);
            String url = server.url() + "files/" + id;
            file.addProperty("id", id);
            file.addProperty("name", name);
            file.addProperty("url", url);
            boolean pdf = type.equals("application/pdf") || name.toLowerCase(Locale.ROOT).endsWith(".pdf");
            file.addProperty("type", pdf ? "pdf" : "file");
            if (type.startsWith("image/")) {
                JsonObject image = new JsonObject();
                image.addProperty("url_small", url);
                image.addProperty("url_large", url);
                file.add("image", image);
            }
            contents(server).put(id, new Upload(name, type, body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1)));
            uploads.put(id, file);
        }
        return file;
    }

    /** Moderation queue: messages by id, each a ModerationMessage; answered or decided ones leave it. */
    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> queue(StubServer server) {
        return (Map<String, JsonObject>) server.state.computeIfAbsent("details.moderation", k -> {
            Map<String, JsonObject> q = new LinkedHashMap<>();
            PublicationStore store = store(server);
            q.put("m1", moderationMessage(store, "m1", "2", "Куплю акции на все сбережения, это точно вырастет!", null));
            q.put("m2", moderationMessage(store, "m2", "1", "Спасибо за обзор, очень полезно.", store.find(110)));
            return q;
        });
    }

    private static JsonObject moderationMessage(PublicationStore store, String id, String authorId, String text, JsonObject publication) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.add("author", store.author(authorId));
        m.addProperty("external_id", "ext-" + id);
        m.addProperty("text", text);
        m.addProperty("comment", publication != null);
        m.add("message", publication);
        m.add("shared_messages", PublicationStore.list(new JsonArray()));
        return m;
    }

    private static void moderation(StubServer server) {
        server.route("GET", MOD + "list", AuthRoutes.authed(server, r -> {
            JsonArray list = new JsonArray();
            synchronized (queue(server)) {
                for (JsonObject m : queue(server).values()) {
                    if (!m.has("answer")) list.add(m);
                }
            }
            JsonObject o = StubServer.Response.ok();
            o.add("message_list", list);
            return o;
        }));
        server.route("GET", MOD + "get_answered", AuthRoutes.authed(server, r -> {
            JsonObject m = queue(server).get(r.param("message_id"));
            if (m == null) return StubServer.Response.error(404, "e_message_not_found", "no message");
            JsonObject o = StubServer.Response.ok();
            o.add("message", m);
            return o;
        }));
        server.route("POST", MOD + "answer", AuthRoutes.authed(server, r -> {
            JsonObject m = queue(server).get(r.param("message_id"));
            if (m == null) return StubServer.Response.error(404, "e_message_not_found", "no message");
            m.addProperty("answer", r.param("message"));
            m.add("respondent", store(server).author(store(server).userId(r)));
            return StubServer.Response.ok();
        }));
        server.route("POST", MOD + "change_status", AuthRoutes.authed(server, r -> {
            boolean approved = Boolean.parseBoolean(r.param("approved"));
            boolean isPrivate = Boolean.parseBoolean(r.param("is_private"));
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(r.param("message_ids")).split(",")) ids.add(id.trim());
            Map<String, JsonObject> queue = queue(server);
            synchronized (queue) {
                for (String id : ids) {
                    JsonObject m = queue.remove(id);
                    if (m == null || !approved) continue;
                    publish(server, m, isPrivate);
                }
            }
            server.log("moderation " + (approved ? "approved" : "declined") + " " + ids);
            return StubServer.Response.ok();
        }));
    }

    /** An approved publication joins the feed; an approved comment joins its publication. */
    private static void publish(StubServer server, JsonObject m, boolean isPrivate) {
        PublicationStore store = store(server);
        String authorId = m.getAsJsonObject("author").get("id").getAsString();
        String text = m.get("text").getAsString();
        JsonElement publication = m.get("message");
        if (publication != null && publication.isJsonObject()) {
            store.addComment(publication.getAsJsonObject().get("id").getAsInt(), authorId, text, System.currentTimeMillis());
            return;
        }
        synchronized (store) {
            int id = 1;
            for (int existing : store.publications.keySet()) id = Math.max(id, existing + 1);
            store.add(id, System.currentTimeMillis(), authorId, "message", text, null).addProperty("private", isPrivate);
        }
    }
}
