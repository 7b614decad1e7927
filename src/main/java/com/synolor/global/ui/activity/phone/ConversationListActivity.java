package com.synolor.global.ui.activity.phone;

import android.net.Uri;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.manager.RongImManager;
import com.synolor.global.ui.fragment.exhibition.CustomConversationListFragment;
import com.synolor.global.ui.view.TabBar;

import io.rong.imlib.model.Conversation;

/**
 * Message tab on phones (tab 1): the user's conversations. A tap on one opens it through the IM
 * kit, which starts the screen declared for rong://<package>/conversation/<type> (ConversationActivity).
 */
public class ConversationListActivity extends BaseActivity {

    @BindView(R.id.tabBar)
    TabBar tabBar;

    @Override
    protected void onStart() {
        super.onStart();
        // Selected on each start as well as in init.
        tabBar.setSelect(TabBar.TAB_CHAT);
    }

    @Override
    public void onResume() {
        super.onResume();
        tabBar.refresh();
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.negotiate));
        hideNavigation();
        tabBar.setSelect(TabBar.TAB_CHAT);
        // Reselecting the current tab is ignored; only other indices are passed to tabChange.
        tabBar.setOnTabChangeListener((view, index) -> {
            if (index != TabBar.TAB_CHAT) {
                tabChange(index);
            }
        });
        //连接融云
        RongImManager.getInstance().connectRongIM();
        initConversationListFragment();
    }

    private void initConversationListFragment() {
        // A fragment already in the container is reused, so a recreated activity does not add a
        // second list.
        CustomConversationListFragment fragment = (CustomConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_conversation_list);
        if (fragment == null) {
            fragment = new CustomConversationListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_conversation_list, fragment).commit();
        }
        // Each query parameter maps a conversation type name to whether it is shown aggregated.
        // Only system conversations are grouped into one entry; private, group and both
        // public-service kinds appear one row per conversation.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私人会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统会话是否聚合显示
                .build();
        fragment.setUri(uri);
    }
}
