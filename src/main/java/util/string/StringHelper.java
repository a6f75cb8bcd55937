/*
 * Static helpers that each bundle a short run of string concatenation, StringBuilder appends, map
 * or Bundle setup, or a call into one of several logging libraries. No method keeps state or calls
 * another in the class. Methods that take a StringBuilder append into the caller's builder and so
 * change it. Some of them also return its full text, which includes whatever the builder held
 * before.
 */
package util.string;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.util.TaoLog;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LevelLogger;
import app.tornedex.LogcatLogger;
import app.text.StringUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.fastjson.asm.MethodWriter;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.monitor.TLogMonitor;
import com.taobao.weex.utils.WXLogUtils;
import com.uc.webview.export.internal.setup.au;
import com.uc.webview.export.internal.utility.Log;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * StringBuilder.append writes "null" for a null argument, so null inputs show up as that text
     * rather than failing.
     */
    public static StringBuilder concatThreeBuilder(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static StringBuilder concatFiveBuilder(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * A new raw mutable HashMap is built on each call.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap pairMap(String key1, String value1, String key2, String value2) {
        // If key1 equals key2, value2 overwrites value1 and the map ends with one entry.
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Each int is paired with the key that follows it: value1 goes with key1, value2 with key2, and
     * so on. The map sits between value1 and key1. Existing entries with the same keys are replaced.
     */
    public static void putIntEntries(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, Integer.valueOf(value1));
        map.put(key2, Integer.valueOf(value2));
        map.put(key3, Integer.valueOf(value3));
        map.put(key4, Integer.valueOf(value4));
    }

    public static void logExceptionTao(Exception ex, StringBuilder sb, String tag) {
        // A null message is appended as the text "null"; the full builder text, including any
        // prefix already in it, becomes the log message.
        sb.append(ex.getMessage());
        TaoLog.e(tag, sb.toString());
    }

    public static void logExceptionE(Exception ex, StringBuilder sb, String tag) {
        sb.append(ex.getMessage());
        // Same as logExceptionTao, but the text is sent through LogcatLogger.error.
        LogcatLogger.error(tag, sb.toString());
    }

    public static void concatFragment(String str, Fragment fragment) {
        String text = str + fragment;
    }

    public static Bundle newIntBundle(String key, int value) {
        Bundle bundle = new Bundle();
        // A fresh Bundle holding only this one int.
        bundle.putInt(key, value);
        return bundle;
    }

    public static void sendLocalBroadcast(String action, LocalBroadcastManager broadcast) {
        // The Intent carries only the action, with no extras.
        broadcast.sendBroadcast(new Intent(action));
    }

    public static void logDebugConcat(String tag, String msg, String logTag) {
        // tag and msg are joined into the message text, and logTag is the tag passed to the
        // logger; new StringBuilder(tag) throws NullPointerException for a null tag.
        Log.d(logTag, new StringBuilder(tag).append(msg).toString());
    }

    public static void logDebugTao(String tag, String msg, String logTag) {
        // Same argument order as logDebugConcat, but string concatenation turns a null tag into
        // "null" instead of throwing.
        TaoLog.d(logTag, tag + msg);
    }

    public static void logErrorTao(String tag, String msg, String logTag) {
        TaoLog.e(logTag, tag + msg);
    }

    public static void logErrorTbsdk(String tag, String msg, String logTag) {
        TBSdkLog.e(logTag, tag + msg);
    }

    public static void appendIntAndStrings(StringBuilder sb, int num, String tag1, int num2, String tag2) {
        // Appends in argument order: num, tag1, num2, tag2.
        sb.append(num);
        sb.append(tag1);
        sb.append(num2);
        sb.append(tag2);
    }

    public static void logIntPair(StringBuilder sb, int num, String tag, int num2, String msg) {
        // Only num and tag go into sb; num2 and msg are passed as LevelLogger.log's first two
        // arguments, with the builder text third.
        sb.append(num);
        sb.append(tag);
        LevelLogger.log(num2, msg, sb.toString());
    }

    public static void appendWithHash(StringBuilder sb, int num, String str, Object uploadTask, String str2) {
        sb.append(num);
        sb.append(str);
        // The object's hashCode is appended rather than its string form, so a null object throws
        // NullPointerException.
        sb.append(uploadTask.hashCode());
        sb.append(str2);
    }

    public static void appendStringCharString(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    public static void appendAllThree(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static MeasureSet addFourMeasures(MeasureSet ms, String key1, String key2, String key3, String key4) {
        // Each addMeasure is called on what the previous one returned, and the last result is
        // returned.
        return ms.addMeasure(key1).addMeasure(key2).addMeasure(key3).addMeasure(key4);
    }

    public static void appendFourStrings(StringBuilder sb, String payload, String path, String querystring, String frowhere) {
        sb.append(payload);
        sb.append(path);
        sb.append(querystring);
        sb.append(frowhere);
    }

    public static void logThrowableWx(Throwable throwable, StringBuilder sb, String tag) {
        sb.append(throwable.getMessage());
        WXLogUtils.e(tag, sb.toString());
    }

    public static void logThrowableTbsdk(Throwable throwable, StringBuilder sb, String tag) {
        // Unlike logThrowableWx, toString is used here, which puts the throwable's class name
        // before its message.
        sb.append(throwable.toString());
        TBSdkLog.e(tag, sb.toString());
    }

    public static TLogMonitor logAndGetMonitor(String tag, String message, Exception e) {
        // Logs through android.util.Log with the stack trace, then returns the monitor held by the
        // TLogInitializer singleton.
        android.util.Log.e(tag, message, e);
        return TLogInitializer.getInstance().gettLogMonitor();
    }

    public static Object appendAndGet(String header, StringBuilder sb, String separator, Map map, String key) {
        // header passes through StringUtils.stringNull2Empty before it is appended; the returned
        // value is map.get(key) and does not depend on the builder.
        sb.append(StringUtils.stringNull2Empty(header));
        sb.append(separator);
        return map.get(key);
    }

    public static String currentLanguage() {
        return DataProviderFactory.getDataProvider().getCurrentLanguage().toString();
    }

    public static char charAtLexer(int i, int i2, int i3, JSONLexerBase lexer) {
        // The three ints are summed into one index: 10, 2 and 1 read the char at 13.
        return lexer.charAt((i + i2) + i3);
    }

    public static char charAtScanner(int i, int i2, int i3, JSONScanner scanner) {
        return scanner.charAt((i + i2) + i3);
    }

    public static String concatInt(String header, int value) {
        return header + value;
    }

    public static String substringFrom(String str, int num, int num2) {
        // num is added to the length, so a negative num trims from the end, and num2 is the start.
        // Example: "abcdef" with num -1 and num2 2 gives substring(2, 5), which is "cde".
        return str.substring(num2, str.length() + num);
    }

    public static String logLongAndGetVersion(String tag, long value, String msg) {
        // The message is tag followed by value, and msg is the log tag.
        Log.d(msg, new StringBuilder(tag).append(value).toString());
        return au.a();
    }

    public static String concatFragmentWith(String uuid, Fragment fragment, String separator) {
        // The Fragment is turned into text by its toString, or "null" if it is null.
        return uuid + fragment + separator;
    }

    public static String concatObjectString(String tag, Object sep) {
        // A null sep becomes "null" through string concatenation.
        return tag + sep;
    }

    public static String concatTwoString(String key, String h2) {
        return key + h2;
    }

    public static String concatThreeString(String uuid, String separator, String timestamp) {
        return uuid + separator + timestamp;
    }

    public static String concatFourString(String uuid, String separator, String separator2, String timestamp) {
        return uuid + separator + separator2 + timestamp;
    }

    public static String concatFiveString(String uuid, String separator, String separator2, String separator3, String timestamp) {
        return uuid + separator + separator2 + separator3 + timestamp;
    }

    public static String appendIntAndReturn(StringBuilder sb, int num, String str) {
        // The returned text is the builder's whole content, including anything it held before num.
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static float scaleOffset(float x, float originX, float scaleX, float offsetX) {
        // Makes x relative to originX, scales it and shifts it: x 5, originX 1, scaleX 2 and
        // offsetX 3 give (5 - 1) * 2 + 3 = 11.
        return (x - originX) * scaleX + offsetX;
    }

    public static String appendIntAndHash(StringBuilder sb, int num, String str, Object uploadTaskInfo) {
        sb.append(num);
        sb.append(str);
        sb.append(uploadTaskInfo.hashCode());
        return sb.toString();
    }

    public static String appendCharsAndReturn(StringBuilder sb, String str, char c, char c2) {
        sb.append(str);
        // append(char) adds each char as a character, not as its numeric code.
        sb.append(c);
        sb.append(c2);
        return sb.toString();
    }

    public static String appendTwoAndReturn(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendThreeAndReturn(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        // The parser's position description comes before str in the builder.
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuffer newStringBuffer(String name) {
        // StringBuffer is the synchronized counterpart of StringBuilder.
        return new StringBuffer().append(name);
    }

    public static StringBuilder newBuilderWithCapacity(int capacity, String name) {
        // capacity only presizes the buffer; the content is just name.
        return new StringBuilder(capacity).append(name);
    }

    public static StringBuilder visitMethodInsnAndNew(MethodWriter methodWriter, int opcode, String owner, String name, String desc) {
        // The returned builder is new and empty, with no link to the instruction just visited.
        methodWriter.visitMethodInsn(opcode, owner, name, desc);
        return new StringBuilder();
    }

    public static StringBuilder newBuilderFrom(String name) {
        return new StringBuilder().append(name);
    }

    public static StringBuilder newBuilderMixed(String category, int code, String id, int attr, String val) {
        // The two ints are appended as decimal text between the strings.
        return new StringBuilder().append(category).append(code).append(id).append(attr).append(val);
    }

    public static StringBuilder newBuilderFromTwo(String str, String str2) {
        // Passing str to the constructor throws NullPointerException when str is null, whereas
        // newBuilderFrom and newBuilderConcat append a null as "null".
        return new StringBuilder(str).append(str2);
    }

    public static StringBuilder newBuilderConcat(String tag, String name) {
        return new StringBuilder().append(tag).append(name);
    }
}
