package app.solravan.android.ui

import app.solravan.android.core.Core
import app.solravan.android.core.CoreConfirmCodeLambda
import kotlinx.coroutines.launch

/** The shell's actions on the core that screens share: answering a pairing code and retrying start-up. */
class AppActions(val core: Core) {
    /** Answers the verification code the PC shows: [matches] true accepts the pairing. */
    fun confirm(matches: Boolean) {
        core.scope.launch { CoreConfirmCodeLambda(core, matches).invoke(this) }
    }

    /** Starts the core again after a failed start. */
    fun retry() {
        core.start()
    }
}

// The same actions under the names the lowered callers use.
typealias MainActivityAppActions = AppActions
typealias MainActivityKtAppActions = AppActions
