// Stand-in for the vendor analytics SDK's log formatter: writes a map as key=value pairs; depth 1
// joins pairs with ',' and depth 2 with ';'.
package logformat;

import java.util.Map;

public class LogValueFormatter {
    public static String toDelimitedString(int depth, Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        String separator = depth == 2 ? ";" : ",";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
