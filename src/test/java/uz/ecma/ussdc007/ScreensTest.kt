/*
 * Robolectric tests that launch MainActivity, open each home-screen section, and check the listed
 * items, the item dialog and the intent its buttons start. Each test begins with home(), which
 * waits until an operator is current and the "dataVersion" setting is stored. open() taps a view
 * and waits for the expected texts, and activate() presses the dialog's dial button. Any state the
 * app must read at launch has to be prepared before home() runs. That covers the data file edit
 * and the active SIM list.
 */
package uz.ecma.ussdc007

import android.content.Intent
import android.telephony.SubscriptionManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import uz.ecma.stub.settle
import uz.ecma.stub.tap
import uz.ecma.ussdc007.ui.main.MainActivity
import uz.ecma.ussdc007.ui.main.service.ServiceCategoryScreen
import uz.ecma.ussdc007.ui.main.service.ServiceCategoryViewModel

/** Each job from the app's start: open it from home, read the list, tap an item, check the dialog and what it starts. */
class ScreensTest : AppTestBase() {
    /**
     * The default argument launches a fresh activity. The settings test passes a controller's
     * activity instead, so it can later read the recreated one.
     */
    private fun home(a: MainActivity = launch()) = a.also {
        waitFor("operators and catalog") {
            a.currentOperator.operator != null && app.getSharedPreferences("settings", 0).getString("dataVersion", null) != null
        }
    }

    /** Taps [name] and waits until all of [expect] show (in the dialog if one opens). */
    private fun open(a: MainActivity, name: String, vararg expect: String): List<String> {
        tap(a, name)
        // The label names the tap and the expected texts, so a timeout shows which step stalled.
        // The condition is met once the screen contains every expected string, in any order.
        waitFor("$name -> ${expect.toList()}") { screen(a).containsAll(expect.toList()) }
        return screen(a)
    }

    /**
     * With no dialog yet, getLatestDialog() is null, and the comparison with true counts that as
     * not shown.
     */
    private fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    /**
     * The settle(1) call runs before callers check started(), the toast or the dialog state.
     */
    private fun activate(a: MainActivity) = tap(a, "activateBtnActivlash").also { settle(1) }

    /**
     * The intent is returned so callers can read extras, as the SIM slot test does. The # in a
     * code arrives encoded: "*150#" is expected as "tel:*150%23". The dialog must be closed after
     * dialing.
     */
    private fun assertDialed(uri: String) = started()!!.also {
        assertEquals(Intent.ACTION_CALL, it.action)
        assertEquals(uri, it.dataString)
        assertFalse(dialogShown())
    }

    @Test fun contacts() {
        val a = home()
        val list = open(a, "cabinetBtn", "0611", "Call-markaz", "-", "Sayt: example.uz")
        // The contacts list must hold no other operator's number and no USSD code.
        assertFalse("8123" in list || "*150#" in list)
        open(a, "Call-markaz", "0611", "Call-markaz")
        assertTrue(dialogShown())
        activate(a)
        assertDialed("tel:0611")

        // The dial above closed the dialog, so the item is opened again before testing share.
        open(a, "Call-markaz", "0611")
        tap(a, "shareDialogA"); settle(1)
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must carry the operator name with the number and the store link for this
        // package.
        assertTrue(text, "Beeline: 0611" in text && "play.google.com/store/apps/details?id=uz.ecma.ussdc007" in text)
        assertFalse(dialogShown())

        open(a, "Call-markaz", "0611")
        tap(a, "exitDialogA"); settle(1)
        assertFalse(dialogShown())
        assertNull(started())

        // A contact whose number is "-" has a dial button that starts nothing and leaves the
        // dialog open.
        open(a, "Sayt: example.uz", "-")
        activate(a)
        assertNull("a \"-\" contact has nothing to dial", started())
        assertTrue(dialogShown())
    }

    @Test fun ussdCodes() {
        val a = home()
        val list = open(a, "ussd_view", "*100*1#", "Qolgan daqiqalar", "*150#", "Mening raqamim")
        assertFalse("0611" in list || "*111*1#" in list)
        open(a, "Mening raqamim", "*150#")
        activate(a)
        assertDialed("tel:*150%23")
    }

    @Test fun internetPackages() {
        val list = open(home(), "internet_view", "*111*1#", "1 GB, 30 kun", "*111*5#", "5 GB, 30 kun")
        assertFalse("*150#" in list || "0611" in list)
    }

    @Test fun smsPackages() {
        val a = home()
        val list = open(a, "sms_view", "Kunlik", "Oylik", "50 SMS", "*300*1*50#", "200 SMS")
        assertFalse("50 min" in list)
        open(a, "200 SMS", "*300*1*200#")
        activate(a)
        assertDialed("tel:*300*1*200%23")
    }

    @Test fun minutePackages() {
        val list = open(home(), "daqiqa_view", "Kunlik", "Oylik", "50 min", "*302*1*50#", "200 min")
        assertFalse("50 SMS" in list)
    }

    @Test fun servicesDialAndSelectedCategoryInfo() {
        val a = home()
        // The services screen shows the category tabs and the items of the first category
        // together.
        open(a, "xizmatlar_view", "Asosiy", "Qo'shimcha", "Antiopredelitel", "*200*1#", "Ovozli pochta")
        open(a, "Ovozli pochta", "*200*2#", "Yoqish")
        activate(a)
        assertDialed("tel:*200*2%23")

        open(a, "Qo'shimcha", "*201*1#")
        // After "Qo'shimcha" is chosen, the info menu must show that category's title, not the
        // first category's.
        shadowOf(a).clickMenuItem(R.id.info_menu)
        waitFor("info dialog") { dialogShown() }
        assertEquals(listOf("INFO", "Qo'shimcha xizmatlar", "Orqaga"), screen(a))
    }

    @Test fun servicesBackFromAnotherScreenTakeEachCategoryUpdateOnce() {
        val a = home()
        open(a, "xizmatlar_view", "Asosiy", "Qo'shimcha")
        open(a, "cabinetBtn", "0611")
        tap(a, "back")
        waitFor("services again") { screen(a).contains("Asosiy") }
        // The cast holds only while the services screen is the nav host's primary fragment, which
        // the wait above ensures.
        val services = (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as ServiceCategoryScreen
        // The log is cleared first, so only the logs from this init() call are counted. Exactly
        // one "serviceCatList()" entry is expected.
        ShadowLog.clear()
        ViewModelProvider(services, services.provideFactory).get(ServiceCategoryViewModel::class.java).init()
        settle(3)
        assertEquals(1, ShadowLog.getLogsForTag("ServiceCategoryScreen").count { it.msg == "serviceCatList()" })
    }

    @Test fun newsAndSmsWithoutTextInTheLanguageStillList() {
        // The data file is edited before home() launches the app. The edit drops the Uzbek name
        // and URL of the first news item and the Uzbek description of the first SMS package.
        val json = Gson().fromJson(data.readText(), JsonObject::class.java)
        json["news"].asJsonArray[0].asJsonObject.run { remove("nameUz"); remove("urlUz") }
        json["sms"].asJsonArray[0].asJsonObject.remove("descriptionUz")
        data.writeText(json.toString())
        val a = home()
        open(a, "news", "Yangi tarif!", "Bonus internet")
        open(a, "Yangi tarif!", "Batafsil")
        // With no Uzbek URL, "Batafsil" must start nothing.
        tap(a, "Batafsil"); settle(1)
        assertNull(started())
        tap(a, "back"); settle(2)
        open(a, "sms_view", "50 SMS", "*300*1*50#", "200 SMS")
    }

    @Test fun news() {
        val a = home()
        val list = open(a, "news", "Yangi tarif", "Yangi tarif!", "Bonus internet", "2024-03-11")
        // The default language is Uzbek, so the Russian title must not appear.
        assertFalse("Новый тариф" in list)
        open(a, "Bonus internet", "Bonus internet!", "Batafsil")
        tap(a, "Batafsil"); settle(1)
        started()!!.run {
            assertEquals(Intent.ACTION_VIEW, action)
            assertEquals("https://example.com/uz/12", dataString)
        }
    }

    @Test fun russianChosenInSettingsShowsAfterRecreateAndRestart() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        home(controller.get())
        open(controller.get(), "settingsMain", "Русский")
        // settle(3) gives the language change time to recreate the activity. controller.get() then
        // returns the recreated instance.
        tap(controller.get(), "Русский"); settle(3)
        val recreated = controller.get()
        open(recreated, "ussd_view", "Остаток минут", "Мой номер")
        assertFalse("Qolgan daqiqalar" in screen(recreated))

        // A second home() launches a new activity, which checks that the Russian choice survives a
        // restart.
        open(home(), "cabinetBtn", "Колл-центр")
    }

    @Test fun switchingOperatorListsTheOtherOperatorsItems() {
        val a = home()
        open(a, "cabinetBtn", "0611")
        tap(a, "back"); settle(2)
        // The "next_btn" view switches to the other operator. The wait holds until Ucell is
        // current.
        tap(a, "next_btn")
        waitFor("Ucell current") { a.currentOperator.operator?.name == "Ucell" }
        val list = open(a, "cabinetBtn", "8123")
        assertFalse("0611" in list)
    }

    @Test fun dialingUsesTheOperatorsSimSlotAndToastsWhenItsSimIsMissing() {
        // There is one active SIM, in slot 1, whose carrier is "Beeline UZ". With no Ucell SIM
        // present, the Ucell dial later must fail.
        val sim = SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).setCarrierName("Beeline UZ").buildSubscriptionInfo()
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(listOf(sim))
        val a = home()
        open(a, "tarif_view", "*401*2#")
        open(a, "Plus", "Oylik tarif")
        activate(a)
        // The slot extra must equal the SIM's slot index 1. The default of -1 makes a missing
        // extra fail the test.
        assertEquals(1, assertDialed("tel:*401*2%23").getIntExtra("com.android.phone.extra.slot", -1))

        tap(a, "back"); settle(2)
        tap(a, "next_btn")
        waitFor("Ucell current") { a.currentOperator.operator?.name == "Ucell" }
        open(a, "ussd_view", "Mening raqamim")
        open(a, "Mening raqamim", "*150#")
        activate(a)
        // No call intent is started, and the toast names the missing operator's SIM.
        assertNull(started())
        assertEquals("Sizning telefoningizda Ucell sim kartasi mavjud emas", ShadowToast.getTextOfLatestToast())
    }
}
