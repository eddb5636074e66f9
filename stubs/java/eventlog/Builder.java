// Stand-in for the vendor analytics SDK's event log builder: gathers the fields of one event log
// into a map.
package eventlog;

import java.util.HashMap;
import java.util.Map;

public class Builder {
    private final Map<String, String> mLog;

    public Builder(int initialCapacity) {
        mLog = new HashMap<>(initialCapacity);
    }

    public Builder setScreenView(String screenName) {
        return set("pn", screenName);
    }

    public Builder setEventName(String eventName) {
        return set("en", eventName);
    }

    public Builder set(String key, String value) {
        mLog.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        Map<String, String> log = new HashMap<>(mLog);
        log.put("t", "ev");
        log.put("ts", String.valueOf(System.currentTimeMillis()));
        return log;
    }
}
