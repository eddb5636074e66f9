// Stand-in for a vendor analytics SDK helper, which the decompiled code merged with a font-file
// helper under this name: turns a map of detail values into a map of strings.
package media;

import java.util.HashMap;
import java.util.Map;

public class MediaTypes {
    public static Map<String, String> convertMap(Map<?, ?> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return result;
    }
}
