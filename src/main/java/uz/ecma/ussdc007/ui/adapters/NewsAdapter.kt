/*
 * Shows news items in a list through SuperAdapter, filling each row with the date and with the
 * name and description for the chosen language. Rows count as the same item when their ids match,
 * and as unchanged when the items are equal. Every row loads one adapter-wide image URL, and the
 * given drawable is shown while the image loads. Tapping a card opens a dialog, and its positive
 * button views the item's link for that language.
 */
package uz.ecma.ussdc007.ui.adapters

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide

import uz.ecma.domain.models.News
import uz.ecma.domain.models.enams.Language
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.SuperAdapter

class NewsAdapter(
    var context: Context, var imageUrl: String?,
    var language: Language, var image: Drawable
) :
    SuperAdapter<News>(
        R.layout.item_news,
        { oldItem, newItem -> oldItem.id == newItem.id },
        { oldItem, newItem -> oldItem == newItem }
    ) {

    override fun bind(t: News, view: View, adapterPosition: Int) {
        view.apply {
            findViewById<TextView>(R.id.time).text = t.date
            findViewById<TextView>(R.id.name).text = t.getNameByLang(language)
            findViewById<TextView>(R.id.description).text = t.descriptionByLang(language)
            // The image path comes from the adapter's imageUrl, not from the item, so every row
            // requests the same image after the fixed server base.
            Glide.with(this@NewsAdapter.context).load("http://app-server.example/" + imageUrl).placeholder(image)
                .into(findViewById<ImageView>(R.id.img_item))
            // An item with no name for this language gets a dialog without a title.
            val name = t.getNameByLang(language)
            // These values are read once per bind, so the click listener below works with this
            // row's item even after the list changes.
            val description = t.descriptionByLang(language)
            val link = t.urlByLang(language)
            // The listener is replaced on each bind, so a recycled row opens the dialog for the
            // item it currently shows.
            findViewById<CardView>(R.id.card).setOnClickListener {
                val builder = AlertDialog.Builder(this@NewsAdapter.context)
                builder.setTitle(name)
                builder.setMessage(description)
                // A null listener on the negative button only closes the dialog.
                builder.setNegativeButton(this@NewsAdapter.context.resources.getString(R.string.orqaga), null)
                builder.setPositiveButton(this@NewsAdapter.context.resources.getString(R.string.batafsil)) { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    // An item with no link for this language opens nothing. Uri.parse does not
                    // validate the link; startActivity throws if no app can handle the resulting
                    // intent.
                    intent.data = Uri.parse(link ?: return@setPositiveButton)
                    this@NewsAdapter.context.startActivity(intent)
                }
                builder.show()
            }
        }
    }
}
