/*
 * Lists every catalog item with its icon, price, state and a buy button. If the menu has not yet
 * created a BillingDataSource, onCreate creates one for all catalog ids; that loads the catalog
 * texts and reward unlocks and marks bought items. A paid purchase rebuilds the whole list so the
 * new state shows.
 */
package com.draralix.CameraLib.store;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draralix.CameraLib.store.billing.BillingDataSource;
import com.draralix.android.ShadowCamera.R;

import java.text.DateFormat;
import java.util.Date;

import common.AppState;
import items.StoreItem;
import items.StoreManager;

/**
 * The store: the intro, then the catalog's items with their state and a buy button each.
 */
public class StoreActivity extends AppCompatActivity {
    private ViewGroup list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        setTitle(R.string.open_store);
        StoreManager catalog = StoreManager.getInstance();
        if (AppState.billingDataSource == null) {
            // Opened without the menu: ask the billing service about every catalog id.
            String[] ids = new String[catalog.skuList.size()];
            // Collects ids in catalog order. An empty catalog gives an empty array.
            for (int i = 0; i < ids.length; i++) ids[i] = catalog.skuList.get(i).id;
            AppState.billingDataSource = new BillingDataSource(this, ids, null, null, getString(R.string.license_key));
        }
        ((TextView) findViewById(R.id.store_intro)).setText(AppState.storeIntro);
        list = findViewById(R.id.store_list);
        showItems();
    }

    private void showItems() {
        StoreManager catalog = StoreManager.getInstance();
        // Clears the old rows first, so rebuilding after a purchase does not duplicate them.
        list.removeAllViews();
        for (final StoreItem item : catalog.skuList) {
            View row = getLayoutInflater().inflate(R.layout.store_item, list, false);
            row.setTag(item.id);
            ((ImageView) row.findViewById(R.id.store_item_icon)).setImageResource(item.iconRes);
            ((TextView) row.findViewById(R.id.store_item_title)).setText(item.titleRes);
            ((TextView) row.findViewById(R.id.store_item_price)).setText(getString(R.string.store_price, item.price));
            // The full-version item counts as owning every item.
            boolean owned = catalog.isPurchased(item.id) || catalog.isPurchased(AppState.fullVersionSku);
            // Owned shows the owned text. A locked item shows nothing. An item unlocked by an
            // unexpired reward shows its expiry as a local date and time.
            String state = owned ? getString(R.string.store_owned) : catalog.isLocked(item.id) ? ""
                    : getString(R.string.store_unlocked_until, DateFormat.getDateTimeInstance().format(new Date(item.expiryTime)));
            ((TextView) row.findViewById(R.id.store_item_state)).setText(state);
            View buy = row.findViewById(R.id.store_item_buy);
            // Owned items cannot be bought again.
            buy.setEnabled(!owned);
            // BillingDataSource.buy refreshes purchases before this callback runs, so the
            // showItems call below sees the new purchased flag.
            buy.setOnClickListener(v -> AppState.billingDataSource.buy(item.id, (id, paid) -> {
                Toast.makeText(this, paid ? R.string.store_paid : R.string.store_not_paid, Toast.LENGTH_SHORT).show();
                if (paid) showItems();
            }));
            list.addView(row);
        }
    }
}
