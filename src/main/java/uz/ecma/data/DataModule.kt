/*
 * Dagger bindings for the data layer: ServerRepository answers the network-backed repository
 * interfaces and CatalogDao the database-backed ones, so one generated DAO serves five interfaces.
 * The companion supplies a single Retrofit Api and a single Room database per component.
 */
package uz.ecma.data

import android.content.Context
import androidx.room.Room
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uz.ecma.data.local.SimCards
import uz.ecma.data.local.db.AppDatabase
import uz.ecma.data.local.db.CatalogDao
import uz.ecma.data.remote.Api
import uz.ecma.data.remote.BASE_URL
import uz.ecma.data.remote.ServerRepository
import uz.ecma.domain.repository.*
import uz.ecma.domain.usecase.Interactor

@Module
abstract class DataModule {
    @Binds abstract fun menu(r: ServerRepository): MenuRepository
    @Binds abstract fun token(r: ServerRepository): TokenRepository
    @Binds abstract fun version(r: ServerRepository): DatabaseVersionRepository
    @Binds abstract fun operator(r: ServerRepository): OperatorRepository
    @Binds abstract fun contact(d: CatalogDao): ContactRepository
    @Binds abstract fun service(d: CatalogDao): ServiceRepository
    @Binds abstract fun daqiqa(d: CatalogDao): DaqiqaRepository
    @Binds abstract fun tariff(d: CatalogDao): TariffRepository
    @Binds abstract fun news(d: CatalogDao): NewsRepository
    @Binds abstract fun interactor(i: CatalogInteractor): Interactor
    @Binds abstract fun simCards(s: SimCards): SimCardRepository

    companion object {
        /**
         * A system property named app.server, when set, replaces BASE_URL; Retrofit rejects a base
         * URL that does not end with a slash.
         */
        @Provides @Singleton
        fun api(): Api = Retrofit.Builder().baseUrl(System.getProperty("app.server", BASE_URL))
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

        /**
         * The name ussd.db fixes where the tables live; renaming it opens a new, empty database.
         */
        @Provides @Singleton
        fun database(context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "ussd.db").build()

        /**
         * Left unscoped, but it always reads from the one scoped database instance.
         */
        @Provides
        fun dao(db: AppDatabase): CatalogDao = db.dao()
    }
}
