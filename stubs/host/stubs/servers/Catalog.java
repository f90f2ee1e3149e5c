package stubs.servers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The data the stand-in servers answer from: the marketplace's products with their offers and
 * restriction flags, the seller accounts with their orders, and the MWS developer keys. It stands
 * in for Amazon's catalog and seller accounts, and is a replacement for tests and the start
 * command. MwsServer and SelleryServer read it, and the Keepa replacement reads the same file for
 * each product's "history".
 *
 * FORMAT (JSON; every field may be left out except those marked "required"):
 * <pre>
 * {
 *   "accessKeys": { "AWSAccessKeyId": "secret key", ... }
 *        The keys MwsServer accepts signatures from. Default: the app's three placeholder pairs
 *        (util/Utilities.getAccessIdForCountryId / getSecretKey).
 *   "fees": {                                   GetMyFeesEstimate rule (defaults shown)
 *     "defaultReferralPercent": 15,             referral % of (listing price + shipping) ...
 *     "referralPercent": { "Toy": 15 },         ... or this % for the product's productGroup
 *     "mediaProductGroups": ["Book", "Music", "DVD", "Video", "Video Games", "Software"],
 *     "mediaClosingFee": 1.80,                  VariableClosingFee per item of those groups
 *     "pickAndPackBase": 3.00,                  FBAPickAndPack (fulfilled by Amazon only) for
 *     "pickAndPackPerPound": 0.40               the first pound, plus this per started pound above
 *   },
 *   "sellers": [ {
 *     "sellerId": "A1...",                      required; the MWS SellerId / merchant id
 *     "name": "...",
 *     "mwsAuthToken": "amzn.mws....",           MWS checks it on every call but GetAuthToken;
 *                                               no token = no check
 *     "marketplaces": ["ATVPDKIKX0DER"],        where the seller sells; the first is the default
 *     "orders": [ {
 *       "orderId": "111-...",                   required
 *       "purchaseDate": "...", "lastUpdateDate": "...",   see DATES below
 *       "status": "Unshipped",                  MWS OrderStatus (Pending, Unshipped, Shipped, ...)
 *       "fulfillmentChannel": "MFN",            MFN or AFN
 *       "marketplaceId": "ATVPDKIKX0DER",       default: the seller's first marketplace
 *       "items": [ { "asin": "...", "title": "...(default: the product's title)", "sku": "...",
 *                    "quantity": 1, "quantityShipped": 0, "price": 9.99 (per unit), "shipping": 0 } ]
 *     } ]
 *   } ],
 *   "products": [ {
 *     "asin": "B0...",                          required
 *     "upc": ["..."], "ean": ["..."], "isbn": ["..."],   codes GetMatchingProductForId matches
 *     "title": "...", "binding": "...", "productGroup": "Toy", "productTypeName": "TOYS_AND_GAMES",
 *     "brand": "...", "listPrice": 19.99,
 *     "package": { "length": 9, "width": 6, "height": 1, "weight": 1.2 },  inches and pounds
 *     "smallImage": "http://...jpg",            only its file name counts: MWS and Keepa point
 *                                               at the local /images/I/ picture of that name
 *     "parentAsin": "B0...",                    variation parent, if the product is a child; make
 *                                               it a catalog product too (the app empties its product
 *                                               list when the parent's pricing has no Product)
 *     "salesRanks": [ { "category": "toy_display_on_website", "rank": 1234 } ],
 *     "tradeInValue": 2.5,
 *     "offers": [ {
 *       "sellerId": "A2...",                    any seller, not only those under "sellers"
 *       "condition": "New",                     New, Used, Collectible, Refurbished or Club
 *       "subCondition": "new",                  new, mint, very_good, good, acceptable
 *                                               (default: new for New, else good)
 *       "fba": true,                            fulfilled by Amazon, else by the merchant
 *       "price": 12.99, "shipping": 3.99,
 *       "feedbackRating": 98, "feedbackCount": 1500    positive feedback % and count
 *     } ],
 *     "restrictions": { "hazmat": false, "notInCatalog": false, "restrictedFromInbound": false,
 *                       "slowMoving": false },  FBA inbound flags (CreateInboundShipmentPlan,
 *                                               GetInboundGuidanceForASIN)
 *     "quotaExceeded": false,                   true: GetLowestPricedOffersForASIN for it answers
 *                                               503 QuotaExceeded, as MWS does past the hourly quota
 *     "restrictions": { "listingApproval": false,  Seller Central listing page (SellerPageServer):
 *                       "listingConditions": ["New", "Used - Good", ...] }   true = the seller needs
 *                                               approval to list the ASIN; the conditions it may be
 *                                               listed in, as the page names them (default: all ten)
 *     "history": {                              for KeepaServer (MWS does not read it)
 *       "rootCategory": { "id": 1055398, "name": "Home & Kitchen" },   Keepa root category
 *       "csv": { "1": [[28, 3299], [5, 2849]], "7": [[18, 2599, 599]], ... }
 *     }                                         Keepa csv series by index (0 Amazon, 1 new, 2 used,
 *                                               3 sales rank, 4 list price, 7 new merchant-fulfilled
 *                                               as price and shipping, 10 new FBA, 11/12 new/used
 *                                               offer counts): points of [days ago, value(s)],
 *                                               prices in cents, -1 = none, oldest first; KeepaServer
 *                                               adds the point of now computed from the offers.
 *                                               An offer whose sellerId is ATVPDKIKX0DER is Amazon's own.
 *   } ]
 * }
 * </pre>
 * Prices are read in the currency of the marketplace asked about: the same products and offers
 * answer in every marketplace. DATES are ISO-8601 ("2024-11-02T14:05:00Z", "2024-11-02") or a
 * duration from the moment they are read ("-PT2H" = two hours ago, "-P3D" = three days ago), so
 * a catalog can hold orders that stay recent.
 */
public final class Catalog {

    public Map<String, String> accessKeys;
    public Fees fees = new Fees();
    public List<Seller> sellers = new ArrayList<>();
    public List<Product> products = new ArrayList<>();

    public static final class Fees {
        public double defaultReferralPercent = 15;
        public Map<String, Double> referralPercent = new LinkedHashMap<>();
        public List<String> mediaProductGroups =
                Arrays.asList("Book", "Music", "DVD", "Video", "Video Games", "Software");
        public double mediaClosingFee = 1.80;
        public double pickAndPackBase = 3.00;
        public double pickAndPackPerPound = 0.40;
    }

    public static final class Seller {
        public String sellerId;
        public String name;
        public String mwsAuthToken;
        public List<String> marketplaces = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
    }

    public static final class Order {
        public String orderId;
        public String purchaseDate;
        public String lastUpdateDate;
        public String status = "Unshipped";
        public String fulfillmentChannel = "MFN";
        public String marketplaceId;
        public List<OrderItem> items = new ArrayList<>();
    }

    public static final class OrderItem {
        public String asin;
        public String title;
        public String sku;
        public int quantity = 1;
        public int quantityShipped;
        public double price;
        public double shipping;
    }

    public static final class Product {
        public String asin;
        public List<String> upc = new ArrayList<>();
        public List<String> ean = new ArrayList<>();
        public List<String> isbn = new ArrayList<>();
        public String title;
        public String binding;
        public String productGroup;
        public String productTypeName;
        public String brand;
        public Double listPrice;
        @SerializedName("package")
        public Dimensions packageDimensions;
        public String smallImage;
        public String parentAsin;
        public List<SalesRank> salesRanks = new ArrayList<>();
        public Double tradeInValue;
        public List<Offer> offers = new ArrayList<>();
        public Restrictions restrictions = new Restrictions();
        public JsonElement history;
        public boolean quotaExceeded;
    }

    public static final class Dimensions {
        public Double length;
        public Double width;
        public Double height;
        public Double weight;
    }

    public static final class SalesRank {
        public String category;
        public long rank;
    }

    public static final class Offer {
        public String sellerId;
        public String condition = "New";
        public String subCondition;
        public boolean fba;
        public double price;
        public double shipping;
        public double feedbackRating = 100;
        public int feedbackCount;

        public double landed() {
            return price + shipping;
        }

        public String subConditionOrDefault() {
            return subCondition != null ? subCondition : condition.equalsIgnoreCase("New") ? "new" : "good";
        }
    }

    public static final class Restrictions {
        public boolean hazmat;
        public boolean notInCatalog;
        public boolean restrictedFromInbound;
        public boolean slowMoving;
        public boolean listingApproval;
        public List<String> listingConditions = new ArrayList<>(Arrays.asList("New", "Used - Like New",
                "Used - Very Good", "Used - Good", "Used - Acceptable", "Collectible - Like New",
                "Collectible - Very Good", "Collectible - Good", "Collectible - Acceptable", "Refurbished"));
    }

    /**
     * The marketplaces the servers know: id, the app's domain suffix (Sellery "venue"), currency,
     * country code. The app reads Japan as AN1VRQENFRJN5 in its reverse tables, so both ids are here.
     */
    static final String[][] MARKETPLACES = {
            {"ATVPDKIKX0DER", "com", "USD", "US"},
            {"A2EUQ1WTGCTBG2", "ca", "CAD", "CA"},
            {"A1F83G8C2ARO7P", "co.uk", "GBP", "GB"},
            {"A1PA6795UKMFR9", "de", "EUR", "DE"},
            {"A13V1IB3VIYZZH", "fr", "EUR", "FR"},
            {"APJ6JRA9NG5V4", "it", "EUR", "IT"},
            {"A1RKKUPIHCS9HS", "es", "EUR", "ES"},
            {"A39IBJ37TRP1C6", "com.au", "AUD", "AU"},
            {"AN1VRQENFRJN5", "co.jp", "JPY", "JP"},
            {"A1VC38T7YXB528", "co.jp", "JPY", "JP"},
    };

    /** The MARKETPLACES row whose id (or, failing that, domain suffix) is the given value; null if none. */
    static String[] marketplace(String idOrDomain) {
        for (String[] row : MARKETPLACES) {
            if (row[0].equals(idOrDomain)) return row;
        }
        for (String[] row : MARKETPLACES) {
            if (row[1].equalsIgnoreCase(idOrDomain)) return row;
        }
        return null;
    }

    public static Catalog load(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return load(in);
        }
    }

    public static Catalog load(InputStream in) throws IOException {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        Catalog catalog = new Gson().fromJson(reader, Catalog.class);
        if (catalog == null) throw new IOException("empty catalog");
        catalog.fillDefaults();
        return catalog;
    }

    /** Gson leaves a field null when the file says null; the servers rely on empty lists instead. */
    private void fillDefaults() {
        if (accessKeys == null) {
            accessKeys = new LinkedHashMap<>();
            for (int i = 1; i <= 3; i++) {
                accessKeys.put("AWS_ACCESS_KEY_ID_PLACEHOLDER_" + i, "AWS_SECRET_KEY_PLACEHOLDER_" + i);
            }
        }
        if (fees == null) fees = new Fees();
        if (fees.referralPercent == null) fees.referralPercent = new LinkedHashMap<>();
        if (fees.mediaProductGroups == null) fees.mediaProductGroups = new ArrayList<>();
        if (sellers == null) sellers = new ArrayList<>();
        if (products == null) products = new ArrayList<>();
        for (Seller seller : sellers) {
            if (seller.sellerId == null) throw new IllegalArgumentException("a seller has no sellerId");
            if (seller.marketplaces == null) seller.marketplaces = new ArrayList<>();
            if (seller.orders == null) seller.orders = new ArrayList<>();
            for (Order order : seller.orders) {
                if (order.orderId == null) throw new IllegalArgumentException("an order has no orderId");
                if (order.items == null) order.items = new ArrayList<>();
                if (order.marketplaceId == null && !seller.marketplaces.isEmpty()) {
                    order.marketplaceId = seller.marketplaces.get(0);
                }
            }
        }
        for (Product product : products) {
            if (product.asin == null) throw new IllegalArgumentException("a product has no asin");
            if (product.upc == null) product.upc = new ArrayList<>();
            if (product.ean == null) product.ean = new ArrayList<>();
            if (product.isbn == null) product.isbn = new ArrayList<>();
            if (product.salesRanks == null) product.salesRanks = new ArrayList<>();
            if (product.offers == null) product.offers = new ArrayList<>();
            if (product.restrictions == null) product.restrictions = new Restrictions();
        }
    }

    public Product product(String asin) {
        for (Product product : products) {
            if (product.asin.equalsIgnoreCase(asin)) return product;
        }
        return null;
    }

    public Seller seller(String sellerId) {
        for (Seller seller : sellers) {
            if (seller.sellerId.equals(sellerId)) return seller;
        }
        return null;
    }

    /**
     * Products with the code, read as an MWS IdType: ASIN; UPC; EAN (also an ISBN-13 or a UPC
     * with a leading 0, which are EANs too); ISBN (ISBN-10 or -13, also the EANs); JAN (the EANs).
     * Dashes and spaces in the code are ignored. Other types (GCID, SellerSKU) match nothing.
     */
    public List<Product> productsWithCode(String idType, String code) {
        String wanted = code.replace("-", "").replace(" ", "").toUpperCase(Locale.ROOT);
        List<Product> found = new ArrayList<>();
        for (Product product : products) {
            List<String> codes = new ArrayList<>();
            switch (idType.toUpperCase(Locale.ROOT)) {
                case "ASIN":
                    codes.add(product.asin);
                    break;
                case "UPC":
                    codes.addAll(product.upc);
                    break;
                case "EAN":
                    codes.addAll(product.ean);
                    codes.addAll(product.isbn);
                    for (String upc : product.upc) codes.add("0" + upc);
                    break;
                case "ISBN":
                    codes.addAll(product.isbn);
                    codes.addAll(product.ean);
                    break;
                case "JAN":
                    codes.addAll(product.ean);
                    break;
                default:
                    break;
            }
            for (String candidate : codes) {
                if (candidate.replace("-", "").toUpperCase(Locale.ROOT).equals(wanted)) {
                    found.add(product);
                    break;
                }
            }
        }
        return found;
    }

    /** A DATE of the format above as an instant; null for null or an unreadable text. */
    public static Instant time(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            if (text.startsWith("P") || text.startsWith("-P")) return Instant.now().plus(Duration.parse(text));
            if (text.length() == 10) return LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant();
            if (text.endsWith("Z") || text.matches(".*[+-]\\d\\d:\\d\\d$")) return OffsetDateTime.parse(text).toInstant();
            return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
