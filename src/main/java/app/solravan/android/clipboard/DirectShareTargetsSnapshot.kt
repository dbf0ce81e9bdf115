package app.solravan.android.clipboard

/** Snapshot of a device offered as a Direct Share target. */
internal data class DirectShareTargetsSnapshot(
  val id: String,
  val name: String,
  val online: Boolean,
) {
  /**
   * Prints with a short "Snapshot" prefix instead of the class name.
   */
  override fun toString(): String = "Snapshot(id=$id, name=$name, online=$online)"
}
