/*
 * Keeps a snapshot of the active SIM subscriptions, read once at construction and again only when
 * listCard is called, and answers lookups against it by carrier name.
 */
package uz.ecma.data.local

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import javax.inject.Inject
import javax.inject.Singleton
import uz.ecma.domain.models.SimCard
import uz.ecma.domain.repository.SimCardRepository

@Singleton
class SimCards @Inject constructor(context: Context) : SimCardRepository {
    private var cards = read(context)

    fun listCard(context: Context) {
        cards = read(context)
    }

    // Needs API 22 and READ_PHONE_STATE; without them the list stays empty.
    private fun read(context: Context): List<SimCard> = if (Build.VERSION.SDK_INT < 22) emptyList() else try {
        (context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager)
            .activeSubscriptionInfoList.orEmpty()
            .map { SimCard((it.carrierName ?: it.displayName).toString(), it.simSlotIndex) }
    } catch (e: SecurityException) {
        emptyList()
    }

    override fun getSimCards() = cards

    override fun isHave(name: String) = getSlotNumber(name) != -1

    /**
     * Takes the first card whose name contains the query, ignoring case: with cards "Alpha" in
     * slot 0 and "Beta Mobile" in slot 1, the query "beta" gives 1 and "gamma" gives -1.
     */
    override fun getSlotNumber(name: String) = cards.firstOrNull { it.name.contains(name, true) }?.slot ?: -1
}
