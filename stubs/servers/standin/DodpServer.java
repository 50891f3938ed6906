/*
 * Stand-in for a DAISY Online Delivery Protocol (DODP) server, the SOAP service the app's
 * library screens talk to, for tests and local runs only. A small server on loopback that does
 * the real work over the sample library in stubs/data. Contract: the app's request builders
 * (data/dodp/**Model.kt) and TikXml adapters.
 * - Every operation is POST "/"; it dispatches on the first element of the SOAP Body, matched by
 *   local name (the request is parsed without namespaces: the app's logOn uses an undeclared
 *   "dais:" prefix).
 * - Responses use exactly the prefixes the app's adapters match: SOAP-ENV: and DODP:, with leaf
 *   text written without surrounding whitespace. Faults come with HTTP 200 (the app ignores
 *   non-2xx bodies).
 * - logOn accepts the password "stub-id-token.<uid>" (the Firebase stand-in's ID token) and
 *   answers with "Set-Cookie: DODP_SESSION=<random>"; every other operation needs that cookie,
 *   otherwise it gets the noActiveSessionFault. Sessions are shared by all instances started
 *   together (the app keeps its cookie when the user switches library).
 * - Book files are served without a session at GET /files/<folder>/<path>, and whole books at
 *   GET /download/<id>.zip.
 * - An instance of library type "abc" lists languages and producers on tabs 8 and 9 and
 *   answers searches written as query strings (?title=..&includeFormat=..&includeLanguage=..&sort=..).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class DodpServer {
    static final String COOKIE = "DODP_SESSION";
    private static final String ENVELOPE_START = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:DODP=\"http://www.daisy.org/ns/daisy-online/\"><SOAP-ENV:Body>";
    private static final String ENVELOPE_END = "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    /** The logged-on sessions, keyed by cookie value; shared by the instances started together. */
    static final class Sessions {
        final Map<String, String> uidBySession = new ConcurrentHashMap<>();
        private final SecureRandom random = new SecureRandom();

        String create(String uid) {
            byte[] b = new byte[16];
            random.nextBytes(b);
            String id = HexFormat.of().formatHex(b);
            uidBySession.put(id, uid);
            return id;
        }
    }

    /** A lastmark or bookmark exactly as the app sent it. */
    record Mark(String ncxRef, String uri, String timeOffset, String note) {}

    private static final class Marks {
        Mark lastmark;
        final List<Mark> bookmarks = new ArrayList<>();
        long updated;
    }

    /** A question's answer: a title for the list and its choices (id, type, label). */
    private record Choice(String id, String type, String label) {}

    private final String name;
    private final boolean abc;
    private final Library library;
    private final Users users;
    private final Sessions sessions;
    private final int pageSize;
    private final HttpServer server;
    final String url;

    // state, guarded by this
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, Marks> marks = new HashMap<>();

    DodpServer(String name, boolean abc, Library library, Users users, Sessions sessions, int port) throws IOException {
        this.name = name;
        this.abc = abc;
        this.library = library;
        this.users = users;
        this.sessions = sessions;
        this.pageSize = Integer.getInteger("standin.pageSize", 100);
        server = Http.server(port);
        url = Http.baseUrl(server);
        server.createContext("/", this::handle);
        server.start();
    }

    void stop() { Http.stop(server); }

    synchronized int favouriteCount(String uid) { return favourites.getOrDefault(uid, Set.of()).size(); }

    synchronized int readCount(String uid) {
        return (int) marks.entrySet().stream().filter(e -> e.getKey().startsWith(uid + "\n") && e.getValue().lastmark != null).count();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ((method.equals("GET") || method.equals("HEAD")) && path.startsWith("/files/")) {
                library.serveFile(ex, path.substring(7));
            } else if ((method.equals("GET") || method.equals("HEAD")) && path.startsWith("/download/") && path.endsWith(".zip")) {
                Library.Book b = library.book(Http.dec(path.substring(10, path.length() - 4)));
                if (b == null) Http.sendText(ex, 404, "text/plain", "Not found");
                else Http.sendFile(ex, library.zip(b), "application/zip");
            } else if (method.equals("POST")) {
                soap(ex);
            } else if (method.equals("GET") && path.equals("/")) {
                Http.sendText(ex, 200, "text/plain; charset=utf-8", "DAISY Online stand-in \"" + name + "\": POST SOAP requests here.\n");
            } else {
                Http.sendText(ex, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, fault("SOAP-ENV:Server", "Internal server error: " + e, "internalServerErrorFault", true));
        }
    }

    private void reply(HttpExchange ex, String body) throws IOException {
        Http.sendText(ex, 200, "text/xml; charset=utf-8", ENVELOPE_START + body + ENVELOPE_END);
    }

    private static String fault(String code, String message, String detail, boolean internal) {
        String d = internal ? "<DODP:internalServerError>" + Http.xml(message) + "</DODP:internalServerError>"
                : "<DODP:" + detail + ">" + Http.xml(message) + "</DODP:" + detail + ">";
        return "<SOAP-ENV:Fault><SOAP-ENV:faultcode>" + code + "</SOAP-ENV:faultcode><SOAP-ENV:faultstring>"
                + Http.xml(message) + "</SOAP-ENV:faultstring><SOAP-ENV:detail>" + d + "</SOAP-ENV:detail></SOAP-ENV:Fault>";
    }

    private static String clientFault(String message, String detail) { return fault("SOAP-ENV:Client", message, detail, false); }

    private static final String NO_SESSION = clientFault("No active session", "noActiveSessionFault");

    // ------------------------------------------------------------------ SOAP

    private void soap(HttpExchange ex) throws Exception {
        byte[] bytes = Http.readBody(ex).getBytes(StandardCharsets.UTF_8);
        Element op;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = f.newDocumentBuilder();
            db.setErrorHandler(null);
            Element envelope = db.parse(new ByteArrayInputStream(bytes)).getDocumentElement();
            Element body = child(envelope, "Body");
            op = body == null ? null : firstElement(body);
        } catch (Exception e) {
            reply(ex, clientFault("Malformed SOAP request: " + e.getMessage(), "invalidParameterFault"));
            return;
        }
        if (op == null) { reply(ex, clientFault("Empty SOAP Body", "invalidParameterFault")); return; }
        String operation = local(op);
        if (operation.equals("logOn")) { logOn(ex, op); return; }

        String session = sessionId(ex.getRequestHeaders().getFirst("Cookie"));
        String uid = session == null ? null : sessions.uidBySession.get(session);
        if (uid == null) { reply(ex, NO_SESSION); return; }

        String out = switch (operation) {
            case "logOff" -> {
                sessions.uidBySession.remove(session);
                yield "<DODP:logOffResponse><DODP:logOffResult>true</DODP:logOffResult></DODP:logOffResponse>";
            }
            case "getServiceAttributes" -> serviceAttributes();
            case "setReadingSystemAttributes" -> "<DODP:setReadingSystemAttributesResponse><DODP:setReadingSystemAttributesResult>"
                    + (child(op, "readingSystemAttributes") != null) + "</DODP:setReadingSystemAttributesResult></DODP:setReadingSystemAttributesResponse>";
            case "getQuestions" -> getQuestions(op, uid);
            case "getContentMetadata" -> contentMetadata(text(op, "contentID"), uid);
            case "issueContent" -> issueContent(text(op, "contentID"), uid);
            case "getContentResources" -> contentResources(text(op, "contentID"), uid);
            case "getBookmarks" -> getBookmarks(text(op, "contentID"), text(op, "action"), uid);
            case "updateBookmarks" -> updateBookmarks(op, uid);
            default -> clientFault("Operation not supported: " + operation, "operationNotSupportedFault");
        };
        reply(ex, out);
    }

    static String sessionId(String cookieHeader) {
        if (cookieHeader == null) return null;
        for (String part : cookieHeader.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) return p.substring(COOKIE.length() + 1);
        }
        return null;
    }

    private static String local(Node n) {
        String s = n.getNodeName();
        return s.substring(s.indexOf(':') + 1);
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element e) return e;
        return null;
    }

    private static Element child(Node parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && local(e).equals(localName)) return e;
        }
        return null;
    }

    private static List<Element> children(Node parent, String localName) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && local(e).equals(localName)) out.add(e);
        }
        return out;
    }

    private static String text(Node parent, String localName) {
        Element e = parent == null ? null : child(parent, localName);
        return e == null ? "" : e.getTextContent().trim();
    }

    // ------------------------------------------------------------------ logOn / attributes

    private void logOn(HttpExchange ex, Element op) throws IOException {
        String username = text(op, "username");
        String uid = Http.uidFromToken(text(op, "password"));
        if (uid == null || username.isEmpty()) {
            ex.getResponseHeaders().set("Warning", "199 - \"Invalid username or password\"");
            reply(ex, "<DODP:logOnResponse><DODP:logOnResult>false</DODP:logOnResult></DODP:logOnResponse>");
            return;
        }
        users.get(uid);
        ex.getResponseHeaders().set("Set-Cookie", COOKIE + "=" + sessions.create(uid));
        reply(ex, "<DODP:logOnResponse><DODP:logOnResult>true</DODP:logOnResult></DODP:logOnResponse>");
    }

    private String serviceAttributes() {
        return "<DODP:getServiceAttributesResponse><DODP:serviceAttributes>"
                + "<DODP:serviceProvider id=\"standin\"><DODP:label xml:lang=\"en\"><DODP:text>Stand-in library</DODP:text></DODP:label></DODP:serviceProvider>"
                + "<DODP:service id=\"" + Http.xml(name) + "\"><DODP:label xml:lang=\"en\"><DODP:text>" + Http.xml(name) + "</DODP:text></DODP:label></DODP:service>"
                + "<DODP:supportedContentSelectionMethods><DODP:method>BROWSE</DODP:method></DODP:supportedContentSelectionMethods>"
                + "<DODP:supportsServerSideBack>false</DODP:supportsServerSideBack><DODP:supportsSearch>true</DODP:supportsSearch>"
                + "<DODP:supportedUplinkAudioCodecs/><DODP:supportsAudioLabels>false</DODP:supportsAudioLabels>"
                + "<DODP:supportedOptionalOperations><DODP:operation>DYNAMIC_MENUS</DODP:operation>"
                + "<DODP:operation>SET_BOOKMARKS</DODP:operation><DODP:operation>GET_BOOKMARKS</DODP:operation></DODP:supportedOptionalOperations>"
                + "</DODP:serviceAttributes></DODP:getServiceAttributesResponse>";
    }

    // ------------------------------------------------------------------ getQuestions

    private String getQuestions(Element op, String uid) {
        Element responses = child(op, "userResponses");
        Element r = responses == null ? null : child(responses, "userResponse");
        if (r == null) return clientFault("getQuestions needs a userResponse", "invalidParameterFault");
        String q = r.getAttribute("questionID");
        String v = r.getAttribute("value");
        if (v.equals("null")) v = "";
        int index;
        try { index = Math.max(0, Integer.parseInt(r.getAttribute("index").trim())); } catch (NumberFormatException e) { index = 0; }

        String lq = q.toLowerCase(Locale.ROOT);
        if (lq.contains("fav")) return favourite(lq, v, uid);

        String title;
        List<Choice> list;
        switch (q) {
            case "default" -> {
                title = "Library";
                list = List.of(new Choice("1", "menu", "New books"), new Choice("2", "menu", "Popular books"),
                        new Choice("3", "menu", "Continue reading"), new Choice("4", "menu", "My favourites"));
            }
            case "1" -> { title = "New books"; list = books(sorted(library.books(), "dateAdded:desc")); }
            case "2" -> { title = "Popular books"; list = books(popular()); }
            case "3" -> { title = "Continue reading"; list = books(recent(uid)); }
            case "4" -> { title = "My favourites"; list = books(favouriteBooks(uid)); }
            case "5" -> {
                if (v.isEmpty()) { title = "Categories"; list = entities("category"); }
                else if (library.entity("category", v) != null) { title = library.entity("category", v).name(); list = linkedBooks("category", v); }
                else { title = "Search: " + v; list = search(v); }
            }
            case "6" -> { title = "Publishers"; list = entities("publisher"); }
            case "7" -> { title = "Authors"; list = entities("author"); }
            case "8" -> { title = abc ? "Languages" : "Translators"; list = entities(abc ? "language" : "translator"); }
            case "9" -> { title = abc ? "Producers" : "Narrators"; list = entities(abc ? "producer" : "narrator"); }
            case "10", "11", "12", "13" -> {
                String kind = switch (q) {
                    case "10" -> "publisher";
                    case "11" -> "author";
                    case "12" -> abc && library.entity("translator", v) == null ? "language" : "translator";
                    default -> abc && library.entity("narrator", v) == null ? "producer" : "narrator";
                };
                Library.Entity e = library.entity(kind, v);
                if (e != null) { title = e.name(); list = linkedBooks(kind, v); }
                else if (v.isEmpty()) { title = kind; list = entities(kind); }
                else { title = "Search: " + v; list = searchEntities(kind, v); }
            }
            case "14" -> { title = "Search: " + v; list = search(v); }
            default -> { return clientFault("Unknown questionID: " + q, "invalidParameterFault"); }
        }
        List<Choice> page = index >= list.size() ? List.of() : list.subList(index, Math.min(list.size(), index + pageSize));
        StringBuilder sb = new StringBuilder("<DODP:getQuestionsResponse><DODP:questions><DODP:multipleChoiceQuestion id=\"")
                .append(Http.xml(q)).append("\"><DODP:label><DODP:text>").append(Http.xml(title)).append("</DODP:text></DODP:label>")
                .append("<DODP:choices numFound=\"").append(list.size()).append("\">");
        for (Choice c : page) {
            sb.append("<DODP:choice id=\"").append(Http.xml(c.id())).append("\" type=\"").append(c.type())
                    .append("\"><DODP:label><DODP:text>").append(Http.xml(c.label())).append("</DODP:text></DODP:label></DODP:choice>");
        }
        return sb.append("</DODP:choices></DODP:multipleChoiceQuestion></DODP:questions></DODP:getQuestionsResponse>").toString();
    }

    private static List<Choice> books(List<Library.Book> books) {
        return books.stream().map(b -> new Choice(b.id, "book", b.title())).toList();
    }

    private List<Choice> entities(String kind) {
        return library.entities(kind).stream().map(e -> new Choice(e.id(), kind, e.name())).toList();
    }

    private List<Choice> linkedBooks(String kind, String id) {
        return books(library.books().stream().filter(b -> b.links(kind).contains(id)).toList());
    }

    /** Text search inside one kind: the matching entities, then their books. */
    private List<Choice> searchEntities(String kind, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        List<Library.Entity> hits = library.entities(kind).stream().filter(e -> e.name().toLowerCase(Locale.ROOT).contains(t)).toList();
        List<Choice> out = new ArrayList<>(hits.stream().map(e -> new Choice(e.id(), kind, e.name())).toList());
        Set<String> ids = new LinkedHashSet<>();
        for (Library.Entity e : hits) for (Library.Book b : library.books()) if (b.links(kind).contains(e.id())) ids.add(b.id);
        out.addAll(books(ids.stream().map(library::book).toList()));
        return out;
    }

    /** Book search: plain text (title, subtitle, author) or an abc query string. */
    private List<Choice> search(String value) {
        String v = value.trim();
        if (v.startsWith("?")) return books(queryStringSearch(v));
        String t = v.toLowerCase(Locale.ROOT);
        return books(library.books().stream().filter(b -> matches(b, t)).toList());
    }

    private static boolean matches(Library.Book b, String lowerText) {
        return (b.title() + "\n" + b.meta("subtitle") + "\n" + b.meta("book_author_name_1")).toLowerCase(Locale.ROOT).contains(lowerText);
    }

    /**
     * ?title=..&includeFormat=1,2,3,6,7&includeLanguage=en,fr&sort=title:asc. The app escapes "&"
     * twice, so after XML parsing the separators still read "&amp;": both forms are accepted.
     * Formats: 1 full text, 2 audio, 3/6/7 braille.
     */
    private List<Library.Book> queryStringSearch(String qs) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : qs.substring(1).replace("&amp;", "&").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), Http.dec(pair.substring(eq + 1)));
        }
        String title = p.getOrDefault("title", "").toLowerCase(Locale.ROOT);
        Set<String> formats = csv(p.get("includeFormat"));
        Set<String> languages = csv(p.get("includeLanguage"));
        Predicate<Library.Book> ok = b -> title.isEmpty() || matches(b, title);
        if (!formats.isEmpty()) ok = ok.and(b -> (formats.contains("1") && b.hasText()) || (formats.contains("2") && b.hasDaisy())
                || ((formats.contains("3") || formats.contains("6") || formats.contains("7")) && b.hasBraille()));
        if (!languages.isEmpty()) ok = ok.and(b -> languages.contains(b.meta("language").toLowerCase(Locale.ROOT)));
        return sorted(library.books().stream().filter(ok).toList(), p.getOrDefault("sort", "title:asc"));
    }

    private static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null) for (String x : s.split(",")) if (!x.isBlank()) out.add(x.trim().toLowerCase(Locale.ROOT));
        return out;
    }

    /** sort "title:asc|desc" or "dateAdded:asc|desc"; ties by title. */
    private static List<Library.Book> sorted(List<Library.Book> books, String sort) {
        Comparator<Library.Book> byTitle = Comparator.comparing((Library.Book b) -> b.title().toLowerCase(Locale.ROOT));
        Comparator<Library.Book> c = sort.startsWith("dateAdded") ? Comparator.comparing((Library.Book b) -> b.meta("date_added")) : byTitle;
        if (sort.endsWith(":desc")) c = c.reversed();
        return books.stream().sorted(c.thenComparing(byTitle)).toList();
    }

    /** Books by how many users keep them as favourites or have listened to them. */
    private synchronized List<Library.Book> popular() {
        Map<String, Integer> score = new HashMap<>();
        favourites.values().forEach(s -> s.forEach(id -> score.merge(id, 1, Integer::sum)));
        marks.keySet().forEach(k -> score.merge(k.substring(k.indexOf('\n') + 1), 1, Integer::sum));
        List<Library.Book> all = new ArrayList<>(library.books());
        all.sort(Comparator.comparing((Library.Book b) -> -score.getOrDefault(b.id, 0)));
        return all;
    }

    /** Books with a lastmark of this user, most recent first. */
    private synchronized List<Library.Book> recent(String uid) {
        return marks.entrySet().stream().filter(e -> e.getKey().startsWith(uid + "\n") && e.getValue().lastmark != null)
                .sorted(Comparator.comparingLong((Map.Entry<String, Marks> e) -> e.getValue().updated).reversed())
                .map(e -> library.book(e.getKey().substring(uid.length() + 1))).filter(b -> b != null).toList();
    }

    private synchronized List<Library.Book> favouriteBooks(String uid) {
        return favourites.getOrDefault(uid, Set.of()).stream().map(library::book).filter(b -> b != null).toList();
    }

    /** questionID "favorite_add" / "favorite_remove" (any id containing "fav"; "remove"/"del" removes), value = contentID. */
    private String favourite(String lowerQuestion, String contentId, String uid) {
        if (library.book(contentId) == null) return clientFault("Unknown contentID: " + contentId, "invalidParameterFault");
        boolean remove = lowerQuestion.contains("remove") || lowerQuestion.contains("del");
        synchronized (this) {
            Set<String> set = favourites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
            if (remove) set.remove(contentId); else set.add(contentId);
        }
        return "<DODP:getQuestionsResponse><DODP:questions><DODP:label><DODP:text>success</DODP:text></DODP:label>"
                + "</DODP:questions></DODP:getQuestionsResponse>";
    }

    // ------------------------------------------------------------------ content

    /** Why uid may not have this book: "" when allowed, else NO_PERMISSION or ADULT_ONLY. */
    private String refusal(Library.Book b, String uid) {
        Users.User u = users.get(uid);
        return switch (b.access()) {
            case "NO_PERMISSION" -> u.member ? "" : "NO_PERMISSION";
            case "ADULT_ONLY" -> u.adult ? "" : "ADULT_ONLY";
            default -> "";
        };
    }

    private static final List<String> REQUIRED = List.of("title", "identifier", "publisher", "narrator", "translator",
            "duration", "date", "subject", "creator", "size");
    private static final List<String> OPTIONAL = List.of("detail", "format", "language", "subtitle", "book_author_name_1",
            "book_publisher_name_1", "producer", "narration_type", "book_id", "isbn13", "isbn10", "date_added", "date_updated");

    private String contentMetadata(String id, String uid) {
        Library.Book b = library.book(id);
        if (b == null) return clientFault("Unknown contentID: " + id, "invalidParameterFault");
        boolean favourite;
        synchronized (this) { favourite = favourites.getOrDefault(uid, Set.of()).contains(id); }
        String category = b.meta("content_category");
        StringBuilder sb = new StringBuilder("<DODP:getContentMetadataResponse><DODP:contentMetadata category=\"")
                .append(Http.xml(category.isEmpty() ? "BOOK" : category)).append("\" requiresReturn=\"false\"><DODP:metadata>");
        for (String k : REQUIRED) sb.append(leaf(k, b.meta(k)));
        for (String k : OPTIONAL) if (!b.meta(k).isEmpty()) sb.append(leaf(k, b.meta(k)));
        sb.append(leaf("favorite", Boolean.toString(favourite)))
                .append(leaf("has_braille", Boolean.toString(b.hasBraille())))
                .append(leaf("has_daisy", Boolean.toString(b.hasDaisy())));
        return sb.append("</DODP:metadata></DODP:contentMetadata></DODP:getContentMetadataResponse>").toString();
    }

    private static String leaf(String name, String value) {
        return "<DODP:" + name + ">" + Http.xml(value) + "</DODP:" + name + ">";
    }

    private String issueContent(String id, String uid) {
        Library.Book b = library.book(id);
        if (b == null) return clientFault("Unknown contentID: " + id, "invalidParameterFault");
        String reason = refusal(b, uid);
        String expires = reason.isEmpty()
                ? OffsetDateTime.now(ZoneOffset.ofHours(7)).plusDays(30).truncatedTo(ChronoUnit.SECONDS).format(ISO) : "";
        return "<DODP:issueContentResponse><DODP:issueContentResult reason=\"" + reason + "\" expired_at=\"" + expires + "\">"
                + reason.isEmpty() + "</DODP:issueContentResult></DODP:issueContentResponse>";
    }

    /** contentID "id" (online reading: every file), "id|download" (one zip, or the .brf) or "id|braille" (the .brf files). */
    private String contentResources(String contentId, String uid) {
        int bar = contentId.indexOf('|');
        String id = bar < 0 ? contentId : contentId.substring(0, bar);
        String mode = bar < 0 ? "" : contentId.substring(bar + 1);
        Library.Book b = library.book(id);
        if (b == null) return clientFault("Unknown contentID: " + id, "invalidParameterFault");
        String reason = refusal(b, uid);
        if (!reason.isEmpty()) return clientFault("Content not issued to this user: " + reason, "invalidOperationFault");
        String returnBy = OffsetDateTime.now(ZoneOffset.ofHours(7)).plusDays(30).truncatedTo(ChronoUnit.SECONDS).format(ISO);
        StringBuilder sb = new StringBuilder("<DODP:getContentResourcesResponse><DODP:resources returnBy=\"").append(returnBy).append("\">");
        List<String> brf = library.brailleFiles(b);
        switch (mode) {
            case "" -> b.files.forEach(f -> sb.append(resource(fileUrl(b, f), Http.mimeType(f), library.size(b, f), f, 0)));
            case "download" -> {
                if (!brf.isEmpty() && !b.hasDaisy()) {
                    sb.append(resource(fileUrl(b, brf.get(0)), "application/braille", library.size(b, brf.get(0)), brf.get(0), 0));
                } else {
                    long size = library.zip(b).toFile().length();
                    sb.append(resource(url + "download/" + Http.enc(b.id) + ".zip", "application/zip", size, b.id + ".zip", 0));
                }
            }
            case "braille" -> {
                for (int i = 0; i < brf.size(); i++) sb.append(resource(fileUrl(b, brf.get(i)), "application/braille", library.size(b, brf.get(i)), brf.get(i), i + 1));
            }
            default -> { return clientFault("Unknown resource selector: " + mode, "invalidParameterFault"); }
        }
        return sb.append("</DODP:resources></DODP:getContentResourcesResponse>").toString();
    }

    private String fileUrl(Library.Book b, String rel) { return url + "files/" + Http.encPath(b.folder + "/" + rel); }

    private static String resource(String uri, String mime, long size, String localUri, int fileIndex) {
        return "<DODP:resource uri=\"" + Http.xml(uri) + "\" mimeType=\"" + mime + "\" size=\"" + size + "\" localURI=\""
                + Http.xml(localUri) + "\"" + (fileIndex > 0 ? " fileIndex=\"" + fileIndex + "\"" : "") + "/>";
    }

    // ------------------------------------------------------------------ bookmarks

    private String getBookmarks(String id, String action, String uid) {
        Library.Book b = library.book(id);
        if (b == null) return clientFault("Unknown contentID: " + id, "invalidParameterFault");
        String a = action.isEmpty() ? "ALL" : action;
        StringBuilder sb = new StringBuilder("<DODP:getBookmarksResponse><DODP:bookmarkSet><DODP:title><DODP:text>")
                .append(Http.xml(b.title())).append("</DODP:text></DODP:title><DODP:uid>").append(Http.xml(b.meta("identifier"))).append("</DODP:uid>");
        synchronized (this) {
            Marks m = marks.get(uid + "\n" + id);
            if (m != null) {
                if (m.lastmark != null && (a.equals("ALL") || a.equals("LASTMARK"))) sb.append(mark("lastmark", m.lastmark));
                if (a.equals("ALL") || a.equals("BOOKMARK")) m.bookmarks.forEach(x -> sb.append(mark("bookmark", x)));
            }
        }
        return sb.append("</DODP:bookmarkSet></DODP:getBookmarksResponse>").toString();
    }

    private static String mark(String el, Mark m) {
        return "<DODP:" + el + ">" + leaf("ncxRef", m.ncxRef()) + leaf("URI", m.uri()) + leaf("timeOffset", m.timeOffset())
                + "<DODP:note>" + leaf("text", m.note()) + "</DODP:note></DODP:" + el + ">";
    }

    /** A mark the app can read back: ncxRef and URI need a '#', and "null" means no mark. */
    private static Mark readMark(Element e) {
        if (e == null) return null;
        Mark m = new Mark(text(e, "ncxRef"), text(e, "URI"), text(e, "timeOffset"), text(child(e, "note"), "text"));
        boolean valid = m.ncxRef().contains("#") && m.uri().contains("#") && !m.timeOffset().isEmpty() && !m.timeOffset().equals("null");
        return valid ? m : null;
    }

    /** ADD (lastmark replaced, bookmarks appended), REMOVE (bookmarks at the same ncxRef and URI) or REPLACE_ALL. */
    private String updateBookmarks(Element op, String uid) {
        String id = text(op, "contentID");
        String action = text(op, "action");
        if (library.book(id) == null) return clientFault("Unknown contentID: " + id, "invalidParameterFault");
        Element obj = child(op, "bookmarkObject");
        Element set = obj == null ? null : child(obj, "bookmarkSet");
        if (set == null) return clientFault("updateBookmarks needs bookmarkObject/bookmarkSet", "invalidParameterFault");
        Mark last = readMark(child(set, "lastmark"));
        List<Mark> books = children(set, "bookmark").stream().map(DodpServer::readMark).filter(m -> m != null).toList();
        synchronized (this) {
            Marks m = marks.computeIfAbsent(uid + "\n" + id, k -> new Marks());
            switch (action) {
                case "ADD" -> {
                    if (last != null) m.lastmark = last;
                    for (Mark x : books) if (!m.bookmarks.contains(x)) m.bookmarks.add(x);
                }
                case "REMOVE" -> {
                    // the app's delete request may carry the mark in the lastmark block instead
                    List<Mark> targets = books.isEmpty() && last != null ? List.of(last) : books;
                    for (Mark t : targets) m.bookmarks.removeIf(x -> x.ncxRef().equals(t.ncxRef()) && x.uri().equals(t.uri()));
                }
                case "REPLACE_ALL" -> {
                    m.lastmark = last;
                    m.bookmarks.clear();
                    m.bookmarks.addAll(books);
                }
                default -> { return clientFault("Unknown action: " + action, "invalidParameterFault"); }
            }
            m.updated = System.nanoTime();
        }
        return "<DODP:updateBookmarksResponse><DODP:updateBookmarksResult>true</DODP:updateBookmarksResult></DODP:updateBookmarksResponse>";
    }
}
