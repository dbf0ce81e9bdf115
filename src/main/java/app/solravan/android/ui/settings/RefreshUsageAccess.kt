package app.solravan.android.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import app.solravan.android.banking.BankingPause

import kotlinx.coroutines.delay

// Polls the usage-access grant up to 10 times, 100 ms apart, and flips the
// state to true as soon as it is granted.
internal suspend fun refreshUsageAccess(context: Context, usage: MutableState<Boolean>) {
    // Never sets false; if access is still missing after about one second, the state is left
    // unchanged.
    repeat(10) {
        delay(100)
        if (BankingPause.hasUsageAccess(context)) { usage.value = true; return }
    }
}
