/*
 * Holds one permission's string resource IDs, its optional, granted and restrictable flags, and
 * the grant and manage callbacks.
 */
package app.solravan.android.ui.walkthrough

import androidx.annotation.StringRes

/**
 * Generated equals compares the lambdas by identity, so specs built with newly created callbacks
 * never compare equal.
 */
internal data class WalkthroughPermissionSpec(
    val id: String,
    @StringRes val titleRes: Int,
    @StringRes val whatItDoesRes: Int,
    @StringRes val whatAndroidRequiresRes: Int,
    val optional: Boolean,
    val granted: Boolean,
    val onGrant: () -> Unit,
    val onManage: () -> Unit,
    val restrictable: Boolean,
)
