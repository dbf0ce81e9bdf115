/*
 * Holds one Compose content body per selector value. invoke switches on classId, casts the three
 * captured values to the types that branch expects, and then draws with the composer and change
 * flags it is given. Many branches only pass their captures on to a library or screen composable.
 * The larger ones build rows, columns and boxes node by node and cache their callbacks in the
 * composer's remembered slots. Selector 19 draws the theme settings section, 0 the main activity
 * root, and 23 the watch root, which nests an instance that falls to the else branch. Callers must
 * pair each selector with captures of the matching types, or the casts throw ClassCastException.
 */
package app.solravan.android.ui

import android.content.Context
import android.os.Build
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.selection.SelectableKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.Shapes
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.`CacheDrawScope$$ExternalSyntheticLambda0`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.ComposeViewContext
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.WrappedComposition
import androidx.compose.ui.platform.`WrappedComposition$setContent$1$2$1$1`
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.window.AndroidDialog_androidKt
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.LifecycleOwner
import androidx.tracing.Trace
import app.solravan.R
import app.solravan.android.SolravanApplication
import app.solravan.android.camera.ContinuityCameraActivity
import app.solravan.android.camera.`ContinuityCameraActivity$$ExternalSyntheticLambda2`
import app.solravan.android.camera.ContinuityCameraRequests
import app.solravan.android.core.Core
import app.solravan.android.core.`Core$listPcFiles$1$1`
import app.solravan.android.core.CoreState
import app.solravan.android.core.CoreStatus
import app.solravan.android.core.Device
import app.solravan.android.elevated.`Elevated$$ExternalSyntheticLambda8`
import app.solravan.android.ui.deck.DeckScreenKt
import app.solravan.android.ui.home.HomeScreenKt
import app.solravan.android.ui.home.`HomeScreenKt$$ExternalSyntheticLambda87`
import app.solravan.android.ui.pairing.PairingScreenKt
import app.solravan.android.ui.remote.`PcMirrorViewKt$$ExternalSyntheticLambda1`
import app.solravan.android.ui.remote.PcMirrorViewLambda6
import app.solravan.android.ui.remote.`PcMirrorViewKt$$ExternalSyntheticLambda83`
import app.solravan.android.ui.settings.SettingsScreenKt
import app.solravan.android.ui.settings.`SettingsScreenKt$$ExternalSyntheticLambda60`
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.theme.`HiveCombKt$$ExternalSyntheticLambda11`
import app.solravan.android.ui.theme.Seed
import app.solravan.android.ui.theme.ThemeKt
import app.solravan.android.ui.theme.Tokens
import app.solravan.android.ui.walkthrough.WalkthroughScreenKt
import app.solravan.android.ui.walkthrough.WalkthroughStep
import app.solravan.android.ui.watch.FileWatchViewKt
import app.solravan.android.ui.watch.WatchActivity
import app.solravan.android.ui.webcam.WebcamPreviewView
import app.solravan.android.update.AppUpdater
import app.solravan.android.update.UpdateCardKt
import app.solravan.core.AudioOutputDevice
import androidx.compose.ui.res.StringResources_androidKt
import androidx.lifecycle.compose.FlowExtKt
import kotlin.jvm.internal.Ref
import kotlin.text.`StringsKt__StringsKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.compose.material3.SnackbarHostKt
import androidx.compose.material3.RadioButtonKt
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Composable lambdas shared by several screens; [classId] selects which body
 * runs and the three captured values are its arguments.
 */
class MainActivityComposeLambda(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
    @JvmField val classId: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Puts the watch activity's arguments into the shared slots in the order invokeWatchActivity
     * reads them: preferences in capturedA, core in capturedB, activity in capturedC, with
     * selector 23.
     */
    constructor(preferences: Preferences, activity: WatchActivity, core: Core) :
        this(preferences, core, activity, 23.toByte())

    /**
     * The Int argument is not stored and only the byte picks the branch, so two calls that differ
     * only in i build the same instance.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, i: Int, b: Byte) : this(o, o1, o2, b)

    /**
     * Body for selector 19. capturedA is the Appearance that supplies every current value,
     * capturedB is the change callback that every control routes through, and capturedC is the
     * state holder passed to the language callback. Returns Unit whether it draws or skips.
     */
    private fun invokeSettingsTheme(o: Any?, o1: Any?): Any? {
        val appearance = capturedA as Appearance
        val onChange = capturedB as Function1<*, *>
        val languageState = capturedC as MutableState<*>
        // The composer and the change bitmask arrive untyped because the class implements a plain
        // two-argument function.
        val composer = o as GapComposer
        val changed = o1 as Int
        val start = Alignment.Companion.Start
        val top = Arrangement.Top
        val rowStart = Arrangement.Start
        val centerVertically = Alignment.Companion.CenterVertically
        // When the low two bits of changed equal 2 the composer may skip this body. In that case
        // skipToGroupEnd at the bottom keeps the previous output instead of drawing it again.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            SettingsScreenKt.Label(StringResources_androidKt.stringResource(R.string.settings_theme, composer, 0), composer, 0)
            // Each option pairs the stored theme key with its shown label. Choice marks the pair
            // whose key equals appearance.theme.
            val themes = listOf(
                Pair("hive", StringResources_androidKt.stringResource(R.string.theme_hive, composer, 0)),
                Pair("bloom", StringResources_androidKt.stringResource(R.string.theme_bloom, composer, 0)),
                Pair("glass", "Glass"),
                Pair("graphite", StringResources_androidKt.stringResource(R.string.theme_graphite, composer, 0)),
            )
            // Every Appearance field used below is read once here, so the branches that follow
            // test local values.
            val theme = appearance.theme
            val dynamicColor = appearance.dynamicColor
            val mode = appearance.mode
            val seed = appearance.seed
            // The theme callback sits in a remembered slot. It is rebuilt only when onChange is a
            // different instance or the slot is still empty on first composition, so Choice gets
            // the same lambda across recompositions.
            val themeInvalid = composer.changed(onChange)
            var onTheme = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (themeInvalid || onTheme === empty) {
                onTheme = `CacheDrawScope$$ExternalSyntheticLambda0`(onChange, 8.toByte())
                composer.updateRememberedValue(onTheme)
            }
            // Choice receives the theme key list, the current key and the cached callback; the
            // same pattern repeats for mode and language.
            SettingsScreenKt.Choice(themes, theme, onTheme as Function1<*, *>, composer, 0)
            SettingsScreenKt.Label(StringResources_androidKt.stringResource(R.string.settings_mode, composer, 0), composer, 0)
            val modes = listOf(
                Pair("system", StringResources_androidKt.stringResource(R.string.mode_system, composer, 0)),
                Pair("light", StringResources_androidKt.stringResource(R.string.mode_light, composer, 0)),
                Pair("dark", StringResources_androidKt.stringResource(R.string.mode_dark, composer, 0)),
            )
            // Remembered values are matched by call position, so the mode callback needs its own
            // changed check even though its key is the same onChange.
            val modeInvalid = composer.changed(onChange)
            var onMode = composer.rememberedValue()
            if (modeInvalid || onMode === empty) {
                onMode = `CacheDrawScope$$ExternalSyntheticLambda0`(onChange, 10.toByte())
                composer.updateRememberedValue(onMode)
            }
            // The mode choice marks the option whose key equals appearance.mode. A mode outside
            // system, light and dark marks none.
            SettingsScreenKt.Choice(modes, mode, onMode as Function1<*, *>, composer, 0)
            // The language picker is only offered from API 33 on.
            if (Build.VERSION.SDK_INT >= 33) {
                // Each branch opens a replace group with its own key, and the other branch opens
                // an empty one. This lets the composer tell which branch produced the stored slots
                // when the SDK check or a setting gives a different result.
                composer.startReplaceGroup(-1984602677)
                val context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Context
                // Remembered with no key, so the language is read from the context once, when this
                // group first enters composition. It stays fixed until the group leaves
                // composition and comes back.
                var current = composer.rememberedValue()
                if (current === empty) {
                    current = AppLanguage.current(context)
                    composer.updateRememberedValue(current)
                }
                val language = current as String?
                // The current language gets its own option unless it is English.
                var match: Pair<*, *>? = null
                // Takes the first entry whose code equals the current language. When the language
                // is "en" or has no entry, match stays null.
                for (candidate in AppLanguage.languages) {
                    val pair = candidate as Pair<*, *>
                    if (pair.first == language && pair.first != "en") {
                        match = pair
                        break
                    }
                }
                // The language label and its options are drawn only on this API path. Older
                // devices get just the empty group below.
                SettingsScreenKt.Label(StringResources_androidKt.stringResource(R.string.settings_language, composer, 0), composer, 0)
                val systemOption = Pair("", StringResources_androidKt.stringResource(R.string.mode_system, composer, 0))
                val englishOption = Pair("en", "English")
                val thirdOption: Pair<*, *>
                // With no match, the third option is a generic "more" entry. Otherwise the matched
                // language pair takes its place, so the list always holds exactly three options.
                if (match == null) {
                    composer.startReplaceGroup(213095593)
                    thirdOption = Pair("more", StringResources_androidKt.stringResource(R.string.settings_language_more, composer, 0))
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(213095284)
                    composer.endReplaceGroup()
                    thirdOption = match
                }
                // Example: if the current language is a listed code other than "en", the options
                // are system, English and that language. Choice then marks the option whose key
                // equals language.
                val languageOptions = listOf(systemOption, englishOption, thirdOption)
                // The language callback is rebuilt when the context instance changes.
                // languageState is captured but not checked as a key.
                val contextChanged = composer.changedInstance(context)
                var onLanguage = composer.rememberedValue()
                if (contextChanged || onLanguage === empty) {
                    onLanguage = `PcMirrorViewKt$$ExternalSyntheticLambda1`(context, languageState, 1.toByte())
                    composer.updateRememberedValue(onLanguage)
                }
                SettingsScreenKt.Choice(languageOptions, language, onLanguage as Function1<*, *>, composer, 48)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1983634950)
                composer.endReplaceGroup()
            }
            // The rows below all follow one pattern. Each creates or reuses a layout node and sets
            // its measure policy, locals, key hash and modifier. Each must be closed by endNode in
            // the reverse of the order it was opened.
            val isHive = theme == "hive"
            val setModifier = ComposeUiNode.Companion.SetModifier
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            val companion = Modifier.Companion
            val nodeConstructor = LayoutNode.Constructor
            // Only the hive theme shows the comb motion switch, a full-width row holding a text
            // column and a switch.
            if (isHive) {
                composer.startReplaceGroup(-1983543624)
                // A divider goes before each optional row, so the divider appears and disappears
                // together with its row.
                SettingsScreenKt.SettingRowDivider(0, composer)
                val title = StringResources_androidKt.stringResource(R.string.settings_comb_motion, composer, 0)
                // The row fills the width and centres its children vertically, with children
                // placed from the start edge.
                val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val rowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                // On first composition a new LayoutNode is inserted. On later passes the existing
                // node at this position is reused, and the Updater calls apply only values that
                // differ.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                `Key$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setKeyHash, composer)
                // The text column gets 12 dp of end padding, so its text keeps that gap before the
                // switch.
                val columnModifier = PaddingKt.`padding-qDBjuR0`(
                    `Key$$ExternalSyntheticOutline0`.m(composer, rowMaterialized, setModifier, 1.0f, true),
                    0.0f, 0.0f, 12.0f, 0.0f
                )
                val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                `Key$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, setKeyHash, composer)
                Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                val typographyLocal = TypographyKt.getLocalTypography()
                // Title and hint share one typography lookup. The hint is tinted with
                // onSurfaceVariant, while the title keeps the default colour.
                TextKt.`Text-Nvy7gAk`(
                    title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyLocal) as Typography).titleSmall, composer, 0, 0, 131070
                )
                val hint = StringResources_androidKt.stringResource(R.string.settings_comb_motion_hint, composer, 0)
                val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                TextKt.`Text-Nvy7gAk`(
                    hint, null, (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(),
                    null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066
                )
                // Closes the text column. The switch below becomes the row's second child, and the
                // row closes at the second endNode.
                composer.endNode()
                val combMotion = appearance.combMotion
                val colors = ThemeKt.nectarSwitchColors(composer)
                // The semantics block wraps the title and is rebuilt when the title text changes,
                // for example after the locale changes.
                val titleChanged = composer.changed(title)
                var semantics = composer.rememberedValue()
                if (titleChanged || semantics === empty) {
                    semantics = PcMirrorViewLambda6(title, 24.toByte())
                    composer.updateRememberedValue(semantics)
                }
                val switchModifier = SemanticsModifierKt.semantics(companion, false, semantics as Function1<SemanticsPropertyReceiver, Unit>)
                val onChangeChanged = composer.changed(onChange)
                var onToggle = composer.rememberedValue()
                // The toggle wraps onChange with selector 11 and is keyed only on onChange. The
                // current combMotion value is not captured; the switch supplies the new Boolean
                // when tapped.
                if (onChangeChanged || onToggle === empty) {
                    onToggle = `CacheDrawScope$$ExternalSyntheticLambda0`(onChange, 11.toByte())
                    composer.updateRememberedValue(onToggle)
                }
                // checked comes straight from appearance.combMotion, so the switch shows the
                // stored value until the callback leads to a new Appearance.
                SwitchKt.Switch(combMotion, onToggle as Function1<Boolean, Unit>, switchModifier, null, false, colors, null, composer, 0, 88)
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1982342374)
                composer.endReplaceGroup()
            }
            // The AMOLED switch appears only for graphite when the mode is anything but light. For
            // example, graphite with light shows nothing here, while graphite with dark or system
            // shows the row.
            if (theme == "graphite" && mode != "light") {
                composer.startReplaceGroup(-1982217692)
                SettingsScreenKt.SettingRowDivider(0, composer)
                // This row repeats the comb motion layout with the AMOLED strings,
                // appearance.amoled and toggle selector 12.
                val title = StringResources_androidKt.stringResource(R.string.settings_amoled, composer, 0)
                val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val rowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                `Key$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setKeyHash, composer)
                val columnModifier = PaddingKt.`padding-qDBjuR0`(
                    `Key$$ExternalSyntheticOutline0`.m(composer, rowMaterialized, setModifier, 1.0f, true),
                    0.0f, 0.0f, 12.0f, 0.0f
                )
                val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                `Key$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, setKeyHash, composer)
                Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                val typographyLocal = TypographyKt.getLocalTypography()
                TextKt.`Text-Nvy7gAk`(
                    title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyLocal) as Typography).titleSmall, composer, 0, 0, 131070
                )
                val hint = StringResources_androidKt.stringResource(R.string.settings_amoled_hint, composer, 0)
                val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                TextKt.`Text-Nvy7gAk`(
                    hint, null, (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(),
                    null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066
                )
                composer.endNode()
                // The switch reflects appearance.amoled. The same flag also colours the AMOLED
                // pill drawn further down for bloom and glass.
                val amoled = appearance.amoled
                val colors = ThemeKt.nectarSwitchColors(composer)
                val titleChanged = composer.changed(title)
                var semantics = composer.rememberedValue()
                if (titleChanged || semantics === empty) {
                    semantics = PcMirrorViewLambda6(title, 25.toByte())
                    composer.updateRememberedValue(semantics)
                }
                val switchModifier = SemanticsModifierKt.semantics(companion, false, semantics as Function1<SemanticsPropertyReceiver, Unit>)
                val onChangeChanged = composer.changed(onChange)
                var onToggle = composer.rememberedValue()
                if (onChangeChanged || onToggle === empty) {
                    onToggle = `CacheDrawScope$$ExternalSyntheticLambda0`(onChange, 12.toByte())
                    composer.updateRememberedValue(onToggle)
                }
                SwitchKt.Switch(amoled, onToggle as Function1<Boolean, Unit>, switchModifier, null, false, colors, null, composer, 0, 88)
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1981027974)
                composer.endReplaceGroup()
            }
            // Bloom and glass share the colour source controls. Every other theme only opens the
            // empty group.
            if (theme != "bloom" && theme != "glass") {
                composer.startReplaceGroup(-1970763750)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1980625532)
                SettingsScreenKt.SettingRowDivider(0, composer)
                // When seed is "artwork" the artwork switch is on, and both the dynamic colour row
                // and the swatch row are hidden.
                val artworkSeed = seed == "artwork"
                val artworkTitle = StringResources_androidKt.stringResource(R.string.settings_theme_artwork_color, composer, 0)
                val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val rowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                `Key$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setKeyHash, composer)
                Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                // The weight must be positive and is capped at Float.MAX_VALUE. The fixed 1.0
                // passes both checks, so the column takes all the width left beside the switch.
                if (!(1.0f > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                val columnModifier = PaddingKt.`padding-qDBjuR0`(
                    LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                    0.0f, 0.0f, 12.0f, 0.0f
                )
                val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                `Key$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, setKeyHash, composer)
                Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                val artworkText = StringResources_androidKt.stringResource(R.string.settings_theme_artwork_color, composer, 0)
                val typographyLocal = TypographyKt.getLocalTypography()
                TextKt.`Text-Nvy7gAk`(
                    artworkText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typographyLocal) as Typography).titleSmall, composer, 0, 0, 131070
                )
                val artworkBody = StringResources_androidKt.stringResource(R.string.settings_theme_artwork_body, composer, 0)
                val bodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
                TextKt.`Text-Nvy7gAk`(
                    artworkBody, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant.value.toLong(), null,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066
                )
                composer.endNode()
                // Each switch fetches its own colours; nectarSwitchColors takes only the composer,
                // so all switches in this section share one style.
                val colors = ThemeKt.nectarSwitchColors(composer)
                val titleChanged = composer.changed(artworkTitle)
                var semantics = composer.rememberedValue()
                if (titleChanged || semantics === empty) {
                    // The artwork row uses semantics selector 26 and toggle selector 13, which are
                    // separate from the hive and graphite rows.
                    semantics = PcMirrorViewLambda6(artworkTitle, 26.toByte())
                    composer.updateRememberedValue(semantics)
                }
                val switchModifier = SemanticsModifierKt.semantics(companion, false, semantics as Function1<SemanticsPropertyReceiver, Unit>)
                val onChangeChanged = composer.changed(onChange)
                var onToggle = composer.rememberedValue()
                if (onChangeChanged || onToggle === empty) {
                    onToggle = `CacheDrawScope$$ExternalSyntheticLambda0`(onChange, 13.toByte())
                    composer.updateRememberedValue(onToggle)
                }
                // The checked state comes from the seed, not from a separate flag: the switch is
                // on exactly when seed equals "artwork".
                SwitchKt.Switch(artworkSeed, onToggle as Function1<Boolean, Unit>, switchModifier, null, false, colors, null, composer, 0, 88)
                composer.endNode()
                // Dynamic colour needs API 31+.
                if (!artworkSeed && Build.VERSION.SDK_INT >= 31) {
                    composer.startReplaceGroup(-1979284596)
                    SettingsScreenKt.SettingRowDivider(0, composer)
                    val dynamicTitle = StringResources_androidKt.stringResource(R.string.settings_dynamic_color, composer, 0)
                    val dynamicRowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val dynamicRowPolicy = RowKt.rowMeasurePolicy(rowStart, centerVertically, composer, 48)
                    val dynamicRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val dynamicRowLocals = composer.currentCompositionLocalMap
                    val dynamicRowMaterialized = ComposedModifierKt.materializeModifier(composer, dynamicRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(dynamicRowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(dynamicRowLocals, setLocals)
                    `Key$$ExternalSyntheticOutline0`.m(dynamicRowKeyHash, composer, setKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(dynamicRowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    val dynamicColumnModifier = PaddingKt.`padding-qDBjuR0`(
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        0.0f, 0.0f, 12.0f, 0.0f
                    )
                    val dynamicColumnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val dynamicColumnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val dynamicColumnLocals = composer.currentCompositionLocalMap
                    val dynamicColumnMaterialized =
                        ComposedModifierKt.materializeModifier(composer, dynamicColumnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(dynamicColumnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(dynamicColumnLocals, setLocals)
                    `Key$$ExternalSyntheticOutline0`.m(dynamicColumnKeyHash, composer, setKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(dynamicColumnMaterialized, setModifier)
                    TextKt.`Text-Nvy7gAk`(
                        dynamicTitle, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).titleSmall, composer, 0, 0, 131070
                    )
                    val dynamicHint = StringResources_androidKt.stringResource(R.string.settings_dynamic_color_hint, composer, 0)
                    val dynamicBodySmall = (composer.consume(typographyLocal) as Typography).bodySmall
                    TextKt.`Text-Nvy7gAk`(
                        dynamicHint, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant.value.toLong(),
                        null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, dynamicBodySmall, composer, 0, 0, 131066
                    )
                    composer.endNode()
                    // Reads dynamicColor for the checked state. The dynamicColor value read at the
                    // top also decides swatch selection and the AMOLED pill below.
                    val dynamicColorChecked = appearance.dynamicColor
                    val dynamicColors = ThemeKt.nectarSwitchColors(composer)
                    val dynamicTitleChanged = composer.changed(dynamicTitle)
                    var dynamicSemantics = composer.rememberedValue()
                    if (dynamicTitleChanged || dynamicSemantics === empty) {
                        dynamicSemantics = PcMirrorViewLambda6(dynamicTitle, 27.toByte())
                        composer.updateRememberedValue(dynamicSemantics)
                    }
                    val dynamicSwitchModifier =
                        SemanticsModifierKt.semantics(companion, false, dynamicSemantics as Function1<SemanticsPropertyReceiver, Unit>)
                    val dynamicOnChangeChanged = composer.changed(onChange)
                    var onDynamicToggle = composer.rememberedValue()
                    if (dynamicOnChangeChanged || onDynamicToggle === empty) {
                        // Uses selector 9 on onChange. Like the other switches, it is rebuilt only
                        // when onChange changes.
                        onDynamicToggle = `CacheDrawScope$$ExternalSyntheticLambda0`(onChange, 9.toByte())
                        composer.updateRememberedValue(onDynamicToggle)
                    }
                    SwitchKt.Switch(
                        dynamicColorChecked, onDynamicToggle as Function1<Boolean, Unit>, dynamicSwitchModifier, null, false,
                        dynamicColors, null, composer, 0, 88
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1977979558)
                    composer.endReplaceGroup()
                }
                // The swatch row is drawn whenever the seed is not artwork, at any API level. On
                // API 31+ with dynamic colour on, it still draws but marks no swatch.
                if (!artworkSeed) {
                    composer.startReplaceGroup(-1977713423)
                    SettingsScreenKt.SettingRowDivider(0, composer)
                    // The AMOLED pill follows the swatches only while the black seed is in effect.
                    val showAmoled = (!dynamicColor || Build.VERSION.SDK_INT < 31) && seed == "black"
                    // The swatches scroll sideways inside a full-width row with 10 dp between
                    // items, so extra seeds and the AMOLED pill scroll instead of wrapping.
                    val seedsModifier = ScrollKt.horizontalScroll(
                        SizeKt.fillMaxWidth(companion, 1.0f),
                        ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false
                    )
                    val seedsPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy(Dp(10.0f)),
                        centerVertically,
                        composer,
                        54
                    )
                    val seedsKeyHash = composer.compositeKeyHashCode.hashCode()
                    val seedsLocals = composer.currentCompositionLocalMap
                    val seedsMaterialized = ComposedModifierKt.materializeModifier(composer, seedsModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(seedsPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(seedsLocals, setLocals)
                    `Key$$ExternalSyntheticOutline0`.m(seedsKeyHash, composer, setKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(seedsMaterialized, setModifier)
                    // The loop's group keeps each swatch's remembered slots by position in
                    // Tokens.bloomSeeds. The draw, click and semantics lambdas list their own
                    // keys, so a swatch that moves to another position rebuilds them.
                    composer.startReplaceGroup(541335795)
                    for (entry in Tokens.bloomSeeds.entries) {
                        val key = entry.key as String
                        val value = entry.value as Seed
                        val selected: Boolean
                        // Example: with seed "ocean", dynamicColor false and API 30, only the
                        // ocean swatch is selected. With dynamicColor true on API 33, every swatch
                        // is unselected.
                        if (dynamicColor && Build.VERSION.SDK_INT >= 31 || seed != key) {
                            selected = false
                        } else {
                            selected = true
                        }
                        // Keys other than the four listed fall back to the honey label.
                        val labelRes = when (key) {
                            "lavender" -> R.string.settings_seed_lavender
                            "sage" -> R.string.settings_seed_sage
                            "black" -> R.string.settings_seed_black
                            "ocean" -> R.string.settings_seed_ocean
                            else -> R.string.settings_seed_honey
                        }
                        val label = StringResources_androidKt.stringResource(labelRes, composer, 0)
                        val isBlack = key == "black"
                        val ringColor: Long
                        // A selected swatch gets an onSurface ring 2.5 dp wide. An unselected
                        // black swatch gets a 1.2 dp white ring at 0.28 alpha. All other swatches
                        // get a 1 dp outlineVariant ring.
                        if (selected) {
                            composer.startReplaceGroup(1884370092)
                            ringColor = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurface.value.toLong()
                            composer.endReplaceGroup()
                        } else if (isBlack) {
                            composer.startReplaceGroup(1884373494)
                            composer.endReplaceGroup()
                            ringColor = Color.White.copy(alpha = 0.28f).value.toLong()
                        } else {
                            composer.startReplaceGroup(1884376497)
                            ringColor =
                                (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).outlineVariant.value.toLong()
                            composer.endReplaceGroup()
                        }
                        val ringWidth: Float
                        if (selected) {
                            ringWidth = 2.5f
                        } else if (isBlack) {
                            ringWidth = 1.2f
                        } else {
                            ringWidth = 1.0f
                        }
                        val center = Alignment.Companion.Center
                        // Each swatch is a 38 dp square; its colour and ring are drawn behind its
                        // content rather than by a child node.
                        val swatchModifier = SizeKt.`size-3ABfNKs`(companion, 38.0f)
                        // The draw block captures the seed, ring width and ring colour. A change
                        // to any of them, such as selecting the swatch, makes a new block and a
                        // redraw.
                        val drawInvalid =
                            composer.changed(value) or composer.changed(ringWidth) or composer.changed(ringColor)
                        var drawSwatch = composer.rememberedValue()
                        if (drawInvalid || drawSwatch === empty) {
                            drawSwatch = `SettingsScreenKt$$ExternalSyntheticLambda60`(value, ringWidth, ringColor)
                            composer.updateRememberedValue(drawSwatch)
                        }
                        // The draw block is applied before clickable and semantics, so they act on
                        // the same 38 dp area.
                        val drawnModifier = ClipKt.drawBehind(swatchModifier, drawSwatch as Function1<*, *>)
                        // The click lambda pairs onChange with this swatch's key and is rebuilt
                        // when either changes.
                        val clickInvalid = composer.changed(onChange) or composer.changed(key)
                        var onSeedClick = composer.rememberedValue()
                        if (clickInvalid || onSeedClick === empty) {
                            onSeedClick = `HomeScreenKt$$ExternalSyntheticLambda87`(onChange, key, 8.toByte())
                            composer.updateRememberedValue(onSeedClick)
                        }
                        val clickableModifier = ClickableKt.`clickable-oSLSa3U`(
                            drawnModifier, true, null, null, null, onSeedClick as Function0<Unit>
                        )
                        // Selection and label both go into the swatch's semantics block, so it is
                        // rebuilt when the swatch becomes selected or the label text changes.
                        val semanticsInvalid = composer.changed(selected) or composer.changed(label)
                        var seedSemantics = composer.rememberedValue()
                        if (semanticsInvalid || seedSemantics === empty) {
                            seedSemantics = `PcMirrorViewKt$$ExternalSyntheticLambda83`(selected, label, 2.toByte())
                            composer.updateRememberedValue(seedSemantics)
                        }
                        val boxModifier =
                            SemanticsModifierKt.semantics(clickableModifier, false, seedSemantics as Function1<SemanticsPropertyReceiver, Unit>)
                        // The box centres its content, which is either the check mark or nothing.
                        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                        val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                        `Key$$ExternalSyntheticOutline0`.m(boxKeyHash, composer, setKeyHash, composer)
                        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                        // A selected swatch shows a check mark centred in the box, white on the
                        // black seed and black on every other seed.
                        if (selected) {
                            composer.startReplaceGroup(-1354627304)
                            val labelLarge = (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelLarge
                            TextKt.`Text-Nvy7gAk`(
                                "\u2713", null, (if (isBlack) Color.White else Color.Black).value.toLong(), null, 0L, null,
                                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge, composer, 6, 0, 131066
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1354234875)
                            composer.endReplaceGroup()
                        }
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    // The pill comes after the swatches inside the same scrolling row. It is a 38
                    // dp high surface with 20 dp rounded corners, and its border is primary when
                    // AMOLED is on and outlineVariant when off.
                    if (showAmoled) {
                        composer.startReplaceGroup(-394526598)
                        val amoledLabel = StringResources_androidKt.stringResource(R.string.settings_amoled, composer, 0)
                        val shape = RoundedCornerShapeKt.`RoundedCornerShape-0680j_4`(20.0f)
                        val pillColorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
                        val surfaceContainerHigh =
                            (composer.consume(pillColorSchemeLocal) as ColorScheme).surfaceContainerHigh
                        val borderColor: Long
                        // Both branches open a replace group, and the single endReplaceGroup below
                        // closes whichever one was opened.
                        if (appearance.amoled) {
                            composer.startReplaceGroup(541476805)
                            borderColor = (composer.consume(pillColorSchemeLocal) as ColorScheme).primary.value.toLong()
                        } else {
                            composer.startReplaceGroup(541478060)
                            borderColor = (composer.consume(pillColorSchemeLocal) as ColorScheme).outlineVariant.value.toLong()
                        }
                        composer.endReplaceGroup()
                        val stroke = BorderStrokeKt.`BorderStroke-cXLIe8U`(1.0f, borderColor)
                        // The pill's content is a new instance with selector 20 built on every
                        // pass. rememberComposableLambda keeps one lambda object under its key
                        // across recompositions and updates it with the newest instance.
                        SurfaceKt.`Surface-T9BRK9s`(
                            SizeKt.`height-3ABfNKs`(companion, 38.0f), shape, surfaceContainerHigh.value.toLong(),
                            0L, 0.0f, 0.0f, stroke,
                            ComposableLambdaKt.rememberComposableLambda(
                                -646222968, true,
                                MainActivityComposeLambda(appearance, amoledLabel, onChange, 20.toByte()),
                                composer, 54
                            ) as Function2<Composer, Int, Unit>,
                            composer, 12582918, 56
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-392149084)
                        composer.endReplaceGroup()
                    }
                    // Closes the swatch row after the pill, then the group opened for the
                    // non-artwork branch.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1970785574)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Root content for selector 23. Once the activity has a watch target, it wraps the screen for
     * that target in the app theme built from the collected appearance.
     */
    private fun invokeWatchActivity(o: Any?, o1: Any?): Any? {
        val preferences = capturedA as Preferences
        val activity = capturedC as WatchActivity
        val core = capturedB as Core
        val composer = o as GapComposer
        val changed = o1 as Int
        val shouldExecute = composer.shouldExecute((changed and 3) != 2, changed and 1)
        val unit = Unit
        if (shouldExecute) {
            // collectAsStateWithLifecycle turns the appearance flow into state. Appearance changes
            // therefore recompose this body and give the theme the new value.
            val appearanceState = FlowExtKt.collectAsStateWithLifecycle(preferences.appearance, null, null, null, composer, 0, 7)
            // With no target, the body returns without drawing a theme or screen.
            val target = activity.targetState.value ?: return unit
            // The inner content is a new instance with selector 24, which has no case of its own,
            // so it runs the else branch with the target, core and activity.
            ThemeKt.SolravanTheme_OGExXq4(
                appearanceState.value as Appearance, null, false,
                ComposableLambdaKt.rememberComposableLambda(
                    651245414, true,
                    MainActivityComposeLambda(target, core, activity, 24.toByte()),
                    composer, 54
                ),
                composer, 3072, 6
            )
            return unit
        }
        composer.skipToGroupEnd()
        return unit
    }

    /**
     * Dispatches on classId. Each case casts its captures and the two arguments as its body needs,
     * and every path returns Unit. The locals above are node-building constants shared by the
     * cases that build layouts directly.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val companion = Modifier.Companion
        val nodeConstructor = LayoutNode.Constructor
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setModifier = ComposeUiNode.Companion.SetModifier
        val empty = Composer.Companion.Empty
        val unit = Unit
        when (classId) {
            // Main activity root: collects appearance and core state, starts two effects, then
            // draws the app theme around the main content.
            0.toByte() -> {
                val preferences = capturedA as Preferences
                val core = capturedB as Core
                val activity = capturedC as MainActivity
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Both flows are collected as state here, so a new core state or appearance
                    // recomposes this whole root.
                    val appearanceState = FlowExtKt.collectAsStateWithLifecycle(preferences.appearance, null, null, null, composer, 0, 7)
                    val coreState = FlowExtKt.collectAsStateWithLifecycle(core.state, null, null, null, composer, 0, 7)
                    // The first effect is keyed on two booleans. Going from two devices to three
                    // keeps hasDevices true and leaves the effect running; only a change to none
                    // or from none, or a readiness change, restarts it.
                    val hasDevices = !(coreState.value as CoreState).devices.isEmpty()
                    val ready = (coreState.value as CoreState).status is CoreStatus.Ready
                    // The effect bodies are rebuilt when the state holder or the activity instance
                    // changes. LaunchedEffect still starts a new run only when its keys change.
                    val devicesInvalid = composer.changed(coreState) or composer.changedInstance(activity)
                    var devicesEffect = composer.rememberedValue()
                    if (devicesInvalid || devicesEffect === empty) {
                        devicesEffect = `MainActivity$onCreate$2$1$1`(activity, coreState, null, 0.toByte())
                        composer.updateRememberedValue(devicesEffect)
                    }
                    // Re-runs whenever device presence or core readiness changes.
                    EffectsKt.LaunchedEffect(hasDevices, ready, devicesEffect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
                    // The second effect is keyed on ringingPeer alone, so a new core state with
                    // the same peer does not restart it.
                    val ringingPeer = (coreState.value as CoreState).ringingPeer
                    val ringingInvalid = composer.changed(coreState) or composer.changedInstance(activity)
                    var ringingEffect = composer.rememberedValue()
                    if (ringingInvalid || ringingEffect === empty) {
                        ringingEffect = `MainActivity$onCreate$2$1$1`(activity, coreState, null, 1.toByte())
                        composer.updateRememberedValue(ringingEffect)
                    }
                    // Re-runs whenever the ringing peer changes.
                    EffectsKt.LaunchedEffect(ringingPeer, ringingEffect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
                    // The core state's activeMediaColor goes to the theme, with true as the third
                    // argument. The watch and camera roots pass null and false in those places.
                    ThemeKt.SolravanTheme_OGExXq4(
                        appearanceState.value as Appearance,
                        (coreState.value as CoreState).activeMediaColor,
                        true,
                        ComposableLambdaKt.rememberComposableLambda(
                            301022191, true,
                            `MainActivity$$ExternalSyntheticLambda4`(
                                core, preferences, activity, coreState, appearanceState, 0.toByte()
                            ),
                            composer, 54
                        ),
                        composer, 3456, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Scroll callback. It forwards the part of the delta not yet consumed to the outer
            // scrolling logic and adds what that logic used to the running total. Example: a value
            // of 30 with 10 already consumed requests 20; if 15 is scrolled, consumed becomes 25.
            1.toByte() -> {
                val consumed = capturedA as Ref.FloatRef
                val logic = capturedB as ScrollingLogic
                val scope = capturedC as `ScrollingLogic$nestedScrollScope$1`
                val floatValue = o as Float
                // reverseIfNeeded is applied to the request and again to the result, so the
                // running total stays in the caller's direction.
                val offset = logic.`toOffset-tuRUvjQ`(logic.reverseIfNeeded(floatValue - consumed.element))
                val outerLogic = scope.`this$0`
                val scrolled = logic.reverseIfNeeded(
                    logic.toFloat_k_4lQ0M(outerLogic.performScroll_3eAAhYA(outerLogic.outerStateScope, offset, 1))
                )
                // consumed is shared with the caller through the FloatRef, so repeated calls see
                // the sum of every earlier step.
                consumed.element += scrolled
            }

            2.toByte() -> {
                val modifier = capturedA as Modifier
                val alignment = capturedB as BiasAlignment
                val content = capturedC as ComposableLambdaImpl
                val composer = o as GapComposer
                // Cases like this one call a library or screen composable again with the captured
                // arguments and a fixed change-flag value. The o1 passed in is not read.
                OffsetKt.BoxWithConstraints(modifier, alignment, content, composer, RecomposeScopeImplKt.updateChangedFlags(3073))
            }

            3.toByte() -> {
                val modifier = capturedA as Modifier
                val manager = capturedB as TextFieldSelectionManager
                val content = capturedC as ComposableLambdaImpl
                val composer = o as GapComposer
                // Text field root box built from the captured modifier, selection manager and
                // content, with the same fixed-flag pattern.
                BasicTextKt.CoreTextFieldRootBox(modifier, manager, content, composer, RecomposeScopeImplKt.updateChangedFlags(385))
            }

            // Positioned box. Its onGloballyPositioned callback is remembered with no key, so it
            // keeps the state holder captured at first composition.
            4.toByte() -> {
                val modifier = capturedA as Modifier
                val state = capturedB as MutableState<*>
                val content = capturedC as ComposableLambdaImpl
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var onPositioned = composer.rememberedValue()
                    if (onPositioned === empty) {
                        onPositioned = `MainActivityKt$$ExternalSyntheticLambda62`(state, 3.toByte())
                        composer.updateRememberedValue(onPositioned)
                    }
                    val positionedModifier = OnGloballyPositionedModifierKt.onGloballyPositioned(modifier, onPositioned as Function1<LayoutCoordinates, Unit>)
                    // The box aligns content to the top start; the true passed with TopStart is
                    // forwarded to maybeCachedBoxMeasurePolicy unchanged.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, true)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, positionedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    `Key$$ExternalSyntheticOutline0`.m(0, composer, content, true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5.toByte() -> {
                val icon = capturedA as ComposableLambdaImpl
                val label = capturedB as ComposableLambdaImpl
                val padding = capturedC as PaddingValuesImpl
                val composer = o as GapComposer
                // Segmented button content from the captured icon, label and padding.
                ButtonKt.SegmentedButtonContent(icon, label, padding, composer, RecomposeScopeImplKt.updateChangedFlags(1))
            }

            6.toByte() -> {
                val hostState = capturedA as SnackbarHostState
                val modifier = capturedB as Modifier
                val snackbar = capturedC as ComposableLambdaImpl
                val composer = o as GapComposer
                // Snackbar host for the captured state, modifier and snackbar content.
                SnackbarHostKt.SnackbarHost(hostState, modifier, snackbar, composer, RecomposeScopeImplKt.updateChangedFlags(7), 0)
            }

            7.toByte() -> {
                val view = capturedA as AndroidComposeView
                val uriHandler = capturedB as AndroidUriHandler
                val content = capturedC as ComposableLambdaImpl
                val composer = o as GapComposer
                // Provides the common composition locals for the captured view and URI handler
                // around the content.
                CompositionLocalsKt.ProvideCommonCompositionLocals(
                    view, uriHandler, content, composer, RecomposeScopeImplKt.updateChangedFlags(1)
                )
            }

            // Body for a wrapped composition. It starts two effects keyed on the owner, each
            // rebuilt when the composition instance changes, and then provides the view context's
            // locals around the content.
            8.toByte() -> {
                val composition = capturedA as WrappedComposition
                val viewContext = capturedB as ComposeViewContext
                val content = capturedC as ComposableLambdaImpl
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val owner = composition.owner
                    val firstInvalid = composer.changedInstance(composition)
                    var firstEffect = composer.rememberedValue()
                    if (firstInvalid || firstEffect === empty) {
                        firstEffect = `WrappedComposition$setContent$1$2$1$1`(composition, null, 0.toByte())
                        composer.updateRememberedValue(firstEffect)
                    }
                    // Both effects share the owner key, so they restart together when the owner
                    // changes and are both started before the content is provided.
                    EffectsKt.LaunchedEffect(owner, firstEffect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
                    val secondInvalid = composer.changedInstance(composition)
                    var secondEffect = composer.rememberedValue()
                    if (secondInvalid || secondEffect === empty) {
                        secondEffect = `WrappedComposition$setContent$1$2$1$1`(composition, null, 1.toByte())
                        composer.updateRememberedValue(secondEffect)
                    }
                    EffectsKt.LaunchedEffect(owner, secondEffect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
                    viewContext.`ProvideCompositionLocals$ui`(owner, content, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9.toByte() -> {
                val onDismissRequest = capturedA as Function0<Unit>
                val properties = capturedB as DialogProperties
                val content = capturedC as ComposableLambdaImpl
                val composer = o as GapComposer
                // Dialog from the captured dismiss callback, properties and content.
                AndroidDialog_androidKt.Dialog(
                    onDismissRequest, properties, content as Function2<Composer, Int, Unit>, composer, RecomposeScopeImplKt.updateChangedFlags(385), 0
                )
            }

            10.toByte() -> {
                val view = capturedA as WebcamPreviewView
                val lifecycleOwner = capturedB as LifecycleOwner
                val effects = capturedC as Function1<*, *>
                val composer = o as GapComposer
                // Start effect bound to the captured preview view and lifecycle owner; the
                // captured function is the effect body.
                LifecycleEffectKt.LifecycleStartEffect(view, lifecycleOwner, effects as Function1<LifecycleStartStopEffectScope, LifecycleStopOrDisposeEffectResult>, composer, RecomposeScopeImplKt.updateChangedFlags(9), 0)
            }

            // Continuity camera root: collects the appearance and the active request, runs an
            // effect for the current request, and draws the themed camera content.
            11.toByte() -> {
                val preferences = capturedA as Preferences
                val activity = capturedB as ContinuityCameraActivity
                val application = capturedC as SolravanApplication
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val appearanceState = FlowExtKt.collectAsStateWithLifecycle(preferences.appearance, null, null, null, composer, 0, 7)
                    val requestState =
                        FlowExtKt.collectAsStateWithLifecycle(ContinuityCameraRequests.active, null, null, null, composer, 0, 7)
                    // The permission flag is read from the activity on each pass and passed by
                    // value into the content lambda built below.
                    val cameraPermissionGranted = activity.cameraPermissionGranted
                    val request = requestState.value
                    val requestInvalid = composer.changed(requestState) or composer.changedInstance(activity)
                    var requestEffect = composer.rememberedValue()
                    if (requestInvalid || requestEffect === empty) {
                        requestEffect = `Core$listPcFiles$1$1`(activity, requestState, null, 13.toByte())
                        composer.updateRememberedValue(requestEffect)
                    }
                    // The effect restarts whenever the request value changes. Its body is rebuilt
                    // when the state holder or activity instance changes.
                    EffectsKt.LaunchedEffect(request, requestEffect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
                    ThemeKt.SolravanTheme_OGExXq4(
                        appearanceState.value as Appearance, null, false,
                        ComposableLambdaKt.rememberComposableLambda(
                            291939078, true,
                            `ContinuityCameraActivity$$ExternalSyntheticLambda2`(
                                activity, application, cameraPermissionGranted, 0.toByte()
                            ),
                            composer, 54
                        ),
                        composer, 3072, 6
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // List row with a title, an optional subtitle and an optional dismiss button. A null
            // subtitle or a null dismiss callback drops that part and leaves an empty group in its
            // place.
            12.toByte() -> {
                val onDismiss = capturedA as Function0<Unit>?
                val title = capturedB as String?
                val subtitle = capturedC as String?
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A full-width row with 16 dp horizontal and 12 dp vertical padding.
                    val rowModifier = PaddingKt.`padding-VpY3zN4`(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f, 12.0f)
                    val centerVertically = Alignment.Companion.CenterVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(rowKeyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    val weight = `Key$$ExternalSyntheticOutline0`.m(composer, rowMaterialized, setModifier, 1.0f, true)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top, Alignment.Companion.Start, composer, 0
                    )
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = ComposedModifierKt.materializeModifier(composer, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    `Key$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, setKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    val typographyLocal = TypographyKt.getLocalTypography()
                    TextKt.`Text-Nvy7gAk`(
                        title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).titleSmall, composer, 0, 0, 131070
                    )
                    // The subtitle sits 2 dp below the title in bodySmall.
                    if (subtitle != null) {
                        composer.startReplaceGroup(-1958750147)
                        SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(companion, 2.0f), composer, 0)
                        TextKt.`Text-Nvy7gAk`(
                            subtitle, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(typographyLocal) as Typography).bodySmall, composer, 0, 0, 131070
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1958611763)
                        composer.endReplaceGroup()
                    }
                    // Closes the text column. The dismiss button is then added to the row itself,
                    // which closes at the final endNode.
                    composer.endNode()
                    // The button calls onDismiss directly. Its semantics block wraps the dismiss
                    // label and is rebuilt when that text changes.
                    if (onDismiss != null) {
                        composer.startReplaceGroup(1441444813)
                        val dismissLabel = StringResources_androidKt.stringResource(R.string.action_dismiss, composer, 0)
                        val labelChanged = composer.changed(dismissLabel)
                        var semantics = composer.rememberedValue()
                        if (labelChanged || semantics === empty) {
                            semantics = `IconKt$$ExternalSyntheticLambda1`(dismissLabel, 14.toByte())
                            composer.updateRememberedValue(semantics)
                        }
                        ButtonKt.TextButton(
                            onDismiss,
                            SemanticsModifierKt.semantics(companion, false, semantics as Function1<SemanticsPropertyReceiver, Unit>),
                            false, null, null, null, null, null, null,
                            DeckScreenKt.`_lambda$_1457076397`, composer, 805306368, 508
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1441792695)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // PC audio outputs: a vertically scrolling column, spaced 10 dp, with a hint naming
            // the PC and then one surface per output.
            13.toByte() -> {
                val pcName = capturedA as String?
                val outputs = capturedB as List<*>
                val onSelect = capturedC as Function1<*, *>
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val spacing = Arrangement.spacedBy(Dp(10.0f))
                    val columnModifier = ScrollKt.verticalScroll(companion, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Companion.Start, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // The hint is formatted with pcName as its only argument.
                    val hint = StringResources_androidKt.stringResource(R.string.pc_audio_outputs_hint, arrayOf<Any?>(pcName), composer, 0)
                    val bodySmall = (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodySmall
                    TextKt.`Text-Nvy7gAk`(
                        hint, null, (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong(),
                        null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 131066
                    )
                    composer.startReplaceGroup(1693559708)
                    // Every entry must be an AudioOutputDevice or the cast throws. An empty list
                    // leaves only the hint.
                    for (item in outputs) {
                        val device = item as AudioOutputDevice
                        val medium = (composer.consume(ShapesKt.getLocalShapes()) as Shapes).medium
                        val containerColor: Long
                        // The default output is highlighted with secondaryContainer, and the
                        // others use surfaceContainerHigh.
                        if (device.isDefault) {
                            composer.startReplaceGroup(1686881899)
                            containerColor =
                                (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).secondaryContainer.value.toLong()
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1686987113)
                            containerColor =
                                (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).surfaceContainerHigh.value.toLong()
                            composer.endReplaceGroup()
                        }
                        val deviceModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                        // The click lambda captures the device and onSelect and is rebuilt when
                        // either changes, so each surface reports its own device.
                        val clickInvalid = composer.changed(device) or composer.changed(onSelect)
                        var onClick = composer.rememberedValue()
                        if (clickInvalid || onClick === empty) {
                            onClick = `Elevated$$ExternalSyntheticLambda8`(device, onSelect, 23.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        // Each surface fills the width with the medium shape and shows content
                        // built from the device with selector 4.
                        SurfaceKt.`Surface-o_FOJdg`(
                            onClick as Function0<Unit>, deviceModifier, false, medium, containerColor, 0L,
                            0.0f, 0.0f, null, null,
                            ComposableLambdaKt.rememberComposableLambda(
                                -1224843544, true,
                                `StringsKt__StringsKt$$ExternalSyntheticLambda0`(device, 4.toByte()),
                                composer, 54
                            ) as Function2<Composer, Int, Unit>,
                            composer, 48, 6, 996
                        )
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            14.toByte() -> {
                val items = capturedA as List<*>
                val onNewSession = capturedB as Function0<*>
                val onOpen = capturedC as Function2<*, *, *>
                val composer = o as GapComposer
                // Local send card from the captured items and the two callbacks.
                HomeScreenKt.LocalSendCard(items, onNewSession, onOpen, composer, RecomposeScopeImplKt.updateChangedFlags(1))
            }

            15.toByte() -> {
                val first = capturedA as String?
                val second = capturedB as String?
                val onResult = capturedC as Function1<*, *>
                val composer = o as GapComposer
                // Pairing comparison from the two captured strings and the result callback.
                PairingScreenKt.Compare(first, second, onResult, composer, RecomposeScopeImplKt.updateChangedFlags(1))
            }

            16.toByte() -> {
                val selected = capturedA as Set<*>
                val onToggle = capturedB as Function1<*, *>
                val onDone = capturedC as Function0<*>
                val composer = o as GapComposer
                // App picker from the captured selection set and its toggle and done callbacks.
                SettingsScreenKt.AppPicker(selected, onToggle, onDone, composer, RecomposeScopeImplKt.updateChangedFlags(385))
            }

            // Device button. Its click lambda is keyed on onDevice and device and also captures
            // the state holder.
            17.toByte() -> {
                val onDevice = capturedA as Function1<*, *>
                val device = capturedB as Device
                val state = capturedC as MutableState<*>
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val clickInvalid = composer.changed(onDevice) or composer.changed(device)
                    var onClick = composer.rememberedValue()
                    if (clickInvalid || onClick === empty) {
                        onClick = `GapComposer$$ExternalSyntheticLambda0`(onDevice, device, state, 20.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The button's label is a fixed composable from the settings screen, so only
                    // the click lambda differs between devices.
                    ButtonKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null, null, null, null,
                        SettingsScreenKt.`_lambda$_436116820`, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Selector 18 builds a new SettingsAboutContent on each call and returns its result.
            18.toByte() -> return SettingsAboutContent(capturedA, capturedB, capturedC).invoke(o, o1)

            19.toByte() -> return invokeSettingsTheme(o, o1)

            // Content of the AMOLED pill built by the theme section: an "AMOLED" label and a
            // switch 4 dp apart, with 12 dp start padding and 6 dp end padding.
            20.toByte() -> {
                val appearance = capturedA as Appearance
                val label = capturedB as String?
                val onChange = capturedC as Function1<*, *>
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val rowModifier = PaddingKt.`padding-qDBjuR0`(companion, 12.0f, 0.0f, 6.0f, 0.0f)
                    val centerVertically = Alignment.Companion.CenterVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy(Dp(4.0f)),
                        centerVertically,
                        composer,
                        54
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    val labelMedium = (composer.consume(TypographyKt.getLocalTypography()) as Typography).labelMedium
                    val labelColor: Long
                    // The label uses primary while AMOLED is on and onSurfaceVariant while it is
                    // off, the same colours the theme section picks for the pill border.
                    if (appearance.amoled) {
                        composer.startReplaceGroup(-238109069)
                        labelColor = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).primary.value.toLong()
                    } else {
                        composer.startReplaceGroup(-238107812)
                        labelColor = (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).onSurfaceVariant.value.toLong()
                    }
                    composer.endReplaceGroup()
                    TextKt.`Text-Nvy7gAk`(
                        "AMOLED", null, labelColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        labelMedium, composer, 6, 0, 131066
                    )
                    val amoled = appearance.amoled
                    val colors = ThemeKt.nectarSwitchColors(composer)
                    // The graphics layer block is remembered without keys, so one instance serves
                    // every recomposition.
                    var layerBlock = composer.rememberedValue()
                    if (layerBlock === empty) {
                        layerBlock = `HiveCombKt$$ExternalSyntheticLambda11`(24.toByte())
                        composer.updateRememberedValue(layerBlock)
                    }
                    val layerModifier = GraphicsLayerModifierKt.graphicsLayer(companion, layerBlock as Function1<GraphicsLayerScope, Unit>)
                    val labelChanged = composer.changed(label)
                    var semantics = composer.rememberedValue()
                    if (labelChanged || semantics === empty) {
                        // The switch semantics use the label passed in from the theme section
                        // rather than the visible "AMOLED" text.
                        semantics = PcMirrorViewLambda6(label, 17.toByte())
                        composer.updateRememberedValue(semantics)
                    }
                    val switchModifier = SemanticsModifierKt.semantics(layerModifier, false, semantics as Function1<SemanticsPropertyReceiver, Unit>)
                    val onChangeChanged = composer.changed(onChange)
                    var onToggle = composer.rememberedValue()
                    if (onChangeChanged || onToggle === empty) {
                        onToggle = `CacheDrawScope$$ExternalSyntheticLambda0`(onChange, 5.toByte())
                        composer.updateRememberedValue(onToggle)
                    }
                    // Toggling calls onChange through selector 5, which is separate from the
                    // graphite AMOLED switch's selector 12.
                    SwitchKt.Switch(amoled, onToggle as Function1<Boolean, Unit>, switchModifier, null, false, colors, null, composer, 0, 88)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Language list: one selectable row per entry in AppLanguage.languages, each with a
            // radio button and a name. A row is selected when its code equals capturedA.
            21.toByte() -> {
                val selectedLanguage = capturedA as String?
                val context = capturedB as Context
                val state = capturedC as MutableState<*>
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top, Alignment.Companion.Start, composer, 0
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    `Key$$ExternalSyntheticOutline0`.m(keyHash, composer, setKeyHash, composer)
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    composer.startReplaceGroup(-1357275422)
                    // Rows follow the order of AppLanguage.languages, and their remembered slots
                    // are matched by that position.
                    for (entry in AppLanguage.languages) {
                        val pair = entry as Pair<*, *>
                        val code = pair.first as String?
                        val name = pair.second as String?
                        val centerVertically = Alignment.Companion.CenterVertically
                        val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                        val isSelected = code == selectedLanguage
                        val role = Role.RadioButton
                        // The select lambda is rebuilt when the context instance or the row's code
                        // changes. It also captures the state holder.
                        val clickInvalid = composer.changedInstance(context) or composer.changed(code)
                        var onSelect = composer.rememberedValue()
                        if (clickInvalid || onSelect === empty) {
                            onSelect = `GapComposer$$ExternalSyntheticLambda0`(context, code, state, 19.toByte())
                            composer.updateRememberedValue(onSelect)
                        }
                        // selectable makes the whole row the click target with the radio role, and
                        // the row gets 12 dp vertical padding. The RadioButton itself has no click
                        // handler.
                        val selectableModifier = PaddingKt.`padding-VpY3zN4`(
                            SelectableKt.`selectable-oSLSa3U`(
                                rowModifier, isSelected, true, role, null, onSelect as Function0<Unit>
                            ),
                            0.0f, 12.0f
                        )
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                        val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowMaterialized = ComposedModifierKt.materializeModifier(composer, selectableModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                        `Key$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, setKeyHash, composer)
                        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                        // The same equality as isSelected drives the radio's checked state, so at
                        // most one row is checked when the codes are unique.
                        RadioButtonKt.RadioButton(code == selectedLanguage, null, null, false, null, null, composer, 48, 60)
                        SpacerKt.Spacer(SizeKt.`width-3ABfNKs`(companion, 12.0f), composer, 0)
                        TextKt.`Text-Nvy7gAk`(
                            name, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(TypographyKt.getLocalTypography()) as Typography).bodyLarge, composer,
                            0, 0, 131070
                        )
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            22.toByte() -> {
                val step = capturedA as WalkthroughStep
                val onStep = capturedB as Function1<*, *>
                val onClose = capturedC as Function0<*>
                val composer = o as GapComposer
                // Walkthrough progress row from the captured step and the step and close
                // callbacks.
                WalkthroughScreenKt.WalkthroughTopProgressRow(
                    step, onStep, onClose, composer, RecomposeScopeImplKt.updateChangedFlags(1)
                )
            }

            // Selector 23 runs the watch root. The else branch below handles 24 and any other
            // byte.
            23.toByte() -> return invokeWatchActivity(o, o1)

            else -> {
                // Watch screen for one target. The captures must be a WatchTarget, a Core and a
                // WatchActivity, in that order.
                val target = capturedA as WatchActivity.WatchTarget
                val core = capturedB as Core
                val activity = capturedC as WatchActivity
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The movable group is keyed on the target, so state inside the screen follows
                    // the target object rather than its position.
                    composer.startMovableGroup(-1218380583, target)
                    val pcId = target.pcId
                    val pcName = target.pcName
                    val player = target.player
                    val title = target.title
                    val file = target.file
                    // The finish callback is a reference to WatchActivity.finish bound to this
                    // activity. It is rebuilt only when the activity instance changes.
                    val activityChanged = composer.changedInstance(activity)
                    var onFinish = composer.rememberedValue()
                    if (activityChanged || onFinish === empty) {
                        onFinish = `MainActivityKt$App$12$5$5$1`(
                            0, activity, WatchActivity::class.java, "finish", "finish()V", 0, 27.toByte()
                        )
                        composer.updateRememberedValue(onFinish)
                    }
                    // The target's fields are passed one by one, together with core and the finish
                    // callback.
                    FileWatchViewKt.WatchScreen(
                        core, pcId, pcName, player, title, file, onFinish as Function0<*>, composer, 0
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every case that has no early return ends here with Unit.
        return unit
    }
}
