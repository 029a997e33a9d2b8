/*
 * Dials a USSD or phone code with ACTION_CALL, and newCall also puts a SIM slot into two extras.
 * "*150#" becomes "tel:*150%23". The new-task flag lets any Context start the call.
 */
package uz.ecma.ussdc007.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object RunUssd {
    fun call(context: Context, code: String) = context.startActivity(intent(code))

    fun newCall(context: Context, code: String, slot: Int) = context.startActivity(
        intent(code).putExtra("com.android.phone.extra.slot", slot).putExtra("simSlot", slot)
    )

    private fun intent(code: String) =
        Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
