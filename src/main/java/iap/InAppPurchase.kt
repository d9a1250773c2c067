/*
 * Immutable record of one purchase event: its name, amount and currency.
 */
package iap

import java.util.Currency

data class InAppPurchase(
    val eventName: String,
    val amount: Double,
    val currency: Currency
)
