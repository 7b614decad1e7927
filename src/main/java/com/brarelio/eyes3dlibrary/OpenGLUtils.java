package com.brarelio.eyes3dlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.brarelio.eyes3dlibrary.utils.PreferenceUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers shared by the renders, the phone table and the stored calibration values.
 * The line pattern: screen column x belongs to the left eye (white in the mask) when
 * fract((x + viewPosition) * lineRatio) < 0.5, else to the right eye (black). lineRatio is in
 * pattern periods per pixel, viewPosition in pixels.
 */
public class OpenGLUtils {
    private static final String TAG = "BRARELIO";

    // Quad as a GL_TRIANGLE_STRIP: bottom-left, bottom-right, top-left, top-right (x, y, z).
    private static final float[] FULL_QUAD = {
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f
    };
    // The video quad; setVideoRatio shrinks it to the picture's shape.
    public static float[] mVertexData = FULL_QUAD.clone();
    // The full-view quad, never changed (image display).
    public static float[] mVertexDataSpecial = FULL_QUAD.clone();
    // Texture coordinates of the same four vertices; t = 0 is the top row of the picture.
    public static float[] mTextureVertexData = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };

    // Models fitted with the 3D screen: phone type n is MODELS[n - 1] (android.os.Build.MODEL), its
    // initial line ratio LINE_RATIOS[n - 1]. The fitted list is not part of this project, so every
    // model is type 0, unsupported.
    private static final String[] MODELS = {};
    private static final float[] LINE_RATIOS = {};
    // Initial line ratio of a model not in the table: one pattern period per five pixels.
    private static final float DEFAULT_LINE_RATIO = 0.2f;
    // One calibration picture step (see getAngle).
    private static final float LINE_RATIO_STEP = 0.0004f;

    private static final String KEY_LINE_RATIO = "line_ratio";
    private static final String KEY_VIEW_POSITION = "view_position";
    private static final String KEY_STEREO = "stereo_value";

    public static FloatBuffer getFloatbuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fragmentShader);
        checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
        }
    }

    /**
     * The left/right mask for the stored calibration: one texel per screen column (the pattern
     * only changes along x), sampled over the whole view.
     */
    public static int loadTextureForBlackWhiteImg(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float lineRatio = getdbLineRatio(context);
        float viewPosition = getViewPositionValue(context);
        int[] pixels = new int[width];
        for (int x = 0; x < width; x++) {
            double phase = (x + viewPosition) * lineRatio;
            pixels[x] = phase - Math.floor(phase) < 0.5 ? Color.WHITE : Color.BLACK;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, 1, Bitmap.Config.ARGB_8888);
        return loadTexture(bitmap, GLES20.GL_NEAREST);
    }

    /**
     * Loads the picked side-by-side image: the given bitmap if there is one (it is recycled once
     * uploaded), else the picture at uri. Returns 0 when nothing could be read.
     */
    public static int loadTextureForSelectImg(Context context, Uri uri, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                Log.w(TAG, "loadTextureForSelectImg " + uri + " e:" + e);
            }
            if (bitmap == null) {
                return 0;
            }
        }
        return loadTexture(bitmap, GLES20.GL_LINEAR);
    }

    private static int loadTexture(Bitmap bitmap, int filter) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        checkGlError("texImage2D");
        bitmap.recycle();
        return textures[0];
    }

    /** 0 when this model is not fitted with the 3D screen. */
    public static int getPhoneType() {
        for (int i = 0; i < MODELS.length; i++) {
            if (MODELS[i].equalsIgnoreCase(Build.MODEL)) {
                return i + 1;
            }
        }
        return 0;
    }

    public static boolean isSuitablePhoneByBrareLio() {
        return getPhoneType() != 0;
    }

    /** Only a fitted 3D screen has a line pattern to calibrate. */
    public static boolean isRequireCalibration() {
        return isSuitablePhoneByBrareLio();
    }

    public static boolean hasCalibration(Context context) {
        return PreferenceUtils.contains(KEY_LINE_RATIO) || PreferenceUtils.contains(KEY_VIEW_POSITION);
    }

    public static float getInitialLineRatio() {
        int type = getPhoneType();
        return type > 0 ? LINE_RATIOS[type - 1] : DEFAULT_LINE_RATIO;
    }

    /** Width in pixels of one line (half a pattern period) at the initial ratio. */
    public static float getLineWidth() {
        return 0.5f / getInitialLineRatio();
    }

    /**
     * Line ratio offset of calibration picture 10 * firstSelectIndex + selectViewId out of 100
     * (the first level shows pictures 4, 14, ... 94, the second the ten from the first pick's
     * decade): one step per picture below 50 and from 50 up, none at zero.
     */
    public static float getAngle(int selectViewId, int firstSelectIndex) {
        int index = firstSelectIndex * 10 + selectViewId;
        return index < 50 ? -(50 - index) * LINE_RATIO_STEP : ((index + 1) - 50) * LINE_RATIO_STEP;
    }

    public static float getdbLineRatio(Context context) {
        return PreferenceUtils.getFloat(KEY_LINE_RATIO, getInitialLineRatio());
    }

    public static void setLineRatio(Context context, float lineRatio) {
        PreferenceUtils.putFloat(KEY_LINE_RATIO, lineRatio);
    }

    public static float getViewPositionValue(Context context) {
        return PreferenceUtils.getFloat(KEY_VIEW_POSITION, 0f);
    }

    public static void setViewPositionValue(Context context, float viewPosition) {
        PreferenceUtils.putFloat(KEY_VIEW_POSITION, viewPosition);
    }

    public static float getdbStereoValue(Context context) {
        return PreferenceUtils.getFloat(KEY_STEREO, 0f);
    }

    public static void setStereoValue(Context context, float stereoValue) {
        PreferenceUtils.putFloat(KEY_STEREO, stereoValue);
    }

    /**
     * Fits the video quad to a picture of the given width:height ("16:9", "16/9" or "1.78") on the
     * landscape screen; null or an unreadable ratio gives the full screen.
     */
    public static void setVideoRatio(String videoRatio) {
        float ratio = 0f;
        if (videoRatio != null) {
            try {
                String[] parts = videoRatio.trim().split("[:/]");
                ratio = parts.length == 2 ? Float.parseFloat(parts[0]) / Float.parseFloat(parts[1])
                        : Float.parseFloat(parts[0]);
            } catch (NumberFormatException e) {
                Log.w(TAG, "setVideoRatio " + videoRatio + " e:" + e);
            }
        }
        float scaleX = 1f, scaleY = 1f;
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.min(dm.widthPixels, dm.heightPixels);
        if (ratio > 0 && ratio < screenRatio) {
            scaleX = ratio / screenRatio;
        } else if (ratio > screenRatio) {
            scaleY = screenRatio / ratio;
        }
        float[] quad = FULL_QUAD.clone();
        for (int i = 0; i < quad.length; i += 3) {
            quad[i] *= scaleX;
            quad[i + 1] *= scaleY;
        }
        mVertexData = quad;
    }
}
