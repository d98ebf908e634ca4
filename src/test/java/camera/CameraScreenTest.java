/*
 * Robolectric tests that start the camera, image and video activities and drive them through click
 * handlers, touch events and back presses. They then check view visibility, saved files, started
 * intents and shared app state. Cameras exist only as ShadowCamera entries registered per test,
 * and preview frames are pushed by hand through the shadow camera's preview callback. A photo
 * isn't finished when the shutter click returns, so saved waits for it while running the main
 * looper. Tests that change static state in AppState, StoreManager or RewardAdManager clear it
 * again at their end.
 */
package camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.draralix.CameraApp.MainMenu;
import com.draralix.CameraLib.EffectModel.ScreenTouchEvent;
import com.draralix.CameraLib.Preferences.CheckBoxPreference;
import com.draralix.CameraLib.store.RewardAdManager;
import com.draralix.android.ShadowCamera.R;
import com.draralix.flavors.CameraActivity;
import com.draralix.flavors.ImageActivity;
import com.draralix.flavors.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.camera.CameraActivity2;
import common.AppState;
import effects.EffectItem;
import items.StoreManager;
import render.VideoRecorder;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
    /**
     * A camera must be registered before the activity is built, since the activity opens one
     * during setup.
     */
    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    static CameraActivity start() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        // setup runs the activity through create, start, resume and becoming visible, with back
        // camera 0 already in place.
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    static void frame(CameraActivity a) {
        Camera camera = a.preview.cameraController.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer is sized for a YUV 4:2:0 preview, width*height*3/2 bytes; for example,
        // 640x480 gives 460800. Its contents stay zero.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
    }

    static File saved(CameraActivity2 a) throws InterruptedException {
        // Polls every 5 ms and idles the main looper each time so that work posted there can run,
        // until the activity clears takingPhoto.
        while (a.preview.takingPhoto) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a.lastFile;
    }

    @Test
    public void shutterSavesThePreviewFrameAsJpeg() throws Exception {
        CameraActivity a = start();
        frame(a);
        a.findViewById(R.id.take_photo).performClick();
        // The progress view is up right after the click, so the save hasn't finished yet.
        assertEquals(View.VISIBLE, a.findViewById(R.id.takingPhotoProgress).getVisibility());
        File file = saved(a);
        assertEquals(View.GONE, a.findViewById(R.id.takingPhotoProgress).getVisibility());
        // The saved JPEG has the width of the frame the renderer last returned, so the photo is
        // the rendered output.
        assertEquals(a.preview.frame.getWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());
        a.clickedGallery(null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The gallery intent carries a content URI rather than a file path.
        assertEquals("content", view.getData().getScheme());
        a.clickedShare(null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        a.clickedTrash(null);
        assertFalse(file.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native mode gives MediaRecorder no drawable surface
    public void videoRecordsPausesResumesTakesSnapshotAndStops() throws Exception {
        CameraActivity a = start();
        a.clickedSwitchVideo(null);
        frame(a);
        a.clickedTakePhoto(null);
        VideoRecorder recorder = a.videoRecorder;
        assertTrue(recorder.isRecording());
        a.clickedPauseVideo(null);
        assertTrue(a.preview.videoPaused);
        a.clickedPauseVideo(null);
        // The second pause click clears videoPaused and sets the recorder's resumed flag, but the
        // recorder itself isn't resumed yet.
        assertTrue(recorder.resumed);
        frame(a);
        // The next frame reaches VideoRecorder.frame because videoPaused is now false; that call
        // resumes the recorder and clears the flag.
        assertFalse(recorder.resumed);
        a.clickedTakePhotoVideoSnapshot(null);
        // A snapshot during recording saves a JPEG while the recording keeps running.
        assertTrue(saved(a).getName().endsWith(".jpg"));
        a.clickedTakePhoto(null);
        // The shutter stops a running recording, and lastFile then names the video.
        assertFalse(recorder.isRecording());
        assertTrue(a.lastFile.getName().endsWith(".mp4"));
        // Stopping the recording leaves the camera open and the preview running.
        assertTrue(a.preview.cameraController.camera != null && !a.preview.stopped);
    }

    @Test
    public void switchCameraAndExposureSlider() {
        // The front camera is registered as id 1, next to the back camera 0 that start adds, so
        // switching has a second camera to go to.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraActivity a = start();
        a.clickedSwitchCamera(null);
        assertTrue(a.preview.cameraController.isFrontFacing());
        a.clickedExposure(null);
        SeekBar bar = a.findViewById(R.id.exposure_seekbar);
        // Moving the slider to its end must set the camera's exposure compensation to its maximum.
        bar.setProgress(bar.getMax());
        Camera.Parameters p = a.preview.cameraController.camera.getParameters();
        assertEquals(p.getMaxExposureCompensation(), p.getExposureCompensation());
    }

    @Test
    public void lockedEffectOffersTheUnlockInsteadOfSaving() {
        CameraActivity a = start();
        EffectItem sold = new EffectItem(a, "Sold", 0);
        // Marking the effect as not free makes the shutter show the unlock dialog.
        sold.free = false;
        a.presenter.currentEffect = sold;
        frame(a);
        a.clickedTakePhoto(null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // takingPhoto staying false shows that no capture began.
        assertFalse(a.preview.takingPhoto);
    }

    @Test
    public void dragReachesTheEffect() {
        CameraActivity a = start();
        final ScreenTouchEvent[] got = new ScreenTouchEvent[2];
        a.presenter.currentEffect = new EffectItem(a, "Touch", 0) {
            public boolean onTouchEvent(ScreenTouchEvent ev) {
                got[0] = ev;
                return false;
            }

            public void commitMouseDrag() {
                got[1] = got[0];
            }
        };
        View view = a.findViewById(R.id.preview_image);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; the drag
        // goes from (10, 20) to (30, 50).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 50, 0));
        // The event keeps the down x from ACTION_DOWN and y from the latest move, and its
        // imageWidth is the view's width.
        assertEquals(10, got[0].downX, 0);
        assertEquals(50, got[0].y, 0);
        assertEquals(view.getWidth(), got[0].imageWidth, 0);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 50, 0));
        // ACTION_UP commits the drag; only then does the override copy the last event into got[1].
        assertNotNull(got[1]);
    }

    @Test
    public void backClosesPopupThenPanelThenVrThenExits() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        CameraActivity a = start();
        ((CheckBoxPreference) a.findViewById(R.id.id_max_brightness)).checkBox.performClick();
        // Checking max brightness sets the window's screenBrightness to 1, the full value.
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0);
        a.clickedSettings(null);
        ((CheckBoxPreference) a.findViewById(R.id.id_vr_mode)).checkBox.performClick();
        // VR mode hides the whole UI container.
        assertEquals(View.GONE, a.findViewById(R.id.ui_container).getVisibility());
        a.togglePopup(null);
        // Each back press undoes one layer: first the popup's sliders, then the tab panel, then VR
        // mode, and only after that does the activity finish.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.sliders_container).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tabs_container).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.tabs_container).getVisibility());
        assertTrue(AppState.vrMode);
        a.onBackPressed();
        assertFalse(AppState.vrMode);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ui_container).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Whether the saved photo of the green test frame carries the white watermark text. */
    static boolean marked(File file) {
        // Scans every pixel until one has red above 64; a full scan with none returns false.
        Bitmap photo = BitmapFactory.decodeFile(file.getPath());
        for (int y = 0; y < photo.getHeight(); y++)
            for (int x = 0; x < photo.getWidth(); x++) if (Color.red(photo.getPixel(x, y)) > 64) return true;
        return false;
    }

    static File photoFromMenu(Intent camera) throws InterruptedException {
        // Building from the menu's intent gives each camera activity the same launch extras.
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        frame(a);
        a.findViewById(R.id.take_photo).performClick();
        return saved(a);
    }

    @Test
    public void watermarkGoneAfterARewardUnlockOfPremium() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.findViewById(R.id.OpenCameraButton).performClick();
        Intent camera = shadowOf(menu).getNextStartedActivity();
        // Before any unlock, the photo carries the watermark.
        assertTrue(marked(photoFromMenu(camera)));
        // Waits up to 100 x 20 ms = 2 s for the ad manager to point at the menu activity.
        for (int i = 0; i < 100 && RewardAdManager.currentActivity != menu; i++) Thread.sleep(20);
        // Both bitmaps are set because ImageActivity finishes at once when they are null.
        AppState.sourceBitmap = AppState.previewBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class).setup().get();
        image.presenter.vignetteSeekbar.getLockBtn().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The unlock is checked only after the main looper idles, so it may arrive through posted
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StoreManager.getInstance().isLocked(AppState.premiumProductId));
        assertFalse(marked(photoFromMenu(camera)));
        // Static state is cleared so that later tests don't see this test's store, bitmaps or ad
        // state.
        StoreManager.instance = null;
        AppState.sourceBitmap = AppState.previewBitmap = null;
        RewardAdManager.currentActivity = null;
        RewardAdManager.rewardedAd = null;
    }

    @Test
    public void cameraThatFailsToOpenReturnsResultFailed() {
        // No camera is registered here, so opening one fails during setup.
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(AppState.resultFailed, shadowOf(a).getResultCode());
    }

    @Test
    public void imageActivitySavesTheSourceAtFullSizeAndFinishesWithoutIt() throws Exception {
        AppState.sourceBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The preview is half the source's size, so a 40 px wide file proves that the source was
        // saved.
        AppState.previewBitmap = Bitmap.createBitmap(20, 15, Bitmap.Config.ARGB_8888);
        ImageActivity a = Robolectric.buildActivity(ImageActivity.class).setup().get();
        a.clickedTakePhoto(null);
        assertEquals(40, BitmapFactory.decodeFile(saved(a).getPath()).getWidth());
        AppState.sourceBitmap = AppState.previewBitmap = null;
        // With both bitmaps null, the activity finishes as soon as it's set up.
        assertTrue(Robolectric.buildActivity(ImageActivity.class).setup().get().isFinishing());
    }

    @Test
    public void videoEndPostsResumeRunnableWhichStopsThePreview() {
        Uri uri = Uri.parse("file:///sdcard/clip.mp4");
        // The shadow player gets a 5000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("videoUri", uri.toString())).setup().get();
        assertTrue(a.mediaPlayer.isPlaying());
        // Advancing 6 s passes the clip's end, which lets the completion path run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(a.preview.stopped);
        assertFalse(a.mediaPlayer.isPlaying());
    }
}
