package com.draralix.CameraLib.store.billing;

import android.content.Context;

import billing.PlayBillingService;
import items.StoreItem;
import items.StoreManager;

/**
 * Asks the billing service which of the product ids are bought and records them in the catalog;
 * buying an id starts the purchase flow.
 */
public class BillingDataSource {
    public final Context context;
    public final String[] productIds;
    public final String base64Key;

    public BillingDataSource(Context context, String[] productIds, String[] subscriptionIds, String[] autoConsumeIds, String base64Key) {
        this.context = context;
        this.productIds = productIds;
        this.base64Key = base64Key;
        StoreManager.getInstance().load(context);
        refreshPurchases();
    }

    public void refreshPurchases() {
        for (String id : PlayBillingService.getInstance().queryPurchases(productIds)) {
            StoreItem item = StoreManager.getInstance().getItem(id);
            if (item != null) item.purchased = true;
        }
    }

    public void buy(String productId, PlayBillingService.PurchaseListener listener) {
        PlayBillingService.getInstance().launchPurchaseFlow(productId, (id, paid) -> {
            if (paid) refreshPurchases();
            listener.onPurchaseResult(id, paid);
        });
    }
}
