/*
 * Shows the list of codes or numbers for the kind named in the fragment arguments, tinted with the
 * current operator's color. A tap on a row opens a dialog that can share the entry or dial it.
 * ContactViewModel loads the data, and its LiveData drives the adapter, the progress bar and error
 * toasts. The dialog reads the view model's SIM data, so it relies on onViewCreate having assigned
 * contactViewModel first.
 */
package uz.ecma.ussdc007.ui.main.contact

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import uz.ecma.domain.models.Contact
import uz.ecma.domain.models.enams.Language
import uz.ecma.domain.repository.CurrentOperator
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.adapters.ContactAdapter
import uz.ecma.ussdc007.ui.base.BaseScreen
import uz.ecma.ussdc007.ui.main.MainActivity
import uz.ecma.ussdc007.util.RunUssd
import uz.ecma.ussdc007.util.show
import uz.ecma.ussdc007.viewmodles.ViewModelProvideFactory

/**
 * Injected fields must be filled before onViewCreate runs, because it reads all four of them.
 */
class ContactScreen : BaseScreen(R.layout.fragment_ussd) {
    /**
     * Indexed by operator id minus one, so the list order has to follow operator ids starting at
     * 1.
     */
    @Inject
    lateinit var listColor: List<Int>

    @Inject
    lateinit var provideFactory: ViewModelProvideFactory

    @Inject
    lateinit var currentOperator: CurrentOperator

    @Inject
    lateinit var language: Language

    /**
     * Both lateinit fields are set in onViewCreate; reading either before that throws.
     */
    lateinit var contactAdapter: ContactAdapter
    lateinit var contactViewModel: ContactViewModel

    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).setToolbarName(requireArguments().getInt("title", R.string.operator_title))
        requireActivity().findViewById<ConstraintLayout>(R.id.constraintMain01).apply {
            // The container and linearLayout20 are shown together, and only when the container is
            // not already visible.
            if (visibility != View.VISIBLE) {
                show()
                requireActivity().findViewById<LinearLayout>(R.id.linearLayout20).show()
            }
        }
        contactViewModel = ViewModelProvider(
            this,
            provideFactory
        ).get(ContactViewModel::class.java)
        // Runs on every view creation; "contact" is the kind used when the argument is missing.
        contactViewModel.load(requireArguments().getString("kind", "contact"))

        // Example: an operator with id 2 takes listColor[1]. A null operator or id throws here,
        // and an id larger than the list size is out of bounds.
        val mainColor = listColor[currentOperator.operator!!.id!! - 1]

        // Each tap builds a new dialog, so no dialog state carries over between rows.
        contactAdapter = ContactAdapter(mainColor, language) {
            alertDialog(mainColor, it).show()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewUssd).run {
            layoutManager = LinearLayoutManager(context)
            adapter = contactAdapter
        }

        contactViewModel.run {
            // Observers are bound to viewLifecycleOwner, so they are removed with the view and
            // registered again on the next onViewCreate.
            contacts.observe(viewLifecycleOwner, Observer {
                contactAdapter.submitList(it)
            })
            // hideProgress and showProgress only toggle the bar; the emitted value is ignored.
            hideProgress.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ProgressBar>(R.id.progressUssd)
                    .visibility = View.GONE
            })
            showProgress.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ProgressBar>(R.id.progressUssd)
                    .visibility = View.VISIBLE
            })
            error.observe(viewLifecycleOwner, Observer {
                Toast.makeText(context, "Error: $it", Toast.LENGTH_SHORT)
                    .show()
            })
        }
    }

    /**
     * Builds the dialog without showing it; the adapter callback calls show().
     */
    private fun alertDialog(currentColor: Int, contact: Contact): AlertDialog {

        val alertDialog = AlertDialog.Builder(context!!).create()
        // Inflated with no parent; the view is attached through setView once all widgets are
        // wired.
        val dialogView = layoutInflater.inflate(R.layout.dialog_temp, null)

        val titleDialog = dialogView?.findViewById<AppCompatTextView>(R.id.titleDialogA)
        val textMessage = dialogView?.findViewById<AppCompatTextView>(R.id.textMassageA)

        val shareBtn = dialogView?.findViewById<AppCompatImageButton>(R.id.shareDialogA)
        val exit = dialogView?.findViewById<AppCompatImageButton>(R.id.exitDialogA)
        val activate = dialogView?.findViewById<AppCompatButton>(R.id.activateBtnActivlash)

        // A rounded rectangle with a 10px radius, filled with the operator color, replaces the
        // activate button's background.
        val drawable = GradientDrawable()
        drawable.setColor(currentColor)
        drawable.cornerRadius = 10f

        activate?.background = drawable

        titleDialog?.text = contact.ussdOrPhone

        val messageText = contact.descriptionByLang(language)
        textMessage?.text = messageText

        shareBtn?.setOnClickListener {
            // Sharing needs a known operator because its name leads the shared text; otherwise a
            // toast is shown and the dialog stays open.
            if (currentOperator.operator != null) {
                ShareCompat.IntentBuilder.from(activity!!)
                    .setType("text/plain")
                    .setChooserTitle(resources.getString(R.string.ulashish))
                    .setText(
                        "${currentOperator.operator!!.name}: ${contact.ussdOrPhone}\n" +
                                "\n$messageText\n\n" +
                                "http://play.google.com/store/apps/details?id=${this.activity?.packageName}"
                    )
                    .startChooser()
                // The dialog closes only after the share chooser has been started.
                alertDialog.cancel()
            } else {
                Toast.makeText(context, "Yangilanmoqda...", Toast.LENGTH_LONG).show()
            }
        }

        exit?.setOnClickListener {
            alertDialog.cancel()
        }

        //check ussd Or Phone
        if (contact.ussdOrPhone != "-") {
            // When ussdOrPhone is "-", no listener is set, so the activate button does nothing.
            activate?.setOnClickListener {
                // On Android M and above, with SIM data present, the code is dialed in the slot
                // whose SIM matches the operator name. On older Android versions, or with no SIM
                // data, a plain call is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && contactViewModel.simCards.simCards.isNotEmpty()) {
                    val isHave =
                        contactViewModel.simCards.isHave(currentOperator.operator!!.name!!)
                    // When no SIM matches, only a toast appears, and the dialog is still cancelled
                    // below.
                    if (isHave) {
                        RunUssd.newCall(
                            context!!,
                            contact.ussdOrPhone,
                            contactViewModel.simCards.getSlotNumber(currentOperator.operator!!.name!!)
                        )
                    } else
                        Toast.makeText(
                            context,
                            "Sizning telefoningizda ${currentOperator.operator!!.name} sim kartasi mavjud emas",
                            Toast.LENGTH_SHORT
                        ).show()
                } else
                    RunUssd.call(context!!, contact.ussdOrPhone)
                alertDialog.cancel()
            }
        }

        // The view must be set before show() is called for it to appear in the dialog.
        alertDialog.setView(dialogView)

        return alertDialog
    }

}
