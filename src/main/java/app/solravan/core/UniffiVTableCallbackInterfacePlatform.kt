/*
 * Mirrors a native table of callback slots in JVM memory so that JNA can lay it out as a C struct.
 * It holds one nullable field per slot, in the order the FieldOrder annotation names. Code fills
 * the fields either through the constructor or by copying another instance with uniffiSetValue,
 * and the ByValue subclass marks instances that JNA passes as a whole struct rather than as a
 * pointer to one. The constructor parameters, the FieldOrder list, uniffiSetValue and the
 * UniffiByValue constructor each repeat the same 53 names in the same order, so a slot that is
 * added, removed or renamed must change in all four places together.
 */
package app.solravan.core

import com.sun.jna.Structure

/**
 * The suppression silences naming-style warnings for the fields, whose names must equal the
 * FieldOrder strings exactly. JNA builds the native layout from the FieldOrder list, not from
 * declaration order, so each string must match a field below and its position decides the slot's
 * offset; swapping two entries would make the native side call the wrong slot. The list holds 53
 * entries: uniffiFree and uniffiClone first, then the 51 numbered method slots 0 through 50.
 */
@Suppress("VariableNaming", "LocalVariableName")
@Structure.FieldOrder(
    "uniffiFree",
      "uniffiClone",
      "startRinging",
      "stopRinging",
      "dismissNotification",
      "runNotificationAction",
      "setClipboard",
      "setClipboardRich",
      "setClipboardPrivate",
      "clearClipboardPrivate",
      "setClipboardImage",
      "mediaCommand",
      "openLink",
      "watchOffered",
      "taskNotify",
      "openPhoto",
      "photoAlbums",
      "photoList",
      "photoThumbs",
      "photoDelete",
      "callCommand",
      "callLog",
      "callDial",
      "callSims",
      "callDialOn",
      "contacts",
      "mirrorRequested",
      "mirrorStopRequested",
      "mirrorKeyframeRequested",
      "mirrorResizeRequested",
      "mirrorPowerRequested",
      "mirrorSoundRequested",
      "mirrorInput",
      "webcamRequested",
      "webcamStopRequested",
      "micRequested",
      "micStopRequested",
      "webcamKeyframeRequested",
      "cameraCaptureRequested",
      "cameraCaptureCancelled",
      "phoneApps",
      "smsThreads",
      "smsMessages",
      "smsSend",
      "sendSmsWithAttachments",
      "smsPart",
      "setPhoneToggle",
      "storageList",
      "storageOpenRead",
      "storageWrite",
      "storageMkdir",
      "storageRename",
      "storageDelete",
)
internal open class UniffiVTableCallbackInterfacePlatform(@JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null, @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null, @JvmField internal var startRinging: UniffiCallbackInterfacePlatformMethod0? = null, @JvmField internal var stopRinging: UniffiCallbackInterfacePlatformMethod1? = null, @JvmField internal var dismissNotification: UniffiCallbackInterfacePlatformMethod2? = null, @JvmField internal var runNotificationAction: UniffiCallbackInterfacePlatformMethod3? = null, @JvmField internal var setClipboard: UniffiCallbackInterfacePlatformMethod4? = null, @JvmField internal var setClipboardRich: UniffiCallbackInterfacePlatformMethod5? = null, @JvmField internal var setClipboardPrivate: UniffiCallbackInterfacePlatformMethod6? = null, @JvmField internal var clearClipboardPrivate: UniffiCallbackInterfacePlatformMethod7? = null, @JvmField internal var setClipboardImage: UniffiCallbackInterfacePlatformMethod8? = null, @JvmField internal var mediaCommand: UniffiCallbackInterfacePlatformMethod9? = null, @JvmField internal var openLink: UniffiCallbackInterfacePlatformMethod10? = null, @JvmField internal var watchOffered: UniffiCallbackInterfacePlatformMethod11? = null, @JvmField internal var taskNotify: UniffiCallbackInterfacePlatformMethod12? = null, @JvmField internal var openPhoto: UniffiCallbackInterfacePlatformMethod13? = null, @JvmField internal var photoAlbums: UniffiCallbackInterfacePlatformMethod14? = null, @JvmField internal var photoList: UniffiCallbackInterfacePlatformMethod15? = null, @JvmField internal var photoThumbs: UniffiCallbackInterfacePlatformMethod16? = null, @JvmField internal var photoDelete: UniffiCallbackInterfacePlatformMethod17? = null, @JvmField internal var callCommand: UniffiCallbackInterfacePlatformMethod18? = null, @JvmField internal var callLog: UniffiCallbackInterfacePlatformMethod19? = null, @JvmField internal var callDial: UniffiCallbackInterfacePlatformMethod20? = null, @JvmField internal var callSims: UniffiCallbackInterfacePlatformMethod21? = null, @JvmField internal var callDialOn: UniffiCallbackInterfacePlatformMethod22? = null, @JvmField internal var contacts: UniffiCallbackInterfacePlatformMethod23? = null, @JvmField internal var mirrorRequested: UniffiCallbackInterfacePlatformMethod24? = null, @JvmField internal var mirrorStopRequested: UniffiCallbackInterfacePlatformMethod25? = null, @JvmField internal var mirrorKeyframeRequested: UniffiCallbackInterfacePlatformMethod26? = null, @JvmField internal var mirrorResizeRequested: UniffiCallbackInterfacePlatformMethod27? = null, @JvmField internal var mirrorPowerRequested: UniffiCallbackInterfacePlatformMethod28? = null, @JvmField internal var mirrorSoundRequested: UniffiCallbackInterfacePlatformMethod29? = null, @JvmField internal var mirrorInput: UniffiCallbackInterfacePlatformMethod30? = null, @JvmField internal var webcamRequested: UniffiCallbackInterfacePlatformMethod31? = null, @JvmField internal var webcamStopRequested: UniffiCallbackInterfacePlatformMethod32? = null, @JvmField internal var micRequested: UniffiCallbackInterfacePlatformMethod33? = null, @JvmField internal var micStopRequested: UniffiCallbackInterfacePlatformMethod34? = null, @JvmField internal var webcamKeyframeRequested: UniffiCallbackInterfacePlatformMethod35? = null, @JvmField internal var cameraCaptureRequested: UniffiCallbackInterfacePlatformMethod36? = null, @JvmField internal var cameraCaptureCancelled: UniffiCallbackInterfacePlatformMethod37? = null, @JvmField internal var phoneApps: UniffiCallbackInterfacePlatformMethod38? = null, @JvmField internal var smsThreads: UniffiCallbackInterfacePlatformMethod39? = null, @JvmField internal var smsMessages: UniffiCallbackInterfacePlatformMethod40? = null, @JvmField internal var smsSend: UniffiCallbackInterfacePlatformMethod41? = null, @JvmField internal var sendSmsWithAttachments: UniffiCallbackInterfacePlatformMethod42? = null, @JvmField internal var smsPart: UniffiCallbackInterfacePlatformMethod43? = null, @JvmField internal var setPhoneToggle: UniffiCallbackInterfacePlatformMethod44? = null, @JvmField internal var storageList: UniffiCallbackInterfacePlatformMethod45? = null, @JvmField internal var storageOpenRead: UniffiCallbackInterfacePlatformMethod46? = null, @JvmField internal var storageWrite: UniffiCallbackInterfacePlatformMethod47? = null, @JvmField internal var storageMkdir: UniffiCallbackInterfacePlatformMethod48? = null, @JvmField internal var storageRename: UniffiCallbackInterfacePlatformMethod49? = null, @JvmField internal var storageDelete: UniffiCallbackInterfacePlatformMethod50? = null) : Structure() {
    // Copies all 53 slot references from other into this instance, field by field, and leaves
    // other unchanged. Only the JVM fields change here; JNA moves field values into native memory
    // when the structure is written, which it does automatically before a native call that takes
    // it, or on an explicit write(). A slot that is null in other becomes null here, so this
    // replaces the whole table rather than merging into it.
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfacePlatform) {
        // Each assignment is independent of the others, so their order does not affect the result;
        // they follow FieldOrder so that a skipped name is easy to spot. The two lifecycle slots
        // come first, as in the struct.
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        // From here on each slot has its own numbered method type, and a slot's number plus two
        // gives its position in the struct: startRinging is Method0 at position 2, and
        // storageDelete is Method50 at position 52, the last of 0 through 52.
        startRinging = other.startRinging
        stopRinging = other.stopRinging
        dismissNotification = other.dismissNotification
        runNotificationAction = other.runNotificationAction
        setClipboard = other.setClipboard
        setClipboardRich = other.setClipboardRich
        setClipboardPrivate = other.setClipboardPrivate
        clearClipboardPrivate = other.clearClipboardPrivate
        setClipboardImage = other.setClipboardImage
        mediaCommand = other.mediaCommand
        openLink = other.openLink
        watchOffered = other.watchOffered
        taskNotify = other.taskNotify
        openPhoto = other.openPhoto
        photoAlbums = other.photoAlbums
        photoList = other.photoList
        photoThumbs = other.photoThumbs
        photoDelete = other.photoDelete
        callCommand = other.callCommand
        callLog = other.callLog
        callDial = other.callDial
        callSims = other.callSims
        callDialOn = other.callDialOn
        contacts = other.contacts
        // The mirror, webcam, microphone and camera slots run from Method24 at mirrorRequested to
        // Method37 at cameraCaptureCancelled, so they occupy struct positions 26 through 39 in
        // this same order.
        mirrorRequested = other.mirrorRequested
        mirrorStopRequested = other.mirrorStopRequested
        mirrorKeyframeRequested = other.mirrorKeyframeRequested
        mirrorResizeRequested = other.mirrorResizeRequested
        mirrorPowerRequested = other.mirrorPowerRequested
        mirrorSoundRequested = other.mirrorSoundRequested
        mirrorInput = other.mirrorInput
        webcamRequested = other.webcamRequested
        webcamStopRequested = other.webcamStopRequested
        micRequested = other.micRequested
        micStopRequested = other.micStopRequested
        webcamKeyframeRequested = other.webcamKeyframeRequested
        cameraCaptureRequested = other.cameraCaptureRequested
        cameraCaptureCancelled = other.cameraCaptureCancelled
        phoneApps = other.phoneApps
        smsThreads = other.smsThreads
        smsMessages = other.smsMessages
        smsSend = other.smsSend
        sendSmsWithAttachments = other.sendSmsWithAttachments
        smsPart = other.smsPart
        setPhoneToggle = other.setPhoneToggle
        // The storage slots close the table, as they do in FieldOrder. A slot appended to
        // FieldOrder needs its own line here too, or a copy will leave that slot holding its
        // previous value.
        storageList = other.storageList
        storageOpenRead = other.storageOpenRead
        storageWrite = other.storageWrite
        storageMkdir = other.storageMkdir
        storageRename = other.storageRename
        storageDelete = other.storageDelete
    }

    // Has the same layout and fields as the parent and forwards each argument in order.
    // Implementing Structure.ByValue tells JNA to copy the whole struct into a native argument or
    // return value instead of passing its address. All parameters default to null as in the
    // parent, so a caller can set a few slots by name, and positional arguments must follow the
    // slot order exactly.
    internal class UniffiByValue(uniffiFree: UniffiCallbackInterfaceFree? = null, uniffiClone: UniffiCallbackInterfaceClone? = null, startRinging: UniffiCallbackInterfacePlatformMethod0? = null, stopRinging: UniffiCallbackInterfacePlatformMethod1? = null, dismissNotification: UniffiCallbackInterfacePlatformMethod2? = null, runNotificationAction: UniffiCallbackInterfacePlatformMethod3? = null, setClipboard: UniffiCallbackInterfacePlatformMethod4? = null, setClipboardRich: UniffiCallbackInterfacePlatformMethod5? = null, setClipboardPrivate: UniffiCallbackInterfacePlatformMethod6? = null, clearClipboardPrivate: UniffiCallbackInterfacePlatformMethod7? = null, setClipboardImage: UniffiCallbackInterfacePlatformMethod8? = null, mediaCommand: UniffiCallbackInterfacePlatformMethod9? = null, openLink: UniffiCallbackInterfacePlatformMethod10? = null, watchOffered: UniffiCallbackInterfacePlatformMethod11? = null, taskNotify: UniffiCallbackInterfacePlatformMethod12? = null, openPhoto: UniffiCallbackInterfacePlatformMethod13? = null, photoAlbums: UniffiCallbackInterfacePlatformMethod14? = null, photoList: UniffiCallbackInterfacePlatformMethod15? = null, photoThumbs: UniffiCallbackInterfacePlatformMethod16? = null, photoDelete: UniffiCallbackInterfacePlatformMethod17? = null, callCommand: UniffiCallbackInterfacePlatformMethod18? = null, callLog: UniffiCallbackInterfacePlatformMethod19? = null, callDial: UniffiCallbackInterfacePlatformMethod20? = null, callSims: UniffiCallbackInterfacePlatformMethod21? = null, callDialOn: UniffiCallbackInterfacePlatformMethod22? = null, contacts: UniffiCallbackInterfacePlatformMethod23? = null, mirrorRequested: UniffiCallbackInterfacePlatformMethod24? = null, mirrorStopRequested: UniffiCallbackInterfacePlatformMethod25? = null, mirrorKeyframeRequested: UniffiCallbackInterfacePlatformMethod26? = null, mirrorResizeRequested: UniffiCallbackInterfacePlatformMethod27? = null, mirrorPowerRequested: UniffiCallbackInterfacePlatformMethod28? = null, mirrorSoundRequested: UniffiCallbackInterfacePlatformMethod29? = null, mirrorInput: UniffiCallbackInterfacePlatformMethod30? = null, webcamRequested: UniffiCallbackInterfacePlatformMethod31? = null, webcamStopRequested: UniffiCallbackInterfacePlatformMethod32? = null, micRequested: UniffiCallbackInterfacePlatformMethod33? = null, micStopRequested: UniffiCallbackInterfacePlatformMethod34? = null, webcamKeyframeRequested: UniffiCallbackInterfacePlatformMethod35? = null, cameraCaptureRequested: UniffiCallbackInterfacePlatformMethod36? = null, cameraCaptureCancelled: UniffiCallbackInterfacePlatformMethod37? = null, phoneApps: UniffiCallbackInterfacePlatformMethod38? = null, smsThreads: UniffiCallbackInterfacePlatformMethod39? = null, smsMessages: UniffiCallbackInterfacePlatformMethod40? = null, smsSend: UniffiCallbackInterfacePlatformMethod41? = null, sendSmsWithAttachments: UniffiCallbackInterfacePlatformMethod42? = null, smsPart: UniffiCallbackInterfacePlatformMethod43? = null, setPhoneToggle: UniffiCallbackInterfacePlatformMethod44? = null, storageList: UniffiCallbackInterfacePlatformMethod45? = null, storageOpenRead: UniffiCallbackInterfacePlatformMethod46? = null, storageWrite: UniffiCallbackInterfacePlatformMethod47? = null, storageMkdir: UniffiCallbackInterfacePlatformMethod48? = null, storageRename: UniffiCallbackInterfacePlatformMethod49? = null, storageDelete: UniffiCallbackInterfacePlatformMethod50? = null) : UniffiVTableCallbackInterfacePlatform(uniffiFree, uniffiClone, startRinging, stopRinging, dismissNotification, runNotificationAction, setClipboard, setClipboardRich, setClipboardPrivate, clearClipboardPrivate, setClipboardImage, mediaCommand, openLink, watchOffered, taskNotify, openPhoto, photoAlbums, photoList, photoThumbs, photoDelete, callCommand, callLog, callDial, callSims, callDialOn, contacts, mirrorRequested, mirrorStopRequested, mirrorKeyframeRequested, mirrorResizeRequested, mirrorPowerRequested, mirrorSoundRequested, mirrorInput, webcamRequested, webcamStopRequested, micRequested, micStopRequested, webcamKeyframeRequested, cameraCaptureRequested, cameraCaptureCancelled, phoneApps, smsThreads, smsMessages, smsSend, sendSmsWithAttachments, smsPart, setPhoneToggle, storageList, storageOpenRead, storageWrite, storageMkdir, storageRename, storageDelete), Structure.ByValue
}
