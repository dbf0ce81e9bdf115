package app.solravan.android.files;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileNotFoundException;
import org.robolectric.Robolectric;

/**
 * Stand-in for the phone's documents provider (a device): serves the files under [root] at
 * DocumentsContract's document, tree and children URIs, each document id being its path below
 * [root], as the system file picker hands them out. (Robolectric queries a provider through the
 * form DocumentsProvider refuses, so this is a plain provider that reads those URIs itself.)
 */
public class PickedDocuments extends ContentProvider {
    public static final String AUTHORITY = "app.solravan.test.documents";
    private static File root;

    /** Registers the provider for the files under [dir]. */
    public static void serve(File dir) {
        root = dir;
        Robolectric.setupContentProvider(PickedDocuments.class, AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String id = DocumentsContract.getDocumentId(uri);
        MatrixCursor c = new MatrixCursor(projection);
        if ("children".equals(uri.getLastPathSegment())) {
            for (String name : new File(root, id).list()) row(c, id + "/" + name);
        } else {
            row(c, id);
        }
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(root, DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return mime(new File(root, DocumentsContract.getDocumentId(uri)));
    }

    private static String mime(File f) {
        return f.isDirectory() ? Document.MIME_TYPE_DIR
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(f.getName()));
    }

    private static void row(MatrixCursor c, String id) {
        File f = new File(root, id);
        MatrixCursor.RowBuilder r = c.newRow();
        r.add(Document.COLUMN_DOCUMENT_ID, id);
        r.add(Document.COLUMN_DISPLAY_NAME, f.getName());
        r.add(Document.COLUMN_MIME_TYPE, mime(f));
        r.add(Document.COLUMN_SIZE, f.length());
    }

    @Override
    public boolean onCreate() {
        return true;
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
