package app.billing;

import android.app.Activity;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.common.LorroLixCallback;

import app.lifecycle.ManagedTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Play billing service (the outside billing client can't be had here): the store
 * knows no prices, owns nothing, and answers every purchase as not paid. Only test code sets
 * {@link #paid}, to see the game's paid path.
 */
public final class BillingServiceImpl implements ManagedTracker {
    public final ArrayList<String> purchasedProductIds = new ArrayList<>();
    /** Localized prices by product id, as the store reports them. */
    public final HashMap<String, String> prices = new HashMap<>();
    public final List<Offer> offers;
    public LorroLixCallback purchaseCallback;
    public final PurchaseClient purchaseClient = new PurchaseClient();
    /** Whether purchases are answered as paid; set by tests alone. */
    public boolean paid;

    public BillingServiceImpl(Activity activity, List<Offer> offers) {
        this.offers = offers;
    }

    public void purchase(String productId, LorroLixCallback callback) {
        purchaseCallback = callback;
        purchaseClient.purchase(productId);
    }

    @Override
    public void dispose() {
        purchaseCallback = null;
    }

    public final class PurchaseClient {
        public void purchase(String productId) {
            LorroLixCallback callback = purchaseCallback;
            if (callback != null) {
                LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                data.result = paid;
                data.data = productId;
                data.msg = paid ? "purchased" : "billing unavailable";
                // a paid subscription is owned from then on
                for (Offer offer : offers) {
                    if (paid && offer.getType() == OfferType.SUBSCRIPTION && offer.getIdentifier().equals(productId)) {
                        purchasedProductIds.add(productId);
                    }
                }
                callback.callback(data);
            }
        }
    }
}
