// Stands in for the web services the bundled receipt SDK (com.microblink) calls: the SDK sends every request to this
// server (setting receipt.sdk.base.url), keeping the path and query and naming the original host in X-Original-Host.
// - Licence: POST /api/licenses always refuses ({"success": false}); no key, no token is ever handed out.
// - Receipts: POST /api/receipts (summary), /api/receipt_images (image upload), /api/receipts/duplicate_search (searches
//   the stored summaries by barcode, total and merchant name).
// - Products: POST /api/products/product_intelligence_lookup finds each products[i][rpn] / [rsd] in sdk_products.
// - Stores: GET /api/stores/lookup by phone_number or store_number (and banner_id) in sdk_stores.
// - E-receipts: GET /api/emails/supported_emails (sdk_inbox_merchants), POST /api/e_receipts (stored),
//   POST /api/emails/scrape_e_receipt (merchant from the sender, order number and total read from the HTML body).
// - Google Places (text search, nearby search, details), Yelp phone search, ABN lookup (JSONP) and IP location answer
//   from sdk_google_places, sdk_yelp_businesses, sdk_abn and sdk_ip_locations.
// - OCR: POST /parse_receipt.php answers an error: the OCR engine is not available here.
// Store collections: sdk_receipts, sdk_receipt_images, sdk_e_receipts (written); sdk_products, sdk_stores,
// sdk_inbox_merchants, sdk_google_places, sdk_yelp_businesses, sdk_abn, sdk_ip_locations (read, from the seed).
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

/**
 * Answers the receipt SDK's web requests from the shared store. Register binds each method and
 * path to a handler. Each handler reads the parsed body or query, then either matches it against
 * seeded collections or writes a new record. It returns a JSON object, a JSON array or raw bytes.
 * Receipt summaries written by the summary handler are what the duplicate search later scans.
 * Scraped e-receipts are stored only when save_ereceipt is set.
 */
public final class ReceiptSdkHandler {

    private static final Pattern ORDER_NUMBER = Pattern.compile("(?i)order\\s*(?:number|no\\.?|#)\\s*:?\\s*#?\\s*([A-Z0-9-]{4,})");
    private static final Pattern TOTAL = Pattern.compile("(?i)(?:order\\s+)?total\\s*:?\\s*\\$?\\s*([0-9]+(?:\\.[0-9]{1,2})?)");
    private static final Pattern INDEXED = Pattern.compile("^(\\w+)\\[(\\d+)]\\[(\\w+)]$");

    private final Store store;

    private ReceiptSdkHandler(StubServer server) {
        this.store = server.store;
    }

    /** Adds the SDK's endpoints to the server. */
    public static void register(StubServer server) {
        ReceiptSdkHandler h = new ReceiptSdkHandler(server);
        server.route("POST", "/api/licenses", h::license);
        server.route("POST", "/api/receipts", h::summary);
        server.route("POST", "/api/receipt_images", h::image);
        server.route("POST", "/api/receipts/duplicate_search", h::duplicates);
        server.route("POST", "/api/products/product_intelligence_lookup", h::products);
        server.route("GET", "/api/stores/lookup", h::stores);
        server.route("GET", "/api/emails/supported_emails", r -> h.store.all("sdk_inbox_merchants"));
        server.route("POST", "/api/e_receipts", h::eReceipt);
        server.route("POST", "/api/emails/scrape_e_receipt", h::scrape);
        // Text search only checks whether the lowercased query contains a stored name or address,
        // or whether the query's last digits end a stored phone number. Google Places text search
        // instead ranks results by relevance.
        server.route("GET", "/maps/api/place/textsearch/json", h::textSearch);
        // Nearby search here ignores location, radius and type. It returns every stored place
        // whose name appears in the name parameter, or all stored places when that parameter is
        // absent. Google's nearby search requires a location and limits results by it.
        server.route("GET", "/maps/api/place/nearbysearch/json", h::nearbySearch);
        server.route("GET", "/maps/api/place/details/json", h::placeDetails);
        server.route("GET", "/v3/businesses/search/phone", h::yelp);
        server.route("GET", "/json/AbnDetails.aspx", h::abn);
        server.route("GET", "/json", h::ipLocation);
        server.route("POST", "/parse_receipt.php", r -> obj("error", "The OCR engine is not available on this server."));
    }

    // ---- licence: always refused ----

    private Object license(StubServer.Req r) {
        return obj("success", false, "message", "licence refused");
    }

    // ---- receipts ----

    private Object summary(StubServer.Req r) {
        JsonObject receipt = new JsonObject();
        r.body().entrySet().forEach(e -> receipt.add(e.getKey(), e.getValue()));
        JsonObject saved = store.insert("sdk_receipts", receipt);
        return obj("id", saved.get("id").getAsString());
    }

    /** The multipart body is kept as bytes; its form fields are not needed for the answer. */
    private Object image(StubServer.Req r) {
        JsonObject saved = store.insert("sdk_receipt_images", obj("size", r.raw.length,
                "content_type", r.ex.getRequestHeaders().getFirst("Content-Type")));
        return obj("id", saved.get("id").getAsString());
    }

    private Object duplicates(StubServer.Req r) {
        JsonObject q = r.body();
        JsonArray results = new JsonArray();
        for (JsonObject receipt : store.all("sdk_receipts")) {
            boolean sameBarcode = q.has("barcode") && str(q, "barcode").equals(str(receipt, "receipt[barcode]"));
            boolean sameTotal = q.has("total") && same(str(q, "total"), str(receipt, "receipt[total]"));
            boolean sameMerchant = q.has("merchant_name") && str(q, "merchant_name").equalsIgnoreCase(String.valueOf(str(receipt, "receipt[merchant_name]")));
            if (sameBarcode || (sameTotal && sameMerchant)) {
                results.add(obj("id", receipt.get("id").getAsString(), "blink_receipt_id", str(receipt, "receipt[blink_receipt_id]")));
            }
        }
        return obj("success", true, "duplicate", results.size() > 0, "results", results);
    }

    // ---- products and stores ----

    private Object products(StubServer.Req r) {
        Map<Integer, Map<String, String>> items = indexed(r.body(), "products");
        JsonArray results = new JsonArray();
        for (Map.Entry<Integer, Map<String, String>> item : items.entrySet()) {
            String rpn = item.getValue().get("rpn");
            // the SDK sends the description with '+' for each space
            String rsd = item.getValue().get("rsd") != null ? item.getValue().get("rsd").replace('+', ' ') : null;
            for (JsonObject p : store.all("sdk_products")) {
                if ((rpn != null && (rpn.equals(str(p, "rpn")) || rpn.equals(str(p, "upc"))))
                        || (rsd != null && rsd.equalsIgnoreCase(String.valueOf(str(p, "rsd"))))) {
                    results.add(obj("product_index", String.valueOf(item.getKey()), "product", p));
                    break;
                }
            }
        }
        return obj("success", true, "results", results);
    }

    private Object stores(StubServer.Req r) {
        String phone = digits(r.q("phone_number"));
        String number = r.q("store_number");
        String banner = r.q("banner_id");
        JsonArray stores = new JsonArray();
        for (JsonObject s : store.all("sdk_stores")) {
            boolean bannerOk = banner == null || "0".equals(banner) || banner.equals(str(s, "banner_id"));
            boolean match = (phone != null && !phone.isEmpty() && phone.equals(digits(str(s, "store_phone_number"))))
                    || (number != null && number.equals(str(s, "store_number")));
            if (bannerOk && match) stores.add(s);
        }
        return obj("stores", stores);
    }

    // ---- e-receipts ----

    private Object eReceipt(StubServer.Req r) {
        JsonObject saved = store.insert("sdk_e_receipts", r.body());
        return new StubServer.Raw(200, "text/plain; charset=utf-8", saved.get("id").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private Object scrape(StubServer.Req r) {
        JsonObject body = r.body();
        boolean save = StubServer.bool(body, "save_ereceipt");
        JsonArray inboxes = new JsonArray();
        for (Map.Entry<Integer, Map<String, String>> e : indexed(body, "ereceipt").entrySet()) {
            Map<String, String> m = e.getValue();
            String html = m.getOrDefault("html_body", "");
            String text = html.replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ");
            JsonObject inbox = obj("index", e.getKey(), "email_date", m.get("email_date"), "email_time", m.get("email_time"),
                    "merchant_name", merchant(m.get("sender")));
            Matcher order = ORDER_NUMBER.matcher(text);
            if (order.find()) inbox.addProperty("order_number", order.group(1));
            Matcher total = TOTAL.matcher(text);
            if (total.find()) inbox.addProperty("total", Float.parseFloat(total.group(1)));
            if (inbox.get("merchant_name").isJsonNull()) inbox.addProperty("message", "unsupported sender");
            inbox.add("products", new JsonArray());
            if (save) store.insert("sdk_e_receipts", inbox.deepCopy());
            inboxes.add(inbox);
        }
        return inboxes;
    }

    private String merchant(String sender) {
        if (sender == null) return null;
        String s = sender.toLowerCase(Locale.US);
        for (JsonObject m : store.all("sdk_inbox_merchants")) {
            String email = str(m, "email");
            if (email != null && s.contains(email.toLowerCase(Locale.US))) return str(m, "name");
        }
        return null;
    }

    // ---- Google, Yelp, ABN, IP location ----

    private Object textSearch(StubServer.Req r) {
        String query = String.valueOf(r.q("query")).toLowerCase(Locale.US);
        String queryDigits = digits(query);
        JsonArray results = new JsonArray();
        for (JsonObject p : store.all("sdk_google_places")) {
            String phone = digits(str(p, "international_phone_number"));
            boolean byPhone = queryDigits.length() >= 7 && phone != null && phone.endsWith(queryDigits.length() > 10 ? queryDigits.substring(queryDigits.length() - 10) : queryDigits);
            boolean byText = contains(query, str(p, "name")) || contains(query, str(p, "formatted_address"));
            if (byPhone || byText) results.add(p);
        }
        return obj("results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
    }

    private Object nearbySearch(StubServer.Req r) {
        String keyword = r.q("name");
        JsonArray results = new JsonArray();
        for (JsonObject p : store.all("sdk_google_places")) {
            if (keyword == null || contains(keyword.toLowerCase(Locale.US), str(p, "name"))) results.add(p);
        }
        return obj("html_attributions", new JsonArray(), "results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
    }

    private Object placeDetails(StubServer.Req r) {
        JsonObject place = store.find("sdk_google_places", "place_id", r.q("placeid"));
        return place == null ? obj("status", "NOT_FOUND") : obj("result", place, "status", "OK");
    }

    private Object yelp(StubServer.Req r) {
        String phone = digits(r.q("phone"));
        JsonArray businesses = new JsonArray();
        for (JsonObject b : store.all("sdk_yelp_businesses")) {
            if (phone != null && !phone.isEmpty() && phone.equals(digits(str(b, "phone")))) businesses.add(b);
        }
        return obj("businesses", businesses, "total", businesses.size());
    }

    /** JSONP: callback({...}) as the ABN service answers. */
    private Object abn(StubServer.Req r) {
        JsonObject business = store.find("sdk_abn", "Abn", digits(r.q("abn")));
        JsonElement answer = business != null ? business : obj("Abn", "", "Message", "Search text is not a valid ABN or ACN");
        String callback = r.q("callback") != null ? r.q("callback") : "callback";
        return new StubServer.Raw(200, "text/javascript; charset=utf-8",
                (callback + "(" + StubServer.GSON.toJson(answer) + ")").getBytes(StandardCharsets.UTF_8));
    }

    private Object ipLocation(StubServer.Req r) {
        String ip = r.q("ip");
        JsonObject location = ip != null ? store.find("sdk_ip_locations", "query", ip) : null;
        // An unknown or missing IP gets the first stored location rather than a lookup of that
        // address. The fail answer appears only when the collection is empty.
        if (location == null && !store.all("sdk_ip_locations").isEmpty()) location = store.all("sdk_ip_locations").get(0);
        return location != null ? location : obj("status", "fail", "message", "reserved range", "query", ip);
    }

    // ---- helpers ----

    /** Form fields NAME[i][field] grouped by i. */
    private static Map<Integer, Map<String, String>> indexed(JsonObject body, String name) {
        Map<Integer, Map<String, String>> out = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            Matcher m = INDEXED.matcher(e.getKey());
            if (m.matches() && m.group(1).equals(name)) {
                out.computeIfAbsent(Integer.parseInt(m.group(2)), k -> new TreeMap<>()).put(m.group(3), e.getValue().getAsString());
            }
        }
        return out;
    }

    private static String digits(String s) {
        return s == null ? null : s.replaceAll("[^0-9]", "");
    }

    private static boolean contains(String haystack, String needle) {
        return needle != null && !needle.isEmpty() && haystack.contains(needle.toLowerCase(Locale.US));
    }

    private static boolean same(String a, String b) {
        try {
            return a != null && b != null && Math.abs(Double.parseDouble(a) - Double.parseDouble(b)) < 0.005;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
