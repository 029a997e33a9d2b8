/*
 * Turns drawer menu selections into navigation on the main activity's controller, then closes the
 * drawer. Items with no mapped destination act as a click on the settings view instead.
 */
package uz.ecma.ussdc007.ui.main

import android.view.MenuItem
import android.view.View

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView

import uz.ecma.ussdc007.R

class NavItemSelectedListener(private val activity: MainActivity) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val destination = when (item.itemId) {
            R.id.nav_ussd -> R.id.ussdCodesScreen
            R.id.nav_tariff -> R.id.tariffPlansScreen
            R.id.nav_internet -> R.id.internetScreen
            R.id.nav_services -> R.id.serviceCategoryScreen
            R.id.nav_sms -> R.id.smsPackagesScreen
            R.id.nav_daqiqa -> R.id.daqiqaCategoryScreen
            R.id.nav_contacts -> R.id.contactScreen
            R.id.nav_filter -> R.id.filterTariffScreen
            R.id.nav_news -> R.id.newsAndStockScreen
            else -> null
        }
        // A mapped destination is navigated to only when checkCurrentOperator returns true;
        // otherwise the drawer just closes.
        if (destination == null) activity.findViewById<View>(R.id.settingsMain).performClick()
        else if (activity.checkCurrentOperator()) activity.controller.navigate(destination)
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        // Returning true marks the tapped item as the selected one.
        return true
    }
}
