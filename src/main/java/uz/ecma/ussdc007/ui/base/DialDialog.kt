/*
 * Helpers shared by screens: dialDialog builds a dialog for running or sharing a USSD code,
 * showHeader sets the main activity's toolbar and header, and showList binds an adapter to the
 * screen's list and feeds it from LiveData.
 */
package uz.ecma.ussdc007.ui.base

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.ecma.domain.repository.SimCardRepository
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.main.MainActivity
import uz.ecma.ussdc007.util.RunUssd
import uz.ecma.ussdc007.util.show

/**
 * The dialog comes back unshown for the caller to show; every button cancels it.
 */
fun Fragment.dialDialog(color: Int, code: String, text: String?, operatorName: String, simCards: SimCardRepository): AlertDialog {
    val dialog = AlertDialog.Builder(requireContext()).create()
    val view = layoutInflater.inflate(R.layout.dialog_temp, null)
    view.findViewById<TextView>(R.id.titleDialogA).text = code
    view.findViewById<TextView>(R.id.textMassageA).text = text
    view.findViewById<View>(R.id.activateBtnActivlash).apply {
        background = GradientDrawable().apply { setColor(color); cornerRadius = 10f }
        setOnClickListener {
            // On Android 6 and up with any SIM listed, the code goes to the slot whose carrier
            // name contains operatorName, or a toast says that SIM is absent. Otherwise
            // RunUssd.call runs without a slot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && simCards.simCards.isNotEmpty()) {
                if (simCards.isHave(operatorName)) RunUssd.newCall(context, code, simCards.getSlotNumber(operatorName))
                else Toast.makeText(context, "Sizning telefoningizda $operatorName sim kartasi mavjud emas", Toast.LENGTH_SHORT).show()
            } else RunUssd.call(context, code)
            dialog.cancel()
        }
    }
    view.findViewById<View>(R.id.shareDialogA).setOnClickListener {
        // The shared text joins operator name, code, description and a store link built from this
        // package name.
        ShareCompat.IntentBuilder.from(requireActivity()).setType("text/plain")
            .setChooserTitle(getString(R.string.ulashish))
            .setText("$operatorName: $code\n\n$text\n\nhttp://play.google.com/store/apps/details?id=${requireActivity().packageName}")
            .startChooser()
        dialog.cancel()
    }
    view.findViewById<View>(R.id.exitDialogA).setOnClickListener { dialog.cancel() }
    dialog.setView(view)
    return dialog
}

/**
 * Casts the host to MainActivity, so it works only in fragments hosted there.
 */
fun Fragment.showHeader(@StringRes title: Int) {
    (activity as MainActivity).setToolbarName(title)
    requireActivity().findViewById<View>(R.id.constraintMain01).show()
    requireActivity().findViewById<View>(R.id.linearLayout20).show()
}

fun <T : Any> Fragment.showList(listAdapter: SuperAdapter<T>, data: LiveData<List<T>>) {
    requireView().findViewById<RecyclerView>(R.id.recyclerViewUssd).run { layoutManager = LinearLayoutManager(context); adapter = listAdapter }
    // Observing with the view lifecycle stops updates once the view is destroyed; each delivery
    // hides the progress view, even for an empty list.
    data.observe(viewLifecycleOwner) {
        requireView().findViewById<View>(R.id.progressUssd).visibility = View.GONE
        listAdapter.submitList(it)
    }
}
