package app.solravan.android.core;

import static app.solravan.android.core.PcStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.security.keystore.KeyGenParameterSpec;
import app.solravan.android.SolravanApplication;
import app.solravan.core.SolravanNode;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts Core, Core starts the native node, its messages reach the app, and stop stops it. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {
    /** Robolectric has no Android Keystore; this stand-in keeps the generated AES keys in memory. */
    @BeforeClass
    public static void installKeystore() {
        Security.addProvider(new FakeKeystore());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applicationStartsTheNodeAndStopStopsIt() throws Exception {
        Core core = ((SolravanApplication) RuntimeEnvironment.getApplication()).getCore();
        await("Ready", () -> core.getState().getValue().status instanceof CoreStatus.Ready);
        SolravanNode node = core.getNode();
        assertEquals(node.deviceId(), ((CoreStatus.Ready) core.getState().getValue().status).getDeviceId());

        // A node call that fails (no such PC) reaches the app as a message.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        Future<Object> message = pool.submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2) (scope, cont) -> FlowKt.first(core.getMessages(), (Continuation) cont)));
        await("a collector", () -> core.get_messages().getSubscriptionCount().getValue() > 0);
        core.setPcAudio("no-such-pc", 50, null);
        assertFalse(((String) message.get(20, TimeUnit.SECONDS)).isEmpty());
        pool.shutdown();

        core.stop();
        await("stop", () -> core.getState().getValue().status == CoreStatus.Starting.INSTANCE);
        assertNull(core.getNode());
        assertNull(core.getStartJob());
        assertTrue(node.getUniffiIsDestroyed());
    }

    public static final class FakeKeystore extends Provider {
        static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

        public FakeKeystore() {
            super("AndroidKeyStore", "1.0", "test stand-in for the Android Keystore");
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                @Override public Object newInstance(Object param) { return new Store(); }
            });
            putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
                @Override public Object newInstance(Object param) { return new Generator(); }
            });
        }
    }

    static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw new IllegalStateException("needs a KeyGenParameterSpec"); }

        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[spec.getKeySize() / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            FakeKeystore.KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return FakeKeystore.KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { FakeKeystore.KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { FakeKeystore.KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(FakeKeystore.KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return FakeKeystore.KEYS.containsKey(alias); }
        @Override public int engineSize() { return FakeKeystore.KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
