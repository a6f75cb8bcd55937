/*
 * Shares a ShareContent through the WeChat open SDK, the SMS composer or the clipboard. init must
 * run before any WeChat share, because it creates and registers the static wxapi that sendShare
 * and the WeChat branch of share both use. share(ctx, content) only hands the content to
 * ShareActivity. share(ctx, type, content) picks a channel by the type's ordinal. For WeChat it
 * loads the thumbnail asynchronously with Phenix and calls sendShare from the success or failure
 * callback, so the request goes out after share has returned.
 */
package app.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.syrelia.mytel.share.ShareActivity;
import com.syrelia.mytel.share.ShareContent;
import com.syrelia.mytel.share.ShareType;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

import app.common.TLogger;
import app.res.strings.DrawableIds;
import util.string.StringHelper;

public class ShareHelper {
    /**
     * Stays null until init runs; sendShare and the WeChat check in share dereference it without a
     * null check.
     */
    public static IWXAPI wxapi;

    /**
     * Builds a webpage message with pageUrl as the link, title and text as caption, and bitmap as
     * thumbnail; toTimeline picks the timeline scene over a chat session.
     */
    public static void sendShare(boolean toTimeline, Bitmap bitmap, ShareContent content) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXWebpageObject webPage = new WXWebpageObject(content.pageUrl);
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = content.title;
        msg.description = content.text;
        msg.setThumbImage(bitmap);
        req.message = msg;
        // The transaction id is the current time in milliseconds as text, for example 12345
        // becomes "12345", so two requests built in the same millisecond share an id.
        req.transaction = StringHelper.newBuilderFrom("").append(System.currentTimeMillis()).toString();
        req.scene = toTimeline ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    public static void init(Context ctx, String appId) {
        wxapi = WXAPIFactory.createWXAPI(ctx, appId, true);
        // Forwards each SDK log level to the TLogger method of the same level, prefixing the tag
        // with "WX.", so tag "abc" is logged as "WX.abc".
        wxapi.setLogImpl(new ILog() {
            @Override
            public void v(String tag, String msg) {
                TLogger.v("WX." + tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                TLogger.d("WX." + tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                TLogger.i("WX." + tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                TLogger.w("WX." + tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                TLogger.e("WX." + tag, msg);
            }
        });
        // Registration comes after the logger is set, so messages logged during registration reach
        // TLogger.
        wxapi.registerApp(appId);
    }

    public static void share(Context ctx, ShareContent content) {
        Intent intent = new Intent(ctx, ShareActivity.class);
        // putExtra only compiles here if ShareContent is Parcelable or Serializable, and
        // ShareActivity reads it back under the key "content".
        intent.putExtra("content", content);
        ctx.startActivity(intent);
    }


    public static void share(final Context ctx, final ShareType type, final ShareContent content) {
        // A null content returns silently; a null type would throw at ordinal() below.
        if (content == null) return;

        // Branches on the enum position, so reordering ShareType constants changes which channel
        // each type uses; ordinals above 3 do nothing.
        switch (type.ordinal()) {
            // the first two share types go to WeChat
            case 0:
            case 1: {
                // Without WeChat installed a toast is shown and the thumbnail is never loaded.
                if (!wxapi.isWXAppInstalled()) {
                    Toast.makeText(ctx, "未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                Phenix.instance().load(content.thumbUrl)
                        .succListener(new IPhenixListener<SuccPhenixEvent>() {
                            @Override
                            public boolean onHappen(SuccPhenixEvent event) {
                                // The timeline scene is used only when type is wechatFriends; the
                                // other WeChat type goes to a session.
                                sendShare(type == ShareType.wechatFriends, event.getDrawable().getBitmap(), content);
                                return true;
                            }
                        })
                        .failListener(new IPhenixListener<FailPhenixEvent>() {
                            @Override
                            public boolean onHappen(FailPhenixEvent event) {
                                // thumbnail failed to load: fall back to the app icon
                                Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), DrawableIds.mytel_app_launcher);
                                // decodeResource can return null, which is why the recycle below
                                // is guarded; the icon is recycled only after sendShare has
                                // returned.
                                sendShare(type == ShareType.wechatFriends, icon, content);
                                if (icon != null) icon.recycle();
                                return true;
                            }
                        })
                        .fetch();
                break;
            }
            case 2: {
                // "smsto:" with no recipient opens the composer with an empty address; the body
                // joins text and pageUrl with one space, so "Hi" and "p" give "Hi p", and a null
                // field appears as "null".
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", content.text + " " + content.pageUrl);
                ctx.startActivity(intent);
                break;
            }
            case 3: {
                ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same text as the SMS body, under the clip label "number".
                ClipData mClipData = ClipData.newPlainText("number", content.text + " " + content.pageUrl);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(ctx, "已将分享内容复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
