/*
 * Null-tolerant string helpers covering several tasks: parsing that falls back to 0, HTML
 * rendering, stack-trace capture, count formatting with a 万 unit, quote trimming, and substring
 * with negative indexes. The file also includes a hand-written conversion of each char to one- or
 * three-byte UTF-8 sequences.
 */
package com.dorsarix.smartdail.utils;

import android.text.Html;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * 名称: StringUtils
 * 描述: 字符串工具类
 */
public class StringUtils {
    public static boolean isEmpty(String str){
        return TextUtils.isEmpty(str);
    }

    public static CharSequence convertToDisplayStr(String s){
        if(isEmpty(s)){
            return "";
        }
        // Html.fromHtml turns markup into styled text. Null or empty input returns "" instead.
        return Html.fromHtml(s);
    }

    public static float parserFloat(String s){
        float result=0.0f;
        try {
            // Null yields 0 without throwing. Unparsable text is caught and also leaves 0, so
            // "abc" gives 0.0f.
            result=s==null?0f:Float.parseFloat(s);
        }catch (NumberFormatException e){
        }
        return result;
    }

    public static long parserLong(String str){
        long result=0;
        try {
             // Unparsable input such as "12.5" fails Long.parseLong and returns 0.
             result=str==null?0:Long.parseLong(str);
        }catch (NumberFormatException e){
        }
        return result;
    }

    public static String getExceptionStackTraceString(Exception e)
    {
        Writer writer=new StringWriter();
        PrintWriter printWriter=new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Throwable cause=e.getCause();
        // Each cause's trace is printed again after the outer trace, in chain order.
        while (cause!=null)
        {

            cause.printStackTrace(printWriter);
            cause=cause.getCause();
        }
        printWriter.close();
        String cr= writer.toString();
        StringBuffer sb =new StringBuffer();
        sb.append(cr);
        // The resulting text always ends with an extra CRLF.
        sb.append("\r\n");

        return sb.toString();
    }
    
    public static int intValueOf(String string) {
        if(StringUtils.isEmpty(string)){
            return 0;
        }
        int value = 0;
        try {
            // Text with surrounding spaces or values out of int range, such as "3000000000",
            // throws here and yields 0.
            value = Integer.valueOf(string);
        } catch (Exception e) {
        }
        return value;
        
    }
    
    public static String format(String format, String source){
        if(isEmpty(format)){
            return "";
        }
        if(source == null){
            source = "";
        }
        // format should consume one string argument. A null source is printed as an empty string.
        return String.format(format, source);
    }
    
    /**
     * 获取下载时间
     * @param lastTimeStr
     * @return
     */
    public static String getDownloadTimeString(String lastTimeStr)
    {
        if (TextUtils.isEmpty(lastTimeStr)) return "";

        Long times=null;
        try {
            times= Long.valueOf(lastTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (times==null)
            return "";
        // Values above 10000 are shown in 万 units using integer division, so 25600 becomes "2万".
        // Exactly 10000 stays "10000".
        if(times>10000)
        {
            long result= times/10000;
            return result + "万";
        }
        return times.toString();
    }
    
    
    /**
     * 去掉字符串首末尾的引号（"）
     * @param originalStr
     * @return
     */
    public static String trimQuotation(String originalStr){
        String result;
        // At least two characters are required, so a lone quote is returned unchanged. Only one
        // quote is removed from each end.
        if (originalStr != null && originalStr.length()>1 && '"' == originalStr.charAt(0)
                && '"' == originalStr.charAt(originalStr.length()-1)){
            result = originalStr.substring(1,originalStr.length()-1);
        }else{
            result = originalStr;
        }
        return result;
    }


    public static String substring(String text, int begin, int end) {
        if (text == null) return null;
        // Negative indexes count from the end. For "hello" with begin -3 and end -1, the indexes
        // become 2 and 4, giving "ll".
        if (end < 0) end = text.length() + end;
        if (begin < 0) begin = text.length() + begin;
        if (end > text.length()) end = text.length();
        // This check runs before begin is clamped to 0. For "hello" with begin -10 and end 3,
        // begin becomes -5, passes this check, is clamped to 0, and the result is "hel".
        if (begin > end) return "";
        if (begin < 0) begin = 0;
        if (end < 0) end = 0;
        return text.substring(begin, end);
    }

    public static String getUTF8StringFromGBKString(String gbkStr) {
        try {
            return new String(getUTF8BytesFromGBKString(gbkStr), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new InternalError();
        }
    }

    public static byte[] getUTF8BytesFromGBKString(String gbkStr) {
        int n = gbkStr.length();
        // Three bytes per char is the largest case. The array is trimmed to the used length below.
        byte[] utfBytes = new byte[3 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int m = gbkStr.charAt(i);
            // Characters 0 through 127 are copied as a single byte.
            if (m < 128 && m >= 0) {
                utfBytes[k++] = (byte) m;
                continue;
            }
            // Every other char becomes three bytes built from bits 15-12, 11-6 and 5-0. For
            // example, 0x0800 becomes E0 A0 80.
            utfBytes[k++] = (byte) (0xe0 | (m >> 12));
            utfBytes[k++] = (byte) (0x80 | ((m >> 6) & 0x3f));
            utfBytes[k++] = (byte) (0x80 | (m & 0x3f));
        }
        // A copy is made only when some chars used fewer than three bytes.
        if (k < utfBytes.length) {
            byte[] tmp = new byte[k];
            System.arraycopy(utfBytes, 0, tmp, 0, k);
            return tmp;
        }
        return utfBytes;
    }

}
