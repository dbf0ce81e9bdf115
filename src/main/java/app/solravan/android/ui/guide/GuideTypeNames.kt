package app.solravan.android.ui.guide

import app.solravan.android.core.CoreState

// Other names some guide files use for types that exist under one name.

/** What an entry's badge and fix checks read: the core's state (see [GuideStateCheck]). */
typealias FeatureGuideContext = CoreState

/** An entry's live status. */
typealias FeatureGuideBadge = FeatureLiveBadge

/** The fix a learn-more sheet offers to run. */
typealias SafeCustomerGuideFixAction = GuideFixAction
