/*
 * Holds the uri, file name and MIME type of one received file as a fixed value, with equality,
 * hash and text form all built from those three fields.
 */
package app.solravan.android.files;

import android.net.Uri;

import androidx.annotation.NonNull;

/** A published received file: its uri, name and MIME type. */
public final class ReceivedFiles$Published {
    @NonNull public final Uri uri;
    @NonNull public final String name;
    @NonNull public final String mime;

    public ReceivedFiles$Published(@NonNull Uri uri, @NonNull String name, @NonNull String mime) {
        this.uri = uri;
        this.name = name;
        this.mime = mime;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReceivedFiles$Published)) return false;
        ReceivedFiles$Published that = (ReceivedFiles$Published) o;
        return uri.equals(that.uri) && name.equals(that.name) && mime.equals(that.mime);
    }

    @Override public int hashCode() {
        // Folds uri, name and mime in that order with multiplier 31, over the same fields equals
        // compares, so equal values always hash alike.
        return 31 * (31 * uri.hashCode() + name.hashCode()) + mime.hashCode();
    }

    @Override public String toString() {
        return "Published(uri=" + uri + ", name=" + name + ", mime=" + mime + ")";
    }
}
