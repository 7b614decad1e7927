/*
 * Launches the app, waits until the home screen's expo list holds more than one item, prints each
 * text that shown finds on the laid-out screen, draws the decor view into a bitmap saved as a PNG,
 * and then prints the texts of any dialog still showing over it.
 */
package com.synolor.global;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The program's start (README): launcher to home screen against the stub server; prints what the
 * home screen shows and writes target/start-home.png. Not one of the tests (its name is no *Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class StartScreen extends AppTestBase {

    @Test
    public void start() throws Exception {
        ExhibitionIndexActivity home = launch();
        RecyclerView expos = home.findViewById(R.id.exhibition_recyclerView);
        // The adapter is read inside the condition on each looper pass, and waitFor fails after 30
        // seconds if the count never goes above one.
        waitFor("the expo list", () -> expos.getAdapter().getItemCount() > 1);
        System.out.println("Home screen shows:");
        for (String text : shown(home)) {
            System.out.println("  " + text);
        }
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's current width and height, as the earlier call to shown
        // laid it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the JVM's working directory, and try-with-resources
        // closes the stream even if compress throws; PNG is lossless, so the quality of 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream("target/start-home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-home.png");
        // Only a dialog that is still showing is printed, and its texts come from its own window,
        // which shown(home) never walks because it covers only the activity's decor view.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Over it, the first-run dialog shows:");
            for (String text : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }
}
