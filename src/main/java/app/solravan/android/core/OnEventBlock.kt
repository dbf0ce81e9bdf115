/*
 * Bundles several one-shot suspending tasks into one continuation that picks its task by classId:
 * starting, stopping or forgetting the elevated service, waiting fixed delays, running a package
 * compile command, inverting a Boolean, and launching media work on a list of ports. invoke builds
 * a fresh block and runs its first step at once. Each suspending body sets label before it
 * suspends, so a resume skips straight to its result. label serves as both the progress flag and,
 * for body 2, the input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.solravan.android.core

import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.Elevated.State.Waiting
import app.solravan.android.elevated.ElevatedStartOverUsb2
import app.solravan.android.elevated.ElevatedStop2
import app.solravan.android.elevated.LoopbackAdb
import app.solravan.android.media.PcMedia3

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Several small coroutine bodies sharing one class; [classId] selects which body runs.
 * [label] is false before the first step and true once the body has been resumed.
 * For body 2 it holds the Boolean argument instead.
 */
class OnEventBlock(arity: Int, completion: Continuation<Any?>?, val classId: Byte) :
    SuspendLambda(arity, completion), Function2<Any?, Continuation<Any?>, Any?> {

  var label: Boolean = false

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    // Any id outside 0..8 becomes 9, which invokeSuspend handles in its else branch; for example,
    // id 12 becomes 9 and runs the stop body.
    val id: Byte = if (classId in 0..8) classId else 9
    @Suppress("UNCHECKED_CAST")
    val block = OnEventBlock(2, completion as Continuation<Any?>, id)
    // Only body 2 takes an argument; for the other ids, value is ignored.
    if (id.toInt() == 2) {
      block.label = value as Boolean
    }
    return block
  }

  override fun invoke(scope: Any?, continuation: Continuation<Any?>): Any? {
    when (classId.toInt()) {
      2 -> {
        // Body 2 skips create and stores the argument itself. It never suspends, so the call
        // finishes synchronously.
        val block = OnEventBlock(2, continuation, 2)
        block.label = scope as Boolean
        return block.invokeSuspend(Result.success(Unit))
      }
      else -> return (create(scope, continuation) as OnEventBlock).invokeSuspend(Result.success(Unit))
    }
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (classId.toInt()) {
      0 -> {
        // getOrThrow rethrows any failure delivered on resume, so the exception reaches the
        // completion instead of being swallowed.
        result.getOrThrow()
        if (!label) {
          // label is set before the call, so a resume after suspension returns Unit instead of
          // starting the work again.
          label = true
          if (awaitStep { withContext(Dispatchers.IO, ElevatedStartOverUsb2(2, null, 0)) } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      1 -> {
        result.getOrThrow()
        if (!label) {
          label = true
          if (awaitStep { delay(3000L) } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      2 -> {
        // The value is read before getOrThrow; for example, an argument of true yields false.
        val value = label
        result.getOrThrow()
        return !value
      }
      3, 6 -> {
        result.getOrThrow()
        if (!label) {
          label = true
          if (awaitStep { Elevated.start() } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      4 -> {
        result.getOrThrow()
        if (!label) {
          label = true
          if (awaitStep { delay(120000L) } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        // This runs after the two-minute wait, and the preference is written only when the command
        // reports success.
        if (Elevated.runCommand("cmd package compile -m speed-profile app.solravan")) {
          val editor = Elevated.prefs().edit()
          editor.putInt("compiled_version", 106010)
          editor.apply()
        }
        return Unit
      }
      5 -> {
        result.getOrThrow()
        if (!label) {
          // When setup is missing, label stays false and the body returns Unit without changing
          // the state or starting anything.
          if (Elevated.isSetUp()) {
            // Waiting is published before start runs, so it stays in place for the whole start
            // call.
            Elevated._state.value = Waiting
            label = true
            if (awaitStep { Elevated.start() } === COROUTINE_SUSPENDED) {
              return COROUTINE_SUSPENDED
            }
          }
        }
        return Unit
      }
      7 -> {
        // On resume, the coroutineScope result becomes this body's result, not Unit.
        if (label) {
          return result.getOrThrow()
        }
        result.getOrThrow()
        // Ephemeral ports outside the app's own range
        val own = LoopbackAdb.OWN
        val ports = ArrayList<Int>()
        for (port in LoopbackAdb.EPHEMERAL) {
          // Ports inside the inclusive range own.first..own.last are skipped; for example, with
          // OWN 5000..5010, port 5005 is dropped and 4999 is kept.
          if (port <= own.last && own.first <= port) {
            continue
          }
          ports.add(port)
        }
        label = true
        // This returns the scope result directly if it finishes without suspending, and
        // COROUTINE_SUSPENDED otherwise.
        return awaitStep { coroutineScope(PcMedia3(ports, null, 11)) }
      }
      8 -> {
        result.getOrThrow()
        if (!label) {
          label = true
          if (awaitStep { Elevated.forget() } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
      else -> {
        // This branch is reached by id 9, which create assigns to every id outside 0..8.
        result.getOrThrow()
        if (!label) {
          label = true
          if (awaitStep { withContext(Dispatchers.IO, ElevatedStop2(2, null, 2)) } === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        }
        return Unit
      }
    }
  }

  // Runs a suspending call with this block as its continuation; returns COROUTINE_SUSPENDED if it suspends.
  private fun awaitStep(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)
}
