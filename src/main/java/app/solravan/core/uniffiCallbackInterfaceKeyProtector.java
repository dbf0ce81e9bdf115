/*
 * Exposes a Java KeyProtector to native code as a callback interface. A table of four callbacks is
 * built once and can be replaced with setVtable$app. register$app hands the table to the native
 * library, so any replacement must come before registration to take effect. Native code calls
 * protect or unprotect with a handle. Each looks up the KeyProtector in
 * FfiConverterTypeKeyProtector's handle map, lifts the input buffer to bytes, runs the method and
 * lowers the result into the out buffer, reporting failures through UniffiRustCallStatus instead
 * of throwing.
 */
package app.solravan.core;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

public final class uniffiCallbackInterfaceKeyProtector {
   @NotNull
   public static final uniffiCallbackInterfaceKeyProtector INSTANCE = new uniffiCallbackInterfaceKeyProtector();
   /**
    * The four callbacks are passed by position, so their order must follow the constructor's
    * parameters: free, clone, protect, unprotect.
    */
   private static UniffiVTableCallbackInterfaceKeyProtector.UniffiByValue vtable = new UniffiVTableCallbackInterfaceKeyProtector.UniffiByValue(uniffiFree.INSTANCE,
         uniffiClone.INSTANCE, protect.INSTANCE, unprotect.INSTANCE);
   public static final int $stable = 0;

   private uniffiCallbackInterfaceKeyProtector() {
   }

   @NotNull
   public final UniffiVTableCallbackInterfaceKeyProtector.UniffiByValue getVtable$app() {
      return vtable;
   }

   public final void setVtable$app(@NotNull UniffiVTableCallbackInterfaceKeyProtector.UniffiByValue vtable) {
      // Only calls to register$app made after this pass the new table to the native library.
      uniffiCallbackInterfaceKeyProtector.vtable = vtable;
   }

   public final void register$app(@NotNull UniffiLib lib) {
      lib.uniffi_solravan_ffi_fn_init_callback_vtable_keyprotector(vtable);
   }

   public static final class uniffiFree implements UniffiCallbackInterfaceFree {
      @NotNull
      public static final uniffiFree INSTANCE = new uniffiFree();
      public static final int $stable = 0;

      private uniffiFree() {
      }

      public void callback(long handle) {
         // Drops the handle's entry from the shared handle map, so native code can no longer reach
         // that KeyProtector through this handle.
         FfiConverterTypeKeyProtector.INSTANCE.getHandleMap$app().remove(handle);
      }
   }

   public static final class uniffiClone implements UniffiCallbackInterfaceClone {
      @NotNull
      public static final uniffiClone INSTANCE = new uniffiClone();
      public static final int $stable = 0;

      private uniffiClone() {
      }

      public long callback(long handle) throws InternalException {
         // Gets a second handle for the same entry from the handle map, which the native side uses
         // as a separate reference.
         return FfiConverterTypeKeyProtector.INSTANCE.getHandleMap$app().clone(handle);
      }
   }

   public static final class protect implements UniffiCallbackInterfaceKeyProtectorMethod0 {
      @NotNull
      public static final uniffiCallbackInterfaceKeyProtector.protect INSTANCE = new uniffiCallbackInterfaceKeyProtector.protect();
      public static final int $stable = 0;

      private protect() {
      }

      private static final byte[] protectBytes(KeyProtector $this, RustBuffer.ByValue data) throws SolravanException.Internal {
         // A SolravanException.Internal thrown by the protector is not caught here; it is handled
         // by callback.
         return $this.protect((byte[]) FfiConverterByteArray.INSTANCE.lift(data));
      }

      private static final Unit lowerResult(RustBuffer uniffiOutReturn, byte[] result) {
         // This is the only place the out buffer is written, so it stays untouched when protection
         // fails.
         uniffiOutReturn.setValue$app(FfiConverterByteArray.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      public void callback(long uniffiHandle, RustBuffer.ByValue data, @NotNull RustBuffer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         // The lookup is outside the try, so an exception it throws leaves callback instead of
         // being recorded in uniffiCallStatus.
         KeyProtector protector = (KeyProtector)FfiConverterTypeKeyProtector.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            lowerResult(uniffiOutReturn, protectBytes(protector, data));
         } catch (Exception uniffiException) {
            // Any SolravanException takes this path, not only the Internal variant that
            // protectBytes declares.
            if (uniffiException instanceof SolravanException) {
               // Status 1: a declared error, passed back as a lowered SolravanError
               uniffiCallStatus.code = 1;
               FfiConverterTypeSolravanError converter = FfiConverterTypeSolravanError.INSTANCE;
               SolravanException error = (SolravanException)uniffiException;
               uniffiCallStatus.error_buf = converter.lower(error);
            } else {
               String stackTrace;
               try {
                  stackTrace = ExceptionsKt.stackTraceToString((Throwable)uniffiException);
               } catch (Throwable ignored) {
                  // If formatting the stack trace fails, an empty message is sent so that the
                  // status code is still set.
                  stackTrace = "";
               }

               // Status 2: an unexpected error, passed back as its stack trace
               uniffiCallStatus.code = 2;
               uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(stackTrace);
            }
         }

      }
   }

   public static final class unprotect implements UniffiCallbackInterfaceKeyProtectorMethod1 {
      @NotNull
      public static final uniffiCallbackInterfaceKeyProtector.unprotect INSTANCE = new uniffiCallbackInterfaceKeyProtector.unprotect();
      public static final int $stable = 0;

      private unprotect() {
      }

      private static final byte[] unprotectBytes(KeyProtector $this, RustBuffer.ByValue data) throws SolravanException.Internal {
         // Mirrors protectBytes, but calls unprotect on the KeyProtector that was looked up.
         return $this.unprotect((byte[]) FfiConverterByteArray.INSTANCE.lift(data));
      }

      private static final Unit lowerResult(RustBuffer uniffiOutReturn, byte[] result) {
         uniffiOutReturn.setValue$app(FfiConverterByteArray.INSTANCE.lower(result));
         return Unit.INSTANCE;
      }

      public void callback(long uniffiHandle, RustBuffer.ByValue data, @NotNull RustBuffer uniffiOutReturn, @NotNull UniffiRustCallStatus uniffiCallStatus) {
         // As in protect, an exception from this lookup is not caught below.
         KeyProtector protector = (KeyProtector)FfiConverterTypeKeyProtector.INSTANCE.getHandleMap$app().get(uniffiHandle);

         try {
            lowerResult(uniffiOutReturn, unprotectBytes(protector, data));
         } catch (Exception uniffiException) {
            // The catch covers Exception only, so an Error thrown by unprotect is not turned into
            // a status code.
            if (uniffiException instanceof SolravanException) {
               // Status 1: a declared error, passed back as a lowered SolravanError
               uniffiCallStatus.code = 1;
               FfiConverterTypeSolravanError converter = FfiConverterTypeSolravanError.INSTANCE;
               SolravanException error = (SolravanException)uniffiException;
               uniffiCallStatus.error_buf = converter.lower(error);
            } else {
               String stackTrace;
               try {
                  stackTrace = ExceptionsKt.stackTraceToString((Throwable)uniffiException);
               } catch (Throwable ignored) {
                  stackTrace = "";
               }

               // Status 2: an unexpected error, passed back as its stack trace
               uniffiCallStatus.code = 2;
               uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(stackTrace);
            }
         }

      }
   }
}
