/*
 * Shows an about screen with the app's version and two tappable rows, each copying a fixed account
 * string to the clipboard and confirming with a toast. init sets the toolbar title, fills the
 * version label from PackageManager, then attaches the row listeners. The bound views must already
 * be set by the view binding before init runs.
 */
package com.synolor.global.ui.activity.phone;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.rl_wechat_public)
    RelativeLayout rlWechatPublic;
    @BindView(R.id.rl_sina_weibo)
    RelativeLayout rlSinaWeibo;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void init() {
        setTitle(getString(R.string.about_us));

        setVersionName();

        rlSinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copySinaWeibo();
            }
        });

        rlWechatPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyWeChat();
            }
        });
    }

    private void copyWeChat() {
        // The clipboard comes from the application context and is cast to
        // android.content.ClipboardManager, whose setText is the older text-only API. The copied
        // value is a fixed literal, not read from the row's view.
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("example_wechat");
        Toast.makeText(AboutActivity.this, getString(R.string.wechat_copied), Toast.LENGTH_SHORT).show();
    }

    private void copySinaWeibo() {
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("example_weibo");
        Toast.makeText(AboutActivity.this, getString(R.string.sina_copied), Toast.LENGTH_SHORT).show();
    }

    private void setVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            // The label is the localized prefix, then versionName, a dot, then versionCode. For
            // example, versionName "2.1" with versionCode 15 gives prefix + "2.1.15".
            tvVersionName.setText(getString(R.string.current_version) + versionName + "." + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_about;
    }
}
