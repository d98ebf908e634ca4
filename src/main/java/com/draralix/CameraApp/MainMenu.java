/*
 * Acts as the app's launch menu: it routes button presses to the camera, an image or video picker
 * and the gradient editor, and routes each returned result to the next screen by request code. A
 * picked image may first pass through a uCrop step. It is then decoded on a background task into
 * the shared AppState bitmaps before ImageActivity opens. onCreate must run first: it fills
 * AppState and AppConfig, writes default preferences, registers the full-version product, builds
 * the BillingDataSource, and starts a thread that sets up ads only while the full version is
 * unpurchased.
 */
package com.draralix.CameraApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import android.preference.PreferenceManager;

import c.j_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yalantis.ucrop.UCropActivity;
import com.draralix.CameraLib.store.RewardAdManager;
import com.draralix.CameraLib.store.billing.BillingDataSource;
import com.draralix.android.ShadowCamera.R;
import com.draralix.flavors.CameraActivity;
import com.draralix.flavors.ImageActivity;
import com.draralix.flavors.VideoActivity;
import com.draralix.gradienteditor.GradientEditActivity;

import java.io.File;

import common.AppConfig;
import common.AppState;
import common.PermissionUtils;
import core.BaseActivity;
import core.UriImageLoader;

import logging.Logger;

import s5.c_2;

import items.StoreItem;
import items.StoreManager;

import shop.AdNetworkCallback;

import ui.DelayedMenuTask;
import ui.MenuClickListener;

import y3.a21;
import y3.e60;
import y3.jj0;
import y3.n_2;
import y3.nl;
import y3.p7_2;
import y3.tz0;
import y3.x01;
import y3.z8_2;
import y3.z_2;

/**
 * Each startActivityForResult call here uses a fixed request code that onActivityResult matches
 * on: 1 image picker, 2 CameraActivity, 3 ImageActivity, 4 GradientEditActivity, 5 video picker, 6
 * VideoActivity, 69 UCropActivity.
 */
public class MainMenu extends BaseActivity {
    public static final int DEFAULT_ACTION = 0;

    public AlertDialog alertDialog = null;
    /**
     * Set once both picker intents fail in either editPhotoOnClick or editVideoOnClick, and never
     * cleared in this class. From then on, editPhotoOnClick skips the picker and only shows the
     * install toast, until the activity is recreated.
     */
    public boolean pickerUnavailable = false;

    // Initiates action according to button pressed
    public void launchOption(int optionChosen) {
        // Only the values 0, 1, 2 and 4 are handled; any other value, such as 3, does nothing. The
        // camera and the gradient editor start at once and then try an interstitial. The photo and
        // video pickers are opened only from the h() override of the nl handed to RewardAdManager,
        // so whether and when they open depends on that call.
        if (optionChosen == 0) {

            //Log
            Logger.setKey("Activity", "Camera");

            // Launch Camera Activity if it has been selected
            startActivityForResult(new Intent(this, CameraActivity.class), 2);
            // No follow-up callback is passed, since the camera has already been started.
            RewardAdManager.tryShowInterstitial("Camera act",null);
        } else if (optionChosen == 1) {
            RewardAdManager.tryShowInterstitial("Photo act",new nl(12) {
                @Override
                public void h() {
                    editPhotoOnClick(null);
                }
            });
        } else if (optionChosen == 2) {
            RewardAdManager.tryShowInterstitial("Video act",new nl(12) {
                @Override
                public void h() {
                    editVideoOnClick(null);
                }
            });
        } else if (optionChosen == 4) {
                // Launch Gradient Edit

                //Log
                Logger.setKey("Activity", "GradientEdit");

            startActivityForResult(new Intent(this, GradientEditActivity.class), 4);
            RewardAdManager.tryShowInterstitial("GradientEdit",null);
        }
    }

    /**
     * Stores the installed versionCode under "latest_version" in the default preference file. -1
     * marks a failed package lookup; in that case nothing is written, and any value stored earlier
     * stays.
     */
    public final void saveVersionCode()
    {
        final String prefName = PreferenceManager.getDefaultSharedPreferencesName(this);
        SharedPreferences preferences = getSharedPreferences(prefName, MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        int currentCode = -1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentCode = pInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        if ( currentCode != -1 )
        {
            editor.putInt("latest_version", currentCode);
            editor.apply();
        }
    }


    //Click listener for open video button
    public void clickedVideo(View v) {

        //Log
        Logger.setKey("LastClick", "OpenVideoButton");

        // Without storage write permission, the request is made and the method returns without
        // launching anything; the outcome arrives in onRequestPermissionsResult. With permission,
        // option 2 goes on to the video picker.
        if ( androidx.core.content.ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED)
        {
            PermissionUtils.requestStoragePermission(this);
            return;
        }
        launchOption(2);
    }


    /**
     * Tries ACTION_GET_CONTENT for any openable image first, then falls back to ACTION_PICK on the
     * media store; both report back with request code 1. Only when both throw is pickerUnavailable
     * set, so the toast below shows in that same call and in every later one.
     */
    public void editPhotoOnClick(View v)
    {
        Intent intent;
        // Try to launch any app to retrieve image
        if (!pickerUnavailable) {
            try {
                Logger.setKey("Activity", "ACTION_GET_CONTENT");
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
            } catch (Exception e) {
                try {
                    Logger.setKey("Activity", "EXTERNAL_CONTENT_URI");
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                } catch (Exception e2) {
                    Logger.setKey("Activity", "Main e");
                    // A new exception replaces the caught one, so the recorded report names the
                    // double failure rather than just the second error.
                    e2 = new ActivityNotFoundException("ActivityNotFoundException thrown twice");
                    // Logging errors are swallowed so that pickerUnavailable is still set below.
                    try {
                        Logger.log("e2");
                        Logger.recordException(e2);
                    } catch (Exception e3) { }
                    pickerUnavailable = true;
                }
            }
        }
        // This is a separate check rather than an else, so it also fires right after a double
        // failure within this same call.
        if (pickerUnavailable) {
            Logger.setKey("Activity", "Main p");
            Toast.makeText(this, "Please install an image picker app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same two-step fallback as editPhotoOnClick, but for video, with request code 5 and
     * EXTRA_LOCAL_ONLY set. It does not check pickerUnavailable first, so it retries the pickers
     * every time, yet it still shows the toast whenever the flag is already set.
     */
    public void editVideoOnClick(View v) {
        Intent intent;
            try {
            Logger.setKey("Activity", "ACTION_GET_CONTENT");
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                    .putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("video/*"), 5);
        } catch (Exception e) {
            try {
                Logger.setKey("Activity", "EXTERNAL_CONTENT_URI");
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.setType("video/*");
                startActivityForResult(intent, 5);
            } catch (Exception e2) {
                Logger.setKey("Activity", "Main e");
                e2 = new ActivityNotFoundException("ActivityNotFoundException thrown twice");
                try {
                    Logger.log("e2");
                    Logger.recordException(e2);
                } catch (Exception e3) { }
                pickerUnavailable = true;
            }
        }
        if (pickerUnavailable) {
            Logger.setKey("Activity", "Main p");
            Toast.makeText(this, "Please install an image picker app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The failure toasts, keyed on AppState.resultFailed for codes 2, 3 and 6, sit outside the
     * branch chain below, so codes 2 and 3 also reach the prompt-or-interstitial branch. Code 1
     * leads to a crop (69) or a direct load, 5 leads to VideoActivity (6), and 69 loads the
     * cropped file. For 2, 3 and 4, any result code, including a cancel, runs the prompt check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        Uri resultUri = null;
        Intent intent;
        Logger.setKey("Activity", "Main re");
        if (resultCode == AppState.resultFailed) {
            if (requestCode == 2){
                Toast.makeText(this, R.string.failed_to_open_camera, Toast.LENGTH_LONG).show();
            } else if (requestCode == 3) {
                Toast.makeText(this, R.string.failed_to_open_image, Toast.LENGTH_LONG).show();
            } else if (requestCode == 6){
                Toast.makeText(this, R.string.failed_to_open_video, Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // A RESULT_OK with no intent returns here, before the old bitmaps are recycled.
            if ( returnedIntent == null )
                return;

            // The three shared bitmaps from any earlier image are recycled before the new one is
            // cropped or loaded; ImageLoadTask then refills them.
            PermissionUtils.recycleBitmap(AppState.previewBitmap);
            PermissionUtils.recycleBitmap(AppState.sourceBitmap);
            PermissionUtils.recycleBitmap(AppState.workingBitmap);

           if ( AppState.useCrop )
           {
               Uri selectedImage = returnedIntent.getData();

               if ( selectedImage != null )
               {
                   // The crop output always goes to the same cache file, so each crop overwrites
                   // the previous one.
                   Uri cropUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpg"));
                   // Start a uCrop activity on the selected image
                   intent = new Intent();
                   Bundle bundle = new Bundle();
                   // These are uCrop's own extra keys, passed as plain strings: input Uri, output
                   // Uri, and free-style cropping turned on.
                   bundle.putParcelable("com.yalantis.ucrop.InputUri", selectedImage);
                   bundle.putParcelable("com.yalantis.ucrop.OutputUri", cropUri);
                   bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
                   intent.setClass(this, UCropActivity.class);
                   intent.putExtras(bundle);
                   startActivityForResult(intent, 69);
               } else {
                   Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
               }
           } else {
               // Without cropping, the picked Uri is decoded directly.
               new ImageLoadTask().execute(returnedIntent.getData());
           }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {

            if ( returnedIntent == null )
                return;

            Intent intentView = new Intent(this, VideoActivity.class);
            // The Uri travels to VideoActivity as a string extra named "videoUri".
            intentView.putExtra("videoUri", returnedIntent.getData().toString());
            startActivityForResult(intentView, 6);
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            // uCrop hands back the written file's Uri under its OutputUri key; this is the cache
            // file chosen when the crop was started.
            resultUri = returnedIntent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            new ImageLoadTask().execute(resultUri);
        } else if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            // When maybeShowPrompt with 12 returns false, an interstitial is tried, tagged with
            // the request code, e.g. "ActResult 3" after ImageActivity closes.
            if ( !PermissionUtils.maybeShowPrompt(this, 12)) {
                RewardAdManager.tryShowInterstitial("ActResult " + requestCode, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getResources().getString(R.string.license_key);
        AppConfig.appName = getResources().getString(R.string.app_name);

        try {
            // A failed versionName lookup is only recorded, and AppState.versionName keeps
            // whatever value it held before.
            AppState.versionName = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.recordException(e);
        }

        AppState.storeIntro = getResources().getString(R.string.store_intro);

        c_2.e(this);
        Logger.analytics = FirebaseAnalytics.getInstance(this);

        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PermissionUtils.initialize(this);

        // Initialize preferences
        final String prefName = PreferenceManager.getDefaultSharedPreferencesName(this);
        SharedPreferences preferences = getSharedPreferences(prefName, MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        // These four values are written on every creation of this activity, so any other setting
        // of them is reset each time.
        editor.putBoolean("preference_show_toasts", true);
        editor.putBoolean("preference_thumbnail_animation", true);
        editor.putBoolean("preference_location", false);
        editor.putString("preference_preview_size", "preference_preview_size_display");
        editor.apply();

        // Register the full version product in the catalog
        StoreManager catalog = StoreManager.getInstance();
        StoreItem fullVersionItem = null;
        boolean alreadyExisting = false;
        // The loop has no break, so if the SKU is listed more than once, the last match is the
        // entry that gets updated.
        for (StoreItem item : catalog.skuList) {
            if (item.id.equals(AppState.fullVersionSku)) {
                fullVersionItem = item;
                alreadyExisting = true;
            }
        }
        // Reusing an existing entry keeps a recreated activity from adding the full-version item
        // twice. The title, the price of 0 and the icon are reapplied either way.
        if (!alreadyExisting) {
            fullVersionItem = new StoreItem(this, AppState.fullVersionSku);
        }
        fullVersionItem.titleRes = R.string.buy_all_title;
        fullVersionItem.price = 0;
        fullVersionItem.iconRes = R.drawable.ic_full_moon;
        if (!alreadyExisting) {
            catalog.skuList.add(fullVersionItem);
        }

        {
            StoreManager myCatalog = StoreManager.getInstance();
            // Ids are copied in skuList order after the full-version item is ensured, so that SKU
            // is always among the ids given to BillingDataSource.
            String[] productIds = new String[myCatalog.skuList.size()];
            int counter = 0;

            for (StoreItem item : myCatalog.skuList) {
                productIds[counter] = item.id;
                counter++;
            }
            String base64Key = getResources().getString(R.string.license_key);
            AppState.billingDataSource = new BillingDataSource(this, productIds, null, null, base64Key);
        }

        // Runs on a plain background thread, so this setup does not hold up onCreate. It reads
        // string resources and writes RewardAdManager statics off the main thread.
        new Thread() {
            @Override
            public void run() {
                Activity currentActivity = MainMenu.this;
                final String interstitialAdId = currentActivity.getString(R.string.interstitial_ad_imageView);
                final String rewardedAdId = getString(R.string.video_ad_id);

                Logger.setKey("Activity", "Main c");
                RewardAdManager.adUnitId = rewardedAdId;

                // adUnitId is set in every case, but everything below is skipped once the
                // full-version SKU is purchased.
                if (!StoreManager.getInstance().isPurchased(AppState.fullVersionSku)) {
                    RewardAdManager.currentActivity = currentActivity;

                    // Mobile Ads SDK initialization
                    a21 settingManager = a21.d();
                    // Under the lock on settingManager.b, the flags d and e gate this block. d is
                    // set true before the attempt, so later runs skip it even if the first one
                    // threw RemoteException.
                    synchronized (settingManager.b) {
                        if (!settingManager.d && !settingManager.e) {
                            settingManager.d = true;
                            try {
                                if (p7_2.c == null) {
                                    p7_2.c = new p7_2(6);
                                }
                                p7_2.c.B(currentActivity, null);
                                settingManager.c(currentActivity);
                                settingManager.c_4.E4(new z8_2());
                                settingManager.c_4.F0();
                                x01 adManager = settingManager.c_4;
                                e60 initListener = new e60(settingManager, currentActivity);
                                adManager.h2(null, new w3.b_2<>(initListener));
                                z_2.a(currentActivity);
                                n_2<Boolean> flag = z_2.G2;
                                if (!tz0.j.f.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                                    j_2.F("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                                    settingManager.h = new jj0(settingManager);
                                }
                            } catch (RemoteException e) {
                                j_2.B("MobileAdsSettingManager initialization failed", e);
                            }
                        }
                    }
                    // The callback is registered only while rewards are not yet enabled, and it
                    // receives the interstitial ad id. A registration error other than
                    // NoClassDefFoundError is recorded, and the thread then ends normally.
                    if (!RewardAdManager.rewardsEnabled) {
                        ConnectivityManager cm =
                                (ConnectivityManager) RewardAdManager.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

                        // status of Network, receive as soon as it connects to the network
                        try {
                            cm.registerNetworkCallback(
                                    new NetworkRequest.Builder()
                                            .build(),
                                    new AdNetworkCallback(interstitialAdId)
                            );
                        } catch (NoClassDefFoundError e_) {
                            // Network callbacks not supported
                        } catch ( Exception e) {
                            Logger.recordException(e);
                        }
                    }
                }
            }
        }.start();

        PermissionUtils.finishSetup(this);

        // Menu content
        setContentView(R.layout.activity_main_camerapp);

        // The four buttons here pass an index to MenuClickListener; the palettes button alone
        // calls launchOption directly.
        findViewById(R.id.OpenCameraButton).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.MoreApps).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.OpenPhotoButton).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.OpenStoreButton).setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.PalettesButton).setOnClickListener(v -> launchOption(4));

        new s9.f_2(null);
        // The nested assignment stores the fresh AppConfig in AppState.appConfig, and activeConfig
        // receives what AppConfig.create returns for it.
        AppState.activeConfig = AppConfig.create(this, AppState.appConfig = new AppConfig());
        PermissionUtils.maybeShowPrompt(this, 14);

        // "preference_start_at_camera" is not among the defaults written above, so it keeps its
        // stored value and falls back to false. When it is true, the camera opens at once with
        // request code 2, as option 0 does, but without the interstitial.
        if (preferences.getBoolean("preference_start_at_camera", false)) {
            //Log
            Logger.setKey("Activity", "Camera");

            // start up camera right away
            startActivityForResult(new Intent(this, CameraActivity.class), 2);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant for REQUEST_PERMISSIONS, option 1 (photo) is launched. An empty result array
        // counts as not granted.
        if (requestCode == PermissionUtils.REQUEST_PERMISSIONS) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                launchOption(1);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After a restore, the waiting overlay is matched to AppState.isLoading, which
        // ImageLoadTask sets and clears, so a load still running keeps its overlay.
        findViewById(R.id.waitingLayout).setVisibility((AppState.isLoading) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.setKey("Activity", "Main r");

        // The DelayedMenuTask runs 200 ms after every resume, through a Handler created on the
        // calling thread.
        new Handler().postDelayed(new DelayedMenuTask(this, 0), 200L);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * An inner class, so it can use findViewById and start ImageActivity on the enclosing
     * activity. It passes images on only through AppState statics; its Integer result is always 0
     * and is never read.
     */
    public class ImageLoadTask extends AsyncTask<Uri, Void, Integer> {

        @Override
        public void onPreExecute() {
            // isLoading lets onRestoreInstanceState show the overlay again if the activity is
            // rebuilt mid-load.
            findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.waitingLayout).invalidate();
            AppState.isLoading = true;
        }

        @Override
        public Integer doInBackground(Uri... params) {
            try {
                UriImageLoader loader = new UriImageLoader(params[0], getContentResolver());

                AppState.sourceBitmap = loader.load();
                Logger.setIntKey("Image Width", AppState.sourceBitmap.getWidth());
                Logger.setIntKey("Image Height", AppState.sourceBitmap.getHeight());

                Matrix m = new Matrix();
                // preScale(-1, 1) mirrors the image left to right; with a width of 800, a pixel at
                // x 10 ends up at x 789. createBitmap returns a new bitmap, which replaces the
                // loaded one in sourceBitmap.
                m.preScale(-1, 1);
                AppState.sourceBitmap = Bitmap.createBitmap(AppState.sourceBitmap, 0, 0, AppState.sourceBitmap.getWidth(), AppState.sourceBitmap.getHeight(), m, false);

                // The preview is scaled with previewSize as both the width and height argument.
                // workingBitmap is a mutable copy of it, so edits to it leave previewBitmap
                // untouched.
                AppState.previewBitmap = PermissionUtils.scaleBitmap(AppState.sourceBitmap, AppState.previewSize, AppState.previewSize);
                AppState.workingBitmap = AppState.previewBitmap.copy(AppState.previewBitmap.getConfig(), true);
            } catch (Exception e) {
                // Any exception, including the one raised when the loader yields null, leaves
                // sourceBitmap null after recycling it if it is still live; onPostExecute turns
                // that into the cannot-retrieve toast.
                if (AppState.sourceBitmap != null) {
                    if (!AppState.sourceBitmap.isRecycled()) {
                        AppState.sourceBitmap.recycle();
                    }
                    AppState.sourceBitmap = null;
                }
                try {
                    Logger.log("Failed to load image");
                    Logger.recordException(e);
                } catch (Exception ex) {
                    // Logging failures are ignored
                }
            }
            return 0;
        }

        @Override
        public void onPostExecute(Integer result) {
            AppState.isLoading = false;
            findViewById(R.id.waitingLayout).setVisibility(View.GONE);
            // ImageActivity opens only with a live sourceBitmap. The null and recycled cases show
            // the same toast but record different exceptions.
            if (AppState.sourceBitmap == null) {
                Toast.makeText(MainMenu.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                Logger.recordException(new Exception("Bitmap is null 2"));
            } else if (AppState.sourceBitmap.isRecycled()) {
                Toast.makeText(MainMenu.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                Logger.recordException(new Exception("Bitmap is recycled"));
            } else {

                //Log
                Logger.setKey("Activity", "Photo");

                Intent intent = new Intent(MainMenu.this, ImageActivity.class);
                // "fileFromCamera" is set to true here even though the image came from a picker or
                // a crop.
                intent.putExtra("fileFromCamera", true);
                startActivityForResult(intent, 3);
            }
        }
    }
}
