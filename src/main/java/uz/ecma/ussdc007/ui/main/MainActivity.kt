/*
 * Hosts the app's main screen, a drawer activity whose toolbar and buttons move through a
 * NavController graph and dial USSD codes for the current operator. onCreated applies the stored
 * language, asks for phone permissions, registers a local "update" receiver and sends a Firebase
 * token, then wires the click listeners; onDestroy unregisters the receiver. The view model's menu
 * list is copied into menuList for the bot link, and its SIM card list decides whether a dial
 * picks a slot. Destination changes switch between a drawer icon on home and a back arrow
 * elsewhere, while changeUI recolours the screen for a chosen operator.
 */
package uz.ecma.ussdc007.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId

import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import uz.ecma.data.local.SimCards
import uz.ecma.data.local.preference.LocalStorage
import uz.ecma.domain.models.Menu
import uz.ecma.domain.models.Operator
import uz.ecma.domain.models.TokenBody
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.BaseActivity
import uz.ecma.ussdc007.util.RunUssd
import uz.ecma.ussdc007.util.myLog
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory

/**
 * The injected fields are lateinit, so reading one before it is set throws
 * UninitializedPropertyAccessException.
 */
class MainActivity : BaseActivity(R.layout.activity_main) {


    @Inject
    lateinit var providerFactory: ViewModelProvideFactory
    /**
     * Logos are looked up by operator id minus one in changeUI, so id 1 reads element 0.
     */
    @Inject
    lateinit var opImage: List<@JvmSuppressWildcards Bitmap>
    @Inject
    lateinit var listColor: List<@JvmSuppressWildcards Int>
    /**
     * A null operator here means none is chosen; most navigation and dial listeners test this
     * before acting.
     */
    @Inject
    lateinit var currentOperator: CurrentOperator
    @Inject
    lateinit var preference: LocalStorage
    @Inject
    lateinit var language: Language


    lateinit var mainActivityViewModel: MainActivityViewModel

    lateinit var controller: NavController
    /**
     * Replaced by a copy of each list the view model emits, and empty until the first emission.
     */
    var menuList = arrayListOf<Menu>()
    @Inject
    lateinit var simCards: SimCards

    private lateinit var toolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView

    override fun onCreated(savedInstanceState: Bundle?) {

        // Runs first so that the getString calls below already resolve in the chosen language.
        setLocale()
        requestPermissions()
        // Listens for local broadcasts with action "update"; onDestroy unregisters this same
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, IntentFilter("update"))

        // this is for getting a token . by firebase
        getFirebaseToken()


        textView13.text = getString(R.string.balance)
        textView14.text = getString(R.string.operator)
        textView15.text = getString(R.string.trafik)
        textView16.text = getString(R.string.setting_title)
        // For this activity, get returns the same view model instance across configuration
        // changes; the factory builds it on first request.
        mainActivityViewModel = ViewModelProvider(this, providerFactory).get(MainActivityViewModel::class.java)
        mainActivityViewModel.menuList.observe(this, Observer<List<Menu>> {
            menuList = ArrayList(it)
        })
        controller = Navigation.findNavController(this, R.id.nav_host_fragment)
        // The filter and news screens open only when an operator is chosen; otherwise the tap does
        // nothing.
        filter.setOnClickListener {
            if (checkCurrentOperator())
                controller.navigate(R.id.filterTariffScreen)
        }
        news.setOnClickListener {
            if (checkCurrentOperator())
                controller.navigate(R.id.newsAndStockScreen)
        }
        open_payme.setOnClickListener(PaymeClickListener(this))
        // Shares a store link built from this app's package name through the system chooser.
        share.setOnClickListener {
            ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle(resources.getString(R.string.ulashish))
                .setText("http://play.google.com/store/apps/details?id=" + packageName)
                .startChooser()
        }
        telegram.setOnClickListener {
            // With an empty menu list, the index 0 read throws; so does startActivity when no app
            // handles the link. The catch turns both into a silent no-op.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(menuList[0].botUrl)
                startActivity(intent)
            } catch (ignored: Exception) {
            }
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar as the action
        // bar.
        supportActionBar!!.run {
            setHomeAsUpIndicator(R.drawable.bars)
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.navigationViewMain)
        textView13.setText(R.string.balance)
        textView14.setText(R.string.operator)
        textView15.setText(R.string.trafik)
        textView16.setText(R.string.setting_title)

        navView.inflateMenu(R.menu.nav_view_menu)
        navView.setNavigationItemSelectedListener(NavItemSelectedListener(this))
        toolbar.setNavigationIcon(R.drawable.bars)
        toolbar.title = ""
        // Opens the drawer from the start edge; goneToolbarIcons later replaces this handler with
        // back navigation.
        toolbar.setNavigationOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }
        controller.addOnDestinationChangedListener { controller, destination, arguments ->
            if (destination.id == R.id.navigation_home) {
                setNavClick()
            } else {
                goneToolbarIcons()
            }
        }
        // Besides switching the home icons, hides the toolbar on the language screen and shows it
        // again on any other destination.
        controller.addOnDestinationChangedListener { controller, destination, arguments ->
            when (destination.id) {
                R.id.navigation_home -> {
                    setNavClick()
                }
                else -> {
                    goneToolbarIcons()
                }
            }
            if (destination.id == R.id.languageScreen2) {
                toolbar.visibility = View.GONE
            } else {
                if (toolbar.visibility != View.VISIBLE)
                    toolbar.visibility = View.VISIBLE
            }
        }

        internetBtn.setOnClickListener {
            // Nothing is dialled until an operator is current. Below API 23, or when no SIM list
            // is known, the dial goes out without choosing a slot. Otherwise the current
            // operator's SIM must be present.
            if (!checkCurrentOperator()) return@setOnClickListener
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mainActivityViewModel.simCards.simCards.isEmpty()) {
                // isHave and getSlotNumber are both keyed by operator name. checkCurrentOperator
                // has already ruled out a null operator, but a null name still throws at the !!.
                if (mainActivityViewModel.simCards.isHave(currentOperator.operator!!.name!!))
                    RunUssd.newCall(this, currentOperator.operator!!.networkUssd, mainActivityViewModel.simCards.getSlotNumber(currentOperator.operator!!.name!!))
                else {
                    Toast.makeText(this, "Sizning telefoningizda ${currentOperator.operator!!.name!!} sim kartasi mavjud emas", Toast.LENGTH_SHORT).show()
                }
            } else {
                RunUssd.call(this, currentOperator.operator!!.networkUssd)
            }
        }
        balansBtn.setOnClickListener {
            // Same path as the internet button, dialling the balance code instead of the network
            // code.
            if (!checkCurrentOperator()) return@setOnClickListener
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mainActivityViewModel.simCards.simCards.isEmpty()) {
                if (mainActivityViewModel.simCards.isHave(currentOperator.operator!!.name!!))
                    RunUssd.newCall(this, currentOperator.operator!!.balansUssd, mainActivityViewModel.simCards.getSlotNumber(currentOperator.operator!!.name!!))
                else {
                    Toast.makeText(this, "Sizning telefoningizda ${currentOperator.operator!!.name!!} sim kartasi mavjud emas", Toast.LENGTH_SHORT).show()
                }
            } else {
                RunUssd.call(this, currentOperator.operator!!.balansUssd)
            }
        }
        cabinetBtn.setOnClickListener {
            // Same test as checkCurrentOperator, written inline.
            if (currentOperator.operator != null)
                controller.navigate(R.id.contactScreen)
        }
        // Besides navigating, this hides the top panels. showTopPanels, called from changeUI, is
        // what shows them again.
        settingsMain.setOnClickListener {
            controller.navigate(R.id.languageScreen2)
            linearLayout20.visibility = View.GONE
            constraintMain01.visibility = View.GONE
        }
        buttonHome.setOnClickListener {
            // Pops back to home without removing home itself, because inclusive is false; when
            // home is already current, nothing is popped.
            if (controller.currentDestination == null || controller.currentDestination!!.id != R.id.navigation_home) {
                controller.popBackStack(R.id.navigation_home, false)
            }
        }
    }

    private fun showTopPanels() {
        // When both panels are already visible, nothing is changed.
        if (linearLayout20.visibility == View.VISIBLE && constraintMain01.visibility == View.VISIBLE) {
            return
        }
        linearLayout20.visibility = View.VISIBLE
        constraintMain01.visibility = View.VISIBLE
    }

    fun setLocale() {
        // Maps the language by enum name: RUS gives ru, ENGLISH gives en, and any other value
        // gives uz.
        val lang = when {
            language.name == "RUS" -> {
                "ru"
            }
            language.name == "ENGLISH" -> {
                "en"
            }
            else -> "uz"
        }
        val locale = Locale(lang)
        // Changes the process default locale and the resources configuration in place, so only
        // strings loaded afterwards use the new language.
        Locale.setDefault(locale)
        val conf = resources.configuration
        conf.locale = locale
        resources.updateConfiguration(conf, resources.displayMetrics)
    }

    /**
     * The visibility of menu_list serves as the flag for which toolbar mode is active, so a repeat
     * call while already in drawer mode does nothing.
     */
    fun setNavClick() {
        if (menu_list.visibility != View.VISIBLE) {

            toolbar.setNavigationIcon(R.drawable.bars)
            toolbar.title = ""
            toolbar.setNavigationOnClickListener {
                drawerLayout.openDrawer(GravityCompat.START)
            }
            menu_list.visibility = View.VISIBLE
        }
    }

    /**
     * The counterpart of setNavClick: it acts only while menu_list is visible and leaves a back
     * arrow that calls onBackPressed.
     */
    fun goneToolbarIcons() {
        if (menu_list.visibility == View.VISIBLE) {
            // The theme-aware getDrawable overload exists only from API 21, so older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_black_24dp, this.theme)
            else
                toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_black_24dp)

            toolbar.setNavigationOnClickListener { onBackPressed() }
            menu_list.visibility = View.GONE

        }
    }

    /**
     * Takes a string resource id rather than text.
     */
    fun setToolbarName(@StringRes title: Int) {
        toolbar.setTitle(title)
    }

    fun changeUI(@ColorInt colorInt: Int, operator: Operator) {
        // Shows the panels that the settings button hid, then applies colorInt to the toolbar,
        // main layout, home button and drawer header.
        showTopPanels()
        toolbar.setBackgroundColor(colorInt)
        constraintLayoutMain.setBackgroundColor(colorInt)
        val drawableBack = ContextCompat.getDrawable(this, R.drawable.c6_bottom_back_two)
        linearLayout20.background = drawableBack
        val headView: View = navView.getHeaderView(0)
        val imgBack: ImageView = headView.findViewById(R.id.imageViewHeader)
        val imgOperator: ImageView = headView.findViewById(R.id.operator_logo)
        val layoutIn: LinearLayout = headView.findViewById(R.id.layoutInHead)
        val textOperator: TextView = headView.findViewById(R.id.textOperatorHead)
        val circle: Drawable = ContextCompat.getDrawable(this, R.drawable.ellipse_head_in)!!
        val backgroundLayout: Drawable = ContextCompat.getDrawable(this, R.drawable.c6_bottom_back)!!
        // The tinted wrappers are the drawables shown below.
        val wrappedCircle = DrawableCompat.wrap(circle)
        DrawableCompat.setTint(wrappedCircle, colorInt)
        val wrappedBackgroundLayout = DrawableCompat.wrap(backgroundLayout)
        DrawableCompat.setTint(wrappedBackgroundLayout, colorInt)
        buttonHome.background = wrappedBackgroundLayout
        imgBack.setBackgroundColor(colorInt)
        layoutIn.background = wrappedCircle

        // Operator ids are read as one-based: id 3 shows opImage[2], while an id of 0 or one past
        // the list size throws.
        imgOperator.setImageBitmap(opImage[operator.id!! - 1])
        textOperator.run {
            text = operator.name
        }

    }

    // Requests the phone state and call permissions that are not granted yet.
    private fun requestPermissions() {
        myLog("requestPermissions():A")
        val permission = ArrayList<String>()
        // Only permissions that are still missing are requested, so when both are granted no
        // request is made.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            permission.add(android.Manifest.permission.READ_PHONE_STATE)
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            permission.add(android.Manifest.permission.CALL_PHONE)
        if (permission.size != 0)
            // Request code 1 is the code that onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, permission.toTypedArray(), 1)
        myLog("requestPermissions():B")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1 -> {
                // Only grantResults[0] is checked: it belongs to READ_PHONE_STATE when that was
                // requested, otherwise to CALL_PHONE. The SIM list is loaded only when it was
                // granted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    simCards.listCard(this)
                    myLog("onRequestPermissionsResult true")
                }
                // The view model is notified whether or not the grant succeeded.
                mainActivityViewModel.accessSim(true)
            }
        }
    }

    internal fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // For an unknown package, getPackageInfo throws NameNotFoundException, which becomes
            // false.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Acts only when the update_table extra is true; a missing extra defaults to false and
            // is ignored.
            if (intent.getBooleanExtra("update_table", false)) {
                mainActivityViewModel.updateDatabase()
            }
        }
    }

    override fun onDestroy() {
        // Balances the registration made in onCreated, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        super.onDestroy()
    }

    fun checkCurrentOperator(): Boolean {
        return currentOperator.operator != null
    }

    private fun getFirebaseToken() {
        // Without an active network, no token is requested or sent.
        if (!isNetworkConnected())
            return
        var token: String = ""
        // The listener runs asynchronously, so the token is sent from inside it rather than after
        // this call returns.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    // A successful task with a null result sets neither branch, so token is still
                    // empty when the check below runs.
                    token = task.result!!.token
                } else if (!task.isSuccessful)
                    // On failure the synchronous getter is read; a null from it leaves the token
                    // empty for the fallback below.
                    token = FirebaseInstanceId.getInstance().token ?: ""

                // When no source produced a token, a fixed literal is sent instead, so sendToken
                // never receives an empty value.
                if (token == "")
                    token = "AGsuy134DJt78gIWikas5a162u3ryweyr8923rkjdfie"

                mainActivityViewModel.sendToken(TokenBody(token))
            }

    }

    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts as connected; whether it actually reaches the internet is not
        // checked.
        return cm.activeNetworkInfo != null
    }
}
