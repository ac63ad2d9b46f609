/*
 * Builds WeChat share requests, either a webpage with the launcher icon as its thumbnail or plain
 * text, and sends them to a chat session through an IWXAPI that the constructor creates and
 * registers once. Each public share method first checks that the WeChat client is installed; if it
 * is not, a toast is shown and nothing is sent. Otherwise the method fills a WXMediaMessage, wraps
 * it in a SendMessageToWX.Req with a time-stamped transaction id and sends it, and a false result
 * from sendReq shows a retry toast. The app recommendation builds its title from the app_name
 * string and then goes through the webpage share.
 */
package com.norvimex.todotaskapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.norvimex.todotaskapp.AppResources;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WechatShareManager {
    
    private static final String TAG = "WechatShareManager";
    private static final int THUMB_SIZE = 150;
    
    private Context context;
    private IWXAPI api;
    
    public WechatShareManager(Context context) {
        this.context = context;
        // 注册微信API
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // The same id is passed to createWXAPI and registerApp, and both calls happen here. Every
        // later sendReq therefore goes through an api that has already been registered.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    
    /**
     * 分享网页到微信朋友
     * @param url 网页地址
     * @param title 分享标题
     * @param description 分享描述
     */
    public void shareWebpageToWechatFriends(String url, String title, String description) {
        // checkWechatInstalled has already shown the install toast, so the method simply returns
        // without building a request.
        if (!checkWechatInstalled()) {
            return;
        }
        
        // 初始化WXWebpageObject
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        
        // 初始化WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        
        // 设置缩略图 - 使用应用logo
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), 
                AppResources.drawable.ic_launcher_foreground);
        // decodeResource returns null when the resource cannot be decoded as a bitmap; in that
        // case the message is sent without a thumbnail.
        if (thumb != null) {
            // Passing true recycles the decoded bitmap after compression, because nothing else
            // here holds a reference to it.
            msg.thumbData = bmpToByteArray(thumb, true);
        }
        
        // 构建请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the type followed by the current milliseconds, so a millisecond value of 1234
        // gives "webpage1234".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到聊天界面
        
        // 发送请求
        boolean success = api.sendReq(req);
        // Only a false return from sendReq is reported here; what the user does afterwards inside
        // WeChat is not seen by this code.
        if (!success) {
            showToast("分享失败，请重试");
        }
    }
    
    /**
     * 分享文本到微信朋友
     * @param text 要分享的文本内容
     */
    public void shareTextToWechatFriends(String text) {
        if (!checkWechatInstalled()) {
            return;
        }
        
        // 初始化WXTextObject
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        
        // 初始化WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text is also used as the description, so the message carries the same string in both
        // fields.
        msg.description = text;
        
        // 构建请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到聊天界面
        
        // 发送请求
        boolean success = api.sendReq(req);
        if (!success) {
            showToast("分享失败，请重试");
        }
    }
    
    /**
     * 推荐应用下载地址到微信朋友
     */
    public void recommendAppToWechatFriends() {
        // The link and the description are fixed; only the title varies, through the app_name
        // string resource.
        String url = "https://download.example/static/apk/app.apk";
        String title = String.format("推荐应用：%s", context.getString(AppResources.string.app_name));
        String description = "一款高效的任务管理和打卡应用，帮你更好地管理时间和日常工作。";
        
        shareWebpageToWechatFriends(url, title, description);
    }

    /**
     * Bitmap转Byte数组
     * @param bmp Bitmap
     * @param needRecycle 是否需要回收Bitmap
     * @return 字节数组
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output. The bitmap is
        // fully encoded into the stream before it can be recycled below.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect on the bytes already copied into result;
        // the catch only prints the stack trace.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    

    
    /**
     * 构建事务标识
     * @param type 分享类型
     * @return 事务标识
     */
    private String buildTransaction(final String type) {
        // A null type gives just the milliseconds, for example "1234", with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    /**
     * 检查微信是否已安装
     * @return 微信是否已安装
     */
    private boolean checkWechatInstalled() {
        if (!api.isWXAppInstalled()) {
            showToast("请先安装微信客户端");
            return false;
        }
        return true;
    }
    
    /**
     * 显示提示信息
     * @param message 提示信息
     */
    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
