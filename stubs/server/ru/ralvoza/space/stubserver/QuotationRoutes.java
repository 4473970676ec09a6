/*
 * Part of the backend stand-in (stubs/server): the routes of network/QuotationsService.java
 * (quotation search, favourites, details, chart data) and the buy request of
 * network/ProductService.java that the quotation details screens send. A small fixed set of
 * equities, bonds and an index; favourites are kept in server.state. Details of a quotation that
 * the user's broker account holds carry its portfolio fields (PortfolioRoutes.HOLDINGS).
 */
package ru.ralvoza.space.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Answers the quotation routes from the fixed QUOTATIONS rows. Search and favourites filter the
 * rows by type, by the favourite key set kept in server.state and by a lower-cased substring of
 * ticker, name and issuer, so favourites added or removed show up in later searches. Info builds
 * details, passed to PortfolioRoutes.markHolding: equities get a high and low derived from the
 * price plus one dividend, and bonds a fixed bond block. Chart data gives one point a day around
 * the row's price, for example "3M" gives 30 × 3 = 90 days and 91 points.
 */
public class QuotationRoutes implements StubServer.Routes {
    static final long DAY = 24L * 60 * 60 * 1000;

    /** key, type, ticker, name, issuer, isin, currency, symbol, price, change in currency, change in percent. */
    static final List<Object[]> QUOTATIONS = Arrays.asList(
            new Object[]{"SBER", "EQUITY", "SBER", "Сбербанк", "ПАО Сбербанк", "RU0009029540", "RUB", "₽", 270.5, 3.2, 1.2},
            new Object[]{"GAZP", "EQUITY", "GAZP", "Газпром", "ПАО Газпром", "RU0007661625", "RUB", "₽", 160.1, -1.9, -1.17},
            new Object[]{"AAPL", "EQUITY", "AAPL", "Apple Inc.", "Apple Inc.", "US0378331005", "USD", "$", 190.0, 0.0, 0.0},
            new Object[]{"SU26238", "BOND", "ОФЗ 26238", "ОФЗ 26238", "Минфин России", "RU000A1038V6", "RUB", "₽", 61.3, 0.2, 0.33},
            new Object[]{"RZD28", "BOND", "РЖД-28", "РЖД 2028", "ОАО РЖД", "RU000A0JXN21", "RUB", "₽", 98.7, -0.1, -0.1},
            new Object[]{"IMOEX", "INDEX", "IMOEX", "Индекс МосБиржи", "Московская биржа", "RU000A0JP7K5", "RUB", "₽", 3200.0, 12.0, 0.38});

    @Override
    public void register(StubServer server) {
        server.route("POST", "/api/private/quotations/search", AuthRoutes.authed(server, req ->
                list(server, req.param("product_type"), req.param("query"), false)));
        server.route("POST", "/api/private/quotations/favorites", AuthRoutes.authed(server, req ->
                list(server, null, req.param("query"), true)));
        server.route("GET", "/api/private/quotations/info", AuthRoutes.authed(server, req -> {
            Object[] q = find(req.param("key"));
            if (q == null) return StubServer.Response.error(404, "e_not_found", "no quotation");
            JsonObject o = StubServer.Response.ok();
            JsonObject quotation = details(server, q);
            PortfolioRoutes.markHolding(server, req, quotation);
            o.add("quotation", quotation);
            return o;
        }));
        server.route("GET", "/api/private/quotations/add_favorite", AuthRoutes.authed(server, req -> favorite(server, req, true)));
        server.route("GET", "/api/private/quotations/remove_favorite", AuthRoutes.authed(server, req -> favorite(server, req, false)));
        server.route("GET", "/api/private/quotations/chart_data", AuthRoutes.authed(server, req -> chart(req, false)));
        server.route("GET", "/api/private/quotations/chart_data_new", AuthRoutes.authed(server, req -> chart(req, true)));
        server.route("GET", "/api/private/buy_product/{type}/{key}", AuthRoutes.authed(server, req -> {
            if (find(req.path("key")) == null) return StubServer.Response.error(404, "e_not_found", "no quotation");
            JsonObject o = StubServer.Response.ok();
            o.addProperty("request_id", "buy-" + req.path("type") + "-" + req.path("key"));
            return o;
        }));
    }

    @SuppressWarnings("unchecked")
    public static Set<String> favorites(StubServer server) {
        return (Set<String>) server.state.computeIfAbsent("quotations.favorites",
                k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    static Object[] find(String key) {
        for (Object[] q : QUOTATIONS) if (q[0].equals(key)) return q;
        return null;
    }

    private static Object favorite(StubServer server, StubServer.Request req, boolean add) {
        String key = req.param("key");
        if (find(key) == null) return StubServer.Response.error(404, "e_not_found", "no quotation");
        if (add) favorites(server).add(key); else favorites(server).remove(key);
        return StubServer.Response.ok();
    }

    /** Quotations of one type (or the favourites) whose name, ticker or issuer holds the query. */
    private static JsonObject list(StubServer server, String type, String query, boolean onlyFavorites) {
        String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JsonArray items = new JsonArray();
        for (Object[] q : QUOTATIONS) {
            if (type != null && !type.equals(q[1])) continue;
            if (onlyFavorites && !favorites(server).contains(q[0])) continue;
            String haystack = (q[2] + " " + q[3] + " " + q[4]).toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && !haystack.contains(text)) continue;
            items.add(info(server, q));
        }
        JsonArray periods = new JsonArray();
        String[][] p = {{"1W", "7", "Неделя"}, {"1M", "30", "Месяц"}, {"3M", "90", "3 месяца"}, {"1Y", "365", "Год"}};
        for (int i = 0; i < p.length; i++) {
            JsonObject period = new JsonObject();
            period.addProperty("code", p[i][0]);
            period.addProperty("order", i);
            period.addProperty("day_count", Integer.parseInt(p[i][1]));
            period.addProperty("title", p[i][2]);
            periods.add(period);
        }
        JsonObject o = StubServer.Response.ok();
        o.add("quotations_info_list", items);
        o.add("periods", periods);
        return o;
    }

    private static JsonObject info(StubServer server, Object[] q) {
        JsonObject o = new JsonObject();
        o.addProperty("key", (String) q[0]);
        o.addProperty("type", (String) q[1]);
        o.addProperty("ticker", (String) q[2]);
        o.addProperty("name", (String) q[3]);
        o.addProperty("issuer", (String) q[4]);
        o.addProperty("isin", (String) q[5]);
        o.addProperty("currency", (String) q[6]);
        o.addProperty("currency_symbol", (String) q[7]);
        o.addProperty("price", (Double) q[8]);
        o.addProperty("change_in_currency", (Double) q[9]);
        o.addProperty("change_in_percent", (Double) q[10]);
        o.addProperty("favorite", favorites(server).contains(q[0]));
        o.addProperty("portfolio", false);
        o.addProperty("has_posts", false);
        // a bond's price, yield and coupon, in its catalog row as in its details
        if ("BOND".equals(q[1])) o.add("info", bond(q));
        return o;
    }

    static JsonObject bond(Object[] q) {
        long now = System.currentTimeMillis();
        double price = (Double) q[8];
        JsonObject bond = new JsonObject();
        bond.addProperty("yldYtmMid", 11.2);
        bond.addProperty("yldToWorst", 11.05);
        bond.addProperty("maturity", now + 900 * DAY);
        bond.addProperty("nextCpnDate", now + 40 * DAY);
        bond.addProperty("cpn", 7.1);
        bond.addProperty("cpnFreq", "2");
        bond.addProperty("durAdjMid", 2.4);
        bond.addProperty("pxAsk", Math.round(price * 100 + 5) / 100.0);
        bond.addProperty("pxBid", Math.round(price * 100 - 5) / 100.0);
        bond.addProperty("crncy", (String) q[6]);
        bond.addProperty("rtgComposite", "AAA");
        bond.addProperty("lastPrice", price);
        return bond;
    }

    private static JsonObject details(StubServer server, Object[] q) {
        JsonObject o = info(server, q);
        long now = System.currentTimeMillis();
        if ("EQUITY".equals(q[1])) {
            double price = (Double) q[8];
            JsonObject equity = new JsonObject();
            equity.addProperty("pe_ratio", 5.4);
            equity.addProperty("peg_ratio", 0.8);
            equity.addProperty("real_time_high", Math.round(price * 102) / 100.0);
            equity.addProperty("real_time_low", Math.round(price * 98) / 100.0);
            equity.addProperty("week_high", Math.round(price * 130) / 100.0);
            equity.addProperty("week_low", Math.round(price * 70) / 100.0);
            o.add("additional_info", equity);
            JsonArray divs = new JsonArray();
            JsonObject div = new JsonObject();
            div.addProperty("date", now - 120 * DAY);
            div.addProperty("percent_value", 9.6);
            div.addProperty("value", 25.0);
            div.addProperty("value_string", "25 " + q[7]);
            div.addProperty("percent_value_string", "9,6 %");
            divs.add(div);
            o.add("divs", divs);
        }
        return o;
    }

    /** One point a day over the period's days, the price moving around today's price. */
    private static Object chart(StubServer.Request req, boolean withVolume) {
        Object[] q = find(req.param("key"));
        if (q == null) return StubServer.Response.error(404, "e_not_found", "no quotation");
        String period = String.valueOf(req.param("period"));
        int days = period.endsWith("W") ? 7 : period.endsWith("M") ? 30 * Math.max(1, digits(period)) : 365 * Math.max(1, digits(period));
        double price = (Double) q[8];
        long today = System.currentTimeMillis() / DAY * DAY;
        JsonArray points = new JsonArray();
        for (int i = days; i >= 0; i--) {
            JsonObject p = new JsonObject();
            double y = price * (1 + 0.03 * Math.sin(i / 3.0) - 0.0005 * i);
            if (withVolume) {
                p.addProperty("x", days - i);
                p.addProperty("x1", today - i * DAY);
                p.addProperty("y", y);
                p.addProperty("y2", 1000.0 + 10 * i);
            } else {
                p.addProperty("x", today - i * DAY);
                p.addProperty("y", y);
            }
            points.add(p);
        }
        JsonObject o = StubServer.Response.ok();
        o.add("points", points);
        return o;
    }

    private static int digits(String period) {
        String d = period.replaceAll("\\D", "");
        return d.isEmpty() ? 1 : Integer.parseInt(d);
    }
}
