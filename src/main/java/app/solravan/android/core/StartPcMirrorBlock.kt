package app.solravan.android.core

import app.solravan.core.SolravanNode

/**
 * Starts PC mirroring on this node with the size and bitrate clamped to their
 * supported ranges and a fixed frame rate of 30.
 */
internal suspend fun SolravanNode.startPcMirrorBlock(
    id: String,
    maxSize: Short,
    bitrate: Int,
    watch: String,
) {
    // Out-of-range inputs are clamped, e.g. maxSize 4096 becomes 1920 and bitrate 100_000 becomes
    // 500_000.
    startPcMirror(
        id,
        maxSize.toInt().coerceIn(320, 1920).toUInt(),
        30.coerceIn(10, 60).toUInt(),
        bitrate.coerceIn(500_000, 20_000_000).toUInt(),
        watch,
    )
}
