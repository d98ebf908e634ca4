/*
 * Robolectric tests drive MainMenu through its buttons, dialogs, permission callbacks and activity
 * results, and check which screens it starts, with which request codes, and which toasts it shows.
 * The helpers at the top start a fresh menu, read the next intent started for a result, click
 * views and advance the main looper by a set time. Results come back through onActivityResult or
 * ShadowActivity.receiveResult. Several tests read the static AppState fields that the menu fills,
 * and reset restores the fields the tests change after each test.
 */
package menu;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.net.*;
import android.preference.PreferenceManager;
import com.draralix.CameraApp.MainMenu;
import com.draralix.android.ShadowCamera.R;
import com.yalantis.ucrop.UCropActivity;
import common.*;
import items.*;
import java.io.*;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * W is the storage permission that the photo and video paths ask for; F is the package prefix
     * that cls strips from component names.
     */
    String W = "android.permission.WRITE_EXTERNAL_STORAGE", F = "com.draralix.flavors.";
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
    MainMenu m;

    void start() { m = Robolectric.buildActivity(MainMenu.class).setup().get(); }
    IntentForResult next() { return shadowOf(m).getNextStartedActivityForResult(); }
    void click(int id) { m.findViewById(id).performClick(); }
    void idle(long ms) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    String toast() { idle(0); return ShadowToast.getTextOfLatestToast(); }
    /**
     * Gives the short class name with the request code appended, e.g. CameraActivity started with
     * code 2 gives "CameraActivity2".
     */
    String cls(IntentForResult r) { return r.intent.getComponent().getClassName().replace(F, "") + r.requestCode; }
    ShadowPackageManager pm() { return shadowOf(m.getPackageManager()); }
    /**
     * A minimal resolve entry in package "p", enough for the shadow package manager to report a
     * matching activity; photoErrors later removes it by that package name.
     */
    ResolveInfo ri() { ResolveInfo i = new ResolveInfo(); (i.activityInfo = new ActivityInfo()).packageName = "p"; return i; }

    @After
    public void reset() {
        AppState.useCrop = true;
        AppState.previewSize = 1024;
        AppState.previewBitmap = AppState.workingBitmap = null;
    }

    @Test
    public void createsMenuOnce() throws Exception {
        // recreate runs creation a second time, so the checks below prove that setup is not
        // repeated: each product id appears once, and there are as many ids as catalogue items.
        m = Robolectric.buildActivity(MainMenu.class).setup().recreate().get();
        String v = "";
        // Joins the stored default values of four preferences in order; a missing key would show
        // up as "null".
        for (String k : "show_toasts thumbnail_animation location preview_size".split(" ")) v += sp.getAll().get("preference_" + k);
        assertEquals("truetruefalsepreference_preview_size_display", v);
        List<String> ids = Arrays.asList(AppState.billingDataSource.productIds);
        assertEquals(1, Collections.frequency(ids, AppState.fullVersionSku));
        assertEquals(StoreManager.getInstance().skuList.size(), ids.size());
        ShadowConnectivityManager cm = shadowOf(m.getSystemService(ConnectivityManager.class));
        // Polls up to 100 times at 20 ms, about two seconds, because the network callback may be
        // registered after setup returns.
        for (int i = 0; i < 100 && cm.getNetworkCallbacks().isEmpty(); i++) Thread.sleep(20);
        assertFalse(cm.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void welcomeDialog() {
        start();
        // Advances the looper 200 ms so that the welcome dialog is showing before it is looked up.
        idle(200);
        // Declining the welcome dialog finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(m.isFinishing());
        start();
        idle(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Accepting writes done_first_time at once, but latest_version only after a further delay;
        // 150 ms more is enough for it to be written as 1.
        assertTrue(sp.contains("done_first_time") && !sp.contains("latest_version"));
        idle(150);
        assertEquals(1, sp.getInt("latest_version", 0));
        // With done_first_time still set and latest_version removed, a fresh start must write
        // latest_version again with no dialog answered.
        sp.edit().remove("latest_version").commit();
        start();
        idle(200);
        assertEquals(1, sp.getInt("latest_version", 0));
    }

    @Test
    public void cameraOpens() {
        start();
        click(R.id.OpenCameraButton);
        assertEquals("CameraActivity2", cls(next()));
        // With preference_start_at_camera set, starting the menu opens the camera screen by
        // itself, with the same request code 2.
        sp.edit().putBoolean("preference_start_at_camera", true).commit();
        start();
        assertEquals("CameraActivity2", cls(next()));
    }

    @Test
    public void failureToasts() {
        start();
        // Toast strings by result kind: index i is sent with request code i + 2, so codes 2, 3 and
        // 6 are camera, image and video, and indexes 2 and 3 go unused.
        int[] t = {R.string.failed_to_open_camera, R.string.failed_to_open_image, 0, 0, R.string.failed_to_open_video};
        // the image screen answers for itself when it has no bitmap
        AppState.sourceBitmap = AppState.previewBitmap = null;
        Activity image = Robolectric.buildActivity(com.draralix.flavors.ImageActivity.class).setup().get();
        for (int i : new int[]{0, 1, 4}) {
            // Only the image case passes on the result code that ImageActivity chose; camera and
            // video get AppState.resultFailed directly.
            m.onActivityResult(i + 2, i == 1 ? shadowOf(image).getResultCode() : AppState.resultFailed, null);
            assertEquals(m.getString(t[i]), toast());
        }
    }

    @Test
    public void moreApps() {
        start();
        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so the
        // first click finds no store and shows a toast.
        shadowOf(app).checkActivities(true);
        click(R.id.MoreApps);
        assertEquals("Can not open Google play", toast());
        // The web page is registered first and then the market search; since the second click
        // opens the market address while both resolve, the market link comes first and the web
        // page is the fallback.
        for (String u : new String[]{"https://play.google.com/store/apps/developer?id=sample+studio", "market://search?q=pub:sample+studio"}) {
            pm().addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(u)), ri());
            click(R.id.MoreApps);
            assertEquals(u, shadowOf(m).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void photoFlow() throws Exception {
        // Runs AsyncTask work inline so that bitmap loading has finished before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A previewSize of 2 makes the 4x2 test image get scaled down to 2x1 for the preview.
        AppState.previewSize = 2;
        start();
        Bitmap b = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Only the top-left pixel is red, and the flow must end with it at (3, 0), that is,
        // mirrored left to right.
        b.setPixel(0, 0, Color.RED);
        File f = new File(app.getCacheDir(), "in.png");
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        click(R.id.OpenPhotoButton);
        // Without the storage permission, the first click starts only the permission request, with
        // code 1, and no picker.
        assertEquals(1, next().requestCode);
        assertNull(next());
        shadowOf(app).grantPermissions(W);
        // Granting the permission carries on with the pending photo pick, which opens
        // ACTION_GET_CONTENT with request code 1.
        m.onRequestPermissionsResult(1, new String[]{W}, new int[]{0});
        IntentForResult r = next();
        assertEquals(Intent.ACTION_GET_CONTENT + 1, r.intent.getAction() + r.requestCode);
        shadowOf(m).receiveResult(r.intent, RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        r = next();
        // Because AppState.useCrop is true, the picked file goes to cropping first, started with
        // request code 69.
        assertEquals(69, r.requestCode);
        // The crop screen copies the file and answers straight away, so its result can be handed
        // back to the menu.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, r.intent).setup().get();
        assertEquals(RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(m).receiveResult(r.intent, RESULT_OK, shadowOf(crop).getResultIntent());
        idle(0);
        r = next();
        // After cropping, the menu loads the bitmaps and opens the image screen with request code
        // 3.
        assertEquals("ImageActivity3", cls(r));
        assertEquals(Color.RED, AppState.sourceBitmap.getPixel(3, 0));
        assertEquals("2x1", AppState.previewBitmap.getWidth() + "x" + AppState.previewBitmap.getHeight());
        // The working copy must be mutable and a separate object from the preview.
        assertTrue(AppState.workingBitmap.isMutable() && AppState.workingBitmap != AppState.previewBitmap);
    }

    @Test
    public void photoErrors() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppState.useCrop = false;
        shadowOf(app).grantPermissions(W);
        start();
        m.onActivityResult(1, RESULT_OK, new Intent().setData(Uri.parse("file:///none.png")));
        assertEquals(m.getString(R.string.toast_cannot_retrieve_selected_image), toast());
        // The picker is found through ACTION_PICK with an image type; once nothing resolves it,
        // the menu shows a toast and starts nothing.
        shadowOf(app).checkActivities(true);
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        pm().addResolveInfoForIntent(pick, ri());
        click(R.id.OpenPhotoButton);
        assertEquals(Intent.ACTION_PICK, next().intent.getAction());
        pm().removeResolveInfosForIntent(pick, "p");
        click(R.id.OpenPhotoButton);
        assertEquals("Please install an image picker app", toast());
        assertNull(next());
    }

    @Test
    public void videoFlow() {
        start();
        click(R.id.OpenVideoButton);
        // The first video click asks for the permission with a code other than the photo's 1.
        int code = next().requestCode;
        assertNotEquals(1, code);
        shadowOf(app).grantPermissions(W);
        m.onRequestPermissionsResult(code, new String[]{W}, new int[]{0});
        // Unlike the photo path, granting here does not go on to open a picker, so the user must
        // click again.
        assertNull(next());
        click(R.id.OpenVideoButton);
        IntentForResult r = next();
        assertEquals("video/*5", r.intent.getType() + r.requestCode);
        shadowOf(m).receiveResult(r.intent, RESULT_OK, new Intent().setData(Uri.parse("content://v/1")));
        r = next();
        assertEquals("VideoActivity6content://v/1", cls(r) + r.intent.getStringExtra("videoUri"));
    }

    @Test
    public void promptOnce() {
        start();
        // For a given code, maybeShowPrompt returns false the first time and true after that, when
        // it shows a dialog; code 4 still gets its own first-time false.
        assertFalse(PermissionUtils.maybeShowPrompt(m, 3));
        assertTrue(PermissionUtils.maybeShowPrompt(m, 3));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(PermissionUtils.maybeShowPrompt(m, 4));
    }
}
