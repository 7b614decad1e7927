/*
 * Extends the chat library's message list adapter to replace the left avatar and to show stored
 * translations under text messages. bindView lets the superclass fill the row first. It then reads
 * the row's view holder to change the avatar and to show, hide and align the translation view. The
 * avatar comes from the logo set through setServiceIcon if one is present, otherwise from the
 * local user table by sender id, otherwise from a fixed default image. Translations come from a
 * JSON map kept in shared preferences under "TranslateMap", keyed by message timestamps written as
 * text.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.manager.DatabaseManager;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.room.ChatUser;
import com.synolor.global.room.UserDao;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.google.gson.Gson;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Map;

public class CustomMessageListAdapter extends MessageListAdapter {

    private final Gson mGson;
    /**
     * When non-empty, this logo becomes the left avatar of every row, whoever the sender is.
     */
    private String serviceLogo;

    public CustomMessageListAdapter(Context context) {
        super(context);

        mGson = new Gson();
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The superclass must run first, because it binds the row and sets the view tag that is
        // read below.
        super.bindView(v, position, data);

        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            setIconView(data, viewHolder);
            setTextMessageTranslate(data, viewHolder);
        }
    }

    private void setIconView(UIMessage data, ViewHolder viewHolder) {
        if (!TextUtils.isEmpty(serviceLogo)) {
            // Replaces whatever avatar the superclass drew for this row.
            viewHolder.leftIconView.setAvatar(Uri.parse(serviceLogo));
        } else {
            UserInfo userInfo = data.getUserInfo();
            if (userInfo != null) {
                String userId = userInfo.getUserId();
                UserDao userDao = DatabaseManager.getInstance().getUserDao();
                ChatUser chatUser = userDao.findByUserId(userId);
                if (chatUser != null) {
                    viewHolder.leftIconView.setAvatar(Uri.parse(chatUser.getPortraitUri()));
                } else {
                    viewHolder.leftIconView.setAvatar(Uri.parse("http://assets.example:18000/asserts/img/server.png"));
                }
            } else {
                viewHolder.leftIconView.setAvatar(Uri.parse("http://assets.example:18000/asserts/img/server.png"));
            }
        }
    }

    private void setTextMessageTranslate(UIMessage data, ViewHolder viewHolder) {
        MessageContent messageContent = data.getContent();
        if (messageContent instanceof TextMessage) {
            // The first child of the content view is the message's item layout. Rows whose layout
            // has no tv_translate skip translation entirely.
            View item = viewHolder.contentView.getChildAt(0);
            AutoLinkTextView tvTranslate = item.findViewById(R.id.tv_translate);

            if (tvTranslate != null) {
                long sentTime = data.getSentTime();
                long receivedTime = data.getReceivedTime();
                // A received time of zero falls back to the sent time. For a sent time of 1000 and
                // a received time of 0, both lookup keys become "1000".
                if (receivedTime == 0) {
                    receivedTime = sentTime;
                }
                LogUtil.d("sentTime===" + sentTime);
                LogUtil.d("receivedTime===" + receivedTime);
                LogUtil.d("Content===" + ((TextMessage) messageContent).getContent());

                // The stored map is read and parsed again on every bind of a text message.
                String xmlTranslateMap = (String) SharedPreferenceUtils.getData(App.get(), "TranslateMap", null);
                Map<String, String> translateMap = null;
                if (xmlTranslateMap != null) {
                    translateMap = mGson.fromJson(xmlTranslateMap, Map.class);
                }

                String receivedTimeKey = String.valueOf(receivedTime);
                String sentTimeKey = String.valueOf(sentTime);
                if (translateMap != null) {
                    // The received-time key is tried first. With a received time of 1002, a sent
                    // time of 1000 and only "1000" in the map, the entry for the sent time is
                    // shown.
                    if (translateMap.containsKey(receivedTimeKey)) {
                        setTranslate(tvTranslate, translateMap.get(receivedTimeKey));
                    } else if (translateMap.containsKey(sentTimeKey)) {
                        setTranslate(tvTranslate, translateMap.get(sentTimeKey));
                    } else {
                        // Hidden explicitly, because a recycled row may still show an earlier
                        // message's translation.
                        tvTranslate.setVisibility(View.GONE);
                    }
                } else {
                    tvTranslate.setVisibility(View.GONE);
                }

                setMessageViewAlign(data, item, tvTranslate);
            }
        }
    }

    private void setTranslate(AutoLinkTextView tvTranslate, String messageId) {
        tvTranslate.setVisibility(View.VISIBLE);
        // The map value is appended to the translate_result string.
        tvTranslate.setText(App.get().getString(R.string.translate_result) + messageId);
    }

    private void setMessageViewAlign(UIMessage uiMessage, View item, AutoLinkTextView tvTranslate) {
        UserInfo userInfo = uiMessage.getUserInfo();
        LogUtil.d("userInfo===" + userInfo);
        if (userInfo != null) {
            String userId = userInfo.getUserId();
            // Messages whose sender id equals the logged-in user's id align right, and all others
            // align left. getUserId must not return null, since equals is called on it.
            if (LoginManager.getInstance().getUserId().equals(userId)) {
                setViewAlignParent(item, tvTranslate, RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                setViewAlignParent(item, tvTranslate, RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else {
            // A message without sender info is treated as someone else's and aligned left.
            setViewAlignParent(item, tvTranslate, RelativeLayout.ALIGN_PARENT_LEFT);
        }
    }

    /**
     * 设置布局位置
     *
     * @param item          当前 Item 的整个布局
     * @param translateView 翻译容器
     * @param rule          位置属性
     */
    private void setViewAlignParent(View item, AutoLinkTextView translateView, int rule) {
        // New params replace the old ones, so a recycled row once aligned to the other side does
        // not keep both rules.
        View contentLayout = item.findViewById(R.id.layout_content);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParam.addRule(rule);
        contentLayout.setLayoutParams(contentParam);

        RelativeLayout.LayoutParams messageParam = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParam.addRule(rule);
        // Places the translation directly under the content bubble, on the same side.
        messageParam.addRule(RelativeLayout.BELOW, R.id.layout_content);
        translateView.setLayoutParams(messageParam);
    }

    /**
     * Takes effect for rows bound after this call. Rows already on screen change only when they
     * are bound again.
     */
    public void setServiceIcon(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }
}
