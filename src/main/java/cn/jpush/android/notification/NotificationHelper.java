/*
 * Builds, posts and cancels Android status-bar notifications for push messages, and relays message
 * contents to the app by broadcast. Messages enter through showNotification, which starts a new
 * thread when called on the service's main thread and otherwise calls dispatchMessage directly.
 * dispatchMessage loads remote content if needed, then either downloads an attachment and
 * broadcasts the message, or downloads a big picture and calls displayNotification. Notification
 * ids come from getNotifyId and hashNotifyId, so the cancel methods must recompute ids with the
 * same inputs used when posting. The static pendingIds queue, shared by every call, caps how many
 * notifications stay visible.
 */
package cn.jpush.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.AppHolder;
import cn.jpush.android.cache.NotificationMessage;
import cn.jpush.android.cache.PushMessage;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ReportHelper;
import cn.jpush.android.util.CommonUtils;
import cn.jpush.android.util.ConfigUtils;
import cn.jpush.android.util.DownloadUtils;
import cn.jpush.android.util.FileUtils;
import cn.jpush.android.util.JLogger;
import cn.jpush.android.util.PathUtils;
import cn.jpush.android.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.Adler32;

/**
 * Static-only helper; besides the constant table, pendingIds is the one piece of mutable state
 * shared between calls, though several methods also write fields of the PushMessage they are
 * given.
 */
public final class NotificationHelper {

    /**
     * Constants are read by fixed index throughout the class, for example strings[3] as the system
     * service name cast to NotificationManager, so indices must stay in step with the order of the
     * encoded array.
     */
    private final static String[] strings;

    // Obfuscated string table, decoded once when the class is loaded.
    static {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "",
        };
        // Filled in the same order as the encoded array, so decoded[i] always corresponds to
        // encoded[i].
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
    }

    /**
     * Each character is XORed with one of five keys chosen by its index modulo 5, so indices 0, 5,
     * 10 share the first key. XOR is its own inverse, so applying the same keys again restores the
     * input. The result is interned so equal constants share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Maps an icon code to a drawable resource id. Code -1 looks up a resource of the host app by
     * reflection and falls back to star_big_on when it is missing or not positive; 0, 2 and 3 map
     * to fixed system drawables; any other code, including 1, keeps ic_menu_share.
     */
    public static int getDefaultIcon(int iconValue) {
        int defaultIcon = android.R.drawable.ic_menu_share;
        switch (iconValue) {
            case -1:
                HashMap<String, Integer> defaultIconMap = getConstantFields(strings[39], new String[]{strings[38]});
                int defaultIconRes;
                try {
                    // A missing key makes get return null, and unboxing that null throws, which
                    // the catch turns into 0 so the fallback icon is used.
                    defaultIconRes = defaultIconMap.get(strings[38]);
                } catch (Exception e) {
                    defaultIconRes = 0;
                    JLogger.warn();
                }
                if (defaultIconRes > 0) {
                    defaultIcon = defaultIconRes;
                } else {
                    defaultIcon = android.R.drawable.star_big_on;
                }
                break;
            case 0:
                defaultIcon = android.R.drawable.sym_action_email;
                break;
            case 2:
                defaultIcon = android.R.drawable.star_big_on;
                break;
            case 3:
                defaultIcon = android.R.drawable.ic_menu_gallery;
                break;
            default:
                break;
        }
        return defaultIcon;
    }

    /**
     * Prefers notificationId over msgId when it is non-empty. The style only affects the result
     * for non-numeric ids, so notificationId "42" gives 42 for every style.
     */
    public static int getNotifyId(PushMessage pushMessage, int style) {
        int notifyId = 0;
        String id = pushMessage.msgId;
        if (!StringUtils.isEmpty(pushMessage.notificationId)) {
            id = pushMessage.notificationId;
        }
        notifyId = hashNotifyId(id, style);
        return notifyId;
    }

    /**
     * An empty string yields 0. A numeric string is used as is, so "-5" gives -5. Any other string
     * is hashed with Adler32, made non-negative, then offset by style; a result that overflows is
     * folded back with abs.
     */
    private static int hashNotifyId(String s, int style) {
        int hashId = 0;
        if (TextUtils.isEmpty(s)) {
            JLogger.verbose();
        } else {
            try {
                hashId = Integer.valueOf(s);
            } catch (Exception e) {
                JLogger.warn();
                Adler32 check = new Adler32();
                check.update(s.getBytes());
                int cv = (int) check.getValue();
                if (cv < 0) {
                    cv = Math.abs(cv);
                }
                // The offset gives the same string different ids per style, for example checksum
                // 100 gives 100 for style 0 and 13889252 for style 1, which is why
                // cancelNotificationByTag cancels both.
                hashId = style * 13889152 + cv;
                if (hashId < 0) {
                    hashId = Math.abs(hashId);
                }
            }
        }
        return hashId;
    }

    /**
     * Returns a Notification ready to post, or null when a big picture was requested but cannot be
     * shown. The icon, flags, sound defaults and click action all come from pushMessage; the click
     * PendingIntent is keyed by notifyId.
     */
    public static Notification buildNotification(Context ctx, int notifyId, Intent intent, PushMessage pushMessage,
            boolean useAppIcon, boolean broadcast) {
        Notification notification = null;

        int iconResId = -1;
        if (useAppIcon) {
            JLogger.verbose();
            try {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_GIDS);
                iconResId = pi.applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
                iconResId = -1;
                JLogger.error();
            }

        }
        // When useAppIcon is false iconResId is still -1 here, so the icon then always comes from
        // pushMessage.iconRes.
        if(iconResId < 0 ) {//没有定义icon，或者定义不正确，则使用默认icon。
            iconResId = getDefaultIcon(pushMessage.iconRes);
        }

        notification = new Notification();

        notification.when = System.currentTimeMillis();
        notification.icon = iconResId;
        notification.tickerText = pushMessage.tickerText;
        notification.flags = toNotificationFlags(pushMessage.flagType);
        
        int defaults = Notification.DEFAULT_LIGHTS;
        // soundType 0 enables all defaults, 1 sound only, 2 vibration only, and any other value
        // lights only.
        switch (pushMessage.soundType) {
        case 0:
            defaults = Notification.DEFAULT_ALL;
            break;
        case 1:
            defaults = Notification.DEFAULT_SOUND;
            break;
        case 2:
            defaults = Notification.DEFAULT_VIBRATE;
            break;
        case 3:
            defaults = Notification.DEFAULT_LIGHTS;
            break;
        default:
            defaults = Notification.DEFAULT_LIGHTS;
        }
        notification.defaults = defaults;
        // useDefaults overrides the soundType choice with sound plus vibration, and quiet mode
        // clears every default, so a quiet device never sounds or vibrates on this path.
        if(pushMessage.useDefaults) {
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            if (CommonUtils.isQuietMode(ctx)) {
                notification.defaults = 0;
            }
        }
        
        // Using notifyId as request code with FLAG_UPDATE_CURRENT gives one PendingIntent per id;
        // posting again under the same id replaces the extras of the earlier intent.
        PendingIntent pi = null;
        if (broadcast) {
            pi = PendingIntent.getBroadcast(ctx, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {// start_activity

            pi = PendingIntent.getActivity(ctx, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // bigPicPath is set by downloadBigPicture after a successful save.
        if (!StringUtils.isEmpty(pushMessage.bigPicPath)) { // 自定义Layout,目前只是用于bigPicPath的大图
            // 读取自定义layout

            try {
                // Any failure here, an unreadable bitmap or a missing layout or view id from
                // getConstantFields, ends in null, which displayNotification logs instead of
                // posting.
                Bitmap bmp = BitmapFactory.decodeFile(pushMessage.bigPicPath);
                if (bmp != null) {
                    HashMap<String, Integer> ids = getConstantFields(strings[27], new String[] { strings[28] });
                    Integer imageViewId = ids.get(strings[28]);
                    HashMap<String, Integer> layoutIds = getConstantFields(strings[29], new String[] { strings[26] });
                    Integer customLayout = layoutIds.get(strings[26]);
                    if (imageViewId == null || customLayout == null || imageViewId <= 0 || customLayout <= 0) {
                        JLogger.info();
                        return null;
                    }

                    RemoteViews contentView = new RemoteViews(ctx.getPackageName(), customLayout);
                    contentView.setImageViewBitmap(imageViewId, bmp);
                    notification.contentView = contentView;
                    notification.contentIntent = pi;
                } else {
                    JLogger.info();
                    return null;
                }
            } catch (Exception e) {
                JLogger.fatal();
                return null;
            }
        } else {
            // Without a picture, the title and ticker text become the standard content lines, and
            // tapping fires pi.
            notification.setLatestEventInfo(ctx, pushMessage.title, pushMessage.tickerText, pi);
        }

        return notification;
    }

    /**
     * Loads a class named from the app package plus a suffix, scans its nested classes for the
     * first one whose name contains class_name, and reads each requested static int field.
     * Matching is by substring and stops at the first hit. Empty or null arguments throw
     * NullPointerException; a missing class or field is logged and the entries read so far are
     * returned, so callers must handle absent keys.
     */
    public static HashMap<String, Integer> getConstantFields(String class_name, String[] fields) {
        if (StringUtils.isEmpty(class_name) || fields == null || fields.length == 0)
            throw new NullPointerException(strings[24]);
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        try {
            Class<?> rClass = Class.forName(AppHolder.appContext.getPackageName() + strings[25]);
            Class<?>[] dc = rClass.getDeclaredClasses();
            for (Class<?> c : dc) {
                String name = c.getName();
                if (name.contains(class_name)) {
                    for (String field : fields) {
                        // Resource fields are static, so the object passed to getInt is ignored.
                        int resId = c.getDeclaredField(field).getInt(field);
                        result.put(field, resId);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            JLogger.fatal();
        }
        return result;
    }

    /**
     * A null context falls back to AppHolder.appContext; notifyId must equal the id used when the
     * notification was posted.
     */
    public static void cancelNotification(Context context, int notifyId) {
        (new StringBuilder(strings[2])).append(notifyId).toString();
        JLogger.verbose();
        Context ctx = context == null ? AppHolder.appContext : context;
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(strings[3]);
        notificationManager.cancel(notifyId);
    }

    /**
     * dispatchMessage may download files, so calls made on the thread whose id equals
     * PushService.mainThreadId hand the work to a new thread; any other thread runs it directly.
     */
    public static void showNotification(Context context, PushMessage pushMessage) {
        if (Thread.currentThread().getId() == PushService.mainThreadId) {
            JLogger.debug();
            new Thread(new ShowNotificationTask(context, pushMessage)).start();
        } else {
            dispatchMessage(context, pushMessage);
        }
    }

    /**
     * Recomputes the id with getNotifyId, so type must match the style used when posting;
     * displayNotification always posts with style 0.
     */
    public static void cancelMessage(Context context, PushMessage pushMessage, int type) {
        (new StringBuilder(strings[37])).append(pushMessage.msgId).toString();
        JLogger.verbose();
        Context ctx = context == null ? AppHolder.appContext : context;
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(strings[3]);
        int notifyId = getNotifyId(pushMessage, type);
        notificationManager.cancel(notifyId);
    }

    /**
     * Posts a notification for pushMessage, always under style-0 id. When useDefaults and
     * notifyEnabled are both set it builds the notification through a NotificationStyle and also
     * broadcasts the payload; otherwise it uses buildNotification, and may wait for a large icon
     * download before posting.
     */
    public static void displayNotification(Context context, PushMessage pushMessage, boolean useAppIcon,
            boolean useBroadcast) {
        JLogger.trace();
        int notifyId = NotificationHelper.getNotifyId(pushMessage, 0);

        if(pushMessage.useDefaults && pushMessage.notifyEnabled){
            NotificationManager notificationMgr = (NotificationManager) context
                    .getSystemService(strings[3]);
            // Only NotificationMessage instances are handled on this path; any other PushMessage
            // type produces nothing here.
            if ((pushMessage instanceof NotificationMessage)) {
                String ticker = pushMessage.tickerText;
                String title = pushMessage.title;
                String subject = pushMessage.subject;
                String app_package = null;
                // The target package is used as the broadcast category and as the prefix of the
                // broadcast permission.
                if (StringUtils.isEmpty(pushMessage.appPackage)) {
                    app_package = context.getPackageName();
                } else {
    
                    app_package = pushMessage.appPackage;
                }
    
                // The same payload map feeds both the click intent and the message broadcast;
                // msgId is stored under two keys.
                Map<String, String> payloads = new HashMap<String, String>();
                payloads.put(strings[20], pushMessage.msgId);
                payloads.put(strings[5], pushMessage.msgId);
                payloads.put(strings[12], ticker);
                if (!TextUtils.isEmpty(title)) {
                    payloads.put(strings[21], title);
                }
    
                if (!StringUtils.isEmpty(subject)) {
                    payloads.put(strings[13], subject);
                }
    
                if (!StringUtils.isEmpty(subject)) {
                    payloads.put(strings[13], subject);
                }
    
                // An empty ticker posts nothing and only broadcasts, with notifyId 0 so putExtras
                // leaves out the id extra, and with an empty channel.
                if (StringUtils.isEmpty(ticker)) {
                    sendMessageBroadcast(context, payloads, 0, "", app_package, pushMessage);
                } else {
                    NotificationStyle style = StyleFactory.getStyle(pushMessage.styleType);
                    String channel = style.getChannel();
                    Notification notification = style.createNotification(ticker, payloads);
                    if (notification != null && !StringUtils.isEmpty(ticker)) {
                        PendingIntent contentIntent = null;
                        // For non-custom styles the click fires a one-shot broadcast. Appending a
                        // random UUID to the action makes every intent distinct, so PendingIntents
                        // for different messages never merge.
                        if (!pushMessage.isCustomStyle()) {
                            Intent intent = null;
                            // If PushReceiver is declared, the intent targets it explicitly and
                            // carries pushMode as a string; otherwise it is an implicit broadcast
                            // with the target package as category.
                            if (CommonUtils
                                    .isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
                                intent = new Intent(strings[10]
                                        + UUID.randomUUID().toString());
                                intent.setClass(context, PushReceiver.class);
                                intent.putExtra(strings[14], "" + pushMessage.pushMode);
                            } else {
                                JLogger.debug();
                                intent = new Intent(strings[9]);
                                intent.addCategory(app_package);
                            }
                            NotificationHelper.putExtras(intent, payloads, notifyId);
                            intent.putExtra(strings[12], ticker);
                            intent.putExtra(strings[8], app_package);
                            if (!StringUtils.isEmpty(channel)) {
                                intent.putExtra(strings[18], channel);
                            }
                            contentIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                                    PendingIntent.FLAG_ONE_SHOT);
                        } else {
                            Intent intent = CommonUtils.getNotificationIntent(context, pushMessage, false);
                            contentIntent = PendingIntent.getActivity(context, notifyId, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        notification.contentIntent = contentIntent;
    
                        // For styles without their own flags, pushMode 1 forces flagType 1, which
                        // toNotificationFlags maps to auto-cancel; this also writes the new value
                        // back into pushMessage. Styles that left defaults at 0 get sound plus
                        // vibration.
                        if (!StyleFactory.hasOwnFlags(pushMessage.styleType)) {
                            if (1 == pushMessage.pushMode) {
                                pushMessage.flagType = 1;
                            }
                            
                            notification.flags = toNotificationFlags(pushMessage.flagType);
                            if (notification.defaults == 0) {
                                notification.defaults = Notification.DEFAULT_SOUND
                                        | Notification.DEFAULT_VIBRATE;
                            }
                        }
                        
                        // Runs after the defaults are filled in above, so quiet mode always wins
                        // over them.
                        if(CommonUtils.isQuietMode(context)) { //quiet模式下，关闭声音
                            notification.defaults = 0;
                        }
                        notificationMgr.notify(notifyId, notification);
                        // The contains check keeps a reposted id from being queued twice; pushMode
                        // 1 ids are never queued, so the cap below never removes them.
                        if (!pendingIds.contains(notifyId) && pushMessage.pushMode != 1) {
                            pendingIds.offer(notifyId);
                        }
                        // The config default of Integer.MAX_VALUE means no cap. Only the oldest id
                        // is removed per call, so with a cap of 3 the fourth queued id cancels the
                        // first, and the queue shrinks by at most one each time.
                        int max_number = ConfigUtils.getInt(context, strings[17], Integer.MAX_VALUE);
                        if (pendingIds.size() > max_number) {
                            try {
                                Integer old_notifyId = pendingIds.poll();
                                if(old_notifyId != 0)
                                    notificationMgr.cancel(old_notifyId);
                            } catch (Exception e) {
                                JLogger.warn();
                            }
                        }
                        if(1 != pushMessage.pushMode) {
                            ReportHelper.report(pushMessage.msgId, 1018, context);
                        }
                        // Sent after posting, so the broadcast carries the real notifyId and the
                        // style's channel.
                        sendMessageBroadcast(context, payloads, notifyId, channel, app_package, pushMessage);
                    } else {
                        JLogger.debug(strings[11], strings[16]);
                    }
                }
            }
        } else {
            NotificationManager notificationMgr = (NotificationManager) context
                    .getSystemService(strings[3]);
            Notification notification = null;
            // With actions, the message itself travels as an extra in a broadcast intent; without
            // them, CommonUtils supplies the intent and buildNotification wraps it in an activity
            // PendingIntent.
            if (pushMessage.actions != null && pushMessage.actions.size() > 0) {
                Intent i = new Intent();
                i.putExtra(strings[7], pushMessage);
                i.setAction(strings[19]);
                i.addCategory(strings[15]);
                notification = NotificationHelper.buildNotification(context, notifyId,
                        i, pushMessage, useAppIcon, true);
            } else {
                Intent i = CommonUtils.getNotificationIntent(context, pushMessage, useBroadcast);
                notification = NotificationHelper.buildNotification(context, notifyId, i, pushMessage,
                        useAppIcon, false);
            }
            if ((pushMessage instanceof NotificationMessage)){
                NotificationMessage nm = (NotificationMessage) pushMessage;
                
                nm.content.length();
            }
    
            if (notification == null) {
                JLogger.info();
            } else {
                // Posts at once when the app icon is used or there is no large icon URL. Otherwise
                // the icon is downloaded into the app files directory and the notification, id and
                // message are handed to IconDownloadCallback through a NotificationHolder bound to
                // the main looper; the report call here covers only the immediate path.
                if(useAppIcon || TextUtils.isEmpty(pushMessage.largeIconUrl)){
                    ReportHelper.report(pushMessage.msgId, 1018, context);
                    notificationMgr.notify(notifyId, notification);
                }else{
                    NotificationHolder notiHolder = new NotificationHolder(context.getMainLooper(), notification, notificationMgr);
                    String iconPath = context.getFilesDir().getAbsolutePath()
                            + strings[6];
                    IconDownloadCallback callback = new IconDownloadCallback(notiHolder, notifyId, pushMessage);
                    DownloadUtils.downloadFile(pushMessage.largeIconUrl, iconPath, callback);
                }
            }
        }
    }

    /**
     * A non-numeric tag hashes to different ids for styles 0 and 1, so both are cancelled; a
     * numeric tag gives the same id for both, and the second cancel has nothing left to remove.
     */
    public static void cancelNotificationByTag(Context context, String tag) {
        (new StringBuilder(strings[4])).append(tag).toString();
        JLogger.verbose();
        Context ctx = context == null ? AppHolder.appContext : context;
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(strings[3]);
        notificationManager.cancel(hashNotifyId(tag, 0));
        notificationManager.cancel(hashNotifyId(tag, 1));
    }

    /**
     * Broadcasts the payload, notify id and channel to the target package, restricted to receivers
     * holding a permission named from that package. For custom styles it also attaches the HTML
     * body and the media file paths.
     */
    private static void sendMessageBroadcast(Context ctx, Map<String, String> payloads,
            int notifyId, String channel, String app_package, PushMessage pushMessage) {
        JLogger.trace(strings[11], strings[33]);

        Intent msgbroadcast = new Intent(strings[34]);
        NotificationHelper.putExtras(msgbroadcast, payloads, notifyId);
        if (!StringUtils.isEmpty(channel)) {
            msgbroadcast.putExtra(strings[18], channel);
        }
        if (pushMessage.isCustomStyle()) {
            if (pushMessage instanceof NotificationMessage) {
                NotificationMessage nm = (NotificationMessage) pushMessage;
                // Strips the prefix from the message's own htmlBody, so the change persists in nm
                // after this call.
                if (nm.htmlBody.startsWith(strings[32])) {
                    nm.htmlBody = nm.htmlBody.replaceFirst(strings[32], "");
                }
                msgbroadcast.putExtra(strings[35], nm.htmlBody);
                if (nm.mediaList != null && nm.mediaList.size() > 0) {
                    StringBuilder sbMedias = new StringBuilder();
                    String basePath = PathUtils.getMediaBasePath(ctx, pushMessage.msgId);
                    for (String url : nm.mediaList) {
                        // Media entries starting with this prefix are decoded by FileUtils before
                        // being joined with the per-message media base path.
                        if (url.startsWith(strings[30])) {
                            url = FileUtils.decodeString(url);
                        }
                        if (StringUtils.isEmpty(sbMedias.toString())) {
                            sbMedias.append(basePath).append(url);
                        } else {
                            sbMedias.append("").append(basePath).append(url);
                        }
                    }
                    msgbroadcast.putExtra(strings[31], sbMedias.toString());
                }
            }
        }
        msgbroadcast.addCategory(app_package);
        ctx.sendBroadcast(msgbroadcast, app_package + strings[36]);
    }

    /**
     * Copies every payload entry as a string extra; notifyId 0 means the id extra is left out.
     */
    private static void putExtras(Intent msgbroadcast, Map<String, String> payloads, int notifyId) {
        for (String key : payloads.keySet()) {
            String value = payloads.get(key);
            msgbroadcast.putExtra(key, value);
        }
        if(notifyId != 0)
            msgbroadcast.putExtra(strings[22], notifyId);
    }

    /**
     * Only one flag is ever returned: type 1 gives auto-cancel, 2 gives no-clear, and any other
     * value gives show-lights.
     */
    private static int toNotificationFlags(int flagUserType) {
        int res = Notification.FLAG_SHOW_LIGHTS;
        switch (flagUserType) {
            case 1:
                res = Notification.FLAG_AUTO_CANCEL;
                break;
            case 2:
                res = Notification.FLAG_NO_CLEAR;
                break;
        }
        return res;
    }

    /**
     * Remote content is loaded at most once, since remoteLoaded blocks a reload, and a failed load
     * drops the message. Non-negative msgType downloads an attachment and broadcasts the message;
     * negative msgType downloads a big picture and displays it with useAppIcon and useBroadcast
     * both false. A null result from either download drops the message.
     */
    public static void dispatchMessage(Context ctx, PushMessage pushMessage) {
        
        if(!StringUtils.isEmpty(pushMessage.remoteMsgUrl) && !pushMessage.remoteLoaded) {
            PushMessage loadedMessage = PushMessage.loadMessage(ctx, pushMessage);
            if(loadedMessage == null) {
                JLogger.warn();
                return;
            }
            loadedMessage.remoteLoaded = true;
            pushMessage = loadedMessage;
        }
        if(pushMessage.msgType >= 0){
            pushMessage = downloadAttachment(ctx, pushMessage);
            if(pushMessage != null ) {
                Intent intent = new Intent();
                intent.setAction(strings[23]); 
                intent.putExtra(strings[7], pushMessage);
                ctx.sendBroadcast(intent);
            }
        }else{
            pushMessage = downloadBigPicture(ctx, pushMessage);
            if(pushMessage != null ) {
                displayNotification(ctx, pushMessage, false, false);
            }
        }
    }

    /**
     * Skips the download when there is no URL or the picture was already saved. The file is stored
     * under the per-message cache directory; on success bigPicPath and bigPicDownloaded are set.
     * Any download, path or save failure returns null, which makes dispatchMessage drop the
     * message.
     */
    private static PushMessage downloadBigPicture(Context ctx, PushMessage pushMessage) {
        if(!StringUtils.isEmpty(pushMessage.bigPicUrl) && !pushMessage.bigPicDownloaded) {
            JLogger.debug();
            byte[] data = DownloadUtils.downloadBytes(pushMessage.bigPicUrl, 5, 5000L, 4);
            
            if(data != null){
                try { 
                    int pos = pushMessage.bigPicUrl.lastIndexOf("");
                    String fileName = pushMessage.bigPicUrl.substring(pos+1);
                    String cachePath = PathUtils.getCachePath(ctx, pushMessage.msgId);
                    String bigPicPath = cachePath + fileName;
                    // The file name comes from the URL, so a name such as ../x would resolve
                    // outside cachePath; such paths are rejected.
                    if (!isInsideFolder(cachePath, bigPicPath)) {
                        JLogger.warn();
                        return null;
                    }
                    boolean success = FileUtils.saveBytes(bigPicPath, data, ctx);
                    if(success){
                        pushMessage.bigPicPath = bigPicPath;
                        pushMessage.bigPicDownloaded = true;
                        (new StringBuilder(strings[0])).append(bigPicPath).toString();
                        JLogger.trace();
                    }else{
                        JLogger.warn();
                        return null;
                    }
                } catch (Exception e) {
                    JLogger.error();
                    return null;
                }
            }else{
                (new StringBuilder(strings[40])).append(pushMessage.bigPicUrl).toString();
                JLogger.info();
                return null;
            }
        }
        
        return pushMessage;
    }

    /**
     * Same steps as downloadBigPicture, but with no downloaded flag, so every call with an
     * attachUrl downloads again and overwrites attachPath.
     */
    private static PushMessage downloadAttachment(Context ctx, PushMessage pushMessage) {
        if(!StringUtils.isEmpty(pushMessage.attachUrl)) {
            JLogger.debug();
            byte[] data = DownloadUtils.downloadBytes(pushMessage.attachUrl, 5, 5000L, 4);
            
            if(data != null){
                try { 
                    int pos = pushMessage.attachUrl.lastIndexOf("");
                    String fileName = pushMessage.attachUrl.substring(pos+1);
                    String cachePath = PathUtils.getCachePath(ctx, pushMessage.msgId);
                    String attachPath = cachePath + fileName;
                    if (!isInsideFolder(cachePath, attachPath)) {
                        JLogger.warn();
                        return null;
                    }
                    boolean success = FileUtils.saveBytes(attachPath, data, ctx);
                    if(success){
                        pushMessage.attachPath = attachPath;
                        (new StringBuilder(strings[0])).append(attachPath).toString();
                        JLogger.trace();
                    }else{
                        JLogger.warn();
                        return null;
                    }
                } catch (Exception e) {
                    JLogger.error();
                    return null;
                }
            }else{
                (new StringBuilder(strings[1])).append(pushMessage.attachPath).toString();
                JLogger.info();
                return null;
            }
        }
        
        return pushMessage;
    }

    /**
     * Canonical paths resolve .. and symbolic links before comparing. Appending the separator
     * stops /a/cache2 from matching /a/cache, and a path equal to the folder itself is rejected.
     * IOException propagates to the callers' catch blocks, which return null.
     */
    private static boolean isInsideFolder(String folder, String path) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * 此对象为static
     */
    private static Queue<Integer> pendingIds = new ConcurrentLinkedQueue<Integer>();
}
