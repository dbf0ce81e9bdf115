/*
 * Represents the status a native call reports: a byte code and an error buffer, with checks for
 * the three known codes and a factory that builds the by-value form.
 */
package app.solravan.core

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField
    var code: Byte = 0

    @JvmField
    var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    /**
     * Code 0 means success; a code other than 0, 1 or 2 makes all three checks return false.
     */
    fun isSuccess(): Boolean = code == 0.toByte()

    fun isError(): Boolean = code == 1.toByte()

    fun isPanic(): Boolean = code == 2.toByte()

    companion object {
        // Returns the by-value variant so the status can sit directly inside by-value result
        // structs.
        fun create(
            code: Byte,
            error_buf: RustBuffer.ByValue,
        ): UniffiRustCallStatus.ByValue {
            val callStatus = UniffiRustCallStatus.ByValue()
            callStatus.code = code
            callStatus.error_buf = error_buf
            return callStatus
        }
    }

    class ByValue :
        UniffiRustCallStatus(),
        Structure.ByValue
}
