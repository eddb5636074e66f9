// Stands in for the analytics SDK's custom-dimension helper (logdimension.MediaTypes in the code):
// hands the dimension map on unchanged.
package logdimension;

import java.util.Map;

public class MediaTypes {
    public static Map<String, String> prepareDimension(Map<String, String> dimension) {
        return dimension;
    }
}
