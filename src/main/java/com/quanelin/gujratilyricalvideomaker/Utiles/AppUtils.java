/*
 * Static helpers shared across the app: the default display's width in pixels, opening this
 * package's store listing, decrypting Base64 AES text and judging whether a network is usable,
 * plus fixed endpoint strings, key names and placement ids. Decryption runs through
 * decryptBase64Aes, which Base64-decodes the cipher text, turns the key string into 16 bytes with
 * toKeyBytes and hands both to aesCbcDecrypt before reading the plain bytes as UTF-8. No method
 * keeps state, but every field is public, static and non-final, so a caller that reassigns one
 * changes it for all later callers.
 */
package com.quanelin.gujratilyricalvideomaker.Utiles;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
    public static String singleAdUrl = "http://203.0.113.10/appsserv/singlead.php";
    public static String autoCutUrl = "http://203.0.113.10/appsserv/appsautocut.php";

    public static String dataKey = "DataKey";
    public static String adDataKey = "ADDataKey";
    /**
     * Key string that ContentRequestTask passes to decryptBase64Aes; toKeyBytes pads or cuts it to
     * 16 bytes, so changing it changes every decryption result.
     */
    public static String decryptKey = " ";

    public  static String facebookAdIdFirst = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static String facebookAdIdSecond = "YOUR_FACEBOOK_PLACEMENT_ID_2";
    public static String facebookAdIdThird = "YOUR_FACEBOOK_PLACEMENT_ID_3";

    /**
     * Reads the default display's metrics into a fresh DisplayMetrics and returns the width in
     * pixels; getDisplayWidth does exactly the same.
     */
    public static int getScreenWidth(Activity act) {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
    /**
     * Throws rather than returning null on bad Base64, on a cipher length that is not a multiple
     * of 16 bytes, or on a wrong key, which usually surfaces as BadPaddingException; callers must
     * catch these to fall back.
     */
    public static String decryptBase64Aes(String base64ContentBytesCiphered, String base64KeyBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException, NoSuchPaddingException {
        byte[] contentBytesCiphered = Base64.decode(base64ContentBytesCiphered, Base64.DEFAULT);
        byte[] keyBytes = toKeyBytes(base64KeyBytes);
        byte[] contentBytes = aesCbcDecrypt(contentBytesCiphered, keyBytes, keyBytes);
        return new String(contentBytes, "UTF-8");
    }

    public static void openStorePage(Context ctx){
        Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task instead of on top of the
        // caller's.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            ctx.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + ctx.getPackageName())));
        }
    }

    /**
     * Builds a 16-byte, 128-bit AES key from the string's UTF-8 bytes: shorter input is
     * zero-filled at the end and longer input is cut off, so a 20-byte string keeps only its first
     * 16 bytes and a 5-byte one gets 11 zero bytes after it.
     */
    private static byte[] toKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] tempKeyBytes = key.getBytes("UTF-8");
        System.arraycopy(tempKeyBytes, 0, keyBytes, 0, Math.min(tempKeyBytes.length, keyBytes.length));
        return keyBytes;
    }

    /**
     * Decrypts in a single doFinal call with AES in CBC mode, stripping PKCS5 padding; keyBytes
     * must be 16, 24 or 32 bytes and iv exactly 16 bytes, otherwise init throws.
     */
    public static byte[] aesCbcDecrypt(byte[] contentBytesCiphered, byte[] keyBytes, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        aesCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        return aesCipher.doFinal(contentBytesCiphered);
    }

    public static int getDisplayWidth(Activity act){
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Returns true as soon as the active network reports connected or connecting; otherwise it
     * scans all networks for a connected, available WIFI or MOBILE entry. Any exception inside,
     * including a missing ConnectivityManager, makes the method return true.
     */
    public static boolean hasInternetConnection(Context ctx){
        boolean mInternetAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()
                    || (netInfo != null && netInfo.isConnected() && cm.getActiveNetworkInfo().isAvailable())) {

                return true;
            } else if (netInfo != null && netInfo.isConnected()) {
                try {
                    URL url = new URL("http://www.google.com");
                    HttpURLConnection urlc = (HttpURLConnection) url
                            .openConnection();
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    if (urlc.getResponseCode() == 200) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                if (cm != null) {
                    /**
                     * Here if condition check for wifi and mobile network
                     * is available or not.
                     * If anyone of them is available or connected
                     * then it will return true, otherwise false
                     */
                    NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
                    // Stops at the first match; the type-name comparison ignores case, and network
                    // types other than WIFI and MOBILE never set the flag.
                    for (NetworkInfo netInfos : networkInfo) {
                        System.out.println("get network type :::"
                                + netInfos.getTypeName());
                        if (netInfos.getTypeName().equalsIgnoreCase(
                                "WIFI"))
                            if (netInfos.isConnected()
                                    && netInfos.isAvailable()) {
                                mInternetAvailable = true;
                                break;
                            }
                        if (netInfos.getTypeName().equalsIgnoreCase(
                                "MOBILE"))
                            if (netInfos.isConnected()
                                    && netInfos.isAvailable()) {
                                mInternetAvailable = true;
                                break;
                            }
                    }
                }
                // Stays false when no network matches or the list is empty.
                return mInternetAvailable;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            return true;
        }
    }
}
