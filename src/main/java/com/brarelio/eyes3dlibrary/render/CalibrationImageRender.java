package com.brarelio.eyes3dlibrary.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.brarelio.eyes3dlibrary.OpenGLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the left/right line pattern (left-eye columns white, right-eye columns black) at one
 * candidate line ratio. Seen through the 3D screen, the right ratio gives the widest single-colour
 * areas; the second level adds a red dashed line down the middle to compare the bands against.
 */
public class CalibrationImageRender implements GLSurfaceView.Renderer {

    private static final String TAG = "BRARELIO";

    public static final String vertexShaderCode =
            "attribute vec4 aPosition;\n" +
                    "void main() {\n" +
                    "gl_Position = aPosition;\n" +
                    "}";

    // Same pattern as OpenGLUtils.loadTextureForBlackWhiteImg, computed per pixel; highp because
    // the column number times the ratio needs more than mediump's precision.
    public static final String fragmentShaderCode =
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                    "precision highp float;\n" +
                    "#else\n" +
                    "precision mediump float;\n" +
                    "#endif\n" +
                    "uniform float lineRatio;\n" +
                    "uniform float viewPosition;\n" +
                    "uniform float dashLine;\n" +
                    "uniform float viewWidth;\n" +
                    "void main() {\n" +
                    "    float phase = fract((gl_FragCoord.x - 0.5 + viewPosition) * lineRatio);\n" +
                    "    if(phase < 0.5) {\n" +
                    "        gl_FragColor = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                    "    } else { \n" +
                    "        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "    }\n" +
                    "    if(dashLine > 0.5 && abs(gl_FragCoord.x - viewWidth*0.5) < 2.0 && mod(gl_FragCoord.y, 24.0) < 12.0) {\n" +
                    "        gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);\n" +
                    "    }\n" +
                    "}";

    private FloatBuffer mVertexBuffer;
    private int mProgramId;
    private int mPositionHandle;
    private int mLineRatioHandle;
    private int mViewPositionHandle;
    private int mDashLineHandle;
    private int mViewWidthHandle;

    private final float mLineRatio;
    private final float mDashLine;
    // Set on the UI thread, read on the GL thread.
    protected volatile float mViewPosition;
    private float mViewWidth;

    /**
     * selectIndex -1 is the first level: tile index shows picture 10 * index + 4 of the hundred
     * steps; at the second level it shows picture 10 * selectIndex + index (see OpenGLUtils.getAngle).
     */
    public CalibrationImageRender(Context context, int width, int height, int index, int selectIndex) {
        this(selectIndex == -1 ? OpenGLUtils.getAngle(4, index) : OpenGLUtils.getAngle(index, selectIndex),
                0f, selectIndex != -1);
        mViewWidth = width;
        Log.i(TAG, "CalibrationImageRender " + index + " " + width + "x" + height + " lineRatio=" + mLineRatio);
    }

    protected CalibrationImageRender(float lineRatioOffset, float viewPosition, boolean dashLine) {
        mLineRatio = OpenGLUtils.getInitialLineRatio() + lineRatioOffset;
        mViewPosition = viewPosition;
        mDashLine = dashLine ? 1.0f : 0.0f;
        mVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mVertexDataSpecial);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mProgramId = OpenGLUtils.createProgram(vertexShaderCode, fragmentShaderCode);
        mPositionHandle = GLES20.glGetAttribLocation(mProgramId, "aPosition");
        OpenGLUtils.checkGlError("glGetAttribLocation");
        mLineRatioHandle = GLES20.glGetUniformLocation(mProgramId, "lineRatio");
        mViewPositionHandle = GLES20.glGetUniformLocation(mProgramId, "viewPosition");
        mDashLineHandle = GLES20.glGetUniformLocation(mProgramId, "dashLine");
        mViewWidthHandle = GLES20.glGetUniformLocation(mProgramId, "viewWidth");
        OpenGLUtils.checkGlError("glGetUniformLocation");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged: " + width + " " + height);
        GLES20.glViewport(0, 0, width, height);
        mViewWidth = width;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(mProgramId);
        OpenGLUtils.checkGlError("glUseProgram");

        GLES20.glUniform1f(mLineRatioHandle, mLineRatio);
        GLES20.glUniform1f(mViewPositionHandle, mViewPosition);
        GLES20.glUniform1f(mDashLineHandle, mDashLine);
        GLES20.glUniform1f(mViewWidthHandle, mViewWidth);
        OpenGLUtils.checkGlError("glUniform1f");

        mVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 12, mVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
}
