/*
 * Sets up and runs a camera screen that works either in image mode (mode 0), over bitmaps shared
 * through AppState, or in the other capture modes. onCreate configures the window, runs the base
 * creation, then wires the presenter: photo filter seekbars, tabs, effects loaded from the
 * effects.json asset, the VR entry and the watermark preference. Lifecycle callbacks finish with
 * AppState.resultFailed whenever image mode finds its bitmaps missing or recycled, and onDestroy
 * recycles those bitmaps. Back presses unwind the sliders popup, open panels and VR mode in turn.
 * Photo capture is gated by the current effect's lock and logged to analytics.
 */
package app.camera;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.draralix.CameraLib.EffectModel.EffectsSet;
import com.draralix.CameraLib.EffectModel.SingleEffect;
import com.draralix.CameraLib.Preferences.CheckBoxPreference;
import com.draralix.CameraLib.Preferences.EffectDelegate;
import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.CameraLib.store.RewardAdManager;
import com.draralix.android.ShadowCamera.R;

import base.BaseCameraActivity;
import base.CameraInterface;
import common.AppConfig;
import common.AppState;
import common.CaptureHost;
import common.PermissionUtils;
import common.UiHelper;
import items.StoreManager;
import controller.CameraController;
import logging.Logger;
import render.VideoRecorder;
import effect.controls.ChooserListener;
import effect.controls.EffectLockPolicy;
import effect.controls.ShaderEffect;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Camera activity that hosts the effect chooser, the photo filters and the capture controls.
 */
public class CameraActivity2 extends BaseCameraActivity implements CaptureHost  {
    /**
     * Used both as a PhotoController and, by cast, as an EffectLockPolicy in onCreate, so the
     * instance must be both or that cast throws.
     */
    public PhotoController presenter;
    /**
     * Created in onCreate before super.onCreate and used across the lifecycle: refreshed on resume
     * and on back, and its state saved on stop and on instance save.
     */
    public UiHelper uiHelper;
    /**
     * Read by back presses in video mode and by clickedPauseVideo, so it must be non-null by the
     * time either runs.
     */
    public VideoRecorder videoRecorder;
	public MediaPlayer mediaPlayer;
    public Uri outputUri;
    public int counter = 0;



    /** Called when the activity is first created.

     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppConfig.appName = getResources().getString( R.string.app_name );
        // The window feature and fullscreen flags are requested before super.onCreate; Android
        // requires requestWindowFeature to be called before content is added to the window.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        PermissionUtils.checkPermissions(this);
        PermissionUtils.requestPermissions(this);
        this.uiHelper = new UiHelper( this );
        // uiHelper and applicationInterface are assigned before super.onCreate, so both already
        // exist while the base class runs its own creation.
        this.applicationInterface = new CameraInterface(this,savedInstanceState);
		super.onCreate( savedInstanceState );


        // The VR entry starts hidden and is shown again further down only when
        // AppState.vrAvailable is true.
        this.findViewById( R.id.id_vr_mode ).setVisibility( View.GONE );


        // presenter is dereferenced here and cast to EffectLockPolicy below, so it must be
        // non-null once super.onCreate returns.
        PhotoController controller = this.presenter;
        controller.panel = new PanelController(controller.activity);


        // photo filters are only set up in image mode
        if( controller.activity.mode != 0 ) controller.activity.findViewById( R.id.photo_filters_id ).setVisibility( View.GONE );
        else {
            // A missing preview or source bitmap makes the activity finish with
            // AppState.resultFailed; finish only schedules the close, so the filter setup below
            // still runs.
            if( AppState.previewBitmap == null || AppState.sourceBitmap == null ) {
                Logger.logException( new NullPointerException("bitmap is null at initPhotoFilters") );
                controller.activity.setResult( AppState.resultFailed );
                controller.activity.finish();
            }

            controller.brightnessSeekbar = controller.activity.findViewById( R.id.brightnessSB );
            controller.contrastSeekbar = controller.activity.findViewById( R.id.ContrastSB );
            controller.redSeekbar = controller.activity.findViewById( R.id.RedSB );
            controller.greenSeekbar = controller.activity.findViewById( R.id.GreenSB );
            controller.blueSeekbar = controller.activity.findViewById( R.id.BlueSB );
            controller.saturationSeekbar = controller.activity.findViewById( R.id.SaturationSB );
            controller.vignetteSeekbar = controller.activity.findViewById( R.id.VignetteSB );

            // The six tone and color bars get a symmetric range of -100 to 100, which puts 0 at
            // the midpoint; the vignette bar's range is not set here.
            controller.brightnessSeekbar.setRange( -100, 100 );
            controller.contrastSeekbar.setRange( -100, 100 );
            controller.redSeekbar.setRange( -100, 100 );
            controller.greenSeekbar.setRange( -100, 100 );
            controller.blueSeekbar.setRange( -100, 100 );
            controller.saturationSeekbar.setRange( -100, 100 );

            // All seven bars report to the one seekbarListener on the controller.
            controller.brightnessSeekbar.setNotifyApp( controller.seekbarListener );
            controller.contrastSeekbar.setNotifyApp( controller.seekbarListener );
            controller.redSeekbar.setNotifyApp( controller.seekbarListener );
            controller.greenSeekbar.setNotifyApp( controller.seekbarListener );
            controller.blueSeekbar.setNotifyApp( controller.seekbarListener );
            controller.saturationSeekbar.setNotifyApp( controller.seekbarListener );
            controller.vignetteSeekbar.setNotifyApp( controller.seekbarListener );

            // Each ClickAction pairs the controller with an integer code: 2 here, 3 for the
            // vignette lock button and 1 for the settings button.
            controller.activity.findViewById( R.id.resetPhotoFilters ).setOnClickListener( new ClickAction( controller, 2 ) );

            // the vignette filter stays locked until it is purchased
            boolean vignetteLocked = StoreManager.getInstance().isLocked( AppState.premiumProductId );
            controller.vignetteSeekbar.setLocked( vignetteLocked );
            // Only a locked vignette bar gets a click handler on its lock button; after purchase
            // the lock button gets none.
            if( vignetteLocked ) {
                controller.vignetteSeekbar.getLockBtn().setOnClickListener( new ClickAction( controller, 3 ) );
            }
        }


        AppState.vrMode = false; // the vr mode is closed by default and should be opened via the id_vr_mode

		// White balance, compass, hidden widgets, masking and popup views are hidden in every
		// mode.
		controller.activity.findViewById( R.id.manual_white_balance_container ).setVisibility( View.GONE );

		
		controller.activity.findViewById( R.id.CompassView ).setVisibility( View.GONE ); // hide compass

        controller.activity.findViewById( R.id.hidden_widgets  ).setVisibility( View.GONE );


        controller.activity.findViewById( R.id.masking_layout ).setVisibility( View.GONE );
        controller.activity.findViewById( R.id.popup_container ).setVisibility( View.GONE );
		
		
		CheckBoxPreference maxBrightness = controller.activity.findViewById( R.id.id_max_brightness );
		maxBrightness.setCheckboxCallback( new CheckboxCallback(controller) );
		
		final Button debugSettingsButton = controller.activity.findViewById( R.id.id_debug_settings );
		// The null check lets layouts without a debug button pass through this setup.
		if(debugSettingsButton!=null) debugSettingsButton.setVisibility( View.GONE );



        // add onclick listener to setting btn
        final Button settingsButton = controller.activity.findViewById( R.id.id_settings_btn );
        if(settingsButton!=null) settingsButton.setOnClickListener(new ClickAction(controller, 1)

        );



        // The tab host must be found and setup() called on it before addTab puts any tabs into it.
        controller.tabHost = controller.activity.findViewById( R.id.tabs_container );

        // create tabs
		controller.tabHost.setup();

        EffectLockPolicy policy = (EffectLockPolicy) this.presenter;
        // Three tabs are added in a fixed order (effect chooser, mask, settings), each with its
        // title, icon and content view id.
        policy.addTab( policy.activity, policy.tabHost, R.string.Effect_Choose_tab, R.drawable.ic_effect, R.id.effect_choose_tab );
        policy.addTab( policy.activity, policy.tabHost, R.string.Tab_mask, R.drawable.ic_mask, R.id.mask_tab );
        policy.addTab( policy.activity, policy.tabHost, R.string.action_settings, R.drawable.settings, R.id.settings_tab );

        // load effects config
        String effectsJson = null;
        // If the asset cannot be read, the stack trace is printed and effectsJson stays null.
        try {
            effectsJson = PermissionUtils.readAsset( policy.activity, "effects.json");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // parse it to objects
        Gson gson = new Gson();
        // Gson maps the JSON onto EffectsSet, whose singleEffects list drives the loop below.
        EffectsSet shaders = gson.fromJson(effectsJson, EffectsSet.class);

        // prepare effects delegates
        ArrayList<EffectDelegate> list = new ArrayList<>();

        // Each entry becomes a ShaderEffect appended to policy.effects and wrapped in an
        // EffectDelegate, so list holds the delegates in the same order as the JSON entries.
        for (SingleEffect shader : shaders.singleEffects){
            ShaderEffect effect = new ShaderEffect( policy.activity, shader);

            policy.effects.add( effect );
            EffectDelegate delegate = new EffectDelegate(effect);
            list.add(delegate);
        }

        // The first effect is the default; at least one entry is needed, since get(0) throws on an
        // empty list.
        policy.currentEffect = policy.effects.get(0);


        // hide in one effect mode
        if( policy.effects.size() == 1) {
            // With exactly one effect there is nothing to choose, so the chooser view is hidden,
            // though it is still set up below.
            policy.activity.findViewById(R.id.idEffectChoose).setVisibility(View.GONE);
        }

        // setup delegate views
        policy.activity.uiHelper.setupChooser( policy.activity.findViewById(R.id.idEffectChoose), list, new ChooserListener( policy ));




        // Presenter state is restored only after the default effect is set; savedInstanceState is
        // null on a first launch.
        this.presenter.restoreInstanceState(savedInstanceState);

		
		// The VR preference acts as a one-shot entry: each click leaves it unchecked, turns on
		// AppState.vrMode, hides the capture controls and refreshes the UI, and onBackPressed
		// turns VR mode off again.
		if( AppState.vrAvailable ){
			final CheckBoxPreference pref = this.findViewById( R.id.id_vr_mode );
			pref.setVisibility( View.VISIBLE );
			pref.setChecked( false );
			pref.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pref.setChecked( false ); // keep unchecked
					Logger.setKey("LastClick","id_vr_mode");

					AppState.vrMode = true;
					setCaptureControlsVisible( false );

                    CameraActivity2.this.refreshUI(null, false);

				}
			} );
		}
        // userInfo starts hidden but is raised above its siblings, so it draws on top when shown
        // later.
        this.findViewById( R.id.userInfo ).setVisibility( View.GONE );
        this.findViewById( R.id.userInfo ).bringToFront();

        // setup watermarks
        if (!StoreManager.getInstance().isLocked(AppState.premiumProductId)
                ||
                !StoreManager.getInstance().isLocked(AppState.noWatermarkProductId)
                )
        {
            // Owning either the premium or the no-watermark product turns the watermark preference
            // off, and owning neither turns it on and sets AppConfig.showWatermark; for example,
            // premium unlocked and no-watermark locked gives false.
            PermissionUtils.setBooleanPreference(this, R.string.pref_show_watermark_key, false);
        }
        else {
            PermissionUtils.setBooleanPreference(this, R.string.pref_show_watermark_key, true);
            AppConfig.showWatermark = true;
        }

    }
    
    @Override
	public void onBackPressed(){
		Logger.setKey("LastClick","Back");
		// system back button may mean different things:
        //   - close setting screen
        //   - go back to camera mode
        //   - exit the app

        if( this.mainUI.activity.findViewById( R.id.sliders_container).getVisibility() == View.VISIBLE ){
        	// An open sliders popup is closed first, and closing it consumes the press.
        	mainUI.closePopup();
        	return;
        }

        PhotoController controller = this.presenter;
        PanelController panel = controller.panel;
        boolean handled = false;
        // Next, an open panel is closed, but only while PanelController.openCount is nonzero;
        // otherwise an active VR mode is left, which restores the capture controls and refreshes
        // the UI.
        if( panel != null && panel.open && PanelController.openCount != 0 ) {
            panel.close();
            handled = true;
        } else if( AppState.vrMode ) {
            // leave vr mode
            AppState.vrMode = false;
            controller.activity.setCaptureControlsVisible( true );
            controller.activity.refreshUI( null, false );
            handled = true;
        }

        // Any of these cases consumes the press; back reaches super.onBackPressed only when none
        // of them applied.
        if( handled )
			return;
		


		if( this.isVideoMode() ){
			// MODE_PRIVATE on the default preferences name opens the same file as
			// PreferenceManager.getDefaultSharedPreferences. The watermark defaults to shown when
			// the key is unset.
			SharedPreferences sharedPreferences = this.getSharedPreferences( PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE );
			// videoRecorder must be non-null here, and an unset key leaves the watermark on.
			videoRecorder.showWatermark = sharedPreferences.getBoolean(this.getString(R.string.pref_show_watermark_key), true);
		} else {
			this.uiHelper.refresh();
		}
		
		super.onBackPressed();
	}
	
	@Override
	public void onStop() {
		// saveState runs while items still holds its entries; the list is emptied only afterwards,
		// before the base stop.
		this.uiHelper.saveState();
		this.uiHelper.items.clear();
		super.onStop();
	}
	

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState( state );
		// saveState takes no bundle, so this state is kept by the helper rather than written into
		// the Bundle.
		this.uiHelper.saveState();
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
        // In image mode, a source bitmap that is already recycled, as onDestroy leaves it, fails
        // the activity; a null bitmap passes this check.
        if (this.mode == 0){
            if( AppState.sourceBitmap!=null && AppState.sourceBitmap.isRecycled()) {
                setResult( AppState.resultFailed );
                finish();
            }
        }

        super.onRestoreInstanceState(state);


        // presenter may still be null at this point, so the restore is guarded, unlike the
        // unguarded call in onCreate.
        if( this.presenter != null ){
            this.presenter.restoreInstanceState(state);
        }
	}

    @Override
    public void onDestroy() {
        // The shared AppState bitmaps are recycled but their references are kept, so later readers
        // must test isRecycled rather than null, as onRestoreInstanceState does.
        if( AppState.sourceBitmap!=null ) AppState.sourceBitmap.recycle();
        if( AppState.previewBitmap!=null ) AppState.previewBitmap.recycle();
        if( AppState.resultBitmap !=null) AppState.resultBitmap.recycle();

        super.onDestroy();
    }

    @Override
	public void onResume() {
		super.onResume();

        this.uiHelper.resume();

        try {
            // If the layout has no ad view, findViewById returns null, and the resulting exception
            // is logged instead of crashing resume.
            this.findViewById(R.id.cameraAdView).setVisibility(View.GONE);
        } catch (Exception e)
        {
            try {
                Logger.log("");
                Logger.logException(e);
            } catch (Exception e2) {}
        }

        if( this.mode==0 )
        {
            // Image mode cannot resume without a preview bitmap, so the activity finishes with
            // AppState.resultFailed; the rest of onResume still runs.
            if( AppState.previewBitmap==null )
            {
                Exception e = new NullPointerException("On resume with null bitmap");

                try {
                    Logger.log("On resume with null bitmap");
                    Logger.logException(e);
                } catch (Exception e2) {}

                this.setResult(AppState.resultFailed);
                this.finish();
            }
        }

        // Unless the preview has been marked stopped, as ResumeRunnable does after recording
        // stops, the current effect is selected again so it is reapplied after resume.
        if (!this.preview.stopped){
            if (this.presenter != null){
                if (this.presenter.currentEffect!=null) this.presenter.selectEffect(this.presenter.currentEffect);
            }
        }
		this.uiHelper.refresh();
	}



	@Override
	public void onPause() {
		super.onPause();
	}

	public void clickedGalleryHd(View view) {clickedGallery(view);}



	@Override
	public void clickedSwitchCamera(View view) {
		
		super.clickedSwitchCamera(view);

	}

	@Override

	public void clickedPauseVideo(View view) {
        // videoPaused is read before super.clickedPauseVideo, so it reflects the state before this
        // click: a paused recording means this click resumes it.
        if (this.preview.isVideo()){
            VideoRecorder recorder = this.videoRecorder;
            if (this.preview.videoPaused) {
                // add the time spent paused
                recorder.pausedTime = System.currentTimeMillis() - recorder.pauseStart + recorder.pausedTime;
                recorder.resumed = true;
            } else {
                // Starting a pause records its start time and then pauses the recorder.
                recorder.pauseStart = System.currentTimeMillis();
                recorder.pause();
            }
        }

		super.clickedPauseVideo(view);
    }


    @Override
    public void clickedSettings(View view) {

        super.clickedSettings(view);

    }

    @Override
    public void clickedShare(View view) {
        super.clickedShare(view);
    }

    @Override
    public void clickedTrash(View view) {
        super.clickedTrash(view);
    }

    @Override
    public void clickedExposure(View view) {
        super.clickedExposure(view);
    }

    @Override
    public void clickedExposureLock(View view) {
        super.clickedExposureLock(view);
    }



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void togglePopup(View view){
		final View sliders = findViewById( R.id.sliders_container );
		// Any state other than VISIBLE, including INVISIBLE, flips to VISIBLE.
		sliders.setVisibility( sliders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE );
	}

	public Bitmap applyEffect(Bitmap renderBitmap, boolean canPostProcess) {
		return this.presenter.applyEffect(renderBitmap,canPostProcess);
	}



    @Override
    public void clickedSwitchVideo(View view) {
        super.clickedSwitchVideo(view);
    }


    public void setTakingPhotoProgressVisible(final boolean visible) {
        // Posting through runOnUiThread lets capture code running on other threads toggle the
        // indicator.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View takingPhotoIndicator = findViewById(R.id.takingPhotoProgress);
                takingPhotoIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setCaptureControlsVisible(boolean visible) {
        // Showing restores only the shutter buttons, while hiding also closes the sliders popup
        // and the info text and re-runs mainUI.layoutUI.
        if (visible) {
            findViewById(R.id.shutter_buttons).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sliders_container).setVisibility(View.GONE);
            findViewById(R.id.shutter_buttons).setVisibility(View.GONE);
            findViewById(R.id.info_Text).setVisibility(View.GONE);
            mainUI.layoutUI();
        }
    }


    @Override
    public void clickedTakePhotoVideoSnapshot(View view) {
        super.clickedTakePhotoVideoSnapshot(view);
    }

    @Override
    public void clickedTakePhoto(View view) {
        PhotoController controller = this.presenter;
        // currentEffect must be non-null here; a locked effect opens the unlock dialog instead of
        // capturing.
        if (controller.isEffectLocked(controller.currentEffect.name)){
            RewardAdManager.showUnlockDialog(this,
                    AppState.rewardProductId,
                    new RewardAdManager.RewardListener() {
                @Override
                public void onRewardEarned() {
                    // After a reward, the locked overlay is hidden and the chooser adapter is
                    // notified, so its items redraw with the new lock state.
                    findViewById(R.id.take_photo_locked).setVisibility(View.GONE);
                    Horizontal_items chooser = findViewById(R.id.idEffectChoose);
                    if (chooser!=null) chooser.adapter.observable.notifyChanged();

                }


                // Choosing the store from the dialog does nothing here.
                @Override
                public void onStoreRequested() {
                }
            }

            );
        }
        else
        {
            closePopups(false);

            // While a photo is already being taken, the press is ignored; with a video preview the
            // press always goes through.
            if ((this.preview.takingPhoto && !this.preview.isVideo())) return;


            // analytics event
            String type = this.preview.isVideo() ? "Video" : "Photo";
            String event = "Video";

            // Event is Camera for mode 1, Image for mode 0, stays Video for mode 2, and otherwise
            // follows the preview: any other mode gives Video with a video preview and Photo
            // without one.
            if (mode == 1)
            {
                event = "Camera";
            }
            else if (mode == 0)
            {
                event = "Image";
            }
            else if (mode != 2)
            {
                event = type;
            }

            String effect = "",
                    state,
                    front,
                    usage;

            if (this.presenter.currentEffect!=null) effect = this.presenter.currentEffect.name;
            front = "";
            // Front is reported only in mode 1 with a camera controller; in every other case it
            // stays empty and is left out of the bundle.
            if (mode == 1){
                CameraController cameraController = this.preview.cameraController;
                if (cameraController!=null){
                    if (cameraController.isFrontFacing()) front = "Yes"; else front = "No";
                }
            }
            // Usage is always 1 and State is the numeric mode, for example 0 in image mode.
            usage = Integer.toString(1);
            state = Integer.toString(this.mode);

            // Any exception while logging is swallowed, so analytics cannot stop the capture that
            // follows.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("Event", event);
                bundle.putString("Usage", usage);
                bundle.putString("State", state);
                if (front.length() != 0) bundle.putString("Front", front);
                if (effect.length() != 0) bundle.putString("Filter", effect);
                Logger.analytics.logEvent("Capture", bundle);
            } catch (Exception e) {}
            super.clickedTakePhoto(view);
        }
    }




    @Override
	public void onRestart() {
		

		super.onRestart();

        // Restarting in image mode without a source bitmap fails the activity, just as onResume
        // does for a missing preview bitmap.
        if (this.mode==0 && AppState.sourceBitmap == null)
        {
            Exception e = new NullPointerException("onRestart with null bitmap");

            try {
                Logger.log("onRestart with null bitmap");
                Logger.logException(e);
            } catch (Exception e2) {}

            this.setResult(AppState.resultFailed);
            this.finish();
        }
	}
	
	
}
