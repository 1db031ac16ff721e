// Stand-in for the platform's server (accounts, quick accounts, server list, server and role
// reports, payments): a small HTTP server on 127.0.0.1 that keeps its accounts in memory while it runs.
// The app reaches it through the manifest meta-data "Beldelin.server"; replies are JSON
// {"retcode", "retmsg", "data"}.
package com.beldelin.platform.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;

public class PlatformServer {
    public static final int PORT = 18463;
    /** Seals quick-account passwords; the app opens them with BeldelinUtil.publicKey. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMKJSnWXEtPsuFmxOx9iosA4yuNsU/dDe0TMcrprOUhmEokyCjWObz0ycTnmcQ5YBbOvxpf0OHpfLKQc6YvxSlJ2KOK6Viuq6U1kW/R6CLgJFt8O07CGIGxBxSNKhAce8+Ql0t5FKjszF6lY7wizIvnCy9oUHc7Cg2vAURiwYq9lAgMBAAECgYALv6rliygx8Fv53sBJVvWpUkS+k25GwqaRMx/CrnMZMkDwVDtVnLKPKZq4+nfde+dsQLNnvfIjQdg6WRypvPrWAQPC94inH+h8NCXYfi/MEuiz+HV275vgjh2S7OK8wLxzAIwqhfFyLBOw4MdOvHDGJA0faBaLge5hWkGQaYLLyQJBAPXmRy+Ip3vDMWGnwnRxyUfrVYQMegCBDkxPvXGEns427ln72BUvMcj22CadNtf1YQmpectQg8eGn5o5nQFWE+MCQQDKhujxqs5FKj3cij3rsvyM2+zQaNISDZHU+zdg2H54Pnb172dUEtTL7pB8sEhdWB4q40jKz2OHFvliDf8r7mIXAkArKubaSGImjuivXRT8/jC4qG6VxN7yEbXh3anDMOX0C56iO1z+sw9JWVQuyzCijtgfKxpPf+3ybAa+u1h9sI/DAkBEG0BE3NLG8aCiBJ80HxnM6LxnjYhvZ77N57lEySkmmKL6q4qM/FQxTEWsmL+NHG/wrkQxZ7KpoDE3J0vTYzP7AkEA7Q0fK5++0ekPWcSzzV85a3x/xfMJHD+y7TAfhD7zpCEcwd3WU2D+pPKSqkuT364ESqv5rKrWj6IuyAKzdwXYdg==";

    private static PlatformServer running;

    /** Every request served, as "action key=value&...", oldest first. */
    public final List<String> requests = new ArrayList<>();
    /** The game servers of the list, as [regionid, servername]. */
    public final List<String[]> servers = new ArrayList<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, Account> devices = new HashMap<>();
    private int nextUid = 10001;
    /** Partner order ids a test has set paid; every other order answers unpaid. */
    private final List<String> paidOrders = new ArrayList<>();

    /** The steps ("pwd", "phone", "complete") the server asks of an account name at login. */
    final Map<String, String> asks = new HashMap<>();

    static final class Account {
        String uid, uname, pwd, klsso, phone;
    }

    /** A test's own call: the server asks these steps of the account at its logins until passed. */
    public synchronized void ask(String uname, String steps) {
        asks.put(uname, steps);
    }

    /** Starts the server once per process, on 127.0.0.1:PORT. */
    public static synchronized PlatformServer start() throws IOException {
        if (running == null) {
            PlatformServer server = new PlatformServer();
            server.servers.add(new String[] {"1", "S1 Dawn"});
            server.servers.add(new String[] {"2", "S2 Dusk"});
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject reply;
        synchronized (this) {
            requests.add(action + " " + body);
            try {
                reply = answer(action, form);
            } catch (Exception e) {
                reply = new JSONObject(Map.of("retcode", 1, "retmsg", "Server error: " + e));
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    JSONObject answer(String action, Map<String, String> form) throws Exception {
        String uname = form.getOrDefault("uname", "");
        String pwd = form.getOrDefault("pwd", "");
        Account account;
        switch (action) {
            case "login":
                account = accounts.get(uname);
                if (account == null) {
                    return reply(4, "Account does not exist", null);
                }
                if (!account.pwd.equals(pwd)) {
                    return reply(5, "Wrong password", null);
                }
                return reply(0, "success", accountData(account, false));
            case "regist":
                if (uname.isEmpty() || pwd.isEmpty()) {
                    return reply(2, "Name and password are required", null);
                }
                if (accounts.containsKey(uname)) {
                    return reply(3, "Account already exists", null);
                }
                return reply(0, "success", accountData(newAccount(uname, pwd), true));
            case "quick":
                String udid = form.getOrDefault("udid", "");
                account = devices.get(udid);
                boolean isNew = account == null;
                if (isNew) {
                    account = newAccount("guest_" + nextUid, UUID.randomUUID().toString().substring(0, 8));
                    devices.put(udid, account);
                }
                return reply(0, "success", accountData(account, isNew).put("randpwd", seal(account.pwd)));
            case "bind":
                account = sessions.get(form.getOrDefault("klsso", ""));
                if (account == null) {
                    return reply(6, "Not logged in", null);
                }
                if (uname.isEmpty() || pwd.isEmpty()) {
                    return reply(2, "Name and password are required", null);
                }
                if (accounts.containsKey(uname)) {
                    return reply(3, "Account already exists", null);
                }
                accounts.remove(account.uname);
                String asked = asks.remove(account.uname);
                if (asked != null) {
                    asks.put(uname, asked.replace("complete", ""));
                }
                account.uname = uname;
                account.pwd = pwd;
                accounts.put(uname, account);
                return reply(0, "success", accountData(account, false));
            case "accountpwd":
            case "phonebind":
                account = sessions.get(form.getOrDefault("klsso", ""));
                if (account == null) {
                    return reply(6, "Not logged in", null);
                }
                String step = action.equals("phonebind") ? "phone" : "pwd";
                String value = form.getOrDefault(step, "");
                if (!value.matches(step.equals("pwd") ? ".+" : "[0-9]{6,15}")) {
                    return reply(2, step.equals("pwd") ? "A password is required" : "Invalid phone number", null);
                }
                if (step.equals("pwd")) {
                    account.pwd = value;
                } else {
                    account.phone = value;
                }
                asks.computeIfPresent(account.uname, (name, steps) -> steps.replace(step, ""));
                return reply(0, "success", null);
            case "logout":
                sessions.remove(form.getOrDefault("klsso", ""));
                return reply(0, "success", null);
            case "serverlist":
                JSONArray list = new JSONArray();
                for (String[] server : servers) {
                    list.put(new JSONObject().put("regionid", server[0]).put("servername", server[1]));
                }
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                DeflaterOutputStream deflater = new DeflaterOutputStream(zipped);
                deflater.write(list.toString().getBytes("UTF-8"));
                deflater.close();
                JSONObject reply = reply(0, "success", null);
                return reply.put("data", Base64.getEncoder().encodeToString(zipped.toByteArray()));
            case "reportlogin":
            case "initserver":
            case "role":
                return reply(0, "success", null);
            case "pay":
                if (!paidOrders.contains(form.getOrDefault("order", ""))) {
                    return reply(7, "Order not paid", null);
                }
                int price = Integer.parseInt(form.get("price"));
                return reply(0, "success", new JSONObject().put("order", form.get("order")).put("pay_amount", String.valueOf(price))
                        .put("pay_coins", String.valueOf(price * Integer.parseInt(form.get("rate")))));
            default:
                return null;
        }
    }

    public synchronized void setPaid(String orderId) {
        paidOrders.add(orderId);
    }

    Account newAccount(String uname, String pwd) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.uname = uname;
        account.pwd = pwd;
        accounts.put(uname, account);
        return account;
    }

    /** Opens a new session of the account. */
    JSONObject accountData(Account account, boolean isNew) throws Exception {
        account.klsso = UUID.randomUUID().toString();
        sessions.put(account.klsso, account);
        return new JSONObject().put("uid", account.uid).put("uname", account.uname)
                .put("klsso", account.klsso).put("klperson", account.uid + ":" + account.uname)
                .put("isnew", isNew ? 1 : 0).put("steps", asks.getOrDefault(account.uname, ""));
    }

    static JSONObject reply(int retcode, String retmsg, JSONObject data) throws Exception {
        JSONObject reply = new JSONObject().put("retcode", retcode).put("retmsg", retmsg);
        return data == null ? reply : reply.put("data", data);
    }

    static String seal(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }
}
