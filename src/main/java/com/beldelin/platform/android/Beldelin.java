/*
 * Holds the SDK's process-wide state (the manifest meta-data, the current user, location, language
 * and chosen server id) and sends the account calls shown here to the platform server through
 * request. request turns name/value pairs into a form and posts it on a new thread to serverUrl()
 * plus the action name. It then hands the reply text, or the exception, back to a RequestListener
 * on the main looper. Listeners such as RegistRequestListener turn the reply text into a
 * BeldelinEntity and pass on retcode, retmsg and the entity, with fixed negative codes for
 * failures. init must run before any request, since serverUrl and the defaults for location and
 * language come from the meta-data it reads.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The platform SDK's static calls. Requests go to the platform server named by the manifest
 * meta-data "Beldelin.server", off the main thread; their RequestListener runs on the main thread.
 */
public class Beldelin {
    /** The manifest's meta-data, read by init. */
    public static Bundle metaData = new Bundle();
    public static boolean skipLoginReport = false;
    public static Bitmap userCodeBitmap;

    /**
     * The account of the last login, or null; getKLSSO and getUname give "" while it is null, and
     * logout clears it.
     */
    private static BeldelinEntity user;
    /**
     * Both start empty so that init can fill them; a value set through setLocation or setLang
     * before init is kept, since init only fills empty ones.
     */
    private static String location = "";
    private static String lang = "";
    /**
     * Set by initServer before its report is sent, and kept even if that report fails.
     */
    static String serverId = "";

    public interface LoginListener {
        void onComplete(int retcode, String retmsg, BeldelinEntity entity);
    }

    public interface RegistListener {
        void onComplete(int retcode, String retmsg, BeldelinEntity entity);
    }

    public interface BindListener {
        void onComplete(int retcode, String retmsg, BeldelinEntity entity);
    }

    public interface PurchaseListener {
        void onComplete(int result, String msg);
    }

    public interface PurchaseDialogListener {
        void onComplete(int result, String msg);
    }

    public interface DialogListener {
        void onComplete(int retcode, String retmsg);
    }

    public interface ExitListener {
        void onComplete(String msg);
    }

    public interface LogoutListener {
        void onLogout(Object ext);
    }

    public interface GetServerListListener {
        void onComplete(int retcode, String retmsg, ArrayList<BeldelinServerListEntity> serverList, String serverListStr);
    }

    public interface initCallback {
        void onComplete(int ret, Object data);
    }

    /**
     * For a reply or an IOException, request calls one of these on the main thread: onComplete
     * with the raw reply text, or the handler matching the exception's class.
     */
    public interface RequestListener {
        void onComplete(String response);

        void onIOException(IOException e);

        void onFileNotFoundException(FileNotFoundException e);

        void onMalformedURLException(MalformedURLException e);
    }

    public interface RequestDataListener {
        void onComplete(int retcode, String retmsg, BeldelinDataEntity entity);
    }

    public interface DownloadListener {
        void onComplete(int retcode, String retmsg, String path);
    }

    public interface GetUserCodeListener {
        void onComplete(int retcode, String retmsg, Bitmap bitmap);
    }

    /** Reads the manifest meta-data; location and language default to it, then to the system's. */
    public static void init(Context context) {
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // ApplicationInfo.metaData is null when the manifest declares none; an empty Bundle keeps
        // meta() and metaData.getInt from failing later.
        if (metaData == null) {
            metaData = new Bundle();
        }
        if (location.isEmpty()) {
            // Example: with no "Beldelin.location" meta-data and a device locale of en_US,
            // location becomes "us" through getSystemLocation.
            location = meta("Beldelin.location").isEmpty() ? getSystemLocation(context) : meta("Beldelin.location");
        }
        if (lang.isEmpty()) {
            // With no "Beldelin.lang" meta-data and a locale of en_US, lang becomes "en".
            lang = meta("Beldelin.lang").isEmpty() ? getSystemLang(context) : meta("Beldelin.lang");
        }
    }

    public static void login(Context context, String uname, String pwd, LoginListener listener) {
        request("login", new LoginRequestListener(context, listener), "uname", uname, "pwd", pwd);
    }

    /** Quick (guest) account of this device's open UDID. */
    public static void autoRegist(Context context, RegistListener listener) {
        // The udid comes from getOpenUDID, which stores it, so repeated calls on one device send
        // the same udid.
        request("quick", new RegistRequestListener(context, listener), "udid", getOpenUDID(context));
    }

    public static void regist(Context context, String uname, String pwd, RegistListener listener) {
        request("regist", new RegistRequestListener(context, listener), "uname", uname, "pwd", pwd);
    }

    /** Gives the current account a name and password; a refused bind keeps the current user. */
    public static void bind(Context context, String uname, String pwd, final BindListener listener) {
        // The user is captured now so that, on a non-zero retcode, setUser can put it back before
        // the caller's listener runs, undoing any change made while the reply was handled.
        final BeldelinEntity current = user;
        request("bind", new LoginRequestListener(context, new LoginListener() {
            public void onComplete(int retcode, String retmsg, BeldelinEntity entity) {
                if (retcode != 0) {
                    setUser(current);
                }
                listener.onComplete(retcode, retmsg, entity);
            }
        }), "klsso", getKLSSO(), "uname", uname, "pwd", pwd);
    }

    public static void logout(Context context) {
        // The klsso is read here, before user is cleared on the next line, so the server gets the
        // session being ended; the reply is ignored and the local user is dropped at once without
        // waiting for it.
        request("logout", new NoOpRequestListener(), "klsso", getKLSSO());
        user = null;
    }

    public static void getServerList(Context context, GetServerListListener listener, boolean parseData) {
        // The current location is sent, so a location changed through the login pages changes the
        // list that is asked for.
        request("serverlist", new ServerListRequestListener(parseData, listener), "location", location);
    }

    /** Reports the server the player picked. */
    static void initServer(String id) {
        serverId = id;
        request("initserver", new InitServerListener(), "klsso", getKLSSO(), "serverid", id);
    }

    static void reportLogin(Context context, boolean isNewUser) {
        request("reportlogin", new NoOpRequestListener(), "klsso", getKLSSO(), "isnew", isNewUser ? "1" : "0");
    }

    /** Login listeners that set the current user and report the login; one wrap per listener. */
    static LoginListener wrapLoginListener(Context context, LoginListener listener) {
        // An already wrapped listener is returned as it is, so wrapping twice adds no second
        // layer.
        return listener instanceof UserLoginListener ? listener : new UserLoginListener(listener, context);
    }

    static void setUser(BeldelinEntity entity) {
        user = entity;
    }

    static BeldelinEntity getUser() {
        return user;
    }

    static String getKLSSO() {
        // Empty text rather than null when nobody is logged in, so it can go straight into a
        // request form.
        return user == null ? "" : user.getKLSSO();
    }

    public static String getUname() {
        return user == null ? "" : user.getUname();
    }

    /** The device's id: ANDROID_ID, else a random one; kept once made. */
    public static String getOpenUDID(Context context) {
        // The same "beldelin" preferences file also holds the credentials saved by
        // BeldelinMainDialog.
        SharedPreferences prefs = context.getSharedPreferences("beldelin", Context.MODE_PRIVATE);
        String udid = prefs.getString("openudid", null);
        // Only the first call picks an id; later calls return the stored one even if ANDROID_ID
        // changes.
        if (udid == null) {
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // When ANDROID_ID is null or empty a random UUID is used instead, and it is saved so
            // the device keeps the same id.
            if (udid == null || udid.isEmpty()) {
                udid = UUID.randomUUID().toString();
            }
            prefs.edit().putString("openudid", udid).apply();
        }
        return udid;
    }

    public static String getLocation() {
        return location;
    }

    public static void setLocation(String value) {
        location = value;
    }

    public static String getSystemLocation(Context context) {
        // Country code in lower case, e.g. "us" for en_US; "" when the locale has no country.
        return context.getResources().getConfiguration().locale.getCountry().toLowerCase(Locale.ROOT);
    }

    public static String getLang() {
        return lang;
    }

    public static void setLang(String value) {
        lang = value;
    }

    public static String getSystemLang(Context context) {
        // The language code as Locale gives it, e.g. "en" for en_US.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** Opens the platform's support center in the web dialog. */
    public static void showSupportCenter(Context context, DialogListener listener) {
        // WebDialogRunnable runs on the calling thread here, whereas facebookPublishFeed posts it
        // to the activity's UI thread.
        new WebDialogRunnable(context, BeldelinConf.getConf().getUrlBuilder("support").buildUrl("location,lang,pid,klsso"), listener).run();
    }

    /** Opens the Facebook feed page in the web dialog; it ends with status 0 once posted. */
    public static void facebookPublishFeed(Activity activity, String caption, String description, String audio, String image, DialogListener listener) {
        // The page address carries lang, pid and klsso from BeldelinConf; encode URL-encodes each
        // extra value and turns a null one into "".
        String url = BeldelinConf.getConf().getUrlBuilder("feed").buildUrl("lang,pid,klsso") + "&caption=" + encode(caption)
                + "&description=" + encode(description) + "&audio=" + encode(audio) + "&image=" + encode(image);
        activity.runOnUiThread(new WebDialogRunnable(activity, url, listener));
    }

    static String encode(String value) {
        try {
            // A null value becomes "" rather than failing; UTF-8 is always supported, so the catch
            // is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** A manifest meta-data value as text, "" when it is absent. */
    static String meta(String key) {
        // A value of any type comes back as text, e.g. an integer meta-data 3 gives "3".
        Object value = metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The platform server's address, from the manifest meta-data "Beldelin.server". */
    static String serverUrl() {
        // request joins this value and the action name with nothing between, e.g. a server value
        // ending in "/api/" plus "login" gives ".../api/login".
        return meta("Beldelin.server");
    }

    /**
     * POSTs the named values (name, value, ...) to the platform server's action off the main
     * thread, and hands the reply or the failure to the listener on the main thread.
     */
    static void request(final String action, final RequestListener listener, String... params) {
        // LinkedHashMap keeps the fields in the order given, and a repeated name overwrites the
        // earlier value in place. params must hold name/value pairs, since params[i + 1] is read
        // for each name, and a null value is sent as "".
        final Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            form.put(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        // Made on the caller's thread but bound to the main looper, so the listener runs on the
        // main thread whichever thread called request.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                try {
                    // serverUrl() is read on the worker thread at send time; the reply text is
                    // passed to the listener unchanged.
                    final String response = post(serverUrl() + action, form);
                    main.post(new Runnable() {
                        public void run() {
                            listener.onComplete(response);
                        }
                    });
                } catch (final FileNotFoundException e) {
                    // Caught ahead of its superclass IOException: HttpURLConnection raises it from
                    // getInputStream for a 404 reply, so it reaches this handler instead of
                    // onIOException.
                    main.post(new Runnable() {
                        public void run() {
                            listener.onFileNotFoundException(e);
                        }
                    });
                } catch (final MalformedURLException e) {
                    main.post(new Runnable() {
                        public void run() {
                            listener.onMalformedURLException(e);
                        }
                    });
                } catch (final IOException e) {
                    // All other I/O failures land here, including timeouts and other error
                    // statuses raised by getInputStream.
                    main.post(new Runnable() {
                        public void run() {
                            listener.onIOException(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, Map<String, String> form) throws IOException {
        // Example: the form {uname="a b", pwd="x&y"} becomes the body uname=a+b&pwd=x%26y.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // 15 seconds for connecting and 15 for each read; a timeout surfaces as an IOException for
        // onIOException.
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        // Turning on output makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        try {
            return BeldelinUtil.readString(in);
        } finally {
            in.close();
        }
    }

    /** Register and quick-account replies: the entity goes to the caller through UserRegistListener. */
    static final class RegistRequestListener implements RequestListener {
        final RegistListener listener;

        RegistRequestListener(Context context, RegistListener listener) {
            // Every reply, failures included, goes through UserRegistListener before it reaches
            // the caller's listener.
            this.listener = new UserRegistListener(listener, context);
        }

        public void onComplete(String response) {
            // A reply that can't be read still gives an entity, with retcode -1 and "Error data",
            // so the listener is still called.
            BeldelinEntity entity = new BeldelinEntity(response);
            listener.onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
        }

        public void onIOException(IOException e) {
            // -2, -3 and -4 tell apart an I/O failure, a missing page and a bad address while
            // showing the same message; the entity is null in these three cases.
            listener.onComplete(-2, "Connect network failure. Please try again.", null);
        }

        public void onFileNotFoundException(FileNotFoundException e) {
            listener.onComplete(-3, "Connect network failure. Please try again.", null);
        }

        public void onMalformedURLException(MalformedURLException e) {
            listener.onComplete(-4, "Connect network failure. Please try again.", null);
        }
    }
}
