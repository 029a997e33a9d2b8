/*
 * Shows one category's packages as a list in the operator's colour, and each item opens a dial
 * dialog for its code. The category comes from arguments and the colour from listColor by operator
 * id. The view model is scoped to this page, so each pager page loads and holds its own packages.
 */
package uz.ecma.ussdc007.ui.main.daqiqa.list

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.adapters.SmsPackagesAdapter
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.base.dialDialog
import uz.ecma.ussdc007.ui.base.showList
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory

class DaqiqaScreen(categoryId: Int = 0) : BaseScreen(R.layout.fragment_ussd) {
    @Inject lateinit var provideFactory: ViewModelProvideFactory
    @Inject lateinit var language: Language
    @Inject lateinit var currentOperator: CurrentOperator
    @Inject lateinit var listColor: List<Int>

    // kept in arguments so a page restored by the pager finds its category again
    init { arguments = bundleOf("categoryId" to categoryId) }

    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this, provideFactory).get(DaqiqaViewModel::class.java)
        val operator = currentOperator.operator!!
        // Operator ids start at 1: id 1 picks listColor[0] and id 3 picks listColor[2].
        val color = listColor[operator.id!! - 1]
        val button = GradientDrawable().apply { setColor(color); cornerRadius = 10f }
        showList(SmsPackagesAdapter(button, color, language) {
            dialDialog(color, it.ussdCode, it.descriptionByLang(language), operator.name!!, viewModel.simCards).show()
        }, viewModel.packages)
        // The init block always stores this key; getInt would return 0 if it were missing.
        viewModel.loadPackages(requireArguments().getInt("categoryId"))
    }
}
