/*
 * Stand-in for the app's own backend (Constants.API_BASE_URL, ".../api/v1/"), which can't be had.
 * It serves the paths of it.cytevo.api.IApi over plain http on 127.0.0.1 from an in-memory state
 * seeded from a JSON file (see stubs/seed.json), plus the document files under /files/.
 */
package it.cytevo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small working replacement of the backend. Every answer carries "code" and "messages"; errors
 * answer non-2xx with messages [{"key", "value"}]. State changes are synchronized on the server.
 */
public class StubServer {

    private static final String API = "/api/v1/";
    private static final String FILES = "/files/";
    /** Operations whose IApi method sends the Authorization header. */
    private static final Set<String> AUTH_OPS = Set.of("user/checkAbbonamento", "settori/offline", "istruzioni",
            "tokenDevice", "statistiche/confermalettura", "settori/checkdelete", "documentiAziendali/getDocumenti",
            "documentiAziendali/getDocumentiFarmacie", "Nearmiss/getNearMissUtente", "Nearmiss/crea");
    private static final String[] SETTINGS = {"idUser", "logo_cliente", "logo_venditore", "nearMiss", "layout"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    /** Seeded state, by e-mail where per user. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> cards = new ArrayList<>();
    private final List<JsonObject> deletions = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final JsonObject[] documents = new JsonObject[2];
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonObject>> nearMisses = new HashMap<>();
    private JsonObject introTexts = new JsonObject();
    private long deleteVersion;

    /** Runtime state. */
    private final Map<String, String> imeis = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> subscribed = new HashSet<>();
    private final Map<String, String> deviceTokens = new LinkedHashMap<>();
    private final List<Map<String, String>> readConfirmations = new ArrayList<>();
    private long nextNearMissId = 1;
    private long nextFotoId = 1;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /**
     * Loads the seed and serves on 127.0.0.1:port (0 picks a free port).
     */
    public static StubServer start(Path seed, int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.load(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
        stub.server.createContext("/", stub::handle);
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    /** Base address with a trailing slash, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The subscription check passes only for users a test marked subscribed here. */
    public synchronized void setSubscribed(String email, boolean value) {
        if (value) subscribed.add(email.toLowerCase(Locale.ROOT));
        else subscribed.remove(email.toLowerCase(Locale.ROOT));
    }

    /** Form fields of every read confirmation, in order, plus the "idUser" who sent it. */
    public synchronized List<Map<String, String>> readConfirmations() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : readConfirmations) copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
        return Collections.unmodifiableList(copy);
    }

    /** Device token per user e-mail. */
    public synchronized Map<String, String> deviceTokens() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(deviceTokens));
    }

    /** Copies of the user's near misses, in the NearMissModel JSON shape. */
    public synchronized List<JsonObject> nearMisses(String email) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject nm : nearMisses.getOrDefault(email.toLowerCase(Locale.ROOT), List.of())) copy.add(nm.deepCopy());
        return Collections.unmodifiableList(copy);
    }

    // ---------------------------------------------------------------- seed

    private void load(JsonObject seed) {
        for (JsonElement e : array(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("email").getAsString().toLowerCase(Locale.ROOT), u);
        }
        for (JsonElement e : array(seed, "cards")) cards.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "deletions")) deletions.add(e.getAsJsonObject());
        for (JsonElement e : array(seed, "notifications")) notifications.add(e.getAsJsonObject());
        documents[0] = documentTree(seed.getAsJsonObject("documenti"));
        documents[1] = documentTree(seed.getAsJsonObject("documentiFarmacie"));
        if (seed.has("nearMisses")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("nearMisses").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement nm : e.getValue().getAsJsonArray()) {
                    JsonObject o = nm.getAsJsonObject();
                    list.add(o);
                    nextNearMissId = Math.max(nextNearMissId, o.get("idNearMiss").getAsLong() + 1);
                    for (JsonElement f : array(o, "foto"))
                        nextFotoId = Math.max(nextFotoId, f.getAsJsonObject().get("idFotoNearMiss").getAsLong() + 1);
                }
                nearMisses.put(e.getKey().toLowerCase(Locale.ROOT), list);
            }
        }
        if (seed.has("introtext")) introTexts = seed.getAsJsonObject("introtext");
        deleteVersion = seed.has("deleteVersion") ? seed.get("deleteVersion").getAsLong() : 0;
    }

    /** Copies a {name, data: folder} tree, moving each file's "text"/"base64" content to /files/. */
    private JsonObject documentTree(JsonObject tree) {
        if (tree == null) return null;
        JsonObject copy = tree.deepCopy();
        if (copy.has("data")) prepareFolder(copy.getAsJsonObject("data"));
        return copy;
    }

    private void prepareFolder(JsonObject folder) {
        if (folder.has("dirs"))
            for (Map.Entry<String, JsonElement> e : folder.getAsJsonObject("dirs").entrySet())
                prepareFolder(e.getValue().getAsJsonObject());
        for (JsonElement e : array(folder, "files")) {
            JsonObject file = e.getAsJsonObject();
            byte[] content = file.has("base64") ? Base64.getMimeDecoder().decode(file.remove("base64").getAsString())
                    : file.has("text") ? file.remove("text").getAsString().getBytes(StandardCharsets.UTF_8) : new byte[0];
            String path = file.has("relative_path") ? file.get("relative_path").getAsString() : file.get("filename").getAsString();
            files.put(path, content);
            file.addProperty("url", fileUrl(path));
            if (!file.has("filesize")) file.addProperty("filesize", String.valueOf(content.length));
        }
    }

    private String fileUrl(String path) {
        try {
            return new URI("http", null, "127.0.0.1", server.getAddress().getPort(), FILES + path, null, null).toASCIIString();
        } catch (Exception e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    // ---------------------------------------------------------------- http

    /** An error answer: HTTP status and one message. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String key;

        ApiError(int status, String key, String message) {
            super(message);
            this.status = status;
            this.key = key;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(FILES)) {
                byte[] content;
                synchronized (this) {
                    content = files.get(path.substring(FILES.length()));
                }
                if (content != null) {
                    String type = URLConnection.guessContentTypeFromName(path);
                    ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                    send(ex, 200, content);
                    return;
                }
            }
            JsonObject out;
            int status = 200;
            try {
                if (!path.startsWith(API)) throw new ApiError(404, "path", "Risorsa non trovata");
                Map<String, List<String>> form = "POST".equals(ex.getRequestMethod()) ? parseForm(ex) : Map.of();
                out = route(ex.getRequestMethod(), path.substring(API.length()), ex.getRequestHeaders(), form);
                if (!out.has("code")) out.addProperty("code", "200");
                if (!out.has("messages")) out.add("messages", new JsonArray());
            } catch (ApiError e) {
                status = e.status;
                out = error(e);
            } catch (RuntimeException e) {
                status = 500;
                out = error(new ApiError(500, "server", String.valueOf(e)));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, status, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, List<String>> parseForm(HttpExchange ex) throws IOException {
        Map<String, List<String>> form = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    private synchronized JsonObject route(String method, String op, Headers headers, Map<String, List<String>> form) {
        String email = null;
        if (headers.getFirst("Authorization") != null || AUTH_OPS.contains(op)) {
            email = tokens.get(headers.getFirst("Authorization"));
            if (email == null) throw new ApiError(401, "auth", "Sessione non valida, effettua di nuovo l'accesso");
        }
        switch (method + " " + op) {
            case "POST user/login": return login(form);
            case "POST user/imeireset": return imeiReset(form);
            case "POST user/passwordReset": return passwordReset(form);
            case "GET user/introtext": return introText(headers.getFirst("Content-Language"));
            case "GET user/checkAbbonamento": return checkAbbonamento(email);
            case "GET settori/checkdelete": return checkDelete();
            case "GET settori/offline": return offline(headers.getFirst("TimestampDB"));
            case "GET istruzioni": return istruzioni();
            case "GET documentiAziendali/getDocumenti": return document(0);
            case "GET documentiAziendali/getDocumentiFarmacie": return document(1);
            case "POST tokenDevice": return tokenDevice(email, form);
            case "POST statistiche/confermalettura": return readConfirmation(email, form);
            case "GET Nearmiss/getNearMissUtente": return nearMissList(email);
            case "POST Nearmiss/crea": return nearMissCreate(email, form);
            default: throw new ApiError(404, "path", "Risorsa non trovata: " + method + " " + op);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject login(Map<String, List<String>> form) {
        String email = field(form, "email");
        JsonObject user = email == null ? null : users.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null || !user.get("password").getAsString().equals(field(form, "password")))
            throw new ApiError(401, "login", "E-mail o password non corretti");
        String imei = required(form, "imei");
        String key = email.trim().toLowerCase(Locale.ROOT);
        String bound = imeis.putIfAbsent(key, imei);

        JsonObject out = new JsonObject();
        JsonObject result = new JsonObject();
        out.add("result", result);
        if (bound != null && !bound.equals(imei)) {
            result.add("auth", JsonNull.INSTANCE);
            out.add("messages", messages("imei", "Account già associato a un altro dispositivo"));
            out.add("idUser", user.get("idUser"));
            return out;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, key);
        result.addProperty("auth", token);
        for (String setting : SETTINGS)
            if (user.has(setting)) out.add(setting, user.get(setting).deepCopy());
        return out;
    }

    private JsonObject imeiReset(Map<String, List<String>> form) {
        String idUser = required(form, "idUser");
        for (Map.Entry<String, JsonObject> e : users.entrySet()) {
            if (idUser.equals(e.getValue().get("idUser").getAsString())) {
                imeis.remove(e.getKey());
                return new JsonObject();
            }
        }
        throw new ApiError(404, "idUser", "Utente non trovato");
    }

    private JsonObject passwordReset(Map<String, List<String>> form) {
        String email = required(form, "email");
        if (!users.containsKey(email.toLowerCase(Locale.ROOT)))
            throw new ApiError(404, "email", "Indirizzo e-mail non registrato");
        JsonObject out = new JsonObject();
        out.add("result", new JsonObject());
        return out;
    }

    private JsonObject introText(String language) {
        JsonElement texts = language == null ? null : introTexts.get(language);
        if (texts == null) throw new ApiError(404, "lingua", "Testi non disponibili per la lingua " + language);
        JsonObject out = new JsonObject();
        out.add("result", texts.deepCopy());
        return out;
    }

    private JsonObject checkAbbonamento(String email) {
        if (!subscribed.contains(email)) throw new ApiError(403, "abbonamento", "Abbonamento non attivo");
        JsonObject out = new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("abbonamento", true);
        out.add("result", result);
        return out;
    }

    private JsonObject checkDelete() {
        JsonObject out = new JsonObject();
        out.addProperty("version", String.valueOf(deleteVersion));
        return out;
    }

    /** Cards changed and deletions made after TimestampDB (seconds). */
    private JsonObject offline(String timestampDb) {
        long since;
        try {
            since = Long.parseLong(timestampDb.trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, "TimestampDB", "TimestampDB non valido");
        }
        JsonArray result = new JsonArray();
        for (JsonObject card : cards)
            if (card.has("updatedAt") && card.get("updatedAt").getAsLong() > since) result.add(cardJson(card));
        JsonArray deleted = new JsonArray();
        for (JsonObject d : deletions) {
            if (d.get("time").getAsLong() <= since) continue;
            JsonObject o = new JsonObject();
            o.add("id", d.get("id"));
            o.add("parent", d.has("parent") ? d.get("parent") : JsonNull.INSTANCE);
            deleted.add(o);
        }
        return database(result, deleted);
    }

    private JsonObject istruzioni() {
        JsonArray result = new JsonArray();
        for (JsonObject card : notifications) result.add(cardJson(card));
        return database(result, new JsonArray());
    }

    private static JsonObject database(JsonArray result, JsonArray deleted) {
        JsonObject out = new JsonObject();
        out.addProperty("complete", true);
        out.addProperty("version", System.currentTimeMillis() / 1000);
        out.add("result", result);
        out.add("deleted", deleted);
        return out;
    }

    /** A card in the CardModel JSON shape, without the stub's own update time. */
    private static JsonObject cardJson(JsonObject card) {
        JsonObject copy = card.deepCopy();
        copy.remove("updatedAt");
        return copy;
    }

    private JsonObject document(int type) {
        if (documents[type] == null) throw new ApiError(404, "documenti", "Nessun documento disponibile");
        return documents[type].deepCopy();
    }

    private JsonObject tokenDevice(String email, Map<String, List<String>> form) {
        deviceTokens.put(email, required(form, "tokenDispositivoBase"));
        return new JsonObject();
    }

    private JsonObject readConfirmation(String email, Map<String, List<String>> form) {
        required(form, "CardId");
        required(form, "DateRead");
        required(form, "IsCard");
        Map<String, String> read = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : form.entrySet()) read.put(e.getKey(), e.getValue().get(0));
        read.put("idUser", users.get(email).get("idUser").getAsString());
        readConfirmations.add(read);
        JsonObject out = new JsonObject();
        out.addProperty("response", "ok");
        return out;
    }

    private JsonObject nearMissList(String email) {
        JsonArray result = new JsonArray();
        for (JsonObject nm : nearMisses.getOrDefault(email, List.of())) result.add(nm.deepCopy());
        JsonObject out = new JsonObject();
        out.add("result", result);
        return out;
    }

    private JsonObject nearMissCreate(String email, Map<String, List<String>> form) {
        long data;
        try {
            data = Long.parseLong(required(form, "Data"));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Data", "Data non valida");
        }
        String luogo = required(form, "Luogo");
        String descrizione = required(form, "Descrizione");
        String unita = required(form, "Unita");
        String sede = required(form, "Sede");
        String danni = required(form, "Danni");
        if (!danni.equals("SI") && !danni.equals("NO")) throw new ApiError(400, "Danni", "Danni deve essere SI o NO");
        List<byte[]> photos = new ArrayList<>();
        for (String foto : form.getOrDefault("Foto[]", List.of())) {
            if (foto.isEmpty()) continue;
            try {
                photos.add(Base64.getMimeDecoder().decode(foto));
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "Foto", "Foto non valida");
            }
        }

        String id = String.valueOf(nextNearMissId++);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JsonObject nm = new JsonObject();
        nm.addProperty("idNearMiss", id);
        nm.add("idUtente", users.get(email).get("idUser"));
        nm.addProperty("sede", sede);
        nm.addProperty("unita", unita);
        nm.addProperty("luogoNearMiss", luogo);
        nm.addProperty("dataNearMiss", format.format(new Date(data * 1000)));
        nm.addProperty("descrizioneNearMiss", descrizione);
        nm.addProperty("danni", danni.equals("SI") ? "1" : "0");
        nm.addProperty("dataInvio", format.format(new Date()));
        JsonArray foto = new JsonArray();
        for (byte[] photo : photos) {
            String idFoto = String.valueOf(nextFotoId++);
            String file = "nearmiss_" + id + "_" + idFoto + ".jpg";
            files.put(file, photo);
            JsonObject f = new JsonObject();
            f.addProperty("idFotoNearMiss", idFoto);
            f.addProperty("idNearMiss", id);
            f.addProperty("file", file);
            foto.add(f);
        }
        nm.add("foto", foto);
        nearMisses.computeIfAbsent(email, k -> new ArrayList<>()).add(nm);

        JsonObject out = new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("idNearMiss", id);
        out.add("result", result);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static String field(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String required(Map<String, List<String>> form, String name) {
        String value = field(form, name);
        if (value == null || value.trim().isEmpty())
            throw new ApiError(400, name, "Il campo " + name + " è obbligatorio");
        return value.trim();
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonArray messages(String key, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("key", key);
        m.addProperty("value", value);
        JsonArray list = new JsonArray();
        list.add(m);
        return list;
    }

    private static JsonObject error(ApiError e) {
        JsonObject out = new JsonObject();
        out.addProperty("code", String.valueOf(e.status));
        out.add("messages", messages(e.key, e.getMessage()));
        return out;
    }
}
