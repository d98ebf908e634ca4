package render;

import android.opengl.GLES20;

import logging.Logger;

/**
 * A GPU effect: two programs, built once by createPrograms, and the hooks the renderer calls for
 * each frame's first and final pass.
 */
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

    /** Compiles both shaders and links them; 0 when either step fails. */
    public int buildProgram(String fragmentSource, String vertexSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) return 0;
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Logger.log("Link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Logger.log("Compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
