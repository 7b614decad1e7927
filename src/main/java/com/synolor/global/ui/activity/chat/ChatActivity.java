/*
 * Chat screen that shows its root layout and highlights the chat tab of its tab bar every time the
 * activity starts.
 */
package com.synolor.global.ui.activity.chat;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.ui.view.TabBar;

public class ChatActivity extends BaseActivity {
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @Override
    protected int provideRootLayout() {
        return R.layout.activity_chart_ui;
    }

    @Override
    protected void onStart() {
        super.onStart();
        tabBar.setSelect(TabBar.TAB_CHAT);
    }
}
