/*
 * Holds what the plugin manager records for each bundled plugin it finds: the type string it
 * filters on, the class name it later loads by reflection, and two icon resource names. All fields
 * are public and mutable.
 */
package com.samsung.android.sdk.pen.plugin.framework;

/**
 * What the plugin manager knows of a plugin before loading it: its type, the class that
 * implements it, and the names of its icon and selected icon images.
 */
public class SpenPluginInfo {
    public String type;
    public String canonicalClassName;
    public String iconImageUri;
    public String selectedIconImageUri;

    public SpenPluginInfo(String type, String canonicalClassName, String iconImageUri, String selectedIconImageUri) {
        this.type = type;
        this.canonicalClassName = canonicalClassName;
        this.iconImageUri = iconImageUri;
        this.selectedIconImageUri = selectedIconImageUri;
    }
}
