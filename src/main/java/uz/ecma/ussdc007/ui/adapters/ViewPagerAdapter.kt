/*
 * Serves pager pages from fragment and title pairs kept in insertion order, so the first
 * addFragment call becomes position 0, with its title as the tab label.
 */
package uz.ecma.ussdc007.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    private val pages = arrayListOf<Pair<Fragment, String>>()

    fun addFragment(fragment: Fragment, title: String) {
        pages.add(fragment to title)
    }

    override fun getCount() = pages.size

    override fun getItem(position: Int) = pages[position].first

    override fun getPageTitle(position: Int) = pages[position].second
}
