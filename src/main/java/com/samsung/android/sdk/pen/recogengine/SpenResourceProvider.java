/*
 * Holds an engine type and a resource type, set once at construction; each enum has a single
 * value, TEXT and FRAMEWORK.
 */
package com.samsung.android.sdk.pen.recogengine;

/**
 * Which resources a recognizer's engine uses: the kind of engine and where its resources come
 * from.
 */
public class SpenResourceProvider {
    public enum EngineType {
        TEXT
    }

    public enum ResourceType {
        FRAMEWORK
    }

    private final EngineType mEngineType;
    private final ResourceType mResourceType;

    public SpenResourceProvider(EngineType engineType, ResourceType resourceType) {
        mEngineType = engineType;
        mResourceType = resourceType;
    }
}
