/*
 * Stand-in for the SDK of an ad service that is not here (see README.md): only the members that
 * the app calls, answering at once on the caller's thread.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
