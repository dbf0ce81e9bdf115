package app.solravan.android.ui.remote

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

import androidx.compose.runtime.MutableState

/**
 * TextureView listener that wraps the [SurfaceTexture] in a [Surface] and holds it in
 * [surface], so a decoder can render into the TextureView's texture.
 */
internal class SurfaceTextureHandler(
    private val surface: MutableState<Surface?>,
) : TextureView.SurfaceTextureListener {
    /**
     * The SurfaceTexture the current Surface was created from. When
     * `onSurfaceTextureAvailable` fires again for the same SurfaceTexture while the
     * Surface is still valid, the existing Surface is kept instead of being replaced.
     */
    private var activeSt: SurfaceTexture? = null
    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        // Identity check: a re-fire for the same texture keeps the decoder's current Surface.
        if (activeSt === st && surface.value?.isValid == true) return  // no-op re-fire
        activeSt = st
        // The previous Surface is released before the new one replaces it.
        surface.value?.release()
        surface.value = Surface(st)
    }
    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {}
    // Returning true lets the TextureView release the texture itself.
    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        // Clears the tracking only for the tracked texture; the held Surface is released and
        // cleared either way.
        if (activeSt === st) activeSt = null
        surface.value?.release(); surface.value = null
        return true
    }
    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
}
