/*
 * Repository contracts the app layers depend on. Network-backed ones report through a DataInfo
 * callback and return nothing, while database-backed ones suspend and return rows directly.
 * DataModule binds the first group to ServerRepository and the second to CatalogDao.
 */
package uz.ecma.domain.repository

import uz.ecma.domain.datasoruce.child.DataInfo
import uz.ecma.domain.models.*

interface MenuRepository { suspend fun getData(info: DataInfo<List<Menu>>) }

interface TokenRepository { suspend fun postToken(token: TokenBody, info: DataInfo<Token>) }

interface DatabaseVersionRepository { suspend fun getDataList(info: DataInfo<DatabaseVersion?>) }

interface OperatorRepository {
    suspend fun getData(id: Int): Operator?
    suspend fun getOperators(info: DataInfo<List<Operator>>)
}

interface ContactRepository { suspend fun getContacts(operatorId: Int, type: String): List<Contact> }

interface ServiceRepository {
    suspend fun getCategories(operatorId: Int): List<ServiceCategory>
    suspend fun getServices(categoryId: Int): List<Service>
}

interface DaqiqaRepository {
    suspend fun getCategories(operatorId: Int, type: String): List<SmsCategory>
    suspend fun getPackages(categoryId: Int): List<Sms>
}

interface TariffRepository {
    /**
     * Pass -1 for any argument to switch that filter off, as the DAO query expects.
     */
    suspend fun getTariffs(operatorId: Int, maxPrice: Int, minMinutes: Int, minSms: Int, minInternet: Int): List<Tariff>
}

interface NewsRepository { suspend fun getNews(operatorId: Int): List<News> }
