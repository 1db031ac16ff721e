/*
 * Each callback passes its event name, then alternating keys and values, to
 * SparkTools.UnitySendMessage; values keep their parameter types, so codes go as ints and
 * isNewUser as a boolean.
 */
package com.beldelin.spark;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The activity Unity's scripts talk to: it hosts the Unity player and sends every SDK result to
 * Unity as a message (see SparkTools.UnitySendMessage).
 */
public class SparkActivity extends Activity {

	protected SparkActivity mActivity;

	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// SparkTools.Init gets this activity before the Unity player is created; the player then
		// fills the content view and takes focus so it receives input.
		super.onCreate(savedInstanceState);
		// mActivity holds this same activity for subclasses.
		mActivity = this;
		SparkTools.Init(this);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	public void OnInit() {
		SparkTools.UnitySendMessage("OnInit");
	}

	public void OnLogout() {
		SparkTools.UnitySendMessage("OnLogout");
	}

	public void OnInitServer(String serverId) {
		SparkTools.UnitySendMessage("OnInitServer", "serverId", serverId);
	}

	public void OnLoginSuccess(String klsso, String klperson, String uname,
			String userId, boolean isNewUser) {
		// Five pairs, in the order klsso, klperson, uname, userId, isNewUser.
		SparkTools.UnitySendMessage("OnLoginSuccess", "klsso", klsso,
				"klperson", klperson, "uname", uname, "userId", userId,
				"isNewUser", isNewUser);
	}

	public void OnLoginError(int code, String msg) {
		SparkTools.UnitySendMessage("OnLoginError", "code", code, "msg", msg);
	}

	public void OnPurchaseComplete(String partnerCode) {
		SparkTools.UnitySendMessage("OnPurchaseComplete", "partnerCode",
				partnerCode);
	}

	/**
	 * Three pairs: code as an int, msg, and partnerCode.
	 */
	public void OnPurchaseError(int code, String msg, String partnerCode) {
		SparkTools.UnitySendMessage("OnPurchaseError", "code", code, "msg",
				msg, "partnerCode", partnerCode);
	}

	public void OnPurchaseSuccess(String payAmount) {
		SparkTools.UnitySendMessage("OnPurchaseSuccess", "payAmount",
				payAmount);
	}

	public void OnSMSPaySuccess(String msg, String channel) {
		SparkTools.UnitySendMessage("OnSMSPaySuccess", "msg", msg, "channel",
				channel);
	}

	public void OnSMSPayError(int code, String msg) {
		SparkTools.UnitySendMessage("OnSMSPayError", "code", code, "msg", msg);
	}

	/**
	 * Events with no data, such as this one, send only their name.
	 */
	public void OnSMSPayCancel() {
		SparkTools.UnitySendMessage("OnSMSPayCancel");
	}

	public void OnCreateRole() {
		SparkTools.UnitySendMessage("OnCreateRole");
	}

	public void OnEnterGame() {
		SparkTools.UnitySendMessage("OnEnterGame");
	}

	public void OnExit() {
		SparkTools.UnitySendMessage("OnExit");
	}

	public void OnCloseWebView() {
		SparkTools.UnitySendMessage("OnCloseWebView");
	}

	/**
	 * The server list is passed on as one string under serverList, unparsed.
	 */
	public void OnGetServerList(String serverList) {
		SparkTools.UnitySendMessage("OnGetServerList", "serverList",
				serverList);
	}
}
