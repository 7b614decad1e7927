/*
 * Plays side-by-side stereo video through a GLSurfaceView using the same surface and
 * frame-latching path as the 2D renderer. Its fragment shader samples the left and right halves of
 * each frame and blends them through a mask texture on unit 1. The mask is loaded by
 * OpenGLUtils.loadTextureForBlackWhiteImg. The public ratio, stereo and 2D-flag fields are
 * uploaded as uniforms on every draw, so a change made by a setter appears on the next frame.
 * onFrameAvailable and onDrawFrame share the mUpdateSurface flag under the object lock.
 */
package com.brarelio.eyes3dlibrary.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import com.brarelio.eyes3dlibrary.callback.VideoPlayCallListener;
import com.brarelio.eyes3dlibrary.utils.OpenGLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkGL3DRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, IMediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "BRARELIO";

    /**
     * The vertex stage forwards positions and texture xy unchanged. In the fragment stage, color1
     * comes from the left half and color2 from the right half of the frame. Unless play2DFlag > 0,
     * the output is color1 * mask + color2 * (1 - mask.rgb), with alpha factor 1 on color2. So a
     * white mask pixel shows the left image, a black one shows the right, and grey mixes them.
     * With play2DFlag > 0, the whole frame is sampled at the unmapped coordinate.
     */
    public final static String vertexShaderCode = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "varying vec2 vTexCoord2;\n" +
            "uniform mat4 uMatrix;\n" +
            "uniform mat4 uSTMatrix;\n" +
            "void main() {\n" +
            "vTexCoord = aTexCoord.xy;//(uSTMatrix * aTexCoord).xy;\n" +
            "gl_Position = aPosition;\n" +
            "}";
    //开启外部纹理
    public final static String fragmentShaderCode = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "uniform sampler2D sTexture2;\n" +
            "uniform float displayVideo;\n" +
            "uniform float stereoValue;\n" +
            "uniform float play2DFlag;\n" +
            "uniform float widthAlp;\n" +
            "uniform float heightAlp;\n" +
            "void main() {\n" +
            "    vec4 color1;\n" +
            "    vec4 color2;\n" +
            "    float lw = (1.0 -  widthAlp)*0.5;\n" +
            "    float lh = (1.0 -  heightAlp)*0.5;\n" +
            "    vec2 coordinateLeft;\n" +
            "    coordinateLeft = vTexCoord;\n" +
            "    coordinateLeft.x = coordinateLeft.x*0.5;\n" +
            "    color1 = texture2D(sTexture,coordinateLeft);\n" +
            "    vec2 coordinateRight;\n" +
            "    coordinateRight = vTexCoord;\n" +
            "    coordinateRight.x = vTexCoord.x*0.5 + stereoValue +0.5;\n" +
            "    color2 = texture2D(sTexture,coordinateRight);\n" +
            "    vec4 mycolor = texture2D(sTexture2, vTexCoord);\n" +
            "    if( vTexCoord.x<lw || vTexCoord.x>(1.0-lw) || vTexCoord.y<lh || vTexCoord.y>(1.0-lh))\n" +
            "    gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
            "    else   {\n" +
            "    coordinateLeft = vTexCoord;\n" +
            "    coordinateRight = vTexCoord;\n" +
            "    if(widthAlp < heightAlp){\n" +
            "    coordinateLeft.x = (vTexCoord.x - lw)/widthAlp*0.5;\n" +
            "    color1 = texture2D(sTexture,coordinateLeft);\n" +
            "    coordinateRight.x =  (vTexCoord.x - lw )/widthAlp*0.5+0.5;\n" +
            "    color2 = texture2D(sTexture,coordinateRight);}  else  {\n" +
            "    coordinateLeft.y = (vTexCoord.y - lh)/heightAlp;\n" +
            "    coordinateRight.y =  coordinateLeft.y;\n" +
            "    coordinateLeft.x = vTexCoord.x*0.5;\n" +
            "    color1 = texture2D(sTexture,coordinateLeft);\n" +
            "    coordinateRight.x = vTexCoord.x*0.5 + stereoValue + 0.5;\n" +
            "    color2 = texture2D(sTexture,coordinateRight);}\n" +
            "    if(play2DFlag >0.0) {\n" +
            "        gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "    } else { \n" +
            "        gl_FragColor = color1*mycolor+ color2*vec4((1.0-mycolor.r),(1.0-mycolor.g),(1.0-mycolor.b),1.0);\n" +
            "     }\n" +
            "    }\n" +
            "}";

    private Context mContext;
    /**
     * mTextureId holds the external video texture on unit 0; mTextureId2 holds the 2D mask texture
     * on unit 1.
     */
    private int mTextureId, mTextureId2;
    private SurfaceTexture mSurfaceTexture;
    private boolean mUpdateSurface;

    private int mProgramId;

    private int mPositionHandle;
    private int mTextureHandle, mTextureHandle2;
    private int mTextureCoordHandle;
    private int mStereoHandle, mDisplayVideoHandle, mPlay2DFlagHandle;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTextureVertexBuffer;
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Stored by onSurfaceChanged from the GL surface size.
     */
    private int mScreenWidth, mScreenHeight;

    /**
     * The ratios set a centred visible rectangle; outside it the shader writes transparent black.
     * For example, with widthAlp 0.8 the margin lw is (1 - 0.8) * 0.5 = 0.1, so x runs from 0.1 to
     * 0.9. When widthAlp < heightAlp, x is remapped as (x - 0.1) / 0.8 * 0.5, giving 0 to 0.5 for
     * the left half; the right half adds 0.5. Otherwise y is remapped as (y - lh) / heightAlp, and
     * x uses x * 0.5, plus stereoValue + 0.5 on the right.
     */
    public float mWidthRatio = 1.0f, mHeightRatio = 1.0f, mDisVideoValue = 1.0f, mStereoValue = 0.0f, mPlay2DFlag = 0.0f;
    private int mWidthAlphaHandle, mHeightAlphaHandle;
    public VideoPlayCallListener mVideoPlayCallListener;
    public boolean isFirstPrepareVideo = false;

    public IjkGL3DRender(Context context, IjkMediaPlayer ijkMediaPlayer) {
        mContext = context;
        mMediaPlayer = ijkMediaPlayer;

        synchronized (this) {
            mUpdateSurface = false;
        }
        mVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mVertexData);
        mTextureVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mTextureVertexData);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        isFirstPrepareVideo = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Every location is looked up again on each surface creation because the program id
        // changes with a new EGL context.
        mProgramId = OpenGLUtils.createProgram(vertexShaderCode, fragmentShaderCode);
        mPositionHandle = GLES20.glGetAttribLocation(mProgramId, "aPosition");
        OpenGLUtils.checkGlError("glGetAttribLocation");
        mTextureHandle = GLES20.glGetUniformLocation(mProgramId, "sTexture");
        mTextureHandle2 = GLES20.glGetUniformLocation(mProgramId, "sTexture2");
        OpenGLUtils.checkGlError("glGetUniformLocation");
        mTextureCoordHandle = GLES20.glGetAttribLocation(mProgramId, "aTexCoord");
        OpenGLUtils.checkGlError("glGetAttribLocation");

        Log.i(TAG, "onSurfaceCreated: "
                + " mPositionHandle=" + mPositionHandle
                + " mTextureCoordHandle=" + mTextureCoordHandle
        );

        Log.i(TAG, "onSurfaceCreated: "
                + " mTextureHandle=" + mTextureHandle
                + " mTextureHandle2=" + mTextureHandle2
        );

        mDisplayVideoHandle = GLES20.glGetUniformLocation(mProgramId, "displayVideo");
        OpenGLUtils.checkGlError("glGetUniformLocation mDisplayVideoHandle");
        mPlay2DFlagHandle = GLES20.glGetUniformLocation(mProgramId, "play2DFlag");
        OpenGLUtils.checkGlError("glGetUniformLocation mPlay2DFlagHandle");

        mStereoHandle = GLES20.glGetUniformLocation(mProgramId, "stereoValue");
        OpenGLUtils.checkGlError("glGetUniformLocation mStereoHandle");

        mWidthAlphaHandle = GLES20.glGetUniformLocation(mProgramId, "widthAlp");
        OpenGLUtils.checkGlError("glGetUniformLocation mWidthAlphaHandle");

        mHeightAlphaHandle = GLES20.glGetUniformLocation(mProgramId, "heightAlp");
        OpenGLUtils.checkGlError("glGetUniformLocation mHeightAlphaHandle");

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        //开启外部纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        OpenGLUtils.checkGlError("glBindTexture ");
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        Log.i(TAG, "------------onSurfaceCreated mTextureId=" + mTextureId);
        // The previous SurfaceTexture is released only after the player holds the new Surface.
        SurfaceTexture oldSurfaceTexture = mSurfaceTexture;
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);

        Surface surface = new Surface(mSurfaceTexture);
        mMediaPlayer.setSurface(surface);
        surface.release();
        if (oldSurfaceTexture != null) {
            oldSurfaceTexture.release();
        }

        // The mask is loaded here because creating a texture needs the GL context that is current
        // only on the GL thread.
        mTextureId2 = OpenGLUtils.loadTextureForBlackWhiteImg(mContext);
        // Async preparation starts only once, after the player has a Surface to render into.
        if (isFirstPrepareVideo) {
            isFirstPrepareVideo = false;
            mMediaPlayer.prepareAsync();
        }
    }

    public void setMoviePlayerCallLister(VideoPlayCallListener videoPlayCallListener) {
        mVideoPlayCallListener = videoPlayCallListener;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged: " + width + " " + height);
        mScreenWidth = width;
        mScreenHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        synchronized (this) {
            if (mUpdateSurface) {
                mSurfaceTexture.updateTexImage();
                mUpdateSurface = false;
            }
        }
        GLES20.glUseProgram(mProgramId);
        OpenGLUtils.checkGlError("glUseProgram");
        // glUniform writes to the program in use, so these uploads must come after glUseProgram.
        GLES20.glUniform1f(mWidthAlphaHandle, mWidthRatio);
        OpenGLUtils.checkGlError("glUniform1i widthAlp");
        GLES20.glUniform1f(mHeightAlphaHandle, mHeightRatio);
        OpenGLUtils.checkGlError("glUniform1i mHeightAlp");

        GLES20.glUniform1f(mDisplayVideoHandle, mDisVideoValue);
        OpenGLUtils.checkGlError("glUniform1i displayVideo");

        GLES20.glUniform1f(mPlay2DFlagHandle, mPlay2DFlag);
        OpenGLUtils.checkGlError("glUniform1i mPlay2DFlag");

        GLES20.glUniform1f(mStereoHandle, mStereoValue);
        OpenGLUtils.checkGlError("glUniform1i stereoValue");

        mVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 4 * 3, mVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");

        mTextureVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        OpenGLUtils.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, mTextureVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");

        // Unit 0 carries the video and unit 1 the mask; the ints given to glUniform1i must match
        // these units.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        OpenGLUtils.checkGlError("glActiveTexture");
        //开启外部纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        OpenGLUtils.checkGlError("glBindTexture");
        GLES20.glUniform1i(mTextureHandle, 0);
        OpenGLUtils.checkGlError("glUniform1i");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId2);
        OpenGLUtils.checkGlError("glBindTexture");
        GLES20.glUniform1i(mTextureHandle2, 1);

        // Four vertices as a triangle strip cover the quad in two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordHandle);
    }

    /**
     * This may be called off the GL thread, so it only sets the flag that onDrawFrame consumes
     * under the same lock.
     */
    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        //new frame comes
        mUpdateSurface = true;
    }

    /**
     * Shifts where the right eye samples, only in the branch where widthAlp >= heightAlp; for
     * example, 0.02 makes right x = x * 0.5 + 0.52.
     */
    public void setStereoValue(float value) {
        mStereoValue = value;
    }

    public float getStereoValue() {
        return mStereoValue;
    }

    public float getmPlay2DFlag() {
        return mPlay2DFlag;
    }

    /**
     * Any value above 0 makes the shader draw the frame unsplit inside the visible rectangle
     * instead of the masked stereo blend.
     */
    public void setmPlay2DFlag(float mPlay2DFlag) {
        this.mPlay2DFlag = mPlay2DFlag;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        Log.i(TAG, "onVideoSizeChanged: " + width + " " + height);
        updateProjection(width, height);
    }


    private void updateProjection(int width, int height) {
    }
}
