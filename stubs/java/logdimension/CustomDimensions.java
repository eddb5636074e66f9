// Stand-in for the vendor analytics SDK's custom-dimension helper: hands the dimension map on
// unchanged.
package logdimension;

import java.util.Map;

public class CustomDimensions {
    public static Map<String, String> prepareDimension(Map<String, String> dimension) {
        return dimension;
    }
}
