package app.solravan.android.files;

import android.os.ParcelFileDescriptor;
import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Robolectric's ParcelFileDescriptor with detachFd as Android has it: the caller takes the real
 * descriptor over and the Java side lets go of it for good (Robolectric's own detachFd needs
 * Android-only FileDescriptor members). The JDK's cleanup for the FileDescriptor is unregistered
 * before its number is cleared: it holds the number and would close it once the object is
 * collected, when the number belongs to the caller or to whatever was opened next under it.
 * Needs java.io opened to the tests (pom.xml's argLine).
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachableFd extends ShadowParcelFileDescriptor {
    @Implementation
    protected int detachFd() throws Exception {
        FileDescriptor fd = getFileDescriptor();
        Field raw = FileDescriptor.class.getDeclaredField("fd");
        raw.setAccessible(true);
        int owned = raw.getInt(fd);
        Method unregister = FileDescriptor.class.getDeclaredMethod("unregisterCleanup");
        unregister.setAccessible(true);
        unregister.invoke(fd);
        raw.setInt(fd, -1);
        return owned;
    }
}
