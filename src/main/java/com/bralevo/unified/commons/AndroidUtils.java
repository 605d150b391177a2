package com.bralevo.unified.commons;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Static helpers over the Android framework: screen, keyboard, network, resources, files, apps.
 */
public class AndroidUtils {

    private static final String EXTERNAL_PAGE_ACTION = "com.bralevo.unified.externalpage";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z/][^>]*>");
    private static final long BYTES_IN_MB = 1024L * 1024L;

    private AndroidUtils() {
    }

    // ---- screen ----

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isXlargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /** A screen whose sides are close to 4:3, as most tablets. */
    public static boolean is3x4Device(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && longSide / shortSide < 1.5f;
    }

    public static int getSmallestWidth(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        return getStatusBarHeight(activity.getResources());
    }

    public static int dpToPixels(Context context, int dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    public static int pixelsToDp(Context context, int pixels) {
        return Math.round(pixels / getDisplayMetrics(context).density);
    }

    // ---- views and keyboard ----

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static Activity getViewActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void runOnGlobalLayout(final View view, final Action0 action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.call();
            }
        });
    }

    public static void setTransparentBackground(View view) {
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void setPlaceholder(ImageView imageView, String drawableName) {
        imageView.setImageResource(drawableByName(imageView.getContext(), drawableName));
    }

    public static int drawableByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            hideSoftKeyboard(view.getContext(), view);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // ---- text and colors ----

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean hasHTMLTags(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }

    public static int[] parseColors(String[] colors) {
        int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            result[i] = Color.parseColor(colors[i]);
        }
        return result;
    }

    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    // ---- resources ----

    public static boolean getResourceBooleanById(Context context, int id) {
        return context.getResources().getBoolean(id);
    }

    public static int getResourceDimensionById(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static String getResourceStringById(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static float getFloatResourceValue(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        return value.getFloat();
    }

    /**
     * Resolves a resource reference such as "@string/name" (a bare name is taken as a string) to
     * its value of the given class; an unknown resource gives defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getResourceValueByName(Context context, String name, Class<T> clazz, T defaultValue) {
        String type = "string";
        String entry = name;
        if (name.startsWith("@") && name.contains("/")) {
            type = name.substring(1, name.indexOf('/'));
            entry = name.substring(name.indexOf('/') + 1);
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier(entry, type, context.getPackageName());
        if (id == 0) {
            return defaultValue;
        }
        Object value;
        if (clazz == Boolean.class) {
            value = resources.getBoolean(id);
        } else if (clazz == Integer.class) {
            value = "color".equals(type) ? resources.getColor(id, null) : resources.getInteger(id);
        } else if (clazz == Float.class) {
            value = resources.getDimension(id);
        } else {
            value = resources.getString(id);
        }
        return (T) value;
    }

    // ---- network ----

    public static boolean hasConnection(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean hasWiFiConnection(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /** The host's address, resolved off the main thread; empty when it can't be resolved. */
    public static Observable<String> getIpAdress(final String host) {
        return Observable.fromCallable(() -> InetAddress.getByName(host).getHostAddress())
                .onErrorReturn(throwable -> "")
                .subscribeOn(Schedulers.io());
    }

    public static String buildCookieString(String url, String name, String value) {
        return name + "=" + value + "; domain=" + Uri.parse(url).getHost() + "; path=/";
    }

    // ---- urls and apps ----

    public static void openUrlInExternalBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(context, intent);
    }

    /** Opens the url in the app's own web page screen. */
    public static void openUrlInWebView(Context context, String url) {
        Intent intent = new Intent(EXTERNAL_PAGE_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(context, intent);
    }

    public static void handleWebViewScheme(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isGooglePlayLink(String link) {
        return link != null && (link.startsWith("market://") || link.contains("play.google.com"));
    }

    public static void openInGooglePlay(Context context, String link) {
        Uri uri = Uri.parse(link);
        String packageName = uri.getQueryParameter("id");
        Intent intent = new Intent(Intent.ACTION_VIEW, packageName != null
                ? Uri.parse("market://details?id=" + packageName) : uri);
        try {
            startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            // no store app: the link opens in the browser
            openUrlInExternalBrowser(context, link);
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApplication(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), apkFile);
            intent.setDataAndType(uri, APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), APK_MIME_TYPE);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- device and app ----

    public static String getAndroidDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isDebugEnabled(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void changeLocalization(Context context, String language) {
        if (context == null || language == null) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Sets a private static field by reflection, dropping its final flag first if it has one. */
    public static void changePrivateStaticFinalField(Class<?> clazz, String fieldName, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            if (Modifier.isFinal(field.getModifiers())) {
                Field modifiers;
                try {
                    modifiers = Field.class.getDeclaredField("accessFlags");
                } catch (NoSuchFieldException e) {
                    modifiers = Field.class.getDeclaredField("modifiers");
                }
                modifiers.setAccessible(true);
                modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            }
            field.set(null, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Map<String, String> bundleToMap(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value != null ? value.toString() : null);
        }
        return map;
    }

    // ---- memory and files ----

    public static Integer getTotalMemoryInMb() {
        return (int) (Runtime.getRuntime().maxMemory() / BYTES_IN_MB);
    }

    public static Integer getFreeMemoryInMb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (int) (stat.getAvailableBytes() / BYTES_IN_MB);
    }

    public static long getFreeMemorySpace(Context context) {
        return new StatFs(context.getFilesDir().getPath()).getAvailableBytes();
    }

    public static long getTotalInternalMemorySize(Context context) {
        return new StatFs(context.getFilesDir().getPath()).getTotalBytes();
    }

    public static void removeDirectory(File directory) {
        if (directory == null || !directory.exists()) {
            return;
        }
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                removeDirectory(child);
            }
        }
        directory.delete();
    }

    /** Copies the file into the app's files folder (same name) and returns the copy. */
    public static File copyFileToInternalMemory(File file, Context context) {
        File copy = new File(context.getFilesDir(), file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copy;
    }
}
