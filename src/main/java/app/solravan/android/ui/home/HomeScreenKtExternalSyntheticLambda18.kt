/*
 * Adapts a two-argument callback into a three-argument function by putting the captured device's
 * id first, so code holding only this wrapper can report an action for that device.
 */
package app.solravan.android.ui.home

import app.solravan.android.core.Device

class HomeScreenKtExternalSyntheticLambda18(
    @JvmField val function: Function3<Any?, Any?, Any?, *>,
    @JvmField val device: Device,
    @JvmField val variant: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * variant 0 casts the arguments to String and Function1. Every other variant casts them to a
     * nullable Int and a nullable Boolean, and a value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(obj: Any?, p1: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val text = obj as String
                val callback = p1 as Function1<*, *>
                function.invoke(device.id, text, callback)
                return Unit
            }
            else -> {
                val number = obj as Int?
                val flag = p1 as Boolean?
                function.invoke(device.id, number, flag)
                return Unit
            }
        }
    }
}
