/*
 * Keeps one process-wide registry of bundled plugins, built by the private constructor the first
 * time getInstance is called. The constructor probes each name in the preload table and records
 * only the classes present, so the list keeps the table's order minus the absent ones.
 * getPluginList filters that list by type. loadPlugin makes a fresh instance by reflection and,
 * for pen plugins, runs construct() and then onLoad(). unloadPlugin runs onUnload() on the same
 * kind of object.
 */
package com.samsung.android.sdk.pen.plugin.framework;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;

/**
 * Knows the plugins bundled with the pen SDK and makes them. A plugin is listed only when its class
 * is in the app; loading one makes an instance of that class and runs its construct() and
 * onLoad().
 */
public class SpenPluginManager {
    private static final String TAG = "SpenPluginManager";
    public static final String TYPE_PEN = "Pen";
    /**
     * Package prefix; a table entry such as "FountainPen" becomes the class name PRELOAD +
     * "FountainPen".
     */
    private static final String PRELOAD = "com.samsung.android.sdk.pen.pen.preload.";

    /**
     * The bundled pens in the order the setting views show them, each with its icon number.
     */
    private static final String[][] PRELOAD_PENS = {
            {"FountainPen", "01"}, {"ObliquePen", "02"}, {"Pencil2", "03"}, {"InkPen", "04"},
            {"Marker", "05"}, {"BrushPen", "06"}, {"Marker2", "05"}, {"PatternPen", "06"},
            {"InkPen2", "04"}, {"MosaicPen", "06"}, {"Marker4", "05"},
    };

    /**
     * Created lazily under the class lock in getInstance; every later call returns it, whatever
     * Context that call passes.
     */
    private static SpenPluginManager sInstance = null;

    private final Context mContext;
    private final ArrayList<SpenPluginInfo> mPlugins = new ArrayList<SpenPluginInfo>();

    private SpenPluginManager(Context context) {
        mContext = context;
        for (String[] pen : PRELOAD_PENS) {
            String className = PRELOAD + pen[0];
            try {
                // Passing false for initialize checks that the class is present without running
                // its static initializers; only ClassNotFoundException skips the entry.
                Class.forName(className, false, SpenPluginManager.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "no plugin " + className);
                continue;
            }
            // Icon names come from the table's second column, so pens that share a number, such as
            // Marker and Marker2 with "05", share icons; the selected icon adds "_select".
            mPlugins.add(new SpenPluginInfo(TYPE_PEN, className, "note_handwriting_setting_pen_" + pen[1],
                    "note_handwriting_setting_pen_" + pen[1] + "_select"));
        }
    }

    public static synchronized SpenPluginManager getInstance(Context context) {
        if (sInstance == null) {
            // Prefers the application context, so the long-lived singleton does not keep a
            // shorter-lived context; falls back to the given context when that is null.
            sInstance = new SpenPluginManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /**
     * The plugins of that type, as a new list.
     */
    public ArrayList<SpenPluginInfo> getPluginList(String type) {
        ArrayList<SpenPluginInfo> list = new ArrayList<SpenPluginInfo>();
        for (SpenPluginInfo info : mPlugins) {
            // Matching is a case-sensitive equals, so an unknown type, or a null one, gives an
            // empty list.
            if (info.type.equals(type)) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * A new loaded instance of the plugin, or null when it cannot be made.
     */
    public Object loadPlugin(Context context, SpenPluginInfo info) {
        try {
            // Initializes the class if needed. A class without a no-arg constructor, or with one
            // that cannot be reached, throws here and yields null.
            Object plugin = Class.forName(info.canonicalClassName).getDeclaredConstructor().newInstance();
            // Objects that are not pen plugins are returned as made, with no construct or onLoad
            // call.
            if (plugin instanceof SpenPenInterface) {
                ((SpenPenInterface) plugin).construct();
                ((SpenPenInterface) plugin).onLoad(context != null ? context : mContext);
            }
            return plugin;
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Reflective failures, and runtime exceptions thrown by construct or onLoad, are
            // logged and turned into null; Errors still propagate.
            Log.e(TAG, "cannot load " + info.canonicalClassName, e);
            return null;
        }
    }

    /**
     * Only pen plugins get onUnload; anything else, null included, is ignored.
     */
    public void unloadPlugin(Object plugin) {
        if (plugin instanceof SpenPenInterface) {
            ((SpenPenInterface) plugin).onUnload();
        }
    }
}
