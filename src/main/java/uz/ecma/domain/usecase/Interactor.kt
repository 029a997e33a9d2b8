/*
 * Catalog refresh steps, which UpdateDB runs in version-check order.
 */
package uz.ecma.domain.usecase

interface Interactor {
    suspend fun serverVersion(): String
    fun localVersion(): String?
    suspend fun downloadCatalog()
    fun saveVersion(version: String)
}
