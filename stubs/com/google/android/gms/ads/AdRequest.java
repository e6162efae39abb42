// Stand-in for the mobile ads SDK, which no registry here serves: only what ActivityLight calls.
package com.google.android.gms.ads;

/** An ad request; the stand-in asks nothing of any network. */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
