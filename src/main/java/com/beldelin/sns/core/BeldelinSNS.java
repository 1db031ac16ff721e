/*
 * Keeps one shared instance whose activity, set by initSDK, marks it inited and supplies the UI
 * thread for every command. Each command first checks init through inited, which reports failure
 * -1 and skips the command; otherwise the work and its success answer happen together in one
 * UI-thread runnable. The center view and the role map are shared by the show, hide and update
 * commands and touched only from those runnables.
 */
package com.beldelin.sns.core;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.hide.FacebookCenterHideRequestBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.hide.FacebookCenterHideRespondBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRequestBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRespondBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo.FacebookCenterUpdateRoleInfoRequestBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo.FacebookCenterUpdateRoleInfoRespondBean;
import com.beldelin.sns.core.channel.BeldelinSNSRoleInfoEnum;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

import java.util.EnumMap;
import java.util.Map;

/**
 * The social SDK: initSDK once with the game's activity, then commands. The Facebook center is a
 * small view over the game's content at the requested position, showing the role kept from the
 * last role update. Commands run on the UI thread and answer through the listener; before init
 * they fail.
 */
public class BeldelinSNS {
    /**
     * Created once when the class loads; the field is the instance itself, not a method.
     */
    public static final BeldelinSNS getInstance = new BeldelinSNS();

    private Activity activity;
    private TextView center;
    private final Map<BeldelinSNSRoleInfoEnum, String> roleInfo = new EnumMap<>(BeldelinSNSRoleInfoEnum.class);

    public boolean hasInited() {
        return activity != null;
    }

    /**
     * Stores the activity and answers success at once, on the calling thread; calling again
     * replaces the activity whose UI thread later commands use.
     */
    public void initSDK(Activity activity, IRespondBeanAsyncResponseListener<String> listener) {
        this.activity = activity;
        Log.d("BeldelinSNS", "init " + activity.getClass().getSimpleName());
        listener.onSuccess("inited");
    }

    /** Shows the center over the request's activity; one shown before is removed first. */
    public void requestCommand(final FacebookCenterShowRequestBean request, final IRespondBeanAsyncResponseListener<FacebookCenterShowRespondBean> listener) {
        if (inited(listener)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Removing any earlier center first keeps at most one center view added at a
                    // time.
                    removeCenter();
                    center = new TextView(request.activity);
                    center.setBackgroundColor(0xFF3B5998);
                    center.setTextColor(Color.WHITE);
                    center.setPadding(16, 16, 16, 16);
                    center.setText(centerText());
                    // The view goes into the request's activity, which may differ from the init
                    // activity whose UI thread runs this; the position's gravity places it within
                    // the content frame.
                    request.activity.addContentView(center, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, request.position.gravity));
                    listener.onSuccess(new FacebookCenterShowRespondBean());
                }
            });
        }
    }

    public void requestCommand(FacebookCenterHideRequestBean request, final IRespondBeanAsyncResponseListener<FacebookCenterHideRespondBean> listener) {
        if (inited(listener)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    removeCenter();
                    listener.onSuccess(new FacebookCenterHideRespondBean());
                }
            });
        }
    }

    public void requestCommand(final FacebookCenterUpdateRoleInfoRequestBean request, final IRespondBeanAsyncResponseListener<FacebookCenterUpdateRoleInfoRespondBean> listener) {
        if (inited(listener)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // putAll merges: keys missing from this update keep their earlier values, so a
                    // level-only update keeps the last name.
                    roleInfo.putAll(request.data);
                    // A shown center is refreshed in place; with none shown, the new values appear
                    // at the next show.
                    if (center != null) {
                        center.setText(centerText());
                    }
                    listener.onSuccess(new FacebookCenterUpdateRoleInfoRespondBean());
                }
            });
        }
    }

    /**
     * Returns false after reporting the failure, so each command's listener hears exactly one
     * answer either way.
     */
    private boolean inited(IRespondBeanAsyncResponseListener<?> listener) {
        if (activity == null) {
            listener.onFailure(new BeldelinSNSErrorBean(-1, "BeldelinSNS is not inited"));
        }
        return activity != null;
    }

    private void removeCenter() {
        // Clearing the field after removal lets a later show or update know that no center is
        // shown.
        if (center != null) {
            ((ViewGroup) center.getParent()).removeView(center);
            center = null;
        }
    }

    /** "Facebook", then the role's name and level once the game has handed them. */
    private String centerText() {
        String name = roleInfo.get(BeldelinSNSRoleInfoEnum.ROLE_NAME);
        // With name "Ann" and level "12" kept, the text is "Facebook\nAnn Lv 12"; an empty or
        // missing name gives just "Facebook".
        return name == null || name.isEmpty() ? "Facebook"
                : "Facebook\n" + name + " Lv " + roleInfo.get(BeldelinSNSRoleInfoEnum.ROLE_LEVEL);
    }
}
