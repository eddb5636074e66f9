/*
 * Lets callers attach extra metadata headers to outgoing vision service requests.
 */
package com.samsung.android.lvmmanager.ai.direct;

import java.util.Map;

public interface SCSCommonInterface {
    void setAdditionalMetaDataHeader(Map<String, String> headers);
}
