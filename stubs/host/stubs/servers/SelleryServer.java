package stubs.servers;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the "Sellery" token service (https://tokens.example in the app) that links a
 * user's Amazon seller account: a replacement for tests and for the start command, listening on
 * 127.0.0.1 only. The sellers and their MWS auth tokens come from the Catalog it shares with
 * MwsServer; the tokens it hands out live in memory.
 *
 * - GET /apium/mwsPipeline/getTokenAndUrl?venue=com|co.uk|de|fr|it|es|ca|au|co.jp
 *   (api/services/SelleryTokenAndUrlService) -> {"token", "url"}. The url is the page
 *   http://127.0.0.1:PORT/link?token=T of this server, standing for Amazon's consent page.
 *   An unknown venue gets 400 {"error"}.
 * - GET /link?token=T[&seller=SELLER_ID][&authToken=omit]: what the user's browser opens. The
 *   visit completes the token for that catalog seller (default: the first), in the venue's
 *   marketplace if the seller sells there, else in the seller's first marketplace, and answers a
 *   small HTML page. With authToken=omit, checkToken reports the merchant id without the MWS auth
 *   token, so the app fetches it through getMwsAuthToken. Unknown token or seller: 404 page.
 * - GET /apium/mwsPipeline/checkToken?token=T (SelleryCheckTokenService) -> {"complete": false}
 *   until the link is visited, then {"complete": true, "merchantId", "marketplaceId",
 *   "mwsAuthToken"} (models/SelleryCheckTokenResponse). An unknown token gets 404 {"error"}.
 * - GET /apium/mwsPipeline/getMwsAuthToken?merchantId=..&marketplaceId=..
 *   (MwsAuthTokenSelleryService) -> {"success": true, "mwsAuthToken"} for a catalog seller with a
 *   token who sells in that marketplace, else {"success": false} (models/MwsAuthTokenResponse).
 */
public final class SelleryServer {

    private static final String PIPELINE = "/apium/mwsPipeline/";

    /** A handed-out token; sellerId is set once the link page has been visited. */
    private static final class Link {
        final String venueMarketplaceId;
        volatile String sellerId;
        volatile String marketplaceId;
        volatile boolean reportsAuthToken;

        Link(String venueMarketplaceId) {
            this.venueMarketplaceId = venueMarketplaceId;
        }
    }

    private final Catalog catalog;
    private final String url;
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Mounted by LocalServers at url, which replaces "https://tokens.example". */
    SelleryServer(Catalog catalog, String url) {
        this.catalog = catalog;
        this.url = url;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            switch (path) {
                case PIPELINE + "getTokenAndUrl":
                    getTokenAndUrl(exchange, q.get("venue"));
                    break;
                case PIPELINE + "checkToken":
                    checkToken(exchange, q.get("token"));
                    break;
                case PIPELINE + "getMwsAuthToken":
                    getMwsAuthToken(exchange, q.get("merchantId"), q.get("marketplaceId"));
                    break;
                case "/link":
                    link(exchange, q);
                    break;
                default:
                    json(exchange, 404, error("no such request: " + path));
            }
        } catch (RuntimeException e) {
            json(exchange, 500, error(String.valueOf(e)));
        }
    }

    private void getTokenAndUrl(HttpExchange exchange, String venue) throws IOException {
        // The app sends "au" for com.au; the rest are its domain suffixes.
        String[] marketplace = venue == null ? null : Catalog.marketplace(venue.equals("au") ? "com.au" : venue.equals("jp") ? "co.jp" : venue);
        if (marketplace == null) {
            json(exchange, 400, error("unknown venue: " + venue));
            return;
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        links.put(token.toString(), new Link(marketplace[0]));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token.toString());
        answer.addProperty("url", url + "/link?token=" + token);
        json(exchange, 200, answer);
    }

    private void checkToken(HttpExchange exchange, String token) throws IOException {
        Link link = token == null ? null : links.get(token);
        if (link == null) {
            json(exchange, 404, error("unknown token"));
            return;
        }
        JsonObject answer = new JsonObject();
        String sellerId = link.sellerId;
        answer.addProperty("complete", sellerId != null);
        if (sellerId != null) {
            answer.addProperty("merchantId", sellerId);
            answer.addProperty("marketplaceId", link.marketplaceId);
            Catalog.Seller seller = catalog.seller(sellerId);
            if (link.reportsAuthToken && seller != null && seller.mwsAuthToken != null) {
                answer.addProperty("mwsAuthToken", seller.mwsAuthToken);
            }
        }
        json(exchange, 200, answer);
    }

    private void getMwsAuthToken(HttpExchange exchange, String merchantId, String marketplaceId) throws IOException {
        Catalog.Seller seller = merchantId == null ? null : catalog.seller(merchantId);
        boolean known = seller != null && seller.mwsAuthToken != null && !seller.mwsAuthToken.isEmpty()
                && seller.marketplaces.contains(marketplaceId);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", known);
        if (known) answer.addProperty("mwsAuthToken", seller.mwsAuthToken);
        json(exchange, 200, answer);
    }

    private void link(HttpExchange exchange, Map<String, String> q) throws IOException {
        Link link = q.get("token") == null ? null : links.get(q.get("token"));
        String sellerId = q.get("seller");
        Catalog.Seller seller = sellerId != null ? catalog.seller(sellerId)
                : catalog.sellers.isEmpty() ? null : catalog.sellers.get(0);
        if (link == null || seller == null) {
            html(exchange, 404, "Link failed", link == null ? "This link is unknown or has expired." : "There is no seller " + sellerId + ".");
            return;
        }
        link.marketplaceId = seller.marketplaces.contains(link.venueMarketplaceId) || seller.marketplaces.isEmpty()
                ? link.venueMarketplaceId : seller.marketplaces.get(0);
        link.reportsAuthToken = !"omit".equals(q.get("authToken"));
        link.sellerId = seller.sellerId;
        html(exchange, 200, "Seller account linked", "Seller " + seller.sellerId + " is linked for marketplace "
                + link.marketplaceId + ". You can go back to the app.");
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return answer;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // A malformed pair is left out, as if it were not sent.
            }
        }
        return params;
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", body.toString());
    }

    private static void html(HttpExchange exchange, int status, String title, String text) throws IOException {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        send(exchange, status, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + escaped + "</p></body></html>");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
