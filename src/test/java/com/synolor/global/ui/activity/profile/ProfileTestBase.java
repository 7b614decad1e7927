package com.synolor.global.ui.activity.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;


import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;


/** The profile area's tests: a logged-in user u1 and the profile tab reached from the start. */
public abstract class ProfileTestBase extends AppTestBase {

    /** Launcher, home, then the profile tab: MineActivity on a phone, ProfileActivity on a pad. */
    protected static <T extends Activity> T openProfileTab(Class<T> expected) {
        ExhibitionIndexActivity home = launch();
        home.findViewById(R.id.rl_tab_profile).performClick();
        return follow(home, expected);
    }

    /** Answers the system picker that the activity started with a picture at the given content uri. */
    protected static void pick(Activity activity, String uri) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri content = Uri.parse(uri);
        shadowOf(activity.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(png.toByteArray()));
        Intent asked = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(content));
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    protected static void returnResult(Activity finished, Activity starter) {
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
