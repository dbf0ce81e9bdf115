package app.solravan.android.core

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.solravan.core.KeyProtector
import app.solravan.core.SolravanException
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Wraps the node's secret with an AES-GCM key that never leaves the Android Keystore, so the
 * secret stored in the node's data directory is useless without this device. Wrapped form:
 * IV length (one byte), IV, then the ciphertext with its tag.
 */
class KeystoreKeyProtector : KeyProtector {
    override fun protect(secret: ByteArray): ByteArray = guarded {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(create = true))
        val iv = cipher.iv
        byteArrayOf(iv.size.toByte()) + iv + cipher.doFinal(secret)
    }

    override fun unprotect(wrapped: ByteArray): ByteArray = guarded {
        val ivSize = wrapped.firstOrNull()?.toInt()?.and(0xff)
            ?: throw SolravanException.Internal("empty wrapped secret")
        if (wrapped.size < 1 + ivSize + TAG_BITS / 8) throw SolravanException.Internal("wrapped secret too short")
        val key = key(create = false) ?: throw SolravanException.Internal("keystore key is gone")
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, wrapped, 1, ivSize))
        cipher.doFinal(wrapped, 1 + ivSize, wrapped.size - 1 - ivSize)
    }

    private inline fun guarded(block: () -> ByteArray): ByteArray = try {
        block()
    } catch (e: GeneralSecurityException) {
        throw SolravanException.Internal(e.toString())
    } catch (e: java.io.IOException) {
        throw SolravanException.Internal(e.toString())
    }

    private fun key(create: Boolean): SecretKey? {
        val store = KeyStore.getInstance(PROVIDER).apply { load(null) }
        (store.getKey(ALIAS, null) as? SecretKey)?.let { return it }
        if (!create) return null
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER)
        generator.init(
            KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build(),
        )
        return generator.generateKey()
    }

    private companion object {
        const val PROVIDER = "AndroidKeyStore"
        const val ALIAS = "solravan_node_secret"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val TAG_BITS = 128
    }
}
