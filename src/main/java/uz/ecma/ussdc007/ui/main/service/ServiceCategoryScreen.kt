/*
 * Shows service categories as tabs above a ViewPager2, with the tabs and side images tinted in the
 * current operator's color. When the view is created, the screen gets its view model, observes its
 * category list and its single category, and installs the styling for selected and unselected
 * tabs. Each emitted list rebuilds the pager adapter and the tab mediator. The info menu item asks
 * the view model about the selected tab and raises a flag, and the single-category observer opens
 * a dialog only while that flag is up, then lowers it.
 */
package uz.ecma.ussdc007.ui.main.service

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import javax.inject.Inject

import uz.ecma.domain.models.ServiceCategory
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.adapters.ServicePageAdapter
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.main.MainActivity
import uz.ecma.ussdc007.util.myLog
import uz.ecma.ussdc007.util.show
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory

class ServiceCategoryScreen : BaseScreen(R.layout.fragment_service) {
    private lateinit var serviceCategoryViewModel: ServiceCategoryViewModel
    lateinit var tabLayout: TabLayout
    @Inject lateinit var provideFactory: ViewModelProvideFactory
    lateinit var servicePageAdapter: ServicePageAdapter
    @Inject lateinit var language: Language
    @Inject lateinit var currentOperator: CurrentOperator
    /**
     * Indexed by operator id minus one, so operator id 1 takes index 0; an id larger than the list
     * size throws.
     */
    @Inject lateinit var listColor: List<Int>
    var operatorColor: Int = 0
    // Set when the info menu item is tapped, so the info dialog only opens on request
    var infoRequested: Boolean = false
    private var mediator: TabLayoutMediator? = null

    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).setToolbarName(R.string.xizmatlar)
        // The main container and linearLayout20 are shown only when the container is not already
        // visible.
        if (requireActivity().findViewById<ConstraintLayout>(R.id.constraintMain01).visibility != View.VISIBLE) {
            requireActivity().findViewById<ConstraintLayout>(R.id.constraintMain01).show()
            requireActivity().findViewById<LinearLayout>(R.id.linearLayout20).show()
        }

        // Without this, onCreateOptionsMenu is never called and the info item never appears.
        setHasOptionsMenu(true)
        tabLayout = view.findViewById(R.id.tabLayoutInter)
        // Throws if the current operator or its id is null.
        operatorColor = listColor[currentOperator.operator!!.id!! - 1]

        serviceCategoryViewModel = ViewModelProvider(this, provideFactory).get(ServiceCategoryViewModel::class.java)
        // Runs on every view creation, before the observers below are registered.
        serviceCategoryViewModel.init()

        // The observers are tied to the view, so those of a destroyed view stop with it.
        serviceCategoryViewModel.serviceCategoryList.observe(viewLifecycleOwner, {
            serviceCatList(it)
        })
        serviceCategoryViewModel.serviceCategory.observe(viewLifecycleOwner, {
            info(it)
        })

        // One wrapped drawable is shared by every selected tab, and it is the wrapper that is
        // tinted and shown.
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context!!, R.drawable.tab_item_background_enable)!!)
        DrawableCompat.setTint(drawable, operatorColor)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Relies on every tab having the custom view that the mediator's strategy sets in
                // serviceCatList.
                val customView: View = tab!!.customView!!
                customView.findViewById<AppCompatTextView>(R.id.tab_text)
                        .setTextColor(ContextCompat.getColor(context!!, R.color.white))
                customView.findViewById<AppCompatTextView>(R.id.tab_text)
                        .background = drawable
            }

            // A deselected tab goes back to operator-colored text on the disabled background, the
            // reverse of onTabSelected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView: View = tab!!.customView!!
                customView.findViewById<AppCompatTextView>(R.id.tab_text)
                        .setTextColor(operatorColor)
                customView.findViewById<AppCompatTextView>(R.id.tab_text)
                        .background = ContextCompat.getDrawable(context!!, R.drawable.tab_item_background_disable)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Both side images take the same operator color as the tabs.
        view.findViewById<AppCompatImageView>(R.id.service_left).setBackgroundColor(operatorColor)
        view.findViewById<AppCompatImageView>(R.id.service_right).setBackgroundColor(operatorColor)
    }

    /**
     * Every tab label comes from the list entry at its pager position, so tab i and page i always
     * describe the same category.
     */
    private fun serviceCatList(list: List<ServiceCategory>) {
        myLog("serviceCatList()")
        // Each new list builds a fresh adapter and a new TabLayoutMediator, detaching the previous
        // one from the TabLayout and pager.
        servicePageAdapter = ServicePageAdapter(childFragmentManager, lifecycle, list)
        requireView().findViewById<ViewPager2>(R.id.viewPagerInter).adapter = servicePageAdapter
        mediator?.detach()
        mediator = TabLayoutMediator(
            requireView().findViewById(R.id.tabLayoutInter),
            requireView().findViewById<ViewPager2>(R.id.viewPagerInter),
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.setCustomView(R.layout.custom_tab_item)
                // The label uses the name for the injected language, and the text starts in the
                // operator color, which is the unselected styling.
                tab.customView!!.findViewById<AppCompatTextView>(R.id.tab_text)
                    .text = list[position].nameByLang(language)
                tab.customView!!.findViewById<AppCompatTextView>(R.id.tab_text)
                    .setTextColor(operatorColor)
            }
        ).apply { attach() }
    }

    /**
     * Logs only after the superclass has finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        myLog(": onDestroy()")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.info_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info_menu -> {
                // selectedTabPosition is -1 when no tab is selected, and that value is passed
                // through as it is.
                serviceCategoryViewModel.getInfo(tabLayout.selectedTabPosition)
                infoRequested = true
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The flag is cleared after every emission, shown or not. LiveData hands its last value to
     * each new observer, such as one registered after the view is recreated, and clearing the flag
     * keeps that stale value from opening a dialog without a fresh menu tap.
     */
    fun info(serviceCategory: ServiceCategory) {
        if (infoRequested) {
            AlertDialog
                .Builder(context!!)
                .apply {
                    this.setTitle("INFO")
                    this.setMessage(serviceCategory.infoByLang(language))
                    // A null listener means the back button only dismisses the dialog.
                    this.setNegativeButton(resources.getString(
                        R.string.orqaga), null)
                    this.show()
                }
        }
        infoRequested = false
    }
}
