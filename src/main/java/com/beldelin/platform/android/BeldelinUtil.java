/*
 * Static helpers for the SDK: debug logging, string resource lookup, SIM carrier detection, JSON
 * parsing, stream reading, zlib inflation of Base64 text and RSA decryption with the platform's
 * public key. They keep no state of their own.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.zip.Inflater;

import javax.crypto.Cipher;

public class BeldelinUtil {
    /** The platform's RSA public key (X.509, Base64): it opens what the server seals with its private key. */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCiUp1lxLT7LhZsTsfYqLAOMrjbFP3Q3tEzHK6azlIZhKJMgo1jm89MnE55nEOWAWzr8aX9Dh6XyykHOmL8UpSdijiulYrqulNZFv0egi4CRbfDtOwhiBsQcUjSoQHHvPkJdLeRSo7MxepWO8IsyL5wsvaFB3OwoNrwFEYsGKvZQIDAQAB";

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** The app's string resource of that name, or "" when there is none. */
    public static String getResourcesString(Context context, String name) {
        // getIdentifier returns 0 when the app's package has no string of that name; that case
        // yields "" instead of a getString lookup that would throw.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * 0 no SIM card, 1 China Mobile, 2 China Unicom, 3 China Telecom, 4 another carrier, read from
     * the SIM's operator code.
     */
    public static int getSimType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, or with a SIM that is absent, locked or otherwise not
        // ready, the answer is 0 before any operator code is read.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return 0;
        }
        String operator = tm.getSimOperator();
        if (operator == null) {
            return 4;
        }
        // Codes outside the three lists, like the null code above, fall to 4.
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 4;
        }
    }

    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }

    /** Base64 text of zlib-compressed UTF-8, as the server list's "data" comes. */
    public static String unZlib(String data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(Base64.decode(data, Base64.DEFAULT));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            // inflate returns 0 while it waits for more input or a preset dictionary; with all
            // input already given, looping again would never end, so this is reported as truncated
            // data.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new IOException("truncated zlib data");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        // The bytes are decoded as UTF-8 only after the whole stream is inflated, so a character
        // split across two 4096-byte chunks stays intact.
        return out.toString("UTF-8");
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until end of stream and leaves the stream open for the caller to close.
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String readString(InputStream is) throws IOException {
        return new String(readBytes(is), "UTF-8");
    }

    /** Opens Base64 text that the server sealed with its RSA private key. */
    public static String decryptByPublic(String data, String key) throws Exception {
        // The key text is Base64 of an X.509 public key; decrypting with it under PKCS#1 padding
        // recovers what was sealed with the matching private key, in a single doFinal call.
        PublicKey pub = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pub);
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
