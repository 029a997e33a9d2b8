/*
 * Shows a home screen that pages through mobile operators and recolours its tiles to match the
 * selected one. HomeViewModel supplies three streams: the operator list, which rebuilds the
 * ViewPager of OperatorPagerScreen pages; the operator to render, which tints the toolbar, arrows
 * and tile backgrounds; and error messages, which end in a blocking dialog. Swiping, the prev/next
 * arrows and each list rebuild all report the chosen operator id through
 * homeViewModel.setCurrentOperator. Loading starts through homeViewModel.init() when the view is
 * created, on every onStart and whenever the activity view model's accessSim emits. A progress
 * overlay covers the screen until a non-empty list or an error arrives.
 */
package uz.ecma.ussdc007.ui.main.home

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import android.content.DialogInterface
import javax.inject.Inject
import uz.ecma.domain.models.Operator
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.adapters.ViewPagerAdapter
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.main.MainActivity
import uz.ecma.ussdc007.ui.main.MainActivityViewModel
import uz.ecma.ussdc007.util.myLog
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory

class HomeScreenTwo : BaseScreen(R.layout.fragment_home) {


    /**
     * Bound in onViewCreate and looked up again by the same id each time the operator list is
     * rebuilt.
     */
    private lateinit var pager: ViewPager

    private lateinit var pagerAdapter: ViewPagerAdapter

    /**
     * Copy of the last non-empty operator list, in page order, so a page index maps to an operator
     * id when a page is selected.
     */
    private var operators = arrayListOf<Operator>()

    private lateinit var hideImage: AppCompatImageView

    private lateinit var progress: ProgressBar

    /**
     * Indexed by operator id minus one, so ids must run from 1 to listColor.size. Id 1 uses index
     * 0 and id 3 uses index 2; an id of 0 or above the list size throws IndexOutOfBoundsException.
     */
    @Inject
    lateinit var listColor: List<Int>

    @Inject
    lateinit var currentOperator: CurrentOperator

    @Inject
    lateinit var language: Language

    @Inject
    lateinit var provideFactory: ViewModelProvideFactory

    /**
     * Set in onViewCreate. onStart calls init on it, so it must be assigned before onStart runs or
     * the lateinit access throws.
     */
    lateinit var homeViewModel: HomeViewModel

    /**
     * Obtained with the activity as owner, so it is the same instance MainActivity uses.
     */
    lateinit var mainViewModel: MainActivityViewModel

    /**
     * Ignores empty lists, which leaves the progress overlay showing. Otherwise it throws away the
     * old adapter and builds a new one with one OperatorPagerScreen per operator, titled by its
     * name; a null name throws at the !!.
     */
    private val operatorObserver = Observer<ArrayList<Operator>> { operatorsLive ->
        if (operatorsLive.isEmpty()) return@Observer

        hideProgress()
        myLog("-----------operatorObserver home screen1----------")
        operatorsLive.forEach {
            myLog("operatorObserver home screen1: ${it.name}")
        }
        myLog("-----------operatorObserver home screen1----------")


        operators = ArrayList(operatorsLive)
        pager = requireView().findViewById(R.id.operator_container)
        // Clears the old adapter before the new one is built and attached.
        pager.adapter = null
        pagerAdapter = ViewPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        myLog("-----------operatorObserver home screen2----------")
        operatorsLive.forEach {
            myLog("operatorObserver home screen2: ${it.name}")
            pagerAdapter.addFragment(OperatorPagerScreen(it), it.name!!)
        }
        myLog("-----------operatorObserver home screen2----------")

        pager.adapter = pagerAdapter
        // With no stored operator, the first in the list becomes current; its id must be non-null.
        if (currentOperator.operator == null) {
            myLog("-----------currentOperator.operator == null true----------")

            val operatorId = operatorsLive[0].id!!

            homeViewModel.setCurrentOperator(
                operatorId
            )
        } else {
            myLog("-----------currentOperator.operator == null false----------")

            val operatorId = currentOperator.operator?.id

            // Moves the pager to the page whose id matches the stored operator; with duplicate ids
            // the last match wins. If nothing matches, the pager stays on its current page but the
            // stored id is still sent.
            operatorsLive.forEachIndexed { index, operator ->
                if (operator.id == currentOperator.operator?.id)
                    pager.currentItem = index
            }

            homeViewModel.setCurrentOperator(
                operatorId!!
            )
        }

        pagerAdapter.notifyDataSetChanged()
    }

    private val operatorObserver2 = Observer<ArrayList<Operator>> { operatorsLive ->
        if (operatorsLive.isEmpty()) return@Observer

            hideProgress()
            operators = ArrayList(operatorsLive)
            pagerAdapter = ViewPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
            operatorsLive.forEach {
                pagerAdapter.addFragment(OperatorPagerScreen(it), it.name!!)
            }
            pager.adapter = pagerAdapter
            if (currentOperator.operator == null) {
                homeViewModel.setCurrentOperator(
                    operatorsLive[0].id!!
                )
            }
            else{
                homeViewModel.setCurrentOperator(
                    currentOperator.operator?.id!!
                )
        }
    }

    /**
     * Loads the drawable through Glide with the fragment's context.
     */
    private fun setGlideImage(imageView: AppCompatImageView, drawable: Drawable?) {
        Glide.with(requireContext()).load(drawable).into(imageView)
    }

    private fun setViewBackground(view: View, drawable: Drawable?) {
        view.background = drawable
    }

    /**
     * Runs for each operator to render. The same colour, listColor[id - 1], goes to
     * MainActivity.changeUI, the bottom toolbar, both arrow buttons and the tinted tile
     * backgrounds. The cast throws if the host activity is not MainActivity.
     */
    private val renderView = Observer<Operator> {
        (activity as MainActivity).changeUI(listColor[it.id!! - 1], it)
        with(requireView().findViewById<ConstraintLayout>(R.id.bottomToolbarMain)) {
            setBackgroundColor(listColor[it.id!! - 1])
        }

        // Both drawables are fetched fresh on each call before being wrapped and tinted.
        val bottomDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.c6_bottom_back)
        val imageDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.c6_image_back)

        // Both tinted wrappers share listColor[id - 1] and are the ones shown, so the bottom
        // backgrounds and image backgrounds follow the current operator's colour.
        val wrappedBottomDrawable = DrawableCompat.wrap(bottomDrawable!!)
        DrawableCompat.setTint(wrappedBottomDrawable, listColor[it.id!! - 1])

        val wrappedImageDrawable = DrawableCompat.wrap(imageDrawable!!)
        DrawableCompat.setTint(wrappedImageDrawable, listColor[it.id!! - 1])

        with(requireView().findViewById<AppCompatImageButton>(R.id.prev_btn)) {
            setColorFilter(listColor[it.id!! - 1])
        }

        with(requireView().findViewById<AppCompatImageButton>(R.id.next_btn)) {
            setColorFilter(listColor[it.id!! - 1])
        }

        // Left untinted, unlike the two wrapped drawables, so these six backgrounds look the same
        // for every operator.
        val bottomDrawableTwo = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.c6_bottom_back_two
        )

        setViewBackground(requireView().findViewById(R.id.linearLayout8), bottomDrawableTwo)
        setViewBackground(requireView().findViewById(R.id.linearLayout11), bottomDrawableTwo)
        setViewBackground(requireView().findViewById(R.id.linearLayout13), bottomDrawableTwo)
        setViewBackground(requireView().findViewById(R.id.linearLayout15), bottomDrawableTwo)
        setViewBackground(requireView().findViewById(R.id.linearLayout17), bottomDrawableTwo)
        setViewBackground(requireView().findViewById(R.id.linearLayout19), bottomDrawableTwo)




        setViewBackground(requireView().findViewById(R.id.linearLayout77), wrappedBottomDrawable)
        setViewBackground(requireView().findViewById(R.id.linearLayout1010), wrappedBottomDrawable)
        setViewBackground(requireView().findViewById(R.id.linearLayout1212), wrappedBottomDrawable)
        setViewBackground(requireView().findViewById(R.id.linearLayout1414), wrappedBottomDrawable)
        setViewBackground(requireView().findViewById(R.id.linearLayout1616), wrappedBottomDrawable)
        setViewBackground(requireView().findViewById(R.id.linearLayout1818), wrappedBottomDrawable)


        // The tinted image background goes through Glide into six image views, while the tinted
        // bottom background above is set directly.
        setGlideImage(requireView().findViewById(R.id.linearLayout777), wrappedImageDrawable)
        setGlideImage(requireView().findViewById(R.id.linearLayout101010), wrappedImageDrawable)
        setGlideImage(requireView().findViewById(R.id.linearLayout121212), wrappedImageDrawable)
        setGlideImage(requireView().findViewById(R.id.linearLayout141414), wrappedImageDrawable)
        setGlideImage(requireView().findViewById(R.id.linearLayout161616), wrappedImageDrawable)
        setGlideImage(requireView().findViewById(R.id.linearLayout181818), wrappedImageDrawable)

    }


    /**
     * Binds the views and sets the six tile labels from string resources, then creates both view
     * models and registers the observers. Next it starts the first load and shows the overlay, and
     * last it wires the tile navigation, the arrows and page selection.
     */
    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {

        pager = view.findViewById(R.id.operator_container)

        hideImage = view.findViewById(R.id.hide_screen_view)

        progress = view.findViewById(R.id.progress_home)

        requireView().findViewById<TextView>(R.id.textView7).text = getString(R.string.ussd_kodlar)
        requireView().findViewById<TextView>(R.id.textView8).text = getString(R.string.tarif_rejalari)
        requireView().findViewById<TextView>(R.id.textView9).text = getString(R.string.internet_paketlar)
        requireView().findViewById<TextView>(R.id.textView10).text = getString(R.string.xizmatlar)
        requireView().findViewById<TextView>(R.id.textView11).text = getString(R.string.daqiqa)
        requireView().findViewById<TextView>(R.id.textView12).text = getString(R.string.sms_to_plamlar)

        // Scoped to this fragment, while mainViewModel is scoped to the activity.
        homeViewModel =
            ViewModelProvider(this, provideFactory).get(HomeViewModel::class.java)

        mainViewModel =
            ViewModelProvider(activity!!, provideFactory).get(MainActivityViewModel::class.java)


        homeViewModel.operators.observe(viewLifecycleOwner, operatorObserver)

        // Uses the fragment as lifecycle owner rather than viewLifecycleOwner, unlike the other
        // observers here.
        homeViewModel.renderView.observe(this, renderView)


        // Each accessSim emission reloads the operators through init, whatever value it carries.
        mainViewModel.accessSim.observe(viewLifecycleOwner, Observer {
            myLog("Hello")
            homeViewModel.init()
        })

        homeViewModel.init()

        // The progress overlay stays until an operator list with at least one item arrives or an
        // error is reported.
        showProgress()

        homeViewModel.error.observe(viewLifecycleOwner, Observer {
            // Host resolution failures point to no network; any other error gets the generic
            // message in the same blocking dialog.
            hideProgress()
            val builder = AlertDialog.Builder(context!!)
            // Chooses the message by the error text's prefix.
            builder.setMessage(if (it.startsWith("Unable to resolve host")) R.string.check_network_connection else R.string.upload_datas_error)
            builder.setPositiveButton("OK",
                DialogInterface.OnClickListener { dialog, _ ->
                    activity!!.finish()
                    dialog.dismiss()
                })
            builder.setCancelable(false)
            builder.show()
        })

        // Each of the six tiles navigates to its own destination in the navigation graph.
        with(requireView().findViewById<ConstraintLayout>(R.id.internet_view)) {
            setOnClickListener {
                findNavController().navigate(R.id.action_navigation_home_to_internetScreen)
            }
        }

        with(requireView().findViewById<ConstraintLayout>(R.id.ussd_view)) {
            setOnClickListener {
                findNavController().navigate(R.id.action_navigation_home_to_ussdCodesScreen)
            }
        }

        with(requireView().findViewById<ConstraintLayout>(R.id.tarif_view)) {
            setOnClickListener {
                findNavController().navigate(R.id.action_navigation_home_to_tariffPlansScreen)
            }
        }

        with(requireView().findViewById<ConstraintLayout>(R.id.xizmatlar_view)) {
            setOnClickListener {
                findNavController().navigate(R.id.action_navigation_home_to_serviceCategoryScreen)
            }
        }

        with(requireView().findViewById<ConstraintLayout>(R.id.sms_view)) {
            setOnClickListener {
                findNavController().navigate(R.id.action_navigation_home_to_smsPackagesScreen)
            }
        }

        with(requireView().findViewById<ConstraintLayout>(R.id.daqiqa_view)) {
            setOnClickListener {
                findNavController().navigate(R.id.action_navigation_home_to_daqiqaCategoryScreen)
            }
        }

        with(requireView().findViewById<AppCompatImageButton>(R.id.prev_btn)) {
            setOnClickListener {
                // Does nothing until the operators have loaded. Wraps to the last page when at the
                // first one; with 3 pages, prev from 0 goes to 2.
                if (!::pagerAdapter.isInitialized) return@setOnClickListener
                if (pager.currentItem - 1 >= 0) pager.currentItem = pager.currentItem - 1 else
                    pager.currentItem = pagerAdapter.count - 1
                pagerAdapter.notifyDataSetChanged()
            }
        }

        with(requireView().findViewById<AppCompatImageButton>(R.id.next_btn)) {
            setOnClickListener {
                // Does nothing until the operators have loaded. Wraps to the first page after the
                // last; with 3 pages, next from 2 goes to 0.
                if (!::pagerAdapter.isInitialized) return@setOnClickListener
                if (pager.currentItem + 1 < pagerAdapter.count) pager.currentItem = pager.currentItem + 1 else
                    pager.currentItem = 0
                pagerAdapter.notifyDataSetChanged()
            }
        }

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // The bounds check skips positions beyond the copied list; otherwise the selected
            // page's operator id, which must be non-null, becomes current.
            override fun onPageSelected(position: Int) {
                if (operators.size > position) {
                    myLog("operators[position]: ${operators[position].id!!} ${operators[position].name!!}")
                    homeViewModel.setCurrentOperator(operators[position].id!!)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * Hides the spinner and the covering image together, so the content below shows.
     */
    fun hideProgress() {
        progress.visibility = View.GONE
        hideImage.visibility = View.GONE
    }

    /**
     * Shows the spinner and the covering image together.
     */
    fun showProgress() {
        progress.visibility = View.VISIBLE
        hideImage.visibility = View.VISIBLE
    }


    /**
     * Calls init on every start, so returning to this screen reloads the operators. Each non-empty
     * result rebuilds the pager adapter.
     */
    override fun onStart() {
        super.onStart()
        homeViewModel.init()
    }

}
