// Stands in for Algolia's hosted search API (which can't be had) for the served Algolia client (algoliasearch-android):
// the client's hosts setting points it at this server's HTTPS side. Each index is the Store collection of the same name
// (records seeded in stubs/seed/discovery.json: prod_marketplace_product, prod_marketplace_brand, prod_marketplace_question,
// prod_accounts_user, live_search_query_suggestions, ...).
// - POST /1/indexes/{index}/query {"params": "query=...&page=&hitsPerPage=&filters=..."} and GET /1/indexes/{index}?params
//   answer one search; POST /1/indexes/*/queries {"requests": [{indexName, params}]} answers {"results": [...]}.
// - The headers X-Algolia-Application-Id / X-Algolia-API-Key must be a pair of the store's algolia_info (what
//   /marketplace/algolia_search_info hands out), else 403.
// - A record matches when each query word is found in its text attributes (top-level strings and string lists; the last
//   word as a prefix), optionalWords may be missing (a query of optional words only needs one of them); filters
//   (facet "a:v", numeric "a > n", "a:lo TO hi", AND / OR / NOT, parentheses) narrow the records. More matched words rank
//   higher. Hits carry _highlightResult (matched words in <em>), and _snippetResult for attributesToSnippet; facets count
//   the values of the text attributes of all matching records; clickAnalytics adds a queryID.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

/**
 * Ranks matching records only by how many query words each contains, ties keeping the Store's
 * order, and matches words exactly or by prefix for the last word only, unlike Algolia, whose
 * default ranking also tolerates typos and weighs proximity, attribute order and custom ranking.
 */
final class AlgoliaHandler {
    private final Store store;

    private AlgoliaHandler(StubServer server) {
        this.store = server.store;
    }

    static void register(StubServer server) {
        AlgoliaHandler h = new AlgoliaHandler(server);
        server.route("POST", "/1/indexes/*/queries", r -> {
            h.checkKey(r);
            JsonArray results = new JsonArray();
            for (JsonElement q : r.body().getAsJsonArray("requests")) {
                JsonObject request = q.getAsJsonObject();
                results.add(h.search(str(request, "indexName"), StubServer.form(str(request, "params"))));
            }
            return obj("results", results);
        });
        server.route("POST", "/1/indexes/{index}/query", r -> {
            h.checkKey(r);
            JsonObject body = r.body();
            return h.search(r.p("index"), StubServer.form(body.has("params") ? str(body, "params") : null));
        });
        server.route("GET", "/1/indexes/{index}", r -> {
            h.checkKey(r);
            return h.search(r.p("index"), r.query);
        });
    }

    private void checkKey(StubServer.Req r) {
        String app = r.ex.getRequestHeaders().getFirst("X-Algolia-Application-Id");
        String key = r.ex.getRequestHeaders().getFirst("X-Algolia-API-Key");
        for (JsonObject info : store.all("algolia_info")) {
            if (app != null && app.equals(str(info, "application_id")) && key != null && key.equals(str(info, "search_key"))) return;
            if (app != null && app.equals(str(info, "review_application_id")) && key != null && key.equals(str(info, "review_search_key"))) return;
        }
        throw StubServer.fail(403, "Invalid Application-ID or API key");
    }

    /** One search of an index with the given (decoded) search parameters. */
    JsonObject search(String index, Map<String, String> params) {
        String query = params.getOrDefault("query", "");
        List<String> words = words(query);
        Set<String> optional = new LinkedHashSet<>();
        for (String w : list(params.get("optionalWords"))) optional.addAll(words(w));
        List<String> searchable = list(params.get("restrictSearchableAttributes"));
        Predicate<JsonObject> filter = params.get("filters") == null || params.get("filters").trim().isEmpty()
                ? x -> true : new Filters(params.get("filters")).parse();

        List<JsonObject> matches = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (JsonObject record : records(index)) {
            if (!filter.test(record)) continue;
            Set<String> tokens = new LinkedHashSet<>();
            for (String text : texts(record, searchable)) tokens.addAll(words(text));
            int matched = 0;
            boolean required = true;
            for (int i = 0; i < words.size(); i++) {
                if (found(tokens, words.get(i), i == words.size() - 1)) matched++;
                else if (!optional.contains(words.get(i))) required = false;
            }
            boolean allOptional = !words.isEmpty() && optional.containsAll(words);
            if (!required || (allOptional && matched == 0)) continue;
            int at = 0;
            while (at < scores.size() && scores.get(at) >= matched) at++;
            matches.add(at, record);
            scores.add(at, matched);
        }

        // Sorted replicas are recognised from the index name alone and sort the primary's records,
        // unlike Algolia, where a replica is declared in the primary's settings and keeps its own
        // synced copy of the records.
        String[] replica = replicaOf(index);
        if (replica != null) {
            int sign = replica[2].equals("desc") ? -1 : 1;
            matches.sort((a, b) -> sign * Double.compare(number(a, replica[1]), number(b, replica[1])));
        }

        int hitsPerPage = params.get("hitsPerPage") != null ? Integer.parseInt(params.get("hitsPerPage")) : 20;
        int page = params.get("page") != null ? Integer.parseInt(params.get("page")) : 0;
        List<String> retrieve = list(params.get("attributesToRetrieve"));
        List<String> snippet = list(params.get("attributesToSnippet"));
        JsonArray hits = new JsonArray();
        for (JsonObject record : matches.subList(Math.min(matches.size(), page * hitsPerPage), Math.min(matches.size(), (page + 1) * hitsPerPage)))
            hits.add(hit(record, words, retrieve, snippet));

        // processingTimeMS is always 1 and exhaustiveNbHits always true, unlike Algolia, which
        // reports the real processing time and may report an approximate hit count.
        JsonObject out = obj("hits", hits, "nbHits", matches.size(), "page", page,
                "nbPages", (matches.size() + hitsPerPage - 1) / hitsPerPage, "hitsPerPage", hitsPerPage,
                "processingTimeMS", 1, "exhaustiveNbHits", true, "query", query, "params", String.join("&", params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toArray(String[]::new)), "index", index);
        // Facet counts are given for any named text attribute, or for all of them with *, with
        // nothing declared beforehand, unlike Algolia, which counts facets only for attributes set
        // in attributesForFaceting.
        if (!list(params.get("facets")).isEmpty()) out.add("facets", facets(matches, list(params.get("facets"))));
        if ("true".equals(params.get("clickAnalytics"))) out.addProperty("queryID", UUID.randomUUID().toString().replace("-", ""));
        return out;
    }

    /** The records of an index; a sorted replica without records of its own has its primary's. */
    private List<JsonObject> records(String index) {
        String[] replica = replicaOf(index);
        return replica != null ? store.all(replica[0]) : store.all(index);
    }

    /**
     * {primary, attribute, asc|desc} when the index has no records and its name is a primary with records followed by
     * _ATTRIBUTE_asc or _ATTRIBUTE_desc (a sorted replica, e.g. prod_media_like_count_desc); else null.
     */
    private String[] replicaOf(String index) {
        if (!store.all(index).isEmpty() || !(index.endsWith("_asc") || index.endsWith("_desc"))) return null;
        String direction = index.substring(index.lastIndexOf('_') + 1);
        String rest = index.substring(0, index.lastIndexOf('_'));
        for (int i = rest.lastIndexOf('_'); i > 0; i = rest.lastIndexOf('_', i - 1)) {
            if (!store.all(rest.substring(0, i)).isEmpty()) return new String[]{rest.substring(0, i), rest.substring(i + 1), direction};
        }
        return null;
    }

    private static double number(JsonObject record, String attribute) {
        JsonElement v = record.get(attribute);
        if (v == null || !v.isJsonPrimitive()) return 0;
        try {
            return v.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject hit(JsonObject record, List<String> words, List<String> retrieve, List<String> snippet) {
        JsonObject hit = new JsonObject();
        JsonObject highlight = new JsonObject();
        JsonObject snippets = new JsonObject();
        synchronized (store) {
            for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                if (retrieve.isEmpty() || retrieve.contains("*") || retrieve.contains(e.getKey()) || e.getKey().equals("objectID"))
                    hit.add(e.getKey(), e.getValue().deepCopy());
                // Only single top-level strings get a highlight entry and string lists get none,
                // unlike Algolia, which gives one highlight result per element of an array
                // attribute.
                if (isText(e.getValue()) && e.getValue().isJsonPrimitive() && !e.getKey().equals("objectID")) highlight.add(e.getKey(), highlighted(e.getValue().getAsString(), words));
            }
            for (String s : snippet) {
                String[] nameAndWords = s.split(":");
                JsonElement v = record.get(nameAndWords[0]);
                if (v == null || !v.isJsonPrimitive()) continue;
                // The snippet is always the first n words of the text (10 when no count is given,
                // as in Algolia), not the window around the matched words that Algolia picks.
                String[] all = v.getAsString().split("\\s+");
                int n = nameAndWords.length > 1 ? Integer.parseInt(nameAndWords[1]) : 10;
                String text = String.join(" ", Arrays.copyOf(all, Math.min(n, all.length))) + (all.length > n ? "..." : "");
                snippets.add(nameAndWords[0], highlighted(text, words));
            }
        }
        hit.add("_highlightResult", highlight);
        if (!snippet.isEmpty()) hit.add("_snippetResult", snippets);
        return hit;
    }

    /** {value (matched words in em), matchLevel, matchedWords, fullyHighlighted} of one text. */
    private static JsonObject highlighted(String text, List<String> words) {
        StringBuilder value = new StringBuilder();
        JsonArray matched = new JsonArray();
        int highlightedWords = 0, all = 0;
        for (String part : text.split("(?<=\\s)|(?=\\s)")) {
            String token = part.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
            String hitWord = null;
            for (int i = 0; i < words.size() && !token.isEmpty(); i++)
                if (token.equals(words.get(i)) || (i == words.size() - 1 && token.startsWith(words.get(i)))) hitWord = words.get(i);
            if (!part.trim().isEmpty()) all++;
            if (hitWord != null) {
                highlightedWords++;
                if (!matched.contains(new JsonPrimitive(hitWord))) matched.add(hitWord);
                value.append("<em>").append(part).append("</em>");
            } else {
                value.append(part);
            }
        }
        String level = matched.size() == 0 ? "none" : matched.size() == words.size() ? "full" : "partial";
        return obj("value", value.toString(), "matchLevel", level, "matchedWords", matched, "fullyHighlighted", all > 0 && highlightedWords == all);
    }

    private JsonObject facets(List<JsonObject> records, List<String> names) {
        Map<String, Map<String, Long>> counts = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject record : records)
                for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                    if (!isText(e.getValue()) || e.getKey().equals("objectID") || !(names.contains("*") || names.contains(e.getKey()))) continue;
                    Map<String, Long> values = counts.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>());
                    for (String v : values(e.getValue())) values.merge(v, 1L, Long::sum);
                }
        }
        return StubServer.GSON.toJsonTree(counts).getAsJsonObject();
    }

    private static boolean found(Set<String> tokens, String word, boolean prefix) {
        for (String t : tokens) if (t.equals(word) || (prefix && t.startsWith(word))) return true;
        return false;
    }

    /** The texts of a record's top-level strings and string lists (only the named attributes when given). */
    private List<String> texts(JsonObject record, List<String> attributes) {
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, JsonElement> e : record.entrySet())
                if (isText(e.getValue()) && (attributes.isEmpty() || attributes.contains(e.getKey()))) out.addAll(values(e.getValue()));
        }
        return out;
    }

    private static boolean isText(JsonElement v) {
        if (v.isJsonPrimitive()) return v.getAsJsonPrimitive().isString();
        if (!v.isJsonArray() || v.getAsJsonArray().size() == 0) return false;
        for (JsonElement e : v.getAsJsonArray()) if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return false;
        return true;
    }

    private static List<String> values(JsonElement v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.isJsonNull()) return out;
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) if (e.isJsonPrimitive()) out.add(e.getAsString());
        } else if (v.isJsonPrimitive()) {
            out.add(v.getAsString());
        }
        return out;
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    /** A list parameter: a JSON array, else comma separated. */
    private static List<String> list(String value) {
        List<String> out = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) return out;
        if (value.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) out.add(e.getAsString());
        } else {
            for (String s : value.split(",")) out.add(s.trim());
        }
        return out;
    }

    /** Algolia's filters syntax, parsed into a test of a record. */
    private static final class Filters {
        private final String s;
        private int i;

        Filters(String s) {
            this.s = s;
        }

        Predicate<JsonObject> parse() {
            Predicate<JsonObject> p = or();
            skip();
            if (i < s.length()) throw StubServer.fail(400, "filters: unexpected token at " + i);
            return p;
        }

        private Predicate<JsonObject> or() {
            Predicate<JsonObject> p = and();
            while (keyword("OR")) p = p.or(and());
            return p;
        }

        private Predicate<JsonObject> and() {
            Predicate<JsonObject> p = not();
            while (keyword("AND")) p = p.and(not());
            return p;
        }

        private Predicate<JsonObject> not() {
            if (keyword("NOT")) return not().negate();
            skip();
            if (i < s.length() && s.charAt(i) == '(') {
                i++;
                Predicate<JsonObject> p = or();
                skip();
                if (i >= s.length() || s.charAt(i) != ')') throw StubServer.fail(400, "filters: missing )");
                i++;
                return p;
            }
            return condition();
        }

        private Predicate<JsonObject> condition() {
            String attribute = token(":<>=!");
            skip();
            if (i < s.length() && s.charAt(i) == ':') {
                i++;
                String value = token("");
                if (keyword("TO")) {
                    double lo = Double.parseDouble(value), hi = Double.parseDouble(token(""));
                    return r -> numbers(r, attribute).stream().anyMatch(n -> n >= lo && n <= hi);
                }
                return r -> values(r.get(attribute)).stream().anyMatch(v -> v.equalsIgnoreCase(value));
            }
            String op = s.startsWith("<=", i) || s.startsWith(">=", i) || s.startsWith("!=", i) ? s.substring(i, i + 2) : s.substring(i, i + 1);
            i += op.length();
            double n = Double.parseDouble(token(""));
            return r -> numbers(r, attribute).stream().anyMatch(x -> {
                switch (op) {
                    case "<": return x < n;
                    case "<=": return x <= n;
                    case ">": return x > n;
                    case ">=": return x >= n;
                    case "!=": return x != n;
                    default: return x == n;
                }
            });
        }

        private static List<Double> numbers(JsonObject record, String attribute) {
            List<Double> out = new ArrayList<>();
            for (String v : values(record.get(attribute))) {
                try {
                    out.add(Double.parseDouble(v));
                } catch (NumberFormatException ignored) {
                }
            }
            return out;
        }

        /** A quoted string, else the characters up to a space, a parenthesis or one of stops. */
        private String token(String stops) {
            skip();
            if (i < s.length() && s.charAt(i) == '"') {
                int end = s.indexOf('"', i + 1);
                String t = s.substring(i + 1, end);
                i = end + 1;
                return t;
            }
            int start = i;
            while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && s.charAt(i) != '(' && s.charAt(i) != ')' && stops.indexOf(s.charAt(i)) < 0) i++;
            return s.substring(start, i);
        }

        private boolean keyword(String word) {
            skip();
            if (s.startsWith(word, i) && (i + word.length() == s.length() || Character.isWhitespace(s.charAt(i + word.length())) || s.charAt(i + word.length()) == '(')) {
                i += word.length();
                return true;
            }
            return false;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
