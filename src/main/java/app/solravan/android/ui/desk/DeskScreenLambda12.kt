/*
 * Renders one of nine pieces of composable UI, chosen by a byte code, and each reads a single
 * boolean flag. invoke matches the code, casts the first argument to the composer and passes a
 * @Composable lambda to runContent. runContent calls that lambda as a (Composer, Int) function.
 * Codes 0 to 2 and the fallback pass the caller's changed flags through. Codes 3 to 8 ignore the
 * second argument and forward only the flag to a settings or walkthrough composable.
 */
package app.solravan.android.ui.desk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.solravan.R
import app.solravan.android.ui.home.HomeScreenLambda1
import app.solravan.android.ui.settings.ControlAccess
import app.solravan.android.ui.settings.BackgroundBatteryAccess
import app.solravan.android.ui.settings.DndAccess
import app.solravan.android.ui.settings.WriteSettingsAccess
import app.solravan.android.ui.settings.NotificationAccess
import app.solravan.android.ui.walkthrough.WelcomeStepContent

/**
 * Composable content invoked with a composer and changed flags; [variant] picks the content
 * and [isActive] drives it.
 */
class DeskScreenLambda12(
    private val variant: Byte,
    private val isActive: Boolean
) : Function2<Any?, Any?, Any?> {

    // The int argument is ignored.
    constructor(isActive: Boolean, ignored: Int, variant: Byte) : this(variant, isActive)

    /**
     * Both arguments arrive untyped. first must be a GapComposer, or the cast throws. For codes 0
     * to 2 and the fallback, second must also be a non-null Int. Every branch returns Unit, so the
     * Any? result carries nothing.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (variant) {
            0.toByte() -> {
                val composer = first as GapComposer
                val changed = second as Int
                runContent(composer, changed) {
                    // Active shows the pause icon and inactive shows the play icon, at 20dp with a
                    // content description. The fallback branch draws the same pair at 30dp with no
                    // description.
                    Icon(
                        painter = painterResource(
                            id = if (isActive) R.drawable.ic_pause else R.drawable.ic_play
                        ),
                        contentDescription = stringResource(R.string.deck_default_play_pause),
                        modifier = Modifier.size(20.dp)
                    )
                }
                Unit
            }

            1.toByte() -> {
                val composer = first as GapComposer
                val changed = second as Int
                runContent(composer, changed) {
                    Box(
                        modifier = Modifier.Companion,
                        contentAlignment = Alignment.Companion.Center
                    ) {
                        // Active draws a check mark in the primary-container content color.
                        // Inactive draws an exclamation mark in the surface content color. Both
                        // are 28sp bold and centred in the Box.
                        Text(
                            text = if (isActive) "\u2713" else "!",
                            color = if (isActive) {
                                MaterialTheme.colorScheme.onPrimaryContainer
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Companion.Bold
                        )
                    }
                }
                Unit
            }

            2.toByte() -> {
                val composer = first as GapComposer
                val changed = second as Int
                runContent(composer, changed) {
                    Row(
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .padding(20.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When active, the indicator is determinate and reads its fraction from
                        // the provider below. When inactive, it spins with no progress value.
                        if (isActive) {
                            @Suppress("UNCHECKED_CAST")
                            val progress = remember { HomeScreenLambda1(13.toByte()) } as () -> Float
                            CircularProgressIndicator(
                                progress = progress,
                                modifier = Modifier.Companion.size(18.dp),
                                strokeWidth = 2.dp
                            )
                        } else {
                            CircularProgressIndicator(
                                modifier = Modifier.Companion.size(18.dp),
                                strokeWidth = 2.dp
                            )
                        }
                        // A 12dp gap separates the 18dp indicator from the text label, and the Row
                        // centres both within its 20dp padding.
                        Spacer(modifier = Modifier.Companion.width(12.dp))
                        Text(
                            text = stringResource(R.string.pair_looking),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                Unit
            }

            3.toByte() -> {
                // Codes 3 to 8 share this shape. second is never read, and the lambda gets
                // updateChangedFlags(1) in place of the caller's flags. The flag is the only
                // argument to the named access or welcome-step composable.
                runContent(first as GapComposer, updateChangedFlags(1)) {
                    ControlAccess(isActive)
                }
                Unit
            }

            4.toByte() -> {
                runContent(first as GapComposer, updateChangedFlags(1)) {
                    BackgroundBatteryAccess(isActive)
                }
                Unit
            }

            5.toByte() -> {
                runContent(first as GapComposer, updateChangedFlags(1)) {
                    DndAccess(isActive)
                }
                Unit
            }

            6.toByte() -> {
                runContent(first as GapComposer, updateChangedFlags(1)) {
                    WriteSettingsAccess(isActive)
                }
                Unit
            }

            7.toByte() -> {
                runContent(first as GapComposer, updateChangedFlags(1)) {
                    NotificationAccess(isActive)
                }
                Unit
            }

            8.toByte() -> {
                runContent(first as GapComposer, updateChangedFlags(1)) {
                    WelcomeStepContent(isActive)
                }
                Unit
            }

            else -> {
                // Any code outside 0 to 8, including negative bytes, lands here and draws the
                // larger undescribed play/pause icon.
                val composer = first as GapComposer
                val changed = second as Int
                runContent(composer, changed) {
                    Icon(
                        painter = painterResource(
                            id = if (isActive) R.drawable.ic_pause else R.drawable.ic_play
                        ),
                        contentDescription = null,
                        modifier = Modifier.Companion.size(30.dp)
                    )
                }
                Unit
            }
        }
    }
}

/**
 * Calls composable [content] with an explicit [composer] and [changed] flags, the way the
 * Compose runtime calls composable lambdas; the lambda skips itself when nothing changed.
 */
@Suppress("UNCHECKED_CAST")
private fun runContent(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
