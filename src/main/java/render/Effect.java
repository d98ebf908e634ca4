/*
 * Base for GPU effects that hold two GL program handles, which subclasses fill in createPrograms;
 * the pass hooks do nothing unless overridden. buildProgram compiles a shader pair, links it and
 * returns the handle, or 0 when linking fails.
 */
package render;

import android.opengl.GLES20;

import logging.Logger;

/** A GPU effect: two programs (createPrograms) and the renderer's per-frame pass hooks. */
public abstract class Effect {
    public FrameRenderer renderer;
    public int firstProgram;
    public int secondProgram;

    public void createPrograms() {
    }

    public void onFirstPass(int program) {
    }

    public void onFinalPass(int program) {
    }

    /** 0 when linking fails. */
    public int buildProgram(String fragmentSource, String vertexSource) {
        // The fragment source is the first parameter, but the vertex shader is compiled and
        // attached first.
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Only the link status is read; a shader that failed to compile makes the link fail and is
        // reported in this log.
        if (status[0] != 0) return program;
        Logger.log("Link failed: " + GLES20.glGetProgramInfoLog(program));
        return 0;
    }

    static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
