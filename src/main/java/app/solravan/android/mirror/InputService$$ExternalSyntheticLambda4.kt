package app.solravan.android.mirror

import androidx.compose.runtime.Composer

/**
 * Slot content 25 to 29 of ComposableSingletons$HomeScreenKt. The first commit holds no content for
 * them (only 25 has a caller, the Home header's text button in HomeScreenLambda36, which stays out
 * of the build), so each draws nothing and lets the composer skip.
 */
class `InputService$$ExternalSyntheticLambda4`(@JvmField val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        composer as Composer
        if (!composer.shouldExecute(((changed as Int) and 17) != 16, changed and 1)) composer.skipToGroupEnd()
        return Unit
    }
}
