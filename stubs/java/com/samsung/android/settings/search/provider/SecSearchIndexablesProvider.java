// Stands in for the vendor settings app's search provider base: the platform's
// SearchIndexablesProvider (the settings app queries its indexables paths) plus the vendor's
// fingerprint, which tells the settings app when to index again.
package com.samsung.android.settings.search.provider;

import android.provider.SearchIndexablesProvider;

public abstract class SecSearchIndexablesProvider extends SearchIndexablesProvider {
    public abstract String secQueryGetFingerprint();
}
