/*
 * Serves the network-backed repositories by wrapping each API call in load, which reports to a
 * DataInfo callback instead of returning. Only getData by id reads the local database.
 */
package uz.ecma.data.remote

import javax.inject.Inject
import uz.ecma.data.local.db.CatalogDao
import uz.ecma.domain.datasoruce.child.DataInfo
import uz.ecma.domain.models.*
import uz.ecma.domain.repository.*

class ServerRepository @Inject constructor(private val api: Api, private val dao: CatalogDao) :
    MenuRepository, TokenRepository, DatabaseVersionRepository, OperatorRepository {

    // Hands the result to success or any thrown Exception to exception, then always calls finally;
    // error is never used here.
    private suspend fun <T> load(info: DataInfo<T>, get: suspend () -> T) {
        try {
            info.success(get())
        } catch (e: Exception) {
            info.exception(e)
        } finally {
            info.finally()
        }
    }

    override suspend fun getData(info: DataInfo<List<Menu>>) = load(info) { api.menu() }

    override suspend fun postToken(token: TokenBody, info: DataInfo<Token>) = load(info) { api.token(token) }

    override suspend fun getDataList(info: DataInfo<DatabaseVersion?>) = load(info) { api.version() }

    override suspend fun getData(id: Int) = dao.operator(id)

    override suspend fun getOperators(info: DataInfo<List<Operator>>) =
        load(info) { ArrayList(api.operators()).also { dao.insertOperators(it) } }
}
