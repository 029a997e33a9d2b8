/*
 * Lists SMS packages through SuperAdapter, showing each package's name, trimmed description and
 * USSD code for the given language. The title and code take one adapter-wide color, and the
 * activate button takes the shared background drawable. Rows match by id and count as unchanged
 * when equal. Tapping the card passes the bound package to smsListener.
 */
package uz.ecma.ussdc007.ui.adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView

import uz.ecma.domain.models.Sms
import uz.ecma.domain.models.enams.Language
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.SuperAdapter

class SmsPackagesAdapter(
    private val background: Drawable,
    private val color: Int,
    private val language: Language,
    val smsListener: (Sms) -> Unit
) :
    SuperAdapter<Sms>(
        R.layout.item_sms_packages,
        { oldItem, newItem -> oldItem.id == newItem.id },
        { oldItem, newItem -> oldItem == newItem }
    ) {

    override fun bind(t: Sms, view: View, adapterPosition: Int) {
        view.apply {
            findViewById<TextView>(R.id.titleSMS).text = t.nameByLang(language)
            // A description missing for this language leaves the text empty; trimming removes
            // surrounding whitespace from the text.
            findViewById<TextView>(R.id.infoSMS).text = t.descriptionByLang(language)?.trim()
            findViewById<TextView>(R.id.ussdSMSCode).text = t.ussdCode
            findViewById<TextView>(R.id.titleSMS).setTextColor(color)
            findViewById<TextView>(R.id.ussdSMSCode).setTextColor(color)
            // Only the card is wired to smsListener; the activate button gets no click listener
            // here.
            findViewById<CardView>(R.id.cardSms).setOnClickListener {
                smsListener(t)
            }
            // The same Drawable object is set on every row's button.
            findViewById<Button>(R.id.activateButtonSMS).background = this@SmsPackagesAdapter.background
        }
    }
}
