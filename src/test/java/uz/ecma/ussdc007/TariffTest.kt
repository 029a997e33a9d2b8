/*
 * Drives the tariff screens end to end on top of AppTestBase. One path is the home tile, which
 * lists only the current operator's plans and dials the one picked. The other is the filter form,
 * which searches every operator's tariffs. Each test first waits until the operators and the
 * catalog are loaded. Results are then read either as visible texts or straight from the list
 * adapter's items.
 */
package uz.ecma.ussdc007

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import uz.ecma.stub.settle
import uz.ecma.stub.tap
import uz.ecma.domain.models.Tariff
import uz.ecma.ussdc007.ui.main.MainActivity

/** The tariff plans tile and the filter form, both ending on the tariff list. */
class TariffTest : AppTestBase() {
    private fun home() = launch().also { a ->
        waitFor("operators and catalog") {
            // Home counts as ready only when an operator is selected and a dataVersion string is
            // stored in the "settings" preferences.
            a.currentOperator.operator != null && app.getSharedPreferences("settings", 0).getString("dataVersion", null) != null
        }
    }

    /** Fills the filter form (price, minutes, SMS, internet; "" = blank), searches, returns the codes listed. */
    private fun filter(a: MainActivity, vararg values: String): List<String> {
        // settle(2) idles the main looper for two 100 ms rounds so the form is showing before its
        // fields are looked up.
        tap(a, "filter"); settle(2)
        // zip stops at the shorter list, so passing fewer than four values leaves the remaining
        // fields as they were, and extra values are ignored.
        listOf(R.id.maxPrice, R.id.minMinutes, R.id.minSms, R.id.minInternet).zip(values)
            .forEach { (id, v) -> a.findViewById<EditText>(id)!!.setText(v) }
        tap(a, "filterSearch")
        // A missing progress view gives null, which is not GONE, so the wait goes on.
        waitFor("results") { a.findViewById<View>(R.id.progressUssd)?.visibility == View.GONE }
        val listed = a.findViewById<RecyclerView>(R.id.recyclerViewUssd)!!.adapter as ListAdapter<*, *>
        // Each adapter item must be a Pair whose first element is a Tariff, or the casts throw;
        // codes keep the list's order.
        return listed.currentList.map { (it as Pair<*, *>).first as Tariff }.map { it.ussdCode }
    }

    @Test fun tariffPlansOfTheCurrentOperatorDial() {
        val a = home()
        tap(a, "tarif_view")
        waitFor("tariffs") { screen(a).containsAll(listOf("Start", "*401*1#", "Plus", "*401*2#")) }
        // Only the current operator's plans appear, so codes of another operator, such as *402,
        // must be absent.
        assertFalse(screen(a).any { it.startsWith("*402") })
        tap(a, "Start")
        waitFor("dialog") { "Oylik tarif" in screen(a) }
        tap(a, "activateBtnActivlash"); settle(1)
        started()!!.run {
            assertEquals(Intent.ACTION_CALL, action)
            // The # of the USSD code is percent-encoded in the tel: URI, giving %23.
            assertEquals("tel:*401*1%23", dataString)
        }
    }

    @Test fun filterByMaxPriceAcrossOperators() {
        val a = home()
        assertEquals(listOf("*401*1#", "*402*1#"), filter(a, "21000", "", "", ""))
        // The two operator names must show in the same order as the codes above.
        assertEquals(listOf("Beeline", "Ucell"), screen(a).filter { it == "Beeline" || it == "Ucell" })
    }

    @Test fun filterBlankReturnsAllCombinedCriteriaNarrowAndImpossibleIsEmpty() {
        val a = home()
        // Blank fields add no criterion, so the whole test catalog of 15 tariffs comes back.
        assertEquals(15, filter(a, "", "", "", "").size)
        // Criteria combine, so a price cap of 82000 with at least 3100 minutes leaves two tariffs.
        assertEquals(listOf("*402*3#", "*403*3#"), filter(a, "82000", "3100", "", ""))
        assertEquals(emptyList<String>(), filter(a, "", "", "5000", ""))
    }
}
