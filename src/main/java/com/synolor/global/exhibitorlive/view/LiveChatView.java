/*
 * Provides a chat panel for an exhibitor's live stream, showing chat-room text messages as
 * timestamped rows in a scrolling list. setExhibitorInfo must be called first: it connects the
 * exhibitor to the RongCloud IM service, registers a receive listener and joins the chat room
 * whose id is the live row id. Received messages for that room, and messages this view sends
 * successfully, are both appended to one list shared with the adapter, and the list then scrolls
 * to the last row. Detaching the view clears the listener and leaves the room, and once leaving
 * succeeds it disconnects the IM client.
 */
package com.synolor.global.exhibitorlive.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;
import com.synolor.global.adapter.BarrageAdapter;
import com.synolor.global.bean.Barrage;
import com.synolor.global.bean.ExhibitorLiveBean;
import com.synolor.global.exhibitorlive.utils.DensityUtils;
import com.synolor.global.manager.ExhibitorRongImManager;
import com.synolor.global.util.LogUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveChatView extends LinearLayout {

    /**
     * Built in initBarrageRecyclerView over barrageList, so it renders that same list; every
     * append must be followed by a notify call.
     */
    BarrageAdapter barrageAdapter;

    /**
     * Backing list shared with barrageAdapter; this class only ever appends rows to it and never
     * removes any.
     */
    private List<Barrage> barrageList = new ArrayList<>();
    private Context mContext;
    /**
     * Main-looper handler that moves work on received messages onto the UI thread before the list
     * and views are touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //默认为未连接
    private boolean isConnectSuccess = false;
    /**
     * Set by the joinChatRoom callbacks, and checked by sendMessage before it sends anything.
     */
    private boolean isJoinRoomSuccess = false;
    /**
     * Null until setExhibitorInfo runs; it is the target of joins, quits and sends, and the filter
     * for incoming messages.
     */
    private String mChatroomId;
    private ExhibitorLiveBean mExhibitorLiveBean;
    /**
     * Each constructor funnels into init, so inflation, binding and listeners are set up however
     * the view is created.
     */
    public LiveChatView(Context context) {
        super(context);
        init(context);
    }

    public LiveChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LiveChatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        // initView must run first, because it binds the button and text field that initListener
        // attaches listeners to.
        initView();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Attaching to this view makes the layout's children direct children of this LinearLayout,
        // where ButterKnife then finds them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_chat,this,true);
        //绑定黄黄油刀
        ButterKnife.bind(this);
        initBarrageRecyclerView();
    }

    /**
     * 供展商连接融云并加入群聊
     * @param mExhibitorLiveBean
     */
    public void setExhibitorInfo(ExhibitorLiveBean mExhibitorLiveBean) {
        // Expects a non-null bean whose getHqyzLive() is non-null; the room id is stored before
        // connecting so the callbacks below can read it.
        this.mExhibitorLiveBean = mExhibitorLiveBean;
        mChatroomId = this.mExhibitorLiveBean.getHqyzLive().getRowId();
        ExhibitorRongImManager.getInstance().connectRongIM(mExhibitorLiveBean.getExhibitUserid(), new ExhibitorRongImManager.ConnectRongIMListener() {

            @Override
            public void onSuccess(String userID) {
                // Registered only after the connection succeeds; it is a global listener, and
                // onDetachedFromWindow clears it again.
                RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
                // Passes 0 as the message count for the join.
                joinChatRoom(mChatroomId, 0);
            }

            @Override
            public void onFail() {

            }
        });

    }
    @BindView(R.id.re_text)
    RecyclerView recyclerViewMessage;
    @BindView(R.id.et_text)
    EditText ettext;
    @BindView(R.id.btn_sendtext)
    Button btnsend;
    /**
     * 监听事件
     */
    private void initListener() {
        //发送弹幕
        btnsend.setOnClickListener(view -> {
            sendMessage();
        });
        //发送信息
        ettext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed; a key sends on its down event only, not again on up.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendMessage();
                }
                return true;
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Clearing the global listener before quitting stops messages that arrive after detach
            // from being posted to this view.
            RongIMClient.setOnReceiveMessageListener(null);
            quitChatRoom();
    }

    /**
     * 退出当前聊天室
     */
    public void quitChatRoom() {
        LogUtil.d("quitChatRoom....");
        // The disconnect happens only after the quit succeeds; on error the client stays
        // connected.
        RongIMClient.getInstance().quitChatRoom(mChatroomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                //退出通信服务器
                RongIM.getInstance().disconnect();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    /**
     * 加入聊天室
     * @param chatroomId  chatroomId
     * @param defMessageCount 开始实时接受消息数量
     */

    public void joinChatRoom(String chatroomId,int defMessageCount) {
        // The result arrives through the callback, so sending stays blocked until onSuccess sets
        // the flag.
        RongIMClient.getInstance().joinChatRoom(chatroomId, defMessageCount, new RongIMClient.OperationCallback() {
            //加入聊天室成功
            @Override
            public void onSuccess() {
                isJoinRoomSuccess = true;
            }

            //加入聊天室失败
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isJoinRoomSuccess=false;
                Toast.makeText(mContext, "聊天室加入失败! 错误码：" + errorCode, Toast.LENGTH_SHORT).show();

            }
        });
        LogUtil.d("chatroomId==="+chatroomId);
    }

    /**
     * IMLib提供的消息监听器
     *
     */
    private RongIMClient.OnReceiveMessageListener onReceiveMessageListener = new RongIMClient.OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left, boolean offline, boolean hasPackage) {
            // Ignores anything that is not a text message sent to this view's own chat room.
            if (message.getConversationType() != Conversation.ConversationType.CHATROOM
                    || !TextUtils.equals(message.getTargetId(), mChatroomId)
                    || !(message.getContent() instanceof TextMessage)) {
                return false;
            }
            //取出文本消息
            TextMessage textMessage = (TextMessage) message.getContent();
            // Incoming messages may carry no user info, and in that case the row shows UnKnown.
            UserInfo userInfo = textMessage.getUserInfo();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    long messageDate = message.getSentTime();
                    // Sent time is in epoch milliseconds and is formatted in the device's time
                    // zone, e.g. a message sent at 1:05:09 pm local time shows as 13:05:09.
                    String sendTime=new SimpleDateFormat("HH:mm:ss").format(messageDate);
                    Barrage barrage=new Barrage();
                    barrage.setTime(sendTime);
                    if(userInfo==null){
                        barrage.setUser("UnKnown");
                    }
                    else{barrage.setUser(userInfo.getName());}
                    barrage.setContent(textMessage.getContent());
                    barrageList.add(barrage);
                    // 通知数据改变
                    barrageAdapter.notifyDataSetChanged();
                    // 滑动到底部
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerViewMessage.getLayoutManager();
                    // Index size minus one is the row just appended, e.g. the first message gives
                    // size 1 and scrolls to position 0.
                    manager.scrollToPositionWithOffset(barrageList.size()-1, 0);
                }
            });
            return false;
        }
    };

    /**
     * 发送消息
     *
     */
    private void sendMessage() {
        // The text is trimmed first, so input of only spaces counts as empty and is rejected.
        final String chatTxt=ettext.getText().toString().trim();
        if (TextUtils.isEmpty(chatTxt)) {
            Toast.makeText(mContext, "输入消息为空", Toast.LENGTH_LONG).show();
            return;
        }
        // isConnectSuccess is never assigned in this class and stays false, so this check comes
        // down to whether the room join has succeeded.
        if(!isConnectSuccess && !isJoinRoomSuccess) {
            Toast.makeText(mContext, "加入聊天室失败，不能发送消息", Toast.LENGTH_LONG).show();
            return;
        }
        final TextMessage textMessage = TextMessage.obtain(chatTxt);
        // An empty logo gives a null avatar Uri instead of parsing an empty string.
        String headUrl =mExhibitorLiveBean.getLogo();
        Uri headUrlUri = null;
        if(!TextUtils.isEmpty(headUrl)){
            headUrlUri = Uri.parse(headUrl);
        }
        // The sender info travels with the message so receivers can read the name, as
        // onReceiveMessageListener does.
        textMessage.setUserInfo(new UserInfo(mExhibitorLiveBean.getExhibitUserid(), mExhibitorLiveBean.getName(), headUrlUri));//设置发送者的信息
        //构建一个会话，并发送消息
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(mChatroomId, Conversation.ConversationType.CHATROOM, textMessage);

        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                // The input is cleared and the row added only on success, so after a failed send
                // the text stays for another try.
                ettext.getText().clear();
                long messageDate = message.getSentTime();
                String sendTime=new SimpleDateFormat("HH:mm:ss").format(messageDate);
                Barrage barrage=new Barrage();
                barrage.setContent(chatTxt);
                barrage.setTime(sendTime);
                // The local row uses the exhibitor's own name and does not read the user info back
                // from the message.
                barrage.setUser(mExhibitorLiveBean.getName());
                barrageList.add(barrage);
                // 通知数据改变
                barrageAdapter.notifyDataSetChanged();
                // 滑动到底部
                LinearLayoutManager manager = (LinearLayoutManager) recyclerViewMessage.getLayoutManager();
                manager.scrollToPositionWithOffset(barrageList.size()-1, 0);
            }

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(mContext, "消息发送失败" + errorCode, Toast.LENGTH_SHORT).show();
            }
        };
        //调用sendMessage，实现发送消息
        RongIMClient.getInstance().sendMessage(message, null, null, callback);
    }

    /**
     * 初始化弹幕RecyclerView
     *
     */
    private void initBarrageRecyclerView() {
        barrageAdapter=new BarrageAdapter(mContext,barrageList);
        recyclerViewMessage.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewMessage.setAdapter(barrageAdapter);
        // The 150 dp cap is converted to pixels for this device's density.
        int maxHeight = DensityUtils.dip2px(mContext, 150f);
        final int finalMaxHeight = maxHeight;
        recyclerViewMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Checked on every layout pass; when the list has grown taller than the cap, its
                // layout height is set to the cap.
                if (recyclerViewMessage.getHeight() > finalMaxHeight) {
                    ViewGroup.LayoutParams layoutParams = recyclerViewMessage.getLayoutParams();
                    layoutParams.height = finalMaxHeight;
                }
            }
        });


    }
}
