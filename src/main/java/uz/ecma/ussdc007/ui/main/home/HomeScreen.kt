/*
 * Shows a swipeable pager of mobile operators and recolors the rest of the screen for whichever
 * operator is selected. When HomeViewModel emits a non-empty operator list, the pager gets a fresh
 * adapter and the stored or first operator is selected. Page changes send the operator id back to
 * the view model, and its renderView emission tints toolbar, arrows and tiles from listColor and
 * opImage, both indexed by id minus one. A progress overlay covers the screen until the first list
 * or an error arrives, and any error ends in a dialog that closes the activity.
 */
package uz.ecma.ussdc007.ui.main.home

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import uz.ecma.domain.models.Operator
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.adapters.PagerAdapterRec
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.main.MainActivity
import uz.ecma.ussdc007.ui.main.MainActivityViewModel
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory
import javax.inject.Inject

class HomeScreen : BaseScreen(R.layout.fragment_home) {

    /**
     * Bitmaps indexed by operator id minus one; the whole list goes to the pager adapter, and
     * single entries become the header image placeholder.
     */
    @Inject
    lateinit var opImage: List<Bitmap>

    @Inject
    lateinit var provideFactory: ViewModelProvideFactory

    @Inject
    lateinit var currentOperator: CurrentOperator

    /**
     * Indexed by operator id minus one, so operator ids are expected to run from 1 up to the list
     * size; id 3 reads listColor[2].
     */
    @Inject
    lateinit var listColor: List<@JvmSuppressWildcards Int>

    @Inject
    lateinit var language: Language

    /**
     * Holds a copy of the last non-empty list, and the arrow buttons and page callback read its
     * size and positions.
     */
    private var operators = arrayListOf<Operator>()
    private lateinit var pagerAdapterRec: PagerAdapterRec
    private lateinit var pager: ViewPager2
    private lateinit var hideImage: AppCompatImageView
    private lateinit var progress: ProgressBar
    lateinit var homeViewModel: HomeViewModel
    lateinit var mainViewModel: MainActivityViewModel


    /**
     * Views are looked up first because showProgress and every observer below use pager, hideImage
     * and progress.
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

        // Scoped to this fragment, while the MainActivityViewModel below is scoped to the
        // activity, so its accessSim value is shared with MainActivity.
        homeViewModel = provideFactory.run {
            ViewModelProvider(this@HomeScreen, this).get(HomeViewModel::class.java)
        }

        mainViewModel = provideFactory.run {
            ViewModelProvider(activity!!, this).get(MainActivityViewModel::class.java)
        }

        // These two use the fragment as lifecycle owner, while accessSim and error below use the
        // view's lifecycle owner.
        homeViewModel.operators.observe(this, operatorObserver)
        homeViewModel.renderView.observe(this, renderView)


        // Every accessSim emission, whatever its value, reloads the operators.
        mainViewModel.accessSim.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                homeViewModel.init()
            }
        })

        // The overlay stays until operatorObserver receives a non-empty list or the error observer
        // runs.
        showProgress()
        // Both branches hide the overlay and show a non-cancelable dialog whose only button
        // finishes the activity; they differ only in the message.
        homeViewModel.error.observe(viewLifecycleOwner, Observer {
            // A host lookup failure means there is no network connection
            if (it!!.startsWith("Unable to resolve host")) {
                hideProgress()

                val builder = AlertDialog.Builder(context!!)
                builder.setMessage(R.string.check_network_connection)

                builder.setPositiveButton("OK", DialogInterface.OnClickListener { di, _ ->
                    activity!!.finish()
                    di.dismiss()
                })

                builder.setCancelable(false)
                builder.show()

            } else {
                hideProgress()

                val builder = AlertDialog.Builder(context!!)
                builder.setMessage(R.string.upload_datas_error)

                builder.setPositiveButton("OK", DialogInterface.OnClickListener { di, _ ->
                    activity!!.finish()
                    di.dismiss()
                })

                builder.setCancelable(false)
                builder.show()
            }

        })

        // Each tile navigates through a navigation-graph action from the home destination.
        requireView().findViewById<ConstraintLayout>(R.id.internet_view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                findNavController().navigate(R.id.action_navigation_home_to_internetScreen)
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.ussd_view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                findNavController().navigate(R.id.action_navigation_home_to_ussdCodesScreen)
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.tarif_view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                findNavController().navigate(R.id.action_navigation_home_to_tariffPlansScreen)
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.xizmatlar_view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                findNavController().navigate(R.id.action_navigation_home_to_serviceCategoryScreen)
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.sms_view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                findNavController().navigate(R.id.action_navigation_home_to_smsPackagesScreen)
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.daqiqa_view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                findNavController().navigate(R.id.action_navigation_home_to_daqiqaCategoryScreen)
            }
        })

        // Wraps backward: with 3 operators, pressing at item 0 moves to item 2.
        requireView().findViewById<AppCompatImageButton>(R.id.prev_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if(pager.currentItem-1>=0)
                    pager.setCurrentItem(pager.currentItem - 1)
                else
                    pager.setCurrentItem(operators.size-1)
            }
        })
        // Wraps forward: with 3 operators, pressing at item 2 moves to item 0.
        requireView().findViewById<AppCompatImageButton>(R.id.next_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (pager.currentItem + 1 < operators.size) {
                    pager.setCurrentItem(pager.currentItem + 1)
                } else {
                    pager.currentItem = 0
                }
            }
        })


        // Sends each newly selected page's operator id to the view model; the size check skips
        // positions that operators does not cover yet.
        pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (operators.size > position)
                    homeViewModel.setCurrentOperator(operators[position].id!!)
            }
        })
    }

    /**
     * Runs on every start, so returning to this screen requests the operators again.
     */
    override fun onStart() {
        super.onStart()
        homeViewModel.init()
    }


    /**
     * An empty list is ignored and leaves the overlay showing; each non-empty emission builds a
     * new adapter rather than updating the old one.
     */
    private val operatorObserver = object : Observer<ArrayList<Operator>> {
        override fun onChanged(list: ArrayList<Operator>) {
            if (list.isEmpty())
                return
            hideProgress()
            operators = ArrayList(list)
            pagerAdapterRec = PagerAdapterRec(opImage)

            pager.adapter = pagerAdapterRec
            pagerAdapterRec.setData(list)

            // No stored operator yet, so the first list entry becomes current.
            if (currentOperator.operator == null) {
                homeViewModel.setCurrentOperator(list[0].id!!)
            } else {
                // The stored id is set even when no list entry matches it; in that case the pager
                // stays on its initial item.
                homeViewModel.setCurrentOperator(currentOperator.operator?.id!!)

                // Moving the pager here also fires onPageSelected, which sets the same id again.
                for ((i, operator) in list.withIndex()) {
                    if (operator.id == currentOperator.operator?.id) {
                        pager.setCurrentItem(i)
                    }
                }
            }
        }
    }

    /**
     * Hands an already built drawable to Glide, which puts it into the given image view.
     */
    private fun setGlideImage(imageView: AppCompatImageView, drawable: Drawable) {
        Glide
            .with(requireContext())
            .load(drawable)
            .into(imageView)
    }

    private fun setViewBackground(view: View, drawable: Drawable?) {
        view.background = drawable
    }

    /**
     * Every emitted operator drives all coloring: id 2 uses listColor[1] and opImage[1].
     * MainActivity.changeUI receives that color with the operator at the pager's current position,
     * not with the emitted operator.
     */
    private val renderView = object : Observer<Operator> {
        override fun onChanged(operator: Operator) {
            (activity as MainActivity).changeUI(listColor[operator.id!! - 1], operators[pager.currentItem])

            requireView().findViewById<ConstraintLayout>(R.id.bottomToolbarMain).setBackgroundColor(listColor[operator.id!! - 1])
            // New drawable instances are fetched on every emission, and the non-null assertions
            // expect both resources to exist.
            val bottomDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.c6_bottom_back)!!
            val imageDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.c6_image_back)!!

            // Both backgrounds are tinted with the same id-based color used for the toolbar and
            // the arrows, and the tinted wrappers are the ones shown.
            val wrappedBottomDrawable = DrawableCompat.wrap(bottomDrawable)
            DrawableCompat.setTint(wrappedBottomDrawable, listColor[operator.id!! - 1])
            val wrappedImageDrawable = DrawableCompat.wrap(imageDrawable)
            DrawableCompat.setTint(wrappedImageDrawable,listColor[operator.id!! - 1])

            // The local bitmap is shown in the header while the remote image loads.
            val placeholder = BitmapDrawable(resources, opImage[operator.id!! - 1])

            // The remote image address is a fixed base string with operator.image appended.
            Glide
                .with(context!!)
                .load("http://operators.example/" + operator.image)
                .placeholder(placeholder)
                .into(requireView().findViewById<AppCompatImageView>(R.id.operator_container_two))

           // Both arrows take the same id-based color as the toolbar.
           requireView().findViewById<AppCompatImageButton>(R.id.prev_btn).setColorFilter(listColor[operator.id!! - 1])
            requireView().findViewById<AppCompatImageButton>(R.id.next_btn).setColorFilter(listColor[operator.id!! - 1])


            // Unlike wrappedBottomDrawable and wrappedImageDrawable, bottomDrawableTwo is applied
            // without a tint.
            val bottomDrawableTwo = ContextCompat.getDrawable(requireContext(), R.drawable.c6_bottom_back_two)
            // One bottomDrawableTwo instance becomes the background of all six layouts.
            setViewBackground(requireView().findViewById<LinearLayout>(R.id.linearLayout8), bottomDrawableTwo)
            setViewBackground(requireView().findViewById<LinearLayout>(R.id.linearLayout11), bottomDrawableTwo)
            setViewBackground(requireView().findViewById<LinearLayout>(R.id.linearLayout13), bottomDrawableTwo)
            setViewBackground(requireView().findViewById<LinearLayout>(R.id.linearLayout15), bottomDrawableTwo)
            setViewBackground(requireView().findViewById<LinearLayout>(R.id.linearLayout17), bottomDrawableTwo)
            setViewBackground(requireView().findViewById<LinearLayout>(R.id.linearLayout19), bottomDrawableTwo)


            // All six image views get the same tinted wrapper as their background.
            setViewBackground(requireView().findViewById<AppCompatImageView>(R.id.linearLayout77), wrappedBottomDrawable)
            setViewBackground(requireView().findViewById<AppCompatImageView>(R.id.linearLayout1010), wrappedBottomDrawable)
            setViewBackground(requireView().findViewById<AppCompatImageView>(R.id.linearLayout1212), wrappedBottomDrawable)
            setViewBackground(requireView().findViewById<AppCompatImageView>(R.id.linearLayout1414), wrappedBottomDrawable)
            setViewBackground(requireView().findViewById<AppCompatImageView>(R.id.linearLayout1616), wrappedBottomDrawable)
            setViewBackground(requireView().findViewById<AppCompatImageView>(R.id.linearLayout1818), wrappedBottomDrawable)

            // The tinted image wrapper goes through Glide into six more image views.
            setGlideImage(requireView().findViewById(R.id.linearLayout777), wrappedImageDrawable)
            setGlideImage(requireView().findViewById(R.id.linearLayout101010), wrappedImageDrawable)
            setGlideImage(requireView().findViewById(R.id.linearLayout121212), wrappedImageDrawable)
            setGlideImage(requireView().findViewById(R.id.linearLayout141414), wrappedImageDrawable)
            setGlideImage(requireView().findViewById(R.id.linearLayout161616), wrappedImageDrawable)
            setGlideImage(requireView().findViewById(R.id.linearLayout181818), wrappedImageDrawable)

        }

    }


    /**
     * Spinner and cover image are hidden together, and showProgress below shows them together, so
     * they never differ in visibility.
     */
    fun hideProgress() {
        progress.visibility = View.GONE
        hideImage.visibility = View.GONE
    }

    fun showProgress() {
        progress.visibility = View.VISIBLE
        hideImage.visibility = View.VISIBLE
    }

}
