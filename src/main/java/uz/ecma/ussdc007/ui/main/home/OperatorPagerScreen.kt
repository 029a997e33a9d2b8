/*
 * Shows one operator's page: a locally injected bitmap chosen by the operator id is shown first,
 * and Glide then loads the operator's remote image into the same view.
 */
package uz.ecma.ussdc007.ui.main.home

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

import javax.inject.Inject

import uz.ecma.domain.models.Operator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.util.myLog

class OperatorPagerScreen(val data: Operator) : BaseScreen(R.layout.pager_operator_fragment) {

    init {
        myLog("OperatorPagerScreen: init: ${data.name}")
    }

    /**
     * lateinit, so it must be injected before onViewCreate reads it.
     */
    @Inject
    lateinit var opImage: List<Bitmap>

    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        // The bitmap list is zero-based and ids start at one, so id 3 picks opImage[2].
        val drawable: Drawable = BitmapDrawable(
            resources,
            opImage[data.id!! - 1]
        )
        myLog("OperatorPagerScreen: ${data.name}: ${data.image}: ${data.id!! - 1}")
        // Glide shows the local bitmap as a placeholder until the remote image named by data.image
        // has loaded.
        Glide.with(context!!)
            .load("http://images.example/${data.image}")
            .placeholder(drawable)
            .into(this.view!!.findViewById<AppCompatImageView>(R.id.operator_name))
    }
}
