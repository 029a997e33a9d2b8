/*
 * Lists tariffs paired with their operator, tinting name and code in the operator's colour and
 * formatting price, minutes, sms and internet through one string resource. A tap hands both halves
 * of the pair to tariffListener, and diffing matches rows by tariff id.
 */
package uz.ecma.ussdc007.ui.adapters

import android.view.View
import android.widget.TextView
import uz.ecma.domain.models.Operator
import uz.ecma.domain.models.Tariff
import uz.ecma.domain.models.enams.Language
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.SuperAdapter

class TariffAdapter(
    private val listColor: List<Int>,
    private val language: Language,
    val tariffListener: (Tariff, Operator) -> Unit
) :
    SuperAdapter<Pair<Tariff, Operator>>(
        R.layout.item_tariff,
        { oldItem, newItem -> oldItem.first.id == newItem.first.id },
        { oldItem, newItem -> oldItem == newItem }
    ) {

    override fun bind(t: Pair<Tariff, Operator>, view: View, adapterPosition: Int) {
        val (tariff, operator) = t
        // Operator ids count from 1 while the list counts from 0, so id 3 picks listColor[2]; a
        // null id throws.
        val color = listColor[operator.id!! - 1]
        view.apply {
            findViewById<TextView>(R.id.tariffName).run { text = tariff.nameByLang(language); setTextColor(color) }
            findViewById<TextView>(R.id.tariffOperator).text = operator.name
            findViewById<TextView>(R.id.tariffInfo).text =
                context.getString(R.string.tariff_info, tariff.price, tariff.minutes, tariff.sms, tariff.internet)
            findViewById<TextView>(R.id.tariffCode).run { text = tariff.ussdCode; setTextColor(color) }
            setOnClickListener { tariffListener(tariff, operator) }
        }
    }
}
