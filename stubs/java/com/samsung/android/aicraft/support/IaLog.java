// Stand-in for the device's AI craft analytics service: one log of named text and image fields.
package com.samsung.android.aicraft.support;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class IaLog {
    public final String name;
    public final Map<String, String> logs;
    public final Map<String, Bitmap> bitmaps;

    IaLog(String name, Map<String, String> logs, Map<String, Bitmap> bitmaps) {
        this.name = name;
        this.logs = logs;
        this.bitmaps = bitmaps;
    }

    public static class Builder {
        private final String name;
        private final Map<String, String> logs = new HashMap<>();
        private final Map<String, Bitmap> bitmaps = new HashMap<>();

        public Builder(String name) {
            this.name = name;
        }

        public Builder putLog(String key, String value) {
            logs.put(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap bitmap) {
            bitmaps.put(key, bitmap);
            return this;
        }

        public IaLog build() {
            return new IaLog(name, new HashMap<>(logs), new HashMap<>(bitmaps));
        }
    }
}
