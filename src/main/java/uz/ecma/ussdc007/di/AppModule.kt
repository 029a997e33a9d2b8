/*
 * Provides app-wide values drawn from resources and preferences: operator bitmaps decoded once,
 * plus colours and the language resolved afresh on each injection.
 */
package uz.ecma.ussdc007.di

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.content.ContextCompat

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import uz.ecma.data.local.preference.LocalStorage
import uz.ecma.domain.models.enams.Language
import uz.ecma.ussdc007.R

@Module
object AppModule {
    @Provides
    @Singleton
    fun opImage(context: Context): List<Bitmap> =
        listOf(R.drawable.operator_1, R.drawable.operator_2, R.drawable.operator_3, R.drawable.operator_4, R.drawable.operator_5)
            .map { BitmapFactory.decodeResource(context.resources, it) }

    /**
     * Order matters: TariffAdapter picks index id minus one, so operator 1 gets operator_1.
     */
    @Provides
    fun listColor(context: Context): List<Int> =
        listOf(R.color.operator_1, R.color.operator_2, R.color.operator_3, R.color.operator_4, R.color.operator_5)
            .map { ContextCompat.getColor(context, it) }

    /**
     * A language changed later reaches only objects injected afterwards.
     */
    @Provides
    fun language(localStorage: LocalStorage): Language = localStorage.language
}
