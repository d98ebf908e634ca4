package preview;

import controller.CameraController;

/**
 * The camera preview and its capture state.
 */
public class Preview {
    public boolean stopped;
    public boolean videoPaused;
    public boolean takingPhoto;
    public boolean video;
    public CameraController cameraController;

    public boolean isVideo() {
        return video;
    }

    public void stop() {
    }
}
