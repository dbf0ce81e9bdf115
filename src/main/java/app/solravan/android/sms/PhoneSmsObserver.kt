package app.solravan.android.sms

import android.database.ContentObserver
import android.net.Uri
import kotlinx.coroutines.channels.ProducerScope

/**
 * Reports each change of the content it is registered on: to [PhoneSms] (the SMS/MMS provider),
 * or as one `Unit` to a producer that watches a setting.
 */
class PhoneSmsObserver private constructor(
    private val scope: ProducerScope<Unit>?,
    private val sms: PhoneSms?,
) : ContentObserver(sms?.handler) {
    @Suppress("UNCHECKED_CAST")
    constructor(scope: ProducerScope<*>) : this(scope as ProducerScope<Unit>, null)

    constructor(sms: PhoneSms) : this(null, sms)

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        scope?.trySend(Unit)
        sms?.changed(uri)
    }
}
