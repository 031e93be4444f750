// Stand-in for Google Play services' API client (a sign-in service, not rebuilt): connect() stands
// for a finished sign-in.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean mConnected;

    public void connect() {
        // Connected at once here; Google's client connects asynchronously and reports through
        // callbacks.
        mConnected = true;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
