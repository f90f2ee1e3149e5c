/*
 * Answers MWS-style requests from the catalog: handle reads the parameters from the query or from
 * a POST body, and answer runs the signature check, then the seller check, then the unavailable
 * set, before handing the request to one method per action. Each action method writes its reply
 * through the Xml builder and ends with metadata, which closes the open elements and appends a
 * RequestId. An MwsError thrown on the way becomes an ErrorResponse in the action section's
 * namespace. The catalog and the unavailable set are the only state; the set is concurrent, so it
 * can be changed while requests are being served.
 */
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for Amazon MWS: the Products, Sellers, Orders and FulfillmentInboundShipment calls
 * the app's api/instances send. It is a replacement for tests and for the start command; it
 * listens on 127.0.0.1 only and answers every path, dispatching on the Action parameter (the app
 * sends /Products/2011-10-01, /onca/xml, /Sellers/2011-07-01, /Orders/2013-09-01 or
 * /FulfillmentInboundShipment/2010-10-01 depending on its host). Every answer is computed from
 * the Catalog and the request, in the XML that the app's models (com.SolveDex.models) read.
 *
 * Every request is checked first, as MWS does, and refused with an ErrorResponse
 * (Error/Type,Code,Message):
 * - AWSAccessKeyId must be a key of the catalog (401 InvalidAccessKeyId), SignatureVersion 2,
 *   SignatureMethod HmacSHA256 or HmacSHA1, and Signature must equal the HMAC of
 *   "VERB\nhost\npath\ncanonical query" with that key's secret (403 SignatureDoesNotMatch). The
 *   canonical query is every parameter but Signature, sorted, RFC 3986 encoded. The host may be
 *   the Host header or any mws.amazonservices.* host, since the app may reach this server through
 *   a rewrite of its own host; the path is the request's.
 * - SellerId must be a catalog seller (401 "Invalid seller id: X"), and MWSAuthToken must be that
 *   seller's token, except for GetAuthToken (401 AccessDenied "Access to Products.X is denied").
 * - An action that a test has put in unavailable then gets 503 ServiceUnavailable.
 *
 * A product's ItemAttributes/SmallImage/URL is not the catalog's smallImage as it stands (its host is served
 * nowhere) but the stand-in picture of that file on this server, the one the request came to:
 * http://HOST:PORT/images/I/<file name of smallImage> (KeepaServer draws it).
 *
 * Actions (X = product of the catalog; offers = X's catalog offers):
 * - GetMatchingProductForId: one result per IdList.Id.N, products found by IdType (see
 *   Catalog.productsWithCode), else a result with Error InvalidParameterValue "Invalid UPC
 *   identifier ... for marketplace ...".
 * - ListMatchingProducts: up to 10 products whose title, brand or codes hold every word of Query.
 * - GetCompetitivePricingForASIN: per ASINList.ASIN.N the buy-box price (lowest landed price) for
 *   New (CompetitivePriceId 1) and Used (2), belongsToRequester when its seller is SellerId, offer
 *   counts per condition and "Any", the trade-in value and the sales ranks; an unknown ASIN gets a
 *   ClientError result.
 * - GetLowestPricedOffersForASIN: Summary over all offers (count and lowest price per condition
 *   and channel Amazon/Merchant, buy-box price of New and Used, list price), and the offers of
 *   ItemCondition, cheapest first, at most 20. A product with quotaExceeded gets 503 QuotaExceeded.
 * - GetLowestOfferListingsForASIN: per ASIN, the offers (of ItemCondition if given; ExcludeMe
 *   drops SellerId's) grouped by condition, sub-condition and channel, each group's cheapest.
 * - GetMyFeesEstimate: per FeesEstimateRequest.N, from its listing price and shipping: ReferralFee
 *   (Catalog.Fees percent of their sum), VariableClosingFee (media groups), PerItemFee 0 and, if
 *   IsAmazonFulfilled, FBAFees holding FBAPickAndPack (base + per started pound above the first,
 *   by package weight). An unknown ASIN gives a ClientError result.
 * - CreateInboundShipmentPlan: 400 InvalidRequestException naming HAZMAT,
 *   RESTRICTED_FROM_INBOUND_SHIPMENTS or NOT_IN_PRODUCT_CATALOG (flag set, or ASIN unknown) per
 *   ineligible item; else one plan holding the items.
 * - GetInboundGuidanceForASIN: InboundNotRecommended + SlowMovingASIN for slowMoving products,
 *   else InboundOK; unknown ASINs under InvalidASINList.
 * - GetAuthToken: the seller's MWSAuthToken and SellerId.
 * - ListMarketplaceParticipations: one Participation and Marketplace per seller marketplace.
 * - ListOrders: the seller's orders in MarketplaceId.Id.N updated (or created) after
 *   LastUpdatedAfter (CreatedAfter), before the optional ...Before, with OrderTotal summed.
 * - ListOrderItems: the items of AmazonOrderId; ItemPrice = unit price x quantity, no points, a
 *   scheduled delivery 2 to 5 days after the purchase.
 */
public final class MwsServer {

    /** Hosts the app signs for (util/Utilities.getEndpointForCountryId). */
    private static final String[] MWS_HOSTS = {"mws.amazonservices.com", "mws.amazonservices.co.uk",
            "mws.amazonservices.fr", "mws.amazonservices.de", "mws.amazonservices.ca", "mws.amazonservices.it",
            "mws.amazonservices.es", "mws.amazonservices.com.au", "mws.amazonservices.jp"};
    private static final String[] CONDITIONS = {"New", "Used", "Collectible", "Refurbished", "Club"};
    private static final String PRODUCTS_NS = "http://mws.amazonservices.com/schema/Products/2011-10-01";
    private static final String NS2 = PRODUCTS_NS + "/default.xsd";
    /** Action -> API section, whose name goes into AccessDenied and whose namespace into answers. */
    private static final Map<String, String> SECTION = new HashMap<>();
    private static final Map<String, String> NAMESPACE = new HashMap<>();

    static {
        for (String action : new String[]{"GetMatchingProductForId", "ListMatchingProducts", "GetCompetitivePricingForASIN",
                "GetLowestPricedOffersForASIN", "GetLowestOfferListingsForASIN", "GetMyFeesEstimate"}) {
            SECTION.put(action, "Products");
        }
        SECTION.put("GetAuthToken", "Sellers");
        SECTION.put("ListMarketplaceParticipations", "Sellers");
        SECTION.put("ListOrders", "Orders");
        SECTION.put("ListOrderItems", "Orders");
        SECTION.put("CreateInboundShipmentPlan", "FulfillmentInboundShipment");
        SECTION.put("GetInboundGuidanceForASIN", "FulfillmentInboundShipment");
        NAMESPACE.put("Products", PRODUCTS_NS);
        NAMESPACE.put("Sellers", "https://mws.amazonservices.com/Sellers/2011-07-01");
        NAMESPACE.put("Orders", "https://mws.amazonservices.com/Orders/2013-09-01");
        NAMESPACE.put("FulfillmentInboundShipment", "http://mws.amazonaws.com/FulfillmentInboundShipment/2010-10-01/");
    }

    private final Catalog catalog;

    /** Actions that a test makes fail: they answer 503 ServiceUnavailable, as a service that is down. */
    public final Set<String> unavailable = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Mounted by LocalServers: it takes the requests that carry an Action. */
    MwsServer(Catalog catalog) {
        this.catalog = catalog;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP and the checks every request goes through

    /** An MWS error, answered as ErrorResponse with this HTTP status. */
    private static final class MwsError extends Exception {
        final int status;
        final String code;

        MwsError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        String xml(String namespace) {
            Xml x = new Xml().open("ErrorResponse", "xmlns", namespace).open("Error")
                    .leaf("Type", status >= 500 ? "Receiver" : "Sender").leaf("Code", code).leaf("Message", getMessage())
                    .close().leaf("RequestID", UUID.randomUUID().toString());
            return x.done();
        }
    }

    private static MwsError missing(String parameter) {
        return new MwsError(400, "MissingParameter", "The request must contain the parameter " + parameter + ".");
    }

    private static MwsError invalid(String parameter, String value) {
        return new MwsError(400, "InvalidParameterValue", "Value " + value + " for parameter " + parameter + " is invalid.");
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        String namespace = PRODUCTS_NS;
        try {
            String verb = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            // MWS takes the same parameters as a form body; the app only sends GET.
            String query = "POST".equals(verb)
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parseQuery(query);
            String section = SECTION.get(params.get("Action"));
            if (section != null) namespace = NAMESPACE.get(section);
            String images = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":"
                    + exchange.getLocalAddress().getPort() + "/images/I/";
            body = answer(verb, exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestURI().getRawPath(), params, images);
        } catch (MwsError e) {
            status = e.status;
            body = e.xml(namespace);
        } catch (RuntimeException e) {
            status = 500;
            body = new MwsError(500, "InternalError", String.valueOf(e)).xml(namespace);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decodes key=value pairs; '+' stays '+', as the app's RFC 3986 encoding never makes it a space. */
    private static Map<String, String> parseQuery(String query) throws MwsError {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return params;
        try {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        } catch (IllegalArgumentException e) {
            throw new MwsError(400, "MalformedQueryString", "The query string is malformed: " + e.getMessage());
        }
        return params;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** RFC 3986: unreserved characters stay, every other UTF-8 byte becomes %XX. */
    static String rfc3986(String text) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == '~') {
                out.append(c);
            } else {
                out.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    private String answer(String verb, String hostHeader, String path, Map<String, String> p, String images) throws MwsError {
        checkSignature(verb, hostHeader, path, p);
        String action = p.get("Action");
        if (action == null || action.isEmpty()) throw missing("Action");
        String section = SECTION.get(action);
        if (section == null) throw new MwsError(400, "InvalidAction", "Action " + action + " is not valid for this service.");
        Catalog.Seller seller = checkSeller(action, section, p);
        if (unavailable.contains(action)) throw new MwsError(503, "ServiceUnavailable", "The service is unavailable.");
        switch (action) {
            case "GetMatchingProductForId": return getMatchingProductForId(p, seller, images);
            case "ListMatchingProducts": return listMatchingProducts(p, seller, images);
            case "GetCompetitivePricingForASIN": return getCompetitivePricingForAsin(p, seller);
            case "GetLowestPricedOffersForASIN": return getLowestPricedOffersForAsin(p, seller);
            case "GetLowestOfferListingsForASIN": return getLowestOfferListingsForAsin(p, seller);
            case "GetMyFeesEstimate": return getMyFeesEstimate(p, seller);
            case "CreateInboundShipmentPlan": return createInboundShipmentPlan(p, seller);
            case "GetInboundGuidanceForASIN": return getInboundGuidanceForAsin(p, seller);
            case "GetAuthToken": return getAuthToken(seller);
            case "ListMarketplaceParticipations": return listMarketplaceParticipations(seller);
            case "ListOrders": return listOrders(p, seller);
            default: return listOrderItems(p, seller);
        }
    }

    /**
     * Unlike MWS, which refuses a request whose Timestamp is missing or too old, this check never
     * looks at Timestamp or Version: a correctly signed request is accepted however long ago it
     * was signed.
     */
    private void checkSignature(String verb, String hostHeader, String path, Map<String, String> p) throws MwsError {
        String keyId = p.get("AWSAccessKeyId");
        if (keyId == null || keyId.isEmpty()) throw missing("AWSAccessKeyId");
        String secret = catalog.accessKeys.get(keyId);
        if (secret == null) {
            throw new MwsError(401, "InvalidAccessKeyId", "The AWS Access Key Id you provided does not exist in our records.");
        }
        String given = p.get("Signature");
        if (given == null || given.isEmpty()) throw missing("Signature");
        if (!"2".equals(p.get("SignatureVersion"))) throw invalid("SignatureVersion", p.get("SignatureVersion"));
        String method = p.get("SignatureMethod");
        if (!"HmacSHA256".equals(method) && !"HmacSHA1".equals(method)) throw invalid("SignatureMethod", method);

        TreeMap<String, String> canonical = new TreeMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("Signature")) canonical.put(rfc3986(e.getKey()), rfc3986(e.getValue()));
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : canonical.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(e.getKey()).append('=').append(e.getValue());
        }
        Set<String> hosts = new LinkedHashSet<>();
        if (hostHeader != null) hosts.add(hostHeader);
        hosts.addAll(List.of(MWS_HOSTS));
        try {
            for (String host : hosts) {
                Mac mac = Mac.getInstance(method);
                mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), method));
                String toSign = verb + "\n" + host + "\n" + (path == null || path.isEmpty() ? "/" : path) + "\n" + query;
                byte[] signature = mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8));
                if (Base64.getEncoder().encodeToString(signature).equals(given)) return;
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new MwsError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature"
                + " you provided. Check your AWS Secret Access Key and signing method. Consult the service documentation for details.");
    }

    private Catalog.Seller checkSeller(String action, String section, Map<String, String> p) throws MwsError {
        String sellerId = p.get("SellerId");
        if (sellerId == null) throw missing("SellerId");
        Catalog.Seller seller = catalog.seller(sellerId);
        if (seller == null) throw new MwsError(401, "InvalidParameterValue", "Invalid seller id: " + sellerId);
        boolean tokenChecked = !action.equals("GetAuthToken") && seller.mwsAuthToken != null && !seller.mwsAuthToken.isEmpty();
        if (tokenChecked && !seller.mwsAuthToken.equals(p.get("MWSAuthToken"))) {
            throw new MwsError(401, "AccessDenied", "Access to " + section + "." + action + " is denied");
        }
        return seller;
    }

    // ---------------------------------------------------------------------------------------------
    // Parameter helpers

    private static String required(Map<String, String> p, String name) throws MwsError {
        String value = p.get(name);
        if (value == null || value.isEmpty()) throw missing(name);
        return value;
    }

    /** The N of the keys "prefixN" and "prefixN.more", ascending. */
    private static Set<Integer> indices(Map<String, String> p, String prefix) {
        Set<Integer> found = new TreeSet<>();
        for (String key : p.keySet()) {
            if (!key.startsWith(prefix)) continue;
            int end = prefix.length();
            while (end < key.length() && Character.isDigit(key.charAt(end))) end++;
            if (end > prefix.length() && end - prefix.length() < 9) found.add(Integer.parseInt(key.substring(prefix.length(), end)));
        }
        return found;
    }

    /** The non-empty values of prefix1, prefix2, ... (an MWS list parameter). */
    private static List<String> list(Map<String, String> p, String prefix) {
        List<String> values = new ArrayList<>();
        for (int n : indices(p, prefix)) {
            String value = p.get(prefix + n);
            if (value != null && !value.isEmpty()) values.add(value);
        }
        return values;
    }

    private static String marketplace(Map<String, String> p, Catalog.Seller seller) {
        String id = p.get("MarketplaceId");
        if (id == null || id.isEmpty()) id = p.get("MarketplaceId.Id.1");
        if ((id == null || id.isEmpty()) && !seller.marketplaces.isEmpty()) id = seller.marketplaces.get(0);
        return id == null || id.isEmpty() ? "ATVPDKIKX0DER" : id;
    }

    private static String currency(String marketplaceId) {
        String[] row = Catalog.marketplace(marketplaceId);
        return row != null ? row[2] : "USD";
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    // ---------------------------------------------------------------------------------------------
    // Offers

    private static String condition(String text) {
        for (String c : CONDITIONS) {
            if (c.equalsIgnoreCase(text)) return c;
        }
        return null;
    }

    /** Offers of the condition (any if null) and channel (any if null), cheapest landed price first. */
    private static List<Catalog.Offer> offers(Catalog.Product product, String condition, Boolean fba) {
        List<Catalog.Offer> found = new ArrayList<>();
        for (Catalog.Offer offer : product.offers) {
            if ((condition == null || condition.equalsIgnoreCase(offer.condition)) && (fba == null || fba == offer.fba)) {
                found.add(offer);
            }
        }
        found.sort(Comparator.comparingDouble(Catalog.Offer::landed));
        return found;
    }

    /** The buy box of a condition: its cheapest offer by landed price; only New and Used have one. */
    private static Catalog.Offer buyBox(Catalog.Product product, String condition) {
        if (!condition.equals("New") && !condition.equals("Used")) return null;
        List<Catalog.Offer> offers = offers(product, condition, null);
        return offers.isEmpty() ? null : offers.get(0);
    }

    /** "very_good" -> "VeryGood", the spelling of GetLowestOfferListingsForASIN and competitive prices. */
    private static String camel(String subCondition) {
        StringBuilder out = new StringBuilder();
        for (String part : subCondition.split("_")) {
            if (!part.isEmpty()) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    private static String feedbackBucket(Catalog.Offer offer) {
        double r = offer.feedbackRating;
        if (offer.feedbackCount == 0) return "Just Launched";
        if (r < 70) return "Less than 70%";
        if (r < 80) return "70-79%";
        if (r < 90) return "80-89%";
        if (r < 95) return "90-94%";
        if (r < 98) return "95-97%";
        return "98-100%";
    }

    private static void prices(Xml x, Catalog.Offer offer, String cur) {
        money(x, "LandedPrice", cur, offer.landed());
        money(x, "ListingPrice", cur, offer.price);
        money(x, "Shipping", cur, offer.shipping);
    }

    // ---------------------------------------------------------------------------------------------
    // Product elements

    private static void identifiers(Xml x, String asin, String mkt) {
        x.open("Identifiers").open("MarketplaceASIN").leaf("MarketplaceId", mkt).leaf("ASIN", asin).close().close();
    }

    private static void salesRankings(Xml x, Catalog.Product product) {
        x.open("SalesRankings");
        for (Catalog.SalesRank rank : product.salesRanks) {
            x.open("SalesRank").leaf("ProductCategoryId", rank.category).leaf("Rank", rank.rank).close();
        }
        x.close();
    }

    private static void dimension(Xml x, String name, Double value, String units) {
        if (value != null) x.leaf("ns2:" + name, amount(value), "Units", units);
    }

    /** A catalog item as GetMatchingProductForId and ListMatchingProducts give it; images is this server's /images/I/. */
    private static void product(Xml x, Catalog.Product product, String mkt, String images) {
        String cur = currency(mkt);
        x.open("Product", "xmlns", PRODUCTS_NS, "xmlns:ns2", NS2);
        identifiers(x, product.asin, mkt);
        x.open("AttributeSets").open("ns2:ItemAttributes", "xml:lang", "en-US");
        x.leaf("ns2:Binding", product.binding).leaf("ns2:Brand", product.brand);
        if (product.listPrice != null) {
            x.open("ns2:ListPrice").leaf("ns2:Amount", amount(product.listPrice)).leaf("ns2:CurrencyCode", cur).close();
        }
        Catalog.Dimensions d = product.packageDimensions;
        if (d != null) {
            x.open("ns2:PackageDimensions");
            dimension(x, "Height", d.height, "inches");
            dimension(x, "Length", d.length, "inches");
            dimension(x, "Width", d.width, "inches");
            dimension(x, "Weight", d.weight, "pounds");
            x.close();
        }
        x.leaf("ns2:ProductGroup", product.productGroup).leaf("ns2:ProductTypeName", product.productTypeName);
        if (product.smallImage != null) {
            // MWS's small image fits a 75 pixel box; the model wants both sizes.
            String url = images + product.smallImage.substring(product.smallImage.lastIndexOf('/') + 1);
            x.open("ns2:SmallImage").leaf("ns2:URL", url)
                    .leaf("ns2:Height", 75, "Units", "pixels").leaf("ns2:Width", 75, "Units", "pixels").close();
        }
        x.leaf("ns2:Title", product.title);
        x.close().close();
        x.open("Relationships");
        if (product.parentAsin != null) {
            x.open("VariationParent");
            identifiers(x, product.parentAsin, mkt);
            x.close();
        }
        x.close();
        salesRankings(x, product);
        x.close();
    }

    // ---------------------------------------------------------------------------------------------
    // Products API

    private String getMatchingProductForId(Map<String, String> p, Catalog.Seller seller, String images) throws MwsError {
        String mkt = required(p, "MarketplaceId");
        String idType = required(p, "IdType");
        List<String> ids = list(p, "IdList.Id.");
        if (ids.isEmpty()) throw missing("IdList.Id.1");
        Xml x = new Xml().open("GetMatchingProductForIdResponse", "xmlns", PRODUCTS_NS);
        for (String id : ids) {
            List<Catalog.Product> found = catalog.productsWithCode(idType, id);
            if (found.isEmpty()) {
                x.open("GetMatchingProductForIdResult", "Id", id, "IdType", idType, "status", "ClientError");
                error(x, "InvalidParameterValue", "Invalid " + idType + " identifier " + id + " for marketplace " + mkt);
            } else {
                x.open("GetMatchingProductForIdResult", "Id", id, "IdType", idType, "status", "Success").open("Products");
                for (Catalog.Product product : found) product(x, product, mkt, images);
                x.close();
            }
            x.close();
        }
        return metadata(x);
    }

    private String listMatchingProducts(Map<String, String> p, Catalog.Seller seller, String images) throws MwsError {
        String mkt = required(p, "MarketplaceId");
        String query = required(p, "Query");
        Xml x = new Xml().open("ListMatchingProductsResponse", "xmlns", PRODUCTS_NS)
                .open("ListMatchingProductsResult").open("Products");
        int count = 0;
        for (Catalog.Product product : catalog.products) {
            if (count < 10 && matchesAllWords(product, query)) {
                product(x, product, mkt, images);
                count++;
            }
        }
        x.close().close();
        return metadata(x);
    }

    private static Set<String> words(String text) {
        Set<String> words = new LinkedHashSet<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }

    private static boolean matchesAllWords(Catalog.Product product, String query) {
        Set<String> wanted = words(query);
        if (wanted.isEmpty()) return false;
        StringBuilder text = new StringBuilder().append(Objects.toString(product.title, "")).append(' ')
                .append(Objects.toString(product.brand, "")).append(' ').append(product.asin);
        for (String code : product.upc) text.append(' ').append(code);
        for (String code : product.ean) text.append(' ').append(code);
        for (String code : product.isbn) text.append(' ').append(code.replace("-", ""));
        return words(text.toString()).containsAll(wanted);
    }

    private static List<String> asinList(Map<String, String> p) throws MwsError {
        List<String> asins = list(p, "ASINList.ASIN.");
        if (asins.isEmpty()) throw new MwsError(400, "MissingParameter", "Required parameter ASINList not found");
        if (asins.size() > 20) throw invalid("ASINList", asins.size() + " ASINs (at most 20)");
        return asins;
    }

    private String getCompetitivePricingForAsin(Map<String, String> p, Catalog.Seller seller) throws MwsError {
        String mkt = required(p, "MarketplaceId");
        String cur = currency(mkt);
        Xml x = new Xml().open("GetCompetitivePricingForASINResponse", "xmlns", PRODUCTS_NS);
        for (String asin : asinList(p)) {
            Catalog.Product product = catalog.product(asin);
            if (product == null) {
                x.open("GetCompetitivePricingForASINResult", "ASIN", asin, "status", "ClientError");
                error(x, "InvalidParameterValue", "ASIN " + asin + " is not valid for marketplace " + mkt);
                x.close();
                continue;
            }
            x.open("GetCompetitivePricingForASINResult", "ASIN", product.asin, "status", "Success")
                    .open("Product", "xmlns", PRODUCTS_NS, "xmlns:ns2", NS2);
            identifiers(x, product.asin, mkt);
            x.open("CompetitivePricing").open("CompetitivePrices");
            for (String condition : new String[]{"New", "Used"}) {
                Catalog.Offer box = buyBox(product, condition);
                if (box == null) continue;
                x.open("CompetitivePrice", "belongsToRequester", String.valueOf(seller.sellerId.equals(box.sellerId)),
                        "condition", condition, "subcondition", camel(box.subConditionOrDefault()));
                x.leaf("CompetitivePriceId", condition.equals("New") ? 1 : 2).open("Price");
                prices(x, box, cur);
                x.close().close();
            }
            x.close().open("NumberOfOfferListings").leaf("OfferListingCount", product.offers.size(), "condition", "Any");
            for (String condition : CONDITIONS) {
                int count = offers(product, condition, null).size();
                if (count > 0) x.leaf("OfferListingCount", count, "condition", condition);
            }
            x.close();
            if (product.tradeInValue != null) money(x, "TradeInValue", cur, product.tradeInValue);
            x.close();
            salesRankings(x, product);
            x.close().close();
        }
        return metadata(x);
    }

    private String getLowestPricedOffersForAsin(Map<String, String> p, Catalog.Seller seller) throws MwsError {
        String mkt = required(p, "MarketplaceId");
        String cur = currency(mkt);
        String asin = required(p, "ASIN");
        String condition = condition(required(p, "ItemCondition"));
        if (condition == null) throw invalid("ItemCondition", p.get("ItemCondition"));
        Catalog.Product product = catalog.product(asin);
        if (product == null) throw new MwsError(400, "InvalidParameterValue", "ASIN " + asin + " is not valid for marketplace " + mkt);
        // MWS throttles by the caller's recent request rate. Here QuotaExceeded depends only on
        // the product's catalog flag, so every request for such a product fails and a request for
        // any other product never does.
        if (product.quotaExceeded) throw new MwsError(503, "QuotaExceeded",
                "You exceeded your quota of 200.0 requests per 1 hour for operation Products/2011-10-01/GetLowestPricedOffersForASIN.");

        Xml x = new Xml().open("GetLowestPricedOffersForASINResponse", "xmlns", PRODUCTS_NS)
                .open("GetLowestPricedOffersForASINResult", "MarketplaceID", mkt, "ItemCondition", condition,
                        "ASIN", product.asin, "status", "Success");
        x.open("Identifier").leaf("MarketplaceId", mkt).leaf("ASIN", product.asin).leaf("ItemCondition", condition)
                .leaf("TimeOfOfferChange", now()).close();
        x.open("Summary").leaf("TotalOfferCount", product.offers.size()).open("NumberOfOffers");
        for (String c : CONDITIONS) {
            for (boolean fba : new boolean[]{true, false}) {
                int count = offers(product, c, fba).size();
                if (count > 0) {
                    x.leaf("OfferCount", count, "condition", c.toLowerCase(Locale.ROOT), "fulfillmentChannel", fba ? "Amazon" : "Merchant");
                }
            }
        }
        x.close().open("LowestPrices");
        for (String c : CONDITIONS) {
            for (boolean fba : new boolean[]{true, false}) {
                List<Catalog.Offer> group = offers(product, c, fba);
                if (group.isEmpty()) continue;
                x.open("LowestPrice", "condition", c.toLowerCase(Locale.ROOT), "fulfillmentChannel", fba ? "Amazon" : "Merchant");
                prices(x, group.get(0), cur);
                x.close();
            }
        }
        x.close().open("BuyBoxPrices");
        for (String c : CONDITIONS) {
            Catalog.Offer box = buyBox(product, c);
            if (box == null) continue;
            x.open("BuyBoxPrice", "condition", c);
            prices(x, box, cur);
            x.close();
        }
        x.close();
        if (product.listPrice != null) money(x, "ListPrice", cur, product.listPrice);
        x.close();

        Catalog.Offer box = buyBox(product, condition);
        List<Catalog.Offer> offers = offers(product, condition, null);
        x.open("Offers");
        for (Catalog.Offer offer : offers.subList(0, Math.min(20, offers.size()))) {
            x.open("Offer").leaf("MyOffer", seller.sellerId.equals(offer.sellerId)).leaf("SubCondition", offer.subConditionOrDefault())
                    .open("SellerFeedbackRating").leaf("SellerPositiveFeedbackRating", amount(offer.feedbackRating))
                    .leaf("FeedbackCount", offer.feedbackCount).close();
            money(x, "ListingPrice", cur, offer.price);
            money(x, "Shipping", cur, offer.shipping);
            x.leaf("IsFulfilledByAmazon", offer.fba).leaf("IsBuyBoxWinner", offer == box).leaf("MerchantId", offer.sellerId).close();
        }
        x.close();
        return metadata(x);
    }

    private String getLowestOfferListingsForAsin(Map<String, String> p, Catalog.Seller seller) throws MwsError {
        String mkt = required(p, "MarketplaceId");
        String cur = currency(mkt);
        String condition = null;
        if (p.get("ItemCondition") != null && !p.get("ItemCondition").isEmpty()) {
            condition = condition(p.get("ItemCondition"));
            if (condition == null) throw invalid("ItemCondition", p.get("ItemCondition"));
        }
        boolean excludeMe = "true".equalsIgnoreCase(p.get("ExcludeMe"));
        Xml x = new Xml().open("GetLowestOfferListingsForASINResponse", "xmlns", PRODUCTS_NS);
        for (String asin : asinList(p)) {
            Catalog.Product product = catalog.product(asin);
            if (product == null) {
                x.open("GetLowestOfferListingsForASINResult", "ASIN", asin, "status", "ClientError");
                error(x, "InvalidParameterValue", "ASIN " + asin + " is not valid for marketplace " + mkt);
                x.close();
                continue;
            }
            // Groups keyed by condition, sub-condition and channel; offers come cheapest first, so
            // a group's first offer is its lowest.
            Map<String, List<Catalog.Offer>> groups = new LinkedHashMap<>();
            for (Catalog.Offer offer : offers(product, condition, null)) {
                if (excludeMe && seller.sellerId.equals(offer.sellerId)) continue;
                String key = condition(offer.condition) + "|" + offer.subConditionOrDefault() + "|" + offer.fba;
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(offer);
            }
            x.open("GetLowestOfferListingsForASINResult", "ASIN", product.asin, "status", "Success")
                    .leaf("AllOfferListingsConsidered", true)
                    .open("Product", "xmlns", PRODUCTS_NS, "xmlns:ns2", NS2);
            identifiers(x, product.asin, mkt);
            x.open("LowestOfferListings");
            for (List<Catalog.Offer> group : groups.values()) {
                Catalog.Offer low = group.get(0);
                long sameLowest = group.stream().filter(o -> o.landed() == low.landed()).count();
                x.open("LowestOfferListing").open("Qualifiers")
                        .leaf("ItemCondition", condition(low.condition)).leaf("ItemSubcondition", camel(low.subConditionOrDefault()))
                        .leaf("FulfillmentChannel", low.fba ? "Amazon" : "Merchant").leaf("ShipsDomestically", "True")
                        .leaf("SellerPositiveFeedbackRating", feedbackBucket(low)).close()
                        .leaf("NumberOfOfferListingsConsidered", group.size()).leaf("SellerFeedbackCount", low.feedbackCount)
                        .open("Price");
                prices(x, low, cur);
                x.close().leaf("MultipleOffersAtLowestPrice", sameLowest > 1 ? "True" : "False")
                        .leaf("MerchantId", low.sellerId).close();
            }
            x.close().close().close();
        }
        return metadata(x);
    }

    private String getMyFeesEstimate(Map<String, String> p, Catalog.Seller seller) throws MwsError {
        String prefix = "FeesEstimateRequestList.FeesEstimateRequest.";
        Set<Integer> requests = indices(p, prefix);
        if (requests.isEmpty()) throw missing("FeesEstimateRequestList");
        Catalog.Fees rule = catalog.fees;
        Xml x = new Xml().open("GetMyFeesEstimateResponse", "xmlns", PRODUCTS_NS)
                .open("GetMyFeesEstimateResult").open("FeesEstimateResultList");
        for (int n : requests) {
            String base = prefix + n + ".";
            String mkt = p.getOrDefault(base + "MarketplaceId", marketplace(p, seller));
            String idType = p.getOrDefault(base + "IdType", "");
            String idValue = p.getOrDefault(base + "IdValue", "");
            boolean fba = "true".equalsIgnoreCase(p.get(base + "IsAmazonFulfilled"));
            Double listing = number(p.get(base + "PriceToEstimateFees.ListingPrice.Amount"));
            Double shipping = number(p.getOrDefault(base + "PriceToEstimateFees.Shipping.Amount", "0"));
            String cur = p.getOrDefault(base + "PriceToEstimateFees.ListingPrice.CurrencyCode", currency(mkt));

            x.open("FeesEstimateResult").open("FeesEstimateIdentifier").leaf("MarketplaceId", mkt).leaf("IdType", idType)
                    .leaf("SellerId", seller.sellerId).leaf("SellerInputIdentifier", p.get(base + "Identifier"))
                    .leaf("IsAmazonFulfilled", fba).leaf("IdValue", idValue).open("PriceToEstimateFees");
            if (listing != null) money(x, "ListingPrice", cur, listing);
            if (shipping != null) money(x, "Shipping", cur, shipping);
            x.open("Points").leaf("PointsNumber", p.getOrDefault(base + "PriceToEstimateFees.Points.PointsNumber", "0")).close()
                    .close().close();

            Catalog.Product product = idType.equalsIgnoreCase("ASIN") ? catalog.product(idValue) : null;
            if (product == null || listing == null || shipping == null) {
                x.leaf("Status", "ClientError");
                error(x, "InvalidParameterValue", product == null
                        ? "ASIN " + idValue + " is not valid for marketplace " + mkt
                        : "Value for parameter " + base + "PriceToEstimateFees is invalid.");
                x.close();
                continue;
            }
            // MWS takes fees from Amazon's fee schedule; here they come only from the catalog's
            // Fees rule. For example, a listing of 20.00 with 5.00 shipping in a 15 percent group
            // gives a referral fee of 3.75. A 2.3-pound package counts ceil(2.3) - 1 = 2 pounds
            // above the first, so pick and pack is base + 2 x per-pound, and a package without a
            // weight pays only the base.
            double percent = rule.referralPercent.getOrDefault(String.valueOf(product.productGroup), rule.defaultReferralPercent);
            double referral = round(percent / 100 * (listing + shipping));
            double closing = rule.mediaProductGroups.contains(product.productGroup) ? rule.mediaClosingFee : 0;
            double pickAndPack = 0;
            if (fba) {
                Catalog.Dimensions d = product.packageDimensions;
                double pounds = d != null && d.weight != null ? d.weight : 0;
                pickAndPack = round(rule.pickAndPackBase + rule.pickAndPackPerPound * Math.max(0, Math.ceil(pounds) - 1));
            }
            x.open("FeesEstimate").leaf("TimeOfFeesEstimation", now());
            money(x, "TotalFeesEstimate", cur, round(referral + closing + pickAndPack));
            x.open("FeeDetailList");
            fee(x, "ReferralFee", cur, referral).close();
            fee(x, "VariableClosingFee", cur, closing).close();
            fee(x, "PerItemFee", cur, 0).close();
            if (fba) {
                fee(x, "FBAFees", cur, pickAndPack).open("IncludedFeeDetailList");
                fee(x, "FBAPickAndPack", cur, pickAndPack).close();
                x.close().close();
            }
            x.close().close().leaf("Status", "Success").close();
        }
        x.close().close();
        return metadata(x);
    }

    /** Opens a FeeDetail and leaves it open for included fees; the caller closes it. */
    private static Xml fee(Xml x, String type, String cur, double amount) {
        x.open("FeeDetail").leaf("FeeType", type);
        money(x, "FeeAmount", cur, amount);
        money(x, "FeePromotion", cur, 0);
        money(x, "FinalFee", cur, amount);
        return x;
    }

    // ---------------------------------------------------------------------------------------------
    // FulfillmentInboundShipment API

    private String createInboundShipmentPlan(Map<String, String> p, Catalog.Seller seller) throws MwsError {
        for (String field : new String[]{"Name", "AddressLine1", "City", "CountryCode"}) required(p, "ShipFromAddress." + field);
        String prefix = "InboundShipmentPlanRequestItems.member.";
        Set<Integer> members = indices(p, prefix);
        if (members.isEmpty()) throw missing("InboundShipmentPlanRequestItems");
        List<String> ineligible = new ArrayList<>();
        StringBuilder skus = new StringBuilder(seller.sellerId);
        for (int n : members) {
            String sku = required(p, prefix + n + ".SellerSKU");
            String asin = p.getOrDefault(prefix + n + ".ASIN", "");
            skus.append('|').append(sku);
            Catalog.Product product = catalog.product(asin);
            List<String> reasons = new ArrayList<>();
            if (product == null || product.restrictions.notInCatalog) reasons.add("NOT_IN_PRODUCT_CATALOG");
            if (product != null && product.restrictions.hazmat) reasons.add("HAZMAT");
            if (product != null && product.restrictions.restrictedFromInbound) reasons.add("RESTRICTED_FROM_INBOUND_SHIPMENTS");
            if (!reasons.isEmpty()) ineligible.add("SellerSKU " + sku + " (ASIN " + asin + "): " + String.join(", ", reasons));
        }
        if (!ineligible.isEmpty()) {
            throw new MwsError(400, "InvalidRequestException",
                    "Invalid request: items not eligible for inbound shipment: " + String.join("; ", ineligible));
        }
        String labels = p.getOrDefault("LabelPrepPreference", "SELLER_LABEL");
        // MWS may split the items over several plans, each with its own destination fulfillment
        // center and ship-to address. Here there is always one plan, with neither of those. Its
        // ShipmentId is a hash of the seller id and the SKUs, so the same request gets the same id
        // every time.
        Xml x = new Xml().open("CreateInboundShipmentPlanResponse", "xmlns", NAMESPACE.get("FulfillmentInboundShipment"))
                .open("CreateInboundShipmentPlanResult").open("InboundShipmentPlans").open("member")
                .leaf("ShipmentId", String.format("FBA%08X", skus.toString().hashCode()))
                .leaf("LabelPrepType", labels.startsWith("AMAZON_LABEL") ? "AMAZON_LABEL" : "SELLER_LABEL")
                .open("Items");
        for (int n : members) {
            x.open("member").leaf("SellerSKU", p.get(prefix + n + ".SellerSKU"))
                    .leaf("FulfillmentNetworkSKU", p.getOrDefault(prefix + n + ".ASIN", "").toUpperCase(Locale.ROOT))
                    .leaf("Quantity", p.getOrDefault(prefix + n + ".Quantity", "0")).close();
        }
        x.close().close().close().close();
        return metadata(x);
    }

    private String getInboundGuidanceForAsin(Map<String, String> p, Catalog.Seller seller) throws MwsError {
        required(p, "MarketplaceId");
        List<String> asins = list(p, "ASINList.Id.");
        if (asins.isEmpty()) throw missing("ASINList.Id.1");
        Xml x = new Xml().open("GetInboundGuidanceForASINResponse", "xmlns", NAMESPACE.get("FulfillmentInboundShipment"))
                .open("GetInboundGuidanceForASINResult").open("InvalidASINList");
        for (String asin : asins) {
            if (catalog.product(asin) == null) {
                x.open("InvalidASIN").leaf("ASIN", asin).leaf("ErrorReason", "DoesNotExist").close();
            }
        }
        x.close().open("ASINInboundGuidanceList");
        for (String asin : asins) {
            Catalog.Product product = catalog.product(asin);
            if (product == null) continue;
            x.open("ASINInboundGuidance").leaf("ASIN", product.asin);
            if (product.restrictions.slowMoving) {
                x.leaf("InboundGuidance", "InboundNotRecommended")
                        .open("GuidanceReasonList").leaf("GuidanceReason", "SlowMovingASIN").close();
            } else {
                x.leaf("InboundGuidance", "InboundOK");
            }
            x.close();
        }
        x.close().close();
        return metadata(x);
    }

    // ---------------------------------------------------------------------------------------------
    // Sellers API

    private String getAuthToken(Catalog.Seller seller) throws MwsError {
        if (seller.mwsAuthToken == null || seller.mwsAuthToken.isEmpty()) {
            throw new MwsError(401, "AccessDenied", "Seller " + seller.sellerId + " has not authorized this developer");
        }
        Xml x = new Xml().open("GetAuthTokenResponse", "xmlns", NAMESPACE.get("Sellers")).open("GetAuthTokenResult")
                .leaf("MWSAuthToken", seller.mwsAuthToken).leaf("SellerId", seller.sellerId).close();
        return metadata(x);
    }

    private String listMarketplaceParticipations(Catalog.Seller seller) {
        Xml x = new Xml().open("ListMarketplaceParticipationsResponse", "xmlns", NAMESPACE.get("Sellers"))
                .open("ListMarketplaceParticipationsResult").open("ListParticipations");
        for (String mkt : seller.marketplaces) {
            x.open("Participation").leaf("MarketplaceId", mkt).leaf("SellerId", seller.sellerId)
                    .leaf("HasSellerSuspendedListings", "No").close();
        }
        x.close().open("ListMarketplaces");
        for (String mkt : seller.marketplaces) {
            String[] row = Catalog.marketplace(mkt);
            x.open("Marketplace").leaf("MarketplaceId", mkt);
            if (row != null) {
                x.leaf("DefaultCountryCode", row[3]).leaf("DomainName", "www.amazon." + row[1])
                        .leaf("Name", "Amazon." + row[1]).leaf("DefaultCurrencyCode", row[2]);
            }
            x.close();
        }
        x.close().close();
        return metadata(x);
    }

    // ---------------------------------------------------------------------------------------------
    // Orders API

    private String listOrders(Map<String, String> p, Catalog.Seller seller) throws MwsError {
        String created = p.get("CreatedAfter");
        String updated = p.get("LastUpdatedAfter");
        if ((created == null) == (updated == null)) {
            throw new MwsError(400, "InvalidParameterValue", "Exactly one of CreatedAfter and LastUpdatedAfter must be given.");
        }
        boolean byCreation = created != null;
        Instant after = Catalog.time(byCreation ? created : updated);
        if (after == null) throw invalid(byCreation ? "CreatedAfter" : "LastUpdatedAfter", byCreation ? created : updated);
        String beforeText = p.get(byCreation ? "CreatedBefore" : "LastUpdatedBefore");
        Instant before = beforeText == null ? null : Catalog.time(beforeText);
        List<String> marketplaces = list(p, "MarketplaceId.Id.");
        if (marketplaces.isEmpty()) throw missing("MarketplaceId.Id.1");
        List<String> statuses = list(p, "OrderStatus.Status.");
        List<String> channels = list(p, "FulfillmentChannel.Channel.");

        List<Catalog.Order> found = new ArrayList<>();
        Map<Catalog.Order, Instant> times = new HashMap<>();
        for (Catalog.Order order : seller.orders) {
            Instant t = Catalog.time(byCreation || order.lastUpdateDate == null ? order.purchaseDate : order.lastUpdateDate);
            if (t == null || !t.isAfter(after) || (before != null && !t.isBefore(before))) continue;
            if (!marketplaces.contains(order.marketplaceId)) continue;
            if (!statuses.isEmpty() && !statuses.contains(order.status)) continue;
            if (!channels.isEmpty() && !channels.contains(order.fulfillmentChannel)) continue;
            found.add(order);
            times.put(order, t);
        }
        found.sort(Comparator.comparing(times::get));

        Xml x = new Xml().open("ListOrdersResponse", "xmlns", NAMESPACE.get("Orders")).open("ListOrdersResult").open("Orders");
        for (Catalog.Order order : found) {
            String cur = currency(order.marketplaceId);
            String[] row = Catalog.marketplace(order.marketplaceId);
            int quantity = 0;
            int shipped = 0;
            double total = 0;
            for (Catalog.OrderItem item : order.items) {
                quantity += item.quantity;
                shipped += shippedQuantity(order, item);
                total += item.price * item.quantity + item.shipping;
            }
            Instant purchase = Catalog.time(order.purchaseDate);
            Instant update = order.lastUpdateDate != null ? Catalog.time(order.lastUpdateDate) : purchase;
            x.open("Order").leaf("AmazonOrderId", order.orderId).leaf("PurchaseDate", iso(purchase))
                    .leaf("LastUpdateDate", iso(update)).leaf("OrderStatus", order.status)
                    .leaf("FulfillmentChannel", order.fulfillmentChannel)
                    .leaf("SalesChannel", row != null ? "Amazon." + row[1] : null);
            money(x, "OrderTotal", cur, round(total));
            x.leaf("NumberOfItemsShipped", shipped).leaf("NumberOfItemsUnshipped", quantity - shipped)
                    .leaf("PaymentMethod", "Other").leaf("MarketplaceId", order.marketplaceId)
                    .leaf("OrderType", "StandardOrder").leaf("IsBusinessOrder", false).leaf("IsPrime", false)
                    .leaf("IsPremiumOrder", false).close();
        }
        // MWS pages ListOrders through MaxResultsPerPage and NextToken; here every matching order
        // comes in one answer, no NextToken is given and MaxResultsPerPage is ignored.
        x.close().leaf(byCreation ? "CreatedBefore" : "LastUpdatedBefore",
                Instant.now().minus(Duration.ofMinutes(2)).truncatedTo(ChronoUnit.SECONDS).toString()).close();
        return metadata(x);
    }

    private static int shippedQuantity(Catalog.Order order, Catalog.OrderItem item) {
        return item.quantityShipped == 0 && "Shipped".equalsIgnoreCase(order.status) ? item.quantity : item.quantityShipped;
    }

    private static String iso(Instant t) {
        return t == null ? null : t.truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private String listOrderItems(Map<String, String> p, Catalog.Seller seller) throws MwsError {
        String orderId = required(p, "AmazonOrderId");
        Catalog.Order order = null;
        for (Catalog.Order candidate : seller.orders) {
            if (candidate.orderId.equals(orderId)) order = candidate;
        }
        if (order == null) throw new MwsError(400, "InvalidParameterValue", "Invalid AmazonOrderId: " + orderId);
        String cur = currency(order.marketplaceId);
        Instant purchase = Catalog.time(order.purchaseDate);
        Xml x = new Xml().open("ListOrderItemsResponse", "xmlns", NAMESPACE.get("Orders")).open("ListOrderItemsResult")
                .leaf("AmazonOrderId", order.orderId).open("OrderItems");
        int index = 0;
        for (Catalog.OrderItem item : order.items) {
            Catalog.Product product = item.asin == null ? null : catalog.product(item.asin);
            String title = item.title != null ? item.title : product != null ? product.title : "";
            // MWS assigns its own item ids. Here the id is the absolute hash of the order id and
            // the item's position, zero-padded to 14 digits, so the same order always gives its
            // items the same ids.
            x.open("OrderItem").leaf("ASIN", item.asin).leaf("SellerSKU", item.sku != null ? item.sku : item.asin)
                    .leaf("OrderItemId", String.format("%014d", Math.abs((long) (order.orderId + "#" + index++).hashCode())))
                    .leaf("Title", title).leaf("QuantityOrdered", item.quantity).leaf("QuantityShipped", shippedQuantity(order, item))
                    .open("PointsGranted").leaf("PointsNumber", 0);
            money(x, "PointsMonetaryValue", cur, 0);
            x.close();
            money(x, "ItemPrice", cur, round(item.price * item.quantity));
            money(x, "ShippingPrice", cur, item.shipping);
            x.leaf("ScheduledDeliveryStartDate", iso(purchase == null ? null : purchase.plus(Duration.ofDays(2))))
                    .leaf("ScheduledDeliveryEndDate", iso(purchase == null ? null : purchase.plus(Duration.ofDays(5)))).close();
        }
        x.close().close();
        return metadata(x);
    }

    // ---------------------------------------------------------------------------------------------
    // XML

    private static void error(Xml x, String code, String message) {
        x.open("Error").leaf("Type", "Sender").leaf("Code", code).leaf("Message", message).close();
    }

    private static void money(Xml x, String name, String currency, double amount) {
        x.open(name).leaf("CurrencyCode", currency).leaf("Amount", amount(amount)).close();
    }

    private static String amount(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Closes the result elements, adds ResponseMetadata/RequestId and closes the response. */
    private static String metadata(Xml x) {
        while (x.depth() > 1) x.close();
        return x.open("ResponseMetadata").leaf("RequestId", UUID.randomUUID().toString()).close().done();
    }

    /** A small XML writer: elements are opened and closed in order; text and attributes are escaped. */
    private static final class Xml {
        private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        private final Deque<String> open = new ArrayDeque<>();

        /** attributes: name, value, name, value, ... */
        Xml open(String name, String... attributes) {
            start(name, attributes).append('>');
            open.push(name);
            return this;
        }

        Xml close() {
            out.append("</").append(open.pop()).append('>');
            return this;
        }

        /** An element holding text; nothing is written for a null text. */
        Xml leaf(String name, Object text, String... attributes) {
            if (text == null) return this;
            start(name, attributes).append('>').append(escape(String.valueOf(text))).append("</").append(name).append('>');
            return this;
        }

        int depth() {
            return open.size();
        }

        String done() {
            while (!open.isEmpty()) close();
            return out.toString();
        }

        private StringBuilder start(String name, String... attributes) {
            out.append('<').append(name);
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                out.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1])).append('"');
            }
            return out;
        }

        private static String escape(String text) {
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}
