/*
 * Shows the current operator's news in a list. The adapter is given the operator's image, the
 * language, and a drawable made from that operator's bundled bitmap.
 */
package uz.ecma.ussdc007.ui.main.news

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.adapters.NewsAdapter
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.base.showHeader
import uz.ecma.ussdc007.ui.base.showList
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory

class NewsAndStockScreen : BaseScreen(R.layout.fragment_ussd) {
    @Inject lateinit var opImage: List<Bitmap>
    @Inject lateinit var provideFactory: ViewModelProvideFactory
    @Inject lateinit var language: Language
    @Inject lateinit var currentOperator: CurrentOperator

    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        showHeader(R.string.news_title)
        val operator = currentOperator.operator!!
        val viewModel = ViewModelProvider(this, provideFactory).get(NewsViewModel::class.java)
        // opImage is indexed by id - 1, like listColor, so id 1 uses the first bitmap; passing
        // resources gives the drawable the screen's density.
        showList(NewsAdapter(requireContext(), operator.image, language, BitmapDrawable(resources, opImage[operator.id!! - 1])), viewModel.news)
        // operator is read only once above, so the list and the request always refer to the same
        // operator.
        viewModel.loadNews(operator.id!!)
    }
}
