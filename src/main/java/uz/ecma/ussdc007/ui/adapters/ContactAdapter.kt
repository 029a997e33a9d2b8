/*
 * Shows contacts as rows with the USSD code or phone tinted in the operator colour and the
 * description in the chosen language; a tap passes the contact to onClick. Rows count as the same
 * item by id and are redrawn when any field differs.
 */
package uz.ecma.ussdc007.ui.adapters

import android.view.View
import android.widget.TextView

import uz.ecma.domain.models.Contact
import uz.ecma.domain.models.enams.Language
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.SuperAdapter

class ContactAdapter(
    private val color: Int,
    private val language: Language,
    val onClick: (Contact) -> Unit
) :
    SuperAdapter<Contact>(
        R.layout.item_contact,
        { oldItem, newItem -> oldItem.id == newItem.id },
        { oldItem, newItem -> oldItem == newItem }
    ) {

    override fun bind(t: Contact, view: View, adapterPosition: Int) {
        view.apply {
            findViewById<TextView>(R.id.ussdOrPhone).text = t.ussdOrPhone
            findViewById<TextView>(R.id.ussdOrPhone).setTextColor(color)
            findViewById<TextView>(R.id.descriptionByLang).text = t.descriptionByLang(language)
            setOnClickListener { onClick(t) }
        }
    }
}
