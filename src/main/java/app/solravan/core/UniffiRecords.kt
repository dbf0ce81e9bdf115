@file:JvmName("UniffiRecords")

package app.solravan.core

// Java cannot call the constructor of a Kotlin class that takes unsigned values: it is private,
// and its public twin is synthetic. The Java converters construct such records through these.

@JvmName("newBattery")
fun newBattery(level: UByte, charging: Boolean, plugged: String?, fullIn: UShort?, cellBars: UByte?, cellType: String?, wifiBars: UByte?) = Battery(level, charging, plugged, fullIn, cellBars, cellType, wifiBars)

@JvmName("newCallLogEntry")
fun newCallLogEntry(id: String, number: String, name: String?, direction: String, date: Long, duration: UInt, photo: ByteArray?) = CallLogEntry(id, number, name, direction, date, duration, photo)

@JvmName("newDataRetentionCounts")
fun newDataRetentionCounts(clipboardItems: kotlin.UInt, clipboardBytes: kotlin.ULong, timelineItems: kotlin.UInt, timelineRetentionDays: kotlin.UInt, chatThreads: kotlin.UInt, chatMessages: kotlin.UInt, receivedFileRecords: kotlin.UInt) = DataRetentionCounts(clipboardItems, clipboardBytes, timelineItems, timelineRetentionDays, chatThreads, chatMessages, receivedFileRecords)

@JvmName("newDeckState")
fun newDeckState(playing: kotlin.Boolean, volume: kotlin.UByte, muted: kotlin.Boolean, micMuted: kotlin.Boolean?, outputDevices: List<AudioOutputDevice>) = DeckState(playing, volume, muted, micMuted, outputDevices)

@JvmName("newDeviceInfo")
fun newDeviceInfo(name: String, kind: DeviceKind, os: String, osVersion: String, model: String?, accent: UInt?, screen: ScreenShape?, installId: String?) = DeviceInfo(name, kind, os, osVersion, model, accent, screen, installId)

@JvmName("newEventMirroring")
fun newEventMirroring(id: String, session: UInt, on: Boolean) = Event.Mirroring(id, session, on)

@JvmName("newEventPcAudioFrame")
fun newEventPcAudioFrame(device: String, sampleRate: UInt, channels: UByte, pcm: ByteArray) = Event.PcAudioFrame(device, sampleRate, channels, pcm)

@JvmName("newEventPcMirrorConfig")
fun newEventPcMirrorConfig(id: String, codec: String, width: UInt, height: UInt) = Event.PcMirrorConfig(id, codec, width, height)

@JvmName("newEventPcMirrorFrame")
fun newEventPcMirrorFrame(id: String, keyframe: Boolean, timeUs: ULong, data: ByteArray) = Event.PcMirrorFrame(id, keyframe, timeUs, data)

@JvmName("newEventQueueDroppedOnUnpair")
fun newEventQueueDroppedOnUnpair(deviceId: String, deviceName: String, droppedCount: UInt) = Event.QueueDroppedOnUnpair(deviceId, deviceName, droppedCount)

@JvmName("newFfiQueueFile")
fun newFfiQueueFile(path: kotlin.String, name: kotlin.String, folder: kotlin.String?, size: kotlin.ULong, mtimeMs: kotlin.Long, staged: kotlin.Boolean) = FfiQueueFile(path, name, folder, size, mtimeMs, staged)

@JvmName("newFfiQueueItem")
fun newFfiQueueItem(id: kotlin.String, seq: kotlin.Long, deviceId: kotlin.String, deviceName: kotlin.String, kind: FfiQueueKind, status: FfiQueueStatus, createdAt: kotlin.Long, expiresAt: kotlin.Long, attempts: kotlin.UInt, title: kotlin.String, detail: kotlin.String, bytesTotal: kotlin.ULong, bytesDone: kotlin.ULong, filesTotal: kotlin.UInt, filesDone: kotlin.UInt, files: List<FfiQueueFile>) = FfiQueueItem(id, seq, deviceId, deviceName, kind, status, createdAt, expiresAt, attempts, title, detail, bytesTotal, bytesDone, filesTotal, filesDone, files)

@JvmName("newFfiRolePalette")
fun newFfiRolePalette(primary: UInt, onPrimary: UInt, primaryContainer: UInt, onPrimaryContainer: UInt, secondaryContainer: UInt, onSecondaryContainer: UInt, surface: UInt, surfaceContainerLow: UInt, surfaceContainer: UInt, surfaceContainerHigh: UInt, surfaceContainerHighest: UInt, onSurface: UInt, onSurfaceVariant: UInt, outline: UInt, outlineVariant: UInt) = FfiRolePalette(primary, onPrimary, primaryContainer, onPrimaryContainer, secondaryContainer, onSecondaryContainer, surface, surfaceContainerLow, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, onSurface, onSurfaceVariant, outline, outlineVariant)

@JvmName("newFfiThemeScheme")
fun newFfiThemeScheme(seedRgb: UInt, achromatic: kotlin.Boolean, light: FfiRolePalette, dark: FfiRolePalette) = FfiThemeScheme(seedRgb, achromatic, light, dark)

@JvmName("newHandoffLink")
fun newHandoffLink(kind: HandoffKind, url: String, label: String, timestampSecs: UInt?, mapQuery: String?) = HandoffLink(kind, url, label, timestampSecs, mapQuery)

@JvmName("newLinkOnline")
fun newLinkOnline(relayed: Boolean, usb: Boolean, rttMs: UInt) = Link.Online(relayed, usb, rttMs)

@JvmName("newLivePoint")
fun newLivePoint(position: UInt, color: UInt?) = LivePoint(position, color)

@JvmName("newLiveSegment")
fun newLiveSegment(length: UInt, color: UInt?) = LiveSegment(length, color)

@JvmName("newLocalSendPeer")
fun newLocalSendPeer(id: String, alias: String, deviceModel: String?, deviceType: String, fingerprint: String, ip: String, port: UShort, protocol: String) = LocalSendPeer(id, alias, deviceModel, deviceType, fingerprint, ip, port, protocol)

@JvmName("newMediaPlayer")
fun newMediaPlayer(id: String, app: String, title: String?, artist: String?, album: String?, playing: Boolean, duration: ULong?, position: ULong?, actions: List<MediaAction>, artKey: String?, art: ByteArray?) = MediaPlayer(id, app, title, artist, album, playing, duration, position, actions, artKey, art)

@JvmName("newMirrorInputEventGamepad")
fun newMirrorInputEventGamepad(buttons: UShort, lx: Short, ly: Short, rx: Short, ry: Short, lt: UByte, rt: UByte) = MirrorInputEvent.Gamepad(buttons, lx, ly, rx, ry, lt, rt)

@JvmName("newMirrorOptions")
fun newMirrorOptions(maxSize: UInt, fps: UInt, bitrate: UInt, audio: Boolean, session: UInt, app: String?, stayAwake: Boolean, screenOff: Boolean, soundOnly: Boolean) = MirrorOptions(maxSize, fps, bitrate, audio, session, app, stayAwake, screenOff, soundOnly)

@JvmName("newNodeOptions")
fun newNodeOptions(dataDir: kotlin.String, device: app.solravan.core.DeviceInfo, appVersion: kotlin.String, power: app.solravan.core.PowerLevel, awayMode: kotlin.Boolean, downloadsDir: kotlin.String, usbPort: kotlin.UShort?) = NodeOptions(dataDir, device, appVersion, power, awayMode, downloadsDir, usbPort)

@JvmName("newNotificationConversation")
fun newNotificationConversation(v: kotlin.UInt, title: kotlin.String, group: kotlin.Boolean, avatar: kotlin.ByteArray?, messages: List<NotificationChatMessage>) = NotificationConversation(v, title, group, avatar, messages)

@JvmName("newNotificationLive")
fun newNotificationLive(v: UInt, progress: UInt?, max: UInt?, indeterminate: Boolean, chip: String?, segments: List<LiveSegment>, points: List<LivePoint>, chronometer: Boolean, countdown: Boolean) = NotificationLive(v, progress, max, indeterminate, chip, segments, points, chronometer, countdown)

@JvmName("newPhoneToggleValueLevel")
fun newPhoneToggleValueLevel(level: UByte) = PhoneToggleValue.Level(level)

@JvmName("newPhoneToggles")
fun newPhoneToggles(dnd: Boolean, ringer: String, flashlight: Boolean?, volume: UByte, brightness: UByte, wifi: Boolean, bluetooth: Boolean) = PhoneToggles(dnd, ringer, flashlight, volume, brightness, wifi, bluetooth)

@JvmName("newPhoto")
fun newPhoto(id: String, name: String, size: ULong, taken: Long, screenshot: Boolean, thumb: ByteArray) = Photo(id, name, size, taken, screenshot, thumb)

@JvmName("newRemoteStorageEntry")
fun newRemoteStorageEntry(name: String, path: String, kind: String, size: ULong, modified: Long) = RemoteStorageEntry(name, path, kind, size, modified)

@JvmName("newScreenShape")
fun newScreenShape(v: kotlin.UInt, aspect: kotlin.Float, corners: ScreenCorners?, cutouts: List<ScreenRect>, cutoutPath: kotlin.String?) = ScreenShape(v, aspect, corners, cutouts, cutoutPath)

@JvmName("newSmsPart")
fun newSmsPart(id: kotlin.String, mime: kotlin.String, size: kotlin.ULong) = SmsPart(id, mime, size)

@JvmName("newSmsThread")
fun newSmsThread(id: kotlin.String, addresses: List<kotlin.String>, names: List<kotlin.String>, snippet: kotlin.String, date: kotlin.Long, unread: kotlin.UInt, photo: kotlin.ByteArray?) = SmsThread(id, addresses, names, snippet, date, unread, photo)

@JvmName("newStorageEntry")
fun newStorageEntry(name: kotlin.String, size: kotlin.ULong, modified: kotlin.Long, isDir: kotlin.Boolean) = StorageEntry(name, size, modified, isDir)

@JvmName("newStorageReadFile")
fun newStorageReadFile(source: FileToSend, size: kotlin.ULong, modified: kotlin.Long) = StorageReadFile(source, size, modified)

@JvmName("newStorageWriteDone")
fun newStorageWriteDone(size: kotlin.ULong, modified: kotlin.Long) = StorageWriteDone(size, modified)

@JvmName("newTaskNotify")
fun newTaskNotify(id: kotlin.String, title: kotlin.String, active: kotlin.Boolean, elapsedMs: kotlin.ULong, exitCode: kotlin.Int?) = TaskNotify(id, title, active, elapsedMs, exitCode)

@JvmName("newTimelineEntry")
fun newTimelineEntry(id: kotlin.Long, kind: TimelineKind, deviceId: kotlin.String, deviceName: kotlin.String, incoming: kotlin.Boolean, timestamp: kotlin.Long, title: kotlin.String, detail: kotlin.String, target: kotlin.String, sizeBytes: kotlin.ULong, durationSecs: kotlin.ULong, refId: kotlin.String?, clipAvailable: kotlin.Boolean, imageDataUrl: kotlin.String?) = TimelineEntry(id, kind, deviceId, deviceName, incoming, timestamp, title, detail, target, sizeBytes, durationSecs, refId, clipAvailable, imageDataUrl)

@JvmName("newTimelinePage")
fun newTimelinePage(items: List<TimelineEntry>, hasMore: kotlin.Boolean, total: kotlin.UInt) = TimelinePage(items, hasMore, total)

@JvmName("newTimelineRetention")
fun newTimelineRetention(maxDays: kotlin.UInt, maxEntries: kotlin.UInt) = TimelineRetention(maxDays, maxEntries)

@JvmName("newTransfer")
fun newTransfer(id: kotlin.String, deviceId: kotlin.String, direction: TransferDirection, names: List<kotlin.String>, files: kotlin.UInt, total: kotlin.ULong, done: kotlin.ULong, status: TransferStatus, recording: kotlin.Boolean, markers: List<RecordingMarker>, openOnArrival: kotlin.Boolean) = Transfer(id, deviceId, direction, names, files, total, done, status, recording, markers, openOnArrival)

@JvmName("newUpgrade")
fun newUpgrade(action: String, target: String, minutes: UByte) = Upgrade(action, target, minutes)

@JvmName("newWatchFileChunk")
fun newWatchFileChunk(size: ULong, data: ByteArray) = WatchFileChunk(size, data)

@JvmName("newWatchFileOffer")
fun newWatchFileOffer(name: String, size: ULong, positionMs: ULong) = WatchFileOffer(name, size, positionMs)

@JvmName("newWebcamOptions")
fun newWebcamOptions(camera: String, width: UInt, height: UInt, fps: UInt, bitrate: UInt) = WebcamOptions(camera, width, height, fps, bitrate)
