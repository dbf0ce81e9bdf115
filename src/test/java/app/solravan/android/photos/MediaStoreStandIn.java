package app.solravan.android.photos;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * Stand-in for the phone's MediaStore (a device): the photos added here, newest first, in the
 * columns asked for. Selections are not applied (the listings the PC asks for have none).
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final List<Object[]> photos = new ArrayList<>();

    /** Registers the stand-in; [add] puts a photo (id, name, size, taken at) in it. */
    public static void serve() {
        photos.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    public static void add(long id, String name, long size, long takenMs) {
        photos.add(0, new Object[] {id, name, takenMs, takenMs / 1000, size, 640, 480, "1", "Camera", "DCIM/Camera/"});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = {Media._ID, Media.DISPLAY_NAME, Media.DATE_TAKEN, Media.DATE_ADDED, Media.SIZE, Media.WIDTH,
                Media.HEIGHT, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.RELATIVE_PATH};
        MatrixCursor c = new MatrixCursor(projection);
        for (Object[] p : photos) {
            MatrixCursor.RowBuilder row = c.newRow();
            for (int i = 0; i < columns.length; i++) row.add(columns[i], p[i]);
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
