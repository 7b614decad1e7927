/*
 * Extends PlayLive3dActivity with a chat overlay. The overlay is a layout added over the player's
 * content, with the exhibit name, a follow button, a text box and a scrolling list of chat lines.
 * On creation it fetches an IM token from the app's API, connects the Rong IM client with it,
 * registers a message listener and joins the chat room named in the intent. Separately, it asks
 * whether the user already follows the exhibit. Sent and received messages both become Barrage
 * entries in one list shared with the adapter, and sending is allowed only once the connection and
 * the room join have both succeeded.
 */
package com.synolor.global.ui.activity.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.adapter.BarrageAdapter;
import com.synolor.global.bean.Barrage;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.NoDoubleClickListener;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.brarelio.eyes3dlibrary.activity.PlayLive3dActivity;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Live3dActivity extends PlayLive3dActivity {
    //关注 发送
    Button btnlike,btnsend;
    TextView tvexhibit;
    ImageView ivexit;
    EditText ettext;
    //弹幕列表
    RecyclerView retext;
    public String token;
    private String userId;
    private String nickName;
    private String userName;
    private String userPortraitUri;
    private String chatroomId;
    private String exhibitName;
    private String exhibitId;
    /**
     * Follow state from ifCollect: 1 is followed, any other value shows "not followed". It stays 0
     * until the answer arrives, and a click on any value but 1 sends a follow request.
     */
    private int btnflag;
    /**
     * Sent unchanged as the flag value in both follow and unfollow requests.
     */
    private String pflag="01";
    BarrageAdapter barrageAdapter;
    /**
     * Shared with barrageAdapter; every add is followed by notifyDataSetChanged on the UI thread.
     */
    private List<Barrage> barrageList=new ArrayList<>();
    private ViewGroup contentView;
    /**
     * Budget for getToken, decremented before each attempt; a successful connect puts it back to
     * 3.
     */
    private int retryCount = 3;
    /**
     * Set by connect's callbacks and read by sendMessage.
     */
    private boolean isConnectSuccess = false;
    /**
     * Set by joinChatRoom's callbacks and read by sendMessage.
     */
    private boolean isJoinRoomSuccess = false;
    private Conversation.ConversationType mConversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加layout
        initView();
        //初始化数据
        initData();
        //监听
        initListener();
        //创建弹幕列表
        initBarrageRecyclerView();
    }

    /**
     * Must run before initData, which writes the exhibit name into the tvexhibit view found here.
     */
    private void initView(){
        // The chat layout is added as an extra child of the content view, so the player's own
        // views stay in place beneath it.
        contentView=(ViewGroup) findViewById(android.R.id.content);
        View view= LayoutInflater.from(this).inflate(R.layout.activity_live_3d,null);
        contentView.addView(view);
        btnlike=(Button)view.findViewById(R.id.btn_like);
        btnsend=(Button)view.findViewById(R.id.btn_sendtext);
        tvexhibit=(TextView)view.findViewById(R.id.tv_exhibit_name);
        ivexit=(ImageView)view.findViewById(R.id.iv_exit);
        ettext=(EditText)view.findViewById(R.id.et_text);
        retext=(RecyclerView)view.findViewById(R.id.re_text);
    }

    private void initData(){
        Intent intent = getIntent();
        chatroomId = intent.getStringExtra("chatroomId");
        exhibitName=intent.getStringExtra("exhibitName");
        exhibitId=intent.getStringExtra("exhibitId");
        tvexhibit.setText(exhibitName);
        LoginManager instance = LoginManager.getInstance();
        userId=instance.getUserId();
        userName=instance.getUserName();
        nickName=instance.getUserNickName();
        userPortraitUri=instance.getUserSculpture();
        if(TextUtils.isEmpty(userPortraitUri)){
            // A fixed default portrait address is used when the user has none, so Uri.parse in
            // sendMessage never gets an empty string.
            userPortraitUri="http://avatar.example:18000/asserts/img/defaultAvatar.png";
        }
        //会话类型为聊天室
        mConversationType = Conversation.ConversationType.CHATROOM;
        //获取token 和是否关注
        getToken(userId);
        // Runs alongside the token fetch; neither request waits for the other.
        ifcollect(exhibitId,userId);
    }
    private void initListener(){
        ivexit.setOnClickListener(v -> {
                finish();
                quitChatRoom();
        });
        btnsend.setOnClickListener(v -> {
                //发送文本消息
                sendMessage();
        });
        ettext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnlike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // btnflag is switched at once, before the server answers. If the request fails,
                // like resets it to 2 and unlike resets it to 1, so the next click retries the
                // same action. The button text changes only on success.
                switch (btnflag){
                    case 1:
                        unlike(userId,pflag,exhibitId);
                        btnflag=2;
                        break;
                    default:
                        like(userId,pflag,exhibitId);
                        btnflag=1;
                        break;
                }
            }
        });
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // Trimmed first, so a message made only of spaces counts as empty.
        String content=ettext.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this,"输入消息为空",Toast.LENGTH_LONG).show();
            return;
        }
        // Sending is refused unless both the connection and the room join have succeeded.
        if (!isConnectSuccess || !isJoinRoomSuccess) {
            Toast.makeText(Live3dActivity.this, "加入聊天室失败，不能发送消息", Toast.LENGTH_LONG).show();
            return;
        }

        TextMessage textMessage = TextMessage.obtain(content);
        // The sender's id, nickname and portrait travel inside the message; the receive listener
        // reads the name from it.
        textMessage.setUserInfo(new UserInfo(userId, nickName, Uri.parse(userPortraitUri)));
        Message message = Message.obtain(chatroomId, Conversation.ConversationType.CHATROOM, textMessage);
        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                // The local copy is added only on success, so a failed send leaves the text in the
                // box and the list unchanged.
                ettext.getText().clear();
                Calendar calendar = Calendar.getInstance();
                //获取当前小时
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                //获取当前分钟
                int currentMinute = calendar.get(Calendar.MINUTE);

                Barrage barrage=new Barrage();
                // Hour and minute are joined as plain integers, so 9:05 becomes "9:5"; received
                // lines use HH:mm:ss instead.
                String now=currentHour+":"+currentMinute;
                barrage.setContent(content);
                barrage.setTime(now);
                barrage.setUser(nickName);
                barrageList.add(barrage);
                barrageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(Live3dActivity.this, "消息发送失败" + errorCode, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 是否关注
     * @param exhibitId
     * @param userId
     */
    private void ifcollect(String exhibitId,String userId){
        String appId="YOUR_APP_ID";
        String appKey="YOUR_APP_KEY";
        String methodName="ifCollect";
        //时间戳
        Date date=new Date();
        String timeStamp=String.valueOf(date.getTime());
        // The signature is Util.SHA1 of two fixed strings followed by the millisecond timestamp,
        // so it differs on each call; like, unlike and getToken build theirs the same way.
        String sign="YOUR_APP_KEY"+"YOUR_APP_SECRET"+timeStamp;
        String sign1= Util.SHA1(sign);
        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("exhibitId",exhibitId);
        jsonObject.addProperty("userId",userId);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views directly.
        BaseRequest.getInstance().getApiService()
                .ifcollect(appId,appKey,timeStamp,sign1,methodName,jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> bean) {
                            LogUtil.e(bean.getCode());
                            // results is parsed as a JSON object whose collectFlag must be an
                            // integer string, since Integer.parseInt throws otherwise; a
                            // collectFlag of "1" sets btnflag to 1 and shows the followed text.
                            JSONObject jsonObject= JSON.parseObject(bean.getResults().toString());
                            btnflag=Integer.parseInt(jsonObject.get("collectFlag").toString());
                        if(btnflag==1){
                            btnlike.setText("已关注");
                        }else{
                            btnlike.setText("关注");
                        }

                    }
                    // On either error path btnflag stays 0 and the button text is not set here.
                    @Override
                    public void onCodeError(BaseResponse bean) {
                    }
                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * 关注
     * @param userId
     * @param pflag
     * @param exhibitId
     */
    private void like(String userId,String pflag,String exhibitId){
        String appId="YOUR_APP_ID";
        String appKey="YOUR_APP_KEY";
        String methodName="collect";
        //时间戳
        Date date=new Date();
        String timeStamp=String.valueOf(date.getTime());
        String sign="YOUR_APP_KEY"+"YOUR_APP_SECRET"+timeStamp;
        String sign1= Util.SHA1(sign);
        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("userId",userId);
        jsonObject.addProperty("flag",pflag);
        // The exhibit id goes in collectIds with pflag as flag; unlike sends the same body to
        // cancelCollect.
        jsonObject.addProperty("collectIds",exhibitId);
        BaseRequest.getInstance().getApiService()
                .collect(appId,appKey,timeStamp,sign1,methodName,jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> bean) {
                        LogUtil.e(bean.getCode());
                        String s = bean.getMessage();
                        Toast.makeText(Live3dActivity.this,s,Toast.LENGTH_SHORT).show();
                        // Only the text is set here; the click handler already set btnflag to 1.
                        btnlike.setText("已关注");
                    }
                    @Override
                    public void onCodeError(BaseResponse bean) {
                        System.out.println(1);
                        // Undoes the click handler's 1, so the next click tries to follow again.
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
     * 取消关注
     * @param userId
     * @param pflag
     * @param exhibitId
     */
    private void unlike(String userId,String pflag,String exhibitId){
        String appId="YOUR_APP_ID";
        String appKey="YOUR_APP_KEY";
        String methodName="cancelCollect";
        //时间戳
        Date date=new Date();
        String timeStamp=String.valueOf(date.getTime());
        String sign="YOUR_APP_KEY"+"YOUR_APP_SECRET"+timeStamp;
        String sign1= Util.SHA1(sign);
        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("userId",userId);
        jsonObject.addProperty("flag",pflag);
        jsonObject.addProperty("collectIds",exhibitId);
        BaseRequest.getInstance().getApiService()
                .cancelCollect(appId,appKey,timeStamp,sign1,methodName,jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> bean) {
                        String s = bean.getMessage();
                        Toast.makeText(Live3dActivity.this,s,Toast.LENGTH_SHORT).show();
                        btnlike.setText("关注");
                    }
                    @Override
                    public void onCodeError(BaseResponse bean) {
                        // Undoes the click handler's 2, so the next click tries to unfollow again.
                        btnflag=1;
                    }
                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        btnflag=1;
                    }
                });
    }

    /**
     * 获取token
     * @param userId
     */
    private void getToken(String userId){
        // Pre-decrement: from 3, the first call proceeds at 2 and a retry proceeds at 1. The next
        // retry reaches 0 and stops, so at most two requests go out before a successful connect
        // resets the count.
        if ((--retryCount) == 0) {
            return;
        }
        String appId="YOUR_APP_ID";
        String appKey="YOUR_APP_KEY";
        String methodName="getImToken";
        //时间戳
        Date date=new Date();
        String timeStamp=String.valueOf(date.getTime());
        String sign="YOUR_APP_KEY"+"YOUR_APP_SECRET"+timeStamp;
        String sign1=Util.SHA1(sign);
        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("userId",userId);
        BaseRequest.getInstance().getApiService()
                .getImToken(appId,appKey,timeStamp,sign1,methodName,jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> bean) {
                        LogUtil.e(bean.getCode());
                        // results holds the token string; it is stored in token and passed
                        // straight to connect.
                        token=bean.getResults();
                        connect(token);
                    }
                    @Override
                    public void onCodeError(BaseResponse bean) {
                        ToastUtils.show("获取 Token 失败");
                        // Retries draw on retryCount, so repeated failures stop once the budget is
                        // used, with a toast for each failure.
                        getToken(userId);
                    }
                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtils.show("获取 Token 失败");
                        getToken(userId);
                    }
                });
    }

    /**
     * 融云连接
     * @param token
     */
    private void connect(String token) {
        // Connects only when running in the app's main process, found by comparing the package
        // name with the current process name; in any other process nothing happens and sending
        // stays blocked.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    isConnectSuccess = false;
                    ToastUtils.show("Token 错误");
                    // A rejected token starts a fresh token fetch, which uses the same retry
                    // budget.
                    getToken(userId);
                }
                @Override
                public void onSuccess(String userId) {
                    isConnectSuccess = true;
                    // Restores the full budget, so later token or redirect failures get two
                    // attempts again.
                    retryCount = 3;
                    // Registered only after a successful connect and cleared in onDestroy.
                    RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
                    joinChatRoom(chatroomId, 0);
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    isConnectSuccess = false;
                    // Only a redirect fetches a new token; any other error just shows a toast and
                    // logs, so isConnectSuccess stays false and sending remains refused.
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

    /**
     * 加入聊天室
     * @param chatroomId
     * @param messageCount
     */
    public void joinChatRoom(String chatroomId , int messageCount){
        // The join is asynchronous: the log line below runs right away, before either callback.
        RongIMClient.getInstance().joinChatRoom(chatroomId, messageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                isJoinRoomSuccess = true;

            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(Live3dActivity.this, "聊天室加入失败! 错误码：" + errorCode,Toast.LENGTH_SHORT).show();
                isJoinRoomSuccess = false;

            }
        });
        LogUtil.d("chatroomId===" + chatroomId);
    }
    public void quitChatRoom(){
    }

    @Override
    protected void onDestroy() {
        // Clears the client's receive listener, so incoming messages no longer reach this
        // destroyed activity's list and adapter.
        RongIMClient.setOnReceiveMessageListener(null);
        super.onDestroy();
    }

    //接收消息的监听器
    private  RongIMClient.OnReceiveMessageListener onReceiveMessageListener=new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int i) {
            // Skips anything not addressed to this chat room; false is returned for every message,
            // handled or not.
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                    || !TextUtils.equals(chatroomId, message.getTargetId())) {
                return false;
            }
            // The list and adapter are changed only on the UI thread, through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageContent messageContent = message.getContent();
                    String uid = message.getSenderUserId();
                    // Uses the first searchable word as the text; messages without one are skipped.
                    List<String> words = messageContent.getSearchableWord();
                    if (words == null || words.isEmpty()) {
                        return;
                    }
                    String text = words.get(0);
                    long time1 = message.getSentTime();
                    // Received lines show the message's sent time as HH:mm:ss, for example
                    // 14:03:27.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    String time2 = sdf.format(time1);
                    Barrage barrage = new Barrage();
                    barrage.setTime(time2);
                    UserInfo infoUser = messageContent.getUserInfo();
                    // Falls back to the sender's user id when the message carries no user info.
                    if (infoUser == null) {
                        barrage.setUser(uid);
                    } else {
                        barrage.setUser(infoUser.getName());
                    }
                    barrage.setContent(text);
                    barrageList.add(barrage);
                    barrageAdapter.notifyDataSetChanged();
                }
            });

            return false;
        }

    };
    /**
     * 创建弹幕列表
     */

    private void initBarrageRecyclerView(){
        // Created at the end of onCreate; the list is only appended to from callbacks of
        // asynchronous requests started earlier in onCreate.
        barrageAdapter = new BarrageAdapter( Live3dActivity.this, barrageList);
        retext.setLayoutManager(new LinearLayoutManager(Live3dActivity.this));
        retext.setAdapter(barrageAdapter);
    }



}
