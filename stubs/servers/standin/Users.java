/*
 * Stand-in support code (no real service): the member records that the stand-ins for the app's
 * REST backend and DAISY Online server share. Seeded from stubs/data/users.json; any other uid
 * the Firebase stand-in issues ("phone-<number>", "email-<address>", "facebook-<id>") gets a
 * plain record on first sight: not a library member and not an adult, so books marked
 * NO_PERMISSION or ADULT_ONLY are refused to it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

final class Users {
    static final class User {
        final String uid;
        int memberId;
        String name = "";
        String phone = "";
        String email = "";
        String memberType = "General member";
        boolean member;
        boolean adult;

        User(String uid) { this.uid = uid; }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextMemberId = 2001;

    Users(Path seedFile) throws IOException {
        if (!Files.exists(seedFile)) return;
        JsonArray arr = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            User u = derived(o.get("uid").getAsString());
            if (o.has("member_id")) u.memberId = o.get("member_id").getAsInt();
            if (o.has("member_name")) u.name = o.get("member_name").getAsString();
            if (o.has("phone")) u.phone = o.get("phone").getAsString();
            if (o.has("email")) u.email = o.get("email").getAsString();
            if (o.has("member_type")) u.memberType = o.get("member_type").getAsString();
            if (o.has("member")) u.member = o.get("member").getAsBoolean();
            if (o.has("adult")) u.adult = o.get("adult").getAsBoolean();
            users.put(u.uid, u);
        }
    }

    /** The record for uid, created with derived values the first time it is seen. */
    synchronized User get(String uid) {
        return users.computeIfAbsent(uid, this::derived);
    }

    private User derived(String uid) {
        User u = new User(uid);
        u.memberId = nextMemberId++;
        if (uid.startsWith("phone-")) {
            u.phone = uid.substring(6);
            u.name = "Reader " + (u.phone.length() > 4 ? u.phone.substring(u.phone.length() - 4) : u.phone);
        } else if (uid.startsWith("email-")) {
            u.email = uid.substring(6);
            u.name = u.email.contains("@") ? u.email.substring(0, u.email.indexOf('@')) : u.email;
        } else if (uid.startsWith("facebook-")) {
            u.name = "Facebook user " + uid.substring(9);
        } else {
            u.name = "Reader";
        }
        return u;
    }
}
