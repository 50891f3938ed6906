/*
 * Stand-in support code (no real service): small HTTP helpers shared by the stand-ins for the
 * app's REST backend and for the DAISY Online (DODP) server. Built on the JDK's
 * com.sun.net.httpserver; files are served with single-range support so that players and
 * downloaders that resume work.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {}

    /** Prefix of the ID tokens the Firebase stand-in hands out: "stub-id-token.<uid>". */
    static final String ID_TOKEN_PREFIX = "stub-id-token.";

    /** A loopback server on the given port (0 = ephemeral) with a pool of daemon threads. */
    static HttpServer server(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        return server;
    }

    static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void stop(HttpServer server) {
        server.stop(0);
        if (server.getExecutor() instanceof ExecutorService pool) pool.shutdownNow();
    }

    /** The uid carried by "stub-id-token.<uid>" (optionally after "Bearer "), else null. */
    static String uidFromToken(String token) {
        if (token == null) return null;
        String t = token.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        if (!t.startsWith(ID_TOKEN_PREFIX)) return null;
        String uid = t.substring(ID_TOKEN_PREFIX.length());
        return uid.isEmpty() ? null : uid;
    }

    static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            } catch (IOException clientGone) {
                // the client read the status and hung up (the app's radio check does this)
            }
        }
        ex.close();
    }

    static void sendText(HttpExchange ex, int status, String contentType, String text) throws IOException {
        send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Decoded query parameters of the request URI (first value wins). */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return map;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.putIfAbsent(dec(k), dec(v));
        }
        return map;
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** Encodes each segment of a relative path ("a b/c.mp3" -> "a%20b/c.mp3"). */
    static String encPath(String relative) {
        StringBuilder sb = new StringBuilder();
        for (String seg : relative.split("/")) {
            if (sb.length() > 0) sb.append('/');
            sb.append(enc(seg));
        }
        return sb.toString();
    }

    static String xml(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&' -> sb.append("&amp;");
                case '<' -> sb.append("&lt;");
                case '>' -> sb.append("&gt;");
                case '"' -> sb.append("&quot;");
                case '\'' -> sb.append("&apos;");
                default -> sb.append(c);
            }
        }
        return sb.toString();
    }

    static String mimeType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        String ext = n.contains(".") ? n.substring(n.lastIndexOf('.') + 1) : "";
        return switch (ext) {
            case "mp3" -> "audio/mpeg";
            case "smil" -> "application/smil+xml";
            case "ncx" -> "application/x-dtbncx+xml";
            case "opf" -> "application/oebps-package+xml";
            case "res" -> "application/x-dtbresource+xml";
            case "xml" -> "application/x-dtbook+xml";
            case "html", "htm" -> "text/html";
            case "css" -> "text/css";
            case "txt" -> "text/plain";
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "gif" -> "image/gif";
            case "brf" -> "application/braille";
            case "zip" -> "application/zip";
            case "epub" -> "application/epub+zip";
            default -> "application/octet-stream";
        };
    }

    /** The mime type plus "; charset=utf-8" for text and XML files (the sample books are UTF-8). */
    static String contentType(String name) {
        String m = mimeType(name);
        return m.startsWith("text/") || m.endsWith("xml") ? m + "; charset=utf-8" : m;
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    /** Serves a file (GET/HEAD) with Accept-Ranges and one byte range when asked. */
    static void sendFile(HttpExchange ex, Path file, String contentType) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file.toFile(), "r")) {
            long length = raf.length();
            long start = 0, end = length - 1;
            int status = 200;
            String range = ex.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range.trim());
            // Only one range of the form "bytes=a-b", "bytes=a-" or "bytes=-n" is honoured;
            // several ranges, another unit or "bytes=-" fail this test and the whole file goes out
            // with 200. For a 1000-byte file, "bytes=-300" gives 700-999 and "bytes=900-5000" is
            // clamped to 900-999.
            if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(m.group(2)));
                } else {
                    start = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
                }
                if (start >= length || start > end) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    send(ex, 416, "text/plain", new byte[0]);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            long count = end - start + 1;
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(status, head || count == 0 ? -1 : count);
            if (!head && count > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    raf.seek(start);
                    byte[] buf = new byte[64 * 1024];
                    long left = count;
                    while (left > 0) {
                        int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                        if (n < 0) break;
                        out.write(buf, 0, n);
                        left -= n;
                    }
                } catch (IOException clientGone) {
                    // players often close the connection early; nothing to do
                }
            }
            ex.close();
        }
    }
}
