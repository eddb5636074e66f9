// Stands in for the vendor backup library's Scene (one backed-up setting: a key, its value, whether
// the value is the device default, and extra attributes); the library has only its constants in
// the tree. A scene travels as a Bundle in the EpisodeProvider stand-in's calls.
package com.samsung.android.lib.episode;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scene {
    private final String mKey;
    private final Object mValue;
    private final boolean mIsDefault;
    private final Map<String, Object> mAttributes;

    private Scene(Builder builder) {
        mKey = builder.mKey;
        mValue = builder.mValue;
        mIsDefault = builder.mIsDefault;
        mAttributes = builder.mAttributes;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public Object getAttribute(String name) {
        return mAttributes.get(name);
    }

    public String getValue(String defaultValue) {
        return mValue != null ? String.valueOf(mValue) : defaultValue;
    }

    public boolean getValueBoolean(boolean defaultValue) {
        if (mValue instanceof Boolean) {
            return (Boolean) mValue;
        }
        if ("true".equalsIgnoreCase(String.valueOf(mValue)) || "false".equalsIgnoreCase(String.valueOf(mValue))) {
            return Boolean.parseBoolean(String.valueOf(mValue));
        }
        return defaultValue;
    }

    public int getValueInt(int defaultValue) {
        if (mValue instanceof Number) {
            return ((Number) mValue).intValue();
        }
        try {
            return mValue != null ? Integer.parseInt(String.valueOf(mValue)) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(EternalContract.EXTRA_UID, mKey);
        putValue(bundle, EternalContract.EXTRA_ELEMENT_VALUE, mValue);
        bundle.putBoolean(EternalContract.ATTRIBUTE_DEFAULT_VALUE, mIsDefault);
        Bundle attributes = new Bundle();
        for (Map.Entry<String, Object> attribute : mAttributes.entrySet()) {
            putValue(attributes, attribute.getKey(), attribute.getValue());
        }
        bundle.putBundle("attributes", attributes);
        return bundle;
    }

    @SuppressWarnings("deprecation")
    public static Scene fromBundle(Bundle bundle) {
        Builder builder = new Builder(bundle.getString(EternalContract.EXTRA_UID));
        builder.setValue(bundle.get(EternalContract.EXTRA_ELEMENT_VALUE));
        builder.setDefault(bundle.getBoolean(EternalContract.ATTRIBUTE_DEFAULT_VALUE));
        Bundle attributes = bundle.getBundle("attributes");
        if (attributes != null) {
            for (String name : attributes.keySet()) {
                builder.addAttribute(name, attributes.get(name));
            }
        }
        return builder.build();
    }

    private static void putValue(Bundle bundle, String name, Object value) {
        if (value instanceof Boolean) {
            bundle.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(name, (Integer) value);
        } else if (value != null) {
            bundle.putString(name, String.valueOf(value));
        }
    }

    public static class Builder {
        private final String mKey;
        private Object mValue;
        private boolean mIsDefault;
        private final Map<String, Object> mAttributes = new LinkedHashMap<>();

        public Builder(String key) {
            mKey = key;
        }

        public Builder setValue(Object value) {
            mValue = value;
            return this;
        }

        public Builder setDefault(boolean isDefault) {
            mIsDefault = isDefault;
            return this;
        }

        public Builder addAttribute(String name, Object value) {
            mAttributes.put(name, value);
            return this;
        }

        public Scene build() {
            return new Scene(this);
        }
    }
}
