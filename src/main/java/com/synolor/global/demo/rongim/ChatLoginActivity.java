/*
 * Hosts the chat screen: a list of conversations beside one conversation with the person whose id
 * arrives in the intent. In onCreate, initValue reads intent extras and saved preferences into
 * fields. Those fields then feed the conversation URI, the user info given to RongIM and the
 * private chat it starts. A layout listener pads the content view while the soft keyboard is open.
 * The exhibit-home button looks up booth data on the server and opens the exhibitor page. An
 * EventBus subscription swaps in a new avatar when the user changes it.
 */
package com.synolor.global.demo.rongim;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.Position;
import com.synolor.global.eventbus.Picturevent;
import com.synolor.global.helper.ExhibitorHelper;
import com.synolor.global.manager.RongImManager;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatLoginActivity extends BaseActivity {


    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_informtion_chat)
    TextView tvinformation;
    @BindView(R.id.tv_exhibit_home)
    TextView tvexhibithome;
    /**
     * Other party's id, from the "mtargetId" extra; when it is null or empty the exhibit-home
     * button is hidden and startchat registers the generic "service" user instead of a named
     * exhibitor.
     */
    private String mTargetId;
    private String userName;
    private String exhibitId;
    private String positionId;
    /**
     * Set only in initValue, from the "conversationType" extra or PRIVATE;
     * initConversationFragment dereferences it, so it must be set first.
     */
    private Conversation.ConversationType mConversationType;
    private List<Position> position;
    private String style;
    private String exhibitName;
    private String exhibit;
    private String systemservice;
    private String userPortraitUri;
    public Context mContext;
    public String token;
    private String userId;
    private String userNickName;

    //键盘收起时底部高度差的最小值（虚拟按键的高度），-100 表示尚未测量
    private int lowDiff = -100;


    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the screen re-marks the chat tab as selected.
        tabBar.setSelect(TabBar.TAB_CHAT);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //重启后恢复消息选项卡
        tabBar.setSelect(TabBar.TAB_CHAT);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Lets the tab bar redraw its state, for example counts that changed while paused.
        tabBar.refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabBar.setSelect(TabBar.TAB_CHAT);

    }
    @Override
    protected boolean hasToolBar() {
        // Tablets show no toolbar; onCreate likewise sets the title and hides navigation only on
        // phones.
        return !isPad();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_contact_dark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isPad()) {
            setTitle(getString(R.string.negotiate));
            hideNavigation();
        }
        tabBar.setSelect(TabBar.TAB_CHAT);
        // Only a tap on another tab switches screens; tapping the chat tab again does nothing.
        tabBar.setOnTabChangeListener((view, index) -> {
            if (index != TabBar.TAB_CHAT) {
                tabChange(index);
            }
        });

        // Registered here and unregistered in onDestroy, so onEventMain receives avatar events
        // only while the activity exists.
        EventBus.getDefault().register(this);

        // Must run before the two fragment setups, which read mConversationType, mTargetId and the
        // user fields it fills.
        initValue();
        //连接融云
        RongImManager.getInstance().connectRongIM();
        //显示会话列表Fragment
        initConversationListFragment();
        //显示会话Fragment
        initConversationFragment();
        //键盘上弹适应
        initGlobalLayoutListener();
        //绑定监听
        initListener();

    }


    //键盘上弹
    private void initGlobalLayoutListener() {


        // The paddings are captured once, before any keyboard shows, so they can be restored each
        // time it hides.
        final View decorView = getWindow().getDecorView();
        View contentView = findViewById(android.R.id.content);
        //获取View的相对位置，当键盘弹出的时候，需要重置
        int pl = contentView.getPaddingLeft();
        int pt = contentView.getPaddingTop();
        int pr = contentView.getPaddingRight();
        int pb = contentView.getPaddingBottom();

        // Runs on every layout pass; each pass re-measures the gap between the root view's bottom
        // and the visible frame.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);

            //获取需要顶起来的高度（含虚拟按键的高度）
            int diff = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
            // -100 marks "not measured"; the first diff seeds it, and min keeps the smallest gap
            // seen, i.e. the gap with the keyboard hidden.
            if (lowDiff == -100) {
                lowDiff = diff;
            }
            lowDiff = Math.min(lowDiff, diff);
            //用键盘顶起来的距离，判断键盘是否弹出来了
            if (diff > 200) {
                if (contentView.getPaddingBottom() != diff) {
                    // Example: root height 2000 and a visible bottom of 1880 give diff 120, so
                    // lowDiff becomes 120; with the keyboard open the bottom drops to 1100, diff
                    // is 900, and the padding becomes pb + 780.
                    contentView.setPadding(pl, pt, pr, pb + diff - lowDiff);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    // A gap of 200 or less counts as no keyboard, so the original padding is
                    // restored.
                    contentView.setPadding(pl, pt, pr, pb);
                }
            }
        });
    }

    private void initConversationFragment() {
        // The fragment comes from the layout; its URI names the conversation type in lower case
        // and the target id, and startchat then sets up the user info.
        ConversationFragment conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId)

                .build();

        conversationFragment.setUri(uri);//设置 ConversationFragment 的显示属性

        startchat(mTargetId);

    }

    private void initConversationListFragment() {
        ConversationListFragment fragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);

        // Only system conversations are grouped into one list entry; private, group and both
        // public-service types appear one by one.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void initListener() {

        // The target id is sent to the server to find the booth, which then opens the exhibitor
        // page.
        tvexhibithome.setOnClickListener(view -> getPositionInfo(mTargetId));
        ivBack.setOnClickListener(v -> finish());


    }


    private void initValue() {
        //从缓存中取出名字
        userName = SharedPreferenceUtils.getData(this, "name", "user").toString();
        userId= SharedPreferenceUtils.getData(this, "userId", "user").toString();

        exhibit = getIntent().getStringExtra("exhibit");


        mTargetId = getIntent().getStringExtra("mtargetId");
        // Both null and empty count as having no target.
        if ("".equals(mTargetId) || mTargetId == null) {
            tvexhibithome.setVisibility(View.GONE);
        }


        if (getIntent().getStringExtra("conversationType") != null) {
            // valueOf needs an exact enum constant name and throws IllegalArgumentException on any
            // other value.
            mConversationType = Conversation.ConversationType.valueOf(getIntent().getStringExtra("conversationType"));
        } else {
            mConversationType = Conversation.ConversationType.PRIVATE;
        }



        userNickName = (String) SharedPreferenceUtils.getData(ChatLoginActivity.this, "nickName", "");
        userPortraitUri = (String) SharedPreferenceUtils.getData(ChatLoginActivity.this, "sculpture", "");




        // Built from a local resource, so the service avatar exists without a network call.
        systemservice = getMipmapToUri(R.mipmap.icon_system_service);//整个应用的客服头像url
        exhibitName = getIntent().getStringExtra("exhibitName");//对方的名称


        if (!("".equals(exhibitName)) && exhibitName != null) {

            // The name sits between the two fixed Chinese phrases; without a name the label is
            // hidden.
            tvinformation.setText("与"+" "+exhibitName+" "+"交谈中");
        } else {
            tvinformation.setVisibility(View.GONE);
        }

    }



    //设置当前用户和对方的信息并开启私聊
    private void startchat(String mTargetId) {
        // The current user is registered under userName as its id, with a fixed avatar when no
        // saved portrait exists.
        if ("".equals(userPortraitUri)) {
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userName, userNickName, Uri.parse("http://images.example:18000/asserts/img/defaultAvatar.png")));
        } else {
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userName, userNickName, Uri.parse(userPortraitUri)));
        }

        // Entering through an exhibitor contact registers the exhibitor under its real id with a
        // fixed server avatar; otherwise a user with id "service" gets the local service avatar.
        if (!("".equals(mTargetId)) && mTargetId != null) {//如果是通过联系客户进入的会话
            systemservice = "http://images.example:18000/asserts/img/server.png";
            String name = "展商名称:" + exhibitName;
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(mTargetId, name, Uri.parse(systemservice)));
        } else {//通过底部会话列表按钮进入
            RongIM.getInstance().refreshUserInfoCache(new UserInfo("service", "service", Uri.parse(systemservice)));
        }


        // Sends the sender's user info with each message, so the other side can show name and
        // avatar.
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);





        // Opens a private chat with the target under a fixed title.
        RongIM.getInstance().startPrivateChat(mContext, mTargetId, "标题");

    }



    private String getMipmapToUri(int id) {
        Resources r = getResources();

        Uri uri =
                Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE
                                + "://"
                                + r.getResourcePackageName(id)
                                + "/"
                                + r.getResourceTypeName(id)
                                + "/"
                                + r.getResourceEntryName(id));

        return uri.toString();
    }

    //获取展位信息需要获取  exhibitId  positionId
    private void getPositionInfo(String servicerNum) {

        // The request is signed with a SHA-1 of key, secret and the current time in milliseconds;
        // the same timestamp is sent so the server can check the signature.
        String d = String.valueOf(new Date().getTime());
        String key = "YOUR_APP_KEY";

        String s = Util.SHA1(key + "YOUR_APP_SECRET" + d);


        JsonObject data = new JsonObject();
        data.addProperty("servicerNum", servicerNum);

        // Runs the request on the io scheduler and delivers the result on the main thread, where
        // the two ids are stored and the exhibitor page is opened.
        BaseRequest.getInstance().getApiService()
                .getPositionInfo("YOUR_APP_ID", key, d, s, "getPositionInfo", data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Position>() {
                    @Override
                    public void onSuccess(BaseResponse<Position> response) {
                        LogUtil.e(response.getCode());
                        positionId = response.getResults().getPositionId();
                        exhibitId = response.getResults().getExhibitId();
                        exhibitInfo(exhibitId,positionId);


                    }

                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean netWork) throws Exception {

                    }
                });


    }



    private void exhibitInfo(String exhibitId,String positionId) {
        ExhibitorHelper helper=new ExhibitorHelper();
        helper.goExhibitInfo(positionId,exhibitId,null,ChatLoginActivity.this,null);
    }

    /**
     * Delivered on the main thread; the new portrait URI is kept for later use and pushed into
     * RongIM's cache under userId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Picturevent picturevent)
    {
        userPortraitUri= picturevent.getMsg();
        UserInfo userInfo = new UserInfo(userId, userNickName, Uri.parse(userPortraitUri));

        RongIM.getInstance().refreshUserInfoCache(userInfo);

    }


}
