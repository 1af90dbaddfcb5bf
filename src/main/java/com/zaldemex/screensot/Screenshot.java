/*
 * Holds one screenshot's image Uri, which is null until setUri is called.
 */
package com.zaldemex.screensot;

import android.net.Uri;

public class Screenshot {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
