/*
 * Holds one guide card's resolved text, external steps, optional highlight target, badge and fix
 * action; null fields mean the card lacks that part.
 */
package app.solravan.android.ui.guide

data class ResolvedGuideCard(
    val id: String,
    val title: String,
    val summary: String,
    val whereLine: String,
    val needsLine: String,
    val externalSteps: ArrayList<String>,
    val showMeTarget: GuideHighlightTarget?,
    val badge: FeatureLiveBadge?,
    val badgeText: String?,
    val fixAction: GuideFixAction?,
    val fixButtonLabel: String?,
)
