package app.solravan.android.ui.guide

import androidx.annotation.StringRes

import app.solravan.R

/**
 * The areas the guide's entries are grouped in, in the order of the filter tabs. [All] is the
 * filter that matches every entry; no entry belongs to it. [id] is what a saved filter stores.
 */
enum class FeatureArea(val id: String, @StringRes val labelRes: Int) {
    All("all", R.string.guide_area_all),
    NotificationsCalls("notifications_calls", R.string.guide_area_notifications_calls),
    Messages("messages", R.string.guide_area_messages),
    ClipboardFiles("clipboard_files", R.string.guide_area_clipboard_files),
    MirroringCamera("mirroring_camera", R.string.guide_area_mirroring_camera),
    InputControl("input_control", R.string.guide_area_input_control),
    PowerNetwork("power_network", R.string.guide_area_power_network),
}
