/*
 * Stand-in for the AdMob SDK's AdRequest, which no registry here serves: an empty request made by
 * its Builder.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** There is no ad service here, so every request ends with this code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
