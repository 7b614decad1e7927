/*
 * Draws video frames side by side on a full-screen quad, mixing the two halves of each frame
 * through a mask texture. onSurfaceCreated builds the shader program and looks up its handles. It
 * also creates an external texture wrapped in a SurfaceTexture, hands a Surface for it to the
 * VideoPlayCallback, loads the mask and starts preparation once. onFrameAvailable only raises
 * mUpdateSurface under this object's lock. onDrawFrame, on the GL thread, latches the pending
 * frame, pushes the uniforms and draws four vertices as a triangle strip.
 */
package com.brarelio.eyes3dlibrary.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.brarelio.eyes3dlibrary.callback.VideoPlayCallback;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL3DRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "BRARELIO";

    // 顶点坐标
    private FloatBuffer mVertexBuffer;
    // 纹理图片在 opengl 坐标系统中的位置坐标
    private FloatBuffer mTextureVertexBuffer;

    private int mProgramId;

    // 顶点坐标
    private int mPositionHandle;
    // 纹理坐标
    private int mTextureCoordHandle;

    /**
     * Name of the external OES texture that backs mSurfaceTexture; each updateTexImage call in
     * onDrawFrame copies the latest video frame into it.
     */
    private int mTextureId;

    /**
     * Name of the 2D mask texture from OpenGLUtils.loadTextureForBlackWhiteImg. The shader samples
     * it with the unscaled coordinate and uses each channel as the weight between the two frame
     * halves.
     */
    private int mTextureId2;


    private int mTextureHandle;
    private int mTextureHandle2;

    private int mDisplayVideoHandle;
    private int mPlay2DFlagHandle;
    private int mStereoHandle;


    public float mDisVideoValue = 1.0f;
    /**
     * Added to the right-half x coordinate in the shader. Example: at vTexCoord.x 0.4 with a value
     * of 0.05, the right sample is taken at 0.4*0.5+0.05+0.5 = 0.75 instead of 0.7. The value is
     * re-sent on every onDrawFrame.
     */
    public float mStereoValue = 0.0f;
    /**
     * The shader tests this against 0.0. Any positive value outputs only the left-half sample;
     * zero or less blends both halves through the mask.
     */
    public float mPlay2DFlag = 0.0f;

    /**
     * Set by onFrameAvailable and cleared by onDrawFrame once the frame is latched; both accesses
     * hold this object's monitor.
     */
    private boolean mUpdateSurface;
    /**
     * True only when a non-null, non-empty video path was given; the first onSurfaceChanged then
     * rebuilds the vertex buffers and clears it.
     */
    private boolean isChangeVideoRatio;
    /**
     * Keeps prepareAsync to a single call even though onSurfaceCreated runs again whenever the GL
     * context is recreated.
     */
    private boolean isFirstPrepareVideo = true;

    private SurfaceTexture mSurfaceTexture;
    private VideoPlayCallback mVideoPlayCallback;
    private Context mContext;

    public GL3DRender(Context context, String videoPath) {
        mContext = context;
        // Null and "" both leave isChangeVideoRatio false.
        if (videoPath != null && !"".equals(videoPath)) isChangeVideoRatio = true;
        synchronized (this) {
            mUpdateSurface = false;
        }

        mVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mVertexData);
        mTextureVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mTextureVertexData);
    }

    // 顶点着色器
    public static final String vertexShaderCode =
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

    // 片元着色器
    public static final String fragmentShaderCode =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "uniform sampler2D sTexture2;\n" +
                    "uniform float displayVideo;\n" +
                    "uniform float stereoValue;\n" +
                    "uniform float play2DFlag;\n" +
                    "void main() {\n" +
                    "    vec4 color1;\n" +
                    "    vec4 color2;\n" +
                    "    vec2 coordinateLeft;\n" +
                    "    coordinateLeft = vTexCoord;\n" +
                    "    coordinateLeft.x = coordinateLeft.x*0.5;\n" +
                    "    color1 = texture2D(sTexture,coordinateLeft);\n" +
                    "    vec2 coordinateRight;\n" +
                    "    coordinateRight = vTexCoord;\n" +
                    "    coordinateRight.x = vTexCoord.x*0.5 + stereoValue +0.5;\n" +
                    "    color2 = texture2D(sTexture,coordinateRight);\n" +
                    "    vec4 mycolor = texture2D(sTexture2, vTexCoord);\n" +
                    "    if(play2DFlag >0.0) {\n" +
                    "        gl_FragColor = color1;\n" +
                    "    } else { \n" +
                    "        gl_FragColor = color1*mycolor+ color2*vec4((1.0-mycolor.r),(1.0-mycolor.g),(1.0-mycolor.b),1.0);\n " +
                    "    }\n" +
                    "}";


    public void setVideoPlayCallback(VideoPlayCallback videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        /**
         *  Create OpenGL ES  Program
         */
        mProgramId = OpenGLUtils.createProgram(vertexShaderCode, fragmentShaderCode);
        /**
         *  find  aPosition and  aTexCoord in glsl shader
         */
        mPositionHandle = GLES20.glGetAttribLocation(mProgramId, "aPosition");
        OpenGLUtils.checkGlError("glGetAttribLocation");

        // get handle to fragment shader's sTexture,sTexture2 member
        mTextureHandle = GLES20.glGetUniformLocation(mProgramId, "sTexture");
        mTextureHandle2 = GLES20.glGetUniformLocation(mProgramId, "sTexture2");
        OpenGLUtils.checkGlError("glGetUniformLocation");

        // get handle to vertex shader's aTexCoord
        mTextureCoordHandle = GLES20.glGetAttribLocation(mProgramId, "aTexCoord");
        OpenGLUtils.checkGlError("glGetAttribLocation");
        Log.i(TAG, "onSurfaceCreated:  mPositionHandle=" + mPositionHandle + " mTextureCoordHandle=" + mTextureCoordHandle);
        Log.i(TAG, "onSurfaceCreated:  mTextureHandle=" + mTextureHandle + " mTextureHandle2=" + mTextureHandle2);

        mDisplayVideoHandle = GLES20.glGetUniformLocation(mProgramId, "displayVideo");
        OpenGLUtils.checkGlError("glGetUniformLocation mDisplayVideoHandle");
        mPlay2DFlagHandle = GLES20.glGetUniformLocation(mProgramId, "play2DFlag");
        OpenGLUtils.checkGlError("glGetUniformLocation mPlay2DFlagHandle");
        mStereoHandle = GLES20.glGetUniformLocation(mProgramId, "stereoValue");
        OpenGLUtils.checkGlError("glGetUniformLocation mStereoHandle");


        // create texture ID
        final int[] textures = new int[1];
        // generate a texture to receive the video frames
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];

        // The texture must be bound to the external target, not GL_TEXTURE_2D, because
        // SurfaceTexture writes frames as external images.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        OpenGLUtils.checkGlError("glBindTexture ");

        // set filtering for the video texture
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        // External textures have no mipmaps, so only NEAREST or LINEAR filtering is valid here.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        Log.i(TAG, "------------onSurfaceCreated mTextureId=" + mTextureId);

        SurfaceTexture oldSurfaceTexture = mSurfaceTexture;
        // The new SurfaceTexture is created and passed to the callback before the previous one is
        // released, so the video output moves to the new consumer first.
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);


        // The Surface is the producer end handed to the callback; whatever it renders arrives in
        // mTextureId.
        Surface surface = new Surface(mSurfaceTexture);
        if (mVideoPlayCallback != null)
            mVideoPlayCallback.setSurface(surface);
        surface.release();
        if (oldSurfaceTexture != null)
            oldSurfaceTexture.release();

        mTextureId2 = OpenGLUtils.loadTextureForBlackWhiteImg(mContext);

        // If no callback is set yet, isFirstPrepareVideo stays true, so preparation is started by
        // a later onSurfaceCreated that has one.
        if (mVideoPlayCallback != null && isFirstPrepareVideo) {
            isFirstPrepareVideo = false;
            mVideoPlayCallback.prepareAsync();
        }

    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged: " + width + " " + height);
        // Runs once, on the first surface change after a non-empty path. The buffers are rebuilt
        // from the same OpenGLUtils arrays the constructor used.
        if (isChangeVideoRatio) {
            isChangeVideoRatio = false;
            mVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mVertexData);
            mTextureVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mTextureVertexData);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // update texture
        synchronized (this) {
            // updateTexImage must run on the thread that owns the GL context, so the listener only
            // sets a flag and the frame is latched here. With no new frame, the texture keeps the
            // previous frame and it is drawn again.
            if (mUpdateSurface) {
                mSurfaceTexture.updateTexImage();
                mUpdateSurface = false;
            }
        }
        // Add program to OpenGL environment
        GLES20.glUseProgram(mProgramId);
        // glUniform calls affect the current program, so glUseProgram has to precede the three
        // uniform uploads below.
        OpenGLUtils.checkGlError("glUseProgram");

        // 赋值
        GLES20.glUniform1f(mDisplayVideoHandle, mDisVideoValue);
        OpenGLUtils.checkGlError("glUniform1i displayVideo");

        GLES20.glUniform1f(mPlay2DFlagHandle, mPlay2DFlag);
        OpenGLUtils.checkGlError("glUniform1i mPlay2DFlag");

        GLES20.glUniform1f(mStereoHandle, mStereoValue);
        OpenGLUtils.checkGlError("glUniform1i stereoValue");

        // get handle to mesh vertex buffer
        // enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        mVertexBuffer.position(0);
        // Three floats per vertex, stride 3*4 = 12 bytes; resetting the buffer position to 0 makes
        // the pointer start at the first vertex.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 12, mVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");

        // Prepare the texturecoordinates
        mTextureVertexBuffer.position(0);
        // Enable a handle to the texture coordinates
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        OpenGLUtils.checkGlError("glEnableVertexAttribArray");

        // Two floats per texture coordinate, stride 2*4 = 8 bytes.
        GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mTextureVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");


        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        OpenGLUtils.checkGlError("glActiveTexture");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        OpenGLUtils.checkGlError("glBindTexture");
        // Unit 0 holds the video frame on the external target; setting the sTexture sampler to 0
        // ties the two together.
        GLES20.glUniform1i(mTextureHandle, 0);
        OpenGLUtils.checkGlError("glUniform1i");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId2);

        OpenGLUtils.checkGlError("glBindTexture");
        // Unit 1 holds the mask on GL_TEXTURE_2D. The shader outputs left*mask + right*(1-mask)
        // per colour channel, so a white mask texel shows the left half and a black one shows the
        // right half.
        GLES20.glUniform1i(mTextureHandle2, 1);

        // Draw the rectangle
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        // Both attribute arrays are re-enabled at the start of each onDrawFrame, so disabling them
        // here leaves no vertex state behind between frames.
        GLES20.glDisableVertexAttribArray(mTextureCoordHandle);
    }

    public void updateProjection(int width, int height) {

    }

    @Override
    synchronized public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Holds the same monitor as the block in onDrawFrame, so the flag cannot be cleared and
        // set at the same moment.
        mUpdateSurface = true;
    }


    /**
     * Stored only; it reaches the shader on the next onDrawFrame.
     */
    public void setStereoValue(float mStereoValue) {
        this.mStereoValue = mStereoValue;
    }

    public float getStereoValue() {
        return mStereoValue;
    }

    public float getmPlay2DFlag() {
        return mPlay2DFlag;
    }

    /**
     * The shader compares the value with 0.0; see mPlay2DFlag.
     */
    public void setmPlay2DFlag(float flag) {
        this.mPlay2DFlag = flag;
    }
}
