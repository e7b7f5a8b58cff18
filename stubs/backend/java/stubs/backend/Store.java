// In-memory store of the backend stand-in (see BackendStub). Plain public collections so tests can
// read what the app sent; guard reads with synchronized (store), as the server thread does.
package stubs.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class Store {
    public static final class User {
        public String id, name, email, phone, avatarUrl, passwordHash;
        public boolean emailVerified;
        public transient Instant createdAt = Instant.now();
    }
    public static final class Media { public String id, type = "photo", file; public int order; }
    public static final class Listing {
        public String id, ownerId, agencyId, title, description = "", operation, typology, floor,
                energyCertificate, address = "", locationName = "", city = "", district = "",
                status = "draft", contactPhone, contactEmail, rejectionReason;
        public Integer price, areaBuilt, areaUseful, rooms, bathrooms;
        public boolean hasElevator, hasGarage, hasPool, hasGarden, isTop, isNewConstruction;
        public double lat, lng;
        public List<String> features = new ArrayList<>(), tags = new ArrayList<>(), photos = new ArrayList<>();
        public int daysAgo; // seed only
        public transient List<Media> media = new ArrayList<>();
        public transient Instant createdAt = Instant.now(), publishedAt;
    }
    public static final class Favorite { public String listingId, listId, note; public Instant addedAt = Instant.now(); }
    public static final class FavList { public String id, ownerId, name, shareCode; }
    public static final class Message {
        public String id, chatId, senderId, text = "", attachment; public Instant at = Instant.now(); public boolean read;
    }
    public static final class Chat {
        public String id, listingId, buyerId, sellerId;
        public final Set<String> blockedBy = new HashSet<>();
        public final List<Message> messages = new ArrayList<>();
    }
    public static final class SavedSearch {
        public String id, userId, name, operation, typology, location;
        public Map<String, String> filters = new LinkedHashMap<>();
        public boolean alertsEnabled = true;
        public Instant createdAt = Instant.now(), lastSeen = createdAt;
    }
    public static final class Invite { public String id, email, role; public Instant at = Instant.now(); }
    public static final class Agency {
        public String id, name, phone;
        public final Map<String, String> members = new LinkedHashMap<>(); // userId -> owner|manager|agent
        public final Map<String, Invite> invites = new LinkedHashMap<>();
    }
    public static final class Report { public String listingId, chatId, reason, userId; public Instant at = Instant.now(); }
    public static final class Event { public String listingId, kind, userId; public Instant at = Instant.now(); } // kind: view|contact|favorite
    public static final class Order { public String id, listingId, userId, product, reference, status = "pending"; public int amount; }
    public static final class Blob { public String contentType, chatId; public byte[] data; }
    public static final class Typology { public String id, label; }
    public static final class News { public String id, title, url, color; public int daysAgo; }
    public static final class Place { public String name, address, area, city; public Double lat, lng; }
    public static final class Product { public String id, label, description; public int days, amount; }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>();            // token -> userId
    public final Map<String, Set<String>> pushTokens = new HashMap<>();     // userId -> tokens
    public final Map<String, String> verificationTokens = new HashMap<>();  // token -> userId
    public final Map<String, String> resetTokens = new HashMap<>();         // token -> userId
    public final Map<String, Listing> listings = new LinkedHashMap<>();
    public final Map<String, Map<String, Favorite>> favorites = new HashMap<>(); // userId -> listingId -> fav
    public final Map<String, FavList> favoriteLists = new LinkedHashMap<>();
    public final Map<String, Chat> chats = new LinkedHashMap<>();
    public final Map<String, SavedSearch> searches = new LinkedHashMap<>();
    public final Map<String, Agency> agencies = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, Blob> files = new HashMap<>();                 // "m3.png" -> bytes
    public final List<Typology> typologies = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    public String paymentInstructions = "";

    private final SecureRandom random = new SecureRandom();
    private int counter = 100; // seed ids stay below this

    Store(String seedResource) {
        Gson g = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        JsonObject seed;
        try (var in = Store.class.getResourceAsStream(seedResource)) {
            if (in == null) throw new IllegalStateException("seed not found on class path: " + seedResource);
            seed = g.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        Instant now = Instant.now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("id").getAsString(), o.get("name").getAsString(),
                    o.get("email").getAsString(), o.get("password").getAsString());
            u.phone = o.has("phone") ? o.get("phone").getAsString() : null;
            u.emailVerified = o.has("email_verified") && o.get("email_verified").getAsBoolean();
            u.createdAt = now.minus(200, ChronoUnit.DAYS);
        }
        for (JsonElement e : seed.getAsJsonArray("agencies")) {
            JsonObject o = e.getAsJsonObject();
            Agency a = new Agency();
            a.id = o.get("id").getAsString(); a.name = o.get("name").getAsString(); a.phone = o.get("phone").getAsString();
            o.getAsJsonObject("members").entrySet().forEach(m -> a.members.put(m.getKey(), m.getValue().getAsString()));
            agencies.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("listings")) {
            Listing l = g.fromJson(e, Listing.class);
            l.createdAt = now.minus(l.daysAgo + 2L, ChronoUnit.DAYS);
            if (!"draft".equals(l.status)) l.publishedAt = now.minus(l.daysAgo, ChronoUnit.DAYS);
            for (String colour : l.photos) {
                Media m = new Media();
                m.id = id("m"); m.order = l.media.size(); m.file = m.id + ".png";
                files.put(m.file, blob("image/png", Util.png(640, 420, colour, null, null, 0)));
                l.media.add(m);
            }
            listings.put(l.id, l);
        }
        seed.getAsJsonArray("typologies").forEach(e -> typologies.add(g.fromJson(e, Typology.class)));
        seed.getAsJsonArray("places").forEach(e -> places.add(g.fromJson(e, Place.class)));
        seed.getAsJsonArray("promotion_products").forEach(e -> products.add(g.fromJson(e, Product.class)));
        paymentInstructions = seed.get("payment_instructions").getAsString();
        for (JsonElement e : seed.getAsJsonArray("news")) {
            News n = g.fromJson(e, News.class);
            files.put("news-" + n.id + ".png", blob("image/png", Util.png(640, 360, n.color, null, null, 0)));
            news.add(n);
        }
    }

    // ---- ids, tokens, passwords ----
    public synchronized String id(String prefix) { return prefix + (++counter); }
    String token() { byte[] b = new byte[24]; random.nextBytes(b); return HexFormat.of().formatHex(b); }
    String code() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"; StringBuilder s = new StringBuilder();
        for (int i = 0; i < 8; i++) s.append(abc.charAt(random.nextInt(abc.length())));
        return s.toString();
    }
    String hash(String password) {
        byte[] salt = new byte[16]; random.nextBytes(salt);
        return "pbkdf2$" + Base64.getEncoder().encodeToString(salt) + "$" + Base64.getEncoder().encodeToString(pbkdf2(password, salt));
    }
    boolean checkPassword(User u, String password) {
        if (u.passwordHash == null || password == null) return false;
        String[] p = u.passwordHash.split("\\$");
        return digestEq(Base64.getDecoder().decode(p[2]), pbkdf2(password, Base64.getDecoder().decode(p[1])));
    }
    private static boolean digestEq(byte[] a, byte[] b) { return java.security.MessageDigest.isEqual(a, b); }
    private static byte[] pbkdf2(String pw, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(pw.toCharArray(), salt, 20_000, 256)).getEncoded();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- users, sessions ----
    User newUser(String id, String name, String email, String password) {
        User u = new User();
        u.id = id != null ? id : id("u"); u.name = name; u.email = email.trim().toLowerCase(Locale.ROOT);
        u.passwordHash = password == null ? null : hash(password);
        users.put(u.id, u);
        defaultList(u.id);
        return u;
    }
    public User userByEmail(String email) {
        if (email == null) return null;
        String e = email.trim().toLowerCase(Locale.ROOT);
        return users.values().stream().filter(u -> u.email.equals(e)).findFirst().orElse(null);
    }
    String login(User u) { String t = token(); sessions.put(t, u.id); return t; }
    FavList defaultList(String userId) {
        return favoriteLists.values().stream().filter(l -> userId.equals(l.ownerId)).findFirst().orElseGet(() -> {
            FavList l = new FavList(); l.id = id("fl"); l.ownerId = userId; l.name = "Favoritos";
            favoriteLists.put(l.id, l); return l;
        });
    }
    Blob blob(String type, byte[] data) { Blob b = new Blob(); b.contentType = type; b.data = data; return b; }

    // ---- agency ----
    public Agency agencyOf(String userId) {
        return agencies.values().stream().filter(a -> a.members.containsKey(userId)).findFirst().orElse(null);
    }
    boolean canManage(String userId) {
        Agency a = agencyOf(userId);
        return a != null && !"agent".equals(a.members.get(userId));
    }
    boolean canEdit(User u, Listing l) {
        if (u == null) return false;
        if (u.id.equals(l.ownerId)) return true;
        Agency a = l.agencyId == null ? null : agencies.get(l.agencyId);
        return a != null && a.members.containsKey(u.id) && !"agent".equals(a.members.get(u.id));
    }
    /** Listings a user answers for: own, plus the agency's when owner or manager (archived included). */
    List<Listing> scope(User u) {
        Agency a = agencyOf(u.id);
        boolean mgr = a != null && canManage(u.id);
        List<Listing> out = new ArrayList<>();
        for (Listing l : listings.values())
            if (u.id.equals(l.ownerId) || (mgr && a.id.equals(l.agencyId))) out.add(l);
        return out;
    }
    public int count(String listingId, String kind) {
        return (int) events.stream().filter(e -> e.listingId.equals(listingId) && e.kind.equals(kind)).count();
    }
    void event(String listingId, String kind, String userId) {
        Event e = new Event(); e.listingId = listingId; e.kind = kind; e.userId = userId; events.add(e);
    }
    String typologyLabel(String id) {
        return typologies.stream().filter(t -> t.id.equals(id)).map(t -> t.label).findFirst().orElse(id);
    }
}
