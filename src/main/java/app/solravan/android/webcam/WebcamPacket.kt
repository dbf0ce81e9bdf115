/*
 * Prepares encoded H.264 or H.265 frames for sending and answers per-camera capability questions.
 * frame runs afterAud over both the frame and the optional header bytes, so a delimiter already at
 * their start is not repeated after the one frame prepends. The capability helpers query
 * CameraManager once per camera string and keep the answers in caches on CameraEncoder.
 */
package app.solravan.android.webcam

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import java.nio.ByteBuffer

internal val AVC_AUD_NAL = byteArrayOf(0, 0, 0, 1, 0x09, 0xF0.toByte())
internal val HEVC_AUD_NAL = byteArrayOf(0, 0, 0, 1, 0x46, 0x01, 0x50)

// Builds a packet: access unit delimiter, optional codec headers, then the frame data without its own delimiter.
internal fun frame(buffer: ByteBuffer, offset: Int, length: Int, headers: ByteArray, video: Boolean, codec: String): ByteArray {
  // Written as offset <= limit - length so that a large length cannot overflow Int and pass the
  // check.
  require(offset >= 0 && length >= 0 && offset <= buffer.limit() - length)
  val h265 = codec == "h265"
  val aud = if (h265) HEVC_AUD_NAL else AVC_AUD_NAL
  val videoStart = afterAud(buffer, offset, offset + length, h265)
  // Headers go only into video packets with non-empty headers; wrapping at index 0 lets
  // headerStart index the array directly in the copy below.
  val header = if (video && headers.isNotEmpty()) ByteBuffer.wrap(headers) else null
  val headerStart = header?.let { afterAud(it, 0, it.limit(), h265) } ?: 0
  val headerSize = header?.let { it.limit() - headerStart } ?: 0
  // Example: a 6-byte delimiter, 20 header bytes without one, and a 100-byte frame opening with
  // its own 6-byte delimiter give 6 + 20 + 94 = 120 bytes.
  val packet = ByteArray(aud.size + headerSize + offset + length - videoStart)
  System.arraycopy(aud, 0, packet, 0, aud.size)
  if (headerSize > 0) System.arraycopy(headers, headerStart, packet, aud.size, headerSize)
  // The duplicate has its own position and limit, so the caller's buffer state is left untouched.
  val frame = buffer.duplicate()
  frame.position(videoStart)
  frame.limit(offset + length)
  frame.get(packet, aud.size + headerSize, offset + length - videoStart)
  return packet
}

// Returns the position after a leading access unit delimiter NAL unit, or start if there is none.
internal fun afterAud(buffer: ByteBuffer, start: Int, end: Int, h265: Boolean): Int {
  val prefix = afterAudStartCode(buffer, end, start)
  if (prefix == 0 || start + prefix >= end) return start
  val header = start + prefix
  // first reads the H.264 NAL type from the low five bits; type reads the H.265 one from bits 1 to
  // 6.
  val first = buffer.get(header).toInt() and 0x1F
  val type = (buffer.get(header).toInt() ushr 1) and 0x3F
  if (if (h265) type != 35 else first != 9) return start
  var position = header + 1
  // Returns the position of the next start code, so the NAL unit that follows is kept; if there is
  // none, end is returned and no payload remains.
  while (position < end) {
    if (afterAudStartCode(buffer, end, position) != 0) return position
    position += 1
  }
  return end
}

// Length of an Annex B start code (00 00 01 or 00 00 00 01) at start, or 0.
private fun afterAudStartCode(buffer: ByteBuffer, limit: Int, start: Int): Int = when {
  start + 3 <= limit && buffer[start] == 0.toByte() && buffer[start + 1] == 0.toByte() && buffer[start + 2] == 1.toByte() -> 3
  start + 4 <= limit && buffer[start] == 0.toByte() && buffer[start + 1] == 0.toByte() &&
    buffer[start + 2] == 0.toByte() && buffer[start + 3] == 1.toByte() -> 4
  else -> 0
}

internal fun widthForHeight(height: Int): Int =
  when (height) { 2160 -> 3840; 1080 -> 1920; else -> 1280 }

/**
 * Snaps down to 2160, 1080 or 720; 2160 needs cached4k, so 2160 without it gives 1080, and 480
 * gives 720.
 */
internal fun normalizeHeight(value: Int, cached4k: Boolean): Int =
  when {
    value >= 2160 && cached4k -> 2160
    value >= 1080 -> 1080
    else -> 720
  }

internal fun supports4k(context: Context, camera: String): Boolean {
  if (!CameraEncoder.cachedSupports4k) return false
  // The result, including false from a failure, is stored per camera string; any value other than
  // "front" means back-facing lenses.
  return CameraEncoder.uhdCache.computeIfAbsent(camera) {
    runCatching {
      val manager = context.getSystemService(CameraManager::class.java) ?: return@computeIfAbsent false
      val facing = if (camera == "front") CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
      manager.cameraIdList.any { id ->
        val characteristics = manager.getCameraCharacteristics(id)
        val sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.getOutputSizes(SurfaceTexture::class.java).orEmpty()
        characteristics.get(CameraCharacteristics.LENS_FACING) == facing && sizes.any { it.width >= 3840 && it.height >= 2160 }
      }
    }.getOrDefault(false)
  }
}

internal fun cameraHasFlash(context: Context, camera: String): Boolean =
  CameraEncoder.flashCache.computeIfAbsent(camera) {
    runCatching {
      val manager = context.getSystemService(CameraManager::class.java) ?: return@computeIfAbsent false
      val facing = if (camera == "front") CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
      manager.cameraIdList.any { id ->
        val characteristics = manager.getCameraCharacteristics(id)
        characteristics.get(CameraCharacteristics.LENS_FACING) == facing &&
          characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
      }
    }.getOrDefault(false)
  }

internal fun cameraMaxZoom(context: Context, camera: String): Float =
  CameraEncoder.maxZoomCache.computeIfAbsent(camera) {
    runCatching {
      val manager = context.getSystemService(CameraManager::class.java) ?: return@computeIfAbsent 4f
      val facing = if (camera == "front") CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
      val characteristics = manager.cameraIdList.firstNotNullOfOrNull { id ->
        manager.getCameraCharacteristics(id).takeIf {
          it.get(CameraCharacteristics.LENS_FACING) == facing
        }
      } ?: return@computeIfAbsent 4f
      // The zoom ratio range needs API 30; otherwise the maximum digital zoom is used, then 4.
      val ratio = if (Build.VERSION.SDK_INT >= 30) {
        characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)?.upper
      } else {
        null
      } ?: characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
        ?: 4f
      // Clamped to 2..8, so a reported 10 becomes 8 and 1.5 becomes 2.
      ratio.coerceIn(2f, 8f)
    }.getOrDefault(4f)
  }
