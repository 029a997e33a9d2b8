/*
 * Pages operator images in a RecyclerView-backed pager. Each page inflates the operator layout and
 * loads that operator's image from the server into it, showing one of the bundled bitmaps while it
 * loads. The page count comes from images, but the operator for each position comes from setData.
 * setData must run before any page binds, because operators is lateinit.
 */
package uz.ecma.ussdc007.ui.adapters

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import uz.ecma.domain.models.Operator
import uz.ecma.ussdc007.R

class PagerAdapterRec(
    var images: List<Bitmap>
) : RecyclerView.Adapter<PagerAdapterRec.PagerVH>() {
    lateinit var operators: List<Operator>

    fun setData(operators: List<Operator>) {
        this.operators = operators
        // The whole list is replaced, so every page is rebound.
        notifyDataSetChanged()
    }

    class PagerVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerVH {

        return PagerVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.pager_operator_fragment, parent, false)
        )
    }

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: PagerVH, position: Int) {
        holder.itemView.apply {
            // operator ids are 1-based indexes into the placeholder images
            val drawable = BitmapDrawable(resources, images[operators[position].id!! - 1])
            Glide.with(context).load("http://app-server.example/" + operators[position].image).placeholder(drawable)
                .into(findViewById<AppCompatImageView>(R.id.operator_name))
        }
    }
}
