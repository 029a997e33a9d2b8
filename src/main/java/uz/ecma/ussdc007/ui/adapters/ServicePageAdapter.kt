/*
 * Supplies one ServiceScreen page per service category to a ViewPager2, passing each page its
 * category's id; the given fragment manager and lifecycle hold the fragments.
 */
package uz.ecma.ussdc007.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import uz.ecma.domain.models.ServiceCategory
import uz.ecma.ussdc007.ui.main.service.list.ServiceScreen

class ServicePageAdapter(
    private val childFragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val list: List<ServiceCategory>
) :
    FragmentStateAdapter(childFragmentManager, lifecycle) {
    override fun getItemCount(): Int = list.size
    override fun createFragment(position: Int): Fragment {
        // Positions follow list order, so page 2 gets list[2].id.
        return ServiceScreen(list[position].id)
    }

}
