/*
 * Stand-in for the SDK of an ad service that is not here (see README.md): only the members that
 * the app calls, answering at once on the caller's thread.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
