/*
 * Lets native code call into a JVM Platform object. A table of 53 callback objects is handed to
 * the native library by register$app: two slots manage handle lifetimes, and 51 slots each forward
 * one Platform method. When a slot is called, it uses the long handle to find the Platform in the
 * handle map of FfiConverterTypePlatform. It then converts the native arguments with the
 * FfiConverter singletons, runs the matching Platform method and lowers any result into the
 * out-parameter. Failures come back through the UniffiRustCallStatus argument and are not thrown:
 * nine handlers send a declared failure type as code 1, and every Exception otherwise becomes code
 * 2 with stack trace text.
 */
package app.solravan.core;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;
import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ULong;
import kotlin.Unit;

/**
 * Has no per-instance state. The shared parts are the static table and the nested singleton
 * handlers, and the handlers keep no fields of their own beyond their INSTANCE. The Platform they
 * act on is looked up from the handle on every call and is never stored here.
 */
public final class uniffiCallbackInterfacePlatform {
   public static final int $stable = 0;
   /**
    * The private constructor makes this the sole instance. Callers use it to read, replace or
    * register the shared table.
    */
   public static final uniffiCallbackInterfacePlatform INSTANCE = new uniffiCallbackInterfacePlatform();
   // Table handed to the Rust side; each entry forwards one call to the registered Platform.
   private static UniffiVTableCallbackInterfacePlatform.UniffiByValue vtable = new UniffiVTableCallbackInterfacePlatform.UniffiByValue(
      uniffiFree.INSTANCE, uniffiClone.INSTANCE, startRinging.INSTANCE, stopRinging.INSTANCE, dismissNotification.INSTANCE,
      runNotificationAction.INSTANCE, setClipboard.INSTANCE, setClipboardRich.INSTANCE,
      setClipboardPrivate.INSTANCE, clearClipboardPrivate.INSTANCE, setClipboardImage.INSTANCE,
      mediaCommand.INSTANCE, openLink.INSTANCE, watchOffered.INSTANCE, taskNotify.INSTANCE, openPhoto.INSTANCE,
      photoAlbums.INSTANCE, photoList.INSTANCE, photoThumbs.INSTANCE, photoDelete.INSTANCE, callCommand.INSTANCE,
      callLog.INSTANCE, callDial.INSTANCE, callSims.INSTANCE, callDialOn.INSTANCE, contacts.INSTANCE,
      mirrorRequested.INSTANCE, mirrorStopRequested.INSTANCE, mirrorKeyframeRequested.INSTANCE,
      mirrorResizeRequested.INSTANCE, mirrorPowerRequested.INSTANCE, mirrorSoundRequested.INSTANCE,
      mirrorInput.INSTANCE, webcamRequested.INSTANCE, webcamStopRequested.INSTANCE, micRequested.INSTANCE,
      micStopRequested.INSTANCE, webcamKeyframeRequested.INSTANCE, cameraCaptureRequested.INSTANCE,
      cameraCaptureCancelled.INSTANCE, phoneApps.INSTANCE, smsThreads.INSTANCE, smsMessages.INSTANCE,
      smsSend.INSTANCE, sendSmsWithAttachments.INSTANCE, smsPart.INSTANCE, setPhoneToggle.INSTANCE,
      storageList.INSTANCE, storageOpenRead.INSTANCE, storageWrite.INSTANCE, storageMkdir.INSTANCE,
      storageRename.INSTANCE, storageDelete.INSTANCE
   );

   private uniffiCallbackInterfacePlatform() {
   }

   /**
    * Returns the same table object that register$app would pass. Changes made to its fields
    * through this reference are therefore seen by a later registration.
    */
   public final UniffiVTableCallbackInterfacePlatform.UniffiByValue getVtable$app() {
      return vtable;
   }

   /**
    * Replaces the static table for every user of this class. Only register$app hands the table to
    * native code, so a table set after registration reaches the native side only if register$app
    * is called again.
    */
   public final void setVtable$app(UniffiVTableCallbackInterfacePlatform.UniffiByValue vtable) {
      uniffiCallbackInterfacePlatform.vtable = vtable;
   }

   /**
    * Sends whatever table the field holds at this moment to the native init function. This
    * includes a table installed through setVtable$app. Native code gets the handlers in this class
    * only through this call.
    */
   public final void register$app(UniffiLib lib) {
      lib.uniffi_solravan_ffi_fn_init_callback_vtable_platform(vtable);
   }

   /**
    * Handles the callCommand slot. It converts a device id string and a CallCommand record from
    * their native buffers, runs Platform.callCommand and answers with one boolean byte. There is
    * no typed failure branch, so any Exception, whatever its type, is reported as code 2 with
    * stack trace text.
    */
   public static final class callCommand implements UniffiCallbackInterfacePlatformMethod18 {
      /**
       * The table holds this single instance, and the private constructor below keeps it the only
       * one. The same pattern repeats in each nested handler.
       */
      public static final uniffiCallbackInterfacePlatform.callCommand INSTANCE = new uniffiCallbackInterfacePlatform.callCommand();
      public static final int $stable = 0;

      private callCommand() {
      }

      /**
       * Lifts both arguments before the Platform call, working left to right. deviceId uses the
       * plain String converter, while command needs the RustBuffer converter cast because
       * CallCommand is decoded from a serialized buffer. If either lift throws,
       * Platform.callCommand never runs and the callback reports code 2.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue deviceId, RustBuffer.ByValue command) {
         return platform.callCommand(FfiConverterString.INSTANCE.lift(deviceId),
            (CallCommand) ((FfiConverterRustBuffer) FfiConverterTypeCallCommand.INSTANCE).lift(command));
      }

      /**
       * Lowers the boolean to its one-byte form and writes it through the native out-pointer. It
       * runs only after invoke returns normally, so on failure the byte is not written.
       */
      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue deviceId, RustBuffer.ByValue command, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         // Fetches the Platform registered under uniffiHandle. The lookup and the cast sit outside
         // the try, so an exception from either one propagates to the caller and is not turned
         // into a call status.
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         // invoke must finish before store can start, because store takes invoke's result as its
         // argument. A throw from a lift, from the Platform call or from lowering the result ends
         // up in the same catch.
         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, deviceId, command)
            );
         } catch (Exception e) {
            String trace;
            try {
               // Turns the caught exception into text for the native side. If producing the trace
               // itself throws, the empty string is used instead, so building the status does not
               // depend on the trace succeeding.
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            // Code 2 with a string in error_buf is how this handler reports a failure. On success
            // neither field is written, so the status keeps whatever value the caller put there.
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the callDial slot: one number string in, one boolean byte out. It follows the same
    * lift, call and store order as callDialOn but passes no device id to the Platform.
    */
   public static final class callDial implements UniffiCallbackInterfacePlatformMethod20 {
      public static final uniffiCallbackInterfacePlatform.callDial INSTANCE = new uniffiCallbackInterfacePlatform.callDial();
      public static final int $stable = 0;

      private callDial() {
      }

      /**
       * Makes a single String lift. The content of the number, including an empty string, is
       * passed through unchecked.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue number) {
         return platform.callDial(FfiConverterString.INSTANCE.lift(number));
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue number, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         // The Platform is looked up on each call and never cached. Each callback therefore acts
         // on whatever object the handle maps to at that moment.
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, number));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            // A dial the Platform refuses comes back as false in the out byte with the status left
            // untouched. A thrown exception comes back as code 2 with trace text and no byte
            // written.
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the callDialOn slot: a device id and a number, both Strings, in, and a boolean byte
    * out.
    */
   public static final class callDialOn implements UniffiCallbackInterfacePlatformMethod22 {
      public static final uniffiCallbackInterfacePlatform.callDialOn INSTANCE = new uniffiCallbackInterfacePlatform.callDialOn();
      public static final int $stable = 0;

      private callDialOn() {
      }

      /**
       * Java evaluates the two lifts left to right. If lifting deviceId fails, number is never
       * lifted and the Platform is never called. Both parameters are Strings, so swapping them
       * here would still compile.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue deviceId, RustBuffer.ByValue number) {
         return platform.callDialOn(
            FfiConverterString.INSTANCE.lift(deviceId), FfiConverterString.INSTANCE.lift(number)
         );
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue deviceId, RustBuffer.ByValue number, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, deviceId, number)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the callLog slot, which returns a list. Native code supplies an optional since value
    * and a limit, and gets back a RustBuffer holding the serialized CallLogEntry sequence.
    */
   public static final class callLog implements UniffiCallbackInterfacePlatformMethod19 {
      public static final uniffiCallbackInterfacePlatform.callLog INSTANCE = new uniffiCallbackInterfacePlatform.callLog();
      public static final int $stable = 0;

      private callLog() {
      }

      /**
       * since arrives as a RustBuffer because it is optional, and the optional Long converter
       * yields null when it is absent. limit is a raw int lifted through the UInt converter. In a
       * Java int, an unsigned value such as 3000000000 shows as -1294967296, so don't test its
       * sign before lifting.
       */
      private static final List invoke(Platform platform, RustBuffer.ByValue since, int limit) {
         return platform.callLog_Qn1smSk(
            (Long) ((FfiConverterRustBuffer) FfiConverterOptionalLong.INSTANCE).lift(since), FfiConverterUInt.INSTANCE.lift_OGnWXxg(limit)
         );
      }

      /**
       * Serializes the whole list into one RustBuffer and stores it in the out struct through
       * setValue$app. The out struct is left as it was if invoke or this lowering throws.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypeCallLogEntry.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue since, int limit, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn,
               invoke(uniffiObj, since, limit)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the callSims slot. It takes nothing beyond the handle and answers with a serialized
    * CallSim sequence. Unlike the boolean handlers, its out-parameter is a RustBuffer struct, not
    * a byte reference.
    */
   public static final class callSims implements UniffiCallbackInterfacePlatformMethod21 {
      public static final uniffiCallbackInterfacePlatform.callSims INSTANCE = new uniffiCallbackInterfacePlatform.callSims();
      public static final int $stable = 0;

      private callSims() {
      }

      /**
       * No argument is lifted, so anything reaching the catch comes from the Platform call itself
       * or from lowering its list.
       */
      private static final List invoke(Platform platform) {
         return platform.callSims();
      }

      /**
       * Passes the returned list straight to the CallSim sequence converter. The (Object) cast
       * matches the parameter type of the converter's lower method.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypeCallSim.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the cameraCaptureCancelled slot, which returns no value. It lifts a device id and a
    * request id and forwards them to the Platform. Success shows only as a call status the handler
    * left untouched.
    */
   public static final class cameraCaptureCancelled implements UniffiCallbackInterfacePlatformMethod37 {
      public static final uniffiCallbackInterfacePlatform.cameraCaptureCancelled INSTANCE = new uniffiCallbackInterfacePlatform.cameraCaptureCancelled();
      public static final int $stable = 0;

      private cameraCaptureCancelled() {
      }

      /**
       * The Platform method's own result is discarded and Unit is returned, so complete receives a
       * value with the same shape as the other no-return handlers.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue deviceId, RustBuffer.ByValue requestId) {
         platform.cameraCaptureCancelled(
            FfiConverterString.INSTANCE.lift(deviceId), FfiConverterString.INSTANCE.lift(requestId)
         );
         return Unit.INSTANCE;
      }

      /**
       * Takes invoke's Unit and returns Unit. It writes nothing, because a slot with no return
       * value has no out-parameter to fill.
       */
      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue deviceId, RustBuffer.ByValue requestId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         // Looks up the Platform from the handle outside the try, the same as the boolean handlers
         // do. An exception from the lookup or the cast is not reported as code 2.
         Platform uniffiObj = (Platform) FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, deviceId, requestId));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            // A no-return handler still reports failure the same way: code 2 plus trace text, with
            // nothing else written.
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the cameraCaptureRequested slot: three Strings (device id, request id and remote URL)
    * in, a boolean byte out. The URL is lifted as a plain String and is not parsed or checked
    * here.
    */
   public static final class cameraCaptureRequested implements UniffiCallbackInterfacePlatformMethod36 {
      public static final uniffiCallbackInterfacePlatform.cameraCaptureRequested INSTANCE = new uniffiCallbackInterfacePlatform.cameraCaptureRequested();
      public static final int $stable = 0;

      private cameraCaptureRequested() {
      }

      /**
       * The three lifts run left to right and are passed by position. Since all three are Strings,
       * swapping requestId and remoteUrl in this call would compile and still hand the Platform
       * the wrong values.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue deviceId, RustBuffer.ByValue requestId, RustBuffer.ByValue remoteUrl) {
         return platform.cameraCaptureRequested(
            FfiConverterString.INSTANCE.lift(deviceId), FfiConverterString.INSTANCE.lift(requestId), FfiConverterString.INSTANCE.lift(remoteUrl)
         );
      }

      /**
       * Writes the Platform's boolean only after all three lifts and the call have succeeded. Any
       * earlier throw leaves the out byte unwritten.
       */
      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue deviceId, RustBuffer.ByValue requestId, RustBuffer.ByValue remoteUrl, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, deviceId, requestId, remoteUrl)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the clearClipboardPrivate slot, which sends no value back. Its handle argument is a
    * String passed to the Platform. It is separate from uniffiHandle, which only selects the
    * Platform object.
    */
   public static final class clearClipboardPrivate implements UniffiCallbackInterfacePlatformMethod7 {
      public static final uniffiCallbackInterfacePlatform.clearClipboardPrivate INSTANCE = new uniffiCallbackInterfacePlatform.clearClipboardPrivate();
      public static final int $stable = 0;

      private clearClipboardPrivate() {
      }

      /**
       * Lifts the handle string and passes it on. Whatever the Platform returns is dropped, and
       * Unit goes to complete.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue handle) {
         platform.clearClipboardPrivate(FfiConverterString.INSTANCE.lift(handle));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue handle, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         // Two values called handle appear here: uniffiHandle is the long key into the handle map,
         // while the RustBuffer handle is data for the Platform method.
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, handle));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the contacts slot for paged contact lookup. An optional query, a limit and an offset
    * go in, and a serialized Contact sequence comes out.
    */
   public static final class contacts implements UniffiCallbackInterfacePlatformMethod23 {
      public static final uniffiCallbackInterfacePlatform.contacts INSTANCE = new uniffiCallbackInterfacePlatform.contacts();
      public static final int $stable = 0;

      private contacts() {
      }

      /**
       * query is optional, so contacts_BltQuoY receives null when native code sends none. limit
       * and offset are lifted through the UInt converter separately and are not checked against
       * each other. A limit of 0, or an offset past the number of contacts, is passed on as it is.
       */
      private static final List invoke(Platform platform, RustBuffer.ByValue query, int limit, int offset) {
         return platform.contacts_BltQuoY(
            (String) ((FfiConverterRustBuffer) FfiConverterOptionalString.INSTANCE).lift(query),
            FfiConverterUInt.INSTANCE.lift_OGnWXxg(limit),
            FfiConverterUInt.INSTANCE.lift_OGnWXxg(offset)
         );
      }

      /**
       * Lowers the Contact list into the out RustBuffer. An exception during the Contact lowering
       * lands in the catch like any other failure.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypeContact.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue query, int limit, int offset, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            // Follows the list-handler pattern: lifting and fetching happen inside invoke,
            // lowering happens inside store, and both run within one try.
            store(
               uniffiOutReturn,
               invoke(
                  uniffiObj, query, limit, offset
               )
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the dismissNotification slot and is the first handler with a typed failure. Besides
    * the generic code 2 path, it reports a NotificationFailure as code 1 with the failure itself
    * serialized. This lets native code tell a declared failure apart from any other exception.
    */
   public static final class dismissNotification implements UniffiCallbackInterfacePlatformMethod2 {
      public static final uniffiCallbackInterfacePlatform.dismissNotification INSTANCE = new uniffiCallbackInterfacePlatform.dismissNotification();
      public static final int $stable = 0;

      private dismissNotification() {
      }

      /**
       * The throws clause names NotificationFailure.Unsupported, but the routing below depends
       * only on the instanceof NotificationFailure test, not on this clause.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue id) throws NotificationFailure.Unsupported {
         platform.dismissNotification(FfiConverterString.INSTANCE.lift(id));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue id, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, id));
         } catch (Exception e) {
            // Checked before the generic path. A NotificationFailure is lowered with its own
            // converter into error_buf under code 1, and the return stops the code 2 lines below
            // from overwriting it.
            if (e instanceof NotificationFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeNotificationFailure.INSTANCE).lower((Object) (NotificationFailure)e);
               return;
            }
            // Starts as empty so that a failure inside stackTraceToString, which the empty catch
            // swallows, still leaves a string to lower.
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            // Reached only for exceptions that are not a NotificationFailure. Example: an
            // IllegalStateException from the Platform gives code 2 with its trace, whereas
            // NotificationFailure.Unsupported gives code 1 with the lowered failure.
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }

      }
   }
   /**
    * Handles the mediaCommand slot. A service name, a MediaAction record and an optional seek
    * position in seconds go in, and nothing comes back. A MediaFailure is reported as code 1, and
    * any other Exception as code 2.
    */
   public static final class mediaCommand implements UniffiCallbackInterfacePlatformMethod9 {
      public static final uniffiCallbackInterfacePlatform.mediaCommand INSTANCE = new uniffiCallbackInterfacePlatform.mediaCommand();
      public static final int $stable = 0;

      private mediaCommand() {
      }

      /**
       * seekToSecs goes through the optional ULong converter, giving null when absent and a ULong
       * otherwise. If decoding action throws, the Platform is not reached and the exception takes
       * whichever branch its type selects below.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue service, RustBuffer.ByValue action, RustBuffer.ByValue seekToSecs)
            throws MediaFailure.NotFound, MediaFailure.Unsupported {
         platform.mediaCommand_rhs9BDI(
            FfiConverterString.INSTANCE.lift(service),
            (MediaAction) ((FfiConverterRustBuffer) FfiConverterTypeMediaAction.INSTANCE).lift(action),
            (ULong) ((FfiConverterRustBuffer) FfiConverterOptionalULong.INSTANCE).lift(seekToSecs)
         );
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue service, RustBuffer.ByValue action, RustBuffer.ByValue seekToSecs, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, service, action, seekToSecs));
         } catch (Exception e) {
            // A MediaFailure is lowered with its own converter under code 1. Returning here skips
            // the generic code 2 block that follows.
            if (e instanceof MediaFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeMediaFailure.INSTANCE).lower((Object) (MediaFailure)e);
               return;
            }
            // Starts as empty so a failing stackTraceToString still leaves text for error_buf. The
            // empty catch below relies on this starting value.
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }

      }
   }
   /**
    * Handles the micRequested slot: one peer device id in, a boolean byte out. Any exception is
    * reported as code 2.
    */
   public static final class micRequested implements UniffiCallbackInterfacePlatformMethod33 {
      public static final uniffiCallbackInterfacePlatform.micRequested INSTANCE = new uniffiCallbackInterfacePlatform.micRequested();
      public static final int $stable = 0;

      private micRequested() {
      }

      /**
       * Lifts the single peer id and returns the Platform's answer unchanged.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue peerDeviceId) {
         return platform.micRequested(FfiConverterString.INSTANCE.lift(peerDeviceId));
      }

      /**
       * Writes the answer byte only after the Platform returns. A thrown exception leaves it
       * unwritten.
       */
      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, peerDeviceId)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the micStopRequested slot, the no-return counterpart to micRequested. It takes one
    * peer id, and success is signalled only by leaving the status alone.
    */
   public static final class micStopRequested implements UniffiCallbackInterfacePlatformMethod34 {
      public static final uniffiCallbackInterfacePlatform.micStopRequested INSTANCE = new uniffiCallbackInterfacePlatform.micStopRequested();
      public static final int $stable = 0;

      private micStopRequested() {
      }

      /**
       * Forwards the lifted peer id and returns Unit whatever the Platform produced.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId) {
         platform.micStopRequested(FfiConverterString.INSTANCE.lift(peerDeviceId));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, peerDeviceId));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the mirrorInput slot. It forwards one MirrorInputEvent for a given peer and session
    * to the Platform and returns nothing. The event record is decoded from its buffer before the
    * Platform is called.
    */
   public static final class mirrorInput implements UniffiCallbackInterfacePlatformMethod30 {
      public static final uniffiCallbackInterfacePlatform.mirrorInput INSTANCE = new uniffiCallbackInterfacePlatform.mirrorInput();
      public static final int $stable = 0;

      private mirrorInput() {
      }

      /**
       * Lifts in order peer id, then sessionId as a UInt, then the event record. Each lift
       * finishes before the next one starts, so a decoding error in event still happens after the
       * first two lifts.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId, int sessionId, RustBuffer.ByValue event) {
         platform.mirrorInput_OsBMiQA(
            FfiConverterString.INSTANCE.lift(peerDeviceId),
            FfiConverterUInt.INSTANCE.lift_OGnWXxg(sessionId),
            (MirrorInputEvent) ((FfiConverterRustBuffer) FfiConverterTypeMirrorInputEvent.INSTANCE).lift(event)
         );
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, int sessionId, RustBuffer.ByValue event, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         // Each input event is a separate callback that performs its own handle lookup. No
         // Platform reference is kept between events.
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(
               invoke(uniffiObj, peerDeviceId, sessionId, event)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the mirrorKeyframeRequested slot: a peer id and a session id in, no return.
    * mirrorStopRequested has the same argument shape, so the two are told apart only by their
    * place in the table.
    */
   public static final class mirrorKeyframeRequested implements UniffiCallbackInterfacePlatformMethod26 {
      public static final uniffiCallbackInterfacePlatform.mirrorKeyframeRequested INSTANCE = new uniffiCallbackInterfacePlatform.mirrorKeyframeRequested();
      public static final int $stable = 0;

      private mirrorKeyframeRequested() {
      }

      /**
       * Lifts the peer id, then the session id through the UInt converter, and drops the
       * Platform's result.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId, int sessionId) {
         platform.mirrorKeyframeRequested_Qn1smSk(
            FfiConverterString.INSTANCE.lift(peerDeviceId), FfiConverterUInt.INSTANCE.lift_OGnWXxg(sessionId)
         );
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, int sessionId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(
               invoke(uniffiObj, peerDeviceId, sessionId)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the mirrorPowerRequested slot. It takes a peer id and two flags, on and mirrorOnly,
    * each sent as a single byte.
    */
   public static final class mirrorPowerRequested implements UniffiCallbackInterfacePlatformMethod28 {
      public static final uniffiCallbackInterfacePlatform.mirrorPowerRequested INSTANCE = new uniffiCallbackInterfacePlatform.mirrorPowerRequested();
      public static final int $stable = 0;

      private mirrorPowerRequested() {
      }

      /**
       * The two byte flags are lifted independently, so all four combinations reach the Platform.
       * Nothing here rejects, for example, on false together with mirrorOnly true.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId, byte on, byte mirrorOnly) {
         platform.mirrorPowerRequested(
            FfiConverterString.INSTANCE.lift(peerDeviceId),
            FfiConverterBoolean.INSTANCE.lift(on),
            FfiConverterBoolean.INSTANCE.lift(mirrorOnly)
         );
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      /**
       * Both flags arrive as raw bytes. Only FfiConverterBoolean decides what each byte means, so
       * they must not be tested directly as Java numbers.
       */
      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, byte on, byte mirrorOnly, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, peerDeviceId, on, mirrorOnly));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the mirrorRequested slot: a peer id and a MirrorOptions record in, a boolean byte
    * out.
    */
   public static final class mirrorRequested implements UniffiCallbackInterfacePlatformMethod24 {
      public static final uniffiCallbackInterfacePlatform.mirrorRequested INSTANCE = new uniffiCallbackInterfacePlatform.mirrorRequested();
      public static final int $stable = 0;

      private mirrorRequested() {
      }

      /**
       * opts is decoded in full from its buffer before the Platform runs. If that decoding throws,
       * the exception is reported as code 2 and the Platform never sees the request.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue peerDeviceId, RustBuffer.ByValue opts) {
         return platform.mirrorRequested(
            FfiConverterString.INSTANCE.lift(peerDeviceId),
            (MirrorOptions) ((FfiConverterRustBuffer) FfiConverterTypeMirrorOptions.INSTANCE).lift(opts)
         );
      }

      /**
       * Writes the Platform's accept or refuse answer as one byte through the native pointer.
       */
      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, RustBuffer.ByValue opts, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, peerDeviceId, opts)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the mirrorResizeRequested slot. It passes three unsigned limits for one peer, maxDim,
    * quality and maxFps, and returns nothing.
    */
   public static final class mirrorResizeRequested implements UniffiCallbackInterfacePlatformMethod27 {
      public static final uniffiCallbackInterfacePlatform.mirrorResizeRequested INSTANCE = new uniffiCallbackInterfacePlatform.mirrorResizeRequested();
      public static final int $stable = 0;

      private mirrorResizeRequested() {
      }

      /**
       * The three ints are lifted as UInt and passed by position. They share a type, so their
       * order in this call is all that ties each native value to its Platform parameter. For
       * example, native values 1280, 80 and 30 reach the Platform as maxDim 1280, quality 80 and
       * maxFps 30.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId, int maxDim, int quality, int maxFps) {
         platform.mirrorResizeRequested_7IvYBaQ(
            FfiConverterString.INSTANCE.lift(peerDeviceId),
            FfiConverterUInt.INSTANCE.lift_OGnWXxg(maxDim),
            FfiConverterUInt.INSTANCE.lift_OGnWXxg(quality),
            FfiConverterUInt.INSTANCE.lift_OGnWXxg(maxFps)
         );
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, int maxDim, int quality, int maxFps, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         // The lookup happens before the try, so the three limits are lifted only after a Platform
         // object has been found.
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(
               invoke(
                  uniffiObj,
                  peerDeviceId,
                  maxDim,
                  quality,
                  maxFps
               )
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the mirrorSoundRequested slot: a peer id and one flag byte in, no return.
    */
   public static final class mirrorSoundRequested implements UniffiCallbackInterfacePlatformMethod29 {
      public static final uniffiCallbackInterfacePlatform.mirrorSoundRequested INSTANCE = new uniffiCallbackInterfacePlatform.mirrorSoundRequested();
      public static final int $stable = 0;

      private mirrorSoundRequested() {
      }

      /**
       * Lifts the peer id and the on byte in that order, then drops the Platform's result.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId, byte on) {
         platform.mirrorSoundRequested(FfiConverterString.INSTANCE.lift(peerDeviceId), FfiConverterBoolean.INSTANCE.lift(on));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, byte on, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, peerDeviceId, on));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the mirrorStopRequested slot. It takes a peer id and a UInt session id, the same
    * shape as mirrorKeyframeRequested, and returns nothing.
    */
   public static final class mirrorStopRequested implements UniffiCallbackInterfacePlatformMethod25 {
      public static final uniffiCallbackInterfacePlatform.mirrorStopRequested INSTANCE = new uniffiCallbackInterfacePlatform.mirrorStopRequested();
      public static final int $stable = 0;

      private mirrorStopRequested() {
      }

      /**
       * The session id goes through the UInt converter, so a value above 2147483647 arrives here
       * as a negative int and is lifted from its raw bits.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId, int sessionId) {
         platform.mirrorStopRequested_Qn1smSk(
            FfiConverterString.INSTANCE.lift(peerDeviceId), FfiConverterUInt.INSTANCE.lift_OGnWXxg(sessionId)
         );
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, int sessionId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(
               invoke(uniffiObj, peerDeviceId, sessionId)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the openLink slot: a request id and a peer device id in, a boolean byte out. The
    * request id comes first, unlike taskNotify and watchOffered, which take the peer id first.
    */
   public static final class openLink implements UniffiCallbackInterfacePlatformMethod10 {
      public static final uniffiCallbackInterfacePlatform.openLink INSTANCE = new uniffiCallbackInterfacePlatform.openLink();
      public static final int $stable = 0;

      private openLink() {
      }

      /**
       * Both arguments are Strings lifted left to right. Reversing them in the Platform call would
       * compile and pass the values the wrong way round.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue requestId, RustBuffer.ByValue peerDeviceId) {
         return platform.openLink(FfiConverterString.INSTANCE.lift(requestId), FfiConverterString.INSTANCE.lift(peerDeviceId));
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue requestId, RustBuffer.ByValue peerDeviceId, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, requestId, peerDeviceId)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the openPhoto slot, which returns an optional FileToSend. The Platform's result goes
    * through the optional converter, so a null result is encoded as absent rather than treated as
    * an error.
    */
   public static final class openPhoto implements UniffiCallbackInterfacePlatformMethod13 {
      public static final uniffiCallbackInterfacePlatform.openPhoto INSTANCE = new uniffiCallbackInterfacePlatform.openPhoto();
      public static final int $stable = 0;

      private openPhoto() {
      }

      /**
       * Lifts the file path as a plain String and returns whatever FileToSend the Platform gives,
       * which may be null.
       */
      private static final FileToSend invoke(Platform platform, RustBuffer.ByValue filePath) {
         return platform.openPhoto(FfiConverterString.INSTANCE.lift(filePath));
      }

      /**
       * Uses FfiConverterOptionalTypeFileToSend and not the plain record converter, which is what
       * lets a null result travel as absent.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, FileToSend result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterOptionalTypeFileToSend.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue filePath, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, filePath));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the phoneApps slot: no arguments, a serialized PhoneApp sequence out.
    */
   public static final class phoneApps implements UniffiCallbackInterfacePlatformMethod38 {
      public static final uniffiCallbackInterfacePlatform.phoneApps INSTANCE = new uniffiCallbackInterfacePlatform.phoneApps();
      public static final int $stable = 0;

      private phoneApps() {
      }

      /**
       * With nothing to lift, this is a direct Platform call. Its list is lowered unchanged by
       * store.
       */
      private static final List invoke(Platform platform) {
         return platform.phoneApps();
      }

      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypePhoneApp.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the photoAlbums slot: no arguments, a serialized PhotoAlbum sequence out.
    */
   public static final class photoAlbums implements UniffiCallbackInterfacePlatformMethod14 {
      public static final uniffiCallbackInterfacePlatform.photoAlbums INSTANCE = new uniffiCallbackInterfacePlatform.photoAlbums();
      public static final int $stable = 0;

      private photoAlbums() {
      }

      private static final List invoke(Platform platform) {
         return platform.photoAlbums();
      }

      /**
       * Lowers the album list into the out RustBuffer. An empty list still produces a written
       * buffer, and only a throw leaves the out struct unwritten.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypePhotoAlbum.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the photoDelete slot. It takes a list of id strings and answers with an unsigned
    * 32-bit count written through an IntByReference.
    */
   public static final class photoDelete implements UniffiCallbackInterfacePlatformMethod17 {
      public static final uniffiCallbackInterfacePlatform.photoDelete INSTANCE = new uniffiCallbackInterfacePlatform.photoDelete();
      public static final int $stable = 0;

      private photoDelete() {
      }

      /**
       * Decodes the whole id list before the Platform call. An empty list still reaches the
       * Platform, which decides what count to return.
       */
      private static final int invoke(Platform platform, RustBuffer.ByValue ids) {
         return platform.photoDelete_OGnWXxg((List) ((FfiConverterRustBuffer) FfiConverterSequenceString.INSTANCE).lift(ids));
      }

      /**
       * Lowers the UInt result to a raw int for the out-pointer. A count above 2147483647 would
       * look negative in Java but keeps its unsigned bits.
       */
      private static final Unit store(IntByReference uniffiOutReturn, int result) {
         uniffiOutReturn.setValue(FfiConverterUInt.INSTANCE.lower_WZ4Q5Ns(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue ids, IntByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, ids)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the photoList slot for paged photo listing with album, since, ifModifiedSince and
    * limit. It returns a serialized PhotoItem sequence.
    */
   public static final class photoList implements UniffiCallbackInterfacePlatformMethod15 {
      public static final uniffiCallbackInterfacePlatform.photoList INSTANCE = new uniffiCallbackInterfacePlatform.photoList();
      public static final int $stable = 0;

      private photoList() {
      }

      /**
       * album and since are optional and may reach the Platform as null. ifModifiedSince goes
       * through the plain String converter rather than an optional one, and limit is a UInt lift.
       * The arguments are lifted in the order they are passed.
       */
      private static final List invoke(Platform platform, RustBuffer.ByValue album, RustBuffer.ByValue since, RustBuffer.ByValue ifModifiedSince, int limit) {
         return platform.photoList_hJeF8fQ(
            (String) ((FfiConverterRustBuffer) FfiConverterOptionalString.INSTANCE).lift(album),
            (Long) ((FfiConverterRustBuffer) FfiConverterOptionalLong.INSTANCE).lift(since),
            FfiConverterString.INSTANCE.lift(ifModifiedSince),
            FfiConverterUInt.INSTANCE.lift_OGnWXxg(limit)
         );
      }

      /**
       * Serializes the PhotoItem list into the out RustBuffer once the Platform has returned it.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypePhotoItem.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue album, RustBuffer.ByValue since, RustBuffer.ByValue ifModifiedSince, int limit, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn,
               invoke(uniffiObj, album, since, ifModifiedSince, limit)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the photoThumbs slot: a list of id strings in, a serialized PhotoThumb sequence out.
    */
   public static final class photoThumbs implements UniffiCallbackInterfacePlatformMethod16 {
      public static final uniffiCallbackInterfacePlatform.photoThumbs INSTANCE = new uniffiCallbackInterfacePlatform.photoThumbs();
      public static final int $stable = 0;

      private photoThumbs() {
      }

      /**
       * The id list is fully decoded before the call. Nothing here checks that the returned
       * thumbnails match the ids in number or order.
       */
      private static final List invoke(Platform platform, RustBuffer.ByValue ids) {
         return platform.photoThumbs((List) ((FfiConverterRustBuffer) FfiConverterSequenceString.INSTANCE).lift(ids));
      }

      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypePhotoThumb.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue ids, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, ids));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the runNotificationAction slot. It runs a named action on a notification, with
    * optional text, and returns nothing. A NotificationFailure maps to code 1.
    */
   public static final class runNotificationAction implements UniffiCallbackInterfacePlatformMethod3 {
      public static final uniffiCallbackInterfacePlatform.runNotificationAction INSTANCE = new uniffiCallbackInterfacePlatform.runNotificationAction();
      public static final int $stable = 0;

      private runNotificationAction() {
      }

      /**
       * id and action are required Strings, and text becomes null when native code sends none. The
       * throws clause lists NotFound and Unsupported, but routing depends only on the instanceof
       * test below.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue id, RustBuffer.ByValue action, RustBuffer.ByValue text)
            throws NotificationFailure.NotFound, NotificationFailure.Unsupported {
         platform.runNotificationAction(
            FfiConverterString.INSTANCE.lift(id), FfiConverterString.INSTANCE.lift(action),
            (String) ((FfiConverterRustBuffer) FfiConverterOptionalString.INSTANCE).lift(text)
         );
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue id, RustBuffer.ByValue action, RustBuffer.ByValue text, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, id, action, text));
         } catch (Exception e) {
            // A NotificationFailure, such as one thrown for an unknown id, is lowered under code
            // 1. The return keeps the code 2 block from replacing it.
            if (e instanceof NotificationFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeNotificationFailure.INSTANCE).lower((Object) (NotificationFailure)e);
               return;
            }
            // The empty string is the fallback if building the trace fails. Any other exception
            // still ends with code 2 and some text.
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }

      }
   }
   /**
    * Handles the sendSmsWithAttachments slot. Three buffers go in (recipients, body and
    * attachments) and a boolean byte comes out.
    */
   public static final class sendSmsWithAttachments implements UniffiCallbackInterfacePlatformMethod42 {
      public static final uniffiCallbackInterfacePlatform.sendSmsWithAttachments INSTANCE = new uniffiCallbackInterfacePlatform.sendSmsWithAttachments();
      public static final int $stable = 0;

      private sendSmsWithAttachments() {
      }

      /**
       * recipients decodes to a List of String and attachments to a List of SmsAttachment records.
       * Both lists are fully built before the Platform is called, and an empty recipient list is
       * passed on without being checked.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue recipients, RustBuffer.ByValue body, RustBuffer.ByValue attachments) {
         return platform.sendSmsWithAttachments(
            (List) ((FfiConverterRustBuffer) FfiConverterSequenceString.INSTANCE).lift(recipients),
            FfiConverterString.INSTANCE.lift(body),
            (List) ((FfiConverterRustBuffer) FfiConverterSequenceTypeSmsAttachment.INSTANCE).lift(attachments)
         );
      }

      /**
       * Writes the Platform's boolean answer. A send that is refused without an exception shows as
       * false with the status untouched.
       */
      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue recipients, RustBuffer.ByValue body, RustBuffer.ByValue attachments, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, recipients, body, attachments)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the setClipboard slot: one text string in, a boolean byte out.
    */
   public static final class setClipboard implements UniffiCallbackInterfacePlatformMethod4 {
      public static final uniffiCallbackInterfacePlatform.setClipboard INSTANCE = new uniffiCallbackInterfacePlatform.setClipboard();
      public static final int $stable = 0;

      private setClipboard() {
      }

      /**
       * Passes the lifted text straight through. An empty string is a valid argument and is not
       * treated specially.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue text) {
         return platform.setClipboard(FfiConverterString.INSTANCE.lift(text));
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue text, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, text));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the setClipboardImage slot: a MIME type string and a byte array in, a boolean byte
    * out.
    */
   public static final class setClipboardImage implements UniffiCallbackInterfacePlatformMethod8 {
      public static final uniffiCallbackInterfacePlatform.setClipboardImage INSTANCE = new uniffiCallbackInterfacePlatform.setClipboardImage();
      public static final int $stable = 0;

      private setClipboardImage() {
      }

      /**
       * data is decoded into a byte array while mime stays a plain String. Whether the two agree
       * is left to the Platform.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue mime, RustBuffer.ByValue data) {
         return platform.setClipboardImage(
            FfiConverterString.INSTANCE.lift(mime), (byte[]) ((FfiConverterRustBuffer) FfiConverterByteArray.INSTANCE).lift(data)
         );
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue mime, RustBuffer.ByValue data, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, mime, data)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the setClipboardPrivate slot: one text string in, a boolean byte out. The argument
    * shape matches setClipboard, so the two are told apart only by their place in the table.
    */
   public static final class setClipboardPrivate implements UniffiCallbackInterfacePlatformMethod6 {
      public static final uniffiCallbackInterfacePlatform.setClipboardPrivate INSTANCE = new uniffiCallbackInterfacePlatform.setClipboardPrivate();
      public static final int $stable = 0;

      private setClipboardPrivate() {
      }

      /**
       * Lifts the text and forwards it to the private variant of the Platform method. Any marking
       * of the content as private is done there.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue text) {
         return platform.setClipboardPrivate(FfiConverterString.INSTANCE.lift(text));
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue text, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, text));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the setClipboardRich slot: required text plus optional html and mime, with a boolean
    * byte out.
    */
   public static final class setClipboardRich implements UniffiCallbackInterfacePlatformMethod5 {
      public static final uniffiCallbackInterfacePlatform.setClipboardRich INSTANCE = new uniffiCallbackInterfacePlatform.setClipboardRich();
      public static final int $stable = 0;

      private setClipboardRich() {
      }

      /**
       * html and mime each become null independently when absent. Text with html present and mime
       * absent therefore reaches the Platform as a String, a String and a null.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue text, RustBuffer.ByValue html, RustBuffer.ByValue mime) {
         return platform.setClipboardRich(
            FfiConverterString.INSTANCE.lift(text),
            (String) ((FfiConverterRustBuffer) FfiConverterOptionalString.INSTANCE).lift(html),
            (String) ((FfiConverterRustBuffer) FfiConverterOptionalString.INSTANCE).lift(mime)
         );
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue text, RustBuffer.ByValue html, RustBuffer.ByValue mime, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, text, html, mime));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the setPhoneToggle slot: a key string and a PhoneToggleValue record in, a boolean
    * byte out.
    */
   public static final class setPhoneToggle implements UniffiCallbackInterfacePlatformMethod44 {
      public static final uniffiCallbackInterfacePlatform.setPhoneToggle INSTANCE = new uniffiCallbackInterfacePlatform.setPhoneToggle();
      public static final int $stable = 0;

      private setPhoneToggle() {
      }

      /**
       * The key is a plain String and is not checked here. The value is decoded as a structured
       * record, so a decoding error is reported as code 2 before the Platform is reached.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue key, RustBuffer.ByValue value) {
         return platform.setPhoneToggle(
            FfiConverterString.INSTANCE.lift(key),
            (PhoneToggleValue) ((FfiConverterRustBuffer) FfiConverterTypePhoneToggleValue.INSTANCE).lift(value)
         );
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue key, RustBuffer.ByValue value, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, key, value)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the smsMessages slot: a thread id, an optional since time and a limit in, and a
    * serialized SmsMessage sequence out.
    */
   public static final class smsMessages implements UniffiCallbackInterfacePlatformMethod40 {
      public static final uniffiCallbackInterfacePlatform.smsMessages INSTANCE = new uniffiCallbackInterfacePlatform.smsMessages();
      public static final int $stable = 0;

      private smsMessages() {
      }

      /**
       * threadId is required. sinceMs becomes null when absent, and limit is a UInt lift. The
       * three values are passed in this order to smsMessages_jXDDuk8.
       */
      private static final List invoke(Platform platform, RustBuffer.ByValue threadId, RustBuffer.ByValue sinceMs, int limit) {
         return platform.smsMessages_jXDDuk8(
            FfiConverterString.INSTANCE.lift(threadId),
            (Long) ((FfiConverterRustBuffer) FfiConverterOptionalLong.INSTANCE).lift(sinceMs),
            FfiConverterUInt.INSTANCE.lift_OGnWXxg(limit)
         );
      }

      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypeSmsMessage.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue threadId, RustBuffer.ByValue sinceMs, int limit, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn,
               invoke(uniffiObj, threadId, sinceMs, limit)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the smsPart slot, which returns optional SmsPartData. A null result from the Platform
    * is encoded as absent through the optional converter.
    */
   public static final class smsPart implements UniffiCallbackInterfacePlatformMethod43 {
      public static final uniffiCallbackInterfacePlatform.smsPart INSTANCE = new uniffiCallbackInterfacePlatform.smsPart();
      public static final int $stable = 0;

      private smsPart() {
      }

      /**
       * Lifts the part id and returns the Platform's result, which may be null.
       */
      private static final SmsPartData invoke(Platform platform, RustBuffer.ByValue partId) {
         return platform.smsPart(FfiConverterString.INSTANCE.lift(partId));
      }

      private static final Unit store(RustBuffer uniffiOutReturn, SmsPartData result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterOptionalTypeSmsPartData.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue partId, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, partId));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the smsSend slot: a recipient list and a body string in, a boolean byte out. It is
    * the attachment-free counterpart of sendSmsWithAttachments.
    */
   public static final class smsSend implements UniffiCallbackInterfacePlatformMethod41 {
      public static final uniffiCallbackInterfacePlatform.smsSend INSTANCE = new uniffiCallbackInterfacePlatform.smsSend();
      public static final int $stable = 0;

      private smsSend() {
      }

      /**
       * Decodes recipients into a List of String before lifting body. A failure in the list
       * decoding stops the body from being lifted.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue recipients, RustBuffer.ByValue body) {
         return platform.smsSend(
            (List) ((FfiConverterRustBuffer) FfiConverterSequenceString.INSTANCE).lift(recipients), FfiConverterString.INSTANCE.lift(body)
         );
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue recipients, RustBuffer.ByValue body, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, recipients, body)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the smsThreads slot: a single limit in, a serialized SmsThread sequence out. No
    * argument buffer is involved, only a raw int.
    */
   public static final class smsThreads implements UniffiCallbackInterfacePlatformMethod39 {
      public static final uniffiCallbackInterfacePlatform.smsThreads INSTANCE = new uniffiCallbackInterfacePlatform.smsThreads();
      public static final int $stable = 0;

      private smsThreads() {
      }

      /**
       * Lifts limit through the UInt converter. A native 0 reaches smsThreads_WZ4Q5Ns as 0, and
       * what that means is up to the Platform.
       */
      private static final List invoke(Platform platform, int limit) {
         return platform.smsThreads_WZ4Q5Ns(FfiConverterUInt.INSTANCE.lift_OGnWXxg(limit));
      }

      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypeSmsThread.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, int limit, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, limit)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the startRinging slot: no arguments, no return. It shows the shape of the no-return
    * handlers in its simplest form.
    */
   public static final class startRinging implements UniffiCallbackInterfacePlatformMethod0 {
      public static final uniffiCallbackInterfacePlatform.startRinging INSTANCE = new uniffiCallbackInterfacePlatform.startRinging();
      public static final int $stable = 0;

      private startRinging() {
      }

      /**
       * Calls the Platform and returns Unit. A throw here is caught in the callback and becomes
       * code 2.
       */
      private static final Unit invoke(Platform platform) {
         platform.startRinging();
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      /**
       * Besides the handle, only the future pointer and the status arrive. A successful ring
       * leaves the status as the caller set it.
       */
      @Override
      public void callback(long uniffiHandle, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the stopRinging slot, the no-argument, no-return counterpart to startRinging.
    */
   public static final class stopRinging implements UniffiCallbackInterfacePlatformMethod1 {
      public static final uniffiCallbackInterfacePlatform.stopRinging INSTANCE = new uniffiCallbackInterfacePlatform.stopRinging();
      public static final int $stable = 0;

      private stopRinging() {
      }

      /**
       * Calls the Platform and returns Unit without looking at any result.
       */
      private static final Unit invoke(Platform platform) {
         platform.stopRinging();
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the storageDelete slot: a path and a recursive flag byte in, no return. A
    * StorageFailure is sent as code 1, and any other Exception, IOException included unless it is
    * also a StorageFailure, is sent as code 2.
    */
   public static final class storageDelete implements UniffiCallbackInterfacePlatformMethod50 {
      public static final uniffiCallbackInterfacePlatform.storageDelete INSTANCE = new uniffiCallbackInterfacePlatform.storageDelete();
      public static final int $stable = 0;

      private storageDelete() {
      }

      /**
       * The recursive byte is lifted as a boolean. A path for a non-empty directory with recursive
       * false is forwarded as it is, and the Platform decides whether that fails.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue path, byte recursive)
            throws StorageFailure.Denied, StorageFailure.Failed, StorageFailure.Invalid, StorageFailure.NotFound,
            StorageFailure.Unsupported, IOException {
         platform.storageDelete(FfiConverterString.INSTANCE.lift(path), FfiConverterBoolean.INSTANCE.lift(recursive));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue path, byte recursive, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, path, recursive));
         } catch (Exception e) {
            // Lowers the StorageFailure with its own converter under code 1 and returns, so the
            // code 2 block that follows cannot overwrite it.
            if (e instanceof StorageFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeStorageFailure.INSTANCE).lower((Object) (StorageFailure)e);
               return;
            }
            // An IOException that is not a StorageFailure ends up here. It is reported as plain
            // trace text under code 2, not as a structured failure.
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }

      }
   }
   /**
    * Handles the storageList slot: a path in, a serialized StorageEntry sequence out. A
    * StorageFailure maps to code 1.
    */
   public static final class storageList implements UniffiCallbackInterfacePlatformMethod45 {
      public static final uniffiCallbackInterfacePlatform.storageList INSTANCE = new uniffiCallbackInterfacePlatform.storageList();
      public static final int $stable = 0;

      private storageList() {
      }

      /**
       * The throws clause leaves out StorageFailure.Failed, but the catch tests the StorageFailure
       * type as a whole, so this clause does not limit what reaches code 1.
       */
      private static final List invoke(Platform platform, RustBuffer.ByValue path)
            throws StorageFailure.Denied, StorageFailure.Invalid, StorageFailure.NotFound,
            StorageFailure.Unsupported, IOException {
         return platform.storageList(FfiConverterString.INSTANCE.lift(path));
      }

      /**
       * Lowers the entry list only after the Platform returns. A failure in the listing leaves the
       * out buffer untouched.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, List result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterSequenceTypeStorageEntry.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue path, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, path));
         } catch (Exception e) {
            // A StorageFailure is lowered under code 1. Returning here is what separates it from
            // the generic code 2 path below.
            if (e instanceof StorageFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeStorageFailure.INSTANCE).lower((Object) (StorageFailure)e);
               return;
            }
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }

      }
   }
   /**
    * Handles the storageMkdir slot: a path in, no return. A StorageFailure maps to code 1.
    */
   public static final class storageMkdir implements UniffiCallbackInterfacePlatformMethod48 {
      public static final uniffiCallbackInterfacePlatform.storageMkdir INSTANCE = new uniffiCallbackInterfacePlatform.storageMkdir();
      public static final int $stable = 0;

      private storageMkdir() {
      }

      /**
       * Lifts the path and drops any Platform result. Whether an existing directory counts as a
       * failure is up to the Platform.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue path)
            throws StorageFailure.Denied, StorageFailure.Failed, StorageFailure.Invalid, StorageFailure.NotFound,
            StorageFailure.Unsupported, IOException {
         platform.storageMkdir(FfiConverterString.INSTANCE.lift(path));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue path, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, path));
         } catch (Exception e) {
            // Reports a StorageFailure as code 1 with the failure serialized, then returns,
            // skipping the trace handling.
            if (e instanceof StorageFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeStorageFailure.INSTANCE).lower((Object) (StorageFailure)e);
               return;
            }
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the storageOpenRead slot: a path in, a StorageReadFile record out through the plain
    * record converter, not an optional one.
    */
   public static final class storageOpenRead implements UniffiCallbackInterfacePlatformMethod46 {
      public static final uniffiCallbackInterfacePlatform.storageOpenRead INSTANCE = new uniffiCallbackInterfacePlatform.storageOpenRead();
      public static final int $stable = 0;

      private storageOpenRead() {
      }

      /**
       * Lifts the path and returns the Platform's StorageReadFile. That result is then lowered by
       * store inside the same try.
       */
      private static final StorageReadFile invoke(Platform platform, RustBuffer.ByValue path)
            throws StorageFailure.Denied, StorageFailure.Invalid, StorageFailure.NotFound,
            StorageFailure.Unsupported, IOException {
         return platform.storageOpenRead(FfiConverterString.INSTANCE.lift(path));
      }

      /**
       * Uses the non-optional StorageReadFile converter. This differs from openPhoto and smsPart,
       * whose results go through optional converters.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, StorageReadFile result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterTypeStorageReadFile.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue path, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(uniffiOutReturn, invoke(uniffiObj, path));
         } catch (Exception e) {
            // A StorageFailure from opening the file is lowered under code 1. Returning here keeps
            // the code 2 block below from running.
            if (e instanceof StorageFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeStorageFailure.INSTANCE).lower((Object) (StorageFailure)e);
               return;
            }
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }

      }
   }
   /**
    * Handles the storageRename slot: two Strings, storageRoot and from, in, and no return. A
    * StorageFailure maps to code 1.
    */
   public static final class storageRename implements UniffiCallbackInterfacePlatformMethod49 {
      public static final uniffiCallbackInterfacePlatform.storageRename INSTANCE = new uniffiCallbackInterfacePlatform.storageRename();
      public static final int $stable = 0;

      private storageRename() {
      }

      /**
       * storageRoot and from are both Strings, lifted left to right and passed by position.
       * Swapping them in the Platform call would compile and reverse their meaning.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue storageRoot, RustBuffer.ByValue from)
            throws StorageFailure.Denied, StorageFailure.Failed, StorageFailure.Invalid, StorageFailure.NotFound,
            StorageFailure.Unsupported, IOException {
         platform.storageRename(FfiConverterString.INSTANCE.lift(storageRoot), FfiConverterString.INSTANCE.lift(from));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue storageRoot, RustBuffer.ByValue from, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, storageRoot, from));
         } catch (Exception e) {
            // Reports a StorageFailure as code 1 with the failure serialized. The return stops the
            // generic block from replacing the status.
            if (e instanceof StorageFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeStorageFailure.INSTANCE).lower((Object) (StorageFailure)e);
               return;
            }
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the storageWrite slot: a storageRoot, a path and an optional size in, and a
    * StorageWriteDone record out.
    */
   public static final class storageWrite implements UniffiCallbackInterfacePlatformMethod47 {
      public static final uniffiCallbackInterfacePlatform.storageWrite INSTANCE = new uniffiCallbackInterfacePlatform.storageWrite();
      public static final int $stable = 0;

      private storageWrite() {
      }

      /**
       * size becomes null when native code sends none. The Platform receives a Long in that case,
       * not a default such as 0.
       */
      private static final StorageWriteDone invoke(Platform platform, RustBuffer.ByValue storageRoot, RustBuffer.ByValue path, RustBuffer.ByValue size) {
         return platform.storageWrite(
            FfiConverterString.INSTANCE.lift(storageRoot),
            FfiConverterString.INSTANCE.lift(path),
            (Long) ((FfiConverterRustBuffer) FfiConverterOptionalLong.INSTANCE).lift(size)
         );
      }

      /**
       * Lowers the StorageWriteDone record into the out buffer once the Platform's write call has
       * returned.
       */
      private static final Unit store(RustBuffer uniffiOutReturn, StorageWriteDone result) {
         uniffiOutReturn.setValue$app(((FfiConverterRustBuffer) FfiConverterTypeStorageWriteDone.INSTANCE).lower((Object) result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue storageRoot, RustBuffer.ByValue path, RustBuffer.ByValue size, RustBuffer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, storageRoot, path, size)
            );
         } catch (Exception e) {
            // invoke has no throws clause, yet a StorageFailure reaching this catch is still
            // reported as code 1, because only the instanceof test decides.
            if (e instanceof StorageFailure) {
               uniffiCallStatus.code = 1;
               uniffiCallStatus.error_buf = ((FfiConverterRustBuffer) FfiConverterTypeStorageFailure.INSTANCE).lower((Object) (StorageFailure)e);
               return;
            }
            String trace = "";
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the taskNotify slot: a peer id and a TaskNotify record in, a boolean byte out.
    */
   public static final class taskNotify implements UniffiCallbackInterfacePlatformMethod12 {
      public static final uniffiCallbackInterfacePlatform.taskNotify INSTANCE = new uniffiCallbackInterfacePlatform.taskNotify();
      public static final int $stable = 0;

      private taskNotify() {
      }

      /**
       * The peer id is lifted first, then the TaskNotify record is decoded. If decoding fails, the
       * Platform is not called and code 2 is reported.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue peerDeviceId, RustBuffer.ByValue notify) {
         return platform.taskNotify(FfiConverterString.INSTANCE.lift(peerDeviceId),
            (TaskNotify) ((FfiConverterRustBuffer) FfiConverterTypeTaskNotify.INSTANCE).lift(notify));
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, RustBuffer.ByValue notify, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, peerDeviceId, notify)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the clone slot. It asks the handle map for a handle tied to the given one and returns
    * that long to native code. Nothing here catches an InternalException from the map, so it
    * propagates to the caller.
    */
   public static final class uniffiClone implements UniffiCallbackInterfaceClone {
      public static final uniffiCallbackInterfacePlatform.uniffiClone INSTANCE = new uniffiCallbackInterfacePlatform.uniffiClone();
      public static final int $stable = 0;

      private uniffiClone() {
      }

      @Override
      public long callback(long handle) throws InternalException {
         // Unlike the method handlers, this one takes no UniffiRustCallStatus, so a failure cannot
         // be reported as a status code.
         return FfiConverterTypePlatform.INSTANCE.getHandleMap$app().clone(handle);
      }
   }
   /**
    * Handles the free slot. It drops the handle map entry for handle, and a later callback with
    * the same handle then looks up an entry that has been removed.
    */
   public static final class uniffiFree implements UniffiCallbackInterfaceFree {
      public static final uniffiCallbackInterfacePlatform.uniffiFree INSTANCE = new uniffiCallbackInterfacePlatform.uniffiFree();
      public static final int $stable = 0;

      private uniffiFree() {
      }

      @Override
      public void callback(long handle) {
         // No status argument exists here either. The removal itself is the whole effect of the
         // call.
         FfiConverterTypePlatform.INSTANCE.getHandleMap$app().remove(handle);
      }
   }
   /**
    * Handles the watchOffered slot. A peer id, a path, an optional eta string and an optional
    * WatchFileOffer record go in, and a boolean byte comes out.
    */
   public static final class watchOffered implements UniffiCallbackInterfacePlatformMethod11 {
      public static final uniffiCallbackInterfacePlatform.watchOffered INSTANCE = new uniffiCallbackInterfacePlatform.watchOffered();
      public static final int $stable = 0;

      private watchOffered() {
      }

      /**
       * eta and offer use optional converters and become null independently when absent.
       * peerDeviceId and path are required Strings. All four are lifted left to right before the
       * Platform call.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue peerDeviceId, RustBuffer.ByValue path, RustBuffer.ByValue eta, RustBuffer.ByValue offer) {
         return platform.watchOffered(
            FfiConverterString.INSTANCE.lift(peerDeviceId),
            FfiConverterString.INSTANCE.lift(path),
            (String) ((FfiConverterRustBuffer) FfiConverterOptionalString.INSTANCE).lift(eta),
            (WatchFileOffer) ((FfiConverterRustBuffer) FfiConverterOptionalTypeWatchFileOffer.INSTANCE).lift(offer)
         );
      }

      /**
       * Writes whether the Platform accepted the offer as one byte, but only after every lift and
       * the call have succeeded.
       */
      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, RustBuffer.ByValue path, RustBuffer.ByValue eta, RustBuffer.ByValue offer, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, peerDeviceId, path, eta, offer)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the webcamKeyframeRequested slot: one peer id in, no return.
    */
   public static final class webcamKeyframeRequested implements UniffiCallbackInterfacePlatformMethod35 {
      public static final uniffiCallbackInterfacePlatform.webcamKeyframeRequested INSTANCE = new uniffiCallbackInterfacePlatform.webcamKeyframeRequested();
      public static final int $stable = 0;

      private webcamKeyframeRequested() {
      }

      /**
       * Forwards the lifted peer id and drops the Platform's result. Its argument shape matches
       * webcamStopRequested, so only the position in the table tells the two apart.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId) {
         platform.webcamKeyframeRequested(FfiConverterString.INSTANCE.lift(peerDeviceId));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, peerDeviceId));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the webcamRequested slot: a peer id and a WebcamOptions record in, a boolean byte
    * out.
    */
   public static final class webcamRequested implements UniffiCallbackInterfacePlatformMethod31 {
      public static final uniffiCallbackInterfacePlatform.webcamRequested INSTANCE = new uniffiCallbackInterfacePlatform.webcamRequested();
      public static final int $stable = 0;

      private webcamRequested() {
      }

      /**
       * The WebcamOptions record is decoded in full before the call. A decoding error becomes code
       * 2 and the Platform never runs.
       */
      private static final boolean invoke(Platform platform, RustBuffer.ByValue peerDeviceId, RustBuffer.ByValue opts) {
         return platform.webcamRequested(
            FfiConverterString.INSTANCE.lift(peerDeviceId),
            (WebcamOptions) ((FfiConverterRustBuffer) FfiConverterTypeWebcamOptions.INSTANCE).lift(opts)
         );
      }

      private static final Unit store(ByteByReference uniffiOutReturn, boolean result) {
         uniffiOutReturn.setValue(FfiConverterBoolean.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, RustBuffer.ByValue opts, ByteByReference uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            store(
               uniffiOutReturn, invoke(uniffiObj, peerDeviceId, opts)
            );
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
   /**
    * Handles the webcamStopRequested slot: one peer id in, no return. Success shows only as a
    * status left untouched.
    */
   public static final class webcamStopRequested implements UniffiCallbackInterfacePlatformMethod32 {
      public static final uniffiCallbackInterfacePlatform.webcamStopRequested INSTANCE = new uniffiCallbackInterfacePlatform.webcamStopRequested();
      public static final int $stable = 0;

      private webcamStopRequested() {
      }

      /**
       * Lifts the peer id, calls the Platform and returns Unit whatever the Platform produced.
       */
      private static final Unit invoke(Platform platform, RustBuffer.ByValue peerDeviceId) {
         platform.webcamStopRequested(FfiConverterString.INSTANCE.lift(peerDeviceId));
         return Unit.INSTANCE;
      }

      private static final Unit complete(Unit result) {
         return Unit.INSTANCE;
      }

      @Override
      public void callback(long uniffiHandle, RustBuffer.ByValue peerDeviceId, Pointer uniffiFutureCallback, UniffiRustCallStatus uniffiCallStatus) {
         Platform uniffiObj = (Platform)FfiConverterTypePlatform.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            complete(invoke(uniffiObj, peerDeviceId));
         } catch (Exception e) {
            String trace;
            try {
               trace = ExceptionsKt.stackTraceToString(e);
            } catch (Throwable ignored) {
               trace = "";
            }
            // The last table slot reports failure the same way as the other no-return handlers
            // without a typed failure: code 2 with trace text in error_buf.
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(trace);
         }
      }
   }
}
