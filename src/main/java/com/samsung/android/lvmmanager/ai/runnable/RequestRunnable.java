package com.samsung.android.lvmmanager.ai.runnable;

import com.samsung.android.lvmmanager.ai.connector.ConnectorSource;

/**
 * Abstract class for requests runnable
 *
 */
public abstract class RequestRunnable implements Runnable {
    private ConnectorSource mConnectorSource;

    /**
     * Constructor for RequestRunnable.
     * ConnectorSource will be canceled when this reqeust is canceled
     */
    public RequestRunnable(ConnectorSource connectorSource) {
        mConnectorSource = connectorSource;
    }

    /**
     * Cancel this request
     */
    public void cancel() {
        // Delegates to the connector source given at construction; if that source was null, this
        // throws a NullPointerException.
        mConnectorSource.cancel();
    }
}
