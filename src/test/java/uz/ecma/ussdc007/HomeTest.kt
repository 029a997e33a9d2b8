/*
 * Checks the home screen: the server's operators in order with the first one current, arrows and
 * pager moves changing the current operator and the toolbar colour, and the balance and traffic
 * buttons dialing that operator's codes on its SIM slot. It also covers the drawer and the share,
 * chat, store and home buttons. colors is indexed by page, so page 2 expects operator_3.
 */
package uz.ecma.ussdc007

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.telephony.SubscriptionManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import uz.ecma.stub.tap
import uz.ecma.ussdc007.ui.adapters.PagerAdapterRec
import uz.ecma.ussdc007.ui.main.MainActivity
import java.time.Duration

class HomeTest : AppTestBase() {
    private val colors = listOf(R.color.operator_1, R.color.operator_2, R.color.operator_3, R.color.operator_4, R.color.operator_5)
    private val MainActivity.pager get() = findViewById<ViewPager2>(R.id.operator_container)!!
    /**
     * Reads the operator name shown in the navigation drawer's header, which follows the current
     * operator.
     */
    private val MainActivity.header get() =
        findViewById<NavigationView>(R.id.navigationViewMain)!!.getHeaderView(0).findViewById<TextView>(R.id.textOperatorHead).text.toString()

    /** Waits until [name] is current, then checks the page and the toolbar colour. */
    private fun MainActivity.expect(page: Int, name: String) {
        // The header is polled first, and the page and colour are asserted only once it shows
        // name.
        waitFor(name) { header == name }
        assertEquals(page, pager.currentItem)
        assertEquals(getColor(colors[page]), (findViewById<Toolbar>(R.id.toolbar)!!.background as ColorDrawable).color)
    }

    /** Lets the drawer's slide run: advances the clock and draws the window. */
    private fun MainActivity.animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    private fun home() = launch().apply { expect(0, "Beeline") }

    /**
     * Takes the next started intent and requires a call whose data is exactly tel, with # encoded
     * as %23.
     */
    private fun call(tel: String) = started()!!.apply {
        assertEquals(Intent.ACTION_CALL, action)
        assertEquals(tel, dataString)
    }

    @Test fun startShowsServerOperatorsFirstCurrentAndSendsToken() {
        val a = home()
        assertEquals(listOf("Beeline", "Ucell", "Mobiuz", "Uzmobile", "Perfectum"), (a.pager.adapter as PagerAdapterRec).operators.map { it.name })
        assertEquals(5, a.pager.adapter!!.itemCount)
        // The stub records the tokens sent to it, and exactly one must arrive.
        waitFor("token") { stub.tokens.size == 1 }
    }

    @Test fun noServerShowsErrorDialogAndBalanceOrTrafficDialsNothing() {
        // This is set after startBackend, so only this test runs without a reachable server. The
        // activity is built directly, which skips launch's settle.
        System.setProperty("app.server", "http://127.0.0.1:1/")
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(a, "balansBtn"); tap(a, "internetBtn")
        assertNull(started())
        waitFor("error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(screen(a).contains(a.getString(R.string.upload_datas_error)))
    }

    @Test fun arrowsWrapAroundAndSwipeSwitchOperator() {
        val a = home()
        // From page 0, prev wraps to the last page, 4, and next from 4 wraps back to 0.
        tap(a, "prev_btn"); a.expect(4, "Perfectum")
        tap(a, "next_btn"); a.expect(0, "Beeline")
        // Moving the pager directly, as a swipe does, must also change the current operator.
        a.pager.currentItem = 2; a.expect(2, "Mobiuz")
    }

    @Test fun balanceAndTrafficDialCurrentOperatorCodes() {
        val a = home()
        // The test dials the first operator's balance code, then the second operator's traffic
        // code after next, so the codes must follow the current operator.
        tap(a, "balansBtn"); call("tel:*102%23")
        tap(a, "next_btn"); a.expect(1, "Ucell")
        tap(a, "internetBtn"); call("tel:*107%23")
    }

    @Test fun withSimsDialOnOperatorSlotElseToastMissingSim() {
        // Installs one active SIM, in slot 1, whose carrier name is the first operator's.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setCarrierName("Beeline").setSimSlotIndex(1).buildSubscriptionInfo())
        val a = home()
        tap(a, "internetBtn")
        assertEquals(1, call("tel:*104%23").getIntExtra("com.android.phone.extra.slot", -1))
        tap(a, "next_btn"); a.expect(1, "Ucell")
        tap(a, "balansBtn")
        // The second operator has no SIM, so nothing is dialed and the missing-SIM toast shows
        // instead.
        assertNull(started())
        assertEquals("Sizning telefoningizda Ucell sim kartasi mavjud emas", ShadowToast.getTextOfLatestToast())
    }

    @Test fun drawerShowsOperatorAndItsItemOpensScreen() {
        val a = home()
        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val bar = a.findViewById<Toolbar>(R.id.toolbar)!!
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitFor("drawer open") { a.animate(); drawer.isDrawerOpen(GravityCompat.START) }
        assertTrue(screen(a).contains("Beeline"))
        tap(a, a.getString(R.string.operator_title))
        // Choosing the item must both close the drawer and show the contacts list, recognised by
        // its number.
        waitFor("contacts, drawer closed") { a.animate(); screen(a).contains("0611") && !drawer.isDrawerOpen(GravityCompat.START) }
    }

    @Test fun shareTelegramPaymeStoreAndHomeButton() {
        val a = home()
        tap(a, "share")
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is this app's store link, wrapped in a chooser.
        assertEquals("http://play.google.com/store/apps/details?id=uz.ecma.ussdc007",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // On each poll the button is tapped again and the newest started intent is checked, until
        // a view intent for the chat link appears.
        waitFor("telegram") { tap(a, "telegram"); started()?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString == "https://t.me/ussd_example_bot" }
        tap(a, "open_payme")
        assertEquals("https://play.google.com/store/apps/details?id=uz.dida.payme", started()!!.dataString)
        tap(a, "cabinetBtn")
        waitFor("contacts") { screen(a).contains("0611") }
        tap(a, "buttonHome")
        waitFor("home") { a.controller.currentDestination?.id == R.id.navigation_home && !screen(a).contains("0611") }
    }

    @Test fun paymeInstalledOpensItsLaunchIntent() {
        val payme = ComponentName("uz.dida.payme", "uz.dida.payme.Main")
        // Registers an activity with a main and launcher filter, so the package manager can return
        // a launch intent for the package.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(payme)
            addIntentFilterForActivity(payme, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val a = home()
        tap(a, "open_payme")
        // With the package present, its launch intent starts instead of the store page.
        assertEquals(payme, started()!!.component)
    }
}
