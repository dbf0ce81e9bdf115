package app.solravan.android.elevated

import androidx.compose.ui.geometry.Rect

// Names the callers use for lambdas written in this package under other names.

/** [ElevatedLambda8] as the webcam prompt names it (id 26: clear the declined flag, ask for the microphone). */
typealias ElevatedClickAction = ElevatedLambda8

/** [ElevatedLambda8] as the home and main screens name it. */
typealias `Elevated$$ExternalSyntheticLambda8` = ElevatedLambda8

/** The bounds a child offers for bring-into-view ([ElevatedLambda8] id 3 builds them). */
typealias ElevatedBoundsProvider = () -> Rect?
