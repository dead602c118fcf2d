package com.calveria.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calveria.enpty.Data;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class CommonUtils {

    /** A server time (milliseconds) as a date. */
    public static String formatDate(long time) {
        // A new formatter per call, so no SimpleDateFormat is shared between threads; the date is
        // in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** A server time (milliseconds, as text) as a date and time. */
    public static String formatDateTime(String time) {
        // Text that is not a whole number, or null, throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Rows for the lists that show their layout without data. */
    public static List<Data> getListData() {
        List<Data> list = new ArrayList<>();
        // Always three empty rows.
        for (int i = 0; i < 3; i++) {
            list.add(new Data());
        }
        return list;
    }

    /** The MD5 of the text as 32 lower-case hex digits. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as positive; %032x keeps leading zeros the number would
            // lose.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /** The versionCode of this app's manifest. */
    public static int getVersionCode(Context context) {
        try {
            // Looks up this app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 11 digits: 1, then 3 to 9, then 9 more. */
    public static boolean isMobile(String phone) {
        // The whole text must match: "12800138000" fails on its second digit, "138001380001" on
        // its length; null throws.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active.
        return info != null && info.isConnected();
    }

    /** Writes the body to the file at path; false if there is no body or writing fails. */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        if (body == null) {
            return false;
        }
        // Both streams close on every path; an existing file at path is overwritten.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // A partly written file may stay at path.
            return false;
        }
    }
}
