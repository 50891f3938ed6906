/*
 * Stand-in support code (no real service): the sample book library behind the stand-ins for the
 * DAISY Online server and the app's REST backend. Reads stubs/data/catalogue.json (one entry per
 * book: id, folder, type, access, category/author/publisher/translator/narrator ids and the
 * getContentMetadata fields), stubs/data/categories.json ([{id, name, type}]) and the book
 * folders under stubs/data/books/. Fields missing from an entry are derived from the folder.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Library {
    /** Kinds of browse entities that books link to, as choice types. */
    static final List<String> KINDS = List.of("category", "author", "publisher", "translator", "narrator", "language", "producer");

    record Entity(String id, String name, String type) {}

    final class Book {
        final String id;
        final String folder;
        final JsonObject raw;
        final List<String> files;

        Book(JsonObject raw) {
            this.raw = raw;
            this.id = str(raw, "id");
            String f = str(raw, "folder");
            this.folder = f.isEmpty() ? id : f;
            this.files = listFiles(booksDir.resolve(folder));
        }

        String title() { return meta("title"); }

        /** "", "NO_PERMISSION" or "ADULT_ONLY". */
        String access() { return str(raw, "access"); }

        int type() {
            JsonElement t = raw.get("type");
            try { return t == null || t.isJsonNull() ? 0 : t.getAsInt(); } catch (RuntimeException e) { return 0; }
        }

        /** Ids this book links to for one kind (a string or an array in the catalogue). */
        List<String> links(String kind) {
            JsonElement e = raw.get(kind);
            List<String> out = new ArrayList<>();
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    String s = x.isJsonObject() ? str(x.getAsJsonObject(), "id") : x.getAsString();
                    if (!s.isEmpty()) out.add(s);
                }
            } else if (!e.getAsString().isEmpty()) {
                out.add(e.getAsString());
            }
            return out;
        }

        boolean hasBraille() {
            String v = str(raw, "has_braille");
            return v.isEmpty() ? files.stream().anyMatch(Library::isBrf) : v.equals("true");
        }

        boolean hasDaisy() {
            String v = str(raw, "has_daisy");
            return v.isEmpty() ? files.stream().anyMatch(f -> f.endsWith(".ncx") || f.equalsIgnoreCase("ncc.html")) : v.equals("true");
        }

        /** Full text: DAISY types 2 and 4, or a text file beside the SMILs. */
        boolean hasText() {
            int t = type();
            if (t != 0) return t == 2 || t == 4;
            return files.stream().anyMatch(f -> f.endsWith(".xml") || f.equals("content.html"));
        }

        /** A getContentMetadata field, from the catalogue or derived. */
        String meta(String key) {
            String v = str(raw, key);
            if (!v.isEmpty()) return v;
            return switch (key) {
                case "title" -> id;
                case "identifier", "book_id" -> id;
                case "creator", "book_author_name_1" -> String.join(", ", names("author", links("author")));
                case "publisher", "book_publisher_name_1" -> String.join(", ", names("publisher", links("publisher")));
                case "narrator" -> String.join(", ", names("narrator", links("narrator")));
                case "translator" -> String.join(", ", names("translator", links("translator")));
                case "subject" -> String.join(", ", names("category", links("category")));
                case "duration" -> "0";
                case "size" -> String.format(Locale.ROOT, "%.3f", folderBytes(this) / 1048576.0);
                case "has_braille" -> Boolean.toString(hasBraille());
                case "has_daisy" -> Boolean.toString(hasDaisy());
                default -> "";
            };
        }
    }

    final Path booksDir;
    private final List<Book> books = new ArrayList<>();
    private final Map<String, Book> byId = new LinkedHashMap<>();
    private final Map<String, Entity> entities = new LinkedHashMap<>();
    private final Map<String, Path> zips = new ConcurrentHashMap<>();

    Library(Path dataDir) throws IOException {
        this.booksDir = dataDir.resolve("books");
        Path cat = dataDir.resolve("categories.json");
        if (Files.exists(cat)) {
            for (JsonElement e : parse(cat).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Entity en = new Entity(str(o, "id"), str(o, "name"), str(o, "type"));
                entities.put(en.type() + "\n" + en.id(), en);
            }
        }
        for (JsonElement e : parse(dataDir.resolve("catalogue.json")).getAsJsonArray()) {
            Book b = new Book(e.getAsJsonObject());
            books.add(b);
            byId.put(b.id, b);
            // entities the catalogue names but categories.json lacks get their id as name
            for (String kind : KINDS) {
                for (String id : b.links(kind)) {
                    entities.putIfAbsent(kind + "\n" + id, new Entity(id, kind.equals("language") ? languageName(id) : id, kind));
                }
            }
        }
    }

    private static JsonElement parse(Path p) throws IOException {
        return JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonArray()) {
            List<String> parts = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) parts.add(x.isJsonObject() ? str(x.getAsJsonObject(), "name") : x.getAsString());
            return String.join(", ", parts);
        }
        return e.getAsString();
    }

    static String languageName(String code) {
        String name = Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH);
        return name.isEmpty() ? code : name;
    }

    List<Book> books() { return Collections.unmodifiableList(books); }

    Book book(String id) { return id == null ? null : byId.get(id); }

    /** Entities of one kind that at least one book links to, in categories.json order. */
    List<Entity> entities(String kind) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e.type().equals(kind) && books.stream().anyMatch(b -> b.links(kind).contains(e.id()))) out.add(e);
        }
        return out;
    }

    Entity entity(String kind, String id) { return entities.get(kind + "\n" + id); }

    List<String> names(String kind, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            Entity e = entity(kind, id);
            out.add(e == null ? id : e.name());
        }
        return out;
    }

    // ------------------------------------------------------------------ files

    private static List<String> listFiles(Path dir) {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).map(p -> dir.relativize(p).toString().replace('\\', '/')).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static boolean isBrf(String rel) { return rel.toLowerCase(Locale.ROOT).endsWith(".brf"); }

    List<String> brailleFiles(Book b) { return b.files.stream().filter(Library::isBrf).toList(); }

    long size(Book b, String rel) {
        try { return Files.size(booksDir.resolve(b.folder).resolve(rel)); } catch (IOException e) { return 0; }
    }

    long folderBytes(Book b) { return b.files.stream().mapToLong(f -> size(b, f)).sum(); }

    /** A path below books/ ("folder/rel/path"), or null when it leaves the folder or is missing. */
    Path resolve(String relative) {
        Path p = booksDir.resolve(relative).normalize();
        return p.startsWith(booksDir.normalize()) && Files.isRegularFile(p) ? p : null;
    }

    /** Any mp3 of the library, for radio streams without their own source. */
    Path anyMp3() {
        for (Book b : books) for (String f : b.files) if (f.endsWith(".mp3")) return resolve(b.folder + "/" + f);
        return null;
    }

    /** GET /files/<folder>/<path>: no session needed (Jsoup, ExoPlayer and the downloader send no cookie). */
    void serveFile(HttpExchange ex, String rawRelative) throws IOException {
        Path p = resolve(Http.dec(rawRelative));
        if (p == null) { Http.sendText(ex, 404, "text/plain", "Not found"); return; }
        Http.sendFile(ex, p, Http.contentType(p.getFileName().toString()));
    }

    /** The whole folder as one zip file, files at its root (made once, then cached). */
    Path zip(Book b) {
        return zips.computeIfAbsent(b.id, k -> {
            try {
                Path dir = Files.createTempDirectory("standin-zip");
                Path out = dir.resolve(b.folder + ".zip");
                try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
                    for (String f : b.files) {
                        zip.putNextEntry(new ZipEntry(f));
                        zip.write(Files.readAllBytes(booksDir.resolve(b.folder).resolve(f)));
                        zip.closeEntry();
                    }
                }
                out.toFile().deleteOnExit();
                dir.toFile().deleteOnExit();
                return out;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
