// Stand-in for Algolia Insights' com.algolia.instantsearch.insights.Insights (library not served here; the
// tree holds the library's InsightsException.kt): one Insights per registered index. Events (clicks and
// conversions after a search) are recorded in memory with the index, the query id, the object ids and the
// user token; they are not sent anywhere. Asking for an index that was never registered throws
// IndexNotRegistered, and an event without a user token throws NoUserToken, as the library does.
package com.algolia.instantsearch.insights;

import android.content.Context;

import com.algolia.instantsearch.insights.event.EventObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Insights {

    public static class Configuration {
        final int connectTimeoutInMilliseconds;
        final int readTimeoutInMilliseconds;
        final String defaultUserToken;

        public Configuration(int connectTimeoutInMilliseconds, int readTimeoutInMilliseconds, String defaultUserToken) {
            this.connectTimeoutInMilliseconds = connectTimeoutInMilliseconds;
            this.readTimeoutInMilliseconds = readTimeoutInMilliseconds;
            this.defaultUserToken = defaultUserToken;
        }
    }

    private static final Map<String, Insights> insightsMap = new HashMap<>();
    private static Insights shared;

    private final String indexName;
    private final Configuration configuration;
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private Insights(String indexName, Configuration configuration) {
        this.indexName = indexName;
        this.configuration = configuration;
    }

    public static synchronized Insights register(Context context, String appId, String apiKey, String indexName,
                                                 Configuration configuration) {
        Insights insights = new Insights(indexName, configuration);
        insightsMap.put(indexName, insights);
        shared = insights;
        return insights;
    }

    public static synchronized Insights shared() {
        if (shared == null) {
            throw Insights.<RuntimeException>unchecked(new InsightsException.IndexNotRegistered());
        }
        return shared;
    }

    public static synchronized Insights shared(String indexName) {
        Insights insights = insightsMap.get(indexName);
        if (insights == null) {
            throw Insights.<RuntimeException>unchecked(new InsightsException.IndexNotRegistered());
        }
        return insights;
    }

    public void clickedObjectIDsAfterSearch(String eventName, String queryId, EventObjects.IDs objectIDs,
                                            List<Integer> positions) {
        Map<String, Object> event = event("click", eventName);
        event.put("queryID", queryId);
        event.put("objectIDs", objectIDs.getObjectIDs());
        event.put("positions", new ArrayList<>(positions));
        events.add(event);
    }

    public void convertedObjectIDsAfterSearch(String eventName, String queryId, EventObjects.IDs objectIDs) {
        Map<String, Object> event = event("conversion", eventName);
        event.put("queryID", queryId);
        event.put("objectIDs", objectIDs.getObjectIDs());
        events.add(event);
    }

    public void converted(Map<String, ?> params) {
        Map<String, Object> event = event("conversion", null);
        event.putAll(params);
        events.add(event);
    }

    /**
     * InsightsException is a Kotlin exception, unchecked there as every Kotlin exception is; this throws it
     * from Java the same way, without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E unchecked(Throwable e) throws E {
        throw (E) e;
    }

    private Map<String, Object> event(String type, String eventName) {
        String userToken = configuration.defaultUserToken;
        if (userToken == null) {
            throw Insights.<RuntimeException>unchecked(new InsightsException.NoUserToken());
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eventType", type);
        if (eventName != null) event.put("eventName", eventName);
        event.put("index", indexName);
        event.put("userToken", userToken);
        event.put("timestamp", System.currentTimeMillis());
        return event;
    }
}
