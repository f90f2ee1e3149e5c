package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the app's Parse Server back end and its six Cloud functions (registerDeviceID,
 * getCustomerInfo, getPlans, setSubscription, subscribeNewCustomer, updateCustomer). It is a
 * replacement for tests and for the start command: it listens on 127.0.0.1 only and speaks the
 * REST protocol the Parse Android SDK uses, at http://127.0.0.1:PORT/parse/.
 *
 * It does the real work, in memory: it keeps users, stores salted SHA-256 password hashes,
 * issues and revokes "r:" session tokens, rejects taken usernames/emails (202/203), unknown
 * logins and wrong passwords (101), password resets for unknown emails (205), serves and merges
 * user fields (settings, unconsumedScans, fbId, ... and the __op operations Delete, Increment,
 * Add, AddUnique, Remove), logs users in through authData (Facebook: 201 when new, 200 when
 * known) and keeps each user's deviceIDs.
 *
 * Requests: POST|GET login, POST users (sign-up or authData log-in), GET users/me, POST logout,
 * POST requestPasswordReset, GET|PUT classes/_User/ID, POST functions/NAME. The SDK sends GET as
 * POST with "_method" in the JSON body. Errors are HTTP 400 with {"code": N, "error": "..."}.
 *
 * BILLING RULE. The subscription and payment back end is not here, so billing always answers
 * "unpaid": without a billing record getCustomerInfo says isCustomer false, isActive false,
 * unconsumedScans 0; subscribeNewCustomer, updateCustomer and setSubscription refuse (a user with
 * no record gets an error whose text contains "not a customer"); registerDeviceID offers 0 free
 * scans. Nothing in this server ever grants scans or activates anyone, and there is no request,
 * flag, environment variable or method that makes a user paid or grants free scans.
 * The only way is for TEST CODE to write the billing record into the live user record:
 *
 *     server.user("a@b.example").add("customer", JsonParser.parseString(
 *         "{\"isCustomer\":true,\"isActive\":true,\"isSubscribed\":true,\"plan\":\"pb\"}"));
 *
 * getCustomerInfo then returns that "customer" object as it is (the Customer JSON of the app:
 * isCustomer, isActive, isSubscribed, plan, unconsumedScans, periodEnd, nextBillingAmount, last4,
 * expMonth, expYear, ...). Such a record stands for a customer whose payments the test has made
 * go through: setSubscription sets its isSubscribed (and, when subscribing, its plan, as a plan
 * switch), subscribeNewCustomer sets isSubscribed, the plan and the coupon, updateCustomer answers
 * the record. registerDeviceID answers the record's freeScans and scansPerMonth (0 when absent),
 * the only way a user gets free scans.
 * Without a record each of the three is refused.
 * Clients can neither read nor write "customer", "deviceIDs" or the
 * internal "_" fields (password hash, salt). Write the record while no request is in flight.
 */
public final class ParseServer {

    private static final String PREFIX = "/parse/";
    /** Monthly plan prices in cents, as getPlans reports them. */
    private static final int PB_CENTS = 4999, NPM_CENTS = 1999;
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    // Parse error codes (com.parse.ParseException).
    private static final int OBJECT_NOT_FOUND = 101, INVALID_JSON = 107, OPERATION_FORBIDDEN = 119,
            INVALID_EMAIL = 125, SCRIPT_FAILED = 141, USERNAME_MISSING = 200, PASSWORD_MISSING = 201,
            USERNAME_TAKEN = 202, EMAIL_TAKEN = 203, EMAIL_MISSING = 204, EMAIL_NOT_FOUND = 205,
            SESSION_MISSING = 206, INVALID_SESSION_TOKEN = 209, LINKED_ID_MISSING = 250;

    private final SecureRandom random = new SecureRandom();
    /** objectId -> live user record. Guarded by this. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** session token -> objectId. Guarded by this. */
    private final Map<String, String> sessions = new LinkedHashMap<>();

    /** Mounted by LocalServers under /parse/. */
    ParseServer() {
    }

    /** The live record of the user with this email (or username), or null. See the billing rule. */
    public synchronized JsonObject user(String email) {
        JsonObject user = find("email", email, true);
        return user != null ? user : find("username", email, false);
    }

    // ----------------------------------------------------------------------------- HTTP plumbing

    /** A Parse error answered as {"code": code, "error": message}. */
    private static final class ParseError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status, code;

        ParseError(int code, String message) {
            this(400, code, message);
        }

        ParseError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) throw new ParseError(404, OPERATION_FORBIDDEN, "Not found: " + path);
            if (exchange.getRequestHeaders().getFirst("X-Parse-Application-Id") == null) {
                throw new ParseError(403, OPERATION_FORBIDDEN, "unauthorized");
            }
            JsonObject body = readBody(exchange);
            String method = exchange.getRequestMethod();
            if (body.has("_method")) method = body.remove("_method").getAsString();
            String token = exchange.getRequestHeaders().getFirst("X-Parse-Session-Token");
            synchronized (this) {
                reply = route(method.toUpperCase(), path.substring(PREFIX.length()), body, token);
            }
            if (reply.has("_status")) status = reply.remove("_status").getAsInt();
        } catch (ParseError e) {
            status = e.status;
            reply = new JsonObject();
            reply.addProperty("code", e.code);
            reply.addProperty("error", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = new JsonObject();
            reply.addProperty("code", INVALID_JSON);
            reply.addProperty("error", "Bad request: " + e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        }
        String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private JsonObject route(String method, String path, JsonObject body, String token) {
        String[] parts = path.split("/");
        if (method.equals("POST") && path.equals("users")) {
            return body.has("authData") ? logInWithAuthData(body) : signUp(body);
        }
        if (path.equals("login") && (method.equals("GET") || method.equals("POST"))) return logIn(body);
        if (method.equals("GET") && path.equals("users/me")) return withSession(publicView(requireUser(token)), token);
        if (method.equals("POST") && path.equals("logout")) return logOut(token);
        if (method.equals("POST") && path.equals("requestPasswordReset")) return requestPasswordReset(body);
        if (parts.length == 3 && parts[0].equals("classes") && parts[1].equals("_User")) {
            JsonObject user = ownUser(parts[2], token);
            if (method.equals("GET")) return publicView(user);
            if (method.equals("PUT")) return update(user, body);
        }
        if (method.equals("POST") && parts.length == 2 && parts[0].equals("functions")) {
            JsonObject reply = new JsonObject();
            reply.add("result", callFunction(parts[1], body, token));
            return reply;
        }
        throw new ParseError(404, OPERATION_FORBIDDEN, "Unsupported request: " + method + " " + path);
    }

    // ------------------------------------------------------------------------------------ users

    private JsonObject signUp(JsonObject body) {
        if (!body.has("username") || body.get("username").getAsString().isEmpty()) {
            throw new ParseError(USERNAME_MISSING, "bad or missing username");
        }
        if (!body.has("password") || body.get("password").getAsString().isEmpty()) {
            throw new ParseError(PASSWORD_MISSING, "password is required");
        }
        JsonObject user = newUser();
        JsonObject created = applyFields(user, body);
        users.put(user.get("objectId").getAsString(), created);
        JsonObject reply = withSession(publicView(created), newSession(created));
        reply.addProperty("_status", 201);
        return reply;
    }

    private JsonObject logIn(JsonObject body) {
        String username = body.has("username") ? body.get("username").getAsString() : "";
        String password = body.has("password") ? body.get("password").getAsString() : "";
        if (username.isEmpty()) throw new ParseError(USERNAME_MISSING, "username/email is required.");
        if (password.isEmpty()) throw new ParseError(PASSWORD_MISSING, "password is required.");
        JsonObject user = find("username", username, false);
        if (user == null) user = find("email", username, true);
        if (user == null || !user.has("_hashedPassword")
                || !MessageDigest.isEqual(hash(user.get("_salt").getAsString(), password).getBytes(StandardCharsets.UTF_8),
                        user.get("_hashedPassword").getAsString().getBytes(StandardCharsets.UTF_8))) {
            throw new ParseError(OBJECT_NOT_FOUND, "Invalid username/password.");
        }
        return withSession(publicView(user), newSession(user));
    }

    /** POST users with authData: finds the user linked to provider id, or creates one (201). */
    private JsonObject logInWithAuthData(JsonObject body) {
        JsonObject authData = body.getAsJsonObject("authData");
        for (Map.Entry<String, JsonElement> provider : authData.entrySet()) {
            JsonElement id = provider.getValue().isJsonObject() ? provider.getValue().getAsJsonObject().get("id") : null;
            if (id == null) throw new ParseError(LINKED_ID_MISSING, provider.getKey() + " auth data needs an id");
            for (JsonObject user : users.values()) {
                JsonObject linked = user.get("authData") instanceof JsonObject ? user.getAsJsonObject("authData") : null;
                JsonElement known = linked == null ? null : linked.get(provider.getKey());
                if (known instanceof JsonObject && id.equals(known.getAsJsonObject().get("id"))) {
                    linked.add(provider.getKey(), provider.getValue().deepCopy());
                    return withSession(publicView(user), newSession(user));
                }
            }
        }
        JsonObject user = newUser();
        user.addProperty("username", randomString(25));
        user.add("authData", authData.deepCopy());
        body.remove("authData");
        JsonObject created = applyFields(user, body);
        users.put(created.get("objectId").getAsString(), created);
        JsonObject reply = withSession(publicView(created), newSession(created));
        reply.addProperty("_status", 201);
        return reply;
    }

    private JsonObject logOut(String token) {
        if (token != null) sessions.remove(token);
        return new JsonObject();
    }

    private JsonObject requestPasswordReset(JsonObject body) {
        String email = body.has("email") ? body.get("email").getAsString() : "";
        if (email.isEmpty()) throw new ParseError(EMAIL_MISSING, "you must provide an email");
        JsonObject user = find("email", email.trim(), true);
        if (user == null) throw new ParseError(EMAIL_NOT_FOUND, "No user found with email " + email + ".");
        user.addProperty("_passwordResetRequestedAt", now()); // no mail is sent from here
        return new JsonObject();
    }

    /** PUT classes/_User/ID: merges the fields and answers updatedAt plus each operation's result. */
    private JsonObject update(JsonObject user, JsonObject body) {
        JsonObject changed = applyFields(user.deepCopy(), body);
        for (String key : new ArrayList<>(user.keySet())) user.remove(key);
        for (Map.Entry<String, JsonElement> e : changed.entrySet()) user.add(e.getKey(), e.getValue());
        JsonObject reply = new JsonObject();
        reply.addProperty("updatedAt", user.get("updatedAt").getAsString());
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (isOperation(e.getValue()) && user.has(e.getKey())) reply.add(e.getKey(), user.get(e.getKey()).deepCopy());
        }
        return reply;
    }

    /** Applies client fields to a copy of a record, checks it, and returns it (or throws). */
    private JsonObject applyFields(JsonObject user, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            if (key.equals("objectId") && value.equals(user.get("objectId"))) continue; // the SDK repeats it
            if (key.startsWith("_") || key.equals("customer") || key.equals("deviceIDs") || key.equals("objectId")
                    || key.equals("createdAt") || key.equals("updatedAt") || key.equals("sessionToken")) {
                throw new ParseError(OPERATION_FORBIDDEN, "Clients may not write the field " + key);
            }
            if (key.equals("password")) {
                if (!value.isJsonPrimitive() || value.getAsString().isEmpty()) {
                    throw new ParseError(PASSWORD_MISSING, "password is required");
                }
                String salt = randomString(16);
                user.addProperty("_salt", salt);
                user.addProperty("_hashedPassword", hash(salt, value.getAsString()));
            } else if (isOperation(value)) {
                applyOperation(user, key, value.getAsJsonObject());
            } else {
                user.add(key, value.deepCopy());
            }
        }
        String id = user.get("objectId").getAsString();
        JsonElement username = user.get("username");
        if (username == null || !username.isJsonPrimitive() || username.getAsString().isEmpty()) {
            throw new ParseError(USERNAME_MISSING, "bad or missing username");
        }
        JsonObject other = find("username", username.getAsString(), false);
        if (other != null && !other.get("objectId").getAsString().equals(id)) {
            throw new ParseError(USERNAME_TAKEN, "Account already exists for this username.");
        }
        if (user.has("email") && !user.get("email").isJsonNull()) {
            String email = user.get("email").getAsString();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ParseError(INVALID_EMAIL, "Email address format is invalid.");
            }
            other = find("email", email, true);
            if (other != null && !other.get("objectId").getAsString().equals(id)) {
                throw new ParseError(EMAIL_TAKEN, "Account already exists for this email address.");
            }
        }
        user.addProperty("updatedAt", now());
        return user;
    }

    private static boolean isOperation(JsonElement value) {
        return value.isJsonObject() && value.getAsJsonObject().has("__op");
    }

    private static void applyOperation(JsonObject user, String key, JsonObject op) {
        String name = op.get("__op").getAsString();
        JsonElement old = user.get(key);
        switch (name) {
            case "Delete":
                if (key.equals("username")) throw new ParseError(USERNAME_MISSING, "bad or missing username");
                user.remove(key);
                return;
            case "Increment": {
                double sum = op.get("amount").getAsDouble() + (old != null && old.isJsonPrimitive() ? old.getAsDouble() : 0);
                user.add(key, sum == Math.rint(sum) ? new JsonPrimitive((long) sum) : new JsonPrimitive(sum));
                return;
            }
            case "Add":
            case "AddUnique":
            case "Remove": {
                JsonArray list = old != null && old.isJsonArray() ? old.getAsJsonArray().deepCopy() : new JsonArray();
                for (JsonElement item : op.getAsJsonArray("objects")) {
                    if (name.equals("Remove")) {
                        while (list.remove(item)) { /* removes every copy */ }
                    } else if (name.equals("Add") || !list.contains(item)) {
                        list.add(item.deepCopy());
                    }
                }
                user.add(key, list);
                return;
            }
            default:
                throw new ParseError(INVALID_JSON, "Unsupported operation " + name);
        }
    }

    private JsonObject newUser() {
        String id;
        do {
            id = randomString(10);
        } while (users.containsKey(id));
        JsonObject user = new JsonObject();
        user.addProperty("objectId", id);
        user.addProperty("createdAt", now());
        user.addProperty("updatedAt", now());
        user.add("deviceIDs", new JsonArray());
        return user;
    }

    /** The user as clients see it: no "_" fields and no billing record. */
    private static JsonObject publicView(JsonObject user) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().equals("customer")) view.add(e.getKey(), e.getValue().deepCopy());
        }
        return view;
    }

    private static JsonObject withSession(JsonObject view, String token) {
        view.addProperty("sessionToken", token);
        return view;
    }

    private String newSession(JsonObject user) {
        String token = "r:" + randomString(32);
        sessions.put(token, user.get("objectId").getAsString());
        return token;
    }

    /** The session's user, or null without a token; an unknown token is an error (209). */
    private JsonObject sessionUser(String token) {
        if (token == null || token.isEmpty()) return null;
        String id = sessions.get(token);
        if (id == null || !users.containsKey(id)) throw new ParseError(INVALID_SESSION_TOKEN, "Invalid session token");
        return users.get(id);
    }

    private JsonObject requireUser(String token) {
        JsonObject user = sessionUser(token);
        if (user == null) throw new ParseError(SESSION_MISSING, "This request needs a logged-in user.");
        return user;
    }

    /** A user may read and write only their own record; others look like a missing object. */
    private JsonObject ownUser(String id, String token) {
        JsonObject me = sessionUser(token);
        if (me == null || !me.get("objectId").getAsString().equals(id)) {
            throw new ParseError(OBJECT_NOT_FOUND, "Object not found.");
        }
        return me;
    }

    private JsonObject find(String key, String value, boolean ignoreCase) {
        if (value == null) return null;
        for (JsonObject user : users.values()) {
            JsonElement field = user.get(key);
            if (field == null || !field.isJsonPrimitive()) continue;
            String s = field.getAsString();
            if (ignoreCase ? s.equalsIgnoreCase(value) : s.equals(value)) return user;
        }
        return null;
    }

    // ---------------------------------------------------------------------------- Cloud functions

    private JsonElement callFunction(String name, JsonObject params, String token) {
        if (name.equals("getPlans")) {
            return new JsonPrimitive("{\"pb\":{\"amount\":" + PB_CENTS + ",\"id\":\"pb\"},"
                    + "\"npm\":{\"amount\":" + NPM_CENTS + ",\"id\":\"npm\"}}");
        }
        JsonObject user = requireUser(token);
        JsonObject customer = user.get("customer") instanceof JsonObject ? user.getAsJsonObject("customer") : null;
        switch (name) {
            case "getCustomerInfo":
                return new JsonPrimitive(customerInfo(customer).toString());
            case "registerDeviceID":
                return new JsonPrimitive(registerDevice(user, customer, params).toString());
            case "setSubscription": {
                JsonElement subscribed = params.get("subscribed");
                if (subscribed == null || !subscribed.isJsonPrimitive()) throw scriptError("subscribed is required");
                if (customer == null) throw scriptError("User is not a customer");
                customer.addProperty("isSubscribed", subscribed.getAsBoolean());
                if (subscribed.getAsBoolean() && params.has("plan")) customer.add("plan", params.get("plan"));
                return new JsonPrimitive(customerInfo(customer).toString());
            }
            case "subscribeNewCustomer":
            case "updateCustomer":
                if (!params.has("tokenId")) throw scriptError("tokenId is required");
                if (customer == null) {
                    throw scriptError("Payment refused: the card was not charged and the user is not a customer");
                }
                if (name.equals("subscribeNewCustomer")) {
                    customer.addProperty("isSubscribed", true);
                    if (params.has("plan")) customer.add("plan", params.get("plan"));
                    if (params.has("coupon")) customer.add("coupon", params.get("coupon"));
                }
                return new JsonPrimitive(customerInfo(customer).toString());
            default:
                throw scriptError("Invalid function: \"" + name + "\"");
        }
    }

    /** The billing record as the app's Customer JSON; "unpaid" when there is none. */
    private static JsonObject customerInfo(JsonObject customer) {
        if (customer != null) return customer.deepCopy();
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("isCustomer", false);
        unpaid.addProperty("isActive", false);
        unpaid.addProperty("isSubscribed", false);
        unpaid.addProperty("unconsumedScans", 0);
        return unpaid;
    }

    /**
     * Adds the device to the user's deviceIDs. Free scans are a billing grant, which this server
     * never makes: freeScans and scansPerMonth are those test code wrote in the billing record, else
     * 0; price is the monthly price in dollars of the plan matching the user's mode
     * (settings.pb_user_is_not_pro_merchant_key).
     */
    private JsonObject registerDevice(JsonObject user, JsonObject customer, JsonObject params) {
        JsonElement device = params.get("deviceID");
        if (device == null || !device.isJsonPrimitive() || device.getAsString().isEmpty()) {
            throw scriptError("deviceID is required");
        }
        JsonArray ids = user.get("deviceIDs") instanceof JsonArray ? user.getAsJsonArray("deviceIDs") : new JsonArray();
        if (!ids.contains(device)) ids.add(device.deepCopy());
        user.add("deviceIDs", ids);
        user.addProperty("updatedAt", now());
        JsonObject settings = user.get("settings") instanceof JsonObject ? user.getAsJsonObject("settings") : new JsonObject();
        JsonElement notPro = settings.get("pb_user_is_not_pro_merchant_key");
        boolean nonPro = notPro != null && notPro.isJsonPrimitive() && notPro.getAsJsonPrimitive().isBoolean()
                && notPro.getAsBoolean();
        JsonObject reply = new JsonObject();
        for (String grant : new String[]{"freeScans", "scansPerMonth"}) {
            JsonElement n = customer == null ? null : customer.get(grant);
            reply.addProperty(grant, n != null && n.isJsonPrimitive() ? n.getAsInt() : 0);
        }
        reply.addProperty("price", (nonPro ? NPM_CENTS : PB_CENTS) / 100.0);
        return reply;
    }

    private static ParseError scriptError(String message) {
        return new ParseError(SCRIPT_FAILED, message);
    }

    // ------------------------------------------------------------------------------------ helpers

    private static String now() {
        return DATE.format(Instant.now());
    }

    private String randomString(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder s = new StringBuilder(length);
        for (int i = 0; i < length; i++) s.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return s.toString();
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sha.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
