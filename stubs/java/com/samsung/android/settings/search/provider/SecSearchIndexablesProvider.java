// Stands in for the vendor settings app's search provider base: the platform's
// SearchIndexablesProvider (the settings app queries its indexables paths) plus the vendor's
// fingerprint, which tells the settings app when to index again, and the vendor's non-indexable
// keys query, which takes the settings app's search arguments: the non-indexables path is answered
// by secQueryNonIndexableKeys, which by default hands on to queryNonIndexableKeys.
package com.samsung.android.settings.search.provider;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;

public abstract class SecSearchIndexablesProvider extends SearchIndexablesProvider {
    public abstract String secQueryGetFingerprint();

    public Cursor secQueryNonIndexableKeys(String[] projection, Bundle args) {
        return queryNonIndexableKeys(projection);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        if (path != null && path.endsWith(SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            return secQueryNonIndexableKeys(projection, new Bundle());
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
