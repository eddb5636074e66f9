package com.samsung.android.lvmmanager.ai;

/**
 * The provider type
 */
public enum ProviderType {
    /**
     * VertexAI provider
     */
    VertexAI,
    /**
     * SR provider
     */
    SR,
    /**
     * ScsAccessServer production server
     */
    ScsAccessServer_PRD,
    /**
     * ScsAccessServer stage server
     */
    ScsAccessServer_STG,
    /**
     * ScsAccessServer dev server
     */
    ScsAccessServer_DEV,
    /**
     * LVM on-device provider
     */
    LvmOnDevice,
}
