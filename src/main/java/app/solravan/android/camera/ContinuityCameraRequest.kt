/*
 * Immutable value grouping a PC's id and name with a request's id and mode.
 */
package app.solravan.android.camera

internal data class ContinuityCameraRequest(
  val pcId: String,
  val requestId: String,
  val mode: String,
  val pcName: String,
)
