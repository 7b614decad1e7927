/*
 * Contact screen on the dark contact layout that keeps the chat tab highlighted on create, on each
 * start and on each new intent, and passes taps on other tabs to tabChange.
 */
package com.synolor.global.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.ui.view.TabBar;

public class ContactActivity extends BaseActivity {
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @Override
    protected int provideRootLayout() {
        return R.layout.activity_contact_dark;
    }

    @Override
    protected void onStart() {
        super.onStart();
        tabBar.setSelect(TabBar.TAB_CHAT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabBar.setSelect(TabBar.TAB_CHAT);
        // Tapping the chat tab again is ignored, so only a move to another tab navigates. tabBar
        // is used here, so it must already be bound at this point.
        tabBar.setOnTabChangeListener((oldIndex, index) -> {
            if (index != TabBar.TAB_CHAT){
                this.tabChange(index);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabBar.setSelect(TabBar.TAB_CHAT);
    }
}
