/*
 * Turns a count of remaining seconds into a styled countdown string. Each tick splits
 * remainingSeconds into days, hours, minutes and seconds and writes them zero-padded into the dd,
 * hh, mm and ss tokens of format. It then colours and sizes the result using the character offsets
 * held in the End fields. The handler belongs to this instance alone. run and the detach listener
 * clear every message pending on it, which stops reposted ticks from piling up. Callers set
 * format, the offsets and the colours before the first tick runs.
 */
package app.weex.countdown;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXViewUtils;

import util.string.StringHelper;

/**
 * Ticks once per second on the main looper, counting remainingSeconds down and redrawing the
 * formatted text into textView. Ticking stops while textView is detached from its window. When it
 * is attached again, the whole seconds spent away are taken off and a tick runs at once.
 */
public class CountdownView implements Runnable {
    public TextView         textView;
    public long             seconds;
    public long             remainingSeconds;
    public long             minutes;
    public long             hours;
    public long             days;
    public Handler          handler;
    public String           format;
    public String           startColor;
    public String           endColor;
    /**
     * Offsets into the substituted text where each number ends and its two-character unit label
     * begins. A dayEnd of -1 drops the day spans, but the other three offsets are always used as
     * span bounds, so they must lie within the text in order, since setSpan rejects bounds that
     * are out of range or reversed.
     */
    public int              dayEnd      = -1;
    public int              hourEnd     = -1;
    public int              minuteEnd   = -1;
    public int              secondEnd   = -1;
    /**
     * Sizes in pixels for digits and unit labels; every AbsoluteSizeSpan here uses pixels,
     * including the one-argument ones.
     */
    public int              numberSize  = 22;
    public int              unitSize    = 22;
    /**
     * When set, the next run spends no second: it clears the queue, resets the flag and reposts
     * itself at once.
     */
    public boolean skipNextTick;

    public CountdownView(Context context) {

        handler = new Handler(Looper.getMainLooper());
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // -1 means no detach has happened since the last attach.
            private long detachedAt = -1;

            @Override
            public void onViewAttachedToWindow(View v) {
                // The first attach adds no tick: the one the creator posted is still queued.
                if (detachedAt >= 0) {
                    // Integer division drops partial seconds, so 2500 ms away removes 2, and the
                    // tick posted next takes off one more.
                    remainingSeconds -= (SystemClock.elapsedRealtime() - detachedAt) / 1000;
                    detachedAt = -1;
                    handler.post(CountdownView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Only messages posted through this instance's handler are removed, so the tick
                // loop halts while detached.
                handler.removeCallbacksAndMessages(null);
                detachedAt = SystemClock.elapsedRealtime();
            }
        });
    }

    /**
     * Returns 0, a fully transparent ARGB colour, when startColor is empty, lacks a leading '#',
     * or the parser reports Integer.MIN_VALUE.
     */
    public int parseStartColor() {
        int color = 0;
        if (!TextUtils.isEmpty(startColor) && startColor.startsWith("#")) {
            color = WXResourceUtils.getColor(startColor);
            if (color == Integer.MIN_VALUE) {
                color = 0;
            }
        }
        return color;
    }

    /**
     * Follows the same rules as parseStartColor, applied to endColor.
     */
    public int parseEndColor() {
        int color = 0;
        if (!TextUtils.isEmpty(endColor) && endColor.startsWith("#")) {
            color = WXResourceUtils.getColor(endColor);
            if (color == Integer.MIN_VALUE) {
                color = 0;
            }
        }
        return color;
    }

    @Override
    public void run() {
        if (skipNextTick) {
            handler.removeCallbacksAndMessages(null);
            skipNextTick = false;
            handler.post(this);
            return;
        }
        // Clearing first makes an extra post, such as one from the attach listener, merge with the
        // queued tick, so the count never speeds up.
        handler.removeCallbacksAndMessages(null);
        remainingSeconds--;
        // Off screen, the count still drops each second but nothing is redrawn, and this path
        // reposts without the sign check below.
        if (!WXViewUtils.onScreenArea(textView)) {
            handler.postDelayed(this, 1000);
            if (WXEnvironment.isApkDebugable()) {
                WXLogUtils.d("countdown stop");
            }
            return;
        }
        // Example: 93784 seconds gives 1 day, 2 hours (7384 left), 3 minutes (184 left) and 4
        // seconds. At -1, truncating division leaves the first three at 0 and seconds at -1.
        days = remainingSeconds / (24 * 3600);
        hours = (remainingSeconds - days * 24 * 3600) / 3600;
        minutes = (remainingSeconds - days * 24 * 3600 - hours * 3600) / 60;
        seconds = (remainingSeconds - days * 24 * 3600 - hours * 3600 - minutes * 60) % 60;
        if (!TextUtils.isEmpty(format)) {
            // Values under 10 get a leading zero and negatives print as 00, so a drawn tick at -1
            // shows all zeros. An empty format leaves the text as it was.
            final String formatStr = new String(format)
                    .replace("dd", days >= 0 && days < 10 ? StringHelper.newBuilderFrom("0").append(days).toString() : days < 0 ? "00" : String.valueOf(days))
                    .replace("hh", hours >= 0 && hours < 10 ? StringHelper.newBuilderFrom("0").append(hours).toString() : hours < 0 ? "00" : String.valueOf(hours))
                    .replace("mm", minutes >= 0 && minutes < 10 ? StringHelper.newBuilderFrom("0").append(minutes).toString() : minutes < 0 ? "00" : String.valueOf(minutes))
                    .replace("ss", seconds >= 0 && seconds < 10 ? StringHelper.newBuilderFrom("0").append(seconds).toString() : seconds < 0 ? "00" : String.valueOf(seconds));
            SpannableString sb = new SpannableString(formatStr);
            // Each number range gets the start colour and numberSize, and the two characters after
            // each offset get the end colour, bold and unitSize. With dayEnd 2 and hourEnd 6,
            // characters 0 to 2 are the day number, 2 to 4 its unit and 4 to 6 the hour number.
            if (dayEnd > -1) {
                sb.setSpan(new ForegroundColorSpan(parseStartColor()), 0, dayEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(numberSize, false), 0, dayEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(parseEndColor()), dayEnd, dayEnd + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sb.setSpan(new StyleSpan(Typeface.BOLD), dayEnd, dayEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(unitSize, false), dayEnd, dayEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(parseStartColor()), dayEnd + 2, hourEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(numberSize, false), dayEnd + 2, hourEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(new ForegroundColorSpan(parseStartColor()), 0, hourEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sb.setSpan(new AbsoluteSizeSpan(numberSize, false), 0, hourEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.setSpan(new ForegroundColorSpan(parseEndColor()), hourEnd, hourEnd + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.BOLD), hourEnd, hourEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(unitSize), hourEnd, hourEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(parseStartColor()), hourEnd + 2, minuteEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(numberSize, false), hourEnd + 2, minuteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sb.setSpan(new ForegroundColorSpan(parseEndColor()), minuteEnd, minuteEnd + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.BOLD), minuteEnd, minuteEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(unitSize), minuteEnd, minuteEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(parseStartColor()), minuteEnd + 2, secondEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(numberSize, false), minuteEnd + 2, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sb.setSpan(new ForegroundColorSpan(parseEndColor()), secondEnd, secondEnd + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.BOLD), secondEnd, secondEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(unitSize, false), secondEnd, secondEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Any text after the seconds unit is styled like a number.
            sb.setSpan(new ForegroundColorSpan(parseStartColor()), secondEnd + 2, formatStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new AbsoluteSizeSpan(numberSize, false), secondEnd + 2, formatStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sb);
        }
        // Ends the loop once the count is below zero; an on-screen tick at -1 has already drawn
        // the zeros.
        if (remainingSeconds < 0) {
            return;
        }
        handler.postDelayed(this, 1000);
    }
}
