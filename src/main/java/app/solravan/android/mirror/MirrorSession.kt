package app.solravan.android.mirror

/**
 * Estado de la sesión de duplicación de pantalla: si hay reflejo en vuelo, contra qué PC,
 * si lleva audio, si la pantalla se mantiene despierta y si se apaga.
 */
data class MirrorSession(
    val active: Boolean = false,
    val pcId: String? = null,
    val audio: Boolean = false,
    val stayAwake: Boolean = false,
    val screenOff: Boolean = false,
    val soundOnly: Boolean = false,
)
