package app.solravan.android.elevated
