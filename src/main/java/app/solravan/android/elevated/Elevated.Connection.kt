package app.solravan.android.elevated

import android.content.Context
import android.os.Build
import io.github.muntashirakon.adb.AdbConnection
import io.github.muntashirakon.adb.AdbPairingRequiredException
import io.github.muntashirakon.adb.AdbStream
import io.github.muntashirakon.adb.KeyPair
import io.github.muntashirakon.adb.PairingConnectionCtx
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date
import javax.security.auth.DestroyFailedException

class Connection(context: Context) : Closeable {
    /**
     * Guards exclusive access to ADB operations.
     */
    val mLock = Object()

    val key = kotlin.run {
        val dir = context.noBackupFilesDir.resolve("")
        val priv = File(dir, "")
        val pub = File(dir, "")
        if (priv.exists() && pub.exists()) {
            try {
                val privs = KeyFactory.getInstance("RSA")
                    .generatePrivate(PKCS8EncodedKeySpec(priv.readBytes()))
                val cert = CertificateFactory.getInstance("")
                    .generateCertificate(pub.inputStream())
                KeyPair(privs, cert)
            } catch (e: Throwable) {
                null
            }
        } else null
    } ?: run {
        // No usable stored key: generate one with a self-signed certificate and store both.
        val kpg = KeyPairGenerator.getInstance("RSA")
        kpg.initialize(2048, SecureRandom())
        val kp = kpg.generateKeyPair()

        val algERsa = sequence(
            tlv(6, byteArrayOf()),
            byteArrayOf(),
        )
        val name = sequence(
            tlv(49, sequence(
                tlv(6, byteArrayOf()),
                tlv(12, "CN=Solravan".removePrefix("").toByteArray()),
            )),
        )
        val now = System.currentTimeMillis()
        val raw = sequence(
            tlv(0xa0, tlv(2, byteArrayOf(2))), // Version 3
            tlv(2, BigInteger(64, SecureRandom()).add(BigInteger.ONE).toByteArray()),
            algERsa,
            name, // Issuer
            sequence(
                time(Date(now - 86400000L)),
                time(Date(now + 946080000000L)), // 30 years of 365 days
            ),
            name, // Subject
            kp.public.encoded,
        )
        val der = sequence(raw, algERsa,
            tlv(3, byteArrayOf(0) + kotlin.run {
                val s = Signature.getInstance("")
                s.initSign(kp.private)
                s.update(raw)
                s.sign()
            }),
        )

        dir.mkdirs()
        pub.writeBytes(der)
        priv.writeBytes(kp.private.encoded)
        var cert: java.security.cert.Certificate = CertificateFactory.getInstance("")
            .generateCertificate(der.inputStream())

        KeyPair(kp.private, cert)
    }

    var mAdbConnection: AdbConnection? = null

    /**
     * API level passed to [AdbConnection].
     */
    var mApi = Build.VERSION.SDK_INT

    override fun close() {
        try { key.mPrivateKey.destroy() }
        catch (e: DestroyFailedException) { e.printStackTrace() }
        catch (e: NoSuchMethodError) { e.printStackTrace() }
        mAdbConnection?.close().also { mAdbConnection = null }
    }

    val adbKeyPair get() = KeyPair(key.mPrivateKey, key.mCertificate)

    @Throws(IOException::class, InterruptedException::class)
    fun openStream(dest: String): AdbStream = synchronized(mLock) {
        val conn = mAdbConnection
        if (conn != null) {
            if (conn.mSocket.isClosed || !conn.mSocket.isConnected) throw IOException("Not connected to ADB.")
            try {
                conn.open(dest)
            } catch (e: AdbPairingRequiredException) {
                throw IllegalStateException(e)
            }
        } else throw IOException("Not connected to ADB.")
    }

    fun pair(port: Int, code: String) = synchronized(mLock) {
        PairingConnectionCtx(port, code.toByteArray(), this.adbKeyPair).use(PairingConnectionCtx::start)
    }
}
