// Stand-in for the vendor analytics SDK's event log builder: collects the event id, screen id and
// extra fields of one event into a map.
package logbuilder;

import java.util.HashMap;
import java.util.Map;

public class EventLogBuilder {
    private final Map<String, String> log = new HashMap<>();

    public EventLogBuilder(int type) {
        log.put("t", String.valueOf(type));
    }

    public EventLogBuilder setEventId(String eventId) {
        log.put("en", eventId);
        return this;
    }

    public EventLogBuilder setScreenId(String screenId) {
        log.put("pn", screenId);
        return this;
    }

    public EventLogBuilder put(String key, String value) {
        log.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(log);
    }
}
