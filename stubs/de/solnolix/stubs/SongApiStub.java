package de.solnolix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the song API, which cannot be had here: a small HTTP server on 127.0.0.1:8731
 * that serves the paths of the app's endpoint_* resources (res/values/api.xml) with the JSON keys
 * of its json_key_* resources. Its users, songs, books, categories and stored suggestions come from
 * songapi.json beside this file; book settings, favorites, bookmarks, new users, posted
 * suggestions and top/flop votes are kept in memory while it runs.
 */
public class SongApiStub {
    public static final int PORT = 8731;
    private static final String TOKEN_HEADER = "X-Api-Token";
    private static final String STARTED = "de.solnolix.stubs.SongApiStub.started";
    private static final String DATA = "songapi.json";
    private static final String DATA_PATH = "stubs/de/solnolix/stubs/" + DATA;

    private final JSONObject data;
    private final Map<String, User> usersByToken = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> songs = new LinkedHashMap<>();
    private final List<Suggestion> suggestions = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextSuggestionId = 1;

    private static class User {
        String name;
        String token;
        boolean superuser;
        boolean topflopAllowed;
        // key (bookId or songId) -> entry as served: {key, active, updated}
        final Map<Integer, JSONObject> bookSettings = new LinkedHashMap<>();
        final Map<Integer, JSONObject> favorites = new LinkedHashMap<>();
        final Map<Integer, JSONObject> bookmarks = new LinkedHashMap<>();
        // suggestionId -> "top", "flop" or "skip"
        final Map<Integer, String> votes = new HashMap<>();
    }

    private static class Suggestion {
        int id;
        String user;
        int songId;
        int suggestedSongId; // 0 for a category suggestion
        int categoryId;      // 0 for a song suggestion

        boolean isCategory() {
            return suggestedSongId == 0;
        }
    }

    private static class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Starts the server once per process; later calls, also from other class loaders (Robolectric
     * sandboxes), return at once. A port already bound by an earlier start is taken as running.
     */
    public static synchronized void start() throws IOException {
        if (Boolean.getBoolean(STARTED)) {
            return;
        }
        try {
            new SongApiStub(loadData()).listen();
        } catch (BindException e) {
            // an earlier start in this process (or a stand-in started by hand) serves the port
        } catch (JSONException e) {
            throw new IOException("bad " + DATA, e);
        }
        System.setProperty(STARTED, "true");
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Song API stand-in on http://127.0.0.1:" + PORT + "/");
    }

    /** The data file from the class path (beside this class), else from stubs/ under the working directory. */
    private static JSONObject loadData() throws IOException, JSONException {
        byte[] bytes;
        try (InputStream in = SongApiStub.class.getResourceAsStream(DATA)) {
            bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get(DATA_PATH));
        }
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    private SongApiStub(JSONObject data) throws JSONException {
        this.data = data;
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            User user = newUser(u.getString("name"), u.getString("token"), u.getBoolean("superuser"), u.getBoolean("topflopAllowed"));
            putAll(user.favorites, u.optJSONArray("favorites"), "songId");
            putAll(user.bookmarks, u.optJSONArray("bookmarks"), "songId");
            putAll(user.bookSettings, u.optJSONArray("bookSettings"), "bookId");
        }
        JSONArray songList = data.getJSONArray("songs");
        for (int i = 0; i < songList.length(); i++) {
            songs.put(songList.getJSONObject(i).getInt("songId"), songList.getJSONObject(i));
        }
        JSONArray stored = data.getJSONArray("suggestions");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject o = stored.getJSONObject(i);
            Suggestion s = new Suggestion();
            s.id = o.getInt("suggestionId");
            s.user = o.getString("user");
            s.songId = o.getInt("songId");
            s.suggestedSongId = o.optInt("suggestedSongId");
            s.categoryId = o.optInt("categoryId");
            suggestions.add(s);
            nextSuggestionId = Math.max(nextSuggestionId, s.id + 1);
        }
    }

    private static void putAll(Map<Integer, JSONObject> target, JSONArray entries, String key) throws JSONException {
        for (int i = 0; entries != null && i < entries.length(); i++) {
            target.put(entries.getJSONObject(i).getInt(key), entries.getJSONObject(i));
        }
    }

    private User newUser(String name, String token, boolean superuser, boolean topflopAllowed) {
        User user = new User();
        user.name = name;
        user.token = token;
        user.superuser = superuser;
        user.topflopAllowed = topflopAllowed;
        usersByToken.put(token, user);
        return user;
    }

    private void listen() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        // no executor: one dispatcher thread handles every request, so the state needs no locks
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Object result = route(exchange);
            if (result instanceof byte[]) {
                type = "application/pdf";
                body = (byte[]) result;
            } else if (result instanceof String) {
                type = "text/html; charset=utf-8";
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                body = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = error(e.getMessage());
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        exchange.getRequestBody().close();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange exchange) throws ApiError, JSONException {
        String method = exchange.getRequestMethod();
        String[] p = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
        String path = String.join("/", p);

        // paths that need no token
        switch (path) {
            case "ping":
                return new JSONObject().put("status", "ok");
            case "visuals":
                return page("Visualisierung", "Hier zeigt der echte Server Auswertungen der Liederdaten.");
            case "feedback":
                return page("Rückmeldung", "Hier nimmt der echte Server Fehlerberichte und Wünsche entgegen.");
        }
        if (p.length == 3 && path.startsWith("user/register/")) {
            expect(method, "POST");
            return register(decode(p[2]));
        }

        User user = usersByToken.get(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        if (user == null) {
            throw new ApiError(401, "unknown token");
        }
        switch (path) {
            case "auth/check":
                return new JSONObject().put("status", "ok");
            case "user/whoami":
                return userJson(user);
            case "songs":
                return songList(user);
            case "books":
                return data.getJSONArray("books");
            case "books/pages":
                return data.getJSONArray("bookPages");
            case "categories":
                return data.getJSONArray("categories");
            case "categories/songs":
                return acceptedLinks(data.getJSONArray("categoryLinks"), true);
            case "suggestions/songs":
                return acceptedLinks(data.getJSONArray("songSuggestions"), false);
            case "user/books":
                return new JSONArray(user.bookSettings.values());
            case "user/favorites":
                return new JSONArray(user.favorites.values());
            case "user/bookmarks":
                return new JSONArray(user.bookmarks.values());
        }
        if (p.length == 5 && p[0].equals("user")) {
            expect(method, "PUT");
            switch (p[1]) {
                case "books":
                    return putEntry(user.bookSettings, "bookId", bookExists(number(p[2])), p[3], p[4]);
                case "favorites":
                    return putEntry(user.favorites, "songId", song(number(p[2])), p[3], p[4]);
                case "bookmarks":
                    return putEntry(user.bookmarks, "songId", song(number(p[2])), p[3], p[4]);
            }
        }
        if (p.length == 4 && p[0].equals("suggestions")) {
            expect(method, "POST");
            if (p[1].equals("song")) {
                return suggest(user, song(number(p[2])), song(number(p[3])), 0);
            }
            if (p[1].equals("category")) {
                return suggest(user, song(number(p[2])), 0, category(number(p[3])));
            }
        }
        if (p.length == 2 && p[0].equals("pdf")) {
            return pdf(user, number(p[1]));
        }
        if (p.length >= 2 && p[0].equals("topflop") && (p[1].equals("songs") || p[1].equals("categories"))) {
            if (!user.topflopAllowed) {
                throw new ApiError(403, "not allowed to rate");
            }
            boolean categories = p[1].equals("categories");
            if (p.length == 2) {
                return openForRating(user, categories);
            }
            if (p.length == 3 && p[2].equals("reset")) {
                for (Suggestion s : suggestions) {
                    if (s.isCategory() == categories) {
                        user.votes.remove(s.id);
                    }
                }
                return openForRating(user, categories);
            }
            if (p.length == 4 && (p[3].equals("top") || p[3].equals("flop") || p[3].equals("skip"))) {
                return vote(user, categories, number(p[2]), p[3]);
            }
        }
        throw new ApiError(404, "no such path: " + path);
    }

    private static byte[] error(String message) {
        return ("{\"error\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static void expect(String method, String wanted) throws ApiError {
        if (!method.equals(wanted)) {
            throw new ApiError(405, wanted + " expected");
        }
    }

    private static int number(String s) throws ApiError {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "not a number: " + s);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private JSONObject userJson(User user) throws JSONException {
        return new JSONObject().put("name", user.name).put("superuser", user.superuser)
                .put("topflopAllowed", user.topflopAllowed);
    }

    private JSONObject register(String name) throws ApiError, JSONException {
        if (name.trim().isEmpty()) {
            throw new ApiError(400, "empty name");
        }
        for (User u : usersByToken.values()) {
            if (u.name.equalsIgnoreCase(name)) {
                throw new ApiError(409, "name taken");
            }
        }
        StringBuilder token = new StringBuilder("lgv-");
        for (int i = 0; i < 16; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        User user = newUser(name, token.toString(), false, false);
        return userJson(user).put("apiToken", user.token);
    }

    /** The pdfId is part of a song only for superusers, the only ones who may fetch the PDF. */
    private JSONArray songList(User user) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject song : songs.values()) {
            JSONObject copy = new JSONObject(song.toString());
            if (!user.superuser) {
                copy.remove("pdfId");
            }
            list.put(copy);
        }
        return list;
    }

    private int song(int songId) throws ApiError {
        if (!songs.containsKey(songId)) {
            throw new ApiError(404, "no song " + songId);
        }
        return songId;
    }

    private int bookExists(int bookId) throws ApiError, JSONException {
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            if (books.getJSONObject(i).getInt("bookId") == bookId) {
                return bookId;
            }
        }
        throw new ApiError(404, "no book " + bookId);
    }

    /** Only real categories take songs; -1 stands for the songs without one. */
    private int category(int categoryId) throws ApiError, JSONException {
        JSONArray categories = data.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categoryId != -1 && categories.getJSONObject(i).getInt("categoryId") == categoryId) {
                return categoryId;
            }
        }
        throw new ApiError(404, "no category " + categoryId);
    }

    /** Stores one setting as the app sends it: key, active (true/false), updated (seconds). */
    private JSONObject putEntry(Map<Integer, JSONObject> entries, String keyName, int key, String active, String updated) throws ApiError, JSONException {
        if (!active.equals("true") && !active.equals("false")) {
            throw new ApiError(400, "not a boolean: " + active);
        }
        double seconds;
        try {
            seconds = Double.parseDouble(updated);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "not a timestamp: " + updated);
        }
        JSONObject entry = new JSONObject().put(keyName, key).put("active", Boolean.parseBoolean(active));
        if (seconds == Math.rint(seconds)) {
            entry.put("updated", (long) seconds);
        } else {
            entry.put("updated", seconds);
        }
        entries.put(key, entry);
        return entry;
    }

    private JSONObject suggest(User user, int songId, int suggestedSongId, int categoryId) throws JSONException {
        Suggestion s = new Suggestion();
        s.id = nextSuggestionId++;
        s.user = user.name;
        s.songId = songId;
        s.suggestedSongId = suggestedSongId;
        s.categoryId = categoryId;
        suggestions.add(s);
        return suggestionJson(s);
    }

    private static JSONObject suggestionJson(Suggestion s) throws JSONException {
        JSONObject o = new JSONObject().put("suggestionId", s.id).put("songId", s.songId);
        if (s.isCategory()) {
            return o.put("categoryId", s.categoryId);
        }
        return o.put("suggestedSongId", s.suggestedSongId);
    }

    /**
     * The fixed links of the data file plus every stored suggestion of that kind that has more top
     * than flop votes, each link once.
     */
    private JSONArray acceptedLinks(JSONArray fixed, boolean categories) throws JSONException {
        String key = categories ? "categoryId" : "suggestedSongId";
        Map<String, JSONObject> links = new LinkedHashMap<>();
        for (int i = 0; i < fixed.length(); i++) {
            JSONObject o = fixed.getJSONObject(i);
            links.put(o.getInt("songId") + "/" + o.getInt(key), o);
        }
        for (Suggestion s : suggestions) {
            if (s.isCategory() != categories) {
                continue;
            }
            int balance = 0;
            for (User u : usersByToken.values()) {
                String v = u.votes.get(s.id);
                balance += "top".equals(v) ? 1 : "flop".equals(v) ? -1 : 0;
            }
            int target = categories ? s.categoryId : s.suggestedSongId;
            if (balance > 0) {
                links.putIfAbsent(s.songId + "/" + target, new JSONObject().put("songId", s.songId).put(key, target));
            }
        }
        return new JSONArray(links.values());
    }

    /** The suggestions of other users that this user has not rated yet. */
    private JSONArray openForRating(User user, boolean categories) throws JSONException {
        JSONArray list = new JSONArray();
        for (Suggestion s : suggestions) {
            if (s.isCategory() == categories && !s.user.equals(user.name) && !user.votes.containsKey(s.id)) {
                list.put(suggestionJson(s));
            }
        }
        return list;
    }

    private JSONObject vote(User user, boolean categories, int suggestionId, String vote) throws ApiError, JSONException {
        for (Suggestion s : suggestions) {
            if (s.id == suggestionId && s.isCategory() == categories) {
                if (s.user.equals(user.name)) {
                    throw new ApiError(403, "own suggestion");
                }
                user.votes.put(s.id, vote);
                return suggestionJson(s).put("vote", vote);
            }
        }
        throw new ApiError(404, "no suggestion " + suggestionId);
    }

    private byte[] pdf(User user, int pdfId) throws ApiError, JSONException {
        if (!user.superuser) {
            throw new ApiError(403, "only for superusers");
        }
        for (JSONObject song : songs.values()) {
            if (song.optInt("pdfId") == pdfId) {
                return pdfOf(song.getString("title"), song.getString("beginning"));
            }
        }
        throw new ApiError(404, "no pdf " + pdfId);
    }

    /** A one-page PDF with the title and beginning of the song, offsets computed for its xref table. */
    private static byte[] pdfOf(String title, String beginning) {
        String text = "BT /F1 18 Tf 72 770 Td (" + pdfString(title) + ") Tj /F1 12 Tf 0 -28 Td ("
                + pdfString(beginning) + ") Tj ET";
        Charset latin = Charset.forName("windows-1252");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.getBytes(latin).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n", latin);
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n", latin);
        }
        int xrefStart = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n"
                + xrefStart + "\n%%EOF\n", latin);
        return out.toByteArray();
    }

    private static String pdfString(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void write(ByteArrayOutputStream out, String s, Charset charset) {
        byte[] bytes = s.getBytes(charset);
        out.write(bytes, 0, bytes.length);
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }
}
