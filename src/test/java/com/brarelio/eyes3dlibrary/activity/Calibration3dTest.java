package com.brarelio.eyes3dlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionProductDetailActivity;
import com.synolor.global.ui.activity.live.LiveTest;
import com.synolor.global.ui.activity.profile.MineActivity;
import com.synolor.global.ui.activity.profile.ProfileTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowAlertDialog;

/** 3D video and screen calibration, behind the device gate (no fitted model here). */
@Config(qualifiers = "w360dp-h4000dp")
public class Calibration3dTest extends ProfileTestBase {

    private static void pickTile(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the choice", () -> true);
    }

    @Test
    public void video3dOnAProductPlaysAtOnceOnAnUnfittedModelAndSwitchesTo2d() {
        StubServer.state().find("products", "row_id", "p1").addProperty("video", "[{\"url\":\"http://127.0.0.1/v/p1.mp4\",\"videoType\":\"3D\"}]");
        ExhibitionIndexActivity home = LiveTest.homeWithLink("{\"path\":\"/app/exhibition_product_detail\",\"property\":{\"productId\":\"p1\"}}");
        ExhibitionProductDetailActivity product = follow(home, ExhibitionProductDetailActivity.class);
        View play = product.findViewById(R.id.iv_playvideo);
        waitFor("the product's video", () -> play.getVisibility() == View.VISIBLE);
        play.performClick();
        // The gate: no fitted model needs no calibration, so no prompt, and the player starts.
        assertFalse(OpenGLUtils.isRequireCalibration());
        PlayVideoBrarelioActivity player = follow(product, PlayVideoBrarelioActivity.class);
        assertEquals("http://127.0.0.1/v/p1.mp4", player.getIntent().getStringExtra("urlOrPath"));
        assertFalse(player.isFinishing());
        // The switch offers 2D over the 3D picture; a tap shows the 2D picture and offers 3D back.
        Button mode = player.findViewById(R.id.change_2d);
        mode.performClick();
        assertEquals("3D", mode.getText().toString());
        assertEquals(1f, player.mGlMediaplayerRender.mPlay2DFlag, 0);
        mode.performClick();
        assertEquals(0f, player.mGlMediaplayerRender.mPlay2DFlag, 0);
    }

    /** Keeps the left/right mask uploaded by the player's renderer, as W (left eye) and B per column. */
    @Implements(GLUtils.class)
    public static class ShadowMaskUpload {
        static String mask;

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            StringBuilder out = new StringBuilder();
            for (int x = 0; x < 40; x++) out.append(bitmap.getPixel(x, 0) == Color.WHITE ? 'W' : 'B');
            mask = out.toString();
        }
    }

    @Test
    @Config(shadows = ShadowMaskUpload.class)
    public void calibrationIsGatedOnMineAndKeepsTheValuesChosen() {
        logIn();
        MineActivity mine = openProfileTab(MineActivity.class);
        View row = mine.findViewById(R.id.rl_calibration_3d);
        assertEquals(View.GONE, row.getVisibility());
        row.performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());

        // The screens the gate opens on a fitted model: step 1 picks picture 7, then 3 of its ten.
        CalibrationV3Activity entry = Robolectric.buildActivity(CalibrationV3Activity.class).setup().get();
        entry.findViewById(R.id.calibration_v3_line_btn).performClick();
        CalibrationNewActivity first = follow(entry, CalibrationNewActivity.class);
        pickTile(first, R.id.image_surface_view7);
        CalibrationNewActivity second = follow(first, CalibrationNewActivity.class);
        assertEquals("请选择白色柱子和虚线最平行的图片", text(second, R.id.calibration_name));
        pickTile(second, R.id.image_surface_view3);
        assertTrue(second.isFinishing());
        assertEquals(0.2f + 24 * 0.0004f, OpenGLUtils.getdbLineRatio(second), 1e-6);

        // Step 2 moves the viewing position five steps of lineWidth / 100 and saves it.
        entry.findViewById(R.id.calibration_v3_position_btn).performClick();
        CalibrationV4NextActivity position = follow(entry, CalibrationV4NextActivity.class);
        for (int i = 0; i < 5; i++) position.findViewById(R.id.add).performClick();
        position.findViewById(R.id.calibration_view_save).performClick();
        CalibrationV4EndActivity end = follow(position, CalibrationV4EndActivity.class);
        assertEquals("Line ratio 0.2096, viewing position 0.13 px", text(end, R.id.calibration_end_result));
        // Read back: the step-2 screen opens at the saved position.
        CalibrationV4NextActivity again = Robolectric.buildActivity(CalibrationV4NextActivity.class).setup().get();
        assertEquals(105, ((SeekBar) again.findViewById(R.id.calibration_seekbar)).getProgress());
        // The player's renderer builds its mask from them when its surface comes up (the GL thread's call on a device):
        // column x is the left eye's where fract((x + 0.125) * 0.2096) < 0.5 (uncalibrated: x * 0.2).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayVideoBrarelioActivity player = Robolectric.buildActivity(PlayVideoBrarelioActivity.class,
                new Intent().putExtra("urlOrPath", "http://127.0.0.1/v/p1.mp4")).setup().get();
        player.mGlMediaplayerRender.onSurfaceCreated(null, null);
        assertEquals("WWWBBWWWBBWWBBBWWBBWWWBBWWWBBWWBBBWWBBBW", ShadowMaskUpload.mask);
    }

    @Test
    public void video3dReopensAtTheSavedStereoLevelAndPlaysOnAfterResume() {
        // Level 15, as a stereo drag saves it; the next player opens at that level.
        OpenGLUtils.setStereoValue(org.robolectric.RuntimeEnvironment.getApplication(), 0.005f);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<PlayVideoBrarelioActivity> screen = Robolectric.buildActivity(PlayVideoBrarelioActivity.class,
                new Intent().putExtra("urlOrPath", "http://127.0.0.1/v/p1.mp4")).setup();
        PlayVideoBrarelioActivity player = screen.get();
        assertEquals(15, field(player, "mCurrentStereo"));
        // On a device the GL thread makes its surface on start and again after each resume.
        player.mGlMediaplayerRender.onSurfaceCreated(null, null);
        waitFor("playing", () -> ((MediaPlayer) field(player, "mMediaPlayer")).isPlaying());
        screen.pause().resume();
        player.mGlMediaplayerRender.onSurfaceCreated(null, null);
        assertTrue(((MediaPlayer) field(player, "mMediaPlayer")).isPlaying());
    }

    @Test
    public void angleStepsAndStoredValues() {
        // Picture index 10 * first pick + second pick; 50 is the first step up, none is zero.
        assertEquals(-46 * 0.0004f, OpenGLUtils.getAngle(4, 0), 1e-7);
        assertEquals(-0.0004f, OpenGLUtils.getAngle(9, 4), 1e-7);
        assertEquals(0.0004f, OpenGLUtils.getAngle(0, 5), 1e-7);
        assertEquals(50 * 0.0004f, OpenGLUtils.getAngle(9, 9), 1e-7);
        // Nothing stored: the model's initial ratio and no offset; one line is half a period.
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        assertFalse(OpenGLUtils.hasCalibration(app));
        assertEquals(OpenGLUtils.getInitialLineRatio(), OpenGLUtils.getdbLineRatio(app), 0);
        assertEquals(2.5f, OpenGLUtils.getLineWidth(), 1e-6);
        OpenGLUtils.setViewPositionValue(app, -0.5f);
        assertTrue(OpenGLUtils.hasCalibration(app));
        assertEquals(-0.5f, OpenGLUtils.getViewPositionValue(app), 0);
    }
}
