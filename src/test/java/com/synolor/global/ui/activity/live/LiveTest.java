package com.synolor.global.ui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarelio.eyes3dlibrary.activity.PlayLive3dActivity;
import com.brarelio.eyes3dlibrary.render.GL3DRender;
import com.synolor.global.App;
import com.synolor.global.AppTestBase;
import com.synolor.global.R;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.exhibition.BannerTest;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitorDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/** 2D and 3D live streams: the chat-room barrage and following the exhibitor. */
@Config(qualifiers = "w360dp-h4000dp")
public class LiveTest extends AppTestBase {

    /** The home screen whose third banner advert links to the route with the given properties. */
    public static ExhibitionIndexActivity homeWithLink(String link) {
        logIn();
        StubServer.state().find("adverts", "rowId", "a3").addProperty("androidLink", link);
        // The players hand on to MediaPlayer, whose Robolectric shadow plays a minute of any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ExhibitionIndexActivity home = BannerTest.home();
        BannerTest.tap(home, 2);
        return home;
    }

    /** Sends a barrage, which shows in the list; follows x2, then unfollows it. */
    private static void barrageAndFollow(Activity live) {
        Button like = live.findViewById(R.id.btn_like);
        waitFor("the follow state", () -> "关注".contentEquals(like.getText()));
        RecyclerView list = live.findViewById(R.id.re_text);
        // A message sent before the screen has joined its chat room is refused.
        waitFor("the chat room", () -> (Boolean) field(live, "isJoinRoomSuccess"));
        ((EditText) live.findViewById(R.id.et_text)).setText("Hello stand");
        live.findViewById(R.id.btn_sendtext).performClick();
        waitFor("the barrage", () -> texts(list).contains("Hello stand"));

        like.performClick();
        waitFor("followed", () -> "已关注".contentEquals(like.getText()));
        assertNotNull(StubServer.state().find("favorites", "targetId", "x4"));
        // The button takes one tap a second; the clock jumps (idleFor would run the 3D player's
        // once-a-second speed task twice in one real millisecond, which divides by zero).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        like.performClick();
        waitFor("unfollowed", () -> "关注".contentEquals(like.getText()));
        assertNull(StubServer.state().find("favorites", "targetId", "x4"));

        // Another visitor (IM user u2) in the same room: its barrage reaches this screen's list.
        RongIMClient.connect("imtoken:u2", null);
        waitFor("u2 connected", () -> "u2".equals(RongIMClient.getInstance().getCurrentUserId()));
        RongIMClient.getInstance().joinChatRoom("l3", 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RongIMClient.SendMessageCallback sent = new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer id) {
                    }

                    @Override
                    public void onError(Integer id, RongIMClient.ErrorCode errorCode) {
                    }
                };
                // A body without text (a picture, say) is left out of the barrage.
                RongIMClient.getInstance().sendMessage(Message.obtain("l3", Conversation.ConversationType.CHATROOM, new MessageContent() {
                    public byte[] encode() { return new byte[0]; }
                    public int describeContents() { return 0; }
                    public void writeToParcel(Parcel out, int flags) { }
                }), null, null, sent);
                RongIMClient.getInstance().sendMessage(Message.obtain("l3", Conversation.ConversationType.CHATROOM,
                        TextMessage.obtain("Hi from u2")), null, null, sent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        waitFor("the other visitor's barrage", () -> texts(list).contains("Hi from u2"));
    }

    @Test
    public void live2dFromTheExhibitorsLiveCardSendsBarrageAndFollows() {
        logIn();
        Intent intent = new Intent(App.get(), ExhibitorDetailActivity.class).putExtra("exhibitId", "x4");
        ExhibitorDetailActivity page = Robolectric.buildActivity(ExhibitorDetailActivity.class, intent).setup().get();
        waitFor("the live card", () -> page.findViewById(R.id.cv_living) != null && page.findViewById(R.id.cv_living).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.cv_living).performClick();
        LiveActivity live = follow(App.get(), LiveActivity.class);
        assertEquals("rtmp://localhost/live/l3", live.getIntent().getStringExtra("liveurl"));
        assertTrue(texts(live.getWindow().getDecorView()).contains("Harbor Foods Ltd."));
        barrageAndFollow(live);
    }

    @Test
    public void live3dFromABannerLinkSwitchesTo2dSendsBarrageAndFollows() throws Exception {
        ExhibitionIndexActivity home = homeWithLink("{\"path\":\"/app/exhibition_live3d\",\"property\":{\"urlOrPath\":\"rtmp://localhost/live/l3\","
                + "\"chatroomId\":\"l3\",\"exhibitName\":\"Harbor Foods Ltd.\",\"exhibitId\":\"x4\"}}");
        Live3dActivity live = follow(home, Live3dActivity.class);
        assertTrue(texts(live.getWindow().getDecorView()).contains("Harbor Foods Ltd."));
        // The switch offers 2D over the 3D picture; a tap shows the 2D picture and offers 3D back.
        Button mode = live.findViewById(R.id.change_2d);
        mode.performClick();
        Field render = PlayLive3dActivity.class.getDeclaredField("mGlMediaplayerRender");
        render.setAccessible(true);
        assertEquals("3D", mode.getText().toString());
        assertEquals(1f, ((GL3DRender) render.get(live)).mPlay2DFlag, 0);
        barrageAndFollow(live);
    }
}
