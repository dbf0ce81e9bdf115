package app.solravan.android.ui.guide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.solravan.android.core.CoreState
import app.solravan.android.ui.compose

/**
 * The lowered callers name the guide composables on `FeaturesGuideScreenKt`, the class
 * FeaturesGuideScreen.kt compiles to, which Kotlin sources can't name; this alias gives them
 * [FeaturesGuideCalls], which takes the composer as they pass it.
 */
typealias FeaturesGuideScreenKt = FeaturesGuideCalls

object FeaturesGuideCalls {
    @JvmStatic
    fun FeaturesGuideScreen(
        state: CoreState,
        onBack: Function0<*>,
        onNavigateHighlight: Function1<*, *>,
        onRunCallLogAssist: Function0<*>,
        onNavigateToSettings: Function0<*>,
        onRefresh: Function0<*>,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val highlight = onNavigateHighlight as (GuideHighlightTarget) -> Any?
        composer.compose {
            app.solravan.android.ui.guide.FeaturesGuideScreen(
                state, { onBack() }, { highlight(it) }, { onRunCallLogAssist() }, { onNavigateToSettings() },
                { onRefresh() }, modifier ?: Modifier,
            )
        }
    }

    @JvmStatic
    fun FeatureGuideCard(
        card: ResolvedGuideCard,
        glassTheme: Boolean,
        showMeLabel: String,
        learnMoreLabel: String,
        externalHeading: String,
        onShowMe: Function1<*, *>,
        onRunFix: Function1<*, *>,
        onLearnMore: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val show = onShowMe as (GuideHighlightTarget) -> Any?
        @Suppress("UNCHECKED_CAST")
        val fix = onRunFix as (GuideFixAction) -> Any?
        composer.compose {
            app.solravan.android.ui.guide.FeatureGuideCard(
                card, glassTheme, showMeLabel, learnMoreLabel, externalHeading, { show(it) }, { fix(it) }, { onLearnMore() },
            )
        }
    }
}
