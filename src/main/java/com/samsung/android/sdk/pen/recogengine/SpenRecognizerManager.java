/*
 * Creates a recognizer by loading a plugin class by name, checking that it is a recognizer plugin,
 * calling onLoad with the manager's context and then wrapping it. Each call makes a fresh plugin
 * instance, so recognizers share no plugin state.
 */
package com.samsung.android.sdk.pen.recogengine;

import android.content.Context;

import com.samsung.android.sdk.pen.recogengine.preload.SpenRecognizerPlugin;

/**
 * Makes recognizers from the recognizer plugins bundled with the pen SDK, named by class.
 */
public class SpenRecognizerManager {
    private final Context mContext;

    public SpenRecognizerManager(Context context) {
        mContext = context;
    }

    /**
     * A recognizer on a new instance of the named plugin; a name that is no recognizer plugin is
     * refused.
     */
    public SpenRecognizer createRecognizer(String pluginName) throws ReflectiveOperationException {
        // A missing class, or no usable no-arg constructor, surfaces as the thrown
        // ReflectiveOperationException.
        Object plugin = Class.forName(pluginName).getDeclaredConstructor().newInstance();
        if (!(plugin instanceof SpenRecognizerPlugin)) {
            throw new IllegalArgumentException(pluginName + " is no recognizer plugin");
        }
        ((SpenRecognizerPlugin) plugin).onLoad(mContext);
        return new SpenRecognizer((SpenRecognizerPlugin) plugin);
    }
}
