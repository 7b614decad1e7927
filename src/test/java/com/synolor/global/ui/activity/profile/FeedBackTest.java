/*
 * Submits feedback from the profile tab and checks the form's rules. Without text it asks for
 * content, without a picture it asks for one, and a picture removed in the preview is neither kept
 * nor uploaded. The helpers share the static feedback field, so it must be set before submit,
 * toast or addPicture run. addPicture taps the first cell of the picture grid, picks a URI in the
 * picker and hands the result back to the form. With both text and a picture, the stub server
 * stores one feedback row carrying the user id and an uploaded file.
 */
package com.synolor.global.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Phone: feedback needs text and a picture; a picture deleted in the preview is not sent. */
@Config(qualifiers = "w360dp-h2000dp")
public class FeedBackTest extends ProfileTestBase {

    /**
     * Static so that the static helpers can reach the screen the test opened.
     */
    private static FeedBackActivity feedback;

    private static void submit() {
        feedback.findViewById(R.id.all_title_right).performClick();
    }

    private static void toast(int text) {
        waitFor("the toast", () -> feedback.getString(text).equals(ShadowToast.getTextOfLatestToast()));
        // Resetting clears the latest toast, so the next wait cannot pass on this one.
        ShadowToast.reset();
    }

    private static BrarelioMatisseActivity addPicture(String uri) throws Exception {
        RecyclerView pictures = feedback.findViewById(R.id.recyclerView);
        shown(feedback);
        pictures.getChildAt(0).findViewById(R.id.fl_item).performClick();
        BrarelioMatisseActivity picker = follow(feedback, BrarelioMatisseActivity.class);
        pick(picker, uri);
        returnResult(picker, feedback);
        return picker;
    }

    @Test
    public void feedbackIsRefusedWithoutTextOrPictureAndSentWithBoth() throws Exception {
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        logIn();
        MineActivity mine = openProfileTab(MineActivity.class);
        mine.findViewById(R.id.rl_feed_back).performClick();
        feedback = follow(mine, FeedBackActivity.class);
        submit();
        toast(R.string.input_feedback_content);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The hall map is hard to find.");
        submit();
        toast(R.string.upload_feedback_picture);

        // A picture picked, then deleted in the preview, leaves the form without one.
        addPicture("content://gallery/picked/3");
        shown(feedback);
        ((RecyclerView) feedback.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.fl_item).performClick();
        BrarelioSelectedPreviewActivity preview = follow(feedback, BrarelioSelectedPreviewActivity.class);
        preview.findViewById(R.id.all_title_right).performClick();
        assertTrue(preview.isFinishing());
        returnResult(preview, feedback);
        submit();
        toast(R.string.upload_feedback_picture);
        // No upload row exists, so the deleted picture was never sent.
        assertEquals(0, StubServer.state().table("uploads").size());

        addPicture("content://gallery/picked/4");
        submit();
        waitFor("the kept feedback", () -> StubServer.state().table("feedbacks").size() == 1);
        JsonObject kept = StubServer.state().table("feedbacks").get(0).getAsJsonObject();
        assertEquals("The hall map is hard to find.", kept.get("contents").getAsString());
        assertEquals("u1", kept.get("userId").getAsString());
        assertTrue(kept.get("img").getAsString().contains("/files/"));
        waitFor("the form to close", feedback::isFinishing);
    }
}
