package app.solravan.android.mirror

import android.media.MediaCodec

/**
 * Takes the encoded frames out of [codec] until the stream ends, [running] turns false or [emit] returns false.
 * Codec-config buffers (SPS/PPS) are kept and sent in front of the next keyframe.
 */
internal fun drainEncoded(codec: MediaCodec, timeoutUs: Long, running: () -> Boolean, emit: (key: Boolean, ptsUs: Long, payload: ByteArray) -> Boolean) {
    val info = MediaCodec.BufferInfo()
    var csd = ByteArray(0)
    while (running()) {
        val index = codec.dequeueOutputBuffer(info, timeoutUs)
        if (index < 0) continue
        val buf = codec.getOutputBuffer(index)!!
        val bytes = ByteArray(info.size).also { buf.position(info.offset); buf.get(it) }
        codec.releaseOutputBuffer(index, false)
        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) { csd = bytes; continue }
        val key = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
        if (!emit(key, info.presentationTimeUs, if (key) csd + bytes else bytes)) return
    }
}
