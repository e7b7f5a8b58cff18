/*
 * Stand-in for the app's REST backend (the real server cannot be had here). An in-memory HTTP
 * server on 127.0.0.1 for tests and local runs; each instance loads a fresh store from
 * stubs/backend/seed.json on the class path. It serves every endpoint of data/ApiService.kt under
 * /api/v1/, plus GET /api/v1/geo/staticmap (generated PNG) and the files it hands out by absolute
 * URL (http://HOST/media/<file>, and http://HOST/attachments/<file>, which needs the bearer token of
 * a chat participant). Errors are {"detail": "..."}.
 *
 * Rules chosen here:
 * - Sessions: "Authorization: Bearer <token>"; 401 where a session is needed (me*, favorites*,
 *   chats*, searches*, push/token, reports, auth/logout, auth/resend-verification, agency*,
 *   listing POST/PATCH/submit/status/DELETE/media/promotions). home, listings search/detail/similar,
 *   geo/*, promotions/products and favorites/shared/{code} are public; a valid token there only
 *   fills is_favorite. A bad token on a public endpoint is ignored.
 * - auth/google accepts id_token "stub-google:<email>" or "stub-google:<email>:<display name>",
 *   creating the account (email_verified true) if missing; anything else is 401.
 * - auth/register returns verification_token; auth/forgot-password for an unknown email answers
 *   200 {"sent":false,"note":...} with no reset_token. Passwords need 8+ characters.
 * - Moderation is instant: POST listings/{id}/submit moves draft, rejected or pending_review
 *   straight to published, and an edit of a published listing is reviewed at once (it stays
 *   published). Submit needs a verified email
 *   (403 "publish_verify_required: ...") and a price > 0 (400); other statuses answer 409.
 *   status: published<->reserved, reserved->sold (buy) or rented (rent); anything else 409.
 * - Search shows published and reserved listings. poly = "lat,lng;lat,lng;..." (3+ points);
 *   bbox = "minLat,minLng,maxLat,maxLng"; lat+lng+radius_km is a circle. Any of these replaces
 *   the text location filter; location also matches listings within 10 km of a place known by
 *   that name (geo/places name or address, geo/locations "area, city"). operation=new means is_new_construction. Only listing detail GETs
 *   count views (not the owner's own); each POST chats counts a contact; each favourite-on counts
 *   a favourite.
 * - Agency invites: the invite id is the code typed on accept; the accepting user's email must
 *   be the invited one. A user with no agency gets 403 on invites/import.
 * - CSV import (part "file", ',' or ';'): header with columns operation,typology,title,price,area,
 *   rooms,bathrooms,city,address (required: operation,typology,price,area,city; optional also
 *   description,lat,lng). Commit creates valid rows as drafts; a row repeating title+address+city
 *   of an existing listing is skipped.
 * - Promotion orders stay "pending": payment is never confirmed here.
 * - Discovery (start(port, discoveryPort); main uses 2200): a UDP socket on all addresses (broadcasts
 *   miss one bound to 127.0.0.1) answers the datagram "ELNOTRO_DISCOVER" with baseUrl().
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.backend.BackendStub -Dexec.arguments=8099
 */
package stubs.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import stubs.backend.Store.*;

public final class BackendStub {
    static { System.setProperty("java.awt.headless", "true"); }
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> PUBLIC = Set.of("published", "reserved", "sold", "rented");
    private static final Set<String> SEARCHABLE = Set.of("published", "reserved");

    public final Store store = new Store("/stubs/backend/seed.json");
    private final HttpServer server;
    private final ExecutorService pool;
    private DatagramSocket discovery;

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh store. */
    public static BackendStub start(int port) {
        try { return new BackendStub(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    /** The same, also answering the app's discovery datagrams on UDP discoveryPort (all addresses). */
    public static BackendStub start(int port, int discoveryPort) {
        BackendStub s = start(port);
        try { s.discovery = new DatagramSocket(discoveryPort); } catch (IOException e) { s.stop(); throw new UncheckedIOException(e); }
        byte[] answer = s.baseUrl().getBytes(StandardCharsets.UTF_8);
        s.pool.execute(() -> {
            try {
                while (true) {
                    DatagramPacket p = new DatagramPacket(new byte[64], 64);
                    s.discovery.receive(p);
                    if ("ELNOTRO_DISCOVER".equals(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)))
                        s.discovery.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                }
            } catch (IOException e) { /* closed by stop() */ }
        });
        return s;
    }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/v1/"; }
    public void stop() { server.stop(0); pool.shutdownNow(); if (discovery != null) discovery.close(); }

    public static void main(String[] args) throws InterruptedException {
        BackendStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099, 2200);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    /** Test helper: the seller (listing owner) of the chat writes a message. */
    public void addMessageFromOtherSide(String chatId, String text) {
        synchronized (store) {
            Chat c = store.chats.get(chatId);
            if (c == null) throw new IllegalArgumentException("no chat " + chatId);
            addMessage(c, c.sellerId, text, null);
        }
    }

    // ------------------------------------------------------------------ plumbing
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String detail) { super(detail); this.code = code; }
    }
    record Raw(byte[] data, String type) {}
    static final class Req {
        String method, origin, token, contentType; String[] seg; byte[] body;
        Map<String, String> q = new LinkedHashMap<>(); User user;
        JsonObject json;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200; Object out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.origin = "http://" + (host != null ? host : "127.0.0.1:" + port());
            r.body = ex.getRequestBody().readAllBytes();
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) r.token = auth.substring(7).trim();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                r.q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            String path = ex.getRequestURI().getRawPath();
            synchronized (store) {
                String uid = r.token == null ? null : store.sessions.get(r.token);
                r.user = uid == null ? null : store.users.get(uid);
                if (path.startsWith("/api/v1/")) {
                    r.seg = Arrays.stream(path.substring(8).split("/")).filter(s -> !s.isEmpty()).map(BackendStub::dec).toArray(String[]::new);
                    out = api(r);
                } else if (r.method.equals("GET") && path.startsWith("/media/")) out = file(dec(path.substring(7)), null);
                else if (r.method.equals("GET") && path.startsWith("/attachments/")) out = file(dec(path.substring(13)), r);
                else throw new ApiError(404, "Not found");
            }
        } catch (ApiError e) {
            code = e.code; out = Map.of("detail", e.getMessage());
        } catch (JsonParseException e) {
            code = 400; out = Map.of("detail", "JSON inválido: " + e.getMessage());
        } catch (RuntimeException e) {
            code = 500; out = Map.of("detail", String.valueOf(e));
        }
        byte[] bytes; String type;
        if (out instanceof Raw raw) { bytes = raw.data; type = raw.type; }
        else { bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8); type = "application/json; charset=utf-8"; }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    private static boolean at(Req r, String method, String pattern) {
        if (!r.method.equals(method)) return false;
        String[] p = pattern.split("/");
        if (p.length != r.seg.length) return false;
        for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(r.seg[i])) return false;
        return true;
    }
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
    private static final Map<String, Object> OK = Map.of("ok", true);
    static String iso(Instant t) { return t == null ? null : t.truncatedTo(ChronoUnit.SECONDS).toString(); }
    static int nz(Integer i) { return i == null ? 0 : i; }

    private JsonObject body(Req r) {
        if (r.json == null) {
            String s = new String(r.body, StandardCharsets.UTF_8).trim();
            JsonElement e = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
            if (!e.isJsonObject()) throw new ApiError(400, "JSON object expected");
            r.json = e.getAsJsonObject();
        }
        return r.json;
    }
    private String str(Req r, String k) {
        JsonElement e = body(r).get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    private String req(Req r, String k) {
        String v = str(r, k);
        if (v == null || v.isBlank()) throw new ApiError(400, "Campo em falta: " + k);
        return v.trim();
    }
    private Boolean bool(Req r, String k) { String v = str(r, k); return v == null ? null : Boolean.parseBoolean(v); }
    private Integer integer(Req r, String k) {
        String v = str(r, k);
        if (v == null) return null;
        Double d = Util.num(v);
        if (d == null) throw new ApiError(400, "Número inválido: " + k);
        return (int) Math.round(d);
    }
    private Double dbl(Req r, String k) { String v = str(r, k); return v == null ? null : Util.num(v); }
    private static int qint(Req r, String k, int def) {
        Double d = Util.num(r.q.get(k));
        return d == null ? def : d.intValue();
    }

    private User need(Req r) {
        if (r.user == null) throw new ApiError(401, r.token == null ? "Sessão necessária" : "Sessão inválida ou expirada");
        return r.user;
    }
    private Listing listing(String id) {
        Listing l = store.listings.get(id);
        if (l == null) throw new ApiError(404, "Anúncio não encontrado");
        return l;
    }
    private Listing editable(Req r, String id) {
        User u = need(r); Listing l = listing(id);
        if (!store.canEdit(u, l)) throw new ApiError(403, "Não podes alterar este anúncio");
        return l;
    }
    private Chat chat(Req r, String id) {
        User u = need(r); Chat c = store.chats.get(id);
        if (c == null || !(u.id.equals(c.buyerId) || u.id.equals(c.sellerId))) throw new ApiError(404, "Conversa não encontrada");
        return c;
    }
    private Raw file(String name, Req r) {
        Blob b = store.files.get(name);
        if (b == null || (r == null) != (b.chatId == null)) throw new ApiError(404, "Ficheiro não encontrado");
        if (r != null) chat(r, b.chatId);
        return new Raw(b.data, b.contentType);
    }

    // ------------------------------------------------------------------ routes
    private Object api(Req r) {
        String[] s = r.seg;
        // auth
        if (at(r, "POST", "auth/register")) return register(r);
        if (at(r, "POST", "auth/login")) {
            User u = store.userByEmail(req(r, "email"));
            if (u == null || !store.checkPassword(u, str(r, "password"))) throw new ApiError(401, "Email ou palavra-passe errados");
            return m("token", store.login(u), "user", user(u));
        }
        if (at(r, "POST", "auth/google")) return google(r);
        if (at(r, "POST", "auth/logout")) {
            User u = need(r);
            store.sessions.remove(r.token);
            String push = str(r, "push_token");
            if (push != null) store.pushTokens.getOrDefault(u.id, new HashSet<>()).remove(push);
            return OK;
        }
        if (at(r, "POST", "auth/resend-verification")) {
            User u = need(r);
            if (u.emailVerified) return m("sent", false, "already_verified", true);
            return m("sent", true, "verification_token", verifyToken(u));
        }
        if (at(r, "POST", "auth/verify-email")) {
            String uid = store.verificationTokens.remove(req(r, "token"));
            User u = uid == null ? null : store.users.get(uid);
            if (u == null) throw new ApiError(400, "Código de verificação inválido");
            u.emailVerified = true;
            return m("ok", true, "email_verified", true);
        }
        if (at(r, "POST", "auth/forgot-password")) {
            User u = store.userByEmail(req(r, "email"));
            if (u == null) return m("sent", false, "note", "Não existe conta com esse email");
            String t = store.token();
            store.resetTokens.put(t, u.id);
            return m("sent", true, "reset_token", t, "note", "Código de recuperação gerado");
        }
        if (at(r, "POST", "auth/reset-password")) {
            String t = req(r, "token"), pw = str(r, "password");
            if (!store.resetTokens.containsKey(t)) throw new ApiError(400, "Código de recuperação inválido");
            checkPassword(pw);
            User u = store.users.get(store.resetTokens.remove(t));
            if (u == null) throw new ApiError(400, "Conta já não existe");
            u.passwordHash = store.hash(pw);
            return OK;
        }
        // me
        if (at(r, "GET", "me")) return user(need(r));
        if (at(r, "DELETE", "me")) { deleteUser(need(r)); return OK; }
        if (at(r, "GET", "me/export")) return export(r, need(r));
        if (at(r, "GET", "me/listings")) {
            List<Object> items = store.scope(need(r)).stream().sorted(Comparator.comparing((Listing l) -> l.createdAt).reversed())
                    .map(l -> listingJson(l, r)).collect(Collectors.toList());
            return m("total", items.size(), "items", items);
        }
        if (at(r, "GET", "me/insights")) return insights(r, need(r));
        if (at(r, "POST", "push/token")) {
            store.pushTokens.computeIfAbsent(need(r).id, k -> new LinkedHashSet<>()).add(req(r, "token"));
            return OK;
        }
        if (at(r, "GET", "home")) return home(r);
        // listings
        if (at(r, "GET", "listings")) return search(r);
        if (at(r, "POST", "listings")) return createListing(r);
        if (at(r, "GET", "listings/*")) {
            Listing l = listing(s[1]);
            boolean editor = store.canEdit(r.user, l);
            if (!PUBLIC.contains(l.status) && !editor) throw new ApiError(404, "Anúncio não encontrado");
            if (r.user == null || !r.user.id.equals(l.ownerId)) store.event(l.id, "view", r.user == null ? null : r.user.id);
            return listingJson(l, r);
        }
        if (at(r, "GET", "listings/*/similar")) return similar(r, listing(s[1]));
        if (at(r, "PATCH", "listings/*")) return updateListing(r, editable(r, s[1]));
        if (at(r, "POST", "listings/*/submit")) return submit(r, editable(r, s[1]));
        if (at(r, "POST", "listings/*/status")) return setStatus(r, editable(r, s[1]));
        if (at(r, "DELETE", "listings/*")) { editable(r, s[1]).status = "archived"; return OK; }
        if (at(r, "POST", "listings/*/media")) return uploadMedia(r, editable(r, s[1]));
        if (at(r, "DELETE", "listings/*/media/*")) {
            Listing l = editable(r, s[1]);
            if (!l.media.removeIf(x -> x.id.equals(s[3]))) throw new ApiError(404, "Fotografia não encontrada");
            for (int i = 0; i < l.media.size(); i++) l.media.get(i).order = i;
            return OK;
        }
        if (at(r, "POST", "listings/*/favorite")) return favorite(r, need(r), listing(s[1]));
        if (at(r, "POST", "listings/*/promotions")) return promotion(r, editable(r, s[1]));
        if (at(r, "GET", "promotions/products")) return m("items", store.products.stream()
                .map(p -> m("id", p.id, "label", p.label, "description", p.description, "days", p.days, "amount", p.amount)).toList(),
                "payment_instructions", store.paymentInstructions);
        // favourites
        if (at(r, "GET", "favorites")) return favorites(r, need(r));
        if (at(r, "POST", "favorites/*/note")) {
            Favorite f = store.favorites.getOrDefault(need(r).id, Map.of()).get(s[1]);
            if (f == null) throw new ApiError(404, "O anúncio não está nos favoritos");
            String note = str(r, "note");
            f.note = note == null || note.isBlank() ? null : note.trim();
            return m("listing_id", f.listingId, "note", f.note == null ? "" : f.note);
        }
        if (at(r, "POST", "favorites/lists")) {
            FavList l = new FavList();
            l.id = store.id("fl"); l.ownerId = need(r).id; l.name = req(r, "name");
            store.favoriteLists.put(l.id, l);
            return favList(l);
        }
        if (at(r, "POST", "favorites/lists/*/share")) {
            FavList l = store.favoriteLists.get(s[2]);
            if (l == null || !l.ownerId.equals(need(r).id)) throw new ApiError(404, "Lista não encontrada");
            if (l.shareCode == null) l.shareCode = store.code();
            return m("share_code", l.shareCode, "url", r.origin + "/api/v1/favorites/shared/" + l.shareCode);
        }
        if (at(r, "GET", "favorites/shared/*")) {
            FavList l = store.favoriteLists.values().stream().filter(x -> s[2].equalsIgnoreCase(x.shareCode)).findFirst()
                    .orElseThrow(() -> new ApiError(404, "Lista partilhada não encontrada"));
            User owner = store.users.get(l.ownerId);
            List<Object> items = favItems(l.ownerId, l.id, null).stream().map(f -> (Object) card(store.listings.get(f.listingId), r, null)).toList();
            return m("name", l.name, "owner_name", owner == null ? "" : owner.name, "items", items);
        }
        // chats
        if (at(r, "GET", "chats")) {
            User u = need(r);
            return m("items", store.chats.values().stream().filter(c -> u.id.equals(c.buyerId) || u.id.equals(c.sellerId))
                    .sorted(Comparator.comparing((Chat c) -> c.messages.isEmpty() ? Instant.EPOCH : c.messages.get(c.messages.size() - 1).at).reversed())
                    .map(c -> chatJson(c, r)).toList());
        }
        if (at(r, "POST", "chats")) return startChat(r, need(r));
        if (at(r, "GET", "chats/*/messages")) {
            Chat c = chat(r, s[1]);
            String me = r.user.id;
            c.messages.forEach(x -> { if (!x.senderId.equals(me)) x.read = true; });
            return m("items", c.messages.stream().map(x -> msgJson(x, r)).toList(), "blocked_by_me", c.blockedBy.contains(me));
        }
        if (at(r, "POST", "chats/*/messages")) {
            Chat c = chat(r, s[1]);
            return msgJson(send(c, r.user, req(r, "text"), null), r);
        }
        if (at(r, "POST", "chats/*/attachments")) {
            Chat c = chat(r, s[1]);
            if (!c.blockedBy.isEmpty()) throw new ApiError(403, "Conversa bloqueada");
            Blob b = image(r); b.chatId = c.id;
            String name = store.id("a") + "." + b.contentType.substring(6).replace("jpeg", "jpg");
            store.files.put(name, b);
            return msgJson(send(c, r.user, "", name), r);
        }
        if (at(r, "POST", "chats/*/block")) { chat(r, s[1]).blockedBy.add(r.user.id); return m("ok", true, "blocked", true); }
        if (at(r, "DELETE", "chats/*/block")) { chat(r, s[1]).blockedBy.remove(r.user.id); return m("ok", true, "blocked", false); }
        if (at(r, "POST", "reports")) {
            Report p = new Report();
            p.userId = need(r).id; p.reason = req(r, "reason"); p.listingId = str(r, "listing_id"); p.chatId = str(r, "chat_id");
            if (p.listingId == null && p.chatId == null) throw new ApiError(400, "Indica listing_id ou chat_id");
            if (p.listingId != null) listing(p.listingId);
            if (p.chatId != null) chat(r, p.chatId);
            store.reports.add(p);
            return OK;
        }
        // saved searches
        if (at(r, "GET", "searches")) {
            User u = need(r);
            return m("items", store.searches.values().stream().filter(x -> x.userId.equals(u.id)).map(x -> searchJson(x, r)).toList());
        }
        if (at(r, "POST", "searches")) {
            SavedSearch x = new SavedSearch();
            x.id = store.id("s"); x.userId = need(r).id;
            x.name = Optional.ofNullable(str(r, "name")).filter(n -> !n.isBlank()).orElse("Pesquisa");
            x.operation = Optional.ofNullable(str(r, "operation")).orElse("buy");
            x.typology = Optional.ofNullable(str(r, "typology")).orElse("");
            x.location = Optional.ofNullable(str(r, "location")).orElse("");
            JsonElement f = body(r).get("filters");
            if (f != null && f.isJsonObject())
                f.getAsJsonObject().entrySet().forEach(e -> { if (!e.getValue().isJsonNull()) x.filters.put(e.getKey(), e.getValue().getAsString()); });
            store.searches.put(x.id, x);
            return searchJson(x, r);
        }
        if (at(r, "PATCH", "searches/*")) {
            SavedSearch x = ownSearch(r, s[1]);
            Boolean on = bool(r, "alerts_enabled");
            if (on != null) x.alertsEnabled = on;
            return searchJson(x, r);
        }
        if (at(r, "DELETE", "searches/*")) { store.searches.remove(ownSearch(r, s[1]).id); return OK; }
        if (at(r, "POST", "searches/*/seen")) { ownSearch(r, s[1]).lastSeen = Instant.now(); return OK; }
        // agency
        if (at(r, "GET", "agency")) {
            User u = need(r); Agency a = store.agencyOf(u.id);
            return m("agency", a == null ? null : agencyJson(a, u));
        }
        if (at(r, "POST", "agency/invites")) return invite(r, manager(r));
        if (at(r, "POST", "agency/invites/accept")) return accept(r, need(r));
        if (at(r, "DELETE", "agency/invites/*")) {
            if (manager(r).invites.remove(s[2]) == null) throw new ApiError(404, "Convite não encontrado");
            return OK;
        }
        if (at(r, "PATCH", "agency/members/*")) return changeRole(r, s[2]);
        if (at(r, "DELETE", "agency/members/*")) {
            Agency a = ownerAgency(r);
            if (s[2].equals(r.user.id)) throw new ApiError(409, "O dono não se pode remover");
            if (a.members.remove(s[2]) == null) throw new ApiError(404, "Membro não encontrado");
            return OK;
        }
        if (at(r, "POST", "agency/import/preview")) return importCsv(r, manager(r), false);
        if (at(r, "POST", "agency/import/commit")) return importCsv(r, manager(r), true);
        // geo
        if (at(r, "GET", "geo/typologies"))
            return m("items", store.typologies.stream().map(t -> m("id", t.id, "label", t.label)).toList());
        if (at(r, "GET", "geo/locations")) return locations(r.q.getOrDefault("q", ""));
        if (at(r, "GET", "geo/places")) {
            String q = Util.norm(r.q.get("q"));
            return m("items", store.places.stream().filter(p -> Util.norm(p.name + " " + p.address + " " + p.area).contains(q))
                    .limit(10).map(p -> m("name", p.name, "address", p.address, "lat", p.lat, "lng", p.lng, "source", "local")).toList());
        }
        if (at(r, "GET", "geo/reverse")) {
            Double lat = Util.num(r.q.get("lat")), lng = Util.num(r.q.get("lng"));
            if (lat == null || lng == null) throw new ApiError(400, "lat e lng são obrigatórios");
            Place p = store.places.stream().filter(x -> x.lat != null && x.lng != null)
                    .min(Comparator.comparingDouble(x -> Util.km(lat, lng, x.lat, x.lng))).orElseThrow(() -> new ApiError(404, "Sem resultados"));
            return m("name", p.address, "place", p.name, "components", List.of(p.area, p.city));
        }
        if (at(r, "GET", "geo/staticmap")) return staticMap(r);
        throw new ApiError(404, "Not found: " + r.method + " /api/v1/" + String.join("/", s));
    }

    // ------------------------------------------------------------------ accounts
    private static void checkPassword(String pw) {
        if (pw == null || pw.length() < 8) throw new ApiError(400, "A palavra-passe precisa de pelo menos 8 caracteres");
    }
    private String verifyToken(User u) {
        store.verificationTokens.values().removeIf(u.id::equals);
        String t = store.token().substring(0, 12);
        store.verificationTokens.put(t, u.id);
        return t;
    }
    private Object register(Req r) {
        String name = req(r, "name"), email = req(r, "email").toLowerCase(Locale.ROOT), pw = str(r, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Email inválido");
        checkPassword(pw);
        if (store.userByEmail(email) != null) throw new ApiError(409, "Já existe uma conta com esse email");
        User u = store.newUser(null, name, email, pw);
        return m("token", store.login(u), "user", user(u), "verification_token", verifyToken(u));
    }
    private Object google(Req r) {
        String t = str(r, "id_token");
        // A real Google id token is a signed JWT and fails this prefix test with 401; no signature
        // is ever checked with Google here.
        if (t == null || !t.startsWith("stub-google:")) throw new ApiError(401, "Token Google inválido");
        String[] p = t.substring(12).split(":", 2);
        if (!p[0].matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(401, "Token Google inválido");
        User u = store.userByEmail(p[0]);
        if (u == null) u = store.newUser(null, p.length > 1 && !p[1].isBlank() ? p[1] : p[0].substring(0, p[0].indexOf('@')), p[0], null);
        u.emailVerified = true;
        return m("token", store.login(u), "user", user(u));
    }
    static Map<String, Object> user(User u) {
        return m("id", u.id, "name", u.name, "email", u.email, "phone", u.phone, "avatar_url", u.avatarUrl,
                "role", "user", "status", "active", "email_verified", u.emailVerified, "created_at", iso(u.createdAt));
    }
    private void deleteUser(User u) {
        store.sessions.values().removeIf(u.id::equals);
        store.verificationTokens.values().removeIf(u.id::equals);
        store.resetTokens.values().removeIf(u.id::equals);
        store.pushTokens.remove(u.id);
        store.favorites.remove(u.id);
        store.favoriteLists.values().removeIf(l -> l.ownerId.equals(u.id));
        store.searches.values().removeIf(x -> x.userId.equals(u.id));
        store.listings.values().forEach(l -> { if (u.id.equals(l.ownerId) && l.agencyId == null) l.status = "archived"; });
        Agency a = store.agencyOf(u.id);
        if (a != null) {
            boolean owner = "owner".equals(a.members.remove(u.id));
            if (a.members.isEmpty()) store.agencies.remove(a.id);
            else if (owner) { // ownership passes to a manager, else to the first member
                String next = a.members.entrySet().stream().filter(e -> e.getValue().equals("manager")).map(Map.Entry::getKey)
                        .findFirst().orElse(a.members.keySet().iterator().next());
                a.members.put(next, "owner");
            }
        }
        store.users.remove(u.id);
    }
    private Object export(Req r, User u) {
        Map<String, Favorite> favs = store.favorites.getOrDefault(u.id, Map.of());
        return m("exported_at", iso(Instant.now()), "user", user(u),
                "listings", store.listings.values().stream().filter(l -> u.id.equals(l.ownerId)).map(l -> listingJson(l, r)).toList(),
                "favorites", favs.values().stream().map(f -> m("listing_id", f.listingId, "list_id", f.listId, "note", f.note, "added_at", iso(f.addedAt))).toList(),
                "favorite_lists", store.favoriteLists.values().stream().filter(l -> l.ownerId.equals(u.id)).map(this::favList).toList(),
                "searches", store.searches.values().stream().filter(x -> x.userId.equals(u.id)).map(x -> searchJson(x, r)).toList(),
                "chats", store.chats.values().stream().filter(c -> u.id.equals(c.buyerId) || u.id.equals(c.sellerId)).map(c -> {
                    Map<String, Object> j = chatJson(c, r);
                    j.put("messages", c.messages.stream().map(x -> msgJson(x, r)).toList());
                    return j;
                }).toList(),
                "push_tokens", store.pushTokens.getOrDefault(u.id, Set.of()).size());
    }

    // ------------------------------------------------------------------ listing views
    private Map<String, Object> advertiser(Listing l) {
        Agency a = l.agencyId == null ? null : store.agencies.get(l.agencyId);
        if (a != null) return m("id", a.id, "name", a.name, "type", "agency", "phone", a.phone);
        User o = store.users.get(l.ownerId);
        return o == null ? null : m("id", o.id, "name", o.name, "type", "private", "phone", o.phone);
    }
    private static Integer ppm2(Listing l) { return nz(l.areaBuilt) > 0 && nz(l.price) > 0 ? Math.round((float) l.price / l.areaBuilt) : null; }
    private String url(Req r, Media x) { return r.origin + "/media/" + x.file; }
    private boolean isFav(Req r, Listing l) {
        return r.user != null && store.favorites.getOrDefault(r.user.id, Map.of()).containsKey(l.id);
    }
    Map<String, Object> card(Listing l, Req r, String note) {
        List<String> gallery = l.media.stream().sorted(Comparator.comparingInt(x -> x.order)).map(x -> url(r, x)).toList();
        return m("id", l.id, "title", l.title, "price", nz(l.price), "price_per_m2", ppm2(l), "location_name", l.locationName,
                "rooms", nz(l.rooms), "area_built", nz(l.areaBuilt), "cover_url", gallery.isEmpty() ? "" : gallery.get(0),
                "is_top", l.isTop, "is_new_construction", l.isNewConstruction,
                "media_counts", m("photo", gallery.size(), "plan", 0, "three_d", 0, "staging", 0, "video", 0, "map", l.lat != 0 ? 1 : 0),
                "features_short", l.features.stream().limit(3).toList(), "is_favorite", isFav(r, l), "gallery_urls", gallery,
                "lat", l.lat, "lng", l.lng, "note", note);
    }
    Map<String, Object> listingJson(Listing l, Req r) {
        return m("id", l.id, "title", l.title, "description", l.description, "operation", l.operation, "typology", l.typology,
                "price", nz(l.price), "price_per_m2", ppm2(l), "area_built", nz(l.areaBuilt), "area_useful", l.areaUseful,
                "rooms", nz(l.rooms), "bathrooms", nz(l.bathrooms), "floor", l.floor, "has_elevator", l.hasElevator,
                "has_garage", l.hasGarage, "has_pool", l.hasPool, "has_garden", l.hasGarden, "energy_certificate", l.energyCertificate,
                "address", l.address, "location_name", l.locationName, "city", l.city, "district", l.district, "lat", l.lat, "lng", l.lng,
                "advertiser", advertiser(l), "status", l.status, "is_top", l.isTop, "is_new_construction", l.isNewConstruction,
                "features", l.features, "tags", l.tags,
                "media", l.media.stream().sorted(Comparator.comparingInt(x -> x.order))
                        .map(x -> m("id", x.id, "type", x.type, "url", url(r, x), "thumb_url", url(r, x), "order", x.order)).toList(),
                "created_at", iso(l.createdAt), "published_at", iso(l.publishedAt), "is_favorite", isFav(r, l),
                "contact_phone", l.contactPhone, "rejection_reason", l.rejectionReason, "share_url", r.origin + "/api/v1/listings/" + l.id);
    }

    // ------------------------------------------------------------------ search
    private static final List<String> FILTER_KEYS = List.of("min_price", "max_price", "rooms", "bathrooms", "min_area", "max_area",
            "has_garage", "has_elevator", "has_pool", "is_new_construction", "radius_km", "poly", "bbox");

    private static boolean has(Map<String, String> p, String k) { return p.get(k) != null && !p.get(k).isBlank(); }
    /** Whether the listing matches the search parameters (the same keys as GET listings). */
    boolean matches(Listing l, Map<String, String> p) {
        String op = p.getOrDefault("operation", "");
        if (op.equals("new") ? !l.isNewConstruction : !op.isBlank() && !op.equals("all") && !op.equals(l.operation)) return false;
        String ty = p.getOrDefault("typology", "");
        if (!ty.isBlank() && !ty.equals("all") && !Arrays.asList(ty.split(",")).contains(l.typology)) return false;
        if (!range(l.price, p.get("min_price"), p.get("max_price")) || !range(l.areaBuilt, p.get("min_area"), p.get("max_area"))) return false;
        if (!range(l.rooms, p.get("rooms"), null) || !range(l.bathrooms, p.get("bathrooms"), null)) return false;
        if ("true".equals(p.get("has_garage")) && !l.hasGarage || "true".equals(p.get("has_elevator")) && !l.hasElevator
                || "true".equals(p.get("has_pool")) && !l.hasPool || "true".equals(p.get("is_new_construction")) && !l.isNewConstruction) return false;
        boolean geo = false;
        Double lat = Util.num(p.get("lat")), lng = Util.num(p.get("lng")), rad = Util.num(p.get("radius_km"));
        if (lat != null && lng != null && rad != null) { geo = true; if (Util.km(lat, lng, l.lat, l.lng) > rad) return false; }
        if (has(p, "poly")) {
            List<double[]> poly = Util.polygon(p.get("poly"));
            if (poly == null) throw new ApiError(400, "poly inválido: use lat,lng;lat,lng;lat,lng");
            geo = true; if (!Util.inside(poly, l.lat, l.lng)) return false;
        }
        if (has(p, "bbox")) {
            String[] b = p.get("bbox").split(",");
            Double[] v = Arrays.stream(b).map(Util::num).toArray(Double[]::new);
            if (v.length != 4 || Arrays.asList(v).contains(null)) throw new ApiError(400, "bbox inválido: use minLat,minLng,maxLat,maxLng");
            geo = true;
            if (l.lat < v[0] || l.lat > v[2] || l.lng < v[1] || l.lng > v[3]) return false;
        }
        String loc = p.getOrDefault("location", "");
        return geo || locationMatch(l, loc) || nearPlace(l, loc);
    }
    /** Within 10 km (the app's radius) of a place known by that name: a geo/places name or address, or a geo/locations "area, city". */
    private boolean nearPlace(Listing l, String q) {
        String n = Util.norm(q);
        if (n.isEmpty()) return false;
        for (Place x : store.places)
            if (x.lat != null && x.lng != null && Arrays.asList(x.name, x.address, x.area + ", " + x.city).stream().anyMatch(s -> Util.norm(s).equals(n))
                    && Util.km(x.lat, x.lng, l.lat, l.lng) <= 10) return true;
        return false;
    }
    private static boolean range(Integer value, String min, String max) {
        Double lo = Util.num(min), hi = Util.num(max); int v = nz(value);
        return (lo == null || v >= lo) && (hi == null || v <= hi);
    }
    private static boolean locationMatch(Listing l, String q) {
        String n = Util.norm(q);
        if (n.isEmpty() || n.equals("portugal")) return true;
        if (Util.norm(l.locationName + " | " + l.city + " | " + l.district + " | " + l.address).contains(n)) return true;
        for (String part : q.split(",")) {
            String np = Util.norm(part);
            if (!np.isEmpty() && (np.equals(Util.norm(l.city)) || np.equals(Util.norm(l.district)))) return true;
        }
        return false;
    }
    private static Instant pub(Listing l) { return l.publishedAt != null ? l.publishedAt : l.createdAt; }
    private static Comparator<Listing> sorter(String sort) {
        Comparator<Listing> newest = Comparator.comparing(BackendStub::pub).reversed();
        Comparator<Listing> m2 = Comparator.comparing(l -> ppm2(l) == null ? Integer.MAX_VALUE : ppm2(l));
        Comparator<Listing> c = switch (sort == null ? "relevance" : sort) {
            case "price_asc" -> Comparator.comparingInt(l -> nz(l.price));
            case "price_desc" -> Comparator.comparingInt((Listing l) -> nz(l.price)).reversed();
            case "newest" -> newest;
            case "oldest" -> Comparator.comparing(BackendStub::pub);
            case "m2_asc" -> m2;
            case "m2_desc" -> Comparator.comparing((Listing l) -> ppm2(l) == null ? Integer.MIN_VALUE : ppm2(l)).reversed();
            case "area_asc" -> Comparator.comparingInt(l -> nz(l.areaBuilt));
            case "area_desc" -> Comparator.comparingInt((Listing l) -> nz(l.areaBuilt)).reversed();
            default -> Comparator.comparing((Listing l) -> !l.isTop).thenComparing(newest);
        };
        return c.thenComparing(l -> l.id);
    }
    private Object search(Req r) {
        Map<String, String> p = r.q;
        List<Listing> hits = store.listings.values().stream().filter(l -> SEARCHABLE.contains(l.status) && matches(l, p))
                .sorted(sorter(p.get("sort"))).toList();
        int page = Math.max(1, qint(r, "page", 1)), limit = Math.min(100, Math.max(1, qint(r, "limit", 10)));
        List<Object> items = hits.stream().skip((long) (page - 1) * limit).limit(limit).map(l -> (Object) card(l, r, null)).toList();
        int applied = (int) FILTER_KEYS.stream().filter(k -> has(p, k) && !(k.equals("radius_km") && !(has(p, "lat") && has(p, "lng")))).count();
        String loc = p.getOrDefault("location", "").trim(), label = has(p, "bbox") ? "Nesta área" : has(p, "poly") ? "Zona desenhada"
                : has(p, "radius_km") && has(p, "lat") && loc.isEmpty() ? "Perto de ti" : loc;
        return m("total", hits.size(), "page", page, "limit", limit, "items", items, "applied_filters", applied, "location_label", label);
    }
    private Object similar(Req r, Listing l) {
        List<Object> items = store.listings.values().stream()
                .filter(x -> x != l && "published".equals(x.status)
                        && (x.operation.equals(l.operation) || Util.norm(x.city).equals(Util.norm(l.city))))
                .sorted(Comparator.comparingInt((Listing x) -> x.operation.equals(l.operation) ? 0 : 1)
                        .thenComparingInt(x -> x.typology.equals(l.typology) ? 0 : 1)
                        .thenComparingInt(x -> Math.abs(nz(x.price) - nz(l.price))))
                .limit(6).map(x -> (Object) card(x, r, null)).toList();
        return m("total", items.size(), "page", 1, "limit", 6, "items", items, "applied_filters", 0, "location_label", l.city);
    }
    private Object home(Req r) {
        Listing hero = store.listings.values().stream().filter(l -> "published".equals(l.status))
                .min(sorter("relevance").thenComparing(l -> l.media.isEmpty())).orElse(null);
        return m("hero", hero == null ? null : card(hero, r, null), "operation_default", "buy",
                "typologies", store.typologies.stream().map(t -> m("id", t.id, "label", t.label)).toList(),
                "saved_searches", r.user == null ? null : store.searches.values().stream()
                        .filter(x -> x.userId.equals(r.user.id)).map(x -> searchJson(x, r)).toList(),
                "news", store.news.stream().map(n -> m("id", n.id, "title", n.title, "image_url", r.origin + "/media/news-" + n.id + ".png",
                        "url", n.url, "published_at", iso(Instant.now().minus(n.daysAgo, ChronoUnit.DAYS)))).toList());
    }

    // ------------------------------------------------------------------ own listings
    private Object createListing(Req r) {
        User u = need(r);
        Listing l = new Listing();
        l.id = store.id("l"); l.ownerId = u.id;
        Agency a = store.agencyOf(u.id);
        l.agencyId = a == null ? null : a.id;
        l.operation = req(r, "operation"); l.typology = req(r, "typology");
        if (!l.operation.equals("buy") && !l.operation.equals("rent")) throw new ApiError(400, "operation: buy ou rent");
        if (store.typologies.stream().noneMatch(t -> t.id.equals(l.typology))) throw new ApiError(400, "Tipologia desconhecida: " + l.typology);
        l.address = Objects.toString(str(r, "address"), "");
        l.city = Objects.toString(str(r, "city"), "");
        l.district = l.city;
        l.locationName = Optional.ofNullable(str(r, "location_name")).filter(x -> !x.isBlank()).orElse(l.city);
        l.lat = Optional.ofNullable(dbl(r, "lat")).orElse(0.0); l.lng = Optional.ofNullable(dbl(r, "lng")).orElse(0.0);
        l.price = integer(r, "price"); l.rooms = integer(r, "rooms"); l.bathrooms = integer(r, "bathrooms");
        l.areaBuilt = integer(r, "area_built"); l.areaUseful = integer(r, "area_useful");
        l.description = Objects.toString(str(r, "description"), "");
        l.contactEmail = str(r, "contact_email"); l.contactPhone = str(r, "contact_phone");
        l.hasElevator = Boolean.TRUE.equals(bool(r, "has_elevator")); l.hasGarage = Boolean.TRUE.equals(bool(r, "has_garage"));
        l.hasPool = Boolean.TRUE.equals(bool(r, "has_pool")); l.hasGarden = Boolean.TRUE.equals(bool(r, "has_garden"));
        String where = !l.locationName.isBlank() ? l.locationName : l.city;
        l.title = store.typologyLabel(l.typology) + (where.isBlank() ? "" : " em " + where);
        store.listings.put(l.id, l);
        return listingJson(l, r);
    }
    private Object updateListing(Req r, Listing l) {
        JsonObject b = body(r);
        if (b.has("title") && str(r, "title") != null) l.title = str(r, "title");
        if (str(r, "description") != null) l.description = str(r, "description");
        if (b.has("price") && !b.get("price").isJsonNull()) l.price = integer(r, "price");
        if (b.has("rooms") && !b.get("rooms").isJsonNull()) l.rooms = integer(r, "rooms");
        if (b.has("bathrooms") && !b.get("bathrooms").isJsonNull()) l.bathrooms = integer(r, "bathrooms");
        if (b.has("area_built") && !b.get("area_built").isJsonNull()) l.areaBuilt = integer(r, "area_built");
        if (b.has("area_useful") && !b.get("area_useful").isJsonNull()) l.areaUseful = integer(r, "area_useful");
        if (str(r, "address") != null) l.address = str(r, "address");
        if (str(r, "location_name") != null) l.locationName = str(r, "location_name");
        if (str(r, "city") != null) l.city = str(r, "city");
        if (bool(r, "has_elevator") != null) l.hasElevator = bool(r, "has_elevator");
        if (bool(r, "has_garage") != null) l.hasGarage = bool(r, "has_garage");
        if (bool(r, "has_pool") != null) l.hasPool = bool(r, "has_pool");
        if (bool(r, "has_garden") != null) l.hasGarden = bool(r, "has_garden");
        if (b.has("features") && b.get("features").isJsonArray()) {
            l.features = new ArrayList<>();
            b.getAsJsonArray("features").forEach(e -> l.features.add(e.getAsString()));
        }
        return listingJson(l, r);
    }
    private Object submit(Req r, Listing l) {
        if (!r.user.emailVerified) throw new ApiError(403, "publish_verify_required: Verifica o teu email antes de publicar");
        if (!Set.of("draft", "rejected", "pending_review").contains(l.status))
            throw new ApiError(409, "Não é possível submeter um anúncio em estado " + l.status);
        if (nz(l.price) <= 0) throw new ApiError(400, "price_required: Indica o preço antes de publicar");
        l.status = "published"; // pending_review is approved at once by this stand-in
        l.rejectionReason = null;
        l.publishedAt = Instant.now();
        return listingJson(l, r);
    }
    private Object setStatus(Req r, Listing l) {
        String to = req(r, "status"), from = l.status;
        boolean ok = from.equals("published") && to.equals("reserved") || from.equals("reserved") && to.equals("published")
                || from.equals("reserved") && to.equals(l.operation.equals("rent") ? "rented" : "sold");
        if (!ok) throw new ApiError(409, "Transição inválida: " + from + " → " + to);
        l.status = to;
        return listingJson(l, r);
    }
    private Blob image(Req r) {
        Util.Part part = Util.multipart(r.contentType, r.body).get("file");
        if (part == null || part.data().length == 0) throw new ApiError(400, "Falta o ficheiro (parte 'file')");
        String ext = Util.imageType(part.data());
        if (ext == null) throw new ApiError(400, "O ficheiro não é uma imagem");
        return store.blob(Util.mime(ext), part.data());
    }
    private Object uploadMedia(Req r, Listing l) {
        Blob b = image(r);
        Media x = new Media();
        x.id = store.id("m"); x.file = x.id + "." + b.contentType.substring(6).replace("jpeg", "jpg");
        x.order = l.media.stream().mapToInt(y -> y.order + 1).max().orElse(0);
        store.files.put(x.file, b);
        l.media.add(x);
        return m("id", x.id, "type", x.type, "url", url(r, x), "thumb_url", url(r, x), "order", x.order);
    }
    private Object promotion(Req r, Listing l) {
        String pid = req(r, "product");
        Product p = store.products.stream().filter(x -> x.id.equals(pid)).findFirst().orElseThrow(() -> new ApiError(400, "Produto desconhecido: " + pid));
        if (!SEARCHABLE.contains(l.status)) throw new ApiError(409, "Só anúncios publicados podem ser promovidos");
        Order o = new Order();
        o.id = store.id("po"); o.listingId = l.id; o.userId = r.user.id; o.product = p.id; o.amount = p.amount;
        o.reference = "ELN-" + store.code();
        store.orders.add(o);
        return m("id", o.id, "product", o.product, "amount", o.amount, "status", o.status, "reference", o.reference, "listing_title", l.title);
    }

    // ------------------------------------------------------------------ favourites
    private Object favorite(Req r, User u, Listing l) {
        Boolean on = bool(r, "favorite");
        if (on == null) throw new ApiError(400, "Campo em falta: favorite");
        Map<String, Favorite> mine = store.favorites.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (!on) { mine.remove(l.id); return Map.of("is_favorite", false); }
        String listId = str(r, "list_id");
        if (listId != null && !Optional.ofNullable(store.favoriteLists.get(listId)).map(x -> x.ownerId.equals(u.id)).orElse(false))
            throw new ApiError(404, "Lista não encontrada");
        Favorite f = mine.get(l.id);
        if (f == null) {
            f = new Favorite(); f.listingId = l.id; mine.put(l.id, f);
            store.event(l.id, "favorite", u.id);
        }
        f.listId = listId != null ? listId : f.listId != null ? f.listId : store.defaultList(u.id).id;
        return Map.of("is_favorite", true);
    }
    private List<Favorite> favItems(String userId, String listId, String sort) {
        Comparator<Favorite> c = switch (sort == null ? "recent" : sort) {
            case "recent", "relevance" -> Comparator.comparing((Favorite f) -> f.addedAt).reversed();
            case "oldest" -> Comparator.comparing((Favorite f) -> f.addedAt);
            default -> Comparator.comparing((Favorite f) -> store.listings.get(f.listingId), sorter(sort));
        };
        return store.favorites.getOrDefault(userId, Map.of()).values().stream()
                .filter(f -> store.listings.containsKey(f.listingId) && (listId == null || listId.equals(f.listId))).sorted(c).toList();
    }
    private Map<String, Object> favList(FavList l) {
        int n = (int) store.favorites.getOrDefault(l.ownerId, Map.of()).values().stream().filter(f -> l.id.equals(f.listId)).count();
        return m("id", l.id, "name", l.name, "count", n, "is_shared", l.shareCode != null, "share_code", l.shareCode);
    }
    private Object favorites(Req r, User u) {
        store.defaultList(u.id);
        List<Object> items = favItems(u.id, r.q.get("list_id"), r.q.get("sort")).stream()
                .map(f -> (Object) card(store.listings.get(f.listingId), r, f.note)).toList();
        return m("lists", store.favoriteLists.values().stream().filter(l -> l.ownerId.equals(u.id)).map(this::favList).toList(),
                "items", items, "total", items.size());
    }

    // ------------------------------------------------------------------ chats
    private Map<String, Object> chatJson(Chat c, Req r) {
        String me = r.user.id;
        boolean buyer = me.equals(c.buyerId);
        Listing l = store.listings.get(c.listingId);
        User other = store.users.get(buyer ? c.sellerId : c.buyerId);
        Message last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        return m("id", c.id, "listing", l == null ? null : card(l, r, null), "advertiser", l == null ? null : advertiser(l),
                "status", c.blockedBy.isEmpty() ? "open" : "blocked",
                "unread", (int) c.messages.stream().filter(x -> !x.senderId.equals(me) && !x.read).count(),
                "last_message", last == null ? null : last.text.isEmpty() && last.attachment != null ? "📷 Fotografia" : last.text,
                "last_message_at", last == null ? null : iso(last.at), "role", buyer ? "buyer" : "seller",
                "contact_name", other == null ? "Utilizador removido" : other.name, "blocked_by_me", c.blockedBy.contains(me));
    }
    private Map<String, Object> msgJson(Message x, Req r) {
        return m("id", x.id, "chat_id", x.chatId, "sender", x.senderId.equals(r.user.id) ? "me" : "them", "text", x.text,
                "created_at", iso(x.at), "read", x.read, "attachment_url", x.attachment == null ? null : r.origin + "/attachments/" + x.attachment);
    }
    private Message addMessage(Chat c, String senderId, String text, String attachment) {
        Message x = new Message();
        x.id = store.id("msg"); x.chatId = c.id; x.senderId = senderId; x.text = text == null ? "" : text; x.attachment = attachment;
        c.messages.add(x);
        return x;
    }
    private Message send(Chat c, User u, String text, String attachment) {
        if (!c.blockedBy.isEmpty()) throw new ApiError(403, "Conversa bloqueada");
        return addMessage(c, u.id, text, attachment);
    }
    private Object startChat(Req r, User u) {
        Listing l = listing(req(r, "listing_id"));
        String text = req(r, "text");
        if (!PUBLIC.contains(l.status) && !store.canEdit(u, l)) throw new ApiError(404, "Anúncio não encontrado");
        if (u.id.equals(l.ownerId)) throw new ApiError(400, "Não podes contactar o teu próprio anúncio");
        Chat c = store.chats.values().stream().filter(x -> x.listingId.equals(l.id) && x.buyerId.equals(u.id)).findFirst().orElseGet(() -> {
            Chat n = new Chat();
            n.id = store.id("c"); n.listingId = l.id; n.buyerId = u.id; n.sellerId = l.ownerId;
            store.chats.put(n.id, n);
            return n;
        });
        send(c, u, text, null);
        store.event(l.id, "contact", u.id);
        return chatJson(c, r);
    }

    // ------------------------------------------------------------------ saved searches
    private SavedSearch ownSearch(Req r, String id) {
        SavedSearch x = store.searches.get(id);
        if (x == null || !x.userId.equals(need(r).id)) throw new ApiError(404, "Pesquisa não encontrada");
        return x;
    }
    private Map<String, Object> searchJson(SavedSearch x, Req r) {
        Map<String, String> p = new HashMap<>(x.filters);
        p.put("operation", x.operation); p.put("typology", x.typology); p.put("location", x.location);
        int fresh;
        try {
            fresh = (int) store.listings.values().stream().filter(l -> "published".equals(l.status) && l.publishedAt != null
                    && l.publishedAt.isAfter(x.lastSeen) && matches(l, p)).count();
        } catch (ApiError e) { fresh = 0; }
        Double lo = Util.num(p.get("min_price")), hi = Util.num(p.get("max_price"));
        String range = lo != null && hi != null ? Util.euros(lo) + " – " + Util.euros(hi) : lo != null ? "Desde " + Util.euros(lo)
                : hi != null ? "Até " + Util.euros(hi) : "Qualquer preço";
        int extra = (int) FILTER_KEYS.stream().filter(k -> !k.endsWith("_price") && has(x.filters, k)).count();
        double[] at = where(p);
        return m("id", x.id, "name", x.name, "operation", x.operation, "typology", x.typology, "location", x.location,
                "price_range", range, "extra_filters", extra, "alerts_enabled", x.alertsEnabled, "created_at", iso(x.createdAt),
                "map_thumb_url", at == null ? null : String.format(Locale.ROOT, "%s/api/v1/geo/staticmap?lat=%.5f&lng=%.5f&zoom=12&w=320&h=160&markers=%.5f,%.5f",
                        r.origin, at[0], at[1], at[0], at[1]),
                "new_count", fresh, "filters", x.filters);
    }
    private double[] where(Map<String, String> p) {
        Double lat = Util.num(p.get("lat")), lng = Util.num(p.get("lng"));
        if (lat != null && lng != null) return new double[]{lat, lng};
        String n = Util.norm(p.get("location"));
        if (n.isEmpty()) return null;
        for (Place x : store.places)
            if (x.lat != null && (Util.norm(x.city).equals(n) || Util.norm(x.area + ", " + x.city).contains(n))) return new double[]{x.lat, x.lng};
        return null;
    }

    // ------------------------------------------------------------------ agency
    private Agency manager(Req r) {
        User u = need(r); Agency a = store.agencyOf(u.id);
        if (a == null) throw new ApiError(403, "Não pertences a nenhuma agência");
        if (!store.canManage(u.id)) throw new ApiError(403, "Só o dono ou um gestor podem gerir a equipa");
        return a;
    }
    private Agency ownerAgency(Req r) {
        Agency a = manager(r);
        if (!"owner".equals(a.members.get(r.user.id))) throw new ApiError(403, "Só o dono da agência pode alterar membros");
        return a;
    }
    private Map<String, Object> agencyJson(Agency a, User u) {
        boolean manage = store.canManage(u.id);
        return m("id", a.id, "name", a.name, "role", a.members.get(u.id), "can_manage_team", manage,
                "members", a.members.entrySet().stream().map(e -> {
                    User x = store.users.get(e.getKey());
                    long n = store.listings.values().stream().filter(l -> e.getKey().equals(l.ownerId) && a.id.equals(l.agencyId) && !"archived".equals(l.status)).count();
                    return m("user_id", e.getKey(), "name", x == null ? "" : x.name, "email", x == null ? "" : x.email, "role", e.getValue(), "listings", (int) n);
                }).toList(),
                "invites", manage ? a.invites.values().stream().map(i -> m("id", i.id, "email", i.email, "role", i.role, "created_at", iso(i.at))).toList() : List.of());
    }
    private Object invite(Req r, Agency a) {
        String email = req(r, "email").toLowerCase(Locale.ROOT), role = Optional.ofNullable(str(r, "role")).orElse("agent");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Email inválido");
        if (!role.equals("agent") && !role.equals("manager")) throw new ApiError(400, "role: agent ou manager");
        User existing = store.userByEmail(email);
        if (existing != null && a.members.containsKey(existing.id)) throw new ApiError(409, "Já é membro da agência");
        Invite i = new Invite();
        i.id = store.code(); i.email = email; i.role = role;
        a.invites.put(i.id, i);
        return m("id", i.id, "email", i.email, "role", i.role, "created_at", iso(i.at));
    }
    private Object accept(Req r, User u) {
        String code = req(r, "token").toUpperCase(Locale.ROOT);
        Agency a = store.agencies.values().stream().filter(x -> x.invites.containsKey(code)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Convite não encontrado"));
        Invite i = a.invites.get(code);
        if (!i.email.equalsIgnoreCase(u.email)) throw new ApiError(403, "Este convite é para outro email");
        if (store.agencyOf(u.id) != null) throw new ApiError(409, "Já pertences a uma agência");
        a.members.put(u.id, i.role);
        a.invites.remove(code);
        if (Boolean.TRUE.equals(bool(r, "adopt")))
            store.listings.values().forEach(l -> { if (u.id.equals(l.ownerId) && l.agencyId == null) l.agencyId = a.id; });
        return agencyJson(a, u);
    }
    private Object changeRole(Req r, String userId) {
        Agency a = ownerAgency(r);
        String role = req(r, "role");
        if (!Set.of("agent", "manager", "owner").contains(role)) throw new ApiError(400, "role: agent, manager ou owner");
        if (!a.members.containsKey(userId)) throw new ApiError(404, "Membro não encontrado");
        if (userId.equals(r.user.id)) throw new ApiError(409, "Passa a posse a outro membro em vez de mudar o teu papel");
        if (role.equals("owner")) a.members.put(r.user.id, "manager"); // ownership moves
        a.members.put(userId, role);
        return agencyJson(a, r.user);
    }
    private static final Map<String, String> CSV_ALIASES = Map.ofEntries(Map.entry("operacao", "operation"), Map.entry("tipologia", "typology"),
            Map.entry("titulo", "title"), Map.entry("preco", "price"), Map.entry("area_built", "area"), Map.entry("quartos", "rooms"),
            Map.entry("casas_de_banho", "bathrooms"), Map.entry("cidade", "city"), Map.entry("morada", "address"), Map.entry("descricao", "description"));
    private Object importCsv(Req r, Agency a, boolean commit) {
        Util.Part part = Util.multipart(r.contentType, r.body).get("file");
        if (part == null) throw new ApiError(400, "Falta o ficheiro (parte 'file')");
        String text = new String(part.data(), StandardCharsets.UTF_8);
        String first = text.lines().findFirst().orElse("");
        List<List<String>> recs = Util.csv(text, first.chars().filter(ch -> ch == ';').count() > first.chars().filter(ch -> ch == ',').count() ? ';' : ',');
        if (recs.isEmpty()) throw new ApiError(400, "Ficheiro vazio");
        List<String> head = recs.get(0).subList(1, recs.get(0).size()).stream()
                .map(h -> { String k = Util.norm(h).replace(' ', '_'); return CSV_ALIASES.getOrDefault(k, k); }).toList();
        List<String> missing = List.of("operation", "typology", "price", "area", "city").stream().filter(k -> !head.contains(k)).toList();
        if (!missing.isEmpty()) throw new ApiError(400, "Colunas em falta no cabeçalho: " + String.join(", ", missing));
        List<Object> rows = new ArrayList<>();
        int valid = 0, created = 0, skipped = 0;
        Set<String> seen = store.listings.values().stream().filter(l -> !"archived".equals(l.status))
                .map(l -> Util.norm(l.title + "|" + l.address + "|" + l.city)).collect(Collectors.toCollection(HashSet::new));
        for (List<String> rec : recs.subList(1, recs.size())) {
            int line = Integer.parseInt(rec.get(0));
            Map<String, String> v = new HashMap<>();
            List<String> errors = new ArrayList<>();
            if (rec.size() - 1 != head.size()) errors.add("Número de colunas errado (" + (rec.size() - 1) + " em vez de " + head.size() + ")");
            for (int i = 0; i < head.size() && i + 1 < rec.size(); i++) v.put(head.get(i), rec.get(i + 1));
            String op = v.getOrDefault("operation", ""), ty = v.getOrDefault("typology", "");
            if (!op.equals("buy") && !op.equals("rent")) errors.add("operation inválida (buy ou rent): " + op);
            if (store.typologies.stream().noneMatch(t -> t.id.equals(ty))) errors.add("typology desconhecida: " + ty);
            Double price = Util.num(v.get("price")), area = Util.num(v.get("area"));
            if (price == null || price <= 0) errors.add("price inválido");
            if (area == null || area <= 0) errors.add("area inválida");
            for (String k : List.of("rooms", "bathrooms"))
                if (has(v, k) && (Util.num(v.get(k)) == null || Util.num(v.get(k)) < 0)) errors.add(k + " inválido");
            if (!has(v, "city")) errors.add("city em falta");
            rows.add(m("line", line, "ok", errors.isEmpty(), "errors", errors));
            if (!errors.isEmpty()) continue;
            valid++;
            String title = has(v, "title") ? v.get("title") : store.typologyLabel(ty) + " em " + v.get("city");
            if (!seen.add(Util.norm(title + "|" + v.getOrDefault("address", "") + "|" + v.get("city")))) { skipped++; continue; }
            if (!commit) continue;
            Listing l = new Listing();
            l.id = store.id("l"); l.ownerId = r.user.id; l.agencyId = a.id; l.operation = op; l.typology = ty; l.title = title;
            l.price = (int) Math.round(price); l.areaBuilt = (int) Math.round(area);
            l.rooms = has(v, "rooms") ? Util.num(v.get("rooms")).intValue() : 0;
            l.bathrooms = has(v, "bathrooms") ? Util.num(v.get("bathrooms")).intValue() : 0;
            l.city = v.get("city"); l.district = l.city; l.locationName = l.city;
            l.address = v.getOrDefault("address", ""); l.description = v.getOrDefault("description", "");
            double[] at = Util.num(v.get("lat")) != null && Util.num(v.get("lng")) != null
                    ? new double[]{Util.num(v.get("lat")), Util.num(v.get("lng"))} : where(Map.of("location", l.city));
            if (at != null) { l.lat = at[0]; l.lng = at[1]; }
            store.listings.put(l.id, l);
            created++;
        }
        int total = recs.size() - 1;
        if (commit) return m("created", created, "skipped", skipped, "failed", total - valid, "total", total);
        return m("total_rows", total, "valid_rows", valid, "invalid_rows", total - valid, "rows", rows);
    }

    // ------------------------------------------------------------------ insights, geo
    private Object insights(Req r, User u) {
        int days = Math.max(1, Math.min(365, qint(r, "days", 30)));
        Instant since = Instant.now().minus(days, ChronoUnit.DAYS);
        List<Listing> ls = store.scope(u).stream().filter(l -> !"archived".equals(l.status)).toList();
        Map<String, int[]> n = new HashMap<>();
        for (Event e : store.events)
            if (e.at.isAfter(since)) {
                int[] c = n.computeIfAbsent(e.listingId, k -> new int[3]);
                c[e.kind.equals("view") ? 0 : e.kind.equals("contact") ? 1 : 2]++;
            }
        int[] t = new int[3];
        List<Object> items = new ArrayList<>();
        for (Listing l : ls) {
            int[] c = n.getOrDefault(l.id, new int[3]);
            for (int i = 0; i < 3; i++) t[i] += c[i];
            User o = store.users.get(l.ownerId);
            items.add(m("listing_id", l.id, "title", l.title, "status", l.status, "city", l.city, "views", c[0], "contacts", c[1],
                    "favorites", c[2], "consultant_name", o == null ? null : o.name));
        }
        return m("days", days, "total_listings", ls.size(), "published", (int) ls.stream().filter(l -> "published".equals(l.status)).count(),
                "views", t[0], "contacts", t[1], "favorites", t[2],
                "views_per_listing", ls.isEmpty() ? 0.0 : Math.round(10.0 * t[0] / ls.size()) / 10.0, "items", items);
    }
    private Object locations(String q) {
        String n = Util.norm(q);
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, List<Place>> byCity = store.places.stream().filter(p -> p.lat != null && p.lng != null)
                .collect(Collectors.groupingBy(p -> p.city, LinkedHashMap::new, Collectors.toList()));
        byCity.forEach((city, ps) -> {
            if (Util.norm(city).contains(n)) out.put("city:" + city, m("id", "city:" + Util.norm(city), "name", city, "type", "city",
                    "lat", ps.stream().mapToDouble(p -> p.lat).average().orElse(0), "lng", ps.stream().mapToDouble(p -> p.lng).average().orElse(0)));
        });
        for (Place p : store.places) {
            String name = p.area + ", " + p.city;
            if (p.lat != null && Util.norm(name).contains(n) && !out.containsKey("area:" + name))
                out.put("area:" + name, m("id", "area:" + Util.norm(name).replace(", ", ":").replace(" ", "-"), "name", name, "type", "area", "lat", p.lat, "lng", p.lng));
        }
        return m("items", out.values().stream().limit(10).toList());
    }
    private Object staticMap(Req r) {
        Double lat = Util.num(r.q.get("lat")), lng = Util.num(r.q.get("lng"));
        if (lat == null || lng == null) throw new ApiError(400, "lat e lng são obrigatórios");
        int w = Math.max(16, Math.min(1024, qint(r, "w", 600))), h = Math.max(16, Math.min(1024, qint(r, "h", 400)));
        double scale = 256 * Math.pow(2, Math.max(0, Math.min(21, qint(r, "zoom", 15))));
        Double mx = w / 2.0, my = h / 2.0;
        String mk = r.q.get("markers");
        if (mk != null && !mk.isBlank()) {
            String[] p = mk.split("\\|")[0].split(",");
            Double a = p.length == 2 ? Util.num(p[0]) : null, b = p.length == 2 ? Util.num(p[1]) : null;
            if (a == null || b == null) throw new ApiError(400, "markers: use lat,lng");
            mx += (wx(b) - wx(lng)) * scale; my += (wy(a) - wy(lat)) * scale;
        }
        return new Raw(Util.png(w, h, "#E8E4D8", mx, my, 64), "image/png");
    }
    private static double wx(double lng) { return (lng + 180) / 360; }
    private static double wy(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
