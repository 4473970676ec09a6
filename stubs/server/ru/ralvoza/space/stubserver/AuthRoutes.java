/*
 * Part of the backend stand-in (stubs/server): the sign-in routes of network/AuthService.java and
 * the token check of the /api/private routes. Written by the start-and-login part.
 *
 * Sign-in: /api/auth/authorize (phone or email) issues a 3-digit one-time code and writes it to the
 * server log; /api/auth/access_token accepts only that code and issues a token and the user id.
 * A phone nobody owns gets a code too, and its check answers 507 e_not_created (new user); an
 * unknown e-mail is refused at once (4xx), as the e-mail screen expects.
 */
package ru.ralvoza.space.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AuthRoutes implements StubServer.Routes {
    /** A code older than this answers e_credentials_expired. */
    static final long CODE_TTL_MS = 10 * 60 * 1000;

    /** A user of the stand-in; the profile routes serve and edit it. */
    public static final class User {
        public final String id;
        public final String phone;
        public final String email;
        public String name;
        public final String role;
        public final String registerName;

        User(String id, String phone, String email, String name, String role, String registerName) {
            this.id = id;
            this.phone = phone;
            this.email = email;
            this.name = name;
            this.role = role;
            this.registerName = registerName;
        }
    }

    private static final class Pending {
        final String phone;
        final String email;
        final String code;
        final long issuedAt = System.currentTimeMillis();

        Pending(String phone, String email, String code) {
            this.phone = phone;
            this.email = email;
            this.code = code;
        }
    }

    private final Random random = new Random();

    @Override
    public void register(StubServer server) {
        Map<String, User> users = users(server);
        add(users, new User("1001", "9991234567", "demo@example.com", "Иван Петров", "USER", null));
        // No name yet: the code check asks the app to fill in the profile.
        add(users, new User("1002", "9997654321", "new@example.com", "", "USER", "Анна"));
        add(users, new User("1000", "9990000001", "admin@example.com", "Администратор", "ADMIN", null));
        // Her brokerage portfolio is blocked (PortfolioRoutes.BLOCKED_USER).
        add(users, new User("1003", "9990000003", "blocked@example.com", "Ольга Кузнецова", "USER", null));

        server.route("GET", "/api/auth/authorize", req -> {
            String phone = digits(req.param("phone"));
            String email = req.param("email");
            if (phone == null && (email == null || email.isEmpty())) {
                return StubServer.Response.error(400, "e_no_valid_request", "phone or email required");
            }
            if (phone == null && find(server, null, email) == null) {
                return StubServer.Response.error(404, "e_credentials_not_found", "unknown e-mail");
            }
            String code = String.format("%03d", random.nextInt(1000));
            pending(server).put(String.valueOf(req.param("device_id")), new Pending(phone, email, code));
            server.log("one-time code for " + (phone != null ? phone : email) + ": " + code);
            return StubServer.Response.ok();
        });

        server.route("GET", "/api/auth/access_token", req -> {
            Pending p = pending(server).get(String.valueOf(req.param("device_id")));
            String otp = req.param("otp");
            if (p == null || System.currentTimeMillis() - p.issuedAt > CODE_TTL_MS) {
                return StubServer.Response.error(400, "e_credentials_expired", "request a new code");
            }
            if (otp == null || !otp.equals(p.code)) {
                return StubServer.Response.error(400, "e_credentials_not_found", "wrong code");
            }
            pending(server).remove(String.valueOf(req.param("device_id")));
            User user = find(server, p.phone, p.email);
            if (user == null) {
                return StubServer.Response.error(507, "e_not_created", "no user for these credentials");
            }
            return authResponse(server, user);
        });

        server.route("GET", "/api/private/admin/user_access_token", req -> {
            User admin = user(server, req);
            if (admin == null) return unauthorized();
            if (!"ADMIN".equals(admin.role)) {
                return StubServer.Response.error(403, "not_enough_rights", "admins only");
            }
            User user = find(server, digits(req.param("user_phone")), null);
            if (user == null) {
                return StubServer.Response.error(404, "e_credentials_not_found", "unknown user");
            }
            return authResponse(server, user);
        });
    }

    private static Object authResponse(StubServer server, User user) {
        com.google.gson.JsonObject o = StubServer.Response.ok();
        o.addProperty("access_token", issueToken(server, user.id));
        o.addProperty("user_id", user.id);
        o.addProperty("register_name", user.registerName);
        o.addProperty("need_update_info", user.name == null || user.name.isEmpty());
        return o;
    }

    /** Issues a bearer token for a user of the stand-in (tests may log in this way too). */
    public static String issueToken(StubServer server, String userId) {
        String token = UUID.randomUUID().toString();
        tokens(server).put(token, userId);
        return token;
    }

    /** The user whose bearer token the request carries, or null when the token is unknown. */
    public static User user(StubServer server, StubServer.Request req) {
        String userId = req.token() == null ? null : tokens(server).get(req.token());
        return userId == null ? null : users(server).get(userId);
    }

    /** The answer of a /api/private route to an unknown token. */
    public static StubServer.Response unauthorized() {
        return StubServer.Response.error(401, "unauthorized", "unknown token");
    }

    /** Wraps a /api/private handler: 401 unless the bearer token is known. */
    public static StubServer.Handler authed(StubServer server, StubServer.Handler handler) {
        return req -> user(server, req) == null ? unauthorized() : handler.handle(req);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, User> users(StubServer server) {
        return (Map<String, User>) server.state.computeIfAbsent("auth.users", k -> new LinkedHashMap<String, User>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> tokens(StubServer server) {
        return (Map<String, String>) server.state.computeIfAbsent("auth.tokens", k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Pending> pending(StubServer server) {
        return (Map<String, Pending>) server.state.computeIfAbsent("auth.pending", k -> new java.util.concurrent.ConcurrentHashMap<String, Pending>());
    }

    private static void add(Map<String, User> users, User user) {
        users.put(user.id, user);
    }

    private static User find(StubServer server, String phone, String email) {
        for (User u : users(server).values()) {
            if (phone != null ? phone.equals(u.phone) : u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    /** The last ten digits of a phone ("+7 999 123-45-67" and "9991234567" are the same), or null. */
    private static String digits(String phone) {
        if (phone == null) return null;
        String d = phone.replaceAll("\\D", "");
        return d.isEmpty() ? null : d.length() > 10 ? d.substring(d.length() - 10) : d;
    }
}
