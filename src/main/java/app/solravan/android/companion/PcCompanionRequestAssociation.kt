package app.solravan.android.companion

/** The CDM callbacks of the association request, under the names its caller uses: API 33+ and older. */
typealias PcCompanionRequestAssociation2 = AssociationCallback
typealias PcCompanionRequestAssociation3 = DeviceFoundCallback
