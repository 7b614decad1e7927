/*
 * Activity that either launches a WeChat mini program or shares a web page to WeChat, depending on
 * the serializable extra it was started with, and receives WeChat's response callbacks. initData
 * creates the IWXAPI and hands it the starting intent. A wechatMiniProgram extra takes priority;
 * otherwise the wechatShare extra is read. Sharing downloads a thumbnail on the network executor,
 * builds and sends the message, then finishes. onResp closes the activity on success or user
 * cancel.
 */
package com.synolor.global.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.synolor.global.bean.WechatMiniProgram;
import com.synolor.global.bean.WechatShareBean;
import com.synolor.global.manager.ExecutorManager;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Edge length in pixels of the square thumbnail attached to a share.
     */
    private static final int THUMB_SIZE = 150;
    //展厅等分享
    private IWXAPI iwxapi;
    private WechatShareBean mWechatShare;


    //跳转微信小程序参数，
    private WechatMiniProgram mWechatMiniProgram;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Lets the SDK dispatch any WeChat callback carried in the starting intent to onReq or
        // onResp.
        iwxapi.handleIntent(this.getIntent(), this);

        //跳转微信小程序参数，
        mWechatMiniProgram = (WechatMiniProgram) getIntent().getSerializableExtra("wechatMiniProgram");
        LogUtil.d("mWechatMiniProgram==="+mWechatMiniProgram);
        if (mWechatMiniProgram != null) {
            startWechatMiniProgram();

        } else {

            //展厅等分享
            mWechatShare = (WechatShareBean) getIntent().getSerializableExtra("wechatShare");
            LogUtil.d("mWechatShare==="+mWechatShare);
            shareWecat();
        }
    }

    private void startWechatMiniProgram() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mWechatMiniProgram.getUserName(); // 填小程序原始id
        req.path = mWechatMiniProgram.getPath();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页

        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        iwxapi.sendReq(req);
        finish();
    }

    private void shareWecat() {
        // Without share data the activity closes without sending anything.
        if (mWechatShare == null) {
            finish();
            return;
        }


        // Downloading the thumbnail is network I/O, so the whole build-and-send runs on the
        // network executor rather than the main thread.
        ExecutorManager.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = mWechatShare.getWebpageUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = mWechatShare.getTitle();
                    msg.description = mWechatShare.getDescription();

                    URL fileUrl = new URL(mWechatShare.getImageUrl());
                    //利用Bitmap对象创建缩略图
                    Bitmap thumb;
                    // try-with-resources closes the stream even if decoding throws. decodeStream
                    // returns null for undecodable data, and the message is then sent without a
                    // thumbnail.
                    try (InputStream in = fileUrl.openStream()) {
                        thumb = BitmapFactory.decodeStream(in);
                    }

                    if (thumb != null) {
                        // Scaled to 150 by 150 whatever the source's aspect ratio. The source is
                        // recycled straight away, and the scaled copy is recycled inside
                        // bmpToByteArray.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                        thumb.recycle();
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("Req");
                    req.message = msg;
                    // isShareFriend picks a chat session; otherwise the message goes to the
                    // timeline.
                    if (mWechatShare.isShareFriend) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    iwxapi.sendReq(req);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(Log.getStackTraceString(e));
                    finish();
                }

            }
        });

    }

    /**
     * Encodes the bitmap as JPEG at quality 100. With needRecycle the bitmap is recycled after
     * compressing, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a per-request id from the type followed by the current millisecond count; a null type
     * gives the count alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads, and handleIntent routes the new
        // WeChat callback to onResp.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.d("baseResp===" + baseResp.errCode);
        // Only success and user cancel close the activity; auth denied, send failure and other
        // codes leave it open.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.show("\u5fae\u4fe1\u5206\u4eab\u6210\u529f");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                break;
            default:
                break;
        }

        // Mini-program launch responses also carry extMsg, which is only logged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extraData = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            LogUtil.d("extraData==" + extraData);
        }
    }
}
