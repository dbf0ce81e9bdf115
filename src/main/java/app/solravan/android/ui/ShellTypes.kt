package app.solravan.android.ui

import app.solravan.android.core.Device
import app.solravan.android.core.QueueItemUi
import app.solravan.core.Transfer

// The home screen's selections, under the names the shell's callers use.
/** The PC whose files the home screen browses. */
typealias AppPcEntry = Device

/** A transfer picked on the home screen. */
typealias TransferEntry = Transfer

/** A "waiting to send" item picked on the home screen. */
typealias QueueItem = QueueItemUi

// Lowered lambda classes named after their merged twins in this package.
typealias MainActivityLambda2 = MainActivityKtExternalSyntheticLambda2
typealias MainActivityLambda66 = MainActivityKtExternalSyntheticLambda66

/** Whether this phone is set up: a PC is paired with it. */
val app.solravan.android.core.CoreState.enrolled: Boolean
    get() = devices.isNotEmpty()
typealias MainActivityLambda62 = MainActivityKtExternalSyntheticLambda62
typealias MainActivityKtLambda62 = MainActivityKtExternalSyntheticLambda62
typealias MainActivityLambda68 = MainActivityKtExternalSyntheticLambda68
typealias MainActivityKtLambda68 = MainActivityKtExternalSyntheticLambda68
