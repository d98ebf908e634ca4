package items;

import android.content.Context;

import com.draralix.android.ShadowCamera.R;

import java.util.ArrayList;
import java.util.List;

import common.AppState;
import utils.Constants;

/**
 * The catalog: every item the store sells, and the rules that say what is bought or locked.
 */
public class StoreManager {
    // Tests reset it.
    public static StoreManager instance;
    public final List<StoreItem> skuList = new ArrayList<>();

    public static synchronized StoreManager getInstance() {
        if (instance == null) {
            instance = new StoreManager();
            instance.add(AppState.premiumProductId, R.string.item_premium_title, R.string.item_premium_description, R.drawable.ic_item_premium, 24);
            instance.add(AppState.noWatermarkProductId, R.string.item_no_watermark_title, R.string.item_no_watermark_description, R.drawable.ic_item_no_watermark, 0);
            instance.add(Constants.removeAdsItemId, R.string.item_remove_ads_title, R.string.item_remove_ads_description, R.drawable.ic_item_remove_ads, 0);
            instance.add(AppState.rewardProductId, R.string.item_effects_title, R.string.item_effects_description, R.drawable.ic_item_effects, 24);
            instance.add(AppState.fullVersionSku, R.string.buy_all_title, 0, R.drawable.ic_full_moon, 0);
        }
        return instance;
    }

    private void add(String id, int titleRes, int descriptionRes, int iconRes, int rewardHours) {
        StoreItem item = new StoreItem(null, id);
        item.titleRes = titleRes;
        item.iconRes = iconRes;
        item.rewardHours = rewardHours;
        item.descriptionRes = descriptionRes;
        skuList.add(item);
    }

    /** Reads back the saved reward unlocks and the texts of every item. */
    public void load(Context context) {
        for (StoreItem item : skuList) {
            item.name = context.getString(item.titleRes);
            if (item.descriptionRes != 0) item.description = context.getString(item.descriptionRes);
            item.restore(context);
        }
    }

    public StoreItem getItem(String id) {
        for (StoreItem item : skuList) {
            if (item.id.equals(id)) return item;
        }
        return null;
    }

    public boolean isPurchased(String id) {
        StoreItem item = getItem(id);
        return item != null && item.purchased;
    }

    /** Locked unless bought (the full version opens every item) or unlocked by a reward that has not expired. */
    public boolean isLocked(String id) {
        if (isPurchased(AppState.fullVersionSku) || isPurchased(id)) return false;
        StoreItem item = getItem(id);
        return item == null || !item.unlocked || item.expiryTime <= System.currentTimeMillis();
    }
}
