// Stands in for the app's AppSync GraphQL backend (which can't be had): the direct-message operations of the stub API
// server. POST /graphql takes {"query", "variables", "operationName"} as the AppSync stand-in client sends them, runs
// the document's root field against conversations and messages kept in the server's Store, and answers
// {"data": {...}} shaped by the document's selection set (or {"errors": [...]}). Subscriptions long-poll: the request
// carries "extensions": {"cursor": c}; the answer is the next message of the conversation after c (or null data when
// none came within the wait) with the new cursor in "extensions". GET .../directmessaging/gettoken hands the signed-in
// user the token that the AppSync client then sends in its Authorization header. A message that shares a product, review
// or question (type and attachmentId) answers that item's card fields (attachmentTitle, ...) from the store.
//
// Store collections: dm_tokens {token, user_id}, dm_conversations {id, user_ids}, dm_user_conversations
// {conversation_id, user_id, unread, muted, hidden, hidden_at}, dm_messages {id, seq, conversation_id, sender_id,
// content, type, attachment_id, media_url, internal_id, created_at}; on users: dm_identity_id, dm_preference.
// "block" is read from userblocks {user_id, blocked_user_id}.
package com.ixlaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ixlaza.stubserver.StubServer.obj;
import static com.ixlaza.stubserver.StubServer.str;

/**
 * Each request resolves only the first root field of the parsed document, through resolve or
 * through subscribe, into a full view object of its GraphQL type, and project then trims that
 * object to the selection set. The lastSeq counter starts at the highest stored message seq and
 * numbers each sent message. It also serves as the subscription cursor and as the mark that
 * deleteConversation stores. subscribe waits on the store's monitor, and send wakes it with
 * notifyAll. A GraphQL server executes every root field of an operation; this stub answers just
 * one and drops any further root fields.
 */
public final class GraphQlHandler {
    static final String PATH = "/graphql";
    static final long SUBSCRIPTION_WAIT_MILLIS = 25000;
    static final int DEFAULT_PAGE = 20;

    private final StubServer server;
    private final Store store;
    private long lastSeq;

    private GraphQlHandler(StubServer server) {
        this.server = server;
        this.store = server.store;
        for (JsonObject m : store.all("dm_messages")) lastSeq = Math.max(lastSeq, m.get("seq").getAsLong());
    }

    /** Adds POST /graphql and GET .../directmessaging/gettoken to the server. */
    public static void register(StubServer server) {
        GraphQlHandler h = new GraphQlHandler(server);
        server.route("POST", PATH, h::graphql);
        server.route("GET", StubServer.API + "/directmessaging/gettoken", h::token);
    }

    // ---- the AppSync token of a signed-in user ----

    private Object token(StubServer.Req r) {
        JsonObject u = server.user(r);
        String token = UUID.randomUUID().toString().replace("-", "");
        store.insert("dm_tokens", obj("token", token, "user_id", u.get("id").getAsLong()));
        return obj("token", token, "identityId", identityId(u), "success", true);
    }

    /** The user of the request: by the AppSync token, else by an account access token. */
    private JsonObject viewer(StubServer.Req r) {
        JsonObject t = store.find("dm_tokens", "token", r.token());
        if (t != null) return store.get("users", t.get("user_id").getAsLong());
        return server.user(r);
    }

    // ---- GraphQL ----

    static final class GraphQlError extends RuntimeException {
        GraphQlError(String message) {
            super(message);
        }
    }

    private Object graphql(StubServer.Req r) throws InterruptedException {
        JsonObject body = r.body();
        JsonObject variables = body.has("variables") && body.get("variables").isJsonObject() ? body.getAsJsonObject("variables") : new JsonObject();
        Selection operation = Selection.parse(str(body, "query"));
        Selection root = operation.children.values().iterator().next();
        JsonObject viewer = viewer(r);
        JsonObject answer = new JsonObject();
        JsonObject data = new JsonObject();
        answer.add("data", data);
        try {
            JsonElement value;
            if ("subscription".equals(operation.name)) {
                JsonObject extensions = body.has("extensions") && body.get("extensions").isJsonObject() ? body.getAsJsonObject("extensions") : new JsonObject();
                JsonElement cursor = extensions.get("cursor");
                JsonObject out = new JsonObject();
                value = subscribe(root.name, viewer, variables, cursor == null || cursor.isJsonNull() ? null : cursor.getAsLong(), out);
                answer.add("extensions", out);
            } else {
                value = resolve(root.name, viewer, variables);
            }
            data.add(root.alias, project(value, root));
        } catch (GraphQlError e) {
            data.add(root.alias, JsonNull.INSTANCE);
            JsonArray errors = new JsonArray();
            errors.add(obj("message", e.getMessage()));
            answer.add("errors", errors);
        }
        return answer;
    }

    private JsonElement resolve(String field, JsonObject viewer, JsonObject v) {
        long me = viewer.get("id").getAsLong();
        switch (field) {
            case "me":
                return userView(viewer, viewer);
            case "getMyConversations": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject uc : store.all("dm_user_conversations")) {
                    if (uc.get("user_id").getAsLong() != me || uc.get("hidden").getAsBoolean()) continue;
                    if (lastMessage(conversation(str(uc, "conversation_id")), uc) != null) list.add(uc);
                }
                list.sort(Comparator.comparingLong((JsonObject uc) -> lastMessage(conversation(str(uc, "conversation_id")), uc).get("seq").getAsLong()).reversed());
                JsonArray items = new JsonArray();
                String next = page(list, v, items, uc -> userConversationView(uc, viewer, null));
                return obj("__typename", "UserConversationConnection", "nextToken", next, "userConversations", items);
            }
            case "unreadConversationsCount": {
                int count = 0;
                for (JsonObject uc : store.all("dm_user_conversations"))
                    if (uc.get("user_id").getAsLong() == me && !uc.get("hidden").getAsBoolean() && uc.get("unread").getAsBoolean()) count++;
                return new com.google.gson.JsonPrimitive(count);
            }
            case "getConversation":
                return conversationView(conversation(string(v, "id")), viewer, membership(string(v, "id"), me));
            case "getMessagesInConversation":
                return userConversationView(membership(string(v, "id"), me), viewer, v);
            case "getConversationIdWith":
                return new com.google.gson.JsonPrimitive(conversationWith(viewer, string(v, "ixlazaId")));
            case "sendMessageToConversation":
                return messageView(send(viewer, v), viewer);
            case "markConversationAsRead":
                return update(viewer, v, "unread", false);
            case "markConversationAsUnread":
                return update(viewer, v, "unread", true);
            case "muteConversation":
                return update(viewer, v, "muted", true);
            case "unmuteConversation":
                return update(viewer, v, "muted", false);
            case "deleteConversation": {
                JsonObject uc = membership(string(v, "conversationId"), me);
                uc.addProperty("hidden", true);
                uc.addProperty("hidden_at", lastSeq);
                uc.addProperty("hidden_time", now());
                uc.addProperty("unread", false);
                return userConversationView(uc, viewer, null);
            }
            case "changeOptinPreference": {
                String preference = string(v, "preference");
                if (preference != null && !preference.equals("AllowMessagesFromAll") && !preference.equals("DontAllowMessages"))
                    throw new GraphQlError("Invalid value for OptinStatus: " + preference);
                viewer.addProperty("dm_preference", preference);
                return new com.google.gson.JsonPrimitive(true);
            }
            case "updateMyInformationSecure": {
                JsonObject session = store.find("tokens", "access_token", string(v, "ixlazaToken"));
                return new com.google.gson.JsonPrimitive(session != null && session.get("user_id").getAsLong() == me);
            }
            default:
                throw new GraphQlError("Unknown field " + field);
        }
    }

    /** Long poll: waits for the next message of the conversation after the cursor. */
    private JsonElement subscribe(String field, JsonObject viewer, JsonObject v, Long cursor, JsonObject extensions) throws InterruptedException {
        if (!"subscribeToConversationMessages".equals(field)) throw new GraphQlError("Unknown subscription " + field);
        String conversationId = string(v, "conversationId");
        long deadline = System.currentTimeMillis() + SUBSCRIPTION_WAIT_MILLIS;
        synchronized (store) {
            membership(conversationId, viewer.get("id").getAsLong());
            if (cursor == null) {
                extensions.addProperty("cursor", lastSeq);
                return JsonNull.INSTANCE;
            }
            while (true) {
                for (JsonObject m : messages(conversationId)) {
                    if (m.get("seq").getAsLong() > cursor) {
                        extensions.addProperty("cursor", m.get("seq").getAsLong());
                        return messageView(m, viewer);
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) break;
                store.wait(left);
            }
            extensions.addProperty("cursor", cursor);
            return JsonNull.INSTANCE;
        }
    }

    // ---- conversations and messages ----

    private JsonObject conversation(String id) {
        JsonObject c = store.find("dm_conversations", "id", id);
        if (c == null) throw new GraphQlError("Conversation not found: " + id);
        return c;
    }

    /** The signed-in user's record of a conversation; an error for a conversation the user is not in. */
    private JsonObject membership(String conversationId, long userId) {
        conversation(conversationId);
        for (JsonObject uc : store.all("dm_user_conversations"))
            if (str(uc, "conversation_id").equals(conversationId) && uc.get("user_id").getAsLong() == userId) return uc;
        throw new GraphQlError("Not authorized to access conversation " + conversationId);
    }

    /** Messages of the conversation, oldest first. */
    private List<JsonObject> messages(String conversationId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.all("dm_messages")) if (str(m, "conversation_id").equals(conversationId)) list.add(m);
        list.sort(Comparator.comparingLong(m -> m.get("seq").getAsLong()));
        return list;
    }

    /** Messages the user still sees: those after the user deleted the conversation. */
    private List<JsonObject> visibleMessages(String conversationId, JsonObject uc) {
        List<JsonObject> list = new ArrayList<>();
        long from = uc != null && uc.has("hidden_at") ? uc.get("hidden_at").getAsLong() : 0;
        for (JsonObject m : messages(conversationId)) if (m.get("seq").getAsLong() > from) list.add(m);
        return list;
    }

    private JsonObject lastMessage(JsonObject conversation, JsonObject uc) {
        List<JsonObject> list = visibleMessages(str(conversation, "id"), uc);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The id of the conversation between the user and another; a new one when there is none yet. */
    private String conversationWith(JsonObject viewer, String otherId) {
        JsonObject other = otherId == null || !otherId.matches("\\d+") ? null : store.get("users", Long.parseLong(otherId));
        if (other == null) throw new GraphQlError("User not found: " + otherId);
        long me = viewer.get("id").getAsLong();
        long them = other.get("id").getAsLong();
        for (JsonObject c : store.all("dm_conversations")) {
            JsonArray ids = c.getAsJsonArray("user_ids");
            if (ids.size() == (me == them ? 1 : 2) && contains(ids, me) && contains(ids, them)) return str(c, "id");
        }
        if ("DontAllowMessages".equals(str(other, "dm_preference")) && me != them)
            throw new GraphQlError("This user does not accept messages.");
        String id = UUID.randomUUID().toString();
        JsonArray ids = new JsonArray();
        ids.add(me);
        if (them != me) ids.add(them);
        store.insert("dm_conversations", obj("id", id, "user_ids", ids, "created_at", now()));
        for (JsonElement u : ids)
            store.insert("dm_user_conversations", obj("id", UUID.randomUUID().toString(), "conversation_id", id, "user_id", u.getAsLong(),
                    "unread", false, "muted", false, "hidden", false));
        return id;
    }

    private JsonObject send(JsonObject viewer, JsonObject v) {
        String conversationId = string(v, "conversationId");
        long me = viewer.get("id").getAsLong();
        membership(conversationId, me);
        if (string(v, "content") == null) throw new GraphQlError("Variable 'content' has an invalid value: null");
        JsonObject m = store.insert("dm_messages", obj("id", UUID.randomUUID().toString(), "seq", ++lastSeq,
                "conversation_id", conversationId, "sender_id", me, "content", string(v, "content"), "type", string(v, "type"),
                "attachment_id", string(v, "attachmentId"), "media_url", string(v, "mediaURL"), "internal_id", string(v, "internalId"),
                "created_at", now()));
        for (JsonObject uc : store.all("dm_user_conversations")) {
            if (!str(uc, "conversation_id").equals(conversationId)) continue;
            uc.addProperty("hidden", false);
            uc.addProperty("unread", uc.get("user_id").getAsLong() != me);
        }
        store.notifyAll();
        return m;
    }

    private JsonObject update(JsonObject viewer, JsonObject v, String flag, boolean value) {
        JsonObject uc = membership(string(v, "conversationId"), viewer.get("id").getAsLong());
        uc.addProperty(flag, value);
        return userConversationView(uc, viewer, null);
    }

    // ---- views (all fields of each GraphQL type; the document's selection picks from them) ----

    private JsonObject userView(JsonObject u, JsonObject viewer) {
        JsonObject me = server.meView(u);
        String username = str(u, "username") != null ? str(u, "username") : str(u, "email");
        return obj("__typename", "User", "username", username,
                "shortname", str(me, "short_name") != null ? str(me, "short_name") : username,
                "imageurl", str(u, "picture") != null ? str(u, "picture") : "",
                "ixlazaId", u.get("id").getAsString(), "cognitoId", identityId(u),
                "preference", str(u, "dm_preference") != null ? str(u, "dm_preference") : "AllowMessagesFromAll",
                "block", blocked(viewer, u), "gdprDeleted", StubServer.bool(u, "gdpr_deleted"));
    }

    private JsonObject messageView(JsonObject m, JsonObject viewer) {
        JsonObject view = obj("__typename", "Message", "sender", userView(store.get("users", m.get("sender_id").getAsLong()), viewer),
                "content", str(m, "content"), "conversationId", str(m, "conversation_id"), "createdAt", m.get("created_at").getAsLong(),
                "id", str(m, "id"), "internalId", str(m, "internal_id"), "attachmentId", str(m, "attachment_id"), "type", str(m, "type"),
                "mediaURL", str(m, "media_url"));
        addAttachment(view, str(m, "type"), str(m, "attachment_id"));
        return view;
    }

    /** The card fields of a shared product, review or question, read from the store by the message's attachment id. */
    private void addAttachment(JsonObject view, String type, String attachmentId) {
        String collection = "Product".equals(type) ? "products" : "Review".equals(type) ? "reviews" : "Question".equals(type) ? "questions" : null;
        JsonObject item = collection == null || attachmentId == null || !attachmentId.matches("\\d+") ? null : store.get(collection, Long.parseLong(attachmentId));
        if (item == null) return;
        JsonObject x = store.expand(item).getAsJsonObject();
        JsonObject product = collection.equals("products") ? x : x.has("product") ? x.getAsJsonObject("product") : new JsonObject();
        view.addProperty("attachmentTitle", str(product, "name"));
        view.addProperty("attachmentImage", str(product, "image"));
        if (collection.equals("products")) {
            view.addProperty("attachmentDescription", x.has("brand") ? str(x.getAsJsonObject("brand"), "name") : null);
            return;
        }
        JsonObject author = x.has("author") ? x.getAsJsonObject("author") : new JsonObject();
        view.addProperty("attachmentDescription", str(x, "text"));
        view.addProperty("attachmentTitleAuthorName", str(author, "short_name") != null ? str(author, "short_name") : str(author, "username"));
        view.addProperty("attachmentTitleAuthorImage", str(author, "picture"));
        if (x.has("stars")) view.addProperty("attachmentRating", x.get("stars").getAsDouble());
    }

    private JsonObject conversationView(JsonObject c, JsonObject viewer, JsonObject uc) {
        JsonArray users = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("user_ids")) users.add(userView(store.get("users", id.getAsLong()), viewer));
        JsonObject last = lastMessage(c, uc);
        return obj("__typename", "Conversation", "id", str(c, "id"), "users", users,
                "lastMessage", last != null ? messageView(last, viewer) : null, "muted", uc.get("muted").getAsBoolean());
    }

    /** A user's view of a conversation; with paging variables (after, first) it also carries a page of messages, newest first. */
    private JsonObject userConversationView(JsonObject uc, JsonObject viewer, JsonObject paging) {
        String conversationId = str(uc, "conversation_id");
        JsonObject view = obj("__typename", "UserConversation", "conversationId", conversationId,
                "conversation", conversationView(conversation(conversationId), viewer, uc), "user", userView(viewer, viewer),
                "unread", uc.get("unread").getAsBoolean(), "muted", uc.get("muted").getAsBoolean(),
                "hiddenConversation", uc.get("hidden").getAsBoolean(),
                "hiddenConversationTimestamp", uc.has("hidden_time") ? uc.get("hidden_time").getAsLong() : null);
        if (paging != null) {
            List<JsonObject> newestFirst = visibleMessages(conversationId, uc);
            java.util.Collections.reverse(newestFirst);
            JsonArray items = new JsonArray();
            String next = page(newestFirst, paging, items, m -> messageView(m, viewer));
            view.add("messageConnection", obj("__typename", "MessageConnection", "messages", items, "nextToken", next));
        }
        return view;
    }

    /** Adds the page that starts at the "after" token (an offset) with "first" items; returns the next token or null. */
    private static String page(List<JsonObject> all, JsonObject v, JsonArray out, java.util.function.Function<JsonObject, JsonObject> view) {
        String after = string(v, "after");
        int from = after != null && after.matches("\\d+") ? Integer.parseInt(after) : 0;
        int size = v.has("first") && !v.get("first").isJsonNull() ? v.get("first").getAsInt() : DEFAULT_PAGE;
        int to = Math.min(all.size(), from + size);
        for (int i = from; i < to; i++) out.add(view.apply(all.get(i)));
        return to < all.size() ? String.valueOf(to) : null;
    }

    private String identityId(JsonObject u) {
        if (str(u, "dm_identity_id") == null) u.addProperty("dm_identity_id", "local:" + UUID.randomUUID());
        return str(u, "dm_identity_id");
    }

    private boolean blocked(JsonObject viewer, JsonObject u) {
        for (JsonObject b : store.all("userblocks"))
            if (str(b, "user_id") != null && str(b, "user_id").equals(viewer.get("id").getAsString())
                    && u.get("id").getAsString().equals(str(b, "blocked_user_id"))) return true;
        return false;
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) if (e.getAsLong() == id) return true;
        return false;
    }

    private static String string(JsonObject v, String name) {
        JsonElement e = v.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Copies from the value only the fields the selection set asks for, under their response names. */
    static JsonElement project(JsonElement value, Selection selection) {
        if (value == null || value.isJsonNull()) return JsonNull.INSTANCE;
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) out.add(project(e, selection));
            return out;
        }
        if (selection.children == null || !value.isJsonObject()) return value;
        JsonObject out = new JsonObject();
        for (Selection child : selection.children.values())
            out.add(child.alias, project(value.getAsJsonObject().get(child.name), child));
        return out;
    }

    /** One field of a GraphQL document with its sub-selection (null for a leaf); the root holds the operation type. */
    static final class Selection {
        private static final Pattern TOKEN = Pattern.compile("\"(?:[^\"\\\\]|\\\\.)*\"|\\.\\.\\.|[A-Za-z_][A-Za-z0-9_]*|[{}():$!\\[\\],=@]|-?[0-9.]+");

        final String name;
        final String alias;
        Map<String, Selection> children;

        Selection(String alias, String name) {
            this.alias = alias;
            this.name = name;
        }

        static Selection parse(String document) {
            if (document == null) throw new StubServer.Fail(400, "No query.");
            List<String> tokens = new ArrayList<>();
            Matcher m = TOKEN.matcher(document);
            while (m.find()) tokens.add(m.group());
            int i = 0;
            String type = tokens.get(0).equals("{") ? "query" : tokens.get(0);
            while (!tokens.get(i).equals("{")) {
                if (tokens.get(i).equals("(")) i = skip(tokens, i);
                else i++;
            }
            Selection operation = new Selection(type, type);
            operation.children = new LinkedHashMap<>();
            set(tokens, i + 1, operation.children);
            return operation;
        }

        /** Reads the fields up to the matching "}"; returns the index after it. */
        private static int set(List<String> tokens, int i, Map<String, Selection> out) {
            while (!tokens.get(i).equals("}")) {
                String alias = tokens.get(i++);
                String name = alias;
                if (tokens.get(i).equals(":")) {
                    name = tokens.get(i + 1);
                    i += 2;
                }
                Selection field = new Selection(alias, name);
                // Inline arguments are skipped and never read, so this stub takes every argument
                // only from "variables"; a GraphQL server also accepts literal argument values
                // written in the document.
                if (tokens.get(i).equals("(")) i = skip(tokens, i);
                if (tokens.get(i).equals("{")) {
                    field.children = new LinkedHashMap<>();
                    i = set(tokens, i + 1, field.children);
                }
                out.put(alias, field);
            }
            return i + 1;
        }

        /** Skips a parenthesised argument list; returns the index after its ")". */
        private static int skip(List<String> tokens, int i) {
            int depth = 0;
            do {
                if (tokens.get(i).equals("(")) depth++;
                if (tokens.get(i).equals(")")) depth--;
                i++;
            } while (depth > 0);
            return i;
        }
    }
}
