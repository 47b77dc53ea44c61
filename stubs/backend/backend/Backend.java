// Stand-in for the company's server that the app calls: the JSON web service
// .../WServices/GenerelService.svc/<Operation>, the image service .../Service/GeneralService.svc/GetStoneImages,
// the exchange-rate service (api.fixer.io /latest) and the chat bot's language parser (api.wit.ai /message?q=).
// It keeps users, the stone stock (stones.json) and every user's cart, watch list, holds, wishlists, saved
// searches, deals, offers and purchases in memory; mails are recorded, not sent. Settings and the seeded users
// come from settings.json. Runs on the JDK's com.sun.net.httpserver and routes by path.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** A refused call: the status and message the service answers with. */
    private static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Operations whose answer is {"Key":bool,"Value":text}: a refusal is a 200 with Key false. */
    private static final Set<String> KEY_VALUE_OPS = new HashSet<>(Arrays.asList(
            "authenticate", "ForgotPassword", "AddUser", "UpdateUser", "ChangePassword", "AddToCart", "RemoveFromCart",
            "PurchaseFromCart", "PurchaseFromResult", "PurchaseDeal", "PurchaseFromOffer", "AddToWatchList",
            "RemoveFromWatchList", "AddToHoldStone", "AddToHold", "RemoveHoldStone", "PhysicalView", "MailToOther",
            "AddToOffer", "AddToDeal", "UpdateDealById", "AddToWishList", "DeleteWishList", "AddToSaveSearch",
            "DeleteSavedSearch", "UpdateUserDetailsForApprove"));

    private static final String GUEST = "Guest";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private JsonObject settings;
    private final List<JsonObject> stones = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    /** Per user (lower-case name): cart and watch-list entries {cartid, ID}, wishlists and saved searches. */
    private final Map<String, List<JsonObject>> carts = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> watches = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> wishes = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> searches = new LinkedHashMap<>();
    /** Stone ID to the user holding it / the user who bought it. */
    private final Map<Integer, String> holds = new LinkedHashMap<>();
    private final Map<Integer, String> sold = new LinkedHashMap<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private final List<JsonObject> offers = new ArrayList<>();
    private final List<JsonObject> deals = new ArrayList<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final List<JsonObject> viewRequests = new ArrayList<>();
    private int nextId = 1000;
    private String stoneOfTheDay;

    private Backend(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free port), reading its data from stubs/backend. */
    public static Backend start(int port) {
        try {
            return new Backend(port, dataDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops what the calls have stored and reads the data files again, as at the start. */
    public synchronized void reset() throws IOException {
        settings = JsonParser.parseString(read(dataDir.resolve("settings.json"))).getAsJsonObject();
        stones.clear();
        for (JsonElement e : JsonParser.parseString(read(dataDir.resolve("stones.json"))).getAsJsonArray()) {
            stones.add(e.getAsJsonObject());
        }
        users.clear();
        for (JsonElement e : settings.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject().deepCopy());
        }
        Stock.girdleOrder = new ArrayList<>();
        for (JsonElement e : settings.getAsJsonObject("parameters").getAsJsonArray("GirdleThick")) {
            Stock.girdleOrder.add(e.getAsString());
        }
        for (Map<?, ?> m : Arrays.asList(carts, watches, wishes, searches, holds, sold)) {
            m.clear();
        }
        for (List<?> l : Arrays.asList(purchases, offers, deals, mails, viewRequests)) {
            l.clear();
        }
        nextId = 1000;
        stoneOfTheDay = null;
    }

    /** http://127.0.0.1:PORT - the value for the app's server setting (dsexport.server). */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Shows or hides the banner of the given InnerOuterFlg ("Inner": main screen, "Outer": login screen). */
    public synchronized void setBannerVisible(String flag, boolean visible) {
        settings.getAsJsonObject("banners").getAsJsonObject(flag).addProperty("Visible", visible);
    }

    /** Makes the stone (stone id) the stone of the day, in place of the one the date picks. */
    public synchronized void setStoneOfTheDay(String stoneId) {
        stoneOfTheDay = stoneId;
    }

    /** The mails the service would have sent, oldest first: {To, Subject, Body}. */
    public synchronized List<JsonObject> mails() {
        return new ArrayList<>(mails);
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in listening on " + b.origin() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private static Path dataDir() {
        String prop = System.getProperty("backend.data");
        if (prop != null) {
            return Paths.get(prop);
        }
        Path here = Paths.get("stubs", "backend");
        if (Files.exists(here.resolve("stones.json"))) {
            return here;
        }
        try {
            // target/test-classes -> project folder
            Path classes = Paths.get(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path p = classes; p != null; p = p.getParent()) {
                if (Files.exists(p.resolve("stubs/backend/stones.json"))) {
                    return p.resolve("stubs/backend");
                }
            }
        } catch (Exception ignored) {
            // fall through
        }
        return here;
    }

    private static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------------------------------------
    // dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            Http r = new Http(ex);
            if (r.path.startsWith("/img/")) {
                Http.send(ex, 200, "image/png", png(r.op));
                return;
            }
            JsonElement answer;
            try {
                synchronized (this) {
                    answer = route(r);
                }
            } catch (Refused e) {
                JsonObject kv = kv(false, e.getMessage());
                Http.sendJson(ex, KEY_VALUE_OPS.contains(r.op) && e.status != 404 ? 200 : e.status, kv);
                return;
            }
            Http.sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.sendJson(ex, 500, kv(false, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private JsonElement route(Http r) throws Refused {
        if (r.path.equals("/latest")) {
            return rates(r);
        }
        // Calls to /message here need no Authorization header, whereas Wit.ai refuses a /message
        // call that lacks a bearer token.
        if (r.path.equals("/message")) {
            return wit(r.q("q"));
        }
        if (!r.path.contains("/GenerelService.svc/") && !r.path.contains("/GeneralService.svc/")) {
            throw new Refused(404, "No such service: " + r.path);
        }
        switch (r.op) {
            case "GetAndroidLatestVersion": return new JsonPrimitive(versionAtLeast(r.q("arg"), Http.str(settings, "latestVersion")) ? "true" : "false");
            case "GetParameters": return parameters(r.obj());
            case "GetCountries": return settings.get("countries");
            case "GetVolumeDisc": return settings.get("volumeDisc");
            case "GetViewScheeduleStartEndTime": return settings.get("viewSchedule");
            case "GetSGIParty": user(r); return settings.get("sgiParties");
            case "GetBannerPopupDets": return banner(r.q("InnerOuterFlg"));
            case "GetStoneImages": return images(r.q("stoneID"));
            case "authenticate": return authenticate(r);
            case "ForgotPassword": return forgotPassword(r);
            case "AddUser": return addUser(r.obj());
            case "UpdateUser": return updateUser(user(r), r.obj());
            case "ChangePassword": return changePassword(r);
            case "GetUserInfo": return userInfo(user(r));
            case "GetDiscounts": return discounts(viewer(r));
            case "GetSearchResult": return search(r);
            case "GetStones": return getStones(r);
            case "GetSOD": return stoneOfTheDay(r);
            case "GetCartResult": return listEntries(carts, r);
            case "GetWatchListResult": return listEntries(watches, r);
            case "AddToCart": return addEntries(carts, user(r), r, "cart");
            case "AddToWatchList": return addEntries(watches, user(r), r, "watch list");
            case "RemoveFromCart": return removeEntries(carts, user(r), r.list("lstID"), "cart");
            case "RemoveFromWatchList": return removeEntries(watches, user(r), r.list("lstID"), "watch list");
            case "AddToHoldStone": case "AddToHold": return addHold(user(r), r);
            case "RemoveHoldStone": return removeHold(user(r), r.list("lstID"));
            case "GetHoldStoneResult": return holdList(r);
            case "PurchaseFromResult": return purchaseStones(user(r), stonesByIds(r.list("lstStockId")), "result");
            case "PurchaseFromCart": return purchaseFromCart(user(r), r.list("lstCartID"));
            case "PurchaseFromOffer": return purchaseFromOffer(user(r), r.list("lstOfferID"));
            case "PurchaseDeal": return purchaseDeal(user(r), r.q("dealID"));
            case "PhysicalView": return physicalView(user(r), r);
            case "MailToOther": return mailToOther(user(r), r.obj());
            case "AddToOffer": return addOffer(user(r), r);
            case "AddToDeal": return addDeal(user(r), r);
            case "GetDealById": return dealById(user(r), r);
            case "UpdateDealById": return updateDeal(user(r), r);
            case "GetWishListResult": return wishList(user(r), r);
            case "AddToWishList": return addWish(user(r), r);
            case "DeleteWishList": return deleteRecord(wishes, user(r), r.q("searchID"), "Wishlist");
            case "GetSaveSearchList": return savedSearchList(viewer(r));
            case "GetSavedSearch": return savedSearch(user(r), r.q("SearchId"));
            case "AddToSaveSearch": return saveSearch(user(r), r);
            case "DeleteSavedSearch": return deleteRecord(searches, user(r), r.q("searchID"), "Saved search");
            case "GetUserDetailsForApprove": return usersForApproval(user(r), r);
            case "UpdateUserDetailsForApprove": return approveUser(user(r), r.obj());
            case "GetKamUsers": return kamUsers(r.q("kamName"));
            case "GetBotResponse": return botAnswer(r);
            default: throw new Refused(404, "Unknown operation " + r.op);
        }
    }

    // ------------------------------------------------------------------------------------------------
    // users and credentials

    private static JsonObject kv(boolean key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Key", key);
        o.addProperty("Value", value);
        return o;
    }

    private JsonObject findUser(String name) {
        for (JsonObject u : users) {
            if (Http.str(u, "UserName").equalsIgnoreCase(name.trim())) {
                return u;
            }
        }
        return null;
    }

    private static boolean isGuestName(String name) {
        return name.trim().isEmpty() || name.equalsIgnoreCase("guest") || name.equals("null");
    }

    /** The caller's name: userName / username / UserName, else loginUserName. */
    private static String callerName(Http r) {
        String n = r.q("userName");
        return isGuestName(n) && !isGuestName(r.q("loginUserName")) ? r.q("loginUserName") : n;
    }

    private JsonObject checkCredentials(String name, String password) throws Refused {
        JsonObject u = findUser(name);
        if (u == null || !Http.str(u, "Password").equals(password)) {
            throw new Refused(401, "Invalid user name or password.");
        }
        if (!Http.bool(u, "IsApproved")) {
            throw new Refused(403, "Your account is not approved yet. You will receive an activation mail.");
        }
        return u;
    }

    /**
     * The signed-in caller; guests and bad credentials are refused. An admin or key account manager
     * who acts for a client sends the client's name with his own password: the client is returned.
     */
    private JsonObject user(Http r) throws Refused {
        String name = callerName(r);
        if (isGuestName(name)) {
            throw new Refused(401, "Please login to use this feature.");
        }
        JsonObject client = findUser(name);
        for (JsonObject actor : users) {
            if (client != null && actor != client && Http.str(actor, "Password").equals(r.q("password"))
                    && Http.bool(actor, "IsApproved") && actingFor(actor, name) == client) {
                return client;
            }
        }
        return checkCredentials(name, r.q("password"));
    }

    /** The caller for reads that guests may make too: null for a guest. */
    private JsonObject viewer(Http r) throws Refused {
        return isGuestName(callerName(r)) ? null : user(r);
    }

    private static String role(JsonObject u) {
        return u == null ? "" : Http.str(u, "RoleName").toUpperCase(Locale.ROOT);
    }

    private static String key(JsonObject u) {
        return u == null ? "guest" : Http.str(u, "UserName").toLowerCase(Locale.ROOT);
    }

    /** An admin acts for anyone, a key account manager for his customers; a customer only for himself. */
    private JsonObject actingFor(JsonObject caller, String... names) {
        for (String n : names) {
            if (caller == null || n == null || isGuestName(n)) {
                continue;
            }
            JsonObject t = findUser(n);
            if (t != null && (t == caller || role(caller).equals("ADMIN")
                    || role(caller).equals("KAM") && Http.str(t, "KeyPersonID").equals(Http.str(caller, "UserID")))) {
                return t;
            }
        }
        return caller;
    }

    private JsonElement authenticate(Http r) {
        try {
            JsonObject u = checkCredentials(r.q("username"), r.q("password"));
            // The app keeps this as its user type and compares it with "ADMIN" and "Authenticated".
            return kv(true, role(u).equals("ADMIN") ? "ADMIN" : "Authenticated");
        } catch (Refused e) {
            return kv(false, e.getMessage());
        }
    }

    private JsonElement forgotPassword(Http r) throws Refused {
        JsonObject u = findUser(r.q("userName"));
        if (u == null || !Http.str(u, "EmailID").equalsIgnoreCase(r.q("emailId").trim())) {
            throw new Refused(200, "The user name and e-mail address do not match our records.");
        }
        mail(Http.str(u, "EmailID"), "Your password", "Dear " + Http.str(u, "FirstName") + ", your password is "
                + Http.str(u, "Password") + ".");
        return kv(true, "Your password has been mailed to " + Http.str(u, "EmailID") + ".");
    }

    private static final String[] PROFILE = {"FirstName", "LastName", "CompanyName", "CountryID", "City", "MobileNumber",
        "EmailID", "ShippingAddress"};

    private JsonElement addUser(JsonObject b) throws Refused {
        String name = Http.str(b, "UserName").trim();
        if (name.isEmpty() || isGuestName(name) || findUser(name) != null) {
            throw new Refused(200, "The user name " + name + " is already taken. Please choose another.");
        }
        if (Http.str(b, "Password").length() < 6) {
            throw new Refused(200, "The password must have at least 6 characters.");
        }
        if (!Http.str(b, "EmailID").contains("@")) {
            throw new Refused(200, "Please give a valid e-mail address.");
        }
        JsonObject u = new JsonObject();
        int id = 0;
        for (JsonObject o : users) {
            id = Math.max(id, (int) (double) Http.num(o, "UserID"));
        }
        u.addProperty("UserID", id + 1);
        u.addProperty("UserName", name);
        u.addProperty("Password", Http.str(b, "Password"));
        u.addProperty("RoleName", "CUSTOMER");
        u.addProperty("IsApproved", false);
        for (String k : PROFILE) {
            u.addProperty(k, Http.str(b, k));
        }
        users.add(u);
        mail(Http.str(settings, "officeMail"), "New registration: " + name, "Please review and approve " + name
                + " (" + Http.str(b, "FirstName") + " " + Http.str(b, "LastName") + ", " + Http.str(b, "CompanyName") + ").");
        return kv(true, "Thank you for registering. We will send you an activation mail to login soon.");
    }

    private JsonElement updateUser(JsonObject caller, JsonObject b) throws Refused {
        JsonObject u = Http.str(b, "UserName").isEmpty() ? caller : actingFor(caller, Http.str(b, "UserName"));
        if (!Http.str(u, "UserName").equalsIgnoreCase(Http.str(b, "UserName")) && !Http.str(b, "UserName").isEmpty()) {
            throw new Refused(200, "You can only update your own profile.");
        }
        for (String k : PROFILE) {
            if (b.has(k) && !Http.str(b, k).isEmpty()) {
                u.addProperty(k, Http.str(b, k));
            }
        }
        return kv(true, "Profile updated successfully.");
    }

    private JsonElement changePassword(Http r) throws Refused {
        JsonObject u = checkCredentials(r.q("userName"), r.q("currPassword"));
        if (r.q("newPassword").length() < 6) {
            throw new Refused(200, "The new password must have at least 6 characters.");
        }
        u.addProperty("Password", r.q("newPassword"));
        return kv(true, "Your password has been changed. Please login again.");
    }

    private JsonElement userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("UserID", Http.str(u, "UserID"));
        o.addProperty("UserName", Http.str(u, "UserName"));
        for (String k : PROFILE) {
            o.addProperty(k, Http.str(u, k));
        }
        o.addProperty("Email", Http.str(u, "EmailID"));
        o.addProperty("RoleName", Http.str(u, "RoleName"));
        o.addProperty("KeyPersonID", Http.str(u, "KeyPersonID"));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private JsonElement discounts(JsonObject u) {
        JsonArray a = new JsonArray();
        a.add(pair("CashDiscount", Http.num(settings, "cashDiscount")));
        Double own = u == null ? null : Http.num(u, "CustomerDiscount");
        a.add(pair("CustomerDiscount", own == null ? 0.0 : own));
        boolean bought = false;
        for (JsonObject p : purchases) {
            bought |= u != null && Http.str(p, "UserName").equalsIgnoreCase(Http.str(u, "UserName"));
        }
        a.add(pair("PastPurchase", bought ? Http.num(settings, "pastPurchaseDiscount") : 0.0));
        return a;
    }

    private static JsonObject pair(String k, Object v) {
        JsonObject o = new JsonObject();
        o.addProperty("Key", k);
        if (v instanceof Number) {
            o.addProperty("Value", (Number) v);
        } else {
            o.addProperty("Value", String.valueOf(v));
        }
        return o;
    }

    private JsonElement kamUsers(String kamName) {
        JsonObject kam = findUser(kamName);
        JsonArray a = new JsonArray();
        for (JsonObject u : users) {
            if (kam != null && role(u).equals("CUSTOMER") && (role(kam).equals("ADMIN")
                    || role(kam).equals("KAM") && Http.str(u, "KeyPersonID").equals(Http.str(kam, "UserID")))) {
                a.add(pair(Http.str(u, "UserName"), Http.str(u, "FirstName") + " " + Http.str(u, "LastName")
                        + " (" + Http.str(u, "CompanyName") + ")"));
            }
        }
        return a;
    }

    private JsonObject approvalRow(JsonObject u) {
        JsonObject o = new JsonObject();
        JsonObject kam = null;
        for (JsonObject k : users) {
            if (Http.str(k, "UserID").equals(Http.str(u, "KeyPersonID"))) {
                kam = k;
            }
        }
        o.addProperty("UserMasterID", Http.str(u, "UserID"));
        o.addProperty("UserName", Http.str(u, "UserName"));
        for (String k : PROFILE) {
            o.addProperty(k, Http.str(u, k));
        }
        o.addProperty("CustomaerCategory", Http.str(u, "RoleName"));
        o.addProperty("CustomerRole", Http.str(u, "RoleName"));
        o.addProperty("SalesUser", kam == null ? "" : Http.str(kam, "FirstName") + " " + Http.str(kam, "LastName"));
        o.addProperty("refSalesUser_AspnetUsers", Http.str(u, "KeyPersonID"));
        for (String k : new String[]{"SGIPartyCode", "DiscountMarkup", "FlatMarkup", "ShortCompanyName", "ApprovedNote"}) {
            o.addProperty(k, Http.str(u, k));
        }
        o.addProperty("ReferenceBroker", Http.str(u, "RefBroker"));
        o.addProperty("IsApproved", Http.bool(u, "IsApproved"));
        o.addProperty("IsApprove", Http.bool(u, "IsApproved") ? "Yes" : "No");
        o.addProperty("CanExportStock", Http.bool(u, "CanExportStock"));
        o.addProperty("CanMailStock", Http.bool(u, "CanMailStock"));
        return o;
    }

    private JsonElement usersForApproval(JsonObject caller, Http r) throws Refused {
        if (!role(caller).equals("ADMIN") && !role(caller).equals("KAM")) {
            throw new Refused(403, "Only administrators approve users.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) {
            if (u != caller && !role(u).equals("ADMIN")
                    && (role(caller).equals("ADMIN") || Http.str(u, "KeyPersonID").equals(Http.str(caller, "UserID")))) {
                rows.add(approvalRow(u));
            }
        }
        Stock.sort(rows, "IsApprove", "asc");
        return Stock.page(rows, r.qInt("page", 1), r.qInt("rows", 20));
    }

    private JsonElement approveUser(JsonObject caller, JsonObject b) throws Refused {
        if (!role(caller).equals("ADMIN")) {
            throw new Refused(200, "Only administrators approve users.");
        }
        JsonObject u = null;
        for (JsonObject o : users) {
            if (Http.str(o, "UserID").equals(Http.str(b, "UserMasterID"))) {
                u = o;
            }
        }
        if (u == null) {
            throw new Refused(200, "No such user.");
        }
        String newRole = Http.str(b, "RoleID").toUpperCase(Locale.ROOT);
        if (Arrays.asList("CUSTOMER", "ADMIN", "KAM").contains(newRole)) {
            u.addProperty("RoleName", newRole);
        }
        if (b.has("SalesUserID")) {
            u.addProperty("KeyPersonID", Http.str(b, "SalesUserID"));
        }
        for (String k : new String[]{"DiscountMarkup", "FlatMarkup"}) {
            Double d = Http.num(b, k);
            u.addProperty(k, d == null ? 0.0 : d);
        }
        for (String k : new String[]{"ShortCompanyName", "SGIPartyCode", "RefBroker"}) {
            u.addProperty(k, Http.str(b, k));
        }
        u.addProperty("ApprovedNote", Http.str(b, "ApproveNote"));
        u.addProperty("CanExportStock", Http.bool(b, "CanExportStock"));
        u.addProperty("CanMailStock", Http.bool(b, "CanMailStock"));
        boolean wasApproved = Http.bool(u, "IsApproved");
        u.addProperty("IsApproved", Http.bool(b, "IsApproved"));
        if (!wasApproved && Http.bool(u, "IsApproved")) {
            mail(Http.str(u, "EmailID"), "Your account is active", "Dear " + Http.str(u, "FirstName")
                    + ", your account " + Http.str(u, "UserName") + " has been approved. You can login now.");
        }
        return kv(true, "User details of " + Http.str(u, "UserName") + " saved.");
    }

    // ------------------------------------------------------------------------------------------------
    // reference data

    private JsonElement parameters(JsonObject wanted) {
        JsonObject p = settings.getAsJsonObject("parameters");
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            JsonArray a = new JsonArray();
            int order = 0;
            for (JsonElement v : e.getValue().getAsJsonArray()) {
                JsonObject o = new JsonObject();
                if (e.getKey().equals("Size")) {
                    JsonArray s = v.getAsJsonArray();
                    o.addProperty("SizeGroupName", s.get(0).getAsString());
                    o.addProperty("FromCarat", s.get(1).getAsString());
                    o.addProperty("ToCarat", s.get(2).getAsString());
                } else {
                    o.addProperty("Parametervalue", v.getAsString());
                    o.addProperty("Order", String.valueOf(++order));
                }
                a.add(o);
            }
            out.add(e.getKey(), a);
        }
        out.add("SysConfig", settings.get("sysConfig"));
        JsonArray keyPersons = new JsonArray();
        for (JsonObject u : users) {
            if (role(u).equals("KAM")) {
                keyPersons.add(pair(Http.str(u, "UserID"), Http.str(u, "FirstName") + " " + Http.str(u, "LastName")));
            }
        }
        out.add("KeyPerson", keyPersons);
        if (wanted.size() > 0) {
            for (String k : new ArrayList<>(out.keySet())) {
                if (!Http.bool(wanted, k)) {
                    out.remove(k);
                }
            }
        }
        return out;
    }

    /** True when the app's version is the latest one or newer (dotted numbers compared part by part). */
    static boolean versionAtLeast(String have, String latest) {
        String[] a = have.trim().split("\\."), b = latest.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            Double x = i < a.length ? Http.num(a[i]) : Double.valueOf(0), y = i < b.length ? Http.num(b[i]) : Double.valueOf(0);
            if (x == null || y == null) {
                return have.trim().equals(latest.trim());
            }
            if (!x.equals(y)) {
                return x > y;
            }
        }
        return true;
    }

    private JsonElement banner(String flag) throws Refused {
        JsonObject b = settings.getAsJsonObject("banners").getAsJsonObject(flag);
        if (b == null) {
            throw new Refused(400, "InnerOuterFlg must be Inner or Outer.");
        }
        JsonObject o = b.deepCopy();
        o.addProperty("FullImgURL", origin() + Http.str(b, "FullImgURL"));
        return o;
    }

    private JsonElement rates(Http r) throws Refused {
        JsonObject all = settings.getAsJsonObject("rates");
        // With no base given, the rates here are against USD; Fixer's own default base is EUR.
        String base = r.q("base").isEmpty() ? "USD" : r.q("base").toUpperCase(Locale.ROOT);
        if (!all.has(base)) {
            throw new Refused(400, "Unknown base currency " + base);
        }
        double baseRate = all.get(base).getAsDouble();
        JsonObject rates = new JsonObject();
        List<String> symbols = r.list("symbols");
        // The rates are the fixed table from settings.json divided by the base's entry, so they
        // never change between calls, unlike Fixer's daily rates, even though date always says
        // today.
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (symbols.isEmpty() || symbols.contains(e.getKey())) {
                rates.addProperty(e.getKey(), Math.round(e.getValue().getAsDouble() / baseRate * 100000.0) / 100000.0);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("base", base);
        o.addProperty("date", LocalDate.now().toString());
        o.add("rates", rates);
        return o;
    }

    // ------------------------------------------------------------------------------------------------
    // stones as a given user sees them

    private JsonObject stoneById(int id) {
        for (JsonObject s : stones) {
            if (Http.num(s, "ID") == id) {
                return s;
            }
        }
        return null;
    }

    /** Stones named in lists of IDs or stone ids (the app sends either, sometimes swapped). */
    private List<JsonObject> stonesByIds(List<String> tokens) {
        List<JsonObject> out = new ArrayList<>();
        for (String t : tokens) {
            for (JsonObject s : stones) {
                if ((Http.str(s, "stoneid").equalsIgnoreCase(t) || t.matches("\\d+") && Http.num(s, "ID") == Double.parseDouble(t))
                        && !out.contains(s)) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    private static int id(JsonObject stone) {
        return (int) (double) Http.num(stone, "ID");
    }

    private boolean inDiscussion(int stoneId) {
        for (JsonObject o : offers) {
            if (Http.num(o, "ID") == stoneId && Http.str(o, "Status").equals("Open")) {
                return true;
            }
        }
        for (JsonObject d : deals) {
            if (Http.str(d, "Status").equals("Open")) {
                for (JsonElement l : d.getAsJsonArray("Lines")) {
                    if (Http.num(l.getAsJsonObject(), "ID") == stoneId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private int entryId(Map<String, List<JsonObject>> lists, JsonObject u, int stoneId) {
        for (JsonObject e : lists.getOrDefault(key(u), new ArrayList<>())) {
            if (Http.num(e, "ID") == stoneId) {
                return (int) (double) Http.num(e, "cartid");
            }
        }
        return 0;
    }

    /** The stone row with prices for the user (his discount markup), his cart mark and the live status. */
    private JsonObject row(JsonObject base, JsonObject u) {
        JsonObject r = base.deepCopy();
        int sid = id(base);
        r.remove("DaysAgo");
        r.remove("images");
        double size = Http.num(base, "size"), rap = Http.num(base, "rapnetcaratprice"), oDisc = Http.num(base, "O_rapnetdiscount");
        Double own = u == null ? Http.num(settings, "guestDiscountMarkup") : Http.num(u, "DiscountMarkup");
        double markup = own == null ? 0 : own, cDisc = Http.round2(oDisc + markup);
        double oPrice = Http.round2(rap * (1 + oDisc / 100)), cPrice = Http.round2(rap * (1 + cDisc / 100));
        r.addProperty("O_rapnetprice", oPrice);
        r.addProperty("O_rapnetamount", Http.round2(oPrice * size));
        r.addProperty("C_rapnetdiscount", cDisc);
        r.addProperty("C_rapnetprice", cPrice);
        r.addProperty("C_rapnetamount", Http.round2(cPrice * size));
        r.addProperty("ListCaratPrice", rap);
        r.addProperty("O_ListDiscount", oDisc);
        r.addProperty("O_ListPrice", oPrice);
        r.addProperty("O_Listamount", Http.round2(oPrice * size));
        r.addProperty("C_ListDiscount", cDisc);
        r.addProperty("C_ListPrice", cPrice);
        r.addProperty("C_Listamount", Http.round2(cPrice * size));
        r.addProperty("CustomDisc", markup);
        r.addProperty("milky", Http.str(base, "Milky"));
        int days = (int) (double) Http.num(base, "DaysAgo");
        r.addProperty("Days", days);
        r.addProperty("uploaddate", Http.wcfDate(LocalDate.now().minusDays(days).toEpochDay() * 86_400_000L));
        r.addProperty("InCart", entryId(carts, u, sid));
        r.addProperty("status", sold.containsKey(sid) ? "SOLD" : holds.containsKey(sid) ? "ON HOLD" : days <= 15 ? "NEW" : "AVAILABLE");
        if (Http.str(base, "availablestatus").equals("Available") && inDiscussion(sid)) {
            r.addProperty("availablestatus", "In discussion");
        }
        if (Http.num(base, "images") > 0) {
            r.addProperty("ImageLink", origin() + "/img/" + Http.str(base, "stoneid") + "-1.png");
        } else {
            r.add("ImageLink", JsonNull.INSTANCE);
        }
        for (JsonObject o : offers) {
            if (Http.num(o, "ID") == sid && u != null && Http.str(o, "UserName").equalsIgnoreCase(Http.str(u, "UserName"))) {
                r.addProperty("OfferID", Http.str(o, "OfferID"));
                r.addProperty("OfferedDiscount", Http.num(o, "Discount"));
                r.addProperty("OfferedPrice", Http.num(o, "Price"));
                r.addProperty("Offeredamount", Http.num(o, "Amount"));
            }
        }
        return r;
    }

    private List<JsonObject> rows(JsonObject u, boolean includeSold) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stones) {
            if (includeSold || !sold.containsKey(id(s))) {
                out.add(row(s, u));
            }
        }
        return out;
    }

    private JsonElement search(Http r) throws Refused {
        JsonObject caller = viewer(r);
        JsonObject f = r.obj();
        JsonObject u = actingFor(caller, Http.str(f, "SearchUserName"), r.q("loginUserName"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject row : rows(u, false)) {
            if (Stock.matches(row, f)) {
                hits.add(row);
            }
        }
        Stock.sort(hits, r.q("sidx"), r.q("sord"));
        return Stock.page(hits, r.qInt("page", 1), r.qInt("rows", 20));
    }

    private static final Pattern WHERE_STONE = Pattern.compile("stoneid\\s*=\\s*'((?:[^']|'')*)'", Pattern.CASE_INSENSITIVE);

    private JsonElement getStones(Http r) throws Refused {
        JsonObject u = actingFor(viewer(r), r.q("forUserName"));
        Matcher m = WHERE_STONE.matcher(r.q("strWhere"));
        List<JsonObject> hits = new ArrayList<>();
        if (m.find()) {
            String wanted = m.group(1).replace("''", "'");
            for (JsonObject row : rows(u, true)) {
                if (Http.str(row, "stoneid").equalsIgnoreCase(wanted)) {
                    hits.add(row);
                }
            }
        }
        return Stock.page(hits, r.qInt("page", 1), r.qInt("rows", 10));
    }

    private JsonElement stoneOfTheDay(Http r) throws Refused {
        JsonObject u = viewer(r);
        List<JsonObject> all = rows(u, false);
        List<JsonObject> one = new ArrayList<>();
        for (JsonObject row : all) {
            if (Http.str(row, "stoneid").equalsIgnoreCase(String.valueOf(stoneOfTheDay))) {
                one.add(row);
            }
        }
        if (one.isEmpty() && !all.isEmpty()) {
            one.add(all.get(LocalDate.now().getDayOfYear() % all.size()));
        }
        for (JsonObject row : one) {
            row.addProperty("OfferedDiscount", Http.num(row, "C_rapnetdiscount"));
            row.addProperty("OfferedPrice", Http.num(row, "C_rapnetprice"));
            row.addProperty("Offeredamount", Http.num(row, "C_rapnetamount"));
        }
        return Stock.page(one, 1, 1);
    }

    private JsonElement images(String stoneId) {
        JsonArray urls = new JsonArray();
        for (JsonObject s : stones) {
            if (Http.str(s, "stoneid").equalsIgnoreCase(stoneId.trim())) {
                for (int i = 1; i <= Http.num(s, "images"); i++) {
                    urls.add(origin() + "/img/" + Http.str(s, "stoneid") + "-" + i + ".png");
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("imageurls", urls);
        return o;
    }

    /** A small one-colour picture per name (stone photos and banners). */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------------
    // cart, watch list, holds

    private JsonElement listEntries(Map<String, List<JsonObject>> lists, Http r) throws Refused {
        JsonObject u = actingFor(user(r), r.q("loginUserName"), Http.str(r.obj(), "SearchUserName"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : lists.getOrDefault(key(u), new ArrayList<>())) {
            JsonObject row = row(stoneById((int) (double) Http.num(e, "ID")), u);
            row.addProperty("cartid", Http.num(e, "cartid").intValue());
            out.add(row);
        }
        Stock.sort(out, r.q("sidx"), r.q("sord"));
        return Stock.page(out, r.qInt("page", 1), r.qInt("rows", 40));
    }

    private JsonElement addEntries(Map<String, List<JsonObject>> lists, JsonObject caller, Http r, String what) throws Refused {
        JsonObject u = actingFor(caller, r.q("loginUserName"));
        List<JsonObject> wanted = stonesByIds(r.list("lstStockId"));
        if (wanted.isEmpty()) {
            wanted = stonesByIds(r.list("lstStoneID"));
        }
        if (wanted.isEmpty()) {
            throw new Refused(200, "Please select the stones to add.");
        }
        List<JsonObject> list = lists.computeIfAbsent(key(u), k -> new ArrayList<>());
        List<String> added = new ArrayList<>(), skipped = new ArrayList<>();
        for (JsonObject s : wanted) {
            if (sold.containsKey(id(s)) || entryId(lists, u, id(s)) > 0) {
                skipped.add(Http.str(s, "stoneid"));
                continue;
            }
            JsonObject e = new JsonObject();
            e.addProperty("cartid", ++nextId);
            e.addProperty("ID", id(s));
            list.add(e);
            added.add(Http.str(s, "stoneid"));
        }
        if (added.isEmpty()) {
            throw new Refused(200, "The stones are already in your " + what + " or sold: " + String.join(", ", skipped));
        }
        return kv(true, added.size() + " stone(s) added to your " + what + ": " + String.join(", ", added)
                + (skipped.isEmpty() ? "" : ". Not added: " + String.join(", ", skipped)));
    }

    private JsonElement removeEntries(Map<String, List<JsonObject>> lists, JsonObject caller, List<String> ids, String what)
            throws Refused {
        int removed = 0;
        for (List<JsonObject> list : lists.values()) {
            for (JsonObject e : new ArrayList<>(list)) {
                if (ids.contains(Http.str(e, "cartid")) && ownsEntry(caller, list, lists)) {
                    list.remove(e);
                    removed++;
                }
            }
        }
        if (removed == 0) {
            throw new Refused(200, "No such stone in your " + what + ".");
        }
        return kv(true, removed + " stone(s) removed from your " + what + ".");
    }

    /** The caller may change a list that is his own, or one of a user he acts for. */
    private boolean ownsEntry(JsonObject caller, List<JsonObject> list, Map<String, List<JsonObject>> lists) {
        for (Map.Entry<String, List<JsonObject>> e : lists.entrySet()) {
            if (e.getValue() == list) {
                JsonObject owner = findUser(e.getKey());
                return owner != null && actingFor(caller, e.getKey()) == owner;
            }
        }
        return false;
    }

    private JsonElement addHold(JsonObject caller, Http r) throws Refused {
        JsonObject u = actingFor(caller, r.q("loginUserName"));
        // lstStoneID names the stones by stone id, lstStockId by ID; both lists are read
        List<String> tokens = new ArrayList<>(r.list("lstStoneID"));
        tokens.addAll(r.list("lstStockId"));
        List<String> held = new ArrayList<>(), refused = new ArrayList<>();
        for (JsonObject s : stonesByIds(tokens)) {
            String holder = holds.get(id(s));
            if (sold.containsKey(id(s)) || holder != null && !holder.equals(key(u))
                    || Http.str(s, "availablestatus").equalsIgnoreCase("In Show")) {
                refused.add(Http.str(s, "stoneid"));
            } else {
                holds.put(id(s), key(u));
                held.add(Http.str(s, "stoneid"));
            }
        }
        if (held.isEmpty()) {
            throw new Refused(200, refused.isEmpty() ? "Please select the stones to hold."
                    : "These stones can't be put on hold: " + String.join(", ", refused));
        }
        return kv(true, held.size() + " stone(s) put on hold: " + String.join(", ", held)
                + (refused.isEmpty() ? "" : ". Not available: " + String.join(", ", refused)));
    }

    private JsonElement removeHold(JsonObject caller, List<String> ids) throws Refused {
        List<String> released = new ArrayList<>();
        for (JsonObject s : stonesByIds(ids)) {
            String holder = holds.get(id(s));
            if (holder != null && (holder.equals(key(caller)) || actingFor(caller, holder) != caller)) {
                holds.remove(id(s));
                released.add(Http.str(s, "stoneid"));
            }
        }
        if (released.isEmpty()) {
            throw new Refused(200, "None of these stones is on hold for you.");
        }
        return kv(true, "Hold released for " + String.join(", ", released) + ".");
    }

    private JsonElement holdList(Http r) throws Refused {
        JsonObject caller = user(r);
        JsonObject u = actingFor(caller, Http.str(r.obj(), "SearchUserName"));
        boolean everyone = u == caller && !role(caller).equals("CUSTOMER");
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, String> h : holds.entrySet()) {
            if (h.getValue().equals(key(u)) || everyone && actingFor(caller, h.getValue()) != caller) {
                JsonObject row = row(stoneById(h.getKey()), findUser(h.getValue()));
                row.addProperty("HoldBy", h.getValue());
                out.add(row);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------------
    // purchases, offers, deals

    /** Buys the stones for the user; the answer lists what was bought and what not (HTML, as the app expects). */
    private JsonElement purchaseStones(JsonObject caller, List<JsonObject> wanted, String via) throws Refused {
        return purchase(caller, wanted, null, via);
    }

    private JsonElement purchase(JsonObject u, List<JsonObject> wanted, List<double[]> prices, String via) throws Refused {
        if (wanted.isEmpty()) {
            throw new Refused(200, "Please select the stones to confirm.");
        }
        List<String> bought = new ArrayList<>(), refused = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < wanted.size(); i++) {
            JsonObject s = wanted.get(i);
            String holder = holds.get(id(s));
            String why = sold.containsKey(id(s)) ? "sold" : holder != null && !holder.equals(key(u)) ? "on hold"
                    : Http.str(s, "availablestatus").equalsIgnoreCase("In Show") ? "in show"
                    : Http.str(s, "SupplierUserName").equalsIgnoreCase(Http.str(u, "UserName")) ? "your own stone" : null;
            if (why != null) {
                refused.add(Http.str(s, "stoneid") + " (" + why + ")");
                continue;
            }
            JsonObject row = row(s, u);
            double price = prices == null ? Http.num(row, "C_rapnetprice") : prices.get(i)[0];
            double amount = prices == null ? Http.num(row, "C_rapnetamount") : prices.get(i)[1];
            JsonObject p = new JsonObject();
            p.addProperty("PurchaseID", ++nextId);
            p.addProperty("UserName", Http.str(u, "UserName"));
            p.addProperty("ID", id(s));
            p.addProperty("stoneid", Http.str(s, "stoneid"));
            p.addProperty("Price", price);
            p.addProperty("Amount", amount);
            p.addProperty("Via", via);
            purchases.add(p);
            sold.put(id(s), key(u));
            holds.remove(id(s));
            for (List<JsonObject> l : carts.values()) {
                l.removeIf(e -> Http.num(e, "ID") == id(s));
            }
            for (List<JsonObject> l : watches.values()) {
                l.removeIf(e -> Http.num(e, "ID") == id(s));
            }
            for (JsonObject o : offers) {
                if (Http.num(o, "ID") == id(s) && Http.str(o, "Status").equals("Open")) {
                    o.addProperty("Status", "Closed");
                }
            }
            bought.add(Http.str(s, "stoneid"));
            total += amount;
        }
        if (bought.isEmpty()) {
            throw new Refused(200, "<b>Not confirmed.</b><br/>Not available: " + String.join(", ", refused));
        }
        String list = String.join(", ", bought);
        mail(Http.str(u, "EmailID"), "Order confirmation", "You bought " + list + " for $" + Http.round2(total) + ".");
        mail(Http.str(settings, "officeMail"), "Order from " + Http.str(u, "UserName"), list + " for $" + Http.round2(total));
        return kv(true, "<b>Thank you for your order.</b><br/>Confirmed: " + list + " (total $" + Http.round2(total) + ")"
                + (refused.isEmpty() ? "" : "<br/>Not available: " + String.join(", ", refused)));
    }

    private JsonElement purchaseFromCart(JsonObject caller, List<String> cartIds) throws Refused {
        // the cart screen and the watch-list screen both confirm their entries here by cartid
        List<JsonObject> wanted = new ArrayList<>();
        JsonObject buyer = caller;
        for (Map<String, List<JsonObject>> lists : Arrays.asList(carts, watches)) {
            for (Map.Entry<String, List<JsonObject>> l : lists.entrySet()) {
                for (JsonObject e : l.getValue()) {
                    if (cartIds.contains(Http.str(e, "cartid")) && ownsEntry(caller, l.getValue(), lists)) {
                        wanted.add(stoneById((int) (double) Http.num(e, "ID")));
                        buyer = findUser(l.getKey());
                    }
                }
            }
        }
        if (wanted.isEmpty()) {
            throw new Refused(200, "No such stone in your cart.");
        }
        return purchase(buyer, wanted, null, "cart");
    }

    private JsonElement purchaseFromOffer(JsonObject caller, List<String> offerIds) throws Refused {
        List<JsonObject> wanted = new ArrayList<>();
        List<double[]> prices = new ArrayList<>();
        JsonObject buyer = caller;
        for (JsonObject o : offers) {
            if (offerIds.contains(Http.str(o, "OfferID")) && Http.str(o, "Status").equals("Open")
                    && findUser(Http.str(o, "UserName")) == actingFor(caller, Http.str(o, "UserName"))) {
                wanted.add(stoneById((int) (double) Http.num(o, "ID")));
                prices.add(new double[]{Http.num(o, "Price"), Http.num(o, "Amount")});
                buyer = findUser(Http.str(o, "UserName"));
            }
        }
        if (wanted.isEmpty()) {
            throw new Refused(200, "No such offer.");
        }
        return purchase(buyer, wanted, prices, "offer");
    }

    private JsonObject deal(JsonObject caller, String dealId) throws Refused {
        for (JsonObject d : deals) {
            if (Http.str(d, "DealID").equals(dealId.trim())
                    && findUser(Http.str(d, "UserName")) == actingFor(caller, Http.str(d, "UserName"))) {
                return d;
            }
        }
        throw new Refused(200, "No such deal.");
    }

    private JsonElement purchaseDeal(JsonObject caller, String dealId) throws Refused {
        JsonObject d = deal(caller, dealId);
        if (!Http.str(d, "Status").equals("Open")) {
            throw new Refused(200, "This deal is closed.");
        }
        List<JsonObject> wanted = new ArrayList<>();
        List<double[]> prices = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("Lines")) {
            JsonObject l = e.getAsJsonObject();
            wanted.add(stoneById((int) (double) Http.num(l, "ID")));
            prices.add(new double[]{Http.num(l, "OfferedPrice"), Http.num(l, "Offeredamount")});
        }
        d.addProperty("Status", "Closed");
        return purchase(findUser(Http.str(d, "UserName")), wanted, prices, "deal");
    }

    private JsonElement addOffer(JsonObject caller, Http r) throws Refused {
        JsonObject u = actingFor(caller, r.q("customerName"), r.q("loginUserName"));
        JsonArray lines = r.obj().has("MakeOffer") && r.obj().get("MakeOffer").isJsonArray()
                ? r.obj().getAsJsonArray("MakeOffer") : new JsonArray();
        List<String> made = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            List<JsonObject> s = stonesByIds(Http.split(Http.str(l, "StoneId")));
            Double disc = Http.num(l, "Discount"), price = Http.num(l, "Price"), amount = Http.num(l, "Amount");
            if (s.isEmpty() || sold.containsKey(id(s.get(0))) || disc == null || price == null || amount == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("OfferID", ++nextId);
            o.addProperty("UserName", Http.str(u, "UserName"));
            o.addProperty("ID", id(s.get(0)));
            o.addProperty("Discount", disc);
            o.addProperty("Price", price);
            o.addProperty("Amount", amount);
            o.addProperty("Status", "Open");
            offers.add(o);
            made.add(Http.str(s.get(0), "stoneid") + " at " + disc + "%");
        }
        if (made.isEmpty()) {
            throw new Refused(200, "<b>No offer made.</b> Please check the stones and prices.");
        }
        mail(Http.str(settings, "officeMail"), "Offer from " + Http.str(u, "UserName"), String.join(", ", made));
        return kv(true, "<b>Your offer has been sent.</b><br/>" + String.join("<br/>", made));
    }

    private JsonElement addDeal(JsonObject caller, Http r) throws Refused {
        JsonObject u = actingFor(caller, r.q("loginUserName"));
        List<JsonObject> wanted = stonesByIds(r.list("lstStockId"));
        JsonObject model = r.obj().has("dealModel") ? r.obj().getAsJsonObject("dealModel") : new JsonObject();
        JsonObject req = r.obj().has("dealRequestModel") ? r.obj().getAsJsonObject("dealRequestModel") : new JsonObject();
        Double disc = Http.num(req, "Discount"), amount = Http.num(req, "Amount");
        if (wanted.isEmpty() || disc == null || amount == null) {
            throw new Refused(200, "<b>No deal made.</b> Please select stones and give a discount.");
        }
        double listTotal = 0;
        JsonArray lines = new JsonArray();
        for (JsonObject s : wanted) {
            if (sold.containsKey(id(s))) {
                throw new Refused(200, "<b>No deal made.</b> " + Http.str(s, "stoneid") + " is sold.");
            }
            JsonObject row = row(s, u);
            double size = Http.num(row, "size"), rap = Http.num(row, "ListCaratPrice");
            listTotal += Http.num(row, "C_rapnetamount");
            JsonObject l = new JsonObject();
            l.addProperty("OfferID", ++nextId);
            l.addProperty("ID", id(s));
            l.addProperty("RequestDiscount", disc);
            l.addProperty("RequestPrice", Http.round2(rap * (1 + disc / 100)));
            l.addProperty("Requestamount", Http.round2(rap * (1 + disc / 100) * size));
            l.addProperty("OfferedDiscount", Http.num(row, "C_rapnetdiscount"));
            l.addProperty("OfferedPrice", Http.num(row, "C_rapnetprice"));
            l.addProperty("Offeredamount", Http.num(row, "C_rapnetamount"));
            lines.add(l);
        }
        double min = 0;
        for (JsonElement e : settings.getAsJsonArray("sysConfig")) {
            if (Http.str(e.getAsJsonObject(), "Key").equals("TotalminAmountForDeal")) {
                min = Http.num(e.getAsJsonObject(), "Value");
            }
        }
        if (listTotal < min) {
            throw new Refused(200, "<b>No deal made.</b> A deal needs stones worth at least $" + min + ".");
        }
        JsonObject d = new JsonObject();
        d.addProperty("DealID", ++nextId);
        d.addProperty("UserName", Http.str(u, "UserName"));
        d.addProperty("DealName", Http.str(model, "DealName"));
        d.addProperty("DealDescription", Http.str(model, "DealDescription"));
        d.addProperty("AvgListDiscount", Http.num(model, "AvgListDiscount"));
        d.addProperty("Discount", disc);
        d.addProperty("Price", Http.num(req, "Price"));
        d.addProperty("Amount", amount);
        d.addProperty("Status", "Open");
        d.add("Lines", lines);
        deals.add(d);
        mail(Http.str(settings, "officeMail"), "Deal request from " + Http.str(u, "UserName"),
                wanted.size() + " stone(s) at " + disc + "% for $" + amount);
        return kv(true, "<b>Your deal request " + Http.str(d, "DealID") + " has been sent.</b><br/>"
                + wanted.size() + " stone(s) at " + disc + "%, $" + amount);
    }

    private JsonElement dealById(JsonObject caller, Http r) throws Refused {
        JsonObject d = deal(caller, r.q("dealId"));
        JsonObject u = findUser(Http.str(d, "UserName"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("Lines")) {
            JsonObject row = row(stoneById((int) (double) Http.num(e.getAsJsonObject(), "ID")), u);
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                row.add(f.getKey(), f.getValue());
            }
            rows.add(row);
        }
        return Stock.page(rows, r.qInt("page", 1), r.qInt("rows", 15));
    }

    private JsonElement updateDeal(JsonObject caller, Http r) throws Refused {
        JsonObject d = deal(caller, r.q("dealId"));
        JsonArray edits = r.obj().has("EditOffer") ? r.obj().getAsJsonArray("EditOffer") : new JsonArray();
        int changed = 0;
        for (JsonElement e : edits) {
            JsonObject ed = e.getAsJsonObject();
            for (JsonElement l : d.getAsJsonArray("Lines")) {
                JsonObject line = l.getAsJsonObject();
                if (Http.str(line, "OfferID").equals(Http.str(ed, "Offerid")) && Http.num(ed, "Discount") != null) {
                    line.addProperty("RequestDiscount", Http.num(ed, "Discount"));
                    line.addProperty("RequestPrice", Http.num(ed, "Price"));
                    line.addProperty("Requestamount", Http.num(ed, "Amount"));
                    changed++;
                }
            }
        }
        if (changed == 0) {
            throw new Refused(200, "Nothing to update in this deal.");
        }
        return kv(true, changed + " line(s) of deal " + Http.str(d, "DealID") + " updated.");
    }

    private JsonElement physicalView(JsonObject u, Http r) throws Refused {
        List<JsonObject> wanted = stonesByIds(r.list("lstStockID"));
        if (wanted.isEmpty()) {
            throw new Refused(200, "Please select the stones to view.");
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject s : wanted) {
            ids.add(Http.str(s, "stoneid"));
        }
        JsonObject v = new JsonObject();
        v.addProperty("UserName", Http.str(u, "UserName"));
        v.addProperty("Stones", String.join(",", ids));
        v.addProperty("Remark", r.q("remark"));
        viewRequests.add(v);
        mail(Http.str(settings, "officeMail"), "Physical view request from " + Http.str(u, "UserName"),
                String.join(", ", ids) + (r.q("remark").isEmpty() ? "" : " - " + r.q("remark")));
        return kv(true, "Your request to view " + String.join(", ", ids) + " has been sent.");
    }

    private JsonElement mailToOther(JsonObject u, JsonObject b) throws Refused {
        String to = Http.str(b, "ToEmailId").trim();
        if (!to.contains("@")) {
            throw new Refused(200, "Please give a valid e-mail address.");
        }
        StringBuilder text = new StringBuilder(Http.str(b, "BodyMessage"));
        for (JsonObject s : stonesByIds(Http.split(Http.str(b, "StockIdList")))) {
            JsonObject row = row(s, u);
            text.append("\n").append(Http.str(row, "stoneid")).append(" ").append(Http.str(row, "shape")).append(" ")
                    .append(Http.str(row, "size")).append("ct ").append(Http.str(row, "color")).append(" ")
                    .append(Http.str(row, "clarity")).append(" $").append(Http.str(row, "C_rapnetprice")).append("/ct");
        }
        mail(to, Http.str(b, "Subject"), text.toString());
        return kv(true, "Mail sent to " + to + ".");
    }

    // ------------------------------------------------------------------------------------------------
    // wishlists and saved searches

    private JsonObject newRecord(String name, JsonObject filter) {
        JsonObject rec = Stock.record(filter);
        rec.addProperty("SearchID", String.valueOf(++nextId));
        rec.addProperty("Name", name);
        return rec;
    }

    private JsonElement addWish(JsonObject u, Http r) throws Refused {
        String name = r.q("wishListName").trim();
        if (name.isEmpty()) {
            throw new Refused(200, "Please give the wishlist a name.");
        }
        wishes.computeIfAbsent(key(u), k -> new ArrayList<>()).add(newRecord(name, r.obj()));
        return kv(true, "Wishlist " + name + " saved.");
    }

    private JsonElement wishList(JsonObject u, Http r) {
        String status = r.q("wishListStatus");
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : wishes.getOrDefault(key(u), new ArrayList<>())) {
            JsonObject row = w.deepCopy();
            Long to = Http.wcfDate(Http.str(w, "DemandToDate"));
            row.addProperty("Status", to != null && to + 86_400_000L < now ? "Closed" : "Open");
            int matches = 0;
            for (JsonObject s : rows(u, false)) {
                matches += Stock.matches(s, w.getAsJsonObject("Filter")) ? 1 : 0;
            }
            row.addProperty("MatchCount", matches);
            if (status.isEmpty() || status.equalsIgnoreCase(Http.str(row, "Status"))) {
                rows.add(row);
            }
        }
        return Stock.page(rows, r.qInt("page", 1), r.qInt("rows", 40));
    }

    private JsonElement deleteRecord(Map<String, List<JsonObject>> lists, JsonObject u, String id, String what) throws Refused {
        List<JsonObject> list = lists.getOrDefault(key(u), new ArrayList<>());
        if (!list.removeIf(w -> Http.str(w, "SearchID").equals(id.trim()))) {
            throw new Refused(200, what + " not found.");
        }
        return kv(true, what + " deleted.");
    }

    private JsonElement savedSearchList(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject s : searches.getOrDefault(key(u), new ArrayList<>())) {
            JsonObject o = new JsonObject();
            o.addProperty("Name", Http.str(s, "Name"));
            o.addProperty("SearchID", Http.str(s, "SearchID"));
            a.add(o);
        }
        return a;
    }

    private JsonElement savedSearch(JsonObject u, String id) throws Refused {
        for (JsonObject s : searches.getOrDefault(key(u), new ArrayList<>())) {
            if (Http.str(s, "SearchID").equals(id.trim())) {
                return s;
            }
        }
        throw new Refused(404, "Saved search not found.");
    }

    private JsonElement saveSearch(JsonObject u, Http r) throws Refused {
        List<JsonObject> list = searches.computeIfAbsent(key(u), k -> new ArrayList<>());
        String id = r.q("SearchID").trim(), name = r.q("SearchName").trim();
        if (id.isEmpty() || id.equalsIgnoreCase("Add New")) {
            if (name.isEmpty()) {
                throw new Refused(200, "Please give the search a name.");
            }
            list.add(newRecord(name, r.obj()));
            return kv(true, "Search " + name + " saved.");
        }
        for (int i = 0; i < list.size(); i++) {
            if (Http.str(list.get(i), "SearchID").equals(id)) {
                JsonObject rec = Stock.record(r.obj());
                rec.addProperty("SearchID", id);
                rec.addProperty("Name", Http.str(list.get(i), "Name"));
                list.set(i, rec);
                return kv(true, "Search " + Http.str(rec, "Name") + " updated.");
            }
        }
        throw new Refused(200, "Saved search not found.");
    }

    // ------------------------------------------------------------------------------------------------
    // the chat bot: the language parser (wit.ai's /message) and the answers (GetBotResponse)

    private static JsonArray entity(String value) {
        JsonArray a = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        // Every entity gets confidence 1 here, as in addEntity, whereas Wit.ai reports its model's
        // own confidence between 0 and 1.
        o.addProperty("confidence", 1);
        a.add(o);
        return a;
    }

    private static void addEntity(JsonObject entities, String name, String value) {
        if (!entities.has(name)) {
            entities.add(name, new JsonArray());
        }
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("confidence", 1);
        entities.getAsJsonArray(name).add(o);
    }

    /**
     * Entities come only from the botWords lists in settings.json and the fixed rules below,
     * whereas Wit.ai uses the app's trained model, so a phrasing outside these rules yields no
     * entity here.
     */
    private JsonElement wit(String q) {
        JsonObject words = settings.getAsJsonObject("botWords");
        JsonObject entities = new JsonObject();
        String[] tokens = q.trim().split("[\\s,?!]+");
        String first = tokens.length > 0 ? tokens[0].toLowerCase(Locale.ROOT) : "";
        for (JsonElement lab : words.getAsJsonArray("lab")) {
            if (first.equalsIgnoreCase(lab.getAsString())) {
                entities.add("lab", entity(lab.getAsString()));
            }
        }
        if (first.matches("stone|stoneid")) {
            entities.add("stone", entity("stone"));
        } else if (first.matches("image|images|photo|picture")) {
            entities.add("image", entity("image"));
        } else if (first.equals("price")) {
            entities.add("price", entity("price"));
        } else if (first.matches("hi|hello|hey|help")) {
            entities.add("hi", entity("hi"));
        }
        for (int i = 0; i < tokens.length; i++) {
            String t = tokens[i];
            String prev = i > 0 ? tokens[i - 1].toLowerCase(Locale.ROOT) : "", next = i + 1 < tokens.length ? tokens[i + 1].toLowerCase(Locale.ROOT) : "";
            boolean colorWord = prev.startsWith("colo") || next.startsWith("colo");
            for (JsonElement e : words.getAsJsonArray("shape")) {
                if (t.equalsIgnoreCase(e.getAsString()) || t.equalsIgnoreCase(e.getAsString() + "s")) {
                    addEntity(entities, "shape", e.getAsString());
                }
            }
            for (JsonElement e : words.getAsJsonArray("clarity")) {
                if (t.equalsIgnoreCase(e.getAsString())) {
                    addEntity(entities, "clarity", e.getAsString());
                }
            }
            for (JsonElement e : words.getAsJsonArray("color")) {
                // a lone capital letter is a colour; "I" and lower case only next to the word colour
                if (t.equals(e.getAsString()) && (!t.equals("I") || colorWord) || t.equalsIgnoreCase(e.getAsString()) && colorWord) {
                    addEntity(entities, "color", e.getAsString());
                }
            }
            if (prev.equals("cut") || next.equals("cut")) {
                for (JsonElement e : words.getAsJsonArray("cut")) {
                    if (Stock.norm(t).equals(e.getAsString())) {
                        addEntity(entities, "cut", e.getAsString());
                    }
                }
            }
            Matcher m = Pattern.compile("^(\\d+(?:\\.\\d+)?)(ct|cts|carat|carats)?$", Pattern.CASE_INSENSITIVE).matcher(t);
            if (m.matches() && i > 0 || m.matches() && tokens.length > 1 && !entities.has("stone")) {
                // the end of a range "from X to Y" comes as "-Y", the text after the '-' of "X-Y"
                addEntity(entities, "number", (prev.equals("to") && entities.has("number") ? "-" : "") + m.group(1));
                if (m.group(2) != null || next.matches("ct|cts|carat|carats")) {
                    addEntity(entities, "carat", m.group(1) + " carat");
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("_text", q);
        o.addProperty("text", q);
        o.addProperty("msg_id", "m" + (++nextId));
        o.add("entities", entities);
        return o;
    }

    private JsonElement botAnswer(Http r) throws Refused {
        JsonObject u = isGuestName(r.q("loginUserName")) ? null : findUser(r.q("loginUserName"));
        JsonObject f = r.obj();
        String keyword = r.q("p_keyword");
        String answer;
        if (keyword.equalsIgnoreCase("hi")) {
            answer = "Hello" + (u == null ? "" : " " + Http.str(u, "FirstName")) + "! Ask me for stones, e.g. "
                    + "\"Round 1.5 carat G VS1\", or send \"GIA <certificate no>\" or \"stone <stone id>\".";
        } else if (keyword.equalsIgnoreCase("X")) {
            answer = "Sorry, I did not understand. Please name a shape, colour, clarity or carat weight.";
        } else {
            JsonObject filter = f.deepCopy();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject row : rows(u, false)) {
                if (Stock.matches(row, filter)) {
                    hits.add(row);
                }
            }
            if (hits.isEmpty() && !Http.str(f, "strStoneIDOrCertNo").isEmpty()) {
                filter.addProperty("isFancySearch", true);
                for (JsonObject row : rows(u, false)) {
                    if (Stock.matches(row, filter)) {
                        hits.add(row);
                    }
                }
            }
            Stock.sort(hits, "C_rapnetprice", "asc");
            if (hits.isEmpty()) {
                answer = "No stone in stock matches your question.";
            } else if (keyword.equalsIgnoreCase("image")) {
                answer = "Image of " + Http.str(hits.get(0), "stoneid") + ": " + Http.str(hits.get(0), "ImageLink");
            } else if (keyword.equalsIgnoreCase("price")) {
                answer = "Price of " + Http.str(hits.get(0), "stoneid") + ": $" + Http.str(hits.get(0), "C_rapnetprice")
                        + "/ct, total $" + Http.str(hits.get(0), "C_rapnetamount");
            } else {
                StringBuilder sb = new StringBuilder("I found " + hits.size() + " stone(s).");
                for (JsonObject h : hits.subList(0, Math.min(hits.size(), 5))) {
                    sb.append("\n").append(Http.str(h, "stoneid")).append(": ").append(Http.str(h, "shape")).append(" ")
                            .append(Http.str(h, "size")).append("ct ").append(Http.str(h, "color")).append(" ")
                            .append(Http.str(h, "clarity")).append(" ").append(Http.str(h, "lab")).append(", $")
                            .append(Http.str(h, "C_rapnetprice")).append("/ct");
                }
                answer = sb.toString();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("question", Http.str(f, "strStoneIDOrCertNo"));
        o.addProperty("ans", answer);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    // ------------------------------------------------------------------------------------------------

    private void mail(String to, String subject, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("To", to);
        m.addProperty("Subject", subject);
        m.addProperty("Body", body);
        mails.add(m);
    }
}
