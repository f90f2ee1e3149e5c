package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/**
 * Stands in for the Keepa API (https://api.keepa.com in the app): a replacement for tests and for
 * the start command, listening on 127.0.0.1 only through LocalServers. Every answer is computed
 * from the Catalog: the products' codes, offers, sales ranks, package and the Keepa "history" of
 * each product (format in Catalog). Times are Keepa minutes: now_ms / 60000 - 21564000.
 *
 * - GET /product?key&domain&(asin=A|code=EAN/UPC/ISBN)[&offers=N] -> {"products": [...]}: one
 *   product for a catalog ASIN, every catalog product with the code, none for an unknown one.
 *   Each has asin, title, productGroup, type (productTypeName), rootCategory, imagesCSV (the file
 *   name of smallImage), package sizes in mm and grams, and csv: the history's series, each
 *   followed by the point of now computed from the offers (0 Amazon's own new offer, 1 lowest new,
 *   2 lowest used, 3 first sales rank, 4 list price, 7 lowest new merchant-fulfilled as price and
 *   shipping, 10 lowest new FBA, 11/12 new/used offer counts; prices in cents, -1 = none).
 *   With offers: offers[] (offerCSV = time, price, shipping in cents; condition 1 new, 2-5 used
 *   like new..acceptable, 6 refurbished, 7-10 collectible, 11 club; isPrime = FBA; isAmazon =
 *   seller ATVPDKIKX0DER), liveOffersOrder and offersSuccessful. Neither asin nor code: 400 with
 *   Keepa's "invalid parameter" text.
 * - GET /category?key&domain&category=ID -> {"categories": {"ID": {"name"}}} from the products'
 *   history rootCategory; an unknown id gets {"categories": {}}. While a test has set
 *   categoryGate, the answer waits until the gate is opened (a lookup that answers late; the
 *   app gives up after its 7-second read timeout).
 * - GET /graphimage?key&asin&domain&width&height&range=DAYS -> a PNG of the product's new, used
 *   and Amazon price series over the range; unknown ASIN: 404.
 * - GET /images/I/NAME (the image host of the app's image URLs) -> the picture of the catalog product
 *   whose smallImage file is NAME: stand-in art, a plain square in a colour of that product's own;
 *   unknown: 404.
 */
public final class KeepaServer {

    static final String AMAZON_SELLER_ID = "ATVPDKIKX0DER";
    private static final String INVALID = "{\"error\":{\"type\":\"invalidParameter\",\"message\":\"You used invalid parameter for this API call\"}}";
    private static final String[] USED_GRADES = {"like_new", "very_good", "good", "acceptable"};
    private static final String[] COLLECTIBLE_GRADES = {"like_new", "very_good", "good", "acceptable"};

    private final Catalog catalog;

    /** When set, /category answers wait for it to count down. */
    public volatile CountDownLatch categoryGate;

    KeepaServer(Catalog catalog) {
        this.catalog = catalog;
    }

    /** Keepa minutes of now. */
    static long keepaNow() {
        return System.currentTimeMillis() / 60000 - 21564000L;
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        byte[] picture;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/product")) {
            List<Catalog.Product> found = new ArrayList<>();
            if (p.get("asin") != null) {
                Catalog.Product product = catalog.product(p.get("asin"));
                if (product != null) found.add(product);
            } else if (p.get("code") != null) {
                Set<Catalog.Product> matches = new LinkedHashSet<>(catalog.productsWithCode("UPC", p.get("code")));
                matches.addAll(catalog.productsWithCode("EAN", p.get("code")));
                found.addAll(matches);
            } else {
                send(exchange, 400, "application/json", INVALID.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonArray products = new JsonArray();
            for (Catalog.Product product : found) {
                products.add(product(product, p.containsKey("offers")));
            }
            JsonObject answer = new JsonObject();
            answer.add("products", products);
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/category")) {
            CountDownLatch gate = categoryGate;
            if (gate != null) {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            JsonObject categories = new JsonObject();
            String id = p.getOrDefault("category", "");
            for (Catalog.Product product : catalog.products) {
                JsonObject root = rootCategory(product);
                if (root != null && root.get("id").getAsString().equals(id)) {
                    JsonObject name = new JsonObject();
                    name.addProperty("name", root.get("name").getAsString());
                    categories.add(id, name);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("categories", categories);
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/graphimage") && catalog.product(p.getOrDefault("asin", "")) != null) {
            send(exchange, 200, "image/png", graph(catalog.product(p.get("asin")), number(p.get("width"), 500),
                    number(p.get("height"), 250), number(p.get("range"), 90)));
        } else if (path.startsWith("/images/I/") && (picture = picture(path.substring("/images/I/".length()))) != null) {
            send(exchange, 200, "image/png", picture);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static int number(String text, int fallback) {
        try {
            int value = Integer.parseInt(text);
            return value > 0 ? value : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject rootCategory(Catalog.Product product) {
        if (product.history == null || !product.history.isJsonObject()) return null;
        JsonElement root = product.history.getAsJsonObject().get("rootCategory");
        return root != null && root.isJsonObject() ? root.getAsJsonObject() : null;
    }

    private static int cents(double amount) {
        return (int) Math.round(amount * 100);
    }

    private static boolean isNew(Catalog.Offer offer) {
        return offer.condition.equalsIgnoreCase("New");
    }

    private static boolean isUsed(Catalog.Offer offer) {
        return offer.condition.equalsIgnoreCase("Used");
    }

    /** Keepa's condition number of a catalog offer. */
    static int condition(Catalog.Offer offer) {
        String grade = offer.subConditionOrDefault().toLowerCase(Locale.ROOT).replace("mint", "like_new");
        switch (offer.condition.toLowerCase(Locale.ROOT)) {
            case "new":
                return 1;
            case "used":
                return 2 + Math.max(0, List.of(USED_GRADES).indexOf(grade));
            case "refurbished":
                return 6;
            case "collectible":
                return 7 + Math.max(0, List.of(COLLECTIBLE_GRADES).indexOf(grade));
            default:
                return 11;
        }
    }

    /** The lowest landed price in cents among the offers that pass, or -1. */
    private static Catalog.Offer lowest(Catalog.Product product, java.util.function.Predicate<Catalog.Offer> filter) {
        Catalog.Offer best = null;
        for (Catalog.Offer offer : product.offers) {
            if (filter.test(offer) && (best == null || offer.landed() < best.landed())) best = offer;
        }
        return best;
    }

    /** The csv series of a product: the history's points, then the point of now from the catalog. */
    static int[][] csv(Catalog.Product product) {
        long now = keepaNow();
        List<List<Integer>> series = new ArrayList<>();
        for (int i = 0; i < 30; i++) series.add(null);
        if (product.history != null && product.history.isJsonObject()
                && product.history.getAsJsonObject().has("csv")) {
            for (Map.Entry<String, JsonElement> entry : product.history.getAsJsonObject().getAsJsonObject("csv").entrySet()) {
                List<Integer> values = new ArrayList<>();
                for (JsonElement point : entry.getValue().getAsJsonArray()) {
                    JsonArray items = point.getAsJsonArray();
                    values.add((int) (now - Math.round(items.get(0).getAsDouble() * 1440)));
                    for (int k = 1; k < items.size(); k++) values.add(items.get(k).getAsInt());
                }
                series.set(Integer.parseInt(entry.getKey()), values);
            }
        }
        Catalog.Offer amazon = lowest(product, o -> isNew(o) && AMAZON_SELLER_ID.equals(o.sellerId));
        Catalog.Offer newOffer = lowest(product, KeepaServer::isNew);
        Catalog.Offer used = lowest(product, KeepaServer::isUsed);
        Catalog.Offer fbm = lowest(product, o -> isNew(o) && !o.fba);
        Catalog.Offer fba = lowest(product, o -> isNew(o) && o.fba);
        int newCount = 0;
        int usedCount = 0;
        for (Catalog.Offer offer : product.offers) {
            if (isNew(offer)) newCount++;
            if (isUsed(offer)) usedCount++;
        }
        addNow(series, 0, now, amazon == null ? -1 : cents(amazon.landed()));
        addNow(series, 1, now, newOffer == null ? -1 : cents(newOffer.landed()));
        addNow(series, 2, now, used == null ? -1 : cents(used.landed()));
        if (!product.salesRanks.isEmpty()) addNow(series, 3, now, (int) product.salesRanks.get(0).rank);
        if (product.listPrice != null) addNow(series, 4, now, cents(product.listPrice));
        addNow(series, 7, now, fbm == null ? -1 : cents(fbm.price), fbm == null ? -1 : cents(fbm.shipping));
        addNow(series, 10, now, fba == null ? -1 : cents(fba.landed()));
        addNow(series, 11, now, newCount);
        addNow(series, 12, now, usedCount);
        int[][] csv = new int[series.size()][];
        for (int i = 0; i < csv.length; i++) {
            if (series.get(i) != null) csv[i] = series.get(i).stream().mapToInt(Integer::intValue).toArray();
        }
        return csv;
    }

    private static void addNow(List<List<Integer>> series, int index, long now, int... values) {
        if (series.get(index) == null) series.set(index, new ArrayList<>());
        series.get(index).add((int) now);
        for (int value : values) series.get(index).add(value);
    }

    private static JsonObject product(Catalog.Product product, boolean offers) {
        JsonObject json = new JsonObject();
        json.addProperty("asin", product.asin);
        json.addProperty("title", product.title);
        json.addProperty("productGroup", product.productGroup);
        json.addProperty("type", product.productTypeName);
        JsonObject root = rootCategory(product);
        json.addProperty("rootCategory", root == null ? 0 : root.get("id").getAsLong());
        if (product.smallImage != null) {
            json.addProperty("imagesCSV", product.smallImage.substring(product.smallImage.lastIndexOf('/') + 1));
        }
        Catalog.Dimensions size = product.packageDimensions;
        if (size != null) {
            if (size.height != null) json.addProperty("packageHeight", Math.round(size.height * 25.4));
            if (size.length != null) json.addProperty("packageLength", Math.round(size.length * 25.4));
            if (size.width != null) json.addProperty("packageWidth", Math.round(size.width * 25.4));
            if (size.weight != null) json.addProperty("packageWeight", Math.round(size.weight * 453.592));
        }
        JsonArray csv = new JsonArray();
        for (int[] series : csv(product)) {
            if (series == null) {
                csv.add((JsonElement) null);
            } else {
                JsonArray values = new JsonArray();
                for (int value : series) values.add(value);
                csv.add(values);
            }
        }
        json.add("csv", csv);
        if (offers) {
            JsonArray offerArray = new JsonArray();
            JsonArray live = new JsonArray();
            long now = keepaNow();
            for (Catalog.Offer offer : product.offers) {
                JsonObject o = new JsonObject();
                o.addProperty("lastSeen", now);
                JsonArray offerCsv = new JsonArray();
                offerCsv.add(now);
                offerCsv.add(cents(offer.price));
                offerCsv.add(cents(offer.shipping));
                o.add("offerCSV", offerCsv);
                o.addProperty("condition", condition(offer));
                o.addProperty("isPrime", offer.fba);
                o.addProperty("isAmazon", AMAZON_SELLER_ID.equals(offer.sellerId));
                o.addProperty("sellerId", offer.sellerId);
                live.add(offerArray.size());
                offerArray.add(o);
            }
            json.add("offers", offerArray);
            json.add("liveOffersOrder", live);
            json.addProperty("offersSuccessful", true);
        }
        return json;
    }

    /** A plain square PNG for the product whose smallImage file is the name, or null. */
    private byte[] picture(String name) throws IOException {
        for (Catalog.Product product : catalog.products) {
            if (product.smallImage != null && product.smallImage.endsWith("/" + name)) {
                BufferedImage image = new BufferedImage(75, 75, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(0x404040 | (product.asin.hashCode() & 0xBFBFBF)));
                g.fillRect(0, 0, 75, 75);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
        }
        return null;
    }

    /** A PNG of the product's Amazon (orange), new (blue) and used (black) prices over the last days. */
    static byte[] graph(Catalog.Product product, int width, int height, int days) throws IOException {
        int[][] csv = csv(product);
        long now = keepaNow();
        long from = now - days * 1440L;
        int[] indices = {0, 1, 2};
        Color[] colors = {new Color(0xFF9900), new Color(0x3366CC), Color.BLACK};
        int max = 1;
        for (int index : indices) {
            if (csv[index] == null) continue;
            for (int k = 1; k < csv[index].length; k += 2) max = Math.max(max, csv[index][k]);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(0, 0, width - 1, height - 1);
        g.setStroke(new BasicStroke(2));
        for (int n = 0; n < indices.length; n++) {
            int[] series = csv[indices[n]];
            if (series == null) continue;
            g.setColor(colors[n]);
            int lastX = -1;
            int lastY = -1;
            for (int k = 0; k + 1 < series.length; k += 2) {
                if (series[k + 1] < 0 || series[k] < from) continue;
                int x = (int) ((series[k] - from) * (width - 1) / Math.max(1, now - from));
                int y = height - 1 - series[k + 1] * (height - 10) / max;
                // Keepa draws steps: the price holds until the next point.
                if (lastX >= 0) {
                    g.drawLine(lastX, lastY, x, lastY);
                    g.drawLine(x, lastY, x, y);
                }
                lastX = x;
                lastY = y;
            }
            if (lastX >= 0) g.drawLine(lastX, lastY, width - 1, lastY);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
