/* Stand-in for the GPU renderer: builds a new effect's programs once, runs its pass hooks, returns the frame. */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/** Runs the effect hooks for each frame. */
public class FrameRenderer {
    public Effect effect;
    public boolean programsBuilt;

    public void setEffect(Effect effect) {
        if (this.effect != effect) programsBuilt = false;
        this.effect = effect;
        if (effect != null) effect.renderer = this;
    }

    public Bitmap drawFrame(Bitmap frame) {
        if (effect != null) {
            if (!programsBuilt) {
                effect.createPrograms();
                programsBuilt = true;
            }
            GLES20.glUseProgram(effect.firstProgram);
            effect.onFirstPass(effect.firstProgram);
            GLES20.glUseProgram(effect.secondProgram);
            effect.onFinalPass(effect.secondProgram);
        }
        return frame;
    }

    public void bindTexture(String name, int program) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), 1);
    }
}
