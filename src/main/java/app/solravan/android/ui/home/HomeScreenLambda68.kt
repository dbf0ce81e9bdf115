package app.solravan.android.ui.home

import androidx.activity.compose.ManagedActivityResultLauncher

import app.solravan.android.calls.PhoneCalls
import app.solravan.android.contacts.PhoneContacts
import app.solravan.android.photos.RecentPhotos
import app.solravan.android.sms.PhoneSms

class HomeScreenLambda68(
    val launcher: ManagedActivityResultLauncher<Any?, *>,
    val classId: Byte
) : () -> Unit {
    override fun invoke() {
        // Both permission sets are read before the branch is chosen, even when that branch uses
        // neither.
        val phoneCallsPermissions = PhoneCalls.permissions
        val contactsPermissions = PhoneContacts.permissions
        when (classId.toInt()) {
            0 -> launcher.launch(arrayOf("*/*"))
            1 -> launcher.launch("android.permission.ACCESS_LOCAL_NETWORK")
            2 -> launcher.launch(arrayOf("*/*"))
            3 -> launcher.launch(null)
            4 -> launcher.launch(PhoneSms.permissions)
            5 -> launcher.launch(phoneCallsPermissions)
            6 -> launcher.launch(contactsPermissions)
            7 -> launcher.launch(RecentPhotos.permissions)
            8 -> launcher.launch(arrayOf("*/*"))
            9 -> launcher.launch("android.permission.CAMERA")
            10 -> launcher.launch(RecentPhotos.permissions)
            11 -> launcher.launch(RecentPhotos.permissions)
            12 -> launcher.launch(null)
            13 -> launcher.launch(phoneCallsPermissions)
            // Asks for the SMS and contacts permissions together in a single launch.
            14 -> launcher.launch(PhoneSms.permissions + contactsPermissions)
            else -> launcher.launch(RecentPhotos.permissions)
        }
    }
}
