package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stands in for Seller Central's "sell yours here" listing page (https://sellercentral.amazon.DOMAIN
 * in the app, string seller_central_listing_url_format), which util/RestrictedItemDetector loads with
 * jsoup: a replacement for tests and the start command, listening on 127.0.0.1 through LocalServers.
 * The answer is computed from the catalog product's "listing" restrictions (format in Catalog).
 *
 * THE SESSION is the cookie "session-id" that Amazon's sign-in sets and the app's log-in-to-Amazon
 * web view keeps in the CookieManager (the detector sends the CookieManager's cookies for the page's
 * URL). Any non-empty value counts as signed in. A run sets it up as the sign-in would:
 * POST /ap/signin (the sign-in form below) answers Set-Cookie session-id, or test code calls
 * CookieManager.getInstance().setCookie(pageUrl, "session-id=...").
 *
 * - GET /abis/listing/syh?asin=A, no session -> the sign-in page (a form with signInSubmit).
 * - with a session, an ASIN whose listing needs approval -> "You need approval to list in this
 *   category", no condition choices and no calculate fees button.
 * - with a session, any other ASIN -> the listing form: a select named condition_type with the
 *   conditions the product may be listed in, the calculate fees button, and a "Sign Out" link.
 *   An unknown ASIN -> "Sorry, this product is ineligible for Amazon Marketplace selling at this time."
 */
public final class SellerPageServer {

    private final Catalog catalog;

    SellerPageServer(Catalog catalog) {
        this.catalog = catalog;
    }

    static boolean handles(String path) {
        return path.equals("/abis/listing/syh") || path.equals("/ap/signin");
    }

    void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/ap/signin")) {
            exchange.getResponseHeaders().add("Set-Cookie", "session-id=" + Long.toString(System.nanoTime(), 36) + "; Path=/");
            send(exchange, page("Signed in", "<p>You are signed in. <a href=\"/gp/flex/sign-out.html\">Sign Out</a></p>"));
            return;
        }
        String cookies = String.join(";", exchange.getRequestHeaders().getOrDefault("Cookie", List.of()));
        if (!cookies.matches("(?s)(.*[;\\s])?session-id=[^;\\s]+.*")) {
            send(exchange, page("Amazon Sign-In", "<form name=\"signIn\" method=\"post\" action=\"/ap/signin\">"
                    + "<input type=\"email\" name=\"email\"><input type=\"password\" name=\"password\">"
                    + "<input id=\"signInSubmit\" type=\"submit\" value=\"Sign-In\"></form>"));
            return;
        }
        String asin = param(exchange.getRequestURI().getRawQuery(), "asin");
        Catalog.Product product = asin == null ? null : catalog.product(asin);
        String signOut = "<a href=\"/gp/flex/sign-out.html\">Sign Out</a>";
        if (product == null) {
            send(exchange, page("Sell yours", signOut + "<p>Sorry, this product is ineligible for Amazon Marketplace selling at this time.</p>"));
        } else if (product.restrictions.listingApproval) {
            send(exchange, page("Sell yours", signOut + "<p>You need approval to list in this category.</p>"));
        } else {
            StringBuilder options = new StringBuilder();
            for (String condition : product.restrictions.listingConditions) {
                options.append("<option>").append(condition).append("</option>");
            }
            send(exchange, page("Sell yours", signOut + "<h1>" + product.title + "</h1>"
                    + "<select name=\"condition_type\">" + options + "</select>"
                    + "<button id=\"calculatefees\">Calculate fees</button>"));
        }
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
