// Stands in for the analytics SDK's log sender (logsender.CheckedChangeListener in the code), an
// analytics service: no log leaves the device; each one is taken and dropped.
package logsender;

import java.util.Map;

public class CheckedChangeListener {
    private static final CheckedChangeListener INSTANCE = new CheckedChangeListener();

    public static CheckedChangeListener getInstance() {
        return INSTANCE;
    }

    public int sendLog(Map<String, String> log) {
        return 0;
    }
}
