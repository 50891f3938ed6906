/*
 * Stand-in for the app's own REST backend (the host ServiceManager.BASE_URL names), for tests
 * and local runs only: a small JSON server on loopback that does the real work over data kept in
 * stubs/data. Contract: the callers of service/ApiService.kt.
 * - OTP: request_otp makes a random 6-digit code per reference id and prints
 *   "OTP <phone_number> <reference_id> <code>"; verify_otp checks it and returns the custom token
 *   "stub-custom-token.<uid>" for the Firebase stand-in.
 * - User-specific calls identify the caller from "Authorization: stub-id-token.<uid>"; without a
 *   valid token they answer HTTP 401 with status "error" (never 403: the app's
 *   TokenExpiredInterceptor would try a refresh). Business errors are HTTP 200, status "error".
 * - Radio/TV stream URLs point back at this server (/stream/<id>.mp3).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves the backend's JSON API under /tab2read/v2/ plus /stream, /files, /share/book and
 * /user_info, holding OTPs, push tokens, notification read marks, comments, ratings and channels
 * in memory after seeding them once from JSON files in the data directory, before the server
 * starts. handle passes each request to route and turns any thrown exception into a 500 JSON
 * error; every reply goes through json or the Http helpers, which close the exchange. The maps
 * that handlers change are read and written under the instance lock. The DODP entries and the main
 * DodpServer arrive later through setLibraries into volatile fields, so until then dodp_list is
 * empty and the shelf and read counts in user_info are zero. Books, file paths and display names
 * come from Library and Users.
 */
final class RestBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter COMMENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(7);
    private static final long OTP_LIFETIME_MS = 5 * 60 * 1000;
    private static final int OTP_MAX_TRIES = 5;

    private final Library library;
    private final Users users;
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    final String url;
    /** Set by StandIns once the DODP servers run: the entries of dodp_list. */
    private volatile List<JsonObject> libraries = List.of();
    /** Counts of favourites and books read, from the main DODP stand-in. */
    private volatile DodpServer mainDodp;

    // --- state (guarded by this) ---
    private record Otp(String phone, String code, long created, int[] tries) {}
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtpByPhone = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<String, Set<String>> readNotifications = new HashMap<>();

    private static final class Comment {
        int id; String bookId; String uid; String displayName; String text; String createdAt;
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> flags = new LinkedHashSet<>();
    }
    private final Map<String, List<Comment>> comments = new HashMap<>();
    private int nextCommentId = 1;
    /** book id -> uid -> {content, narrator} (0 = not rated). */
    private final Map<String, Map<String, int[]>> ratings = new HashMap<>();
    private final Map<String, List<JsonObject>> channels = new LinkedHashMap<>();

    RestBackend(Path dataDir, Library library, Users users, int port) throws IOException {
        this.dataDir = dataDir;
        this.library = library;
        this.users = users;
        loadSeeds();
        server = Http.server(port);
        url = Http.baseUrl(server);
        server.createContext("/", this::handle);
        server.start();
    }

    void stop() { Http.stop(server); }

    void setLibraries(List<JsonObject> entries, DodpServer main) {
        libraries = entries;
        mainDodp = main;
    }

    synchronized String lastOtp(String phone) { return lastOtpByPhone.get(phone); }

    // ------------------------------------------------------------------ seeds

    private JsonElement seed(String name) throws IOException {
        Path p = dataDir.resolve(name);
        return Files.exists(p) ? JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)) : null;
    }

    private void loadSeeds() throws IOException {
        JsonElement n = seed("notifications.json");
        if (n != null) for (JsonElement e : n.getAsJsonArray()) notifications.add(e.getAsJsonObject());

        JsonElement c = seed("comments.json");
        if (c != null) for (Map.Entry<String, JsonElement> book : c.getAsJsonObject().entrySet()) {
            for (JsonElement e : book.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Comment cm = new Comment();
                cm.id = nextCommentId++;
                cm.bookId = book.getKey();
                cm.uid = str(o, "uid");
                cm.displayName = o.has("display_name") ? str(o, "display_name") : users.get(cm.uid).name;
                cm.text = str(o, "user_comment");
                cm.createdAt = str(o, "created_at");
                if (o.has("likes")) o.getAsJsonArray("likes").forEach(x -> cm.likes.add(x.getAsString()));
                if (o.has("flags")) o.getAsJsonArray("flags").forEach(x -> cm.flags.add(x.getAsString()));
                comments.computeIfAbsent(cm.bookId, k -> new ArrayList<>()).add(cm);
            }
        }

        JsonElement r = seed("ratings.json");
        if (r != null) for (Map.Entry<String, JsonElement> book : r.getAsJsonObject().entrySet()) {
            for (Map.Entry<String, JsonElement> u : book.getValue().getAsJsonObject().entrySet()) {
                JsonObject s = u.getValue().getAsJsonObject();
                int content = s.has("content") ? s.get("content").getAsInt() : 0;
                int narrator = s.has("narrator") ? s.get("narrator").getAsInt() : 0;
                ratings.computeIfAbsent(book.getKey(), k -> new LinkedHashMap<>()).put(u.getKey(), new int[]{content, narrator});
            }
        }

        JsonElement ch = seed("channels.json");
        if (ch != null) for (String kind : List.of("radio", "tv")) {
            List<JsonObject> list = new ArrayList<>();
            JsonArray arr = ch.getAsJsonObject().getAsJsonArray(kind);
            if (arr != null) arr.forEach(x -> list.add(x.getAsJsonObject()));
            channels.put(kind, list);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, base("error", "Internal error: " + e));
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String v2 = "/tab2read/v2/";
        if (path.startsWith("/stream/") && isGet(method)) { stream(ex, path.substring(8)); return; }
        if (path.startsWith("/files/") && isGet(method)) { library.serveFile(ex, path.substring(7)); return; }
        if (path.equals("/share/book") && isGet(method)) { sharePage(ex); return; }
        if (path.equals("/user_info") && isGet(method)) { userInfo(ex); return; }
        if (!path.startsWith(v2)) { json(ex, 404, base("error", "Not found: " + path)); return; }
        String p = path.substring(v2.length());
        String[] seg = p.split("/");
        switch (method + " " + seg[0]) {
            case "POST auth" -> {
                if (p.equals("auth/request_otp")) { requestOtp(ex); return; }
                if (p.equals("auth/verify_otp")) { verifyOtp(ex); return; }
            }
            case "POST notification" -> {
                if (p.equals("notification/update_token")) { updateToken(ex); return; }
                if (p.equals("notification/list_message")) { listNotifications(ex); return; }
                if (p.equals("notification/set_read_message")) { setRead(ex); return; }
            }
            case "POST create_deeplink" -> { createDeepLink(ex); return; }
            case "GET dodp_list" -> { json(ex, 200, GSON.toJsonTree(libraries)); return; }
            case "GET live" -> {
                if (seg.length == 2 && channels.containsKey(seg[1])) { listChannels(ex, seg[1]); return; }
            }
            case "GET braille" -> { if (seg.length == 2) { brailleList(ex, Http.dec(seg[1])); return; } }
            case "GET rating" -> { if (seg.length == 2) { getRating(ex, Http.dec(seg[1])); return; } }
            case "POST rating" -> { if (seg.length == 3) { updateRating(ex, seg[1], Http.dec(seg[2])); return; } }
            case "GET social", "POST social", "DELETE social" -> {
                if (seg.length == 4 && seg[1].equals("comment") && (seg[2].equals("like") || seg[2].equals("flag"))) {
                    likeOrFlag(ex, seg[2], method.equals("POST"), seg[3]); return;
                }
                if (seg.length == 3 && seg[1].equals("comment")) { comments(ex, method, Http.dec(seg[2])); return; }
            }
            default -> { }
        }
        json(ex, 404, base("error", "Not found: " + method + " " + path));
    }

    private static boolean isGet(String method) { return method.equals("GET") || method.equals("HEAD"); }

    // ------------------------------------------------------------------ helpers

    private JsonObject base(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("return_code", status.equals("success") ? "20000" : "40000");
        o.addProperty("return_message", message);
        o.addProperty("request_id", UUID.randomUUID().toString());
        return o;
    }

    private JsonObject ok() { return base("success", "success"); }

    private void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        Http.sendText(ex, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        String text = Http.readBody(ex).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The caller's uid, or null after answering 401. */
    private String caller(HttpExchange ex) throws IOException {
        String uid = Http.uidFromToken(ex.getRequestHeaders().getFirst("Authorization"));
        if (uid == null) json(ex, 401, base("error", "Missing or invalid Authorization token"));
        return uid;
    }

    private static String now() { return OffsetDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS).format(COMMENT_TIME); }

    // ------------------------------------------------------------------ auth

    private void requestOtp(HttpExchange ex) throws IOException {
        JsonObject in = body(ex);
        String phone = str(in, "phone_number");
        if (phone == null || !phone.matches("0[0-9]{9}")) {
            json(ex, 200, base("error", "Invalid phone number: use 10 digits starting with 0"));
            return;
        }
        String ref = String.format("REF%08X", random.nextInt());
        String code = String.format("%06d", random.nextInt(1_000_000));
        synchronized (this) {
            otps.put(ref, new Otp(phone, code, System.currentTimeMillis(), new int[1]));
            lastOtpByPhone.put(phone, code);
        }
        System.out.println("OTP " + phone + " " + ref + " " + code);
        System.out.flush();
        JsonObject out = ok();
        out.addProperty("reference_id", ref);
        json(ex, 200, out);
    }

    private void verifyOtp(HttpExchange ex) throws IOException {
        JsonObject in = body(ex);
        String phone = str(in, "phone_number");
        String ref = str(in, "reference_id");
        String pin = str(in, "otp_pin");
        String firebaseUid = str(in, "firebase_uid");
        String error = null;
        synchronized (this) {
            Otp otp = ref == null ? null : otps.get(ref);
            if (otp == null) error = "Unknown reference id, please request a new OTP";
            else if (!otp.phone().equals(phone)) error = "The phone number does not match the OTP request";
            else if (System.currentTimeMillis() - otp.created() > OTP_LIFETIME_MS) { otps.remove(ref); error = "The OTP has expired, please request a new one"; }
            else if (!otp.code().equals(pin)) {
                if (++otp.tries()[0] >= OTP_MAX_TRIES) { otps.remove(ref); error = "Too many wrong codes, please request a new OTP"; }
                else error = "The OTP code is incorrect";
            } else otps.remove(ref);
        }
        if (error != null) { json(ex, 200, base("error", error)); return; }
        String uid = firebaseUid != null && !firebaseUid.isEmpty() ? firebaseUid : "phone-" + phone;
        Users.User user = users.get(uid);
        synchronized (users) { if (user.phone.isEmpty()) user.phone = phone; }
        JsonObject out = ok();
        out.addProperty("custom_token", "stub-custom-token." + uid);
        json(ex, 200, out);
    }

    private void userInfo(HttpExchange ex) throws IOException {
        String uid = caller(ex);
        if (uid == null) return;
        Users.User u = users.get(uid);
        JsonObject info = new JsonObject();
        info.addProperty("member_id", u.memberId);
        info.addProperty("member_name", u.name);
        info.addProperty("registration_phone_number", u.phone);
        info.addProperty("contact_email", u.email);
        info.addProperty("member_type_description", u.memberType);
        DodpServer d = mainDodp;
        info.addProperty("total_book_on_shelf", d == null ? 0 : d.favouriteCount(uid));
        info.addProperty("total_book_read", d == null ? 0 : d.readCount(uid));
        JsonObject out = ok();
        out.add("user_info", info);
        json(ex, 200, out);
    }

    // ------------------------------------------------------------------ notifications

    private void updateToken(HttpExchange ex) throws IOException {
        JsonObject in = body(ex);
        String token = str(in, "notification_token");
        String device = str(in, "device_id");
        if (token == null || token.isEmpty()) { json(ex, 200, base("error", "notification_token is required")); return; }
        synchronized (this) { pushTokens.put(device == null ? "" : device, token); }
        json(ex, 200, ok());
    }

    private void listNotifications(HttpExchange ex) throws IOException {
        String uid = caller(ex);
        if (uid == null) return;
        Users.User u = users.get(uid);
        List<JsonObject> items = new ArrayList<>();
        synchronized (this) {
            Set<String> read = readNotifications.getOrDefault(uid, Set.of());
            for (JsonObject n : notifications) {
                String only = str(n, "uid");
                if (only != null && !only.equals(uid)) continue;
                JsonObject m = new JsonObject();
                String id = str(n, "_id");
                m.addProperty("_id", id);
                m.addProperty("phone_number", u.phone);
                m.addProperty("updated_at", str(n, "updated_at"));
                m.addProperty("title", str(n, "title"));
                m.addProperty("body", str(n, "body"));
                m.addProperty("hasRead", read.contains(id));
                items.add(m);
            }
        }
        items.sort((a, b) -> String.valueOf(str(b, "updated_at")).compareTo(String.valueOf(str(a, "updated_at"))));  // newest first
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject out = ok();
        out.add("notification_message", list);
        json(ex, 200, out);
    }

    private void setRead(HttpExchange ex) throws IOException {
        String uid = caller(ex);
        if (uid == null) return;
        String id = str(body(ex), "message_id");
        synchronized (this) {
            boolean known = id != null && notifications.stream().anyMatch(n -> id.equals(str(n, "_id"))
                    && (str(n, "uid") == null || uid.equals(str(n, "uid"))));
            if (!known) { json(ex, 200, base("error", "Unknown message_id")); return; }
            readNotifications.computeIfAbsent(uid, k -> new HashSet<>()).add(id);
        }
        json(ex, 200, ok());
    }

    // ------------------------------------------------------------------ deep link

    private void createDeepLink(HttpExchange ex) throws IOException {
        JsonObject in = body(ex);
        String id = str(in, "media_id");
        String host = str(in, "dodp_hostname");
        if (id == null || id.isEmpty()) { json(ex, 200, base("error", "media_id is required")); return; }
        if (host == null || host.isEmpty()) { json(ex, 200, base("error", "dodp_hostname is required")); return; }
        JsonObject out = ok();
        out.addProperty("deeplink_url", url + "share/book?media_id=" + Http.enc(id) + "&dodp_hostname=" + Http.enc(host));
        json(ex, 200, out);
    }

    private void sharePage(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
        String id = q.getOrDefault("media_id", "");
        Library.Book b = library.book(id);
        String title = b == null ? "Unknown book" : b.title();
        Http.sendText(ex, b == null ? 404 : 200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Http.xml(title) + "</title></head><body><h1>"
                        + Http.xml(title) + "</h1><p>Open this link on a phone with the app installed. Library: "
                        + Http.xml(q.getOrDefault("dodp_hostname", "")) + "</p></body></html>");
    }

    // ------------------------------------------------------------------ radio / TV

    private void listChannels(HttpExchange ex, String kind) throws IOException {
        JsonArray arr = new JsonArray();
        for (JsonObject c : channels.get(kind)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("name", str(c, "name"));
            o.addProperty("direct_url", url + "stream/" + Http.enc(str(c, "id")) + ".mp3");
            arr.add(o);
        }
        json(ex, 200, arr);
    }

    private void stream(HttpExchange ex, String name) throws IOException {
        String id = Http.dec(name.endsWith(".mp3") ? name.substring(0, name.length() - 4) : name);
        JsonObject ch = channels.values().stream().flatMap(List::stream).filter(c -> id.equals(str(c, "id"))).findFirst().orElse(null);
        if (ch == null) { Http.sendText(ex, 404, "text/plain", "No such channel"); return; }
        if (ch.has("broken") && ch.get("broken").getAsBoolean()) {
            // answers 200 so the app keeps the channel, but the bytes are no audio: playback fails
            Http.sendText(ex, 200, "audio/mpeg", "This stand-in channel sends text instead of audio.\n".repeat(200));
            return;
        }
        Path file = str(ch, "source") == null ? null : library.resolve(str(ch, "source"));
        if (file == null) file = library.anyMp3();
        if (file == null) { Http.sendText(ex, 404, "text/plain", "No audio available"); return; }
        Http.sendFile(ex, file, "audio/mpeg");
    }

    // ------------------------------------------------------------------ braille (no caller in the app)

    private void brailleList(HttpExchange ex, String bookId) throws IOException {
        Library.Book b = library.book(bookId);
        if (b == null) { json(ex, 404, base("error", "Unknown book " + bookId)); return; }
        JsonArray list = new JsonArray();
        int index = 1;
        for (String rel : library.brailleFiles(b)) {
            JsonObject o = new JsonObject();
            o.addProperty("file_name", rel);
            o.addProperty("file_size_in_byte", library.size(b, rel));
            o.addProperty("file_url", url + "files/" + Http.encPath(b.folder + "/" + rel));
            o.addProperty("file_index", index++);
            list.add(o);
        }
        JsonObject out = ok();
        out.add("book_list", list);
        json(ex, 200, out);
    }

    // ------------------------------------------------------------------ ratings

    private void getRating(HttpExchange ex, String bookId) throws IOException {
        String uid = caller(ex);
        if (uid == null) return;
        if (library.book(bookId) == null) { json(ex, 404, base("error", "Unknown book " + bookId)); return; }
        double[] sum = new double[2];
        int[] count = new int[2];
        int[] mine;
        synchronized (this) {
            Map<String, int[]> byUser = ratings.getOrDefault(bookId, Map.of());
            for (int[] s : byUser.values()) for (int i = 0; i < 2; i++) if (s[i] > 0) { sum[i] += s[i]; count[i]++; }
            mine = byUser.getOrDefault(uid, new int[2]).clone();
        }
        JsonObject r = new JsonObject();
        r.addProperty("average_content_rating_score", count[0] == 0 ? 0.0 : Math.round(sum[0] / count[0] * 10) / 10.0);
        r.addProperty("average_narrator_rating_score", count[1] == 0 ? 0.0 : Math.round(sum[1] / count[1] * 10) / 10.0);
        r.addProperty("user_content_rating_score", (double) mine[0]);
        r.addProperty("user_narrator_rating_score", (double) mine[1]);
        JsonObject out = ok();
        out.add("rating", r);
        json(ex, 200, out);
    }

    private void updateRating(HttpExchange ex, String type, String bookId) throws IOException {
        String uid = caller(ex);
        if (uid == null) return;
        int slot = type.equals("content") ? 0 : type.equals("narrator") ? 1 : -1;
        if (slot < 0) { json(ex, 404, base("error", "Unknown rating type " + type)); return; }
        if (library.book(bookId) == null) { json(ex, 404, base("error", "Unknown book " + bookId)); return; }
        JsonObject in = body(ex);
        JsonElement score = in.has("rating_score") ? in.get("rating_score") : in.get("score");
        int value = score == null || score.isJsonNull() ? 0 : (int) Math.round(score.getAsDouble());
        if (value < 1 || value > 5) { json(ex, 200, base("error", "rating_score must be 1 to 5")); return; }
        synchronized (this) {
            ratings.computeIfAbsent(bookId, k -> new LinkedHashMap<>()).computeIfAbsent(uid, k -> new int[2])[slot] = value;
        }
        json(ex, 200, ok());
    }

    // ------------------------------------------------------------------ comments

    private JsonObject commentJson(Comment c, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("created_at", c.createdAt);
        o.addProperty("user_comment", c.text);
        o.addProperty("total_like", c.likes.size());
        o.addProperty("total_flag", c.flags.size());
        o.addProperty("is_comment_owner", c.uid.equals(uid));
        o.addProperty("user_like_status", c.likes.contains(uid));
        o.addProperty("user_flag_status", c.flags.contains(uid));
        o.addProperty("display_name", c.displayName);
        return o;
    }

    private void comments(HttpExchange ex, String method, String bookId) throws IOException {
        String uid = caller(ex);
        if (uid == null) return;
        if (library.book(bookId) == null) { json(ex, 404, base("error", "Unknown book " + bookId)); return; }
        switch (method) {
            case "GET" -> {
                JsonArray arr = new JsonArray();
                synchronized (this) {
                    List<Comment> list = new ArrayList<>(comments.getOrDefault(bookId, List.of()));
                    list.sort((a, b) -> b.createdAt.compareTo(a.createdAt) != 0 ? b.createdAt.compareTo(a.createdAt) : b.id - a.id);
                    for (Comment c : list) arr.add(commentJson(c, uid));
                }
                JsonObject out = ok();
                out.add("comments", arr);
                json(ex, 200, out);
            }
            case "POST" -> {
                String text = str(body(ex), "user_comment");
                if (text == null || text.isBlank()) { json(ex, 200, base("error", "user_comment must not be empty")); return; }
                Comment c = new Comment();
                synchronized (this) {
                    c.id = nextCommentId++;
                    c.bookId = bookId;
                    c.uid = uid;
                    c.displayName = users.get(uid).name;
                    c.text = text.trim();
                    c.createdAt = now();
                    comments.computeIfAbsent(bookId, k -> new ArrayList<>()).add(c);
                }
                JsonObject out = ok();
                out.add("added_comment", commentJson(c, uid));
                json(ex, 200, out);
            }
            case "DELETE" -> {
                JsonElement idEl = body(ex).get("comment_id");
                int id = idEl == null || idEl.isJsonNull() ? -1 : idEl.getAsInt();
                synchronized (this) {
                    List<Comment> list = comments.getOrDefault(bookId, new ArrayList<>());
                    Comment c = list.stream().filter(x -> x.id == id).findFirst().orElse(null);
                    if (c == null) { json(ex, 404, base("error", "Unknown comment_id " + id)); return; }
                    if (!c.uid.equals(uid)) { json(ex, 200, base("error", "Only the author may delete a comment")); return; }
                    list.remove(c);
                }
                json(ex, 200, ok());
            }
            default -> json(ex, 405, base("error", "Method not allowed"));
        }
    }

    private void likeOrFlag(HttpExchange ex, String kind, boolean add, String commentId) throws IOException {
        String uid = caller(ex);
        if (uid == null) return;
        String bookId = str(body(ex), "book_id");
        int id;
        try { id = Integer.parseInt(commentId); } catch (NumberFormatException e) { id = -1; }
        synchronized (this) {
            final int cid = id;
            Comment c = comments.values().stream().flatMap(List::stream).filter(x -> x.id == cid).findFirst().orElse(null);
            if (c == null) { json(ex, 404, base("error", "Unknown comment " + commentId)); return; }
            if (bookId != null && !bookId.equals(c.bookId)) { json(ex, 200, base("error", "The comment does not belong to book " + bookId)); return; }
            Set<String> set = kind.equals("like") ? c.likes : c.flags;
            if (add) set.add(uid); else set.remove(uid);
        }
        json(ex, 200, ok());
    }
}
