/*
 * Draws a still side-by-side image on a full-screen quad, mixing its halves through the same kind
 * of mask texture used for video. onSurfaceCreated compiles the program through initShader, builds
 * the image texture from mSelectImageUri (and mNetImgBmp, if set) and loads the mask.
 * onSurfaceChanged sets the viewport and rebuilds the image texture from the Uri. onDrawFrame
 * rebuilds the texture again whenever a live network bitmap is held, then uploads the uniforms and
 * draws four strip vertices. The Uri, bitmap, stereo offset and flags are set through public
 * fields or setters and are read on the GL thread.
 */
package com.brarelio.eyes3dlibrary.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.brarelio.eyes3dlibrary.OpenGLUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * renders 3D image
 */
public class GLDisplay3DImageRender implements GLSurfaceView.Renderer {

    private static final String TAG = "BRARELIO";


    private FloatBuffer mVertexBuffer;

    private FloatBuffer mTextureVertexBuffer;

    private int mProgramId;

    private int mPositionHandle;
    private int mTextureCoordHandle;

    /**
     * Image texture on unit 0. A value of 0 makes onSurfaceChanged skip deleting and reloading it.
     */
    public int mTextureId;
    public int mTextureId2;

    public Uri mSelectImageUri = null;

    public Context mContext;

    private int mTextureHandle;
    private int mTextureHandle2;

    /**
     * The shader compares this with 0.5; together with mPlay2DFlag it picks one of the four
     * outputs described at fragmentShaderCode.
     */
    public float mDisplayTexture1 = 1.0f;
    public float mPlay2DFlag = 0.0f;
    private int mDisplayVideoHandle;
    private int mPlay2DFlagHandle;
    /**
     * When non-null and not recycled while a Uri is set, this bitmap causes the image texture to
     * be rebuilt on every frame.
     */
    private Bitmap mNetImgBmp = null;

    public float mStereoValue = 0.0f;
    private int mStereoHandle;


    public GLDisplay3DImageRender(Context context) {
        mContext = context;

        // Positions come from mVertexDataSpecial, while texture coordinates share
        // mTextureVertexData with the video renderer.
        mVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mVertexDataSpecial);

        mTextureVertexBuffer = OpenGLUtils.getFloatbuffer(OpenGLUtils.mTextureVertexData);

    }

    public void displayTexture1(float display) {
        mDisplayTexture1 = display;
    }

    public static final String vertexShaderCode =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTexCoord;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "varying vec2 vTexCoord2;\n" +
                    "void main() {\n" +
                    "vTexCoord = aTexCoord.xy;\n" +
                    "gl_Position = aPosition;\n" +
                    "}";

    /**
     * Output depends on two thresholds. displayTexture1 > 0.5 with play2DFlag > 0.5 shows the left
     * half only. displayTexture1 > 0.5 with play2DFlag <= 0.5 blends left*mask + right*(1-mask).
     * displayTexture1 < 0.5 with play2DFlag < 0.5 shows the mask itself. displayTexture1 < 0.5
     * with play2DFlag >= 0.5 blends. Example: both at 0.0 shows the mask; raising play2DFlag to
     * 1.0 shows the blend.
     */
    public static final String fragmentShaderCode =
            "precision mediump float;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform sampler2D sTexture2;\n" +
                    "uniform float displayTexture1;\n" +
                    "uniform float play2DFlag;\n" +
                    "uniform float stereoValue;\n" +
                    "void main() {\n" +
                    "    vec4 color1;\n" +
                    "    vec4 color2;\n" +
                    "    vec2 coordinateLeft;\n" +
                    "    coordinateLeft = vTexCoord;\n" +
                    "    coordinateLeft.x = coordinateLeft.x*0.5;\n" +
                    "    color1 = texture2D(sTexture,coordinateLeft);\n" +
                    "    vec2 coordinateRight;\n" +
                    "    coordinateRight = vTexCoord;\n" +
                    "    coordinateRight.x = vTexCoord.x*0.5 + stereoValue + 0.5;\n" +
                    "    color2 = texture2D(sTexture,coordinateRight);\n" +
                    "    vec4 mycolor = texture2D(sTexture2, vTexCoord);\n" +
                    "    if(displayTexture1>0.5) {\n" +
                    "        if(play2DFlag>0.5) {\n" +
                    "        gl_FragColor = color1;\n" +
                    "        } else { \n" +
                    "        gl_FragColor = color1*mycolor+ color2*vec4((1.0-mycolor.r),(1.0-mycolor.g),(1.0-mycolor.b),1.0);\n" +
                    "         }\n" +
                    "    } else if(displayTexture1<0.5) { \n" +
                    "              if(play2DFlag<0.5) {\n" +
                    "              gl_FragColor = mycolor;\n" +
                    "               } else { \n" +
                    "             gl_FragColor = color1*mycolor+ color2*vec4((1.0-mycolor.r),(1.0-mycolor.g),(1.0-mycolor.b),1.0);\n" +
                    "               }\n" +
                    "    }  \n" +
                    "}";

    /**
     * Handle lookups only work on a linked program in the current context, so this runs at the
     * start of onSurfaceCreated, before any texture setup or drawing.
     */
    public void initShader() {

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
        Log.i(TAG, "getLocation:  mPositionHandle=" + mPositionHandle + " mTextureCoordHandle=" + mTextureCoordHandle);
        Log.i(TAG, "getLocation:  mTextureHandle=" + mTextureHandle + " mTextureHandle2=" + mTextureHandle2);

        // The field keeps its video-renderer name, but here it points at the displayTexture1
        // uniform.
        mDisplayVideoHandle = GLES20.glGetUniformLocation(mProgramId, "displayTexture1");
        OpenGLUtils.checkGlError("glGetUniformLocation mDisplayVideoHandle");
        mPlay2DFlagHandle = GLES20.glGetUniformLocation(mProgramId, "play2DFlag");
        OpenGLUtils.checkGlError("glGetUniformLocation mPlay2DFlagHandle");
        mStereoHandle = GLES20.glGetUniformLocation(mProgramId, "stereoValue");
        OpenGLUtils.checkGlError("glGetUniformLocation mStereoHandle");
    }

    public void loadTextureForBlackWhiteImg(Context context) {
        mTextureId2 = OpenGLUtils.loadTextureForBlackWhiteImg(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i(TAG, "onSurfaceCreated");
        /**
         *  init shader, load textures
         */
        initShader();

        // With a Uri, the texture is built from it together with the current network bitmap;
        // without one, loadTexture is called instead.
        if (mSelectImageUri != null) mTextureId = OpenGLUtils.loadTextureForSelectImg(mContext, mSelectImageUri, mNetImgBmp);
        else {
            loadTexture(mContext);
        }

        // The mask is loaded after the image texture on each surface creation, so both names
        // belong to the current context.
        loadTextureForBlackWhiteImg(mContext);


        Log.i(TAG, "------------onSurfaceCreated mTextureId=" + mTextureId);


    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged: " + width + " " + height);
        GLES20.glViewport(0, 0, width, height);
        // Only reloads when a Uri is set and a texture already exists. The old texture is deleted
        // first, and the new one is built from the Uri with null in place of the network bitmap.
        if (mSelectImageUri != null && mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = OpenGLUtils.loadTextureForSelectImg(mContext, mSelectImageUri, null);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // The per-frame reload stops once the bitmap is cleared with setNetImageBmp(null) or
        // recycled.
        if(mSelectImageUri != null && mNetImgBmp!=null && !mNetImgBmp.isRecycled())
            mTextureId = OpenGLUtils.loadTextureForSelectImg(mContext, mSelectImageUri, mNetImgBmp);

        Log.i(TAG, "-------onDrawFrame ");

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // glUseProgram must come before the uniform uploads because glUniform affects the current
        // program.
        GLES20.glUseProgram(mProgramId);
        OpenGLUtils.checkGlError("glUseProgram");
        GLES20.glUniform1f(mDisplayVideoHandle, mDisplayTexture1);
        OpenGLUtils.checkGlError("glUniform1i displayTexture1");

        GLES20.glUniform1f(mPlay2DFlagHandle, mPlay2DFlag);
        OpenGLUtils.checkGlError("glUniform1i Play2DFlag");

        GLES20.glUniform1f(mStereoHandle, mStereoValue);
        OpenGLUtils.checkGlError("glUniform1i stereoValue");


        mVertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        // Three floats per vertex, stride 3*4 = 12 bytes, starting from position 0 of the buffer.
        GLES20.glVertexAttribPointer(mPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");

        // Prepare the texturecoordinates
        mTextureVertexBuffer.position(0);
        // Enable a handle to the texture coordinates
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        OpenGLUtils.checkGlError("glEnableVertexAttribArray");

        // Two floats per texture coordinate, stride 8 bytes.
        GLES20.glVertexAttribPointer(mTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mTextureVertexBuffer);
        OpenGLUtils.checkGlError("glVertexAttribPointer");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        OpenGLUtils.checkGlError("glActiveTexture");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        OpenGLUtils.checkGlError("glBindTexture");
        // Unit 0 carries the image as an ordinary 2D texture, unlike the external texture used for
        // video.
        GLES20.glUniform1i(mTextureHandle, 0);
        OpenGLUtils.checkGlError("glUniform1i");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId2);

        OpenGLUtils.checkGlError("glBindTexture");
        // Unit 1 carries the mask texture for the sTexture2 sampler.
        GLES20.glUniform1i(mTextureHandle2, 1);


        // Four vertices in a triangle strip make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionHandle);

    }

    public void clearTextureId() {
        // After this, onSurfaceChanged no longer deletes or reloads the image texture until a new
        // texture name is assigned.
        mTextureId = 0;
    }

    public void setmSelectImageUri(Uri uri) {
        // Takes effect at the next onSurfaceCreated or onSurfaceChanged, or at the next frame
        // while a network bitmap is held.
        this.mSelectImageUri = uri;
    }

    public void setNetImageBmp(Bitmap bitmap){
        this.mNetImgBmp = bitmap;
    }
    public void loadTexture(Context context) {

    }

    /**
     * Stored only; the value is added to the right-half x coordinate on the next onDrawFrame.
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

    public void setmPlay2DFlag(float flag) {
        this.mPlay2DFlag = flag;
    }
}
