package items;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * One product of the store: what it is, what it costs, and whether it is owned or unlocked by a
 * reward until expiryTime.
 */
public class StoreItem {
    public final String id;
    public String name;
    public int titleRes;
    public int iconRes;
    public String description = "";
    public int descriptionRes;
    public int price;
    public boolean available = true;
    public int rewardHours;
    public boolean purchased;
    public boolean unlocked;
    public long expiryTime;

    public StoreItem(Context context, String id) {
        this.id = id;
        this.name = id;
        if (context != null) restore(context);
    }

    /** Reads back a reward unlock saved by save. */
    public void restore(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        unlocked = sp.getBoolean("reward_unlocked_" + id, unlocked);
        expiryTime = sp.getLong("reward_expiry_" + id, expiryTime);
    }

    /** Keeps a reward unlock across restarts. */
    public void save(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("reward_unlocked_" + id, unlocked)
                .putLong("reward_expiry_" + id, expiryTime)
                .apply();
    }
}
