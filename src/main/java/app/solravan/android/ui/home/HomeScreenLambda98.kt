/*
 * A no-argument callback that writes its captured string into the given MutableState; every
 * classId value does the same assignment.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.MutableState

class HomeScreenLambda98(private val value: String, private val state: MutableState<String?>,
    private val classId: Byte) : () -> Unit {
  override fun invoke() {
    when (classId) {
      0.toByte() -> state.value = value
      else -> state.value = value
    }
  }
}
