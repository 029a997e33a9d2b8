/*
 * Supplies the catalog refresh steps: the server's version string, the version kept in
 * preferences, and a full catalog download handed to the DAO, which swaps it in for every local
 * table.
 */
package uz.ecma.data

import javax.inject.Inject
import uz.ecma.data.local.db.CatalogDao
import uz.ecma.data.local.preference.LocalStorage
import uz.ecma.data.remote.Api
import uz.ecma.domain.usecase.Interactor

class CatalogInteractor @Inject constructor(
    private val api: Api, private val dao: CatalogDao, private val storage: LocalStorage
) : Interactor {
    override suspend fun serverVersion() = api.version().version

    override fun localVersion() = storage.dataVersion

    override suspend fun downloadCatalog() = dao.replace(api.catalog())

    override fun saveVersion(version: String) {
        storage.dataVersion = version
    }
}
