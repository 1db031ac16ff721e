/*
 * Runs the SDK's built-in login dialog as a series of pages rebuilt inside one LinearLayout. Each
 * page method clears the layout and adds a title, fields and buttons, whose clicks either send a
 * numbered message to stepHandler or call into Beldelin. Replies come back on the main thread
 * through loginResult, registResult or dialogListener. A failure goes through fail, which stores
 * the text for handleLoginError and sends message -1, and a success sends message 0. The needs
 * checks compare the entity's "steps" text with done, so a step keeps being asked for until it
 * succeeds.
 */
package com.beldelin.platform.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * The platform's own login dialog. Its pages are plain views in contentLayout; stepHandler
 * (MainDialogMessageHandler) moves between them. Message 0 ends a login: first the steps that the
 * server's reply asks for in data "steps" ("pwd", "phone", "complete"), then success.
 */
class BeldelinMainDialog extends Dialog {
    final Context context;
    final Beldelin.LoginListener loginListener;
    BeldelinLang lang;
    /**
     * Shown by loginResult while a login is pending; loginResult's wrapper reports a failure only
     * while this is still showing.
     */
    ProgressDialog progressDialog;
    /**
     * The account being logged in; needs, stepPage and the success page read it, so it must be set
     * before they run.
     */
    BeldelinEntity entity;
    Handler stepHandler;
    LinearLayout contentLayout;
    int dialogWidth;
    int loginMode;
    boolean bindMode;
    Beldelin.DialogListener dialogListener;
    /** The credentials of this login, which saveLoginRecord keeps; no name for a third-party one. */
    String uname, pwd;
    /** The steps passed in this dialog. */
    String done = "";
    /**
     * The last failure text, kept for handleLoginError because a handler message carries only its
     * code.
     */
    String error;

    BeldelinMainDialog(Context context, Beldelin.LoginListener loginListener) {
        super(context);
        this.context = context;
        this.loginListener = loginListener;
        lang = new BeldelinLang(Beldelin.getLang());
        progressDialog = new ProgressDialog(context);
        stepHandler = new MainDialogMessageHandler(this, Looper.getMainLooper());
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Four fifths of the screen width, multiplied before dividing, e.g. 1080 pixels gives 864.
        dialogWidth = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // Bundle.getInt gives 0 when "Beldelin.loginMode" is absent or not an integer.
        loginMode = Beldelin.metaData.getInt("Beldelin.loginMode");
        // A step passed goes on to the next; a refused one shows the server's message.
        dialogListener = new Beldelin.DialogListener() {
            public void onComplete(int retcode, String retmsg) {
                if (retcode == 0) {
                    // Message 0 re-runs the end-of-login check, which now skips the step just
                    // added to done.
                    stepHandler.sendEmptyMessage(0);
                } else {
                    fail(retmsg);
                }
            }
        };
        setContentView(contentLayout);
        // The first page is asked for as message 1, so it is built from the main looper's queue
        // after construction finishes.
        stepHandler.sendEmptyMessage(1);
    }

    void preventDoubleClick(final View v, int millis) {
        // Disables the view for millis milliseconds so that quick repeated taps don't send a
        // request twice; the view is enabled again from its own queue.
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            public void run() {
                v.setEnabled(true);
            }
        }, millis);
    }

    /** Shows the progress and gives the listener of a login: LoginResultListener, errors shown. */
    Beldelin.LoginListener loginResult() {
        final LoginResultListener result = new LoginResultListener(this);
        progressDialog.show();
        return new Beldelin.LoginListener() {
            public void onComplete(int retcode, String retmsg, BeldelinEntity e) {
                // A failure is shown only while the progress is still up; LoginResultListener gets
                // every result either way.
                if (retcode != 0 && progressDialog.isShowing()) {
                    fail(retmsg);
                }
                result.onComplete(retcode, retmsg, e);
            }
        };
    }

    /** loginResult() for a register or quick-account reply. */
    Beldelin.RegistListener registResult() {
        // loginResult() runs as soon as this listener is made, so the progress shows before the
        // request starts.
        final Beldelin.LoginListener result = loginResult();
        return new Beldelin.RegistListener() {
            public void onComplete(int retcode, String retmsg, BeldelinEntity e) {
                result.onComplete(retcode, retmsg, e);
            }
        };
    }

    void fail(String retmsg) {
        error = retmsg;
        // Sent as a message so the error is handled from the handler on the main looper, whichever
        // listener called fail.
        stepHandler.sendEmptyMessage(-1);
    }

    void handleLoginError() {
        BeldelinToastUtil.showMessage(context, error);
    }

    /** The device's quick account; its password, sealed in the same reply, is kept for it. */
    void autoRegister() {
        // uname is cleared so that a failed quick account leaves nothing for saveLoginRecord; it
        // is filled only when the reply succeeds.
        uname = null;
        final Beldelin.RequestListener account = new Beldelin.RegistRequestListener(context, registResult());
        // Both listeners read the same reply: account handles it as autoRegist would, and password
        // parses the same text as a BeldelinDataEntity to take its data as the password.
        final DataParseListener password = new DataParseListener(new Beldelin.RequestDataListener() {
            public void onComplete(int retcode, String retmsg, BeldelinDataEntity data) {
                if (retcode == 0) {
                    uname = Beldelin.getUname();
                    pwd = data.getData();
                }
            }
        });
        Beldelin.request("quick", new Beldelin.RequestListener() {
            public void onComplete(String response) {
                // account runs first, so any user it sets is already in place when password reads
                // Beldelin.getUname().
                account.onComplete(response);
                password.onComplete(response);
            }

            // Failures go only to the account listener, which reports them; uname and pwd stay
            // unset.
            public void onIOException(IOException e) {
                account.onIOException(e);
            }

            public void onFileNotFoundException(FileNotFoundException e) {
                account.onFileNotFoundException(e);
            }

            public void onMalformedURLException(MalformedURLException e) {
                account.onMalformedURLException(e);
            }
        }, "udid", Beldelin.getOpenUDID(context));
    }

    void thirdPartyLogin(String type) {
        // A third-party login saves no credentials.
        uname = null;
        // The page address is the type's page under web/ with lang and pid only;
        // LoginDialogRunnable runs on the calling thread.
        new LoginDialogRunnable(context, BeldelinConf.getConf().getUrlBuilder(type).buildUrl("lang,pid"), loginResult()).run();
    }

    LinearLayout page(LinearLayout layout, int width, String title) {
        // Every page clears the layout first, so each page replaces the last one in the same
        // layout.
        layout.removeAllViews();
        layout.setMinimumWidth(width);
        text(layout, lang.get(title));
        return layout;
    }

    void text(LinearLayout layout, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        layout.addView(view);
    }

    void button(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(lang.get(text));
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    EditText field(LinearLayout layout, String hint, String value, boolean secret) {
        EditText field = new EditText(context);
        field.setHint(lang.get(hint));
        field.setText(value);
        if (secret) {
            // Masks the typed text for password fields.
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        layout.addView(field);
        return field;
    }

    void showDefaultLoginPage(LinearLayout layout, int width) {
        // The three flags add the Facebook, Naver and VMG buttons; the default page shows none of
        // them and style 4 shows all three.
        loginPage(layout, width, false, false, false);
    }

    void showLoginPageStyle1(LinearLayout layout, int width) {
        loginPage(layout, width, true, false, false);
    }

    void showLoginPageStyle2(LinearLayout layout, int width) {
        loginPage(layout, width, false, true, false);
    }

    void showLoginPageStyle3(LinearLayout layout, int width) {
        loginPage(layout, width, false, false, true);
    }

    void showLoginPageStyle4(LinearLayout layout, int width) {
        loginPage(layout, width, true, true, true);
    }

    void loginPage(LinearLayout layout, int width, boolean facebook, boolean naver, boolean vmg) {
        page(layout, width, "Login");
        button(layout, "Quick start", new QuickStartClickListener(this));
        button(layout, "Account login", new LayoutItemClickListener(this, layout, width));
        button(layout, "Register", new View.OnClickListener() {
            public void onClick(View v) {
                // Register goes through the handler as message 4 instead of building its page
                // here.
                stepHandler.sendEmptyMessage(4);
            }
        });
        if (facebook) {
            button(layout, "Facebook", new FacebookLoginClickListener(this));
        }
        if (naver) {
            button(layout, "Naver", new NaverLoginClickListener(this));
        }
        if (vmg) {
            button(layout, "VMG", new VmgLoginClickListener(this));
        }
        button(layout, "Location", new LocationClickListener(this));
    }

    /** Name and password, filled with the saved ones. */
    void showAccountLoginPage(LinearLayout layout, int width) {
        SharedPreferences prefs = prefs(context);
        // Filled with the last saved name and password, or "" when none were saved.
        accountPage(layout, width, "Account login", prefs.getString("uname", ""), prefs.getString("pwd", ""));
    }

    void showRegisterPage(LinearLayout layout, int width) {
        accountPage(layout, width, "Register", "", "");
    }

    /** Gives the account just logged in a name and password (bind). */
    void showAccountCompletionPage(LinearLayout layout, int width, String uname, String pwd) {
        accountPage(layout, width, "Complete your account", uname, pwd);
    }

    void accountPage(LinearLayout layout, int width, final String title, String u, String p) {
        // field takes the result of page, so the title is added before the fields.
        final EditText name = field(page(layout, width, title), "Account", u, false);
        final EditText password = field(layout, "Password", p, true);
        button(layout, "OK", new View.OnClickListener() {
            public void onClick(View v) {
                preventDoubleClick(v, 1000);
                final String n = name.getText().toString();
                final String w = password.getText().toString();
                // The title picks the action: a "Complete..." title binds the current account,
                // "Register" registers, and any other title logs in.
                if (title.startsWith("Complete")) {
                    Beldelin.bind(context, n, w, new Beldelin.BindListener() {
                        public void onComplete(int retcode, String retmsg, BeldelinEntity e) {
                            if (retcode == 0) {
                                // On success the bound account replaces entity, the new
                                // credentials are kept, and "complete" goes into done so needs
                                // stops asking for it; dialogListener then moves on or shows the
                                // error.
                                entity = e;
                                uname = n;
                                pwd = w;
                                done += "complete";
                            }
                            dialogListener.onComplete(retcode, retmsg);
                        }
                    });
                    // Returning here keeps the bind from also running the register or login path
                    // below.
                    return;
                }
                // Kept before the reply arrives, for saveLoginRecord once the login is done.
                uname = n;
                pwd = w;
                if (title.equals("Register")) {
                    Beldelin.regist(context, n, w, registResult());
                } else {
                    // An unknown name is registered with the same password.
                    Beldelin.login(context, n, w, new LoginRegistListener(context, n, w, loginResult()));
                }
            }
        });
        // A completion page has no Back button, so the step cannot be left from it.
        if (!title.startsWith("Complete")) {
            button(layout, "Back", new LayoutRemoveClickListener(this, layout, width));
        }
    }

    void showLoginSuccessPage(LinearLayout layout, int width) {
        // Shows the logged-in account's name under the title; entity must already be set.
        text(page(layout, width, "Login successful"), entity.getUname());
        button(layout, "Enter game", new View.OnClickListener() {
            public void onClick(View v) {
                preventDoubleClick(v, 1000);
                stepHandler.sendEmptyMessage(0);
            }
        });
    }

    void showAccountPasswordPage(Beldelin.DialogListener listener) {
        // Uses the listener it is given, whereas showPhoneBind always uses dialogListener.
        stepPage("Set a new password", "Password", "accountpwd", "pwd", listener);
    }

    void showPhoneBind() {
        stepPage("Bind your phone", "Phone", "phonebind", "phone", dialogListener);
    }

    /** A page of one value that the server takes for a step it asked for. */
    void stepPage(String title, String hint, final String action, final String step, final Beldelin.DialogListener listener) {
        // Only the "pwd" step masks its field.
        final EditText field = field(page(contentLayout, dialogWidth, title), hint, "", step.equals("pwd"));
        button(contentLayout, "OK", new View.OnClickListener() {
            public void onClick(View v) {
                final String value = field.getText().toString();
                // The value is sent under the step's own name, e.g. pwd or phone, together with
                // the current login's klsso.
                Beldelin.request(action, new DataRequestListener(new Beldelin.RequestDataListener() {
                    public void onComplete(int retcode, String retmsg, BeldelinDataEntity data) {
                        if (retcode == 0) {
                            done += step;
                            if (step.equals("pwd")) {
                                // Keeps pwd in step with the new password, so saveLoginRecord
                                // stores the one now in force.
                                pwd = value;
                            }
                        }
                        listener.onComplete(retcode, retmsg);
                    }
                }), "klsso", entity.getKLSSO(), step, value);
            }
        });
    }

    boolean needsAccountPassword() {
        return needs("pwd");
    }

    boolean needsPhoneBind() {
        return needs("phone");
    }

    boolean needsAccountCompletion() {
        return needs("complete");
    }

    boolean needs(String step) {
        // Plain text matching, e.g. with steps "pwd,phone" and done "pwd", needs("pwd") is false
        // and needs("phone") is true.
        return entity.data.optString("steps").contains(step) && !done.contains(step);
    }

    void saveLoginRecord() {
        // A null uname, after a failed quick account or a third-party login, means nothing is
        // saved.
        if (uname != null) {
            saveAccountCredentials(context, uname, pwd);
        }
    }

    static void saveAccountCredentials(Context context, String uname, String pwd) {
        // Both values overwrite the saved ones, and apply writes them in the background.
        prefs(context).edit().putString("uname", uname).putString("pwd", pwd).apply();
    }

    static SharedPreferences prefs(Context context) {
        // The same file that getOpenUDID uses for the device id.
        return context.getSharedPreferences("beldelin", Context.MODE_PRIVATE);
    }
}
