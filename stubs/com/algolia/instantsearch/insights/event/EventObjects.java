// Stand-in for Algolia Insights' com.algolia.instantsearch.insights.event.EventObjects (library not served
// here): the objects an event is about.
package com.algolia.instantsearch.insights.event;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class EventObjects {

    private EventObjects() {
    }

    public abstract List<String> getObjectIDs();

    public static final class IDs extends EventObjects {
        private final List<String> objectIDs;

        public IDs(String... objectIDs) {
            this.objectIDs = Collections.unmodifiableList(Arrays.asList(objectIDs));
        }

        @Override
        public List<String> getObjectIDs() {
            return objectIDs;
        }
    }
}
