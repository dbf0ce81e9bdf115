/*
 * Wraps a one-argument callback as a no-argument click action that calls it with the transfer's
 * id. All classId branches make the same call, so the id never alters the result.
 */
package app.solravan.android.ui.home

import app.solravan.core.Transfer

class TransferIdAction(
    val function: Function1<Any?, Any?>,
    val transfer: Transfer,
    val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> function.invoke(transfer.id)
            1 -> function.invoke(transfer.id)
            2 -> function.invoke(transfer.id)
            3 -> function.invoke(transfer.id)
            4 -> function.invoke(transfer.id)
            else -> function.invoke(transfer.id)
        }
    }
}
