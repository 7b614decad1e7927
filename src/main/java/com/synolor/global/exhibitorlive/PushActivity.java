/*
 * init reads the push address and the serialized live bean from the intent, shows the address,
 * starts in the live state and hands the bean to the chat view. Pushing is only a flag here:
 * setPushing updates the status label, its background and the button text together, and the button
 * toggles it. onDestroy leaves the chat room before the base class tears down.
 */
package com.synolor.global.exhibitorlive;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.ExhibitorLiveBean;
import com.synolor.global.exhibitorlive.view.LiveChatView;

/**
 * The exhibitor's broadcast screen: the camera push to pushUrl (a device; here a plain preview area
 * labelled with the address) with a start/stop toggle, and the live room's barrage chat.
 */
public class PushActivity extends BaseActivity {
    @BindView(R.id.tv_push_url)
    TextView tvPushUrl;
    @BindView(R.id.tv_live_status)
    TextView tvLiveStatus;
    @BindView(R.id.btn_push)
    Button btnPush;
    @BindView(R.id.live_chat_view)
    LiveChatView liveChatView;

    /**
     * Mirrors what the status label and button show; change it only through setPushing so that
     * they stay in step.
     */
    private boolean isPushing;

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_push;
    }

    @Override
    protected void init() {
        String pushUrl = getIntent().getStringExtra("pushUrl");
        // A missing extra gives null, which is cast and handed to the chat view as is.
        ExhibitorLiveBean liveBean = (ExhibitorLiveBean) getIntent().getSerializableExtra("ExhibitorLiveBean");
        tvPushUrl.setText(getString(R.string.chat_push_url, pushUrl));
        //开始推流
        setPushing(true);
        // Each tap flips the state, so the label and button always switch together.
        btnPush.setOnClickListener(v -> setPushing(!isPushing));
        //连接融云并加入聊天室
        liveChatView.setExhibitorInfo(liveBean);
    }

    private void setPushing(boolean pushing) {
        isPushing = pushing;
        tvLiveStatus.setText(pushing ? R.string.chat_push_live : R.string.chat_push_stopped);
        tvLiveStatus.setBackgroundResource(pushing ? R.color.new_text_red : R.color.gray_color);
        btnPush.setText(pushing ? R.string.chat_push_stop : R.string.chat_push_start);
    }

    @Override
    protected void onDestroy() {
        //退出聊天室
        liveChatView.quitChatRoom();
        // Runs after the chat view has left the room, so the view is still in use when
        // quitChatRoom is called.
        super.onDestroy();
    }
}
