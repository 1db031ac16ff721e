/*
 * Drives the login dialog the way a user would. Each step opens a dialog with a SparkSDK call,
 * then finds views by visible text or by an EditText's hint, clicks them, and runs the main looper
 * until a view, a toast or a message to Unity appears. The dialog field keeps whatever dialog the
 * last open found, so view and click act on that one until open runs again. The second test also
 * reads and overwrites the credentials the dialog keeps in its preferences.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelin.spark.AppTest;
import com.beldelin.spark.SparkSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginDialogTest extends AppTest {
    /**
     * Set by open. view, click and the awaits all search this dialog's window, so open must run
     * before any of them.
     */
    Dialog dialog;

    /** The view showing the text, or the field with that hint. */
    static TextView find(View v, String text) {
        // An EditText is matched by its hint, not its text, so an empty field can be found by its
        // label. String.valueOf turns a null hint or text into "null", which only equals the
        // literal text "null".
        if (v instanceof TextView && text.equals(String.valueOf(v instanceof EditText ? ((TextView) v).getHint() : ((TextView) v).getText()))) {
            return (TextView) v;
        }
        // Searches depth first, children in order, so the first match in tree order wins when two
        // views share a label. A view that is no ViewGroup ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // No match gives null, so click or getText on an absent label fails with a
        // NullPointerException.
        return null;
    }

    TextView view(String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Idling after the call lets work it posted to the main thread run, including any dialog it
     * shows. Otherwise getLatestDialog could return the previous dialog.
     */
    void open(Runnable call) {
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
    }

    void click(String text) {
        view(text).performClick();
    }

    void awaitView(String text) throws Exception {
        await(() -> view(text) != null);
    }

    void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quickStartReachesUnityAndItsPasswordLogsInAfterSwitchAccount() throws Exception {
        launch();
        open(SparkSDK::Login);
        assertNotNull(view("Facebook"));
        click("Quick start");
        awaitView("Enter game");
        String guest = Beldelin.getUname();
        click("Enter game");
        assertEquals(guest, awaitUnity("OnLoginSuccess").getString("uname"));
        // A successful login closes the dialog.
        assertFalse(dialog.isShowing());

        open(SparkSDK::SwitchAccount);
        click("Account login");
        // After the account switch, the account form is prefilled with the guest's name.
        assertEquals(guest, view("Account").getText().toString());
        click("OK");
        awaitView("Enter game");
        click("Enter game");
        assertEquals(guest, awaitUnity("OnLoginSuccess").getString("uname"));
    }

    @Test
    public void unknownNameRegistersThenServerStepsThenWrongPasswordClearsSaved() throws Exception {
        launch();
        String name = "ann" + System.nanoTime();
        // Registers the steps the server asks of this name. The test then walks them in the same
        // order: new password, phone binding, account completion.
        server.ask(name, "pwd,phone,complete");
        open(SparkSDK::Login);
        click("Account login");
        view("Account").setText(name);
        view("Password").setText("pw1");
        click("OK");
        awaitView(name);
        click("Enter game");
        awaitView("Set a new password");
        view("Password").setText("pw2");
        click("OK");
        awaitView("Bind your phone");
        view("Phone").setText("12");
        click("OK");
        // A two-digit number is refused with a toast and the form stays, so the same Phone field
        // is filled again.
        awaitToast("Invalid phone number");
        view("Phone").setText("13800138000");
        click("OK");
        awaitView("Complete your account");
        click("OK");
        // OK on an empty completion form is refused with a toast.
        awaitToast("Name and password are required");
        // Completing under a changed name: the success message carries the new name, and pw2 is
        // the password kept in the preferences.
        name += "b";
        view("Account").setText(name);
        view("Password").setText("pw2");
        click("OK");
        assertEquals(name, awaitUnity("OnLoginSuccess").getString("uname"));
        SharedPreferences saved = BeldelinMainDialog.prefs(dialog.getContext());
        assertEquals("pw2", saved.getString("pwd", ""));

        // Overwriting the kept password with the old pw1 makes the prefilled login fail.
        BeldelinMainDialog.saveAccountCredentials(dialog.getContext(), name, "pw1");
        open(SparkSDK::Login);
        click("Account login");
        click("OK");
        awaitToast("Wrong password");
        // The wrong-password answer leaves the key holding "" rather than removing it; with a null
        // default, a removed key would read as null.
        assertEquals("", saved.getString("pwd", null));
    }
}
