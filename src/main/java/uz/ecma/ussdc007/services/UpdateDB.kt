/*
 * Refreshes the catalog when the server version differs from the stored one, including when none
 * is stored. The version is saved only after the download succeeds.
 */
package uz.ecma.ussdc007.services

import uz.ecma.domain.usecase.Interactor

class UpdateDB(private val interactor: Interactor) {
    suspend fun updateVersion() {
        try {
            val version = interactor.serverVersion()
            if (version != interactor.localVersion()) {
                interactor.downloadCatalog()
                interactor.saveVersion(version)
            }
        } catch (e: Exception) {
        }
    }
}
