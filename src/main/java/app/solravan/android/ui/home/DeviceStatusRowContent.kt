/*
 * Renders one device's status inside a flow row: a weighted row holding a colored dot and a status
 * line, followed by up to two small action buttons. The text and the buttons are chosen from
 * device.link, device.reconnect and device.wakeState. Click handlers are DeviceFlagAction and
 * DeviceIdAction objects kept in the composer's remembered slots and rebuilt only when the
 * callback or the device changes. The row node is opened and closed by hand, so its start and end
 * calls must stay paired around the dot and the text.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.FlowRowScopeInstance
import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.`BroadcastFrameClock$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import app.solravan.R
import app.solravan.android.core.Device
import app.solravan.android.core.WakeState
import app.solravan.core.Link

import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.foundation.layout.SpacerKt

/**
 * accentColor and statusColor arrive as packed color bits in a Long; the first tints the outlined
 * button and the second paints the dot.
 */
internal class DeviceStatusRowContent(
    val device: Device,
    val onSetReconnect: Function2<Any?, Any?, Any?>,
    val tonalButtonColors: ButtonColors,
    val onWake: Function1<Any?, Any?>,
    val accentColor: Long,
    val statusColor: Long,
) : Function3<FlowRowScopeInstance, GapComposer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: FlowRowScopeInstance, composer: GapComposer, changed: Int) {
        var flags = changed
        // When the caller leaves the scope bits (mask 6) at zero, the composer is asked directly,
        // and the answer is recorded as 4 for changed or 2 for unchanged.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }
        // The body is skipped only when flags masked with 0x13 equal 18, meaning the scope is
        // unchanged (2), bit 16 is set and bit 1 is clear; for example, flags 18 skips, while 19
        // or 20 runs.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            val vertical = Alignment.CenterVertically
            val companion = Modifier
            // Weight 1 with fill true makes the status row take the leftover width of its flow
            // line; widthIn with a minimum of 0 and NaN, the unspecified Dp, leaves the maximum
            // open.
            val rowModifier = SizeKt.`widthIn-VpY3zN4`(with(scope) { companion.weight(1.0f, true) }, 0.0f, Float.NaN)
            val policy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
            // Emits the row's layout node inline, creating a node only while inserting and reusing
            // the existing one otherwise. endNode() below must close it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.Companion.SetModifier)
            // A 10 dp square padded by 1 dp on each side leaves an 8 dp area for the dot drawn
            // behind it.
            val dotModifier = PaddingKt.`padding-3ABfNKs`(SizeKt.`size-3ABfNKs`(companion, 10.0f), 1.0f)
            val color = statusColor
            val colorChanged = composer.changed(color)
            var drawDot = composer.rememberedValue()
            val empty = Composer.Empty
            // The draw lambda is rebuilt only on the first composition, when the slot still holds
            // Composer.Empty, or when statusColor changes; the same test guards each remembered
            // click action below.
            if (colorChanged || drawDot === empty) {
                drawDot = `BroadcastFrameClock$$ExternalSyntheticLambda0`(color, 6.toByte())
                composer.updateRememberedValue(drawDot)
            }
            SpacerKt.Spacer(DrawModifierKt.drawBehind(dotModifier, drawDot as Function1<DrawScope, Unit>), composer, 0)
            SpacerKt.Spacer(SizeKt.`width-3ABfNKs`(companion, 8.0f), composer, 0)
            val link: Link = device.link
            val auto: Boolean = device.reconnect
            val state: WakeState = device.wakeState
            // Only a Link.Online link counts as online; every other link type takes the offline
            // branches.
            val online: Boolean = link is Link.Online
            val waking = WakeState.Waking
            val t: String
            // Offline and Waking shows wake_waking with the device name; offline, not Waking and
            // reconnect off shows link_not_reconnecting; anything else, including every online
            // case, shows linkText(link). For example, an offline device with reconnect on that is
            // not Waking gets linkText.
            if (!online) {
                if (state == waking) {
                    composer.startReplaceGroup(1188032236)
                    t = StringResources_androidKt.stringResource(R.string.wake_waking, arrayOf<Any?>(device.name), composer, 0)
                    composer.endReplaceGroup()
                } else if (!auto) {
                    t = `Key$$ExternalSyntheticOutline0`.m(composer, 1188182927, R.string.link_not_reconnecting, composer, false)
                } else {
                    composer.startReplaceGroup(1188289288)
                    t = HomeScreenKt.linkText(link, composer)
                    composer.endReplaceGroup()
                }
            } else {
                composer.startReplaceGroup(1188289288)
                t = HomeScreenKt.linkText(link, composer)
                composer.endReplaceGroup()
            }
            // The text takes the labelLarge style from the current typography, and every other
            // Text option is left at its default.
            TextKt.`Text-Nvy7gAk`(t, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelLarge, composer, 0, 0, 131070)
            // Closing the row here makes the buttons below siblings of the row in the flow rather
            // than its children, so they can wrap to the next flow line.
            composer.endNode()
            // While offline, reconnect off gives a tonal button that turns reconnect on, and
            // reconnect on with device.canWake true and not Waking gives a tonal wake button;
            // otherwise there is no tonal button. Online devices never get one.
            if (!online) {
                val colors = tonalButtonColors
                if (!auto) {
                    composer.startReplaceGroup(-657767156)
                    // Every button here uses 14 dp horizontal and 4 dp vertical padding, with a
                    // minimum height of 32 dp and no maximum.
                    val padding = PaddingValuesImpl(Dp(14.0f), Dp(4.0f), Dp(14.0f), Dp(4.0f))
                    val heightModifier = SizeKt.`heightIn-VpY3zN4`(companion, 32.0f, Float.NaN)
                    val inputsChanged = composer.changed(onSetReconnect) or composer.changed(device)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        // Id 2 makes the action call onSetReconnect(device.id, true).
                        onClick = DeviceFlagAction(onSetReconnect, device, 2.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.FilledTonalButton(onClick as Function0<Unit>, heightModifier, false, null, colors, null, null, padding, null,
                        ComposableSingletonsHomeScreenKt.reconnectButtonLabel, composer, 817889328, 364)
                    composer.endReplaceGroup()
                } else if (device.canWake && state != waking) {
                    composer.startReplaceGroup(-657036548)
                    val padding = PaddingValuesImpl(Dp(14.0f), Dp(4.0f), Dp(14.0f), Dp(4.0f))
                    val heightModifier = SizeKt.`heightIn-VpY3zN4`(companion, 32.0f, Float.NaN)
                    val inputsChanged = composer.changed(onWake) or composer.changed(device)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        // Id 7 falls to the else branch of DeviceIdAction, which calls
                        // onWake(device.id).
                        onClick = DeviceIdAction(onWake, device, 7.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    ButtonKt.FilledTonalButton(onClick as Function0<Unit>, heightModifier, false, null, colors, null, null, padding, null,
                        ComposableSingletonsHomeScreenKt.wakeButtonLabel, composer, 817889328, 364)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-656444975)
                    composer.endReplaceGroup()
                }
            } else {
                composer.startReplaceGroup(-656444975)
                composer.endReplaceGroup()
            }
            // The outlined button appears whenever reconnect is on and the device is not Waking,
            // whether it is online or offline; when it is offline with canWake true, it sits
            // beside the wake button. Id 3 makes its action call onSetReconnect(device.id, false).
            if (auto && state != waking) {
                composer.startReplaceGroup(-656151405)
                val accent = accentColor
                // The border is 1 dp of the accent color at 35% alpha, and the button's content
                // color takes the accent at full strength.
                val stroke = BorderStrokeKt.`BorderStroke-cXLIe8U`(1.0f, Color(accent.toULong()).copy(alpha = 0.35f).value.toLong())
                val outlinedColors = with(ButtonDefaults) { (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).defaultOutlinedButtonColors }.copy(contentColor = Color(accent.toULong()))
                val padding = PaddingValuesImpl(Dp(14.0f), Dp(4.0f), Dp(14.0f), Dp(4.0f))
                val heightModifier = SizeKt.`heightIn-VpY3zN4`(companion, 32.0f, Float.NaN)
                val inputsChanged = composer.changed(onSetReconnect) or composer.changed(device)
                var onClick = composer.rememberedValue()
                if (inputsChanged || onClick === empty) {
                    onClick = DeviceFlagAction(onSetReconnect, device, 3.toByte())
                    composer.updateRememberedValue(onClick)
                }
                ButtonKt.OutlinedButton(onClick as Function0<Unit>, heightModifier, false, null, outlinedColors, null, stroke, padding, null,
                    ComposableLambdaKt.rememberComposableLambda(942686829, true, DeviceButtonContent(device, 0.toByte()), composer, 54) as Function3<RowScope, Composer, Int, Unit>,
                    composer, 817889328, 300)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-655366671)
                composer.endReplaceGroup()
            }
        } else {
            // When the body is skipped, the composer keeps what this content emitted on its last
            // run.
            composer.skipToGroupEnd()
        }
    }
}
