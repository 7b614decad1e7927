/*
 * Runs in a phone-width configuration, where the profile tab is MineActivity. Its settings screen
 * measures and clears the cache, then the about screen shows the version and copies the WeChat id
 * to the clipboard.
 */
package com.synolor.global.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.ui.activity.phone.AboutActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Phone: settings from the profile tab clear the cache and lead to about. */
@Config(qualifiers = "w360dp-h2000dp")
public class SettingTest extends ProfileTestBase {

    @Test
    public void settingsShowAndClearTheCacheAndAboutCopiesTheWechatId() throws Exception {
        File junk = new File(App.get().getCacheDir(), "junk.bin");
        // 3 MiB is large enough for the measured size to be shown in MB.
        Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
        MineActivity mine = openProfileTab(MineActivity.class);
        mine.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = follow(mine, SettingActivity.class);
        waitFor("the cache size", () -> text(setting, R.id.tv_cache_size).endsWith("MB"));
        setting.findViewById(R.id.rl_cleancache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // On the phone the size has no parentheses, unlike the pad profile's (0.0Byte).
        waitFor("the cleared cache", () -> "0.0Byte".equals(text(setting, R.id.tv_cache_size)));
        assertFalse(junk.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        setting.findViewById(R.id.rl_about_us).performClick();
        AboutActivity about = follow(setting, AboutActivity.class);
        assertTrue(text(about, R.id.tv_version_name).startsWith(about.getString(R.string.current_version)));
        about.findViewById(R.id.rl_wechat_public).performClick();
        ClipboardManager clipboard = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking rl_wechat_public must put example_wechat on the system clipboard.
        assertEquals("example_wechat", clipboard.getText().toString());
    }
}
