/*
 * Lets the user pick one of three languages. A pick is saved, this screen is closed, and the
 * activity is recreated so that the new language takes effect.
 */
package uz.ecma.ussdc007.ui.main.language

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import uz.ecma.data.local.preference.LocalStorage
import uz.ecma.domain.models.enams.Language
import uz.ecma.ussdc007.R
import uz.ecma.ussdc007.ui.base.BaseScreen

class LanguageScreen : BaseScreen(R.layout.fragment_language) {
    @Inject lateinit var localStorage: LocalStorage

    override fun onViewCreate(view: View, savedInstanceState: Bundle?) {
        mapOf(R.id.languageUz to Language.UZB, R.id.languageRu to Language.RUS, R.id.languageEn to Language.ENGLISH)
            .forEach { (id, language) ->
                view.findViewById<View>(id).setOnClickListener {
                    localStorage.language = language
                    // The screen is popped before recreate, so the navigation state that the
                    // recreated activity restores no longer contains it.
                    findNavController().popBackStack()
                    requireActivity().recreate()
                }
            }
    }
}
