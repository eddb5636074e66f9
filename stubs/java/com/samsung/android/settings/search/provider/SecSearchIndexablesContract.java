// Stands in for the vendor settings app's search contract; its columns are those of the platform's
// android.provider.SearchIndexablesContract.
package com.samsung.android.settings.search.provider;

import android.provider.SearchIndexablesContract;

public class SecSearchIndexablesContract {
    public static final String[] INDEXABLES_RAW_COLUMNS = SearchIndexablesContract.INDEXABLES_RAW_COLUMNS;

    public static final String[] NON_INDEXABLES_KEYS_COLUMNS = SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;

    public static final String[] SITE_MAP_COLUMNS = SearchIndexablesContract.SITE_MAP_COLUMNS;
}
