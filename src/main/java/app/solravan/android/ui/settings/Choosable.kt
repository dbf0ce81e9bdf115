/*
 * Holds one pickable app by package name, label and optional icon, compared by value.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.solravan.android.ui.settings

import androidx.compose.ui.graphics.AndroidImageBitmap

data class Choosable(val pkg: String, val label: String, val icon: AndroidImageBitmap?)
