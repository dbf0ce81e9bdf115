#!/usr/bin/env python3
"""Writes src/main/java/app/solravan/core/SolravanNode.kt from METHODS below.

Each line of METHODS is one node method: S (sync) or A (async/suspend), its Kotlin signature.
The script checks every line against SolravanNodeInterface.java (the method exists, same arity)
and UniffiLib.kt (the FFI function uniffi_solravan_ffi_fn_method_nectarlinknode_<snake_name>
exists, is sync/async as declared, and its C types fit the Kotlin types), then generates the
wrapper. Async results pick the rust_future poll/complete/free variant from the result type.
With --variants FILE it also writes the per-method future variants.
Run from the repository root: python3 tools/gen_solravan_node.py
"""
import os
import re
import sys

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
CORE = os.path.join(ROOT, 'src', 'main', 'java', 'app', 'solravan', 'core')

METHODS = r"""
S deviceId(): String
S discoveredDevices(): List<DiscoveredDevice>
S pairedDevices(): List<PairedDevice>
S capabilities(peerId: String): List<Feature>
A pairingStartNearby(deviceName: String): Unit
A pairingJoin(code: String): Unit
A pairingStartQr(): String
S sendQueue(limit: String?): List<FfiQueueItem>
S retryQueueItem(itemId: String): Boolean
S cancelQueueItem(itemId: String): Boolean
S cancelAllQueueItems(peerId: String?): UInt
S retryAllFailedQueueItems(peerId: String?): UInt
S clearFinishedQueueItems(peerId: String?): UInt
S expireStaleQueueItems(): UInt
S latestQueuedIdForPeer(peerId: String): String?
A sendFiles(peerId: String, files: List<FileToSend>): String
A sendHandoffFiles(peerId: String, files: List<FileToSend>): String
A sendRecording(peerId: String, file: FileToSend, markers: List<RecordingMarker>): String
S clearTimeline(): Unit
S deleteTimelineEntry(id: Long): Boolean
S updateTimelineByRef(refId: String, kind: TimelineKind, headline: String, detail: String, severity: String, hlcPhysicalMs: ULong): Unit
S timelineRetention(): TimelineRetention
S setTimelineRetention(maxDays: UInt, maxEntries: UInt): Unit
S timelinePage(kind: TimelineKind?, peerDeviceId: String?, query: String?, offset: UInt, limit: UInt): TimelinePage
A sendClipboard(peerId: String, text: String): Unit
S setClipboardHistoryEnabled(enabled: Boolean): Unit
S clipboardHistoryEnabled(): Boolean
S clipboardHistory(limit: String?): List<ClipboardHistoryEntry>
S copyClipboardHistory(entryId: String): Unit
S clipboardHistoryImage(entryId: String): ByteArray?
A sendClipboardPrivate(peerId: String, text: String): Unit
A sendClipboardRich(peerId: String, text: String, html: String?, rtf: String?): Unit
A sendClipboardImage(peerId: String, mimeType: String, data: ByteArray): Unit
S pauseTransfer(transferId: String): Unit
S resumeTransfer(transferId: String): Unit
S acceptTransfer(transferId: String): Unit
S cancelTransfer(transferId: String): Unit
A openLink(peerId: String, url: String): Unit
S awayMode(): Boolean
S setAwayMode(away: Boolean): Unit
S localsendEnabled(): Boolean
S setLocalsendEnabled(enabled: Boolean): Unit
S setDiscoveryFast(fast: Boolean): Unit
S localsendPeers(): List<LocalSendPeer>
S localsendReceiving(): Boolean
S refreshLocalsend(): Unit
A checkRelays(): List<RelayProbe>
S relaySnapshot(): RelaySnapshot
S editRelay(id: String, edit: RelayEdit): RelayEditResult
S wakeViaRelay(relayId: String, targetCountry: String, identifier: String): Unit
A wake(peerId: String): Unit
A probeLocalsendPeer(address: String, port: UShort): Unit
S downloadRemoteStorage(peerId: String, remotePath: String, localDestination: String): Boolean
S clearClipboardHistory(): Unit
S pinClipboardHistory(id: String, pinned: Boolean): Boolean
S deleteClipboardHistory(id: String): Boolean
A resendClipboardHistory(id: String, peerId: String): Unit
S clearReceivedFileHistory(): Unit
S clearMessageCache(): Unit
S clearAllLocalData(): Unit
S lastClipSuggestion(): ClipSuggestion?
A shutdown(): Unit
A contactsChanged(): Unit
A photoTaken(photo: Photo): Unit
A photosChanged(): Unit
A updateDeviceInfo(deviceInfo: DeviceInfo): Unit
A updateAccent(accent: UInt?): Unit
A refresh(): Unit
A updateBattery(battery: Battery): Unit
A updatePower(level: PowerLevel, flags: List<String>): Unit
A networkChanged(): Unit
A announceUpdate(version: String, url: String): Unit
A smsChanged(id: String): Unit
A setPcAudio(peerId: String, volume: UByte?, muted: Boolean?): Unit
A ring(peerId: String, locate: Boolean): Unit
A stopRinging(): Unit
A storageChanged(peerId: String): Unit
A togglesChanged(toggles: PhoneToggles): Unit
A unpair(peerId: String): Unit
A notificationPosted(entry: Notification): Unit
A notificationsReset(entries: List<Notification>): Unit
A notificationRemoved(id: String): Unit
A remoteLaser(peerId: String, on: Boolean, dx: Float, dy: Float): Unit
A remoteKey(peerId: String, key: String, modifiers: List<String>): Unit
A remoteText(peerId: String, text: String): Unit
A remoteScroll(peerId: String, dx: Float, dy: Float, asTrackpad: Boolean): Unit
A remoteSlide(peerId: String, direction: String): Unit
A remoteCheck(peerId: String): Unit
A remoteMove(peerId: String, dx: Float, dy: Float): Unit
A remoteButton(peerId: String, button: String, action: String): Unit
A mirrorOpen(peerId: String): MirrorStream
A mirrorOpenAudio(peerId: String): MirrorStream
S mirrorCodecs(peerId: String): List<String>
A mediaChanged(players: List<MediaPlayer>): Unit
A mediaCommand(peerId: String, playerId: String, action: MediaAction, seekPositionMs: ULong?): Unit
A callChanged(call: Call): Unit
A callLogChanged(): Unit
S pairingConfirm(accept: Boolean): Unit
S pairingCancel(): Unit
A dismissPeerNotification(peerId: String, notificationId: String): Unit
S setDeviceToggle(peerId: String, capabilityId: String, on: Boolean): Unit
A sendPcMirrorInput(peerId: String, event: MirrorInputEvent): Unit
A startPcMirror(peerId: String, width: UInt, height: UInt, bitrateKbps: UInt, preferCodec: String?): Unit
A mirrorStop(peerId: String, sessionId: UInt): Unit
A requestPcMirrorKeyframe(peerId: String): Unit
A mirrorInputBlocked(peerId: String, sessionId: UInt): Unit
A micOpen(peerId: String): MirrorStream
A micStop(peerId: String): Unit
A webcamOpen(peerId: String): MirrorStream
A webcamStop(peerId: String): Unit
S webcamCodecs(peerId: String): List<String>
A requestCameraCapture(peerId: String, message: String, kind: String): Unit
A sendCameraCaptureResult(peerId: String, captureId: String, path: String, mime: String, filename: String, width: UInt, height: UInt, jpeg: ByteArray): Unit
A cancelCameraCapture(peerId: String, captureId: String, reason: String): Unit
S setReconnect(peerId: String, enabled: Boolean): Unit
A setPcAudioOutput(peerId: String, device: String): Unit
A pcPower(peerId: String, onLoginScreen: Boolean): Unit
A pcHibernate(peerId: String): Unit
S listRemoteStorage(peerId: String, path: String): List<RemoteStorageEntry>
S storageOpenFolders(): List<String>
S watchFileRead(path: String, offset: ULong, chunkSize: ULong): WatchFileChunk
A elevatedUsbStart(peerId: String, imagePath: String, installerId: String, mainLanguages: List<String>): UShort
S deckState(peerId: String): DeckState
S deckLayout(peerId: String): DeckLayout
A deckPress(peerId: String, buttonId: String): Unit
S dataRetentionCounts(): DataRetentionCounts
S deviceToggles(peerId: String): List<DeviceToggle>
"""

# Kotlin type -> (FFI type in UniffiLib.kt, converter). A converter written in Java is reached
# through INSTANCE; the unsigned ones are raw, so their results are cast.
SCALARS = {
    'Boolean': ('Byte', 'FfiConverterBoolean'),
    'Int': ('Int', 'FfiConverterInt'),
    'Long': ('Long', 'FfiConverterLong'),
    'Float': ('Float', 'FfiConverterFloat'),
    'UInt': ('Int', 'FfiConverterUInt'),
    'ULong': ('Long', 'FfiConverterULong'),
    'UShort': ('Short', 'FfiConverterUShort'),
}
RAW = {'UInt': 'Int', 'ULong': 'Long', 'UShort': 'Short'}
JAVA = {f[:-5] for f in os.listdir(CORE) if f.startswith('FfiConverter') and f.endswith('.java')}


def converter(t):
    if t in SCALARS:
        return SCALARS[t][1]
    if t.endswith('?'):
        inner = t[:-1]
        return 'FfiConverterOptional' + (inner if inner in SCALARS or inner in ('String', 'ByteArray', 'UByte') else 'Type' + inner)
    m = re.match(r'List<(\w+)>$', t)
    if m:
        return 'FfiConverterSequence' + (m.group(1) if m.group(1) == 'String' else 'Type' + m.group(1))
    if t in ('String', 'ByteArray'):
        return 'FfiConverter' + t
    return 'FfiConverterType' + t


def ref(conv):
    return conv + '.INSTANCE' if conv in JAVA else conv


def ffi_type(t):
    return SCALARS[t][0] if t in SCALARS else 'RustBuffer.ByValue'


def lower(t, name):
    e = '%s.lower(`%s`)' % (ref(converter(t)), name)
    return '(%s as %s)' % (e, RAW[t]) if t in RAW else e


def lift(t, e):
    e = '%s.lift(%s)' % (ref(converter(t)), e)
    return '(%s as %s)' % (e, t) if t in RAW else e


# Async result type -> rust_future variant.
def variant(ret):
    if ret == 'Unit':
        return 'void'
    if ret == 'MirrorStream':
        return 'u64'
    if ret == 'UShort':
        return 'u16'
    return 'rust_buffer'


def snake(name):
    return re.sub(r'([A-Z])', lambda m: '_' + m.group(1).lower(), name)


def parse_methods():
    out = []
    for line in METHODS.strip().splitlines():
        m = re.match(r'([SA]) (\w+)\((.*)\): (.+)$', line)
        kind, name, args, ret = m.groups()
        params = [tuple(p.split(': ')) for p in re.split(r', (?=\w+: )', args)] if args else []
        out.append((kind, name, params, ret))
    return out


def interface():
    src = re.sub(r'/\*\*.*?\*/', '', open(os.path.join(CORE, 'SolravanNodeInterface.java')).read(), flags=re.S)
    out = {}
    for m in re.finditer(r'^\s*([\w.<>? ,\[\]]+?)\s+(\w+)\(([^)]*)\);', src, re.M):
        ret, jname, params = m.groups()
        name = re.sub(r'_[A-Za-z0-9_]{7}$', '', jname)
        ps = [p.strip().rsplit(' ', 1) for p in params.split(',') if p.strip()]
        out[name] = (jname, ret, ps)
    return out


def ffi():
    src = open(os.path.join(CORE, 'UniffiLib.kt')).read()
    out = {}
    for m in re.finditer(r'external fun uniffi_solravan_ffi_fn_method_nectarlinknode_(\w+)\((.*?)\n\s*\): ([\w.]+)', src, re.S):
        params = re.findall(r'`(\w+)`: ([\w.]+)', m.group(2))
        out[m.group(1)] = ([t for _, t in params[1:]], 'uniffi_out_err' in m.group(2), m.group(3))
    return out


# Java types the interface declares for a mangled method -> how to convert to the Kotlin type.
def from_java(jtype, ktype, name):
    if jtype in ('int', 'long', 'short') and ktype in RAW:
        return '`%s`.to%s()' % (name, ktype)
    return '`%s`' % name


def to_java(jret, ktype, e):
    if jret == 'int' and ktype == 'UInt':
        return '%s.toInt()' % e
    return e


def gen():
    methods = parse_methods()
    iface = interface()
    lib = ffi()
    assert len(methods) == len(iface) == len(lib) == 127, (len(methods), len(iface), len(lib))
    body = []
    variants = []
    for kind, name, params, ret in methods:
        jname, jret, jparams = iface.pop(name)
        cparams, sync, cret = lib.pop(snake(name))
        is_async = jparams and 'Continuation' in jparams[-1][0]
        if is_async:
            jparams = jparams[:-1]
        assert (kind == 'A') == bool(is_async) == (not sync), name
        assert len(jparams) == len(params) == len(cparams), name
        for (pname, ptype), ctype in zip(params, cparams):
            assert ffi_type(ptype) == ctype, (name, pname, ptype, ctype)
        args = ', '.join('`%s`: %s' % p for p in params)
        lowered = ''.join('                    %s,\n' % lower(t, n) for n, t in params)
        mangled = jname != name
        over = '' if mangled else 'override '
        ffn = 'UniffiLib.uniffi_solravan_ffi_fn_method_nectarlinknode_' + snake(name)
        if kind == 'S':
            if ret != 'Unit':
                assert ffi_type(ret) == cret, (name, ret, cret)
            call = ('callWithHandle {\n'
                    '                uniffiRustCallWithError(SolravanException) { _status ->\n'
                    '                    %s(\n'
                    '                        it,\n'
                    '%s'
                    '                        _status,\n'
                    '                    )\n'
                    '                }\n'
                    '            }') % (ffn, ''.join('    ' + l + '\n' for l in lowered.splitlines()))
            if ret == 'Unit':
                body.append('    %sfun `%s`(%s) {\n        %s\n    }\n' % (over, name, args, call.replace('\n    ', '\n')))
            else:
                body.append('    %sfun `%s`(%s): %s {\n        return %s\n    }\n'
                            % (over, name, args, ret, lift(ret, '\n            ' + call + ',\n        ')))
        else:
            v = variant(ret)
            variants.append('%s %s %s' % (snake(name), v, ret))
            lf = '{ Unit }' if ret == 'Unit' else '{ %s }' % lift(ret, 'it')
            body.append(
                '    %ssuspend fun `%s`(%s)%s {\n'
                '        return uniffiRustCallAsync(\n'
                '            callWithHandle { uniffiHandle ->\n'
                '                %s(\n'
                '                    uniffiHandle,\n%s'
                '                )\n'
                '            },\n'
                '            { future, callback, continuation -> UniffiLib.ffi_solravan_ffi_rust_future_poll_%s(future, callback, continuation) },\n'
                '            { future, continuation -> UniffiLib.ffi_solravan_ffi_rust_future_complete_%s(future, continuation) },\n'
                '            { future -> UniffiLib.ffi_solravan_ffi_rust_future_free_%s(future) },\n'
                '            %s,\n'
                '            SolravanException.ErrorHandler,\n'
                '        )\n'
                '    }\n' % (over, name, args, '' if ret == 'Unit' else ': ' + ret, ffn, lowered, v, v, v, lf))
        if mangled:
            # The interface spells this method with the JVM name of its unsigned form.
            jargs = ', '.join('`%s`: %s' % (n, t if jt not in ('int', 'long', 'short') else {'int': 'Int', 'long': 'Long', 'short': 'Short'}[jt])
                              for (n, t), (jt, _) in zip(params, jparams))
            call = '%s(%s)' % (name, ', '.join(from_java(jt, t, n) for (n, t), (jt, _) in zip(params, jparams)))
            if kind == 'A':
                body.append('    override suspend fun %s(%s): Any? = %s\n' % (jname, jargs, call))
            else:
                jr = {'int': 'Int', 'void': 'Unit'}.get(jret, ret)
                body.append('    override fun %s(%s): %s = %s\n' % (jname, jargs, jr, to_java(jret, ret, call)))
    assert not iface and not lib, (iface, lib)
    return body, variants


HEADER = """// Generated by tools/gen_solravan_node.py from its METHODS table; edit the table, not this file.
package app.solravan.core

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The core node, living on the Rust side. Every method maps to
 * uniffi_solravan_ffi_fn_method_nectarlinknode_<snake_case name>; the suspend ones run as Rust
 * futures. Errors arrive as SolravanException.
 */
@Suppress("UNUSED_PARAMETER", "RemoveRedundantBackticks")
open class SolravanNode : Disposable, AutoCloseable, SolravanNodeInterface {

    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registered so the Rust object is also freed if this object becomes unreachable without
        // destroy().
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * A fake object with no Rust side; any call on it fails.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    // Runs block while holding one count on callCounter, so the Rust object cannot be freed
    // mid-call. Throws once the counter has reached zero.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // Each call consumes its own clone of the handle.
            return block(this.uniffiCloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)

    // Starts at 1: this count belongs to the object itself and is dropped by destroy().
    private val callCounter: AtomicLong = AtomicLong(1L)

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_solravan_ffi_fn_free_nectarlinknode(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    /**
     * Releases the Rust object once no call is running on it. Later calls throw.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * @suppress
     * Clones the Rust-side handle so it can be passed over the FFI.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status ->
            UniffiLib.uniffi_solravan_ffi_fn_clone_nectarlinknode(handle, status)
        }
    }

"""

FOOTER = """    companion object {
        /**
         * Starts the node with its options and the app's callbacks. The handles are lowered in
         * the order the native constructor takes them: platform, event listener, key protector.
         */
        fun start(
            config: NodeOptions,
            platform: Platform,
            keyProtector: KeyProtector,
            listener: EventListener,
        ): SolravanNode = FfiConverterTypeSolravanNode.INSTANCE.lift(
            uniffiRustCallWithError(SolravanException) { _status ->
                UniffiLib.uniffi_solravan_ffi_fn_constructor_nectarlinknode_start(
                    FfiConverterTypeNodeOptions.INSTANCE.lower(config),
                    FfiConverterTypePlatform.lower(platform),
                    FfiConverterTypeEventListener.INSTANCE.lower(listener),
                    FfiConverterTypeKeyProtector.INSTANCE.lower(keyProtector),
                    _status,
                )
            },
        )
    }
}
"""


def main():
    body, variants = gen()
    out = os.path.join(CORE, 'SolravanNode.kt')
    with open(out, 'w') as f:
        f.write(HEADER + '\n'.join(body) + '\n' + FOOTER)
    if len(sys.argv) > 2 and sys.argv[1] == '--variants':
        with open(sys.argv[2], 'w') as f:
            f.write('# async node method -> rust_future variant (poll/complete/free/cancel_<variant>) -> Kotlin result\n')
            f.write('\n'.join(variants) + '\n')


if __name__ == '__main__':
    main()
