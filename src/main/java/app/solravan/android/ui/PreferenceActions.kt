package app.solravan.android.ui

/** Selector 0 updates the walkthrough state; any other selector answers the
 *  hive invite and then updates the preferences. */
class PreferenceActions(
    private val preferences: Preferences,
    private val viewId: Byte,
) : Function0<kotlin.Any?> {
    override fun invoke(): kotlin.Any =
        when (viewId.toInt()) {
            0 -> {
                // The walkthrough stops being active (completed). The other fields are copied as they are.
                preferences.updateWalkthrough { it.copy(completed = true) }
                Unit
            }
            else -> {
                // The invite is answered first, then both invite ids are overwritten in a single
                // update.
                preferences.answerHiveInvite()
                preferences.update { it.copy(hiveViptId = "", hiveLinkViptId = "") }
                Unit
            }
        }
}
