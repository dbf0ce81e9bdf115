/*
 * Fills a lazy list with the settings screen's rows. invoke receives the list's interval content
 * and registers a header item, then up to thirteen section items. Each item gets a fixed string
 * key, a content type and a ComposableLambdaImpl that wraps a renderer object built from this
 * class's captured fields. Four booleans gate the groups: showAppearance and showDevices gate one
 * item each, showNotifications gates five and showClipboard gates six. The selectedSection state
 * and coreState go to most section renderers, and items appear in the order the item calls run.
 */
package app.solravan.android.ui.settings

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl

import app.solravan.android.core.CoreState
import app.solravan.android.ui.MainActivityLambda37
import app.solravan.android.ui.MainActivityLambda45
import app.solravan.android.ui.MainActivityLambda51
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.update.AppUpdater

/**
 * Holds every value the section renderers need. invoke only reads these fields and passes them on,
 * so the list it builds reflects the values captured when this object was created.
 */
class SettingsScreenLambda1(
    @JvmField val showAppearance: Boolean,
    @JvmField val showDevices: Boolean,
    @JvmField val showNotifications: Boolean,
    @JvmField val showClipboard: Boolean,
    @JvmField val onBack: () -> Unit,
    @JvmField val headerItems: List<*>,
    @JvmField val headerState: MutableState<*>,
    @JvmField val appearance: Appearance,
    @JvmField val onAppearanceChange: (Appearance) -> Unit,
    @JvmField val appearanceState: MutableState<*>,
    @JvmField val selectedSection: MutableState<String>,
    @JvmField val coreState: CoreState,
    @JvmField val onDevicesAction: () -> Unit,
    @JvmField val onDevicesAction2: () -> Unit,
    @JvmField val devicesState: MutableState<*>,
    @JvmField val onDeviceRow: (Long, String) -> Unit,
    @JvmField val onDeviceRow2: (Long, Boolean) -> Unit,
    @JvmField val knownDevices: Set<Long>,
    @JvmField val onDeviceSelect: (Long, String) -> Unit,
    @JvmField val onDeviceRemove: (String) -> Unit,
    @JvmField val onNotificationsTap: () -> Unit,
    @JvmField val notificationsEnabled: Boolean,
    @JvmField val onNotificationsChange: (Boolean) -> Unit,
    @JvmField val onControlChange: (Boolean) -> Unit,
    @JvmField val onPhotosChange: (Boolean) -> Unit,
    @JvmField val clipboardState: MutableState<*>,
    @JvmField val clipboardEnabled: Boolean,
    @JvmField val onClipboardChange: (Boolean) -> Unit,
    @JvmField val remoteScale: Float,
    @JvmField val onRemoteChange: (Float) -> Unit,
    @JvmField val remoteEnabled: Boolean,
    @JvmField val onRemoteSelect: (Boolean) -> Unit,
    @JvmField val onLocalSendChange: (Boolean) -> Unit,
    @JvmField val onDataStorageTap: () -> Unit,
    @JvmField val onDataStorageChange: (Boolean) -> Unit,
    @JvmField val onDataStorageReset: () -> Unit,
    @JvmField val onDataStorageSelect: (String) -> Unit,
    @JvmField val onAboutTap: () -> Unit,
    @JvmField val onSupportTap: () -> Unit,
    @JvmField val onLicensesTap: () -> Unit,
    @JvmField val aboutState: MutableState<*>,
    @JvmField val appUpdater: AppUpdater,
    @JvmField val onUpdateCheck: () -> Unit,
) : (LazyListIntervalContent) -> Unit {
    // Each call registers the full item set again from the current fields, and registration order
    // is display order, so moving an item call moves its row. With all four flags false the list
    // gets only the header, one item; with all four true it gets fourteen.
    override fun invoke(listContent: LazyListIntervalContent) {
        // The header is added first and unconditionally. Its own "header" content type means
        // lazy-list composition reuse only pairs it with other header items, never with section
        // rows.
        listContent.item(
            key = "header",
            contentType = "header",
            content = ComposableLambdaImpl(
                1014398645,
                true,
                MainActivityLambda37(onBack, headerItems, headerState, 5.toByte()),
            ) as @Composable LazyItemScope.() -> Unit,
        )
        // The appearance row's renderer gets the current appearance value, the change callback and
        // appearanceState.
        if (showAppearance) {
            listContent.item(
                key = "appearance",
                contentType = "section",
                content = ComposableLambdaImpl(
                    1572150992,
                    true,
                    MainActivityLambda37(appearance, onAppearanceChange, appearanceState, 8.toByte()),
                ) as @Composable LazyItemScope.() -> Unit,
            )
        }
        // The devices row passes ten captured values to a MainActivityLambda51, including
        // knownDevices and the select, row and remove callbacks.
        if (showDevices) {
            // Keys must stay unique within the list, since lazy lists reject a duplicate key.
            // Stable keys also let the list keep its place on an item when flags add or remove
            // items above it.
            listContent.item(
                key = "devices",
                contentType = "section",
                content = ComposableLambdaImpl(
                    -1876967161,
                    true,
                    MainActivityLambda51(
                        selectedSection,
                        coreState,
                        onDevicesAction,
                        onDevicesAction2,
                        devicesState,
                        onDeviceRow,
                        onDeviceRow2,
                        knownDevices,
                        onDeviceSelect,
                        onDeviceRemove,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
            )
        }
        // Five rows share this flag. The notifications and control rows use the same
        // SettingsScreenLambda21 class and differ only in the byte: 0 gives notifications and 1
        // gives control, which picks the title and the section name compared with selectedSection.
        if (showNotifications) {
            listContent.item(
                key = "notifications",
                contentType = "section",
                content = ComposableLambdaImpl(
                    1029541192,
                    true,
                    SettingsScreenLambda21(selectedSection, coreState, 0.toByte()),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            listContent.item(
                key = "control",
                contentType = "section",
                content = ComposableLambdaImpl(
                    -807333953,
                    true,
                    SettingsScreenLambda21(selectedSection, coreState, 1.toByte()),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            // The background row uses SettingsScreenLambda23 with byte 0 plus the notification
            // tap, flag and change callback. The clipboard row uses the same class with byte 1 and
            // passes clipboard values in the same argument positions.
            listContent.item(
                key = "background",
                contentType = "section",
                content = ComposableLambdaImpl(
                    -2112781696,
                    true,
                    SettingsScreenLambda23(
                        selectedSection,
                        coreState,
                        onNotificationsTap,
                        notificationsEnabled,
                        onNotificationsChange,
                        0.toByte(),
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            // The calls_contacts and photos rows also receive onNotificationsTap, the same
            // callback the background row gets.
            listContent.item(
                key = "calls_contacts",
                contentType = "section",
                content = ComposableLambdaImpl(
                    876737857,
                    true,
                    MainActivityLambda37(selectedSection, coreState, onNotificationsTap, 9.toByte()),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            listContent.item(
                key = "photos",
                contentType = "section",
                content = ComposableLambdaImpl(
                    -428709886,
                    true,
                    MainActivityLambda45(
                        selectedSection,
                        coreState,
                        onNotificationsTap,
                        onControlChange,
                        onPhotosChange,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
            )
        }
        // This flag gates six rows, from clipboard through support.
        if (showClipboard) {
            listContent.item(
                key = "clipboard",
                contentType = "section",
                content = ComposableLambdaImpl(
                    -358917751,
                    true,
                    SettingsScreenLambda23(
                        selectedSection,
                        coreState,
                        clipboardState,
                        clipboardEnabled,
                        onClipboardChange,
                        1.toByte(),
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            // remoteScale and remoteEnabled are captured as plain values, not state, so the remote
            // row gets new values only when a new instance of this class builds the list.
            listContent.item(
                key = "remote",
                contentType = "section",
                content = ComposableLambdaImpl(
                    2099174400,
                    true,
                    SettingsScreenLambda27(remoteScale, onRemoteChange, remoteEnabled, onRemoteSelect),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            listContent.item(
                key = "localsend",
                contentType = "section",
                content = ComposableLambdaImpl(
                    793726657,
                    true,
                    MainActivityLambda37(selectedSection, coreState, onLocalSendChange, 6.toByte()),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            // data_storage gets its four callbacks plus the about, support and licenses taps and
            // aboutState. They go into one MainActivityLambda51, the same class the devices row
            // uses with different arguments.
            listContent.item(
                key = "data_storage",
                contentType = "section",
                content = ComposableLambdaImpl(
                    -511721086,
                    true,
                    MainActivityLambda51(
                        selectedSection,
                        coreState,
                        onDataStorageTap,
                        onDataStorageChange,
                        onDataStorageReset,
                        onDataStorageSelect,
                        onAboutTap,
                        onSupportTap,
                        onLicensesTap,
                        aboutState,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            // The about row gets appUpdater together with onBack and onUpdateCheck.
            listContent.item(
                key = "about",
                contentType = "section",
                content = ComposableLambdaImpl(
                    -1747376694,
                    true,
                    MainActivityLambda37(appUpdater, onBack, onUpdateCheck, 7.toByte()),
                ) as @Composable LazyItemScope.() -> Unit,
            )
            // Unlike every other row, support takes supportSectionContent directly instead of
            // wrapping a new renderer in a ComposableLambdaImpl here.
            listContent.item(
                key = "support",
                contentType = "section",
                content = supportSectionContent,
            )
        }
    }
}
