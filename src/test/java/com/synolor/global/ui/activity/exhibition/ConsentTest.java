/*
 * Each test launches the home screen fresh, where the agreement dialog is the latest dialog.
 * Agreeing with notifications off leads to the notification prompt, whose confirm button starts a
 * notification settings intent, and a second start of the home screen shows no agreement dialog.
 * Refusing finishes the home screen.
 */
package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.ui.dialog.DialogAgreement;
import com.synolor.global.ui.dialog.DialogOpenNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the first-run consent on the home screen, then the notification prompt. */
public class ConsentTest extends AppTestBase {

    private ExhibitionIndexActivity firstRun() {
        ExhibitionIndexActivity home = launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAgreement);
        return home;
    }

    @Test
    public void agreeingIsKeptAndThenAsksForNotifications() {
        ExhibitionIndexActivity home = firstRun();
        // Notifications are switched off before the agreement is accepted, and the test then
        // expects the notification prompt.
        shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_yesbtn).performClick();
        waitFor("the prompt", () -> ShadowDialog.getLatestDialog() instanceof DialogOpenNotification);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_confirm).performClick();
        // Only the action is checked, and only for containing NOTIFICATION_SETTINGS, not for its
        // exact name.
        assertTrue(shadowOf(home).getNextStartedActivity().getAction().contains("NOTIFICATION_SETTINGS"));
        // The next start asks no more.
        ShadowDialog.reset();
        Robolectric.buildActivity(ExhibitionIndexActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogAgreement);
    }

    @Test
    public void disagreeingClosesTheApp() {
        ExhibitionIndexActivity home = firstRun();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_notbtn).performClick();
        // Refusing the agreement must leave the home screen finishing.
        assertTrue(home.isFinishing());
    }
}
