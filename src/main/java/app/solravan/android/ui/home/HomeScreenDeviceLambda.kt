/*
 * A one-argument callback whose three captured fields hold different kinds of object depending on
 * classId, and each is cast where it is used. With classId 0, the input is a Boolean that either
 * starts mic streaming to the device's id or stops it, and the result is Unit. Any other classId
 * makes it a node-traversal visitor that returns whether traversal continues. A value of the wrong
 * type throws ClassCastException.
 */
package app.solravan.android.ui.home

import androidx.compose.ui.draganddrop.AndroidDragAndDropManager
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.positionInRoot
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

import app.solravan.android.core.Device

import kotlin.jvm.internal.Ref

class HomeScreenDeviceLambda(private val onStartMic: Any, private val device: Any,
    private val onStopMic: Any, private val classId: Byte) :
    (Any?) -> Any {
  override operator fun invoke(input: Any?): Any {
    when (classId) {
      0.toByte() -> {
        // The input must be a non-null Boolean. True passes the device id to onStartMic, and false
        // calls onStopMic.
        if (input as Boolean) {
          (onStartMic as (String) -> Unit).invoke((device as Device).id)
        } else {
          (onStopMic as () -> Unit).invoke()
        }
        return Unit
      }
      else -> {
        // In this branch, device is the drag-and-drop node that supplies the owner, and onStopMic
        // is the value whose root position is tested.
        val node = input as TraversableNode
        val target = node as DragAndDropNode
        // Tangkap node pertama yang terdaftar sebagai target dan memuat posisi event, lalu hentikan penelusuran.
        val owner = DelegatableNodeKt.requireOwner(device as DragAndDropNode)
        val dndManager = owner.dragAndDropManager as AndroidDragAndDropManager
        return if (dndManager.isInterestedTarget(target) && target.node.isAttached &&
            DelegatableNodeKt.requireLayoutNode(target).coordinates.let { it.isAttached &&
                Rect(it.positionInRoot(), it.size.toSize()).contains((onStopMic as DragAndDropEvent).positionInRoot) }) {
          (onStartMic as Ref.ObjectRef<TraversableNode>).element = node
          TraverseDescendantsAction.CancelTraversal
        } else {
          TraverseDescendantsAction.ContinueTraversal
        }
      }
    }
  }
}
