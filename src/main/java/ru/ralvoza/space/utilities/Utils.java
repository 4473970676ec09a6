/*
 * Groups stateless static helpers used across the app: URL host trimming, dp and pixel conversion,
 * RxJava subscription cleanup, call-stack text for logging, enum parsing with a fallback, MD5 hex
 * digests, string joining with mapping and skipping, app restart, notification settings and a
 * time-zone label. The only shared state is the formatter in SDF_TIMEZONE. Every join overload
 * funnels into the four-argument join, and stringMd5 relies on byteToHex for its hex output.
 */
package ru.ralvoza.space.utilities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import ru.ralvoza.space.AtonApplication;

import rx.Subscription;
import rx.functions.Func2;

import timber.log.Timber;

public class Utils {

    private static final String GMT_KEY = "GMT";
    /**
     * Formats only the zone pattern "z", so getTimeZone yields a zone label rather than a date.
     * The one instance is shared by every call.
     */
    private static final SimpleDateFormat SDF_TIMEZONE = new SimpleDateFormat("z", Constants.LOCALE_RUSSIAN);

    public static String getHost(String link) {
        Uri uri;
        try {
            uri = Uri.parse(link);

        } catch (Exception e) {
            Timber.e("can't parse url " + link);
            return "";
        }
        String host = uri.getHost();
        if (host == null) {
            return "";
        }

        if (host.indexOf(".") != host.lastIndexOf(".")) { // более чем 1 точка
            // For "a.b.c.d" this keeps everything after the first dot, "b.c.d", so only one
            // leading label is removed.
            return host.substring(host.indexOf(".") + 1, host.length());
        }

        return host;
    }

    /**
     * Scales by densityDpi relative to the 160 dpi baseline: on a 480 dpi screen, 10 dp becomes 10
     * * 3 = 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel: 30 px on a 480 dpi screen gives 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Fills a Point with the default display's width in x and height in y, in pixels, as reported
     * by Display.getSize.
     */
    public static Point getDisplaySize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * Null and already-unsubscribed subscriptions are ignored, so this can be called repeatedly on
     * the same field.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription == null) return;
        if (subscription.isUnsubscribed()) return;
        subscription.unsubscribe();
    }

    /**
     * A null list is a no-op, and null entries are tolerated because each one goes through
     * unsubscribe.
     */
    public static void unsubscribeAll(List<Subscription> toUnsubscribe) {
        if (toUnsubscribe == null) return;
        for (Subscription s : toUnsubscribe) {
            Utils.unsubscribe(s);
        }
    }

    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    /**
     * True only when the collection is non-empty and every element is non-null and still
     * subscribed, so an empty collection gives false. The loop keeps running after a false result,
     * but the && means it can never turn back to true.
     */
    public static boolean isSubscribed(Collection<Subscription> subscriptions) {
        boolean isSubscribe = !subscriptions.isEmpty();
        for (Subscription subscription : subscriptions) {
            isSubscribe = isSubscribe && subscription != null && !subscription.isUnsubscribed();
        }
        return isSubscribe;
    }

    /**
     * Starting at index 1 skips element 0, normally the getStackTrace frame itself. Each remaining
     * frame becomes a new line of the form class.method(file:line).
     */
    public static String getCallStackTrace() {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (int i = 1; i < elements.length; i++) {
            StackTraceElement s = elements[i];
            builder.append("\n " + s.getClassName() + "." + s.getMethodName() + "(" + s.getFileName() + ":" + s.getLineNumber() + ")");
        }
        return builder.toString();
    }

    /**
     * Same output limited to a window of frames, from index 1 + startIndex up to endIndex
     * inclusive, clamped to the array length. For example, startIndex 2 and endIndex 4 emits
     * elements 3 and 4. A window outside the stack gives "".
     */
    public static String getCallStackTrace(int startIndex, int endIndex) {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (int i = 1 + startIndex; i < Math.min(endIndex + 1, elements.length); i++) {
            StackTraceElement s = elements[i];
            builder.append("\n " + s.getClassName() + "." + s.getMethodName() + "(" + s.getFileName() + ":" + s.getLineNumber() + ")");
        }
        return builder.toString();
    }

    /**
     * Looks the constant up by exact name in defVal's enum type, so an unknown or null name
     * returns defVal. A null defVal also ends in the catch and returns null.
     */
    public static <T extends Enum<T>> T enumValueOf(String type, T defVal) {
        try {
            return Enum.valueOf(defVal.getDeclaringClass(), type);
        } catch (IllegalArgumentException | NullPointerException e) {
            return defVal;
        }
    }

    /**
     * Получение хеша от строки
     */
    public static String stringMd5(String message) {
        // Hashes the UTF-8 bytes with MD5 and returns 32 lowercase hex characters. Any exception,
        // including one from a null message, is logged at debug level and yields null.
        try {
            byte[] buffer = message.getBytes("UTF-8");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return byteToHex(digest.digest(buffer)).toLowerCase();
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }
    }

    /**
     * Превращение массива байт в массив символов
     */
    public static String byteToHex(byte[] bytes) {
        // Each byte is written as two lowercase hex digits. Formatter prints a negative byte by
        // its unsigned value, so (byte) -1 becomes "ff". An empty array gives "".
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    /**
     * Returns null instead of throwing when the class cannot be found or loaded.
     */
    public static Class getClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null context or a missing vibrator service makes this do nothing.
     */
    public static void viblate(Context context, int milliseconds) {
        if (context == null) return;

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    public static String join(@NonNull String delimiter, @NonNull Iterable<? extends CharSequence> els) {
        // Maps each element with toString and skips nothing.
        return join(delimiter, els, (val, idx) -> val.toString());
    }

    public static <T> String join(@NonNull String delimiter, @NonNull Iterable<T> iterable, @NonNull Func2<T, Integer, String> onMap) {
        return join(delimiter, iterable, onMap, null);
    }

    public static <T> String join(@NonNull String delimiter, @NonNull Iterable<T> iterable,
                                  @NonNull Func2<T, Integer, String> onMap, @Nullable Func2<T, Integer, Boolean> onSkip) {
        // Core join used by every other overload. Each kept element is mapped with its original
        // index, because skipped elements still advance i. A delimiter follows an element whenever
        // another element remains. That delimiter is written before it is known whether the next
        // element will be skipped, so a skipped last element triggers removal of a trailing
        // delimiter. For example, ["a","b","c"] with "c" skipped builds "a,b," and then trims it
        // to "a,b".
        Objects.requireNonNull(delimiter);
        Objects.requireNonNull(iterable);
        Objects.requireNonNull(onMap);
        StringBuilder builder = new StringBuilder();
        Iterator<T> iterator = iterable.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            T value = iterator.next();
            if (onSkip != null && onSkip.call(value, i)) {
                // Если онSkip вернул true, пропускаем элемент
                // Если это последний элемент и перед ним идет разделитель, удаляем последний разделитель
                if (!iterator.hasNext()) {
                    int delimeterPossition = builder.lastIndexOf(delimiter);
                    // Trims only when the delimiter sits exactly at the end of the builder. A
                    // delimiter that appears earlier, for example inside a mapped value, is left
                    // alone.
                    if (delimeterPossition > -1 && delimiter.length() + delimeterPossition == builder.length()) {
                        // Последняя строка оканчивается на разделитель, удаляем его
                        builder.delete(delimeterPossition, delimiter.length() + delimeterPossition);
                    }
                }
            } else {
                builder.append(onMap.call(value, i));
                if (iterator.hasNext()) {
                    builder.append(delimiter);
                }
            }
            ++i;
        }
        return builder.toString();
    }

    public static String joinLimit(@NonNull String delimiter, @NonNull List<CharSequence> sequences, int maxCount, @NonNull String suffix) {
        // Joins at most maxCount items, because indexes from maxCount on are skipped, which also
        // trims the trailing delimiter. When the list is longer than maxCount and suffix is
        // non-empty, the tail of the last kept item is overwritten by the suffix. With maxCount 2,
        // suffix "...", delimiter ", " and ["ab","cdef","g"], the result is "ab, c...". An item
        // shorter than the suffix is left intact.
        return join(delimiter, sequences, (val, idx) -> {
            if (idx == maxCount - 1 && sequences.size() > maxCount && !TextUtils.isEmpty(suffix)) {
                String string = val.toString();
                if (string.length() >= suffix.length()) {
                    return string.substring(0, string.length() - suffix.length()) + suffix;
                }
            }
            return val.toString();
        }, (val, idx) -> idx >= maxCount);
    }

    public static void restartApp(Context context) {
        // Starts the package's launch activity in a fresh task, then kills the current process, so
        // the app comes back from a cold start. The startActivity call has to come before
        // killProcess, which ends this process.
        final Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        final ComponentName componentName = intent.getComponent();
        final Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Метод возвращает процент масштабирования приложения
     * относительно системных настроек
     */
    public static int getSystemTextScale() {
        Resources resources = AtonApplication.getApp().getApplicationContext().getResources();
        float logicalDensity = resources.getDisplayMetrics().density;
        float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        // Gives the ratio of scaledDensity to density as a percentage: density 2.0 with
        // scaledDensity 2.3 gives 115.
        int fontScale = Math.round(scaledDensity / logicalDensity * 100);

        return fontScale;
    }

    /**
     * Переход в настройки для выключения и включения системных пуш-сообщений
     */
    public static void openPushNotificationsSettingsActivity(Activity activity) {


        final String packageName = activity.getPackageName();

        // From API 26 the app's own notification screen is opened through the package extra. Older
        // versions open the general app details screen through a package: URI. Both paths use
        // request code 100, which the calling activity can match in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // >= Oreo
            Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName);
            activity.startActivityForResult(intent, 100);
        } else {
            // < Oreo
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Методя проверки включены ли системные пуш сообщения для приложения
     */
    public static boolean checkIfNotificationsEnabled(Context context) {
        // Reports whether notifications are enabled for the app, as read through
        // NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static String getTimeZone() {
        // The Calendar is built in GMT, but getTime returns a plain instant. The label therefore
        // comes from the formatter's own time zone, which the shown code never changes from the
        // JVM default.
        Date date = Calendar.getInstance(TimeZone.getTimeZone(GMT_KEY), Locale.getDefault()).getTime();
        return SDF_TIMEZONE.format(date);
    }

    public static void openBrowser(Context context, String url) {
        // The intent comes from IntentProcessor.getBrowserIntent and is started from the given
        // context.
        Intent browserIntent = IntentProcessor.getBrowserIntent(url);
        context.startActivity(browserIntent);
    }

    public static String nullToEmpty(String string) {
        if (string == null) {
            return "";
        }
        return string;
    }
}
