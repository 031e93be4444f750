// Stand-in for prime31's sign-in helper: it holds the API client that sign-in connects.
package com.prime31;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    private final GoogleApiClient mGoogleApiClient = new GoogleApiClient();

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }
}
