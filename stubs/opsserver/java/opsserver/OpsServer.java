/*
 * Stand-in for the ops server behind ServerAPI: an HTTP server on 127.0.0.1 that loads accounts,
 * zones, stations, scooters, users (with their transactions and trips), BYOB trips and ops comments
 * from stubs/opsserver/seed.json (read relative to the working directory), answers every ServerAPI
 * call from that state and changes it as the calls ask. It commands no scooter: the relay, buzzer
 * and GPS calls only change the stored scooter ("locked", "buzzCount", "gpsStatus" keys).
 *
 * Rules it keeps:
 * - authLogin (POST {"id","pw"}) answers {token, accountType} with a fresh token, 401 otherwise.
 *   Every call but authLogin and getOpsCommon needs "Authorization: Bearer <token>", else 403.
 * - Calls typed Observable<Status> (relay, buzzer, station, status, GPS, forceTripCompleted) always
 *   answer 200, with {"status":"OK"} or, when refused, {"status":"FAIL"}: the app reads that body.
 *   updateScooterStatus is refused for an unknown scooter, a "to" outside STATUSES, or a "from"
 *   that is neither "fix" (what the app sends) nor the scooter's current status.
 * - Other calls use HTTP codes: 404 for an unknown id, 400 for a bad value or a refused BYOB trip.
 * - A station's scooterAvail counts its scooters with status Available, scooterBatteryLow those
 *   with status BatteryLow. Zone fields of a station come from the zones' stationsAccess maps.
 * - A user trip with status ONGOING is the one forceTripCompleted ends; it leaves the scooter
 *   locked and Available at that station. processRefund adds a paymentType 2 transaction while the
 *   refunds of a payment stay within its amount. BYOB trips belong to the account that started
 *   them (one running per account and per scooter; start unlocks, end locks the scooter at the
 *   station); a running one has endTime 0; getCurrentByobTrip gives it, else the latest one.
 */
package opsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The constructor reads the seed, indexes each list by its id key into the live maps, moves each
 * user's transactions and trips into maps of their own, and fills the gets and posts route tables
 * before the HTTP server starts. Each request goes through handle, which is synchronized on the
 * server, as are issueToken and allStations, so route lambdas never run at the same time as each
 * other or as those two. answer picks a route by method and path, checks the token, decodes the
 * query and hands a Call to the route. Routes signal any non-200 answer by throwing Refusal, which
 * handle turns into a {"status": message} body.
 */
public class OpsServer {
    /**
     * Relative path, so the constructor only finds the seed when the process runs from the
     * directory that holds stubs; otherwise Files.readString throws an IOException.
     */
    public static final String SEED = "stubs/opsserver/seed.json";
    /** The statuses updateScooterStatus accepts as "to". */
    public static final Set<String> STATUSES = Set.of("Available", "InUse", "Maintenance", "Charging",
            "Redistribute", "Ops_PickUp", "Ops_DropOff", "Repair_Start", "Repair_End", "BatteryLow");

    private final HttpServer http;
    /**
     * Insertion-ordered, so getAllZones, getAllStations and getAllScooters answer in seed order.
     */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>(), zones = new LinkedHashMap<>(),
            stations = new LinkedHashMap<>(), scooters = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    private final Map<String, JsonArray> transactions = new HashMap<>(), trips = new HashMap<>(),
            comments = new HashMap<>();
    /**
     * Nothing removes a token, so each login adds one and earlier tokens of the same account keep
     * working until the server stops.
     */
    private final Map<String, String> tokens = new HashMap<>();
    private final JsonArray byobTrips;
    private final JsonObject opsCommon;
    /**
     * Keys are paths without the leading slash; answer checks whether a path is in either table to
     * tell 405 from 404.
     */
    private final Map<String, Function<Call, JsonElement>> gets = new HashMap<>(), posts = new HashMap<>();
    /**
     * Numbers refund ids RF1, RF2 and so on; one counter for all users, starting at zero each run.
     */
    private int refunds;

    /** One request: its query, its body and the account its token belongs to. */
    private record Call(Map<String, String> query, String body, String account) {
        /**
         * A missing parameter becomes 400 "MISSING name" here, so routes never see null.
         */
        String q(String name) {
            String value = query.get(name);
            if (value == null) throw new Refusal(400, "MISSING " + name);
            return value;
        }

        /**
         * A non-numeric value throws NumberFormatException, which handle answers with 400
         * BAD_REQUEST.
         */
        int n(String name) {
            return Integer.parseInt(q(name));
        }

        /**
         * A body that is not a JSON object ends in a parse or cast exception that handle answers
         * with 400.
         */
        JsonObject json() {
            return parse(body).getAsJsonObject();
        }
    }

    /** An answer other than 200, with {"status": message}. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            // Stack trace and suppression are off: a Refusal is an ordinary answer, not an error
            // to trace.
            super(message, null, false, false);
            this.code = code;
        }
    }

    /**
     * The server is already serving when this returns; port 0 binds a free port, which url() then
     * reports.
     */
    public static OpsServer start(int port) throws IOException {
        return new OpsServer(port);
    }

    public static void main(String[] args) throws IOException {
        // Without an argument the port is 8080; a non-numeric argument throws
        // NumberFormatException.
        OpsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Ops server stand-in at " + server.url());
    }

    private OpsServer(int port) throws IOException {
        // Parsing comes first, so a missing or malformed seed aborts construction before any
        // socket is bound.
        JsonObject seed = parse(Files.readString(Paths.get(SEED))).getAsJsonObject();
        opsCommon = seed.getAsJsonObject("opsCommon");
        byobTrips = seed.getAsJsonArray("byobTrips");
        // A repeated id keeps the last object; an entry lacking its id key throws Refusal out of
        // the constructor.
        index(seed, "accounts", "id", accounts);
        index(seed, "zones", "zoneId", zones);
        index(seed, "stations", "stationId", stations);
        index(seed, "scooters", "scooterId", scooters);
        index(seed, "users", "userId", users);
        users.forEach((id, user) -> {
            // Removing the arrays keeps them out of getUser answers; the maps hold the same
            // arrays, so later changes go straight into them.
            transactions.put(id, user.has("transactions") ? (JsonArray) user.remove("transactions") : new JsonArray());
            trips.put(id, user.has("trips") ? (JsonArray) user.remove("trips") : new JsonArray());
        });
        // Comments are grouped per scooter, in seed order; the seed must contain opsComments.
        for (JsonElement c : seed.getAsJsonArray("opsComments")) {
            comments.computeIfAbsent(str(c, "scooterId"), k -> new JsonArray()).add(c);
        }
        // Tables are filled before start, so no request can meet an empty table.
        routes();
        // Bound to the loopback address only; backlog 0 leaves the queue length to the system.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context takes every path; answer does the routing.
        http.createContext("/", this::handle);
        http.start();
    }

    private static void index(JsonObject seed, String list, String key, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(list)) into.put(str(e, key), e.getAsJsonObject());
    }

    public String url() {
        // Reads the bound port, so it is correct after starting with port 0.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        // Delay 0 stops at once, without waiting for exchanges still open.
        http.stop(0);
    }

    /* Live state, keyed by id, for tests to read once the app's call has been answered. */
    public Map<String, JsonObject> accounts() { return accounts; }
    public Map<String, JsonObject> zones() { return zones; }
    public Map<String, JsonObject> stations() { return stations; }
    public Map<String, JsonObject> scooters() { return scooters; }
    public Map<String, JsonObject> users() { return users; }
    /** By user id. */
    public Map<String, JsonArray> transactions() { return transactions; }
    /** By user id. */
    public Map<String, JsonArray> trips() { return trips; }
    /** By scooter id. */
    public Map<String, JsonArray> comments() { return comments; }
    /**
     * The seed's own array; new BYOB trip ids count on from its size.
     */
    public JsonArray byobTrips() { return byobTrips; }
    /** What getOpsCommon answers (androidVersionCode, iosBuild). */
    public JsonObject opsCommon() { return opsCommon; }
    /** Live token -> account id. */
    public Map<String, String> tokens() { return tokens; }

    /** Logs the account in as authLogin does and returns its fresh token. */
    public synchronized String issueToken(String accountId) {
        // Each call adds a new token and leaves older ones in place.
        String token = UUID.randomUUID().toString();
        tokens.put(token, accountId);
        return token;
    }

    /** Stations as getAllStations answers them, with the counts computed from their scooters. */
    public synchronized JsonArray allStations() {
        JsonArray out = new JsonArray();
        for (JsonObject station : stations.values()) {
            // The counts go into a copy, never into the stored station, and are recomputed on
            // every call.
            JsonObject copy = station.deepCopy();
            int avail = 0, low = 0;
            // Example: a station with scooters Available, BatteryLow and InUse gets scooterAvail 1
            // and scooterBatteryLow 1; a scooter there without a status makes str answer 400.
            for (JsonObject s : scootersWhere("stationId", str(station, "stationId"))) {
                if (str(s, "status").equals("Available")) avail++;
                if (str(s, "status").equals("BatteryLow")) low++;
            }
            copy.addProperty("scooterAvail", avail);
            copy.addProperty("scooterBatteryLow", low);
            out.add(copy);
        }
        return out;
    }

    /**
     * Synchronized, so one request is handled at a time and routes change the maps without further
     * locking.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            out = answer(ex);
        } catch (Refusal r) {
            code = r.code;
            out = status(r.getMessage());
        } catch (NumberFormatException | JsonParseException | IllegalStateException | ClassCastException e) {
            code = 400;
            out = status("BAD_REQUEST");
        } catch (RuntimeException e) {
            code = 500;
            out = status("SERVER_ERROR " + e);
        }
        // Encoding before sendResponseHeaders lets the exact Content-Length be sent.
        byte[] bytes = out.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement answer(HttpExchange ex) throws IOException {
        // Dropping the leading slash matches the table keys; the query is not part of getPath.
        String path = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        // A method other than GET or POST looks in an empty map; PUT /getUser then gets 405,
        // because gets holds that path.
        Function<Call, JsonElement> route = (method.equals("POST") ? posts : method.equals("GET") ? gets : Map.<String,
                Function<Call, JsonElement>>of()).get(path);
        if (route == null) {
            // Checked before the token, so an unknown path or wrong method is answered without
            // authentication.
            if (gets.containsKey(path) || posts.containsKey(path)) throw new Refusal(405, "METHOD_NOT_ALLOWED");
            throw new Refusal(404, "NOT_FOUND");
        }
        String account = null;
        if (!path.equals("authLogin") && !path.equals("getOpsCommon")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // substring(7) drops the "Bearer " prefix; an unknown token maps to null and gets 403.
            account = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            if (account == null) throw new Refusal(403, "FORBIDDEN");
        }
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            // A key without '=' maps to ""; a repeated key keeps its last value; URLDecoder turns
            // '+' into a space.
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return route.apply(new Call(query, new String(ex.getRequestBody().readAllBytes(), UTF_8), account));
    }

    private void routes() {
        posts.put("authLogin", c -> {
            JsonObject body = c.json(), account = accounts.get(str(body, "id"));
            // A missing id or pw gives 400 through str, not 401; only an unknown account or wrong
            // password gives 401.
            if (account == null || !str(account, "password").equals(str(body, "pw"))) {
                throw new Refusal(401, "UNAUTHORIZED");
            }
            JsonObject out = new JsonObject();
            out.addProperty("token", issueToken(str(account, "id")));
            out.addProperty("accountType", str(account, "accountType"));
            return out;
        });
        gets.put("getOpsCommon", c -> opsCommon);
        // Only confirms the token: answer has already refused a bad one with 403.
        gets.put("getSession", c -> status("OK"));

        gets.put("getAllZones", c -> array(zones.values()));
        gets.put("getAllStations", c -> allStations());
        gets.put("getAllScooters", c -> array(scooters.values()));
        // An unknown station id gives 404 through found.
        gets.put("getScootersInStation", c -> array(scootersWhere("stationId", str(found(stations, c.q("id")), "stationId"))));
        gets.put("getScootersByStatus", c -> array(scootersWhere("status", c.q("status"))));
        gets.put("getScooter", c -> found(scooters, c.q("scooterId")));
        // get rather than found: an unknown scooter gives 200 with FAIL through command.
        gets.put("OnGPSRelay", c -> command(scooters.get(c.q("scooterId")), s -> s.addProperty("locked", false)));
        gets.put("OffGPSRelay", c -> command(scooters.get(c.q("scooterId")), s -> s.addProperty("locked", true)));
        gets.put("buzzerOn", c -> command(scooters.get(c.q("scooterId")),
                s -> s.addProperty("buzzCount", s.get("buzzCount").getAsInt() + 1)));
        gets.put("setScooterStationId", c -> {
            JsonObject station = stations.get(c.q("stationId"));
            // An unknown station passes null, so command answers FAIL; false keeps the scooter's
            // coordinates and changes only its station fields.
            return command(station == null ? null : scooters.get(c.q("scooterId")), s -> placeAt(s, station, false));
        });
        gets.put("updateScooterStatus", c -> {
            JsonObject s = scooters.get(c.q("scooterId"));
            String from = c.q("from"), to = c.q("to");
            // Example: scooter InUse, from=Available, to=Maintenance is refused; from=fix sets
            // Maintenance; to=Broken is always refused.
            boolean allowed = s != null && STATUSES.contains(to)
                    && (from.equals("fix") || from.equals(str(s, "status")));
            return command(allowed ? s : null, x -> x.addProperty("status", to));
        });
        // Scooters without IMEI are skipped; when several share it, the first in seed order
        // changes.
        gets.put("setGPSStatus", c -> command(scootersWhere("IMEI", c.q("IMEI")).stream().findFirst().orElse(null),
                s -> s.addProperty("gpsStatus", c.q("status"))));

        gets.put("getUser", c -> user(c));
        gets.put("getUserTransactions", c -> transactions.get(str(user(c), "userId")));
        gets.put("setUserDeposit", c -> setUser(c, "deposit", "amount"));
        gets.put("setUserCredits", c -> setUser(c, "credits", "amount"));
        gets.put("setUserContact", c -> setUser(c, "contact", "contact"));
        gets.put("setUserStatusCode", c -> setUser(c, "statusCode", "statusCode"));
        gets.put("toggleUserAuthenticate", c -> {
            JsonObject u = user(c);
            u.addProperty("authenticated", !u.get("authenticated").getAsBoolean());
            return status("OK");
        });
        gets.put("processRefund", c -> refund(c));
        gets.put("getUserTrips", c -> {
            // type defaults to ALL and matches case-insensitively, so type=ongoing matches
            // ONGOING.
            String type = c.query().getOrDefault("type", "ALL");
            JsonArray out = new JsonArray();
            for (JsonElement t : trips.get(str(user(c), "userId"))) {
                if (type.equalsIgnoreCase("ALL") || type.equalsIgnoreCase(str(t, "status"))) out.add(t);
            }
            return out;
        });
        gets.put("setUserSpecificTrip", c -> {
            JsonObject trip = find(trips.get(str(user(c), "userId")), "id", c.q("tripId"));
            String to = c.q("status");
            if (trip == null) throw new Refusal(404, "NOT_FOUND");
            // Any current trip status may change, but only to COMPLETED or CANCELLED; an unknown
            // trip gets 404 before the status is checked.
            if (!to.equals("COMPLETED") && !to.equals("CANCELLED")) throw new Refusal(400, "BAD_STATUS");
            trip.addProperty("totalFare", c.n("totalFare"));
            trip.addProperty("totalDuration", c.n("totalDuration"));
            trip.addProperty("status", to);
            return status("OK");
        });
        gets.put("forceTripCompleted", c -> {
            JsonArray list = trips.get(c.q("userId"));
            JsonObject station = stations.get(c.q("stationId"));
            // An unknown user or station gives 200 with FAIL, not 404; the first ONGOING trip in
            // list order is ended.
            JsonObject trip = list == null || station == null ? null : find(list, "status", "ONGOING");
            if (trip == null) return status("FAIL");
            trip.addProperty("status", "COMPLETED");
            trip.addProperty("totalFare", c.n("totalFare"));
            trip.addProperty("totalDuration", c.n("totalDuration"));
            trip.addProperty("dropOffStationId", str(station, "stationId"));
            JsonObject at = new JsonObject();
            at.addProperty("latitude", station.get("lat").getAsDouble());
            at.addProperty("longitude", station.get("lng").getAsDouble());
            // The station's coordinates go into the trip's existing dropOff object as
            // stationLocation.
            trip.getAsJsonObject("dropOff").add("stationLocation", at);
            JsonObject s = scooters.get(str(trip, "scooterId"));
            // A trip whose scooter is not on record is still completed; only the scooter update is
            // skipped.
            if (s != null) {
                placeAt(s, station, true);
                s.addProperty("status", "Available");
                s.addProperty("locked", true);
            }
            return status("OK");
        });

        gets.put("getOpsCommentForScooter", c ->
                comments.getOrDefault(str(found(scooters, c.q("scooterId")), "scooterId"), new JsonArray()));
        posts.put("postOpsCommentForScooter", c -> {
            JsonObject body = c.json();
            String scooterId = str(found(scooters, str(body, "scooterId")), "scooterId");
            // The scooter is checked first, so an unknown scooter gets 404 even with no comment.
            if (body.get("comment") == null || str(body, "comment").isEmpty()) throw new Refusal(400, "NO_COMMENT");
            JsonObject comment = new JsonObject();
            comment.addProperty("scooterId", scooterId);
            comment.addProperty("comment", str(body, "comment"));
            comment.addProperty("commentTime", now());
            // The operator is the token's account, never a value from the body.
            comment.addProperty("operatorId", c.account());
            comments.computeIfAbsent(scooterId, k -> new JsonArray()).add(comment);
            return status("OK");
        });

        gets.put("getAllByobTrip", c -> array(byobOf(c.account())));
        gets.put("getCurrentByobTrip", c -> {
            JsonObject current = null;
            for (JsonObject t : byobOf(c.account())) {
                // A running trip replaces any finished one, and only another running trip replaces
                // it; among finished trips the latest startTime wins, ties going to the later one.
                // Example: finished trips starting 100 and 200 and a running one starting 50 give
                // the running one.
                if (current == null || running(t) || !running(current)
                        && t.get("startTime").getAsInt() >= current.get("startTime").getAsInt()) current = t;
            }
            if (current == null) throw new Refusal(404, "NO_BYOB_TRIP");
            return current;
        });
        gets.put("byobOnGPSRelay", c -> {
            JsonObject s = scooters.get(c.q("scooterId"));
            if (s == null) throw new Refusal(400, "UNKNOWN_SCOOTER");
            // Refused while any running trip has this account or this scooter: account A riding S1
            // cannot start S2, and account B cannot start S1.
            for (JsonElement t : byobTrips) {
                if (running(t.getAsJsonObject()) && (str(t, "accountId").equals(c.account())
                        || str(t, "scooterId").equals(str(s, "scooterId")))) throw new Refusal(400, "TRIP_RUNNING");
            }
            JsonObject trip = new JsonObject();
            // Ids count on from the list size: with 7 trips the next is B0008.
            trip.addProperty("id", String.format("B%04d", byobTrips.size() + 1));
            trip.addProperty("accountId", c.account());
            trip.addProperty("scooterId", str(s, "scooterId"));
            // The scooter must have stationId and battery; pStationId records where it stood at
            // the start.
            trip.addProperty("pStationId", str(s, "stationId"));
            trip.addProperty("dStationId", "");
            trip.addProperty("aScooterBatt", s.get("battery").getAsDouble());
            trip.addProperty("bScooterBatt", 0.0);
            trip.addProperty("startTime", now());
            trip.addProperty("endTime", 0);
            trip.addProperty("duration", 0);
            byobTrips.add(trip);
            s.addProperty("locked", false);
            return trip;
        });
        gets.put("byobOffGPSRelay", c -> {
            JsonObject station = stations.get(c.q("stationId"));
            JsonObject trip = byobOf(c.account()).stream()
                    .filter(t -> running(t) && str(t, "scooterId").equals(c.q("scooterId"))).findFirst().orElse(null);
            if (trip == null || station == null) throw new Refusal(400, "NO_TRIP_TO_END");
            JsonObject s = scooters.get(str(trip, "scooterId"));
            int end = now();
            trip.addProperty("dStationId", str(station, "stationId"));
            trip.addProperty("endTime", end);
            // In seconds, as now() gives: start 1000 and end 1600 make 600.
            trip.addProperty("duration", end - trip.get("startTime").getAsInt());
            trip.addProperty("bScooterBatt", s.get("battery").getAsDouble());
            placeAt(s, station, true);
            s.addProperty("locked", true);
            return trip;
        });
    }

    private JsonObject user(Call c) {
        return found(users, c.q("userId"));
    }

    /**
     * param names the query value, key the user field; the value must parse as an int.
     */
    private JsonElement setUser(Call c, String key, String param) {
        JsonObject u = user(c);
        u.addProperty(key, c.n(param));
        return status("OK");
    }

    /** Adds a refund (paymentType 2, "refundOf" the paid one) while refunds stay within the payment. */
    private JsonElement refund(Call c) {
        JsonArray list = transactions.get(str(user(c), "userId"));
        JsonObject paid = find(list, "transactionId", c.q("transactionId"));
        if (paid == null) throw new Refusal(404, "NOT_FOUND");
        // Example: a payment of 1000 with refunds of 300 and 500 accepts 200 more but refuses 201.
        int amount = c.n("amount"), refunded = 0;
        for (JsonElement t : list) {
            if (t.getAsJsonObject().has("refundOf") && str(t, "refundOf").equals(str(paid, "transactionId"))) {
                refunded += t.getAsJsonObject().get("paymentAmount").getAsInt();
            }
        }
        // A refund of a refund (paymentType 2) and any amount of zero or less are refused too.
        if (paid.get("paymentType").getAsInt() == 2 || amount <= 0
                || refunded + amount > paid.get("paymentAmount").getAsInt()) throw new Refusal(400, "BAD_AMOUNT");
        // Copying keeps the payment's other fields; only id, amount, time, type and refundOf are
        // overwritten.
        JsonObject refund = paid.deepCopy();
        refund.addProperty("transactionId", "RF" + (++refunds));
        refund.addProperty("paymentAmount", amount);
        refund.addProperty("paymentTime", now());
        refund.addProperty("paymentType", 2);
        refund.addProperty("refundOf", str(paid, "transactionId"));
        list.add(refund);
        return status("OK");
    }

    /**
     * With moveThere false only the station id and name change; true also copies the station's lat
     * and lng.
     */
    private static void placeAt(JsonObject scooter, JsonObject station, boolean moveThere) {
        scooter.addProperty("stationId", str(station, "stationId"));
        scooter.addProperty("stationName", str(station, "stationName"));
        if (moveThere) {
            scooter.add("lat", station.get("lat"));
            scooter.add("lng", station.get("lng"));
        }
    }

    /**
     * Null means refused; both outcomes answer 200, differing only in the status body.
     */
    private static JsonElement command(JsonObject scooter, Consumer<JsonObject> change) {
        if (scooter == null) return status("FAIL");
        change.accept(scooter);
        return status("OK");
    }

    private List<JsonObject> scootersWhere(String key, String value) {
        // Scooters lacking the key are skipped rather than making str throw.
        return scooters.values().stream().filter(s -> s.has(key) && str(s, key).equals(value)).toList();
    }

    private List<JsonObject> byobOf(String account) {
        List<JsonObject> out = new ArrayList<>();
        // Every BYOB trip must carry accountId, else str answers 400.
        for (JsonElement t : byobTrips) if (str(t, "accountId").equals(account)) out.add(t.getAsJsonObject());
        return out;
    }

    private static boolean running(JsonObject trip) {
        // endTime 0 marks a trip still running.
        return trip.get("endTime").getAsInt() == 0;
    }

    private static JsonObject found(Map<String, JsonObject> map, String id) {
        JsonObject o = map.get(id);
        // Unlike find, which returns null and leaves the answer to its caller, this refuses with
        // 404 at once.
        if (o == null) throw new Refusal(404, "NOT_FOUND");
        return o;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        // An element lacking the key makes str answer 400 before any later element is checked.
        for (JsonElement e : list) if (str(e, key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray array(Iterable<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** Gson 2.8.5 (the test class path's) has no static JsonParser.parseString. */
    @SuppressWarnings("deprecation")
    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        // A JSON null counts as missing; a number comes back as its text, so 12 gives "12".
        if (v == null || v.isJsonNull()) throw new Refusal(400, "MISSING " + key);
        return v.getAsString();
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static int now() {
        // Seconds, not milliseconds: startTime, endTime, paymentTime and commentTime are all in
        // seconds.
        return (int) (System.currentTimeMillis() / 1000);
    }
}
