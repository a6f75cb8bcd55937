/*
 * Describes a ringtone source that is a path or URL, an asset file descriptor, or a Uri. The
 * static factories return null for empty or missing input instead of throwing.
 */
package com.dorsarix.rtc;

import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import util.string.StringHelper;

import java.io.File;

/**
 * 表示一个铃声资源
 */
public class RingResource {

    public static enum Type {
        Path,
        Afd,
        Uri,
    }

    //path format :
    // 1. "file:///sdcard/xxx/yyy.mp3" 完整路径(可以是sdcard和非sdcard路径)
    // 2. "http://host.example/aaa.mp3" 完整网路地址
    // 3. "https://host.example/bbb.mp4" 完整网络地址
    public String path;

    public AssetFileDescriptor assetFileDescriptor;

    public Uri uri;

    /**
     * Path for fromFile and fromNetwork, Afd for fromAsset, Uri for fromDefaultRingtone; only the
     * field matching this value is set.
     */
    public Type type;

    /**
     * 根据绝对路径创建一个ring资源，注意：如果路径为空或文件不存在，则返回null
     * @param absFilePath 绝对的文件路径
     * @return ring资源，失败时为null
     */
    public static RingResource fromAbsoluteFilePath(String absFilePath) {
        if (TextUtils.isEmpty(absFilePath)) {
            return null;
        }
        File f = new File(absFilePath);
        return fromFile(f);
    }

    /**
     * 根据一个文件句柄，来创建ring resource资源，注意：如果文件不存在，则返回null
     * @param file 本地的文件句柄
     * @return ring资源，失败时为null
     */
    public static RingResource fromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        RingResource rr = new RingResource();
        rr.path = new StringBuilder("file://").append(file.getAbsolutePath()).toString();
        rr.type = Type.Path;
        return rr;
    }

    /**
     * 从网络文件地址创建ring，注意：并不会验证网络文件可正常播放！
     * @param urlPath 文件的网络地址
     * @return ring资源，地址为空时为null
     */
    public static RingResource fromNetwork(String urlPath) {
        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }
        String realPath = urlPath;
        if (!urlPath.startsWith("http://") &&
                !urlPath.startsWith("https://")) {
            //添加默认的协议头
            realPath = StringHelper.concatTwoString("http://", urlPath);
        }
        RingResource rr = new RingResource();
        rr.path = realPath;
        rr.type = Type.Path;
        return rr;
    }

    /**
     * 从APP package: assets目录中创建ring资源，并不会验证文件是否可正常播放
     * @param afd assets中文件的AssetFileDescriptor
     * @return ring资源，afd为null时为null
     */
    public static RingResource fromAsset(AssetFileDescriptor afd) {
        if (afd == null) {
            return null;
        }
        RingResource rr = new RingResource();
        rr.assetFileDescriptor = afd;
        rr.type = Type.Afd;
        return rr;
    }

    /**
     * 从系统默认的来电铃声创建ring资源
     * @return ring资源
     */
    public static RingResource fromDefaultRingtone() {
        RingResource rr = new RingResource();
        // This factory never returns null; uri is whatever RingtoneManager.getDefaultUri gives for
        // TYPE_RINGTONE.
        rr.uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        rr.type = Type.Uri;
        return rr;
    }
}
