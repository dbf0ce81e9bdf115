package app.solravan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The core node and the free functions: the bindings load the native core, which keeps its identity and computes from its inputs. */
public class SolravanNodeTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static SolravanNode start(File dir, byte mask) {
        Platform platform = (Platform) Proxy.newProxyInstance(Platform.class.getClassLoader(), new Class<?>[] {Platform.class},
                (proxy, method, args) -> method.getName().equals("hashCode") ? 0 : null);
        KeyProtector keys = new KeyProtector() {
            public byte[] protect(byte[] secret) { return xor(secret); }
            public byte[] unprotect(byte[] wrapped) { return xor(wrapped); }
            private byte[] xor(byte[] in) {
                byte[] out = in.clone();
                for (int i = 0; i < out.length; i++) out[i] ^= mask;
                return out;
            }
        };
        DeviceInfo device = UniffiRecords.newDeviceInfo("Test phone", DeviceKind.PHONE, "Android", "15", null, null, null, null);
        NodeOptions options = UniffiRecords.newNodeOptions(dir.getPath(), device, "0.1.6-nightly.10", PowerLevel.BASIC, false, dir.getPath(), null);
        return SolravanNode.Companion.start(options, platform, keys, event -> { });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void shutdown(SolravanNode node) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) (scope, cont) -> node.shutdown((Continuation) cont));
        node.close();
    }

    @Test
    public void deviceIdStaysTheSameAcrossRestarts() throws Exception {
        File dir = tmp.newFolder("core");
        SolravanNode node = start(dir, (byte) 0x5a);
        String id = node.deviceId();
        assertFalse(id.isEmpty());
        assertTrue(node.pairedDevices().isEmpty());
        shutdown(node);
        SolravanNode again = start(dir, (byte) 0x5a);
        assertEquals(id, again.deviceId());
        shutdown(again);
    }

    @Test(expected = SolravanException.class)
    public void identityWrappedByAnotherKeyIsRefused() throws Exception {
        File dir = tmp.newFolder("core");
        shutdown(start(dir, (byte) 0x5a));
        start(dir, (byte) 0x33);
    }

    @Test
    public void freeFunctionsComputeFromTheirInputs() throws Exception {
        HandoffLink map = Solravan_ffiKt.extractHandoffLink("meet at https://maps.google.com/?q=Old+Town tonight");
        assertEquals(HandoffKind.MAP, map.getKind());
        assertEquals("https://maps.google.com/?q=Old+Town", map.getUrl());
        assertNull(Solravan_ffiKt.extractHandoffLink("no link here"));
        assertTrue(Solravan_ffiKt.geoToMapsHttps("geo:48.1,11.5").startsWith("https://"));
        assertNull(Solravan_ffiKt.geoToMapsHttps("https://example.org"));

        Method scheme = null;
        for (Method m : Solravan_ffiKt.class.getMethods()) if (m.getName().startsWith("themeSchemeFromSeed")) scheme = m;
        FfiThemeScheme red = (FfiThemeScheme) scheme.invoke(null, 0xD03030);
        FfiThemeScheme blue = (FfiThemeScheme) scheme.invoke(null, 0x3050D0);
        FfiThemeScheme grey = (FfiThemeScheme) scheme.invoke(null, 0x808080);
        assertFalse(red.getAchromatic());
        assertTrue(grey.getAchromatic());
        assertNotEquals(red.getLight().getPrimary_pVg5ArA(), blue.getLight().getPrimary_pVg5ArA());
        assertNotEquals(red.getLight().getPrimary_pVg5ArA(), red.getDark().getPrimary_pVg5ArA());
    }
}
