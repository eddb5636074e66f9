/*
 * Shared base for the image wrappers, holding the data type that each subclass sets.
 */
package com.samsung.android.lvmmanager.ai.direct.scs;

import com.samsung.android.lvmmanager.ai.direct.SCSAccessServer;

public abstract class ImageTypeAbs implements ImageTypeInterface {
    protected SCSAccessServer.REQUEST_DATA_TYPE type;
}
