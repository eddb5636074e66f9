// Stand-in for the vendor analytics SDK's list of status preference keys: the keys a status log
// reports, each under the status log's own name.
package prefs;

import java.util.HashMap;
import java.util.Map;

public class RegisteredPrefKeys {
    public final Map<String, Map<String, String>> keyMap;

    public RegisteredPrefKeys(int initialCapacity) {
        keyMap = new HashMap<>(initialCapacity);
    }

    public RegisteredPrefKeys addKey(String key) {
        Map<String, String> entry = new HashMap<>();
        entry.put("key", key);
        keyMap.put(key, entry);
        return this;
    }
}
