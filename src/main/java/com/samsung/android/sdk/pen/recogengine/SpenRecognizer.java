/*
 * Gathers strokes as point arrays and, on each recognize call, hands a copy of the list, with the
 * chosen type, to its plugin. The constructor is package-private, and SpenRecognizerManager calls
 * it after loading the plugin. The stroke list grows across calls, so recognizing twice without
 * clearStrokes sends the earlier strokes again.
 */
package com.samsung.android.sdk.pen.recogengine;

import android.graphics.PointF;

import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognizerResultContainerInterface;
import com.samsung.android.sdk.pen.recogengine.preload.SpenRecognizerPlugin;

import java.util.ArrayList;

/**
 * Recognizes the strokes given to it with its plugin, as the kind of result its type asks for.
 * Strokes stay until clearStrokes().
 */
public class SpenRecognizer {
    public enum RecognizerType {
        SHAPE
    }

    private final SpenRecognizerPlugin mPlugin;
    private final ArrayList<PointF[]> mStrokes = new ArrayList<PointF[]>();
    private RecognizerType mType = RecognizerType.SHAPE;
    private SpenResourceProvider mResourceProvider = null;

    SpenRecognizer(SpenRecognizerPlugin plugin) {
        mPlugin = plugin;
    }

    public SpenResourceProvider createResourceProvider(SpenResourceProvider.EngineType engineType,
            SpenResourceProvider.ResourceType resourceType) {
        // Each call makes and keeps a new provider, replacing the last one.
        mResourceProvider = new SpenResourceProvider(engineType, resourceType);
        return mResourceProvider;
    }

    public void setRecognizerType(RecognizerType type) {
        mType = type;
    }

    public void clearStrokes() {
        mStrokes.clear();
    }

    /**
     * One stroke from the x and y of its points; the arrays must be of one length.
     */
    public void addStroke(float[] x, float[] y) {
        // Equal lengths of zero are accepted and add an empty stroke.
        if (x == null || y == null || x.length != y.length) {
            throw new IllegalArgumentException("x and y must hold the same points");
        }
        PointF[] points = new PointF[x.length];
        for (int i = 0; i < x.length; i++) {
            points[i] = new PointF(x[i], y[i]);
        }
        mStrokes.add(points);
    }

    public SpenRecognizerResultContainerInterface recognize() {
        // Passes a copy of the list, so the plugin cannot add or remove kept strokes; the point
        // arrays themselves are shared.
        return mPlugin.recognize(mType, new ArrayList<PointF[]>(mStrokes));
    }
}
