// Stand-in for the club's web service (the ASMX ".../ASMX_ClubServices.asmx/" operations the app posts
// to), written from the app's calls: RetrofitInterface's form fields, the Gson models and what each
// screen reads and branches on. Its data is club-data.json; accounts, favourites, tokens, requests and
// transactions are kept in memory while it runs. Bank payment is a billing service it cannot reach: its
// payment page only reports "fail".
package clubservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Runs a local HTTP server that answers the app's club-service operations from club-data.json,
 * with the {host} placeholder replaced by its own address. On construction it copies each shop's
 * category names and logo into the shop, counts the shops in each category, turns a member's
 * "daysleft" into an expiry date counted from today, and notes the highest member and subscription
 * ids for new rows. serve() checks the fixed form credentials and any fault injected by fault(),
 * then calls answer() while holding the instance lock, so requests never change the shared JSON at
 * the same moment. The JSON reply is escaped and wrapped in an XML string element. page() serves
 * placeholder images, member QR codes, the payment page and the invitation page.
 */
public class ClubService {
    static final String PATH = "/ASMX_WebServices/ASMX_ClubServices.asmx/";
    /** Rows per page of WS_SearchPagging. */
    static final int PAGE = 3;
    /** Shops in the home page's "newest" list. */
    static final int NEWEST = 5;
    private static final DateTimeFormatter US = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final String origin;
    private final JsonObject data;
    private final byte[] placeholder;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> notificationStates = new HashMap<>();
    private final List<Map<String, String>> contactRequests = new ArrayList<>();
    private final List<Map<String, String>> merchantRequests = new ArrayList<>();
    private final List<Map<String, String>> transactions = new ArrayList<>();
    private final Map<String, Map.Entry<Integer, String>> faults = new HashMap<>();
    private int lastUserId;
    private int lastSubscription;

    private ClubService(HttpServer server) {
        this.server = server;
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = ClubService.class.getResourceAsStream("/clubservice/club-data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", origin);
            data = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject m : all("Merchant")) {
            JsonObject c = find("Category", s(m, "categoryid"));
            m.addProperty("categorynameen", s(c, "nameenglish"));
            m.addProperty("categorynamear", s(c, "namearabic"));
            m.addProperty("categorynamelanguage3", s(c, "namelanguage3"));
            m.addProperty("categorylogo", s(c, "mainimage"));
        }
        for (JsonObject c : all("Category")) {
            c.addProperty("shopscount", String.valueOf(merchants(m -> s(m, "categoryid").equals(s(c, "id"))).size()));
        }
        for (JsonObject u : all("Member")) {
            JsonObject sub = u.getAsJsonObject("sub");
            if (sub.has("daysleft")) {
                sub.addProperty("expires", LocalDate.now().plusDays(sub.get("daysleft").getAsInt()).toString());
            }
            lastUserId = Math.max(lastUserId, u.get("id").getAsInt());
            lastSubscription = Math.max(lastSubscription, sub.get("pkid").getAsInt());
        }
        placeholder = png(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), 0xC9A24D);
    }

    /** Starts the service on 127.0.0.1 at the given port, 0 for a free one. */
    public static ClubService start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ClubService service = new ClubService(server);
        server.createContext(PATH, service::serve);
        server.createContext("/", service::page);
        server.start();
        return service;
    }

    /** The base URL the app's Retrofit client is given. */
    public String baseUrl() {
        return origin + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on the operation answers this HTTP status and body, as a failing server would. */
    public synchronized void fault(String op, int status, String body) {
        faults.put(op, Map.entry(status, body));
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!"web".equals(f.get("WebService_UserName")) || !"123".equals(f.get("WebService_UserPassword"))) {
            send(ex, 500, "text/plain; charset=utf-8", "Invalid web service credentials".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out;
        Map.Entry<Integer, String> fault;
        synchronized (this) {
            fault = faults.get(op);
            out = fault == null ? answer(op, f) : null;
        }
        if (fault != null) {
            send(ex, fault.getKey(), "text/xml; charset=utf-8", fault.getValue().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (out == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("Unknown operation " + op).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = GSON.toJson(out).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">" + json + "</string>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** Images, member QR codes, the bank payment page and the invitation page. */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            // Every image path, whatever its name, gets the same 64-by-64 PNG in one flat colour,
            // drawn once in the constructor.
            send(ex, 200, "image/png", placeholder);
        } else if (path.matches("/qr/\\d+\\.png")) {
            JsonObject u;
            synchronized (this) {
                u = find("Member", path.substring(4, path.length() - 4));
            }
            if (u == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "image/png", qr(qrText(u)));
            }
        } else if (path.equals("/pay")) {
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                    + "<p>The payment could not be completed.</p><script>console.log('fail')</script></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/invite")) {
            String html = "<html><body><p>You are invited to join the club. Download the app and sign up.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    // ------------------------------------------------------------------ operations

    private JsonObject answer(String op, Map<String, String> f) {
        switch (op) {
            case "WS_AddToken":
                tokens.put(f.get("tokenid"), f.get("deviceserial"));
                return result("Sucess");
            case "WS_UpdateDeviceNoticationState":
                notificationStates.put(f.get("Token"), f.get("State"));
                return result("Sucess");
            case "WS_GetAppSetting":
                return with(result("Sucess"), "InviteLink", origin + "/invite?ref=");
            case "WS_GetCountry":
                return list("Country", byId("Country", f.get("Countryid")), "paymenttypes");
            case "WS_GetCategory":
                return list("Category", byId("Category", f.get("Categoryid")));
            case "WS_GetArea":
                return list("Area", filter("Area", a -> s(a, "countryid").equals(f.get("Countryid"))));
            case "WS_GetNationality":
                return list("Nationality", byId("Nationality", f.get("Nationalityid")));
            case "WS_GetPromotionHome":
            case "WS_GetPromotionList":
                boolean home = op.endsWith("Home");
                return list("Promotion", byId("Promotion", f.get("PromotionID")).stream()
                        .filter(p -> !home || p.get("home").getAsBoolean()).collect(Collectors.toList()), "home");
            case "WS_GetMerchantRecentlyJoin":
                List<JsonObject> newest = merchants(inCountry(f, "CategoryID", "MerchantID"));
                newest.sort(Comparator.comparing((JsonObject m) -> s(m, "startdate")).reversed());
                return items("Merchant", newest.subList(0, Math.min(NEWEST, newest.size())));
            case "WS_GetMerchantPickForYou":
                return items("Merchant", merchants(inCountry(f, "CategoryID", "MerchantID").and(m -> m.get("pick").getAsBoolean())));
            case "WS_SearchPagging":
                return list("Merchant", page(merchants(search(f)), f.get("LastRow"), PAGE));
            case "WS_GetMerchantAddressByCatgeoyr":
                return list("Address", addresses(f));
            case "WS_GetMerchantDeatilsByUserByCountry":
                return details(f);
            case "WS_InsertUserFavourit":
                return favourite(f);
            case "WS_GetMyFavouritList": {
                JsonObject u = find("Member", f.get("UserID"));
                if (u == null) {
                    return with(result("Error"), "Message", "Unknown member");
                }
                List<JsonObject> favourites = new ArrayList<>();
                for (JsonElement id : u.getAsJsonArray("favourites")) {
                    favourites.add(find("Merchant", id.getAsString()));
                }
                return list("Merchant", page(favourites, f.get("LastRowID"), favourites.size()));
            }
            case "WS_GetMemberShipTypeMasterByCountry":
                return list("MembershipType", filter("MembershipType", t -> s(t, "countryid").equals(f.get("CountryID"))), "countryid");
            case "WS_GetMemberShipTypeMasterByCountryForRenew":
                return list("MembershipType", renewableTypes(f.get("CountryID")), "countryid");
            case "WS_GetPaymentTypeByCountry": {
                JsonObject c = find("Country", f.get("Countryid"));
                List<String> ids = new ArrayList<>();
                if (c != null) {
                    c.getAsJsonArray("paymenttypes").forEach(id -> ids.add(id.getAsString()));
                }
                return list("PaymentType", filter("PaymentType", p -> ids.contains(s(p, "id"))), "kind");
            }
            case "WS_Login":
                return login(f);
            case "WS_ForgetPassword":
                return forgetPassword(f);
            case "WS_PostMemberShipRequest":
                return register(f);
            case "WS_UserActivation":
                return activate(f);
            case "WS_checkSubscription":
                return checkSubscription(f);
            case "WS_Renew":
                return renew(f);
            case "WS_UpdateUserInfo":
                return updateUserInfo(f);
            case "WS_UpdateUserPassword": {
                JsonObject u = find("Member", f.get("UserID"));
                if (u == null || !s(u, "password").equals(f.get("OldPassword"))) {
                    return with(result("Error"), "Message", "The old password is wrong");
                }
                u.addProperty("password", f.get("NewPassword"));
                return with(result("Sucess"), "Message", "Your password has been changed");
            }
            case "WS_PostMerchantTransactionWithMrchantCode":
                return redeemWithCode(f);
            case "WS_MerchantLogin":
                return merchantLogin(f);
            case "WS_PostMerchantTransaction": {
                String failure = transaction(find("Merchant", f.get("MerchantID")), find("Member", f.get("UserID")), f);
                return result(failure == null ? "Sucess" : failure);
            }
            case "WS_PostMerchantRequest":
                merchantRequests.add(f);
                return result("Sucess");
            case "WS_PostContactUsRequest":
                contactRequests.add(f);
                return result("Sucess");
            default:
                return null;
        }
    }

    /** Shops of the posted CountryID, narrowed by the posted category and merchant fields unless -1 or not named. */
    private Predicate<JsonObject> inCountry(Map<String, String> f, String categoryField, String merchantField) {
        return m -> s(m, "countryid").equals(f.get("CountryID"))
                && anyOrEqual(f.get(categoryField), s(m, "categoryid"))
                && anyOrEqual(f.get(merchantField), s(m, "id"));
    }

    private Predicate<JsonObject> search(Map<String, String> f) {
        String keyword = f.getOrDefault("KeyWord", "").trim();
        Double from = number(f.get("DiscountFrom"));
        Double to = number(f.get("DiscountTo"));
        return inCountry(f, "Category", null).and(m -> {
            Double discount = number(s(m, "firstdiscountvalue"));
            boolean inArea = f.get("Area") == null || f.get("Area").equals("-1") || addressesOf(m).stream()
                    .anyMatch(a -> s(a, "areaid").equals(f.get("Area")));
            boolean inRange = (from == null && to == null) || (discount != null
                    && (from == null || discount >= from) && (to == null || discount <= to));
            return inArea && inRange && (keyword.isEmpty() || named(m, keyword));
        });
    }

    private List<JsonObject> addresses(Map<String, String> f) {
        String keyword = f.getOrDefault("Keyword", "").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : merchants(inCountry(f, "CategoryID", "MerchantID"))) {
            for (JsonObject a : addressesOf(m)) {
                boolean matches = keyword.isEmpty() || named(m, keyword)
                        || s(a, "cityname").toLowerCase().contains(keyword.toLowerCase());
                if (anyOrEqual(f.get("AddressID"), s(a, "id")) && matches) {
                    out.add(address(m, a));
                }
            }
        }
        return out;
    }

    private JsonObject details(Map<String, String> f) {
        JsonObject m = find("Merchant", f.get("MerchantID"));
        if (m == null) {
            return with(result("Error"), "Message", "No shop has this id");
        }
        JsonObject u = find("Member", f.get("UserID"));
        JsonObject shop = item(m);
        shop.addProperty("isfavourit", u != null && u.getAsJsonArray("favourites").contains(m.get("id")) ? "1" : "0");
        JsonObject out = result("Sucess");
        out.add("Merchant", array(Collections.singletonList(shop)));
        List<JsonObject> similar = merchants(o -> s(o, "categoryid").equals(s(m, "categoryid"))
                && s(o, "countryid").equals(f.get("CountryID")) && !o.equals(m));
        out.add("MerchantSimilar", array(similar.stream().map(ClubService::item).collect(Collectors.toList())));
        JsonArray photos = new JsonArray();
        m.getAsJsonArray("photos").forEach(p -> photos.add(with(new JsonObject(), "imgpath", p.getAsString())));
        out.add("MerchantPhotos", photos);
        out.add("Address", array(addressesOf(m).stream().map(a -> address(m, a)).collect(Collectors.toList())));
        return out;
    }

    private JsonObject favourite(Map<String, String> f) {
        JsonObject u = find("Member", f.get("UserID"));
        JsonObject m = find("Merchant", f.get("MerchantID"));
        if (u == null || m == null) {
            return with(result("Error"), "Message", "Unknown member or shop");
        }
        JsonArray favourites = u.getAsJsonArray("favourites");
        favourites.remove(m.get("id"));
        if ("true".equals(f.get("State"))) {
            favourites.add(m.get("id"));
        }
        return result("Sucess");
    }

    // ------------------------------------------------------------------ members

    private JsonObject login(Map<String, String> f) {
        String login = f.getOrDefault("Mobile", "").trim();
        JsonObject u = first("Member", m -> s(m, "mobile").equals(login) || s(m, "email").equalsIgnoreCase(login));
        if (u == null || !s(u, "password").equals(f.get("Password"))) {
            return with(result("Error"), "Message", "Mobile or password is wrong");
        }
        JsonObject out = result(!u.get("activated").getAsBoolean() ? "Activate" : valid(u) ? "Sucess" : "Renew");
        out.add("UserInfo", array(Collections.singletonList(userInfo(u))));
        if (s(out, "Result").equals("Renew")) {
            JsonObject sub = u.getAsJsonObject("sub");
            with(out, "CountryID", s(u, "countryid"));
            with(out, "UserID", s(u, "id"));
            with(out, "SubId", s(sub, "optionid"));
            with(out, "PayId", s(sub, "paymentid"));
            with(out, "PkId", s(sub, "pkid"));
        }
        return out;
    }

    private JsonObject forgetPassword(Map<String, String> f) {
        JsonObject u = first("Member", m -> s(m, "mobile").equals(f.get("Mobile")) && s(m, "email").equalsIgnoreCase(f.get("Email")));
        if (u == null) {
            return with(result("Error"), "Message", "No member has this mobile number and email");
        }
        // Nothing is sent here: the reply only claims that the password went to the member's
        // stored email. Both the mobile number and the email (in any case) must match.
        return with(result("Sucess"), "Message", "Your password has been sent to " + s(u, "email"));
    }

    private JsonObject register(Map<String, String> f) {
        String mobile = f.getOrDefault("Mobile", "").trim();
        String email = f.getOrDefault("Email", "").trim();
        if (first("Member", m -> s(m, "mobile").equals(mobile) || s(m, "email").equalsIgnoreCase(email)) != null) {
            return result("This mobile number or email is already registered");
        }
        if (option(f.get("CountryID"), f.get("MemberShipTypeID")) == null) {
            return result("Please choose a membership type");
        }
        if (find("PaymentType", f.get("PaymentTypeID")) == null) {
            return result("Please choose a payment type");
        }
        LocalDate birthdate = date(f.get("BirthDate"));
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(++lastUserId));
        u.addProperty("name", f.get("Name"));
        u.addProperty("mobile", mobile);
        u.addProperty("email", email);
        u.addProperty("password", f.get("password"));
        u.addProperty("countryid", f.get("CountryID"));
        u.addProperty("nationalityid", f.get("NationalityID"));
        u.addProperty("gender", f.get("Gender"));
        u.addProperty("birthdate", birthdate == null ? "" : birthdate.toString());
        u.addProperty("activated", false);
        // Every new member gets the same activation code, and it is also returned in UserInfo.
        // Activation is settled only by comparing against this stored value.
        u.addProperty("activationcode", "0000");
        u.addProperty("code", String.valueOf(100000 + lastUserId));
        u.add("favourites", new JsonArray());
        u.add("sub", subscription(f.get("MemberShipTypeID"), f.get("PaymentTypeID")));
        data.getAsJsonArray("Member").add(u);
        JsonObject out = result("Activate");
        out.add("UserInfo", array(Collections.singletonList(userInfo(u))));
        return out;
    }

    private JsonObject activate(Map<String, String> f) {
        JsonObject u = find("Member", f.get("UserID"));
        if (u == null) {
            return with(result("Error"), "Message", "Unknown member");
        }
        if (u.get("activated").getAsBoolean()) {
            return with(result("Error"), "Message", "This account is already activated");
        }
        if (!s(u, "activationcode").equals(f.get("ActivationCode"))) {
            return with(result("Error"), "Message", "The activation code is wrong");
        }
        u.addProperty("activated", true);
        return pay(u, u.getAsJsonObject("sub"), "Your account is activated. ");
    }

    private JsonObject checkSubscription(Map<String, String> f) {
        JsonObject u = find("Member", f.get("userid"));
        if (u == null) {
            return with(result("Error"), "Message", "Unknown member");
        }
        if (!u.get("activated").getAsBoolean()) {
            return with(result("Activate"), "Message", "This account is not activated");
        }
        JsonObject sub = u.getAsJsonObject("sub");
        JsonObject option = option(s(u, "countryid"), s(sub, "optionid"));
        JsonObject payment = find("PaymentType", s(sub, "paymentid"));
        boolean valid = valid(u);
        JsonObject out = result(valid ? "Sucess" : "Renew");
        out.addProperty("PkId", sub.get("pkid").getAsInt());
        out.addProperty("SubId", Integer.parseInt(s(sub, "optionid")));
        out.addProperty("PayId", Integer.parseInt(s(sub, "paymentid")));
        out.addProperty("UserID", Integer.parseInt(s(u, "id")));
        out.addProperty("CountryID", Integer.parseInt(s(u, "countryid")));
        with(out, "SubNameEn", s(option, "ConcateNameEn"));
        with(out, "SubNameAr", s(option, "ConcateNameAr"));
        with(out, "PayNameEn", s(payment, "nameenglish"));
        with(out, "PayNameAr", s(payment, "namearabic"));
        String end = sub.has("expires") ? LocalDate.parse(s(sub, "expires")).format(US) : "";
        if (valid) {
            with(out, "Message", "Your membership is valid until " + end);
        } else if (sub.get("paid").getAsBoolean()) {
            with(out, "MessageNameEn", "Your membership ended on " + end + ". Renew it to use your card.");
            with(out, "MessageNameAr", "انتهت عضويتك في " + end + ". جدّدها لتستخدم بطاقتك.");
        } else {
            with(out, "MessageNameEn", "Your membership is not paid yet. Renew it to use your card.");
            with(out, "MessageNameAr", "لم تُدفع عضويتك بعد. جدّدها لتستخدم بطاقتك.");
        }
        return out;
    }

    private JsonObject renew(Map<String, String> f) {
        JsonObject u = find("Member", f.get("UserID"));
        if (u == null || !s(u.getAsJsonObject("sub"), "pkid").equals(f.get("Key"))) {
            return with(result("Error"), "Message", "This membership can not be renewed");
        }
        if (option(s(u, "countryid"), f.get("SubscriptionTypeID")) == null) {
            return with(result("Error"), "Message", "Please choose a membership type");
        }
        if (find("PaymentType", f.get("PayemntTypeID")) == null) {
            return with(result("Error"), "Message", "Please choose a payment type");
        }
        // Only a paid renewal takes the member's subscription; an unpaid one leaves it and its key for another try.
        JsonObject renewal = subscription(f.get("SubscriptionTypeID"), f.get("PayemntTypeID"));
        JsonObject out = pay(u, renewal, "Your membership is renewed. ");
        if (renewal.get("paid").getAsBoolean()) {
            u.add("sub", renewal);
        }
        return out;
    }

    /** A new, unpaid subscription. */
    private JsonObject subscription(String optionId, String paymentId) {
        JsonObject sub = new JsonObject();
        sub.addProperty("pkid", ++lastSubscription);
        sub.addProperty("optionid", optionId);
        sub.addProperty("paymentid", paymentId);
        sub.addProperty("paid", false);
        return sub;
    }

    /**
     * Settles a new subscription of the member by its payment type: a free option or cash makes it
     * valid for the option's months from today; bank leaves it unpaid and answers the payment page.
     */
    private JsonObject pay(JsonObject u, JsonObject sub, String message) {
        JsonObject option = option(s(u, "countryid"), s(sub, "optionid"));
        String price = s(option, "Price");
        String payType = price.split(" ")[0].equals("0") ? "free" : s(find("PaymentType", s(sub, "paymentid")), "kind");
        JsonObject out = with(with(result("Sucess"), "PayType", payType), "UserID", s(u, "id"));
        if (payType.equals("bank")) {
            with(out, "Url", origin + "/pay?user=" + s(u, "id") + "&key=" + s(sub, "pkid"));
            return with(out, "Message", message + "Please pay " + price + " by bank card.");
        }
        // Cash and free options are marked as paid at once, with no payment recorded. For example,
        // a 3-month option settled today expires three calendar months from today.
        LocalDate end = LocalDate.now().plusMonths(option.get("months").getAsInt());
        sub.addProperty("paid", true);
        sub.addProperty("expires", end.toString());
        with(out, "Url", "");
        String cash = payType.equals("cash") ? " Please pay " + price + " in cash at our office." : "";
        return with(out, "Message", message + "Your membership is valid until " + end.format(US) + "." + cash);
    }

    private JsonObject updateUserInfo(Map<String, String> f) {
        JsonObject u = find("Member", f.get("UserID"));
        if (u == null) {
            return result("Unknown member");
        }
        LocalDate birthdate = date(f.get("BirthDate"));
        if (birthdate == null) {
            return result("The birth date is not valid");
        }
        u.addProperty("birthdate", birthdate.toString());
        u.addProperty("gender", f.get("Gender"));
        u.addProperty("nationalityid", f.get("NatinalityID"));
        u.addProperty("email", f.get("Email"));
        return result("Sucess");
    }

    private boolean valid(JsonObject u) {
        JsonObject sub = u.getAsJsonObject("sub");
        return sub.get("paid").getAsBoolean() && sub.has("expires")
                && !LocalDate.parse(s(sub, "expires")).isBefore(LocalDate.now());
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject sub = u.getAsJsonObject("sub");
        JsonObject option = option(s(u, "countryid"), s(sub, "optionid"));
        JsonObject nationality = find("Nationality", s(u, "nationalityid"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "name", "email", "mobile", "activationcode", "nationalityid", "gender"}) {
            info.addProperty(key, s(u, key));
        }
        info.addProperty("userimg", origin + "/img/member-" + s(u, "id") + ".png");
        info.addProperty("qrpath", origin + "/qr/" + s(u, "id") + ".png");
        info.addProperty("activationstate", u.get("activated").getAsBoolean() ? "1" : "0");
        info.addProperty("expiredate", sub.has("expires") ? LocalDate.parse(s(sub, "expires")).format(US) + " 12:00:00 AM" : "");
        info.addProperty("birthdate", s(u, "birthdate").isEmpty() ? "" : LocalDate.parse(s(u, "birthdate")).format(US) + " 12:00:00 AM");
        info.addProperty("nationalitynameen", s(nationality, "nameenglish"));
        info.addProperty("nationalitynamear", s(nationality, "namearabic"));
        info.addProperty("userdescriptionen", s(option, "ConcateNameEn"));
        info.addProperty("userdescriptionar", s(option, "ConcateNameAr"));
        info.addProperty("userdescriptionlanguage3", s(option, "ConcateNameLanguage3"));
        return info;
    }

    /** What the member's QR code holds, in the form the merchant's scanner splits on '&' and '='. */
    private String qrText(JsonObject u) {
        JsonObject sub = u.getAsJsonObject("sub");
        String end = sub.has("expires") ? LocalDate.parse(s(sub, "expires")).format(US) : "";
        return "Name=" + s(u, "name") + "&ID=" + s(u, "id") + "&MemberShipType="
                + s(option(s(u, "countryid"), s(sub, "optionid")), "ConcateNameEn") + "&Code=" + s(u, "code") + "&EndDate=" + end;
    }

    // ------------------------------------------------------------------ merchants

    private JsonObject merchantLogin(Map<String, String> f) {
        JsonObject account = first("MerchantAccount", a -> s(a, "mobile").equals(f.get("Mobile")) && s(a, "password").equals(f.get("Password")));
        if (account == null) {
            return result("Mobile or password is wrong");
        }
        JsonObject m = find("Merchant", s(account, "merchantid"));
        String discount = s(m, "firstdiscountvalue");
        JsonObject info = new JsonObject();
        info.addProperty("id", s(m, "id"));
        info.addProperty("branchnameen", s(m, "nameenglish"));
        info.addProperty("branchnamear", s(m, "namearabic"));
        info.addProperty("branchnamelanguage3", s(m, "namelanguage3"));
        info.addProperty("offerEn", discount + "% off the bill for club members");
        info.addProperty("offerAr", "خصم " + discount + "% على الفاتورة لأعضاء النادي");
        info.addProperty("offerLanguage3", "Скидка " + discount + "% на счёт для членов клуба");
        JsonObject out = result("Sucess");
        out.add("MerchantInfo", array(Collections.singletonList(info)));
        return out;
    }

    private JsonObject redeemWithCode(Map<String, String> f) {
        String code = f.getOrDefault("MerchantCode", "").trim();
        JsonObject m = first("Merchant", o -> s(o, "code").equalsIgnoreCase(code));
        if (m == null) {
            return with(with(result("Error"), "MessageEn", "Unknown merchant code"), "MessageAr", "رمز التاجر غير معروف");
        }
        String failure = transaction(m, find("Member", f.get("UserID")), f);
        if (failure != null) {
            return with(result("Error"), "MessageEn", failure);
        }
        double bill = number(f.get("BillValue"));
        Double discount = number(s(m, "firstdiscountvalue"));
        double pay = discount == null ? bill : bill * (100 - discount) / 100;
        return with(result("Sucess"), "MessageEn", String.format("Redeemed at %s: bill %.2f, you pay %.2f",
                s(m, "nameenglish"), bill, pay));
    }

    /** Records a bill at a shop for a member; answers why it was refused, or null. */
    private String transaction(JsonObject m, JsonObject u, Map<String, String> f) {
        if (m == null) {
            return "Unknown shop";
        }
        if (u == null) {
            return "Unknown member";
        }
        if (!u.get("activated").getAsBoolean() || !valid(u)) {
            return "This membership is not valid";
        }
        Double bill = number(f.get("BillValue"));
        if (bill == null || bill <= 0) {
            return "The bill value is not valid";
        }
        Map<String, String> t = new LinkedHashMap<>();
        t.put("merchantid", s(m, "id"));
        t.put("userid", s(u, "id"));
        t.put("bill", f.get("BillValue"));
        t.put("notes", f.getOrDefault("Notes", ""));
        // Transactions are only added to this in-memory list. No operation reads them back, and
        // they are lost when the service stops.
        transactions.add(t);
        return null;
    }

    // ------------------------------------------------------------------ data helpers

    private List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        data.getAsJsonArray(table).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> p) {
        return all(table).stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject first(String table, Predicate<JsonObject> p) {
        return all(table).stream().filter(p).findFirst().orElse(null);
    }

    private JsonObject find(String table, String id) {
        return first(table, o -> s(o, "id").equals(id));
    }

    /** Every row for -1 (or no id), else the row with that id. */
    private List<JsonObject> byId(String table, String id) {
        return filter(table, o -> anyOrEqual(id, s(o, "id")));
    }

    private List<JsonObject> merchants(Predicate<JsonObject> p) {
        return filter("Merchant", p);
    }

    /** The membership option with this ID offered in the country, or null. */
    private JsonObject option(String countryId, String optionId) {
        for (JsonObject t : filter("MembershipType", t -> s(t, "countryid").equals(countryId))) {
            for (JsonElement d : t.getAsJsonArray("Detials")) {
                if (s(d.getAsJsonObject(), "ID").equals(optionId)) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The country's membership types without their free options, which are not renewed. */
    private List<JsonObject> renewableTypes(String countryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : filter("MembershipType", t -> s(t, "countryid").equals(countryId))) {
            JsonObject copy = t.deepCopy();
            JsonArray paid = new JsonArray();
            t.getAsJsonArray("Detials").forEach(d -> {
                if (!s(d.getAsJsonObject(), "Price").split(" ")[0].equals("0")) {
                    paid.add(d);
                }
            });
            copy.add("Detials", paid);
            if (paid.size() > 0) {
                out.add(copy);
            }
        }
        return out;
    }

    private List<JsonObject> addressesOf(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        m.getAsJsonArray("addresses").forEach(a -> out.add(a.getAsJsonObject()));
        return out;
    }

    /** An address as the map and the shop page read it: the branch and its shop's name, category and offer. */
    private JsonObject address(JsonObject m, JsonObject a) {
        JsonObject out = a.deepCopy();
        out.addProperty("merchantid", s(m, "id"));
        out.addProperty("countryid", s(m, "countryid"));
        for (String key : new String[]{"nameenglish", "namearabic", "namelanguage3", "categorynameen", "categorynamear",
                "logoimage", "firstdiscountvalue", "mobile"}) {
            out.addProperty(key, s(m, key));
        }
        JsonObject area = find("Area", s(a, "areaid"));
        out.addProperty("areaname", s(area, "nameenglish"));
        out.addProperty("areanamear", s(area, "namearabic"));
        out.addProperty("areanamelanguage3", s(area, "namelanguage3"));
        return out;
    }

    /** A shop as lists send it, without the data the stand-in keeps to itself. */
    private static JsonObject item(JsonObject m) {
        JsonObject out = m.deepCopy();
        for (String key : new String[]{"code", "pick", "photos", "addresses"}) {
            out.remove(key);
        }
        return out;
    }

    /** The rows after LastRow, numbered 1.. in list order, at most size of them. */
    private static List<JsonObject> page(List<JsonObject> rows, String lastRow, int size) {
        int after = lastRow == null ? -1 : Integer.parseInt(lastRow);
        List<JsonObject> out = new ArrayList<>();
        for (int i = Math.max(after, 0); i < rows.size() && out.size() < size; i++) {
            JsonObject row = item(rows.get(i));
            row.addProperty("rownum", String.valueOf(i + 1));
            out.add(row);
        }
        return out;
    }

    private static boolean named(JsonObject m, String keyword) {
        String k = keyword.toLowerCase();
        return s(m, "nameenglish").toLowerCase().contains(k) || s(m, "namearabic").contains(keyword)
                || s(m, "namelanguage3").toLowerCase().contains(k);
    }

    private static boolean anyOrEqual(String wanted, String value) {
        return wanted == null || wanted.equals("-1") || wanted.equals(value);
    }

    private static Double number(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Dates arrive as yyyy-M-d (profile update, zero padding optional) or d/M/yyyy (registration). */
    private static LocalDate date(String text) {
        try {
            if (text != null && text.contains("/")) {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("d/M/yyyy"));
            }
            return text == null ? null : LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject result(String result) {
        return with(new JsonObject(), "Result", result);
    }

    private static JsonObject with(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** {"Result":"Sucess", key: rows}, each row without the given internal keys. */
    private static JsonObject list(String key, List<JsonObject> rows, String... internal) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            for (String k : internal) {
                copy.remove(k);
            }
            a.add(copy);
        }
        JsonObject out = result("Sucess");
        out.add(key, a);
        return out;
    }

    private static JsonObject items(String key, List<JsonObject> merchants) {
        return list(key, merchants.stream().map(ClubService::item).collect(Collectors.toList()));
    }

    // ------------------------------------------------------------------ images

    private static byte[] qr(String text) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(image, -1);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The image as PNG, first filled with one colour unless colour is -1. */
    private static byte[] png(BufferedImage image, int colour) {
        if (colour != -1) {
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, colour);
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
