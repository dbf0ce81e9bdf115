package app.solravan.android.ui.home

/**
 * Callback shared by several call sites; [kind] selects the behaviour. Kind 2, the library's stylus
 * handwriting trigger (a private member of its text input adapter), went.
 */
@Suppress("UNCHECKED_CAST")
internal class HomeScreenCallbacks(
    private val kind: Byte,
    private val target: Any,
    private val flag: Boolean,
) : () -> Unit {

    /**
     * This constructor always builds kind 0. Kinds 1 and 2 need the primary constructor.
     */
    constructor(callback: (Int, Any?) -> Unit, flag: Boolean) : this(0, callback, flag)

    public override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                val f = target as (Int, Any?) -> Unit
                // flag false passes 201 and flag true passes 200. The second argument is always
                // null.
                f(
                    if (!flag) {
                        201
                    } else {
                        200
                    },
                    null,
                )
            }
            1 -> {
                val onClick = target as () -> Unit
                // When flag is false, this call does nothing.
                if (flag) {
                    onClick()
                }
            }
        }
    }

}
