/*
 * Passes content to the captured function, with null as the second argument when boolean is false
 * and an empty list when it is true.
 */
package app.solravan.android.ui.remote

internal class RemoteScreenInvokeLambda(
    private val function2: Function2<String, List<String>?, *>,
    private val content: String,
    private val boolean: Boolean
) : Function0<Unit> {
    override fun invoke() {
        this.function2(this.content, if (!boolean) null else emptyList<String>())
    }
}
