/*
 * Stand-in for the app store's billing service (not served). It answers unpaid: a purchase flow
 * pays only for a product that a test's own recordPurchase call recorded, and only that call adds
 * a purchase.
 */
package billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlayBillingService {
    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean paid);
    }

    private static final PlayBillingService instance = new PlayBillingService();
    public final Set<String> owned = new HashSet<>();

    public static PlayBillingService getInstance() {
        return instance;
    }

    public synchronized List<String> queryPurchases(String[] productIds) {
        List<String> result = new ArrayList<>();
        for (String id : productIds) {
            if (owned.contains(id)) result.add(id);
        }
        return result;
    }

    public void launchPurchaseFlow(String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, !queryPurchases(new String[]{productId}).isEmpty());
    }

    /** For tests only: records a purchase as the store would after a payment. */
    public synchronized void recordPurchase(String productId) {
        owned.add(productId);
    }
}
