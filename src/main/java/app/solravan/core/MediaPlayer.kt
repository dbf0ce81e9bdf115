/*
 * Describes one media player's session: track metadata, a playing flag, optional ULong duration
 * and position, available actions, and optional artwork bytes with their key.
 */
package app.solravan.core

/**
 * Data-class equality compares art by array reference, not by its contents.
 */
public data class MediaPlayer(
    public var `id`: String,
    public var `app`: String,
    public var `title`: String?,
    public var `artist`: String?,
    public var `album`: String?,
    public var `playing`: Boolean,
    public @get:JvmName("getDuration_6VbMDqA") var `duration`: ULong?,
    public @get:JvmName("getPosition_6VbMDqA") var `position`: ULong?,
    public var `actions`: List<MediaAction>,
    public var `artKey`: String?,
    public var `art`: ByteArray?
) {
    public companion object
}
