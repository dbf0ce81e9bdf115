package app.solravan.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Environment;
import app.solravan.core.StorageEntry;
import app.solravan.core.StorageFailure;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A PC browses and writes the phone's storage; without any access it is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PhoneStorage storage = new PhoneStorage(context);

    @Test
    public void allFilesAccessListsWritesMovesAndDeletes() throws Exception {
        allFiles(AppOpsManager.MODE_ALLOWED);
        storage.mkdir("/Docs");
        byte[] data = "hello".getBytes(StandardCharsets.UTF_8);
        assertEquals(5L, storage.write("/Docs/a.txt", "text/plain", null, new ByteArrayInputStream(data)).getSize_s_VKNKU());
        storage.rename("/Docs/a.txt", "/Docs/b.txt");
        List<StorageEntry> docs = storage.list("/Docs");
        assertEquals(1, docs.size());
        assertEquals("b.txt", docs.get(0).getName());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Docs/b.txt").isFile());
        assertThrows(StorageFailure.Failed.class, () -> storage.delete("/Docs", false));
        assertThrows(StorageFailure.Invalid.class, () -> storage.list("/Docs/../.."));
        storage.delete("/Docs", true);
        assertThrows(StorageFailure.NotFound.class, () -> storage.list("/Docs"));
    }

    @Test
    public void withoutAccessTheRootIsDenied() {
        allFiles(AppOpsManager.MODE_ERRORED);
        assertThrows(StorageFailure.Denied.class, () -> storage.list("/"));
    }

    private void allFiles(int mode) {
        Shadows.shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        Shadows.shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid, context.getPackageName(), mode);
    }
}
