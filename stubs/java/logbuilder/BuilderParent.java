// Stands in for the analytics SDK's event log builder (the code names it logbuilder.BuilderParent):
// collects the event id, screen id and extra fields of one event into a map.
package logbuilder;

import java.util.HashMap;
import java.util.Map;

public class BuilderParent {
    private final Map<String, String> log = new HashMap<>();

    public BuilderParent(int type) {
        log.put("t", String.valueOf(type));
    }

    public BuilderParent setEventId(String eventId) {
        log.put("en", eventId);
        return this;
    }

    public BuilderParent setScreenId(String screenId) {
        log.put("pn", screenId);
        return this;
    }

    public BuilderParent put(String key, String value) {
        log.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(log);
    }
}
