/*
 * Collects four numeric limits and navigates to the tariff results, passing them as Int arguments.
 */
package uz.ecma.ussdc007.ui.main.filter_tariff

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.base.showHeader

class FilterTariffScreen : BaseScreen(R.layout.fragment_filter_tariff) {
    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        showHeader(R.string.filter_title)
        view.findViewById<View>(R.id.filterSearch).setOnClickListener {
            // Blank or non-numeric input becomes -1: "" and "12a" give -1, and "500" gives 500. A
            // number beyond Int range also gives -1, because toIntOrNull returns null for it.
            fun value(id: Int) = view.findViewById<EditText>(id).text.toString().toIntOrNull() ?: -1
            // No current flag is put here, so the result screen reads false for it.
            findNavController().navigate(R.id.action_filterTariffScreen_to_tariffResultScreen, bundleOf(
                "maxPrice" to value(R.id.maxPrice), "minMinutes" to value(R.id.minMinutes),
                "minSms" to value(R.id.minSms), "minInternet" to value(R.id.minInternet)))
        }
    }
}
