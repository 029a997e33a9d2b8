/*
 * Lists services through SuperAdapter, showing each service's name, USSD code and description for
 * the given language. The title, the code and the image background all take one adapter-wide
 * color. Rows match by id and count as unchanged when equal. A tap on the card logs a line and
 * hands the bound service to serviceListener.
 */
package uz.ecma.ussdc007.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import uz.ecma.domain.models.Service
import uz.ecma.domain.models.enams.Language
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.SuperAdapter
import uz.ecma.ussdc007.util.myLog

class ServiceAdapter(
    private val color: Int,
    private val language: Language,
    val serviceListener: (Service) -> Unit
) :
    SuperAdapter<Service>(
        R.layout.item_service,
        { oldItem, newItem -> oldItem.id == newItem.id },
        { oldItem, newItem -> oldItem == newItem }
    ) {

    override fun bind(t: Service, view: View, adapterPosition: Int) {
        view.apply {
            findViewById<TextView>(R.id.ussdTitlesServices).text = t.nameByLang(language)
            findViewById<TextView>(R.id.ussdServicesCode).text = t.ussdCode
            findViewById<TextView>(R.id.ussdDescriptionServices).text = t.descriptionByLang(language)
            findViewById<TextView>(R.id.ussdServicesCode).setTextColor(color)
            findViewById<ImageView>(R.id.imageView4).setBackgroundColor(color)
            findViewById<TextView>(R.id.ussdTitlesServices).setTextColor(color)
            // The listener is set again on every bind, so a recycled row passes the service it
            // currently shows, not an earlier one.
            findViewById<CardView>(R.id.cardService).setOnClickListener {
                this@ServiceAdapter.myLog("view.setOnClickListener: ServiceAdapter")
                serviceListener(t)
            }
        }
    }
}
