/*
 * Starts the launch intent of the package held in payme when MainActivity reports it installed,
 * and otherwise opens a Play Store details page for that package.
 */
package uz.ecma.ussdc007.ui.main

import android.content.Intent
import android.net.Uri
import android.view.View

class PaymeClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val payme = "uz.dida.payme"
        activity.startActivity(
            if (activity.isPackageInstalled(payme, activity.packageManager))
                activity.packageManager.getLaunchIntentForPackage(payme)
            else Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$payme"))
        )
    }
}
