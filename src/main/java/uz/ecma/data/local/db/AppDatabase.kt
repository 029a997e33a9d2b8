/*
 * Defines the Room database of eight catalog tables and one DAO that both answers the screens'
 * read queries and replaces the whole catalog. The DAO implements five repository interfaces, so
 * the same generated class is injected wherever any of them is requested. Reads filter by operator
 * or category id. The full catalog is written only through replace, which empties every table and
 * reinserts the downloaded catalog inside one transaction.
 */
package uz.ecma.data.local.db

import androidx.room.*
import uz.ecma.domain.models.*
import uz.ecma.domain.repository.*

@Database(
    entities = [Operator::class, Contact::class, ServiceCategory::class, Service::class, SmsCategory::class, Sms::class, Tariff::class, News::class],
    version = 1, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): CatalogDao
}

@Dao
abstract class CatalogDao : ContactRepository, ServiceRepository, DaqiqaRepository, TariffRepository, NewsRepository {
    @Query("SELECT * FROM Contact WHERE operatorId = :operatorId AND type = :type")
    abstract override suspend fun getContacts(operatorId: Int, type: String): List<Contact>

    @Query("SELECT * FROM ServiceCategory WHERE operatorId = :operatorId")
    abstract override suspend fun getCategories(operatorId: Int): List<ServiceCategory>

    @Query("SELECT * FROM Service WHERE categoryId = :categoryId")
    abstract override suspend fun getServices(categoryId: Int): List<Service>

    @Query("SELECT * FROM SmsCategory WHERE operatorId = :operatorId AND type = :type")
    abstract override suspend fun getCategories(operatorId: Int, type: String): List<SmsCategory>

    @Query("SELECT * FROM Sms WHERE categoryId = :categoryId")
    abstract override suspend fun getPackages(categoryId: Int): List<Sms>

    /**
     * A filter set to -1 is switched off: operatorId 2, maxPrice -1, minMinutes 100, minSms -1,
     * minInternet -1 returns operator 2's tariffs with at least 100 minutes, cheapest first.
     */
    @Query(
        "SELECT * FROM Tariff WHERE (:operatorId = -1 OR operatorId = :operatorId) AND (:maxPrice = -1 OR price <= :maxPrice)" +
            " AND (:minMinutes = -1 OR minutes >= :minMinutes) AND (:minSms = -1 OR sms >= :minSms)" +
            " AND (:minInternet = -1 OR internet >= :minInternet) ORDER BY price"
    )
    abstract override suspend fun getTariffs(operatorId: Int, maxPrice: Int, minMinutes: Int, minSms: Int, minInternet: Int): List<Tariff>

    @Query("SELECT * FROM News WHERE operatorId = :operatorId ORDER BY id DESC")
    abstract override suspend fun getNews(operatorId: Int): List<News>

    /**
     * Returns null when no operator row has that id.
     */
    @Query("SELECT * FROM operator WHERE id = :id")
    abstract suspend fun operator(id: Int): Operator?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOperators(operators: List<Operator>)

    /**
     * Unlike insertOperators, which replaces rows on a conflicting id, this plain insert fails on
     * a duplicate key. It relies on the tables being cleared first, as replace does.
     */
    @Insert
    abstract suspend fun insert(
        contacts: List<Contact>, serviceCategories: List<ServiceCategory>, services: List<Service>,
        smsCategories: List<SmsCategory>, sms: List<Sms>, tariffs: List<Tariff>, news: List<News>
    )

    @Query("DELETE FROM operator") abstract suspend fun clearOperators()
    @Query("DELETE FROM Contact") abstract suspend fun clearContacts()
    @Query("DELETE FROM ServiceCategory") abstract suspend fun clearServiceCategories()
    @Query("DELETE FROM Service") abstract suspend fun clearServices()
    @Query("DELETE FROM SmsCategory") abstract suspend fun clearSmsCategories()
    @Query("DELETE FROM Sms") abstract suspend fun clearSms()
    @Query("DELETE FROM Tariff") abstract suspend fun clearTariffs()
    @Query("DELETE FROM News") abstract suspend fun clearNews()

    /**
     * The transaction commits the clears and inserts together, so a failed insert rolls back to
     * the old catalog instead of leaving empty tables.
     */
    @Transaction
    open suspend fun replace(c: Catalog) {
        clearOperators(); clearContacts(); clearServiceCategories(); clearServices()
        clearSmsCategories(); clearSms(); clearTariffs(); clearNews()
        insertOperators(c.operators)
        insert(c.contacts, c.serviceCategories, c.services, c.smsCategories, c.sms, c.tariffs, c.news)
    }
}
