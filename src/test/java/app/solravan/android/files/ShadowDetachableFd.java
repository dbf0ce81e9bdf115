package app.solravan.android.files;

import android.os.ParcelFileDescriptor;
import java.io.FileDescriptor;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Robolectric's ParcelFileDescriptor with detachFd as Android has it: the caller takes the real
 * descriptor over and the Java side lets go of it (Robolectric's own detachFd needs Android-only
 * FileDescriptor members). Needs java.io opened to the tests (pom.xml's argLine).
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachableFd extends ShadowParcelFileDescriptor {
    @Implementation
    protected int detachFd() throws Exception {
        FileDescriptor fd = getFileDescriptor();
        Field raw = FileDescriptor.class.getDeclaredField("fd");
        raw.setAccessible(true);
        int owned = raw.getInt(fd);
        raw.setInt(fd, -1);
        return owned;
    }
}
