/*
 * Plays a live video stream from the intent's URL and runs a chat-room barrage beside it, plus a
 * follow toggle for the exhibit. Setup in onCreate reads intent extras and stored user data, then
 * starts a signed request for a chat token; its success connects the Rong IM client, which
 * registers the receive listener and then joins the room. Sent and received texts both become
 * Barrage rows in barrageList, shown by barrageAdapter. The follow button's state lives in
 * btnflag, which the signed collect requests read and write. Leaving the screen quits the room,
 * and a successful quit disconnects.
 */
package com.synolor.global.ui.activity.live;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.BarrageAdapter;
import com.synolor.global.bean.Barrage;
import com.synolor.global.exhibitorlive.utils.DensityUtils;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.NoDoubleClickListener;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.ijk.IjkVideoView;
import com.synolor.global.util.ijk.PlayerManager;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveActivity extends BaseActivity {
    // 接口签名用的应用凭据
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    // 聊天室相关信息
    public String token;
    /**
     * Room id from the intent; used to join and quit, to address sent messages and to filter
     * received ones.
     */
    private String chatroomId;
    private IjkVideoView Ijk_VideoView;
    private String liveurl;
    private String userId;
    private String userName;
    private String nickName;
    private String userPortraitUri;
    /**
     * Follow state: 1 means followed, so a click unfollows; 2 means not followed, so a click
     * follows; 0 before the first ifcollect reply, when a click only re-queries.
     */
    private int btnflag;
    private String expoId;
    /**
     * Sent unchanged as the flag field of both the collect and cancel requests.
     */
    private String pflag="01";
    //房间名称
    private String exhibitName;
    private PlayerManager player;
    @BindView(R.id.btn_like)
    Button btnlike;
    @BindView(R.id.btn_sendtext)
    Button btnsend;
    //房间名
    @BindView(R.id.tv_exhibit_name)
    TextView tvexhibit;
    @BindView(R.id.iv_exit)
    ImageView ivexit;
    //输入窗口
    @BindView(R.id.et_text)
    EditText ettext;
    //聊天界面
    @BindView(R.id.re_text)
    RecyclerView recyclerViewMessage;
    private List<Barrage> barrageList = new ArrayList<>();
    private Conversation.ConversationType mConversationType;
    /**
     * Bounds token fetches; getToken decrements before checking, so starting from 3 at most two
     * requests go out before a successful connect resets it.
     */
    private int retryCount = 3;
    /**
     * Both flags must be true before sendMessage will send; each is set only by its own callback.
     */
    private boolean isConnectSuccess = false;
    private boolean isJoinRoomSuccess = false;


    /**
     * Smallest gap seen between the root view height and the visible frame's bottom; -100 marks
     * that no layout pass has run yet.
     */
    private int lowDiff = -100;


    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_live_broadcast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initVideo and the setVideoURI call below, because both read
        // liveurl, which it fills in.
        initView();
        initData();
        initVideo();
        initGlobalLayoutListener();
        initListener();
        initBarrageRecyclerView();
        // The video view also plays liveurl directly, scaled to fit its parent.
        Ijk_VideoView.setAspectRatio(IjkVideoView.AR_ASPECT_FIT_PARENT);
        Ijk_VideoView.setVideoURI(Uri.parse(liveurl));
        Ijk_VideoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops while the screen is in the background; onResume calls start again.
        Ijk_VideoView.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        Ijk_VideoView.start();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first so no barrage is appended while the activity is going
        // away; then the room is quit.
        RongIMClient.setOnReceiveMessageListener(null);
        quitChatRoom();
        super.onDestroy();
    }

    private void initView() {
        // The video view is looked up by id here because it has no bound field.
        Ijk_VideoView = (IjkVideoView) findViewById(R.id.Ijk_VideoView);
        ettext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击键盘的发送键， 执行发送消息的方法
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendMessage();
                }
                // Returning true marks the action as handled.
                return true;
            }
        });
    }

    private void initGlobalLayoutListener() { //进入房间时弹出键盘会挡住输入框的兼容性
        final View decorView = getWindow().getDecorView();

        // The content view's original padding is captured once, so each adjustment is computed
        // from it rather than added onto the previous one.
        final View view = this.findViewById(android.R.id.content);
        final int paddingLeft = view.getPaddingLeft();
        final int paddingTop = view.getPaddingTop();
        final int paddingRight = view.getPaddingRight();
        final int paddingBottom = view.getPaddingBottom();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // diff is the height hidden below the visible frame: a navigation bar alone, or a
            // navigation bar plus the soft keyboard.
            int diff = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;

            // On the first pass the sentinel is replaced; later passes keep the minimum, which
            // becomes the baseline with no keyboard shown.
            if (lowDiff == -100) {
                lowDiff = diff;
            }

            lowDiff = Math.min(lowDiff, diff);
            // More than 200 px is taken as the keyboard being shown. Example: root height 2000 and
            // a nav bar leaving bottom 1880 give lowDiff 120; with the keyboard, bottom 1100 gives
            // diff 900, and bottom padding grows by 900 - 120 = 780, lifting the input above it.
            if (diff > 200) {
                if (view.getPaddingBottom() != diff) {
                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + diff - lowDiff);
                }
            } else {
                if (view.getPaddingBottom() != 0) {
                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }
        });
    }


    private void initData() {
        // Extras are read as strings; the exhibitId extra is stored as expoId and used in every
        // follow request.
        liveurl = getIntent().getStringExtra("liveurl");
        chatroomId=getIntent().getStringExtra("chatroomId");
        exhibitName=getIntent().getStringExtra("exhibitName");
        expoId=getIntent().getStringExtra("exhibitId");
        tvexhibit.setText(exhibitName);
        // Stored values fall back to "user" for the id and name, and to empty for the nick name
        // and avatar.
        userId = SharedPreferenceUtils.getData(this, "userId", "user").toString();
        userName = SharedPreferenceUtils.getData(this, "name", "user").toString();
        nickName= SharedPreferenceUtils.getData(this, "nickName", "").toString();
        userPortraitUri = (String) SharedPreferenceUtils.getData(this, "sculpture", "");
        // An empty avatar is replaced with a fixed default image address.
        if("".equals(userPortraitUri)) {
            userPortraitUri = "http://assets.example:18000/asserts/img/defaultAvatar.png";
        }
        //当前会话
        mConversationType = Conversation.ConversationType.CHATROOM;
        // Both calls are asynchronous; until the token request, connect and join complete,
        // sendMessage refuses to send.
        getToken(userId);
        ifcollect(expoId,userId);
    }

    private void initVideo() {
        // A PlayerManager also plays liveurl as a live stream; its state callbacks only log.
        player = new PlayerManager(this);
        player.live(true);
        player.setScaleType("wrapContent");
        player.setPlayerStateListener(new PlayerManager.PlayerStateListener() {
            @Override
            public void onComplete() {
                Log.e("   player  status    :","complete");
            }

            @Override
            public void onError() {
                Log.e("   player  status    :","error");
            }

            @Override
            public void onLoading() {
                Log.e("   player  status    :","loading");
            }

            @Override
            public void onPlay() {
                Log.e("   player  status    :","play");
            }
        });
        player.play(liveurl);
        player.getVideoView().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Returning false leaves info events unhandled.
                return false;
            }
        });
    }

    private void initListener() {
        // Exit closes the screen and leaves the chat room.
        ivexit.setOnClickListener(view -> {
            //返回上一个页面
            finish();
            quitChatRoom();
        });
        btnsend.setOnClickListener(view -> sendMessage());
        btnlike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The click flips btnflag at once, without waiting for the reply, and the request
                // callbacks restore the old value on error. Example: with btnflag 2 a click sends
                // collect and sets 1; if that fails, onCodeError sets 2 again.
                switch (btnflag){
                    case 1:
                        unlike(userId,pflag,expoId);
                        btnflag=2;
                        break;
                    case 2:
                        like(userId,pflag,expoId);
                        btnflag=1;
                        break;
                    // With no known state yet, the click re-queries it instead of toggling.
                    default:
                        ifcollect(expoId,userId);
                }
            }
        });
    }


    private void sendMessage(){
        //拿到输入的内容
        final String text = ettext.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected with a toast.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(LiveActivity.this, "输入消息为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Sending needs both a live connection and a joined room; otherwise a toast explains why.
        if (!(isConnectSuccess&&isJoinRoomSuccess)) {
            Toast.makeText(LiveActivity.this, "加入聊天室失败，不能发送消息", Toast.LENGTH_LONG).show();
            return;
        }
        //把输入内容封装成TextMessage
        TextMessage textMessage = TextMessage.obtain(text);
        Uri uri;
        // An empty avatar string gives a null portrait URI in the attached UserInfo.
        if (!TextUtils.isEmpty(userPortraitUri)) {
            uri=Uri.parse(userPortraitUri);
        }else {
            uri=null;
        }
        //将用户信息保存到 UserInfo 类中
        UserInfo userInfo = new UserInfo(userId, nickName, uri);
        //设置用户信息,
        textMessage.setUserInfo(userInfo);

        // The message is addressed to the chat room id as a CHATROOM conversation, carrying the
        // sender's nick name and avatar.
        Message message = Message.obtain(chatroomId, Conversation.ConversationType.CHATROOM, textMessage);
        //发送消息
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                //消息发送成功
                //清空编辑文本框的内容
                ettext.getText().clear();
                // The sender's own text is appended locally from the send result, with its sent
                // time formatted as hours:minutes:seconds.
                long sentTime = message.getSentTime();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String time = sdf.format(sentTime);
                Barrage barrage = new Barrage();
                barrage.setContent(text);
                barrage.setTime(time);
                barrage.setUser(nickName);
                barrageList.add(barrage);
                barrageAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewMessage.getLayoutManager();
                // Scrolling to the last index keeps the newest line in view.
                layoutManager.scrollToPositionWithOffset(barrageList.size() - 1, 0);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败
                Toast.makeText(mContext, "消息发送失败" + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void ifcollect(String exhibitId , String userId){
        // The same millisecond string is both sent as a field and hashed into accessToken.
        String time = String.valueOf(new Date().getTime());
        String toSign = APP_KEY + APP_SECRET + time;
        String accessToken = Util.SHA1(toSign);
        JsonObject json = new JsonObject();
        json.addProperty("exhibitId", exhibitId);
        json.addProperty("userId", userId);
        // The request runs on the io scheduler and its results are handled on the main thread, so
        // the callbacks may touch views.
        BaseRequest.getInstance().getApiService().ifcollect(APP_ID, APP_KEY, time, accessToken, "ifCollect", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        // Results is a JSON string whose collectFlag must parse as an integer; 1
                        // shows the followed label and any other value shows the follow label.
                        JSONObject collectflag = JSON.parseObject(baseResponse.getResults().toString());
                        int str_collectFlag=Integer.parseInt(collectflag.get("collectFlag").toString());
                        btnflag=str_collectFlag;
                        if(btnflag==1){
                            btnlike.setText("已关注");
                        }else {
                            btnlike.setText("关注");
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * Follows the exhibit; by the time this is called, the click handler has already set btnflag
     * to 1.
     */
    private void like(String userId,String pflag,String collectids){
        String time = String.valueOf(new Date().getTime());
        String toSign = APP_KEY + APP_SECRET + time;
        String accessToken = Util.SHA1(toSign);
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("flag", pflag);
        json.addProperty("collectIds", collectids);
        BaseRequest.getInstance().getApiService().collect(APP_ID, APP_KEY, time, accessToken, "collect", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        String collectmes= baseResponse.getMessage();
                        Toast.makeText(LiveActivity.this,collectmes,Toast.LENGTH_SHORT).show();
                        btnlike.setText("已关注");
                    }
                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        System.out.println(1);
                        // On a server error or a failure, btnflag goes back to 2 so the next click
                        // tries to follow again; the label stays unchanged.
                        btnflag=2;
                    }
                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        System.out.println(1);
                        btnflag=2;
                    }
                });
    }


    /**
     * Unfollows the exhibit; by the time this is called, the click handler has already set btnflag
     * to 2.
     */
    private void unlike(String userId,String pflag,String collectids){
        String time = String.valueOf(new Date().getTime());
        String toSign = APP_KEY + APP_SECRET + time;
        String accessToken = Util.SHA1(toSign);
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("flag", pflag);
        json.addProperty("collectIds", collectids);
        BaseRequest.getInstance().getApiService().cancelCollect(APP_ID, APP_KEY, time, accessToken, "cancelCollect", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        String cancelcollectmes= baseResponse.getMessage();
                        Toast.makeText(LiveActivity.this,cancelcollectmes,Toast.LENGTH_SHORT).show();
                        btnlike.setText("关注");
                    }
                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        System.out.println(1);
                        // On a server error or a failure, btnflag goes back to 1 so the next click
                        // tries to unfollow again.
                        btnflag=1;
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        System.out.println(1);
                        btnflag=1;
                    }
                });
    }

    //获取token
    private void getToken(String userID) {
        //重试次数，防止Token不对时，无限循环后台交互
        retryCount = retryCount-1;
        // Example: starting from 3, the first call leaves 2 and the second leaves 1; a third
        // leaves 0 and returns without a request.
        if (retryCount==0) {
            return;
        }
        String time = String.valueOf(new Date().getTime());
        String toSign = APP_KEY + APP_SECRET + time;
        String accessToken = Util.SHA1(toSign);
        JsonObject json = new JsonObject();
        json.addProperty("userId", userID);
        BaseRequest.getInstance().getApiService().getImToken(APP_ID, APP_KEY, time, accessToken, "getImToken", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        // The returned token is kept in the public field and used at once to
                        // connect.
                        token=baseResponse.getResults();
                        connect(token);
                    }
                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        ToastUtils.show("获取Token失败");
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtils.show("获取Token失败");
                    }
                });
    }

    private void connect(String token) {
        // Connecting happens only when the current process name equals the package name; otherwise
        // nothing connects and sending stays disabled.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            /**
             * 建立与融云服务器的连接
             */
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误，可以从下面两点检查
                 * 1.  检查 Android 项目的包名是否在融云开发者后台注册
                 * 2.  检查使用的 Token 是否与 Android 项目的包名匹配
                 */
                @Override
                public void onTokenIncorrect() {
                    isConnectSuccess = false;
                    ToastUtils.show("Token 错误");
                    // An incorrect token triggers a fresh fetch, which retryCount bounds.
                    getToken(userId);
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    isConnectSuccess = true;
                    // Success resets the retry budget and registers the receive listener before
                    // joining the room.
                    retryCount = 3;
                    //设置接收消息的监听器.
                    RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
                    joinChatRoom(chatroomId,0);
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    isConnectSuccess = false;
                    // A redirect also triggers a new token fetch; any other error only shows a
                    // toast and logs.
                    if (errorCode.equals(RongIMClient.ErrorCode.RC_CONN_REDIRECTED)) {
                        getToken(userId);
                    } else {
                        ToastUtils.show("连接融云失败 " + errorCode);
                        LogUtil.d("errorCode===" + errorCode);
                    }
                }
            });
        }
    }

    public void quitChatRoom(){
        // The client disconnects only after the quit succeeds; on error the connection is left as
        // it is.
        RongIMClient.getInstance().quitChatRoom(chatroomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                //离开页面时断开连接
                RongIM.getInstance().disconnect();
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    //加入聊天室
    public void joinChatRoom(String chatroomId,int messagecount) {
        // The join flag is set only inside the callback, so the log below runs before the join has
        // answered.
        RongIMClient.getInstance().joinChatRoom(chatroomId, messagecount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                isJoinRoomSuccess = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isJoinRoomSuccess = false;
                Toast.makeText(LiveActivity.this, "聊天室加入失败! 错误码：" + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
        LogUtil.d("chatroomId===" + chatroomId);
    }

    private RongIMClient.OnReceiveMessageListener onReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(final Message message, int left) {
            // Only messages for this chat room are handled; anything else returns false without
            // touching the list.
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                    || !TextUtils.equals(chatroomId, message.getTargetId())) {
                return false;
            }
            // The list and adapter are changed only on the UI thread, so the update is posted
            // there.
            LiveActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageContent content = message.getContent();
                    String targetId = message.getSenderUserId();
                    // The first searchable word is used as the text; content with none is skipped.
                    List<String> searchableWord = content.getSearchableWord();
                    if (searchableWord == null || searchableWord.isEmpty()) {
                        return;
                    }
                    String text = searchableWord.get(0);
                    long sentTime = message.getSentTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    String time = sdf.format(sentTime);
                    Barrage barrage = new Barrage();
                    barrage.setTime(time);

                    UserInfo userInfo = content.getUserInfo();
                    // Without attached UserInfo, the sender's user id is shown in place of a name.
                    if (userInfo==null) {
                        barrage.setUser(targetId);
                    }else {
                        barrage.setUser(userInfo.getName());
                    }
                    barrage.setContent(text);
                    barrageList.add(barrage);
                    barrageAdapter.notifyDataSetChanged();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewMessage.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(barrageList.size()-1,0);
                }
            });
            // Handled messages also return false.
            return false;
        }
    };

    /**
     * Created in initBarrageRecyclerView around barrageList, so adding to the list and then
     * notifying updates the rows.
     */
    BarrageAdapter barrageAdapter;

    private void initBarrageRecyclerView() {
        barrageAdapter = new BarrageAdapter(this, barrageList);
        recyclerViewMessage.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewMessage.setAdapter(barrageAdapter);
        // The list is capped at 150 dp: each layout pass that finds it taller sets its height
        // parameter to the cap.
        final int maxHeight = DensityUtils.dip2px(mContext, 150);
        recyclerViewMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerViewMessage.getHeight() > maxHeight) {
                    recyclerViewMessage.getLayoutParams().height = maxHeight;
                }
            }
        });
    }


}
