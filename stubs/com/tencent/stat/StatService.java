// Stand-in for Tencent MTA's StatService: nothing is sent; each tracked event is recorded in
// EVENTS (event id and properties) for tests to read.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StatService {

    public static final class Event {
        public final String eventId;
        public final Properties properties;

        Event(String eventId, Properties properties) {
            this.eventId = eventId;
            this.properties = properties;
        }
    }

    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Properties copy = new Properties();
        if (properties != null) {
            copy.putAll(properties);
        }
        EVENTS.add(new Event(eventId, copy));
    }
}
