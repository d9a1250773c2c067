package app.billing;

import com.lorrolix.common.LorroLix;

/**
 * The store's localized price of a product, or the given fallback while the store has none.
 */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    public static String getPrice(String productId, String fallback) {
        if (LorroLix.billingService instanceof BillingServiceImpl) {
            String price = ((BillingServiceImpl) LorroLix.billingService).prices.get(productId);
            if (price != null) {
                return price;
            }
        }
        return fallback;
    }
}
