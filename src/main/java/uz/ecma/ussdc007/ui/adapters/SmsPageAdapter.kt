/*
 * Supplies one SmsScreen page per SMS category to a ViewPager2, giving each page its category's
 * id; the page count follows the list size and positions follow list order.
 */
package uz.ecma.ussdc007.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import uz.ecma.domain.models.SmsCategory
import uz.ecma.ussdc007.ui.main.sms.list.SmsScreen

class SmsPageAdapter(
    private val childFragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val list: List<SmsCategory>
) :
    FragmentStateAdapter(childFragmentManager, lifecycle) {

    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment {
        return SmsScreen(list[position].id)
    }
}
