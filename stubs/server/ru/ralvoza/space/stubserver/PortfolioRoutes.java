/*
 * Part of the backend stand-in (stubs/server): the routes of network/PortfolioService.java. The
 * demo user (phone 9991234567) has a brokerage account with a small portfolio: three assets and
 * cash in two currencies (RUB, USD), two chart periods. Broker login: start_activation sends the
 * SMS code SMS_CODE, activate(SMS) unlocks the portfolio; set_credentials keeps the PIN hash (or
 * fingerprint secret) and activate(PIN/TOUCH) accepts only that value. The portfolio of user 1003
 * is blocked: its calls answer e_portfolio_blocked. Written by the portfolio part.
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PortfolioRoutes implements StubServer.Routes {
    /** The code "sent" by SMS for the broker login (the app's SMS code has three digits). */
    public static final String SMS_CODE = "123";
    /** The user whose phone is linked to a brokerage account from the start. */
    static final String BROKER_USER = "1001";
    /** The user whose brokerage portfolio is blocked. */
    static final String BLOCKED_USER = "1003";
    static final String CP_ID = "40702";
    static final long DAY = 24L * 60 * 60 * 1000;
    /** Dates of the data set: the account opened 400 days before "today" (a fixed day). */
    static final long TODAY = 1765929600000L;
    static final long OPEN_DATE = TODAY - 400 * DAY;

    /** The account's positions: ticker, asset type, currency, amount, price, cost, value, profit. */
    static final List<Object[]> HOLDINGS = Arrays.asList(
            new Object[]{"SBER", "equity", "RUB", 300.0, 280.0, 250.0, 84000.0, 9000.0},
            new Object[]{"SU26238", "bond", "RUB", 100.0, 640.0, 610.0, 64000.0, 3000.0},
            new Object[]{"AAPL", "equity", "USD", 10.0, 200.0, 180.0, 2000.0, 200.0});

    /** The account's money by kind and currency (pos_type "currency": the money block, cash details). */
    static final List<Object[]> CASH = Arrays.asList(
            new Object[]{"portfoliocash", "RUB", 4400.0},
            new Object[]{"portfoliocash", "USD", 150.0},
            new Object[]{"portfolioblockcash", "RUB", 600.0});

    /** A user's broker login state. */
    public static final class Broker {
        public boolean activated;
        public String pinHash;
        public String touchSecret;
        public boolean smsSent;
        /** Whether the account has the extended portfolio; without it the extended routes answer
         *  e_no_extended and the app shows the simple one (portfolio/list). */
        public boolean extended = true;
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", "/api/private/portfolio/auth/check_accounts", AuthRoutes.authed(server, req -> {
            AuthRoutes.User user = AuthRoutes.user(server, req);
            if (BLOCKED_USER.equals(user.id)) return error("e_portfolio_blocked");
            JsonObject o = StubServer.Response.ok();
            o.addProperty("no_accounts", !hasAccount(server, user));
            o.addProperty("phone", user.phone);
            return o;
        }));
        server.route("GET", "/api/private/portfolio/credentials_type", AuthRoutes.authed(server, req -> {
            Broker b = broker(server, req);
            JsonObject o = StubServer.Response.ok();
            o.addProperty("authorization_type", b.touchSecret != null ? "TOUCH" : b.pinHash != null ? "PIN" : "NONE");
            return o;
        }));
        server.route("GET", "/api/private/portfolio/auth/start_activation", AuthRoutes.authed(server, req -> {
            AuthRoutes.User user = AuthRoutes.user(server, req);
            String phone = digits(req.param("phone"));
            if (!hasAccount(server, user) || phone == null || !phone.endsWith(user.phone)) {
                return error("e_portfolio_no_accounts");
            }
            broker(server, req).smsSent = true;
            server.log("portfolio " + user.id + " sms code " + SMS_CODE);
            JsonObject o = StubServer.Response.ok();
            o.addProperty("auto_activated", false);
            return o;
        }));
        server.route("GET", "/api/private/portfolio/auth/activate", AuthRoutes.authed(server, req -> {
            Broker b = broker(server, req);
            String type = String.valueOf(req.param("type")).toUpperCase();
            String code = req.param("code");
            boolean ok;
            if ("SMS".equals(type)) {
                ok = b.smsSent && SMS_CODE.equals(code);
            } else if ("PIN".equals(type)) {
                ok = b.pinHash != null && b.pinHash.equals(code);
            } else {
                ok = b.touchSecret != null && b.touchSecret.equals(code);
            }
            if (!ok) return error("e_wrong_code");
            b.activated = true;
            return StubServer.Response.ok();
        }));
        server.route("GET", "/api/private/portfolio/set_credentials", AuthRoutes.authed(server, req -> {
            Broker b = broker(server, req);
            if (!b.activated) return error("e_portfolio_not_activated");
            if ("TOUCH".equalsIgnoreCase(req.param("type"))) {
                b.touchSecret = req.param("code");
                b.pinHash = req.param("additionalCode");
            } else {
                b.pinHash = req.param("code");
                b.touchSecret = null;
            }
            return StubServer.Response.ok();
        }));
        server.route("GET", "/api/private/portfolio/auth/clear", AuthRoutes.authed(server, req -> {
            Broker b = broker(server, req);
            b.pinHash = null;
            b.touchSecret = null;
            b.activated = false;
            return StubServer.Response.ok();
        }));
        server.route("GET", "/api/private/portfolio/auth/deactivate", AuthRoutes.authed(server, req -> {
            broker(server, req).activated = false;
            return StubServer.Response.ok();
        }));
        server.route("GET", "/api/private/portfolio/list", AuthRoutes.authed(server, req -> {
            Object locked = locked(server, req);
            if (locked != null) return locked;
            JsonObject o = StubServer.Response.ok();
            o.addProperty("phone", AuthRoutes.user(server, req).phone);
            JsonArray list = new JsonArray();
            list.add(simpleAsset("RUB", "₽", "Рубли", "в рублях", 152400, 8300, 12400,
                    asset("SBER", "Сбербанк", "equity", 280, 250, 300),
                    asset("SU26238", "ОФЗ 26238", "bond", 640, 610, 100)));
            list.add(simpleAsset("USD", "$", "Доллары", "в долларах", 2350, 210, 350,
                    asset("AAPL", "Apple", "equity", 200, 180, 10)));
            o.add("result", list);
            return o;
        }));
        StubServer.Handler extended = req -> {
            Object locked = locked(server, req);
            if (locked != null) return locked;
            if (!broker(server, req).extended) return error("e_no_extended");
            JsonObject o = StubServer.Response.ok();
            o.addProperty("phone", AuthRoutes.user(server, req).phone);
            o.add("currencies", strings("RUB", "USD"));
            o.add("periods", strings("M1", "LifeTime"));
            JsonObject data = new JsonObject();
            data.addProperty("cp_id", CP_ID);
            data.addProperty("account_type", "Брокерский счёт");
            data.addProperty("open_portfolio_date", OPEN_DATE);
            JsonArray calcs = new JsonArray();
            calcs.add(dateCalculation(TODAY - DAY, 150000));
            calcs.add(dateCalculation(TODAY, 152400));
            data.add("date_calculations", calcs);
            JsonArray all = new JsonArray();
            all.add(data);
            o.add("extended_portfolio_data", all);
            return o;
        };
        server.route("GET", "/api/private/portfolio/extended/main", AuthRoutes.authed(server, extended));
        server.route("GET", "/api/private/portfolio/extended/list", AuthRoutes.authed(server, extended));
        server.route("GET", "/api/private/portfolio/extended/products", AuthRoutes.authed(server, req -> {
            Object locked = locked(server, req);
            if (locked != null) return locked;
            JsonObject o = StubServer.Response.ok();
            JsonArray products = new JsonArray();
            for (Object[] h : HOLDINGS) {
                products.add(product((String) h[0], (String) h[1], (String) h[2], (Double) h[3], (Double) h[4],
                        (Double) h[5], (Double) h[6], (Double) h[7]));
            }
            for (Object[] c : CASH) products.add(cash((String) c[0], (String) c[1], (Double) c[2]));
            o.add("product_infos", products);
            return o;
        }));
        server.route("GET", "/api/private/portfoliocatalog/catalogs", AuthRoutes.authed(server, req -> {
            JsonObject o = StubServer.Response.ok();
            JsonArray currencies = new JsonArray();
            currencies.add(catalogItem("code", "RUB", "symbol", "₽"));
            currencies.add(catalogItem("code", "USD", "symbol", "$"));
            o.add("currencies", currencies);
            JsonArray periods = new JsonArray();
            JsonObject m1 = catalogItem("code", "M1", "title", "Месяц");
            m1.addProperty("day_count", 30);
            JsonObject life = catalogItem("code", "LifeTime", "title", "Всё время");
            life.addProperty("day_count", 0);
            periods.add(m1);
            periods.add(life);
            o.add("periods", periods);
            return o;
        }));
        server.route("POST", "/api/private/portfolio/extended/chart", AuthRoutes.authed(server, req -> {
            Object locked = locked(server, req);
            if (locked != null) return locked;
            JsonObject inside = new JsonObject();
            inside.addProperty("currency", req.param("currency"));
            inside.addProperty("date", TODAY);
            JsonArray points = new JsonArray();
            for (int i = 4; i >= 0; i--) {
                JsonObject p = new JsonObject();
                p.addProperty("date", TODAY - i * 7 * DAY);
                p.addProperty("sum", 150000 + (4 - i) * 600);
                points.add(p);
            }
            inside.add("performanceDynamics", points);
            JsonObject o = StubServer.Response.ok();
            o.add("result", inside);
            return o;
        }));
        server.route("GET", "/api/private/portfolio/extended/product_head", AuthRoutes.authed(server, req -> {
            Object locked = locked(server, req);
            if (locked != null) return locked;
            JsonArray points = new JsonArray();
            for (int i = 2; i >= 0; i--) {
                JsonObject p = new JsonObject();
                p.addProperty("date", TODAY - i * DAY);
                p.addProperty("asset_value", 1000 - i * 10);
                JsonObject values = new JsonObject();
                values.addProperty("RUB", 1000 - i * 10);
                p.add("values", values);
                points.add(p);
            }
            JsonObject o = StubServer.Response.ok();
            o.add("points", points);
            return o;
        }));
    }

    /** The demo user has an account; others get one when their account request is signed. */
    static boolean hasAccount(StubServer server, AuthRoutes.User user) {
        return BROKER_USER.equals(user.id) || AccountRoutes.isSigned(server, user);
    }

    @SuppressWarnings("unchecked")
    public static Broker broker(StubServer server, String userId) {
        Map<String, Broker> all = (Map<String, Broker>) server.state.computeIfAbsent("portfolio.brokers",
                k -> new java.util.concurrent.ConcurrentHashMap<String, Broker>());
        return all.computeIfAbsent(userId, k -> new Broker());
    }

    private static Broker broker(StubServer server, StubServer.Request req) {
        return broker(server, AuthRoutes.user(server, req).id);
    }

    /** Fills a quotation's portfolio fields when the user's broker account holds it. */
    static void markHolding(StubServer server, StubServer.Request req, JsonObject quotation) {
        if (!hasAccount(server, AuthRoutes.user(server, req))) return;
        for (Object[] h : HOLDINGS) {
            if (!h[0].equals(quotation.get("key").getAsString())) continue;
            quotation.addProperty("portfolio", true);
            quotation.addProperty("portfolio_sum", (Double) h[6]);
            quotation.addProperty("portfolio_income", (Double) h[7]);
            quotation.addProperty("portfolio_rate", profitPercent((Double) h[6], (Double) h[7]));
            quotation.addProperty("portfolio_currency", (String) h[2]);
            quotation.add("portfolio_currency_symbol", quotation.get("currency_symbol"));
            quotation.add("portfolio_cpids", strings(CP_ID));
            quotation.addProperty("portfolio_ticker", (String) h[0]);
            quotation.addProperty("portfolio_date", TODAY);
        }
    }

    /** The error a locked portfolio answers: no account, or which login (SMS, PIN, TOUCH) it needs. */
    private static Object locked(StubServer server, StubServer.Request req) {
        if (BLOCKED_USER.equals(AuthRoutes.user(server, req).id)) return error("e_portfolio_blocked");
        if (!hasAccount(server, AuthRoutes.user(server, req))) return error("e_portfolio_no_accounts");
        Broker b = broker(server, req);
        if (b.activated) return null;
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("error", "unauthorized");
        o.addProperty("type", b.touchSecret != null ? "TOUCH" : b.pinHash != null ? "PIN" : "SMS");
        o.addProperty("phone", AuthRoutes.user(server, req).phone);
        return o;
    }

    private static JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("error", code);
        return o;
    }

    private static String digits(String phone) {
        return phone == null ? null : phone.replaceAll("\\D", "");
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static JsonObject catalogItem(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    private static JsonObject asset(String code, String name, String type, double price, double balance, double volume) {
        JsonObject a = new JsonObject();
        a.addProperty("asset_code", code);
        a.addProperty("asset_name", name);
        a.addProperty("asset_type", type);
        a.addProperty("current_price", price);
        a.addProperty("balance_price", balance);
        JsonObject acc = new JsonObject();
        acc.addProperty("account_type", "Брокерский счёт");
        acc.addProperty("account_number", CP_ID);
        acc.addProperty("asset_account_sum", price * volume);
        acc.addProperty("profit", (price - balance) * volume);
        acc.addProperty("profit_percent", Math.round((price - balance) * 10000 / balance) / 100.0);
        acc.addProperty("own_money", price * volume);
        acc.addProperty("volume", volume);
        JsonArray accounts = new JsonArray();
        accounts.add(acc);
        a.add("accounts", accounts);
        return a;
    }

    private static JsonObject simpleAsset(String code, String symbol, String name, String preposition,
                                          double sum, double profit, double money, JsonObject... assets) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("symbol", symbol);
        o.addProperty("nominative_name", name);
        o.addProperty("preposition_name", preposition);
        o.addProperty("sum", sum);
        o.addProperty("profit", profit);
        o.addProperty("money", money);
        JsonArray list = new JsonArray();
        for (JsonObject a : assets) list.add(a);
        o.add("assets", list);
        return o;
    }

    /** One day of the extended portfolio: RUB and USD values (USD at 1/90 of RUB), with periods. */
    private static JsonObject dateCalculation(long date, double rub) {
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        JsonArray calcs = new JsonArray();
        calcs.add(singleCalculation("RUB", rub));
        calcs.add(singleCalculation("USD", Math.round(rub / 90)));
        o.add("calculations", calcs);
        JsonObject sums = new JsonObject();
        sums.add("RUB", sum(rub, 2400));
        sums.add("USD", sum(Math.round(rub / 90), 27));
        o.add("currency_calculation", sums);
        return o;
    }

    private static JsonObject sum(double sum, double diff) {
        JsonObject o = new JsonObject();
        o.addProperty("sum", sum);
        o.addProperty("diff", diff);
        return o;
    }

    private static JsonObject singleCalculation(String currency, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("currency", currency);
        o.addProperty("portfolio_money_value_net_asset_value", value);
        o.addProperty("portfolio_percent_exposure_long", 0.97);
        o.addProperty("portfolio_percent_exposure_short", 0.03);
        JsonObject periods = new JsonObject();
        periods.add("M1", period(value * 0.016, 0.016, null));
        periods.add("LifeTime", period(value * 0.082, 0.082, 0.075));
        o.add("period_map", periods);
        return o;
    }

    private static JsonObject period(double pnl, double mwr, Double annual) {
        JsonObject o = new JsonObject();
        o.addProperty("portfolio_money_pnl", pnl);
        o.addProperty("portfolio_mwr", mwr);
        if (annual != null) o.addProperty("portfolio_annual_mwr", annual);
        return o;
    }

    /** Profit as a percent of what the position cost (value less profit), to two places. */
    private static double profitPercent(double value, double pnl) {
        return Math.round(pnl * 10000 / Math.max(1, value - pnl)) / 100.0;
    }

    private static JsonObject cash(String type, String currency, double value) {
        JsonObject c = product(currency, type, currency, value, 1, 1, value, 0);
        c.addProperty("pos_type", "currency");
        return c;
    }

    private static JsonObject product(String ticker, String type, String currency, double amount, double price,
                                      double cost, double value, double pnl) {
        JsonObject p = new JsonObject();
        p.addProperty("ticker", ticker);
        Object[] quotation = QuotationRoutes.find(ticker);
        p.addProperty("isin", quotation != null ? (String) quotation[5] : "RU000" + ticker);
        p.addProperty("pos_type", "long");
        p.addProperty("asset_type", type);
        p.addProperty("asset_currency", currency);
        p.addProperty("currency_cost", currency);
        p.addProperty("currency_price", currency);
        p.addProperty("amount", amount);
        p.addProperty("price", price);
        p.addProperty("cost", cost);
        p.addProperty("money_value", value);
        p.addProperty("cost_money_value", cost * amount);
        p.addProperty("total_pnl", pnl);
        p.addProperty("total_pnl_currency", currency);
        p.addProperty("plain_pnl_percents", profitPercent(value, pnl));
        p.addProperty("date", TODAY);
        p.addProperty("open_date", OPEN_DATE);
        p.addProperty("exposure", 0.3);
        JsonArray inCurrency = new JsonArray();
        for (String pc : new String[]{"RUB", "USD"}) {
            double rate = pc.equals(currency) ? 1 : "USD".equals(pc) ? 1 / 90.0 : 90;
            JsonObject c = new JsonObject();
            c.addProperty("portfolio_currency", pc);
            c.addProperty("money_value_portfolio_currency", Math.round(value * rate * 100) / 100.0);
            c.addProperty("total_pnl_portfolio_currency", Math.round(pnl * rate * 100) / 100.0);
            c.addProperty("price_portfolio_currency", Math.round(price * rate * 100) / 100.0);
            inCurrency.add(c);
        }
        p.add("portfolio_currency_info", inCurrency);
        // a held bond's figures ("additional"), as its quotation gives them
        if ("bond".equals(type) && quotation != null) p.add("additional", QuotationRoutes.bond(quotation));
        return p;
    }
}
