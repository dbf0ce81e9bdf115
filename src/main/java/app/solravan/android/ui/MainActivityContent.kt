/*
 * Returns a composable lambda instead of drawing directly, so the `when` runs only when the caller
 * invokes the slot inside composition, and that is when `stringResource` and `MaterialTheme` are
 * read. Ids 0 and 4 put the text into a string resource. Ids 6, 8–11, 14 and 21 pass it to
 * composables from other packages. The other listed ids apply `Text` with different padding,
 * styles and line limits. Any id not listed, such as a negative one, falls back to plain `Text`.
 */
package app.solravan.android.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.solravan.R
import app.solravan.android.ui.home.ButtonLabelText as ButtonLabel
import app.solravan.android.ui.pairing.CodeDigits
import app.solravan.android.ui.pairing.QrCode
import app.solravan.android.ui.pairing.Working
import app.solravan.android.ui.remote.FitLabel
import app.solravan.android.ui.settings.Label

/**
 * Builds a small text-based composable slot; [classId] selects which layout is used for [text].
 */
internal fun MainActivityContent(
    text: String,
    classId: Int,
): @Composable () -> Unit = {
    val s = text
    when (classId) {
        // The text is not shown as is. It is only the format argument of `pair_link_title`.
        0 -> {
            Text(
                stringResource(R.string.pair_link_title, s),
            )
        }
        // With one line, no soft wrap and ellipsis, long text is cut off with "…" instead of
        // growing taller.
        1 -> Text(
            text = text,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
        2 -> Text(
            text = s,
        )
        // Ids 2, 3, 5, 7, 12, 13, 16 and 22 all produce the same plain `Text` as the else branch.
        3 -> Text(s)
        5 -> Text(
            s,
        )
        7 -> Text(
            s,
        )
        12 -> Text(
            s,
        )
        13 -> Text(
            s,
        )
        16 -> Text(
            s,
        )
        22 -> Text(
            s,
        )
        6 -> ButtonLabel(
            s,
        )
        8 -> CodeDigits(
            s,
        )
        9 -> Working(
            s,
        )
        // Ids 10 and 11 render identically.
        10 -> QrCode(
            s,
        )
        11 -> QrCode(
            s,
        )
        14 -> FitLabel(
            s,
        )
        15 -> {
            // Labels with more than one word may wrap onto a second line.
            val wordCount = text.trim().split(' ').count { it.isNotEmpty() }
            Text(
                text = text,
                maxLines = if (wordCount > 1) 2 else 1,
                softWrap = wordCount > 1,
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Center,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 9.sp,
                    maxFontSize = MaterialTheme.typography.labelLarge.fontSize,
                    stepSize = 0.5.sp,
                ),
            )
        }
        4 -> Text(
            stringResource(R.string.pc_audio_outputs_title, s),
        )
        17 -> Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // No overflow is set, so text longer than one line is clipped by the default `Clip`
            // without an ellipsis.
            Text(text = s, maxLines = 1, style = MaterialTheme.typography.labelLarge)
        }
        18 -> Box(
            modifier = Modifier.padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Same as id 20 except that the horizontal padding is 4 dp instead of 2 dp.
            Text(
                text = s,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        19 -> Box(
            modifier = Modifier.padding(horizontal = 2.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Same as id 20 but without the ellipsis.
            Text(text = s, maxLines = 1, style = MaterialTheme.typography.labelMedium)
        }
        20 -> Box(
            modifier = Modifier.padding(horizontal = 2.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = s,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        21 -> Label(
            s,
        )
        else -> Text(
            text = s,
        )
    }
}
