// Stands in for the app's backend (which can't be had): the in-memory data store of the stub API server.
// Named collections of JSON objects, filled from the seed file and from what clients post; ids are assigned on insert,
// and a post of a kind the seed's missions score adds their points to its author's score (ProfileHandler.scorePost), a
// like stored or removed sets the liker's likable badge to the likes they hold (ProfileHandler.scoreLike).
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private boolean seeded;
    /** This server's URL (http://localhost:PORT/), which a seeded path on it (assets/...) is answered under. */
    String base;

    /** Every member of the seed object that is an array becomes a collection of its objects. */
    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement o : e.getValue().getAsJsonArray()) insert(e.getKey(), o.getAsJsonObject());
        }
        seeded = true;
    }

    public synchronized List<JsonObject> all(String name) {
        return new ArrayList<>(collections.computeIfAbsent(name, k -> new ArrayList<>()));
    }

    /** Adds the object; an object without "id" gets the next free one. A post (not the seed's) scores for its author. */
    public synchronized JsonObject insert(String name, JsonObject o) {
        List<JsonObject> list = collections.computeIfAbsent(name, k -> new ArrayList<>());
        if (!o.has("id")) {
            long max = 0;
            for (JsonObject x : list) if (x.has("id")) max = Math.max(max, x.get("id").getAsLong());
            o.addProperty("id", max + 1);
        }
        list.add(o);
        if (seeded) {
            ProfileHandler.scorePost(this, name, o);
            ProfileHandler.scoreLike(this, name, o);
        }
        return o;
    }

    public synchronized JsonObject get(String name, long id) {
        for (JsonObject o : all(name)) if (o.has("id") && o.get("id").getAsLong() == id) return o;
        return null;
    }

    /** The first object whose field, read as text, equals value (ignoring case); null if none. */
    public synchronized JsonObject find(String name, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : all(name)) {
            JsonElement v = o.get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    /** Removes the object; a like removed takes its point off the liker's likable badge. */
    public synchronized boolean remove(String name, JsonObject o) {
        boolean removed = collections.computeIfAbsent(name, k -> new ArrayList<>()).removeIf(x -> x == o);
        if (removed) ProfileHandler.scoreLike(this, name, o);
        return removed;
    }

    /** The names of the collections. */
    public synchronized List<String> names() {
        return new ArrayList<>(collections.keySet());
    }

    /**
     * A copy of the value with its references filled in, for an answer: "x_ref": "products/1" becomes "x": that object,
     * "x_refs": [...] becomes "x": an array of them, and "_ref" merges the object into the one holding it. Passwords are
     * left out. Seed objects point at each other this way so each thing is stored once. A seeded path (assets/...)
     * becomes its URL on this server.
     */
    public synchronized JsonElement expand(JsonElement value) {
        return expand(value, 0, (c, o) -> null);
    }

    /** As expand(value), a referenced object filled in by views (its collection, the object) where it answers one (null: as stored). */
    public synchronized JsonElement expand(JsonElement value, BiFunction<String, JsonObject, JsonElement> views) {
        return expand(value, 0, views);
    }

    private JsonElement expand(JsonElement value, int depth, BiFunction<String, JsonObject, JsonElement> views) {
        if (value.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) a.add(expand(e, depth, views));
            return a;
        }
        if (value.isJsonPrimitive() && value.getAsString().startsWith("assets/")) return new JsonPrimitive(base + value.getAsString());
        if (!value.isJsonObject() || depth > 6) return value;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
            String k = e.getKey();
            if (k.equals("password")) continue;
            if (k.equals("_ref")) {
                for (Map.Entry<String, JsonElement> m : expandRef(e.getValue().getAsString(), depth, views).getAsJsonObject().entrySet())
                    if (!out.has(m.getKey())) out.add(m.getKey(), m.getValue());
            } else if (k.endsWith("_ref")) {
                out.add(k.substring(0, k.length() - 4), expandRef(e.getValue().getAsString(), depth, views));
            } else if (k.endsWith("_refs")) {
                JsonArray a = new JsonArray();
                for (JsonElement r : e.getValue().getAsJsonArray()) a.add(expandRef(r.getAsString(), depth, views));
                out.add(k.substring(0, k.length() - 5), a);
            } else {
                out.add(k, expand(e.getValue(), depth, views));
            }
        }
        return out;
    }

    private JsonElement expandRef(String ref, int depth, BiFunction<String, JsonObject, JsonElement> views) {
        JsonObject o = ref(ref);
        JsonElement view = o.size() == 0 ? null : views.apply(ref.substring(0, ref.lastIndexOf('/')), o);
        return view != null ? view : expand(o, depth + 1, views);
    }

    /** The object a "collection/id" reference names (an empty object if it is gone). */
    private JsonObject ref(String ref) {
        int slash = ref.lastIndexOf('/');
        JsonObject o = get(ref.substring(0, slash), Long.parseLong(ref.substring(slash + 1)));
        return o != null ? o : new JsonObject();
    }

    public synchronized JsonArray array(String name) {
        JsonArray a = new JsonArray();
        for (JsonObject o : all(name)) a.add(o);
        return a;
    }
}
