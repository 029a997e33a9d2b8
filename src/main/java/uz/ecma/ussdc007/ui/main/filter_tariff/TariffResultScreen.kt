/*
 * Lists the tariffs that match the limits in its arguments. Each tariff is paired with its
 * operator, so the adapter and the dial dialog use that operator's colour and name. Arguments are
 * read with a default of -1, so a missing limit is sent the same way as an empty field.
 */
package uz.ecma.ussdc007.ui.main.filter_tariff

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.adapters.TariffAdapter
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.base.dialDialog
import uz.ecma.ussdc007.ui.base.showHeader
import uz.ecma.ussdc007.ui.base.showList
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory

class TariffResultScreen : BaseScreen(R.layout.fragment_ussd) {
    @Inject lateinit var provideFactory: ViewModelProvideFactory
    @Inject lateinit var language: Language
    @Inject lateinit var listColor: List<Int>
    @Inject lateinit var currentOperator: CurrentOperator

    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        showHeader(R.string.tarif_rejalari)
        val viewModel = ViewModelProvider(this, provideFactory).get(TariffResultViewModel::class.java)
        showList(TariffAdapter(listColor, language) { tariff, operator ->
            dialDialog(listColor[operator.id!! - 1], tariff.ussdCode, tariff.descriptionByLang(language), operator.name!!, viewModel.simCards).show()
        }, viewModel.tariffs)
        val args = requireArguments()
        fun arg(name: String) = args.getInt(name, -1)
        // The current operator's id is sent only when the current flag is true. When the flag is
        // false or absent, as it is from the filter screen, -1 is sent instead.
        val operatorId = if (args.getBoolean("current")) currentOperator.operator!!.id!! else -1
        viewModel.loadTariffs(operatorId, arg("maxPrice"), arg("minMinutes"), arg("minSms"), arg("minInternet"))
    }
}
