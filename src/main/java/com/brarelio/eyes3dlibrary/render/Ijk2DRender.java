/*
 * Shows video decoded by an IjkMediaPlayer on a full-screen quad drawn in a GLSurfaceView.
 * onSurfaceCreated compiles the shaders and creates an external OES texture. It wraps that texture
 * in a SurfaceTexture and gives the player a Surface for it, then starts async preparation the
 * first time only. The decoder signals each new frame through onFrameAvailable, which sets a flag
 * under the object lock. On the GL thread, onDrawFrame clears that flag, latches the newest frame
 * with updateTexImage and draws a triangle strip that samples the texture. Video-size changes are
 * logged and passed to updateProjection.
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

public class Ijk2DRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, IMediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "GLMediaPlayerRender";

    /**
     * The vertex stage passes positions through with no matrix, so the shared vertex data must
     * already be in clip space; it only forwards the xy of the texture coordinate. The fragment
     * stage below samples the external OES texture at that coordinate, so it needs the
     * GL_OES_EGL_image_external extension and a samplerExternalOES sampler.
     */
    public final static String vertexShaderCode = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "vTexCoord = aTexCoord.xy;//(uSTMatrix * aTexCoord).xy;\n" +
            "gl_Position = aPosition;\n" +
            "}";

    //开启外部纹理
    public final static String fragmentShaderCode = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoord) ;\n" +
            "}";

    private Context mContext;
    private int mTextureId;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Set by onFrameAvailable and read and cleared by onDrawFrame, both under the lock on this, so
     * a frame signalled during a draw is not lost.
     */
    private boolean mUpdateSurface;

    private int mProgramId;

    private int mPositionHandle;
    private int mTextureHandle;
    private int mTextureCoordHandle;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTextureVertexBuffer;
    private IjkMediaPlayer mMediaPlayer;
    public VideoPlayCallListener mVideoPlayCallListener;
    /**
     * True after construction, so only the first onSurfaceCreated calls prepareAsync; later
     * surface recreations just hand the player a new Surface.
     */
    public boolean isFirstPrepareVideo = false;

    /**
     * The player must not be null; this renderer registers itself as the player's video-size
     * listener here, before any surface exists.
     */
    public Ijk2DRender(Context context, IjkMediaPlayer ijkMediaPlayer) {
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

    public void setMoviePlayerCallLister(VideoPlayCallListener videoPlayCallListener) {
        mVideoPlayCallListener = videoPlayCallListener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The program, locations and texture are rebuilt on every onSurfaceCreated because GL
        // objects from a previous EGL context are no longer valid.
        mProgramId = OpenGLUtils.createProgram(vertexShaderCode, fragmentShaderCode);
        mPositionHandle = GLES20.glGetAttribLocation(mProgramId, "aPosition");
        OpenGLUtils.checkGlError("glGetAttribLocation");
        mTextureHandle = GLES20.glGetUniformLocation(mProgramId, "sTexture");
        OpenGLUtils.checkGlError("glGetUniformLocation");
        mTextureCoordHandle = GLES20.glGetAttribLocation(mProgramId, "aTexCoord");
        OpenGLUtils.checkGlError("glGetAttribLocation");

        Log.i(TAG, "onSurfaceCreated: "
                + " mPositionHandle=" + mPositionHandle
                + " mTextureCoordHandle=" + mTextureCoordHandle
        );

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        //开启外部纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        OpenGLUtils.checkGlError("glBindTexture ");
        // External textures have no mipmaps, so the minifying filter must be a non-mipmap mode
        // such as GL_NEAREST.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        Log.i(TAG, "------------onSurfaceCreated mTextureId=" + mTextureId);
        // The old SurfaceTexture is released only after the player has been switched to the new
        // Surface, so the player is never left pointing at a released one.
        SurfaceTexture oldSurfaceTexture = mSurfaceTexture;
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);

        Surface surface = new Surface(mSurfaceTexture);
        mMediaPlayer.setSurface(surface);
        surface.release();
        if (oldSurfaceTexture != null) {
            oldSurfaceTexture.release();
        }

        if (isFirstPrepareVideo) {
            isFirstPrepareVideo = false;
            mMediaPlayer.prepareAsync();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged: " + width + " " + height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // A frame is latched only when one has arrived; otherwise the last latched image is drawn
        // again.
        synchronized (this) {
            if (mUpdateSurface) {
                mSurfaceTexture.updateTexImage();
                mUpdateSurface = false;
            }
        }

        GLES20.glUseProgram(mProgramId);
        OpenGLUtils.checkGlError("glUseProgram");

        mVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        // Three floats per vertex, so the stride is 3 * 4 = 12 bytes.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 4 * 3, mVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");

        mTextureVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        OpenGLUtils.checkGlError("glEnableVertexAttribArray");
        // Two floats per texture coordinate, so the stride is 2 * 4 = 8 bytes.
        GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, mTextureVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        OpenGLUtils.checkGlError("glActiveTexture");
        //开启外部纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        OpenGLUtils.checkGlError("glBindTexture");
        // Sampler value 0 matches the GL_TEXTURE0 unit selected above.
        GLES20.glUniform1i(mTextureHandle, 0);
        OpenGLUtils.checkGlError("glUniform1i");

        // Four vertices as a strip form two triangles covering the quad, so each buffer needs at
        // least four entries.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordHandle);
    }

    /**
     * This may run off the GL thread, so it only raises the flag; updateTexImage needs the GL
     * context and runs in onDrawFrame.
     */
    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        //new frame comes
        mUpdateSurface = true;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        Log.d(TAG, "onVideoSizeChanged: " + width + " " + height);
        updateProjection(width, height);
    }


    private void updateProjection(int width, int height) {
    }
}
