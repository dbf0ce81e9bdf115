/*
 * Bundles one guide entry's string-resource IDs and keywords with two functions that compute its
 * badge and optional fix action from a FeatureGuideContext whenever they are called.
 */
package app.solravan.android.ui.guide

/**
 * The generated equals and hashCode include both function fields, so two entries with otherwise
 * equal data differ unless they share the same lambda instances.
 */
data class FeatureGuideEntry(
    val id: String,
    val area: FeatureArea,
    val titleRes: Int,
    val summaryRes: Int,
    val keywords: List<String>,
    val whereTextRes: Int,
    val showMeTarget: GuideHighlightTarget?,
    val externalStepResIds: List<Int>,
    val needsSummaryRes: Int,
    val whatYouNeedResIds: List<Int>,
    val stepByStepPhoneResIds: List<Int>,
    val stepByStepPcResIds: List<Int>,
    val optionsExplainedResIds: List<Int>,
    val dataAndPrivacyRes: Int,
    val limitsRes: Int,
    val evaluateBadge: (FeatureGuideContext) -> FeatureGuideBadge,
    val evaluateFixAction: (FeatureGuideContext) -> GuideFixAction?,
)
