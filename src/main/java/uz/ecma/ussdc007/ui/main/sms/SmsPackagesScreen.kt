/*
 * Shows one kind of package category as tabs over a pager, coloured by the current operator. kind
 * comes from arguments and falls back to sms; the daqiqa kind changes only the header and the kind
 * sent with the category request. Each categories update builds a new page adapter and attaches a
 * mediator that gives every tab a custom view. A selection listener repaints the tab's text colour
 * and background.
 */
package uz.ecma.ussdc007.ui.main.sms

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.adapters.SmsPageAdapter
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.base.showHeader
import uz.ecma.ussdc007.ui.main.daqiqa.list.DaqiqaViewModel
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory

class SmsPackagesScreen : BaseScreen(R.layout.fragment_service) {
    @Inject lateinit var provideFactory: ViewModelProvideFactory
    @Inject lateinit var language: Language
    @Inject lateinit var currentOperator: CurrentOperator
    @Inject lateinit var listColor: List<Int>

    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        val kind = arguments?.getString("kind") ?: "sms"
        showHeader(if (kind == "daqiqa") R.string.daqiqa else R.string.sms_to_plamlar)
        val color = listColor[currentOperator.operator!!.id!! - 1]
        // The drawable is tinted once and reused for whichever tab is selected.
        val selected = DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), R.drawable.tab_item_background_enable)!!)
        DrawableCompat.setTint(selected, color)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayoutInter)
        val pager = view.findViewById<ViewPager2>(R.id.viewPagerInter)
        // Both the tab and its custom view must exist. The mediator runs its configure callback
        // before adding each tab, so the selection listener always finds the custom view.
        fun paint(tab: TabLayout.Tab?, on: Boolean) = tab!!.customView!!.findViewById<TextView>(R.id.tab_text).run {
            setTextColor(if (on) ContextCompat.getColor(context, R.color.white) else color)
            background = if (on) selected else ContextCompat.getDrawable(context, R.drawable.tab_item_background_disable)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) = paint(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab?) = paint(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        view.findViewById<View>(R.id.service_left).setBackgroundColor(color)
        view.findViewById<View>(R.id.service_right).setBackgroundColor(color)

        val viewModel = ViewModelProvider(this, provideFactory).get(DaqiqaViewModel::class.java)
        // Each categories emission replaces the adapter and the tabs, so a second load rebuilds
        // the pager from scratch.
        viewModel.categories.observe(viewLifecycleOwner) { list ->
            pager.adapter = SmsPageAdapter(childFragmentManager, lifecycle, list)
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                tab.setCustomView(R.layout.custom_tab_item)
                // Every new tab starts with the unselected look. The tab the mediator then selects
                // is repainted by onTabSelected.
                paint(tab, false)
                tab.customView!!.findViewById<TextView>(R.id.tab_text).text = list[position].nameByLang(language)
            }.attach()
        }
        viewModel.loadCategories(currentOperator.operator!!.id!!, kind)
    }
}
