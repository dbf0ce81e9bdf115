/*
 * Picks one small transform by the classId byte fixed at construction, so every call on a given
 * instance runs the same branch. invoke casts its input to the type that branch expects and
 * returns a derived value: a name, a number, a flag, a hex string, a Parcel read or a copied
 * Appearance. Some branches return Unit after only the cast or a side effect. If the input has the
 * wrong type, the cast throws ClassCastException.
 */
package app.solravan.android.core

import android.os.Parcel
import android.util.Log
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.window.PopupLayout
import androidx.window.layout.WindowMetricsCalculator
import app.solravan.android.clipboard.PhoneClipboard
import app.solravan.android.ui.theme.Appearance
import java.io.File
import kotlin.collections.IndexedValue

class CoreLambda0(val classId: Byte) : (Any) -> Any? {
    override fun invoke(input: Any): Any? {
        val result = when (this.classId) {
            0.toByte() -> {
                val device = input as Device
                device.name
            }
            // Only the cast runs here, so the result is Unit, but input that is not a Long still
            // throws.
            1.toByte() -> { input as Long; Unit }
            2.toByte() -> { input as Placeable.PlacementScope; Unit }
            3.toByte() -> {
                val popupLayout = input as PopupLayout
                // A popup that is not attached to a window is left where it is, and the result is
                // Unit either way.
                if (popupLayout.isAttachedToWindow) popupLayout.updatePosition()
                Unit
            }
            4.toByte() -> {
                val windowMetricsCalculator = input as WindowMetricsCalculator
                windowMetricsCalculator
            }
            5.toByte() -> {
                val h = input as Int
                // Worked example: 60 gives 45. Branches 8, 19 and 23 do the same subtraction.
                h - 15
            }
            6.toByte() -> {
                val h = input as Int
                // Inclusive threshold: 44 gives false and 45 gives true. Branches 9 and 24 use 40,
                // and branch 20 uses 35.
                h >= 45
            }
            7.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val indexed = input as IndexedValue<PhoneClipboard.ClipCandidate>
                // The index in the IndexedValue is ignored, and the result is true only for
                // candidates with no uri.
                indexed.value.uri == null
            }
            8.toByte() -> {
                val h = input as Int
                h - 15
            }
            9.toByte() -> {
                val h = input as Int
                h >= 40
            }
            10.toByte() -> { input as String; Unit }
            11.toByte() -> {
                val e = input as Exception
                // Logs at info level with the exception attached as the throwable, then returns
                // Unit.
                Log.i("Elevated", "wireless debugging wasn't found on the network; trying this phone directly", e)
                Unit
            }
            12.toByte() -> {
                val byte = input as Byte
                "%02x".format(byte)
            }
            13.toByte() -> { input as Parcel; Unit }
            14.toByte() -> {
                val parcel = input as Parcel
                // Reads the next int from the parcel's current position, which advances it for any
                // later reads.
                parcel.readInt()
            }
            // Reads one int and throws it away, so the following read starts after it.
            15.toByte() -> { (input as Parcel).readInt(); Unit }
            16.toByte() -> {
                val parcel = input as Parcel
                // The int is read before the string, so the parcel must hold them in that order; a
                // null string becomes "".
                parcel.readInt() to (parcel.readString() ?: "")
            }
            17.toByte() -> {
                val dir = input as File
                dir.isFile
            }
            18.toByte() -> {
                val dir = input as File
                dir.isDirectory
            }
            19.toByte() -> {
                val h = input as Int
                h - 15
            }
            20.toByte() -> {
                val h = input as Int
                h >= 35
            }
            21.toByte() -> {
                val pair = input as Pair<*, *>
                // The component is cast to Comparable so it can be compared; a value that is not
                // Comparable, or null, makes the cast fail.
                pair.first as Comparable<*>
            }
            22.toByte() -> {
                val pair = input as Pair<*, *>
                pair.second as Comparable<*>
            }
            23.toByte() -> {
                val h = input as Int
                h - 15
            }
            24.toByte() -> {
                val h = input as Int
                h >= 40
            }
            25.toByte() -> {
                val appearance = input as Appearance
                // copy keeps every other Appearance field and replaces only theme.
                appearance.copy(theme = "hive")
            }
            27.toByte() -> {
                val it = input as Int
                -(it * 0.04f).toInt()
            }
            28.toByte() -> {
                val it = input as Int
                -(it * 0.04f).toInt()
            }
            else -> {
                val h = input as Int
                (h * 0.08f).toInt()
            }
        }
        return result
    }
}
