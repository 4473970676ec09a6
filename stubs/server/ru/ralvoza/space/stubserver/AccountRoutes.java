/*
 * Part of the backend stand-in (stubs/server): the routes of network/PortfolioAccountService.java
 * and network/EsiaService.java. A user without a brokerage account opens one through an account
 * request that moves through its statuses as the app sends data:
 * create -> CREATED; both passport pages (or the ESIA code) -> DATA_CHECKED (needs e-mail and INN);
 * set_email -> e-mail kept; set_inn -> DATA_CONFIRMED (form seen; get_merged_doc serves the
 * documents, a two-page PDF built here); send_code -> otp CODE_REQUESTED; confirm(SIGN_CODE) ->
 * otp CODE_VALID and DOCS_SIGNED (another code: ERROR_CODE), after which the user has an account.
 * Written by the account-opening part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

public class AccountRoutes implements StubServer.Routes {
    /** The SMS code that signs the account documents. */
    public static final String SIGN_CODE = "123";
    static final String ESIA_URL = "https://esia.example/login";

    /** A user's account request. */
    public static final class AccountRequest {
        public final String id;
        public String status = "CREATED";
        public String authType = "PASS";
        public final boolean[] pages = new boolean[2];
        public boolean needEmail = true;
        public boolean needInn = true;
        public boolean seenForm;
        public String email;
        public String inn;
        public String agent;
        public String otpStatus;

        AccountRequest(String id) {
            this.id = id;
        }
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/esia/loginUrl", AuthRoutes.authed(server, req -> {
            JsonObject o = StubServer.Response.ok();
            o.addProperty("login_url", ESIA_URL);
            return o;
        }));
        server.route("GET", "/api/private/portfolio_account/check_accounts", AuthRoutes.authed(server, req -> {
            AuthRoutes.User user = AuthRoutes.user(server, req);
            boolean has = PortfolioRoutes.hasAccount(server, user);
            JsonObject o = StubServer.Response.ok();
            o.addProperty("no_accounts", !has);
            o.addProperty("can_open_account", !has);
            o.addProperty("phone", user.phone);
            return o;
        }));
        server.route("GET", "/api/private/portfolio_account/request_status", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            return r == null ? error("e_no_valid_request") : status(r);
        }));
        server.route("GET", "/api/private/portfolio_account/create", AuthRoutes.authed(server, req -> {
            AuthRoutes.User user = AuthRoutes.user(server, req);
            if (PortfolioRoutes.hasAccount(server, user)) return error("e_already_have_accounts");
            requests(server).computeIfAbsent(user.id, k -> new AccountRequest("R" + user.id));
            return StubServer.Response.ok();
        }));
        server.route("GET", "/api/private/portfolio_account/create_esia", AuthRoutes.authed(server, req -> {
            String code = req.param("code");
            if (code == null || code.isEmpty()) return error("e_esia_auth");
            AuthRoutes.User user = AuthRoutes.user(server, req);
            AccountRequest r = requests(server).computeIfAbsent(user.id, k -> new AccountRequest("R" + user.id));
            r.authType = "ESIA";
            r.status = "DATA_CHECKED";
            return StubServer.Response.ok();
        }));
        server.route("POST", "/api/private/portfolio_account/upload_pass", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            if (r == null) return error("e_no_valid_request");
            int type = Integer.parseInt(String.valueOf(req.param("type")));
            if (type < 0 || type > 1 || req.body.length == 0) return error("e_no_valid_request");
            r.pages[type] = true;
            if (r.pages[0] && r.pages[1] && "CREATED".equals(r.status)) r.status = "DATA_CHECKED";
            return StubServer.Response.ok();
        }));
        server.route("GET", "/api/private/portfolio_account/set_email", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            String email = req.param("email");
            if (r == null) return error("e_invalid_status");
            if (email == null || !email.contains("@")) return error("e_no_valid_request");
            r.email = email;
            r.needEmail = false;
            return status(r);
        }));
        server.route("GET", "/api/private/portfolio_account/get_client_info", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            if (r == null || "CREATED".equals(r.status)) return error("e_invalid_status");
            JsonObject info = new JsonObject();
            info.addProperty("type", 2);
            info.addProperty("lastname", "Иванова");
            info.addProperty("name", "Анна");
            info.addProperty("middlename", "Сергеевна");
            info.addProperty("birthdate", "01.02.1990");
            info.addProperty("birthplace", "г. Москва");
            info.addProperty("address", "г. Москва, ул. Тверская, д. 1, кв. 1");
            info.addProperty("passport", "4510 123456");
            info.addProperty("passport_date", "15.03.2010");
            info.addProperty("passport_issuer", "ОВД Тверского района г. Москвы");
            info.addProperty("passport_issuer_code", "770-001");
            info.addProperty("email", r.email);
            info.addProperty("inn", r.inn);
            JsonObject o = StubServer.Response.ok();
            o.add("client_info", info);
            return o;
        }));
        server.route("GET", "/api/private/portfolio_account/set_inn", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            String inn = req.param("inn");
            if (r == null || !"DATA_CHECKED".equals(r.status)) return error("e_invalid_status");
            if (inn == null || !inn.matches("\\d{12}")) return error("e_no_valid_request");
            r.inn = inn;
            r.needInn = false;
            r.seenForm = true;
            r.status = "DATA_CONFIRMED";
            return status(r);
        }));
        server.route("GET", "/api/private/portfolio_account/get_merged_doc", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            if (r == null || !"DATA_CONFIRMED".equals(r.status)) return error("e_invalid_status");
            return StubServer.Response.bytes(200, mergedDocument(r.id), "application/pdf");
        }));
        server.route("GET", "/api/private/portfolio_account/send_code", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            if (r == null) return error("e_no_valid_request");
            if (!"DATA_CONFIRMED".equals(r.status)) return error("e_invalid_status");
            r.otpStatus = "CODE_REQUESTED";
            server.log("account " + r.id + " signing code " + SIGN_CODE);
            JsonObject o = StubServer.Response.ok();
            o.addProperty("phone", AuthRoutes.user(server, req).phone);
            return o;
        }));
        server.route("GET", "/api/private/portfolio_account/confirm", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            if (r == null) return error("e_no_valid_request");
            if (!"CODE_REQUESTED".equals(r.otpStatus) && !"ERROR_CODE".equals(r.otpStatus)) {
                return error("e_invalid_status");
            }
            if (SIGN_CODE.equals(req.param("otp"))) {
                r.otpStatus = "CODE_VALID";
                r.status = "DOCS_SIGNED";
            } else {
                r.otpStatus = "ERROR_CODE";
            }
            return StubServer.Response.ok();
        }));
        server.route("GET", "/api/private/portfolio_account/check_otp_status", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            if (r == null) return error("e_no_valid_request");
            JsonObject o = StubServer.Response.ok();
            o.addProperty("request_id", r.id);
            o.addProperty("otp_status", r.otpStatus == null ? "CODE_REQUESTED" : r.otpStatus);
            return o;
        }));
        server.route("GET", "/api/private/portfolio_account/set_agent", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            if (r == null) return error("e_no_valid_request");
            r.agent = req.param("agent");
            return status(r);
        }));
        server.route("GET", "/api/private/portfolio_account/bank_transaction_info", AuthRoutes.authed(server, req -> {
            AccountRequest r = request(server, req);
            if (r == null || !r.id.equals(req.param("requestId")) || !"DOCS_SIGNED".equals(r.status)) {
                return error("e_no_valid_request");
            }
            JsonObject b = new JsonObject();
            b.addProperty("recipient", "АО «Брокер»");
            b.addProperty("inn", "7702000001");
            b.addProperty("kpp", "770201001");
            b.addProperty("curr_account", "40701810000000000001");
            b.addProperty("corr_account", "30101810400000000225");
            b.addProperty("bic", "044525225");
            b.addProperty("purpose", "Пополнение брокерского счёта " + r.id);
            JsonObject o = StubServer.Response.ok();
            o.add("bank_transaction_info", b);
            return o;
        }));
    }

    /** True once the user's account request is signed: the user then has a brokerage account. */
    static boolean isSigned(StubServer server, AuthRoutes.User user) {
        AccountRequest r = requests(server).get(user.id);
        return r != null && "DOCS_SIGNED".equals(r.status);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, AccountRequest> requests(StubServer server) {
        return (Map<String, AccountRequest>) server.state.computeIfAbsent("account.requests",
                k -> new java.util.concurrent.ConcurrentHashMap<String, AccountRequest>());
    }

    private static AccountRequest request(StubServer server, StubServer.Request req) {
        return requests(server).get(AuthRoutes.user(server, req).id);
    }

    /** The request's documents: a minimal PDF of two A4 pages, one line of text each, with its xref table. */
    static String mergedDocument(String requestId) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
                page(5), page(6),
                text("Brokerage service agreement, request " + requestId + ". Page 1 of 2."),
                text("Signed with the code sent by SMS. Page 2 of 2."),
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    private static String page(int contents) {
        return "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 7 0 R >> >> /Contents "
                + contents + " 0 R >>";
    }

    private static String text(String line) {
        String ops = "BT /F1 12 Tf 56 780 Td (" + line + ") Tj ET";
        return "<< /Length " + ops.length() + " >>\nstream\n" + ops + "\nendstream";
    }

    /** CheckAccountStatusResponse / AccountSetMailResponse / AccountSetInnResponse body. */
    private static JsonObject status(AccountRequest r) {
        JsonObject o = StubServer.Response.ok();
        o.addProperty("request_status", r.status);
        o.addProperty("auth_type", r.authType);
        o.addProperty("need_email", r.needEmail);
        o.addProperty("need_inn", r.needInn);
        o.addProperty("seen_form", r.seenForm);
        o.addProperty("email", r.email);
        o.addProperty("agent", r.agent);
        return o;
    }

    /** Errors go out with HTTP 200: the app reads them from the body (BaseResponse.isError). */
    private static StubServer.Response error(String errorCode) {
        return StubServer.Response.error(200, errorCode, errorCode);
    }
}
