/*
 * Starts the stand-ins for the two servers the app talks to, for tests and local runs only:
 * its own REST backend (RestBackend) and a DAISY Online (DODP) SOAP server (DodpServer), plus a
 * second DODP instance of library type "abc". All listen on 127.0.0.1 and keep their state in
 * memory, seeded from the JSON files and sample books in stubs/data.
 *
 *   StandIns s = StandIns.start(Path.of("stubs/data"));   // s.restUrl, s.dodpUrl, s.abcUrl
 *   ...; s.stop();
 *
 * From a shell: java -cp <classes>:gson.jar standin.StandIns [dataDir]; fixed ports through
 * -Dstandin.restPort=, -Dstandin.dodpPort=, -Dstandin.abcPort= (0 or absent = ephemeral).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class StandIns {
    /** Base URL of the REST backend, ending in "/" (e.g. "http://127.0.0.1:40123/"). */
    public final String restUrl;
    /** Base URL of the DODP stand-in (the first dodp_list entry). */
    public final String dodpUrl;
    /** Base URL of the second DODP instance, library_type "abc". */
    public final String abcUrl;

    private final RestBackend rest;
    private final DodpServer dodp;
    private final DodpServer abc;
    private final DodpServer.Sessions sessions;

    private StandIns(Path dataDir) throws IOException {
        Library library = new Library(dataDir);
        Users users = new Users(dataDir.resolve("users.json"));
        sessions = new DodpServer.Sessions();
        rest = new RestBackend(dataDir, library, users, Integer.getInteger("standin.restPort", 0));
        dodp = new DodpServer("Stand-in DAISY Online Library", false, library, users, sessions, Integer.getInteger("standin.dodpPort", 0));
        abc = new DodpServer("Stand-in ABC Library", true, library, users, sessions, Integer.getInteger("standin.abcPort", 0));
        restUrl = rest.url;
        dodpUrl = dodp.url;
        abcUrl = abc.url;
        rest.setLibraries(libraries(dataDir), dodp);
    }

    /** Starts the three servers over the data in dataDir (e.g. Path.of("stubs/data")). */
    public static StandIns start(Path dataDir) {
        try {
            return new StandIns(dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last OTP code made for this phone number, or null. */
    public String lastOtp(String phoneNumber) { return rest.lastOtp(phoneNumber); }

    /** Ends every DODP session, so the next request gets the noActiveSessionFault. */
    public void expireSessions() { sessions.uidBySession.clear(); }

    public void stop() {
        rest.stop();
        dodp.stop();
        abc.stop();
    }

    /** dodp_list entries from libraries.json, "url" filled in from instance "main" / "abc". */
    private List<JsonObject> libraries(Path dataDir) throws IOException {
        Path seed = dataDir.resolve("libraries.json");
        JsonArray arr = Files.exists(seed)
                ? JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonArray()
                : JsonParser.parseString("[{\"id\":1,\"instance\":\"main\",\"library_type\":\"dodp\"},"
                        + "{\"id\":2,\"instance\":\"abc\",\"library_type\":\"abc\"}]").getAsJsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonElement instance = o.remove("instance");
            o.addProperty("url", instance != null && instance.getAsString().equals("abc") ? abcUrl : dodpUrl);
            for (String k : List.of("name_en", "name_th", "contact_email", "contact_phone", "contact_facebook", "library_type")) {
                if (!o.has(k)) o.addProperty(k, "");
            }
            out.add(o);
        }
        return out;
    }

    public static void main(String[] args) throws InterruptedException {
        Path dataDir = Path.of(args.length > 0 ? args[0] : "stubs/data");
        StandIns s = start(dataDir);
        System.out.println("REST backend: " + s.restUrl);
        System.out.println("DODP server:  " + s.dodpUrl);
        System.out.println("DODP (abc):   " + s.abcUrl);
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
