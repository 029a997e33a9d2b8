/*
 * Data models shared by the network, Room and UI layers. Most classes are both Gson payloads and
 * Room tables, and each localized field comes as three nullable columns picked by the current
 * Language. Catalog bundles every table's rows for one full replacement.
 */
package uz.ecma.domain.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import uz.ecma.domain.models.enams.Language

/**
 * Maps a language to one of three texts: RUS gives the Russian text, ENGLISH the English one, and
 * anything else, here UZB, the Uzbek one. A null text is returned as it is.
 */
private fun Language.pick(uz: String?, ru: String?, en: String?) = when (this) {
    Language.RUS -> ru
    Language.ENGLISH -> en
    else -> uz
}

/**
 * Stored in the lower-case table operator, the name the DAO's queries use. The id is nullable, and
 * TariffAdapter takes id minus one as its colour index.
 */
@Entity(tableName = "operator")
data class Operator(@PrimaryKey val id: Int?, val name: String?, val image: String?, val balansUssd: String, val networkUssd: String)

data class Menu(val id: Int, val botUrl: String?)
data class Token(val token: String?)
data class TokenBody(val token: String)
data class DatabaseVersion(val version: String)
/**
 * The slot is the subscription's SIM slot index as read by SimCards.
 */
data class SimCard(val name: String, val slot: Int)

/**
 * type splits contacts into groups that the DAO matches exactly.
 */
@Entity
data class Contact(
    @PrimaryKey val id: Int, val operatorId: Int, val type: String, val ussdOrPhone: String,
    val descriptionUz: String?, val descriptionRu: String?, val descriptionEn: String?
) {
    fun descriptionByLang(language: Language) = language.pick(descriptionUz, descriptionRu, descriptionEn)
}

@Entity
data class ServiceCategory(
    @PrimaryKey val id: Int, val operatorId: Int, val nameUz: String?, val nameRu: String?, val nameEn: String?,
    val infoUz: String?, val infoRu: String?, val infoEn: String?
) {
    fun nameByLang(language: Language) = language.pick(nameUz, nameRu, nameEn)
    fun infoByLang(language: Language) = language.pick(infoUz, infoRu, infoEn)
}

@Entity
data class Service(
    @PrimaryKey val id: Int, val categoryId: Int, val nameUz: String?, val nameRu: String?, val nameEn: String?,
    val ussdCode: String, val descriptionUz: String?, val descriptionRu: String?, val descriptionEn: String?
) {
    fun nameByLang(language: Language) = language.pick(nameUz, nameRu, nameEn)
    fun descriptionByLang(language: Language) = language.pick(descriptionUz, descriptionRu, descriptionEn)
}

@Entity
data class SmsCategory(
    @PrimaryKey val id: Int, val operatorId: Int, val type: String, val nameUz: String?, val nameRu: String?, val nameEn: String?
) {
    fun nameByLang(language: Language) = language.pick(nameUz, nameRu, nameEn)
}

@Entity
data class Sms(
    @PrimaryKey val id: Int, val categoryId: Int, val nameUz: String?, val nameRu: String?, val nameEn: String?,
    val ussdCode: String, val descriptionUz: String?, val descriptionRu: String?, val descriptionEn: String?
) {
    fun nameByLang(language: Language) = language.pick(nameUz, nameRu, nameEn)
    fun descriptionByLang(language: Language) = language.pick(descriptionUz, descriptionRu, descriptionEn)
}

/**
 * price, minutes, sms and internet are the numeric columns the tariff filter compares, with price
 * also setting the result order.
 */
@Entity
data class Tariff(
    @PrimaryKey val id: Int, val operatorId: Int, val nameUz: String?, val nameRu: String?, val nameEn: String?,
    val ussdCode: String, val price: Int, val minutes: Int, val sms: Int, val internet: Int,
    val descriptionUz: String?, val descriptionRu: String?, val descriptionEn: String?
) {
    fun nameByLang(language: Language) = language.pick(nameUz, nameRu, nameEn)
    fun descriptionByLang(language: Language) = language.pick(descriptionUz, descriptionRu, descriptionEn)
}

/**
 * date is kept as free text; the DAO orders news by descending id instead.
 */
@Entity
data class News(
    @PrimaryKey val id: Int, val operatorId: Int, val date: String?, val nameUz: String?, val nameRu: String?, val nameEn: String?,
    val descriptionUz: String?, val descriptionRu: String?, val descriptionEn: String?,
    val urlUz: String?, val urlRu: String?, val urlEn: String?
) {
    fun getNameByLang(language: Language) = language.pick(nameUz, nameRu, nameEn)
    fun descriptionByLang(language: Language) = language.pick(descriptionUz, descriptionRu, descriptionEn)
    fun urlByLang(language: Language) = language.pick(urlUz, urlRu, urlEn)
}

/**
 * Field names must match the catalog JSON keys, since Gson maps them by name. replace clears every
 * table before inserting these lists.
 */
data class Catalog(
    val operators: List<Operator>, val contacts: List<Contact>, val serviceCategories: List<ServiceCategory>,
    val services: List<Service>, val smsCategories: List<SmsCategory>, val sms: List<Sms>,
    val tariffs: List<Tariff>, val news: List<News>
)
