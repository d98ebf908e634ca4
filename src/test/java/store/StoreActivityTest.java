/*
 * Robolectric tests cover the store screen and the catalogue lock state it shows, run against the
 * billing stub, which pays only for products a test has recorded. view builds a fresh
 * StoreActivity and returns one child of a product's row. reset clears the StoreManager singleton,
 * the stub's owned set and AppState.billingDataSource so that purchases do not carry over between
 * tests.
 */
package store;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import com.draralix.CameraLib.store.StoreActivity;
import com.draralix.android.ShadowCamera.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.PlayBillingService;
import common.AppState;
import items.StoreItem;
import items.StoreManager;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    final StoreManager catalog = StoreManager.getInstance();

    @After
    public void reset() {
        StoreManager.instance = null;
        PlayBillingService.getInstance().owned.clear();
        AppState.billingDataSource = null;
    }

    private TextView view(String id, int viewId) {
        StoreActivity a = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Each row is tagged with its product id, so findViewWithTag picks the row before the
        // child view is looked up.
        return a.findViewById(R.id.store_list).findViewWithTag(id).findViewById(viewId);
    }

    private String text(String id, int viewId) {
        return view(id, viewId).getText().toString();
    }

    @Test
    public void listsIntroAndItems() {
        AppState.storeIntro = "Intro";
        StoreActivity a = Robolectric.buildActivity(StoreActivity.class).setup().get();
        assertEquals("Intro", ((TextView) a.findViewById(R.id.store_intro)).getText().toString());
        // There is one row for each catalogue item.
        assertEquals(catalog.skuList.size(), ((ViewGroup) a.findViewById(R.id.store_list)).getChildCount());
        assertEquals("Premium", text(AppState.premiumProductId, R.id.store_item_title));
    }

    @Test
    public void buyAnswersUnpaid() {
        // Nothing is recorded, so the billing stub answers unpaid and the item stays locked.
        view(AppState.premiumProductId, R.id.store_item_buy).performClick();
        assertEquals("Not paid: nothing was bought", ShadowToast.getTextOfLatestToast());
        assertTrue(catalog.isLocked(AppState.premiumProductId));
    }

    @Test
    public void buyingARecordedPurchasePaysAndOpensLock() {
        TextView buy = view(AppState.premiumProductId, R.id.store_item_buy);
        // Recording after the screen is built still counts, since the stub looks up purchases when
        // the flow is launched.
        PlayBillingService.getInstance().recordPurchase(AppState.premiumProductId);
        buy.performClick();
        assertEquals("Thank you for your purchase", ShadowToast.getTextOfLatestToast());
        assertEquals("Owned", text(AppState.premiumProductId, R.id.store_item_state));
        assertFalse(catalog.isLocked(AppState.premiumProductId));
        // Buying premium does not unlock no-watermark; that comes from the full-version sku once
        // purchases are refreshed.
        assertTrue(catalog.isLocked(AppState.noWatermarkProductId));
        PlayBillingService.getInstance().recordPurchase(AppState.fullVersionSku);
        AppState.billingDataSource.refreshPurchases();
        assertFalse(catalog.isLocked(AppState.noWatermarkProductId));
    }

    @Test
    public void rewardUntilExpiry() {
        StoreItem item = catalog.getItem(AppState.rewardProductId);
        item.unlocked = true;
        // A reward unlock counts only while expiryTime is in the future: one minute ahead it is
        // open, and one millisecond past it locks again.
        item.expiryTime = System.currentTimeMillis() + 60000;
        assertFalse(catalog.isLocked(AppState.rewardProductId));
        assertTrue(text(AppState.rewardProductId, R.id.store_item_state).startsWith("Unlocked until"));
        item.expiryTime = System.currentTimeMillis() - 1;
        assertTrue(catalog.isLocked(AppState.rewardProductId));
    }
}
