/*
 * Reports a mute switch flip by calling onToggle with the negation of the captured current value,
 * whatever kind holds.
 */
package app.solravan.android.ui.home

internal class MuteToggle(
    private val onToggle: (Boolean) -> Unit,
    private val current: Boolean,
    private val kind: Byte,
) : () -> Unit {
    public override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                onToggle(!current)
            }
            else -> {
                onToggle(!current)
            }
        }
    }

}
