package app.solravan.android.mirror

/**
 * Lo que hay que pedirle al PC para arrancar la duplicación: calidad de vídeo
 * (lado mayor, fps y bitrate) y si se incluye el audio del teléfono.
 */
data class MirrorRequest(
    val pcId: String,
    val maxSize: Int,
    val fps: Int,
    val bitrate: Int,
    val audio: Boolean,
    /** Mantener despierta la pantalla del teléfono mientras refleja. */
    val stayAwake: Boolean = false,
    /** Apagar la pantalla del teléfono mientras refleja. */
    val screenOff: Boolean = false,
    /** Solo sonido, sin imagen. */
    val soundOnly: Boolean = false,
    /** The PC's mirror session, told back when the user refuses. */
    val session: Int = 0,
)
