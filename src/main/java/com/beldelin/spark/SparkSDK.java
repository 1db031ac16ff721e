/*
 * Static bridge between the game's SparkActivity and the Beldelin platform SDK. Each public method
 * forwards a request to the platform (login, payment, role reporting, server list, exit, web view,
 * Google achievements), and each platform callback is routed back to an On... method of the
 * activity. Init must run first, because every call uses the activity it stores in mActivity.
 * Server and role data build up in the shared mRoleInfo bundle: SetServerId writes the server
 * keys, and SubmitRoleInfo adds the role keys and sends the whole bundle. The server list fetched
 * by GetServerList is kept so that later server choices can look up a name, and mIsAuthenticated
 * gates the Google game calls.
 */
package com.beldelin.spark;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.android.douyu.gamesdk.act.bean.UserRoleUpgrade;
import com.android.douyu.gamesdk.act.platform.DouyuPlatform;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinServerListEntity;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.gamecenter.qq.QQSdk;
import com.beldelin.platform.android.google.GoogleSdk;
import com.muzhiwan.sdk.core.MzwSdkController;
import com.muzhiwan.sdk.core.callback.MzwPostGiftCodeCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class SparkSDK {

	/**
	 * Activity that receives the callbacks. It is set by Init and also read by ExitDialogListener,
	 * so it is null until Init runs.
	 */
	static SparkActivity mActivity;

	/**
	 * Bundle reused across calls and handed to submitRoleInfo. Keys written earlier, such as the
	 * server id and server name, persist until they are overwritten.
	 */
	private static Bundle mRoleInfo = new Bundle();

	/**
	 * Last list returned by GetServerList. While it is null, SetServerId leaves serverName empty.
	 */
	private static ArrayList<BeldelinServerListEntity> mBeldelinServerList;

	/**
	 * True only after a Google connect reports code 0. Any failed Google call resets it, and so
	 * does Logout.
	 */
	private static boolean mIsAuthenticated = false;

	/**
	 * Created lazily by GetLoginListener, so every login path shares one listener instance.
	 */
	private static Beldelin.LoginListener mLoginListener;

	private static Beldelin.RegistListener mRegistListener;

	/**
	 * Read only in Init: when true, Init starts a Google connection before the platform SDK init.
	 */
	public static boolean showGoogle = false;

	/**
	 * The activity must be stored before either connect step, since both use mActivity. Passing
	 * false for initSDK leaves platform init to a later InitSDK call.
	 */
	public static void Init(boolean initSDK, SparkActivity act) {
		mActivity = act;
		if (showGoogle)
			GoogleConnect();
		if (initSDK)
			InitSDK();
	}

	public static void Login() {
		BeldelinProxy.getInstance().doLogin(mActivity, GetLoginListener());
	}

	public static void LoginWithPWD(String username, String password) {
		Beldelin.login(mActivity, username, password, GetLoginListener());
	}

	/**
	 * Device-based auto registration; its result reaches OnLoginComplete just like a normal login.
	 */
	public static void LoginWithUUID() {
		Beldelin.autoRegist(mActivity, GetRegistListener());
	}

	public static void SwitchAccount() {
		BeldelinProxy.getInstance().reLogin(mActivity, GetLoginListener());
	}

	public static void Register(String username, String password) {
		Beldelin.regist(mActivity, username, password, GetRegistListener());
	}

	/**
	 * A new bind listener is created on each call, and a successful bind is reported to the
	 * activity as a login success.
	 */
	public static void BindAccount(String username, String password) {
		Beldelin.bind(mActivity, username, password, new Beldelin.BindListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinEntity extra) {
				OnLoginComplete(code, msg, extra);
			}
		});
	}

	/**
	 * The activity is told directly here, without waiting for the logout listener registered in
	 * InitSDK. Clearing mIsAuthenticated makes later Google calls either reconnect or do nothing.
	 */
	public static void Logout() {
		Beldelin.logout(mActivity);
		mActivity.OnLogout();
		mIsAuthenticated = false;
	}

	/**
	 * With an empty name, only the kept server list can supply serverName.
	 */
	@Deprecated
	public static void InitServer(String serverId) {
		InitServer(serverId, "");
	}

	/**
	 * SetServerId first resets serverName and then looks it up in the list, so the name check
	 * below must run after it.
	 */
	public static void InitServer(String serverId, String serverName) {
		SetServerId(serverId);
		// The given name stands when the kept server list does not name the server.
		if (!SparkTools.IsNullOrEmpty(serverName)
				&& SparkTools.IsNullOrEmpty(mRoleInfo.getString("serverName")))
			mRoleInfo.putString("serverName", serverName);
		// The activity is notified only once the bundle holds both the id and the name.
		mActivity.OnInitServer(serverId);
	}

	public static void Purchase(String itemCode, String itemName, int amount,
			int chargeType, final String partnerCode) {
		// Reads a string resource named spark_paycode_ plus the item code; for example, itemCode
		// "gem100" reads spark_paycode_gem100.
		String payCode = BeldelinUtil.getResourcesString(mActivity,
				"spark_paycode_" + itemCode);

		// A configured pay code replaces the item name (buka appends it instead)
		if (!SparkTools.IsNullOrEmpty(payCode)) {
			// On the "buka" channel, itemName "Gems" with pay code "P1" becomes "Gems_P1", and
			// that combined string is sent as the pay code.
			String channel = SparkTools.GetPackageMetaData("Beldelin.channel");
			if (channel.equals("buka")) {
				itemName += "_" + payCode;
				payCode = itemName;
			}
		} else {
			payCode = itemName;
		}

		BeldelinUtil.logd(
				"SparkSDK",
				String.format(
						"Purchase (itemName:%s, price:%d, appRate:%d, partnersOrderId:%s)",
						payCode, amount, chargeType, partnerCode));
		BeldelinProxy.getInstance().purchase(mActivity, payCode, amount,
				chargeType, partnerCode, new Beldelin.PurchaseDialogListener() {
					@Override
					public void onComplete(int result, String msg) {
						// An error is reported only when the result is nonzero and the
						// Beldelin.location metadata is "cn". Every other outcome counts as
						// complete, and partnerCode is echoed back so the game can match the
						// order.
						if (result == 0
								|| !SparkTools.GetPackageMetaData(
										"Beldelin.location").equals("cn")) {
							mActivity.OnPurchaseComplete(partnerCode);
						} else {
							mActivity.OnPurchaseError(result, msg, partnerCode);
						}
					}
				});
	}

	public static void SMSPay(String itemName, String itemCode, int cost) {
		BeldelinUtil.logd("SparkSDK", String.format(
				"SMSPay (itemName:%s, itemCode:%s, price:%d)", itemName,
				itemCode, cost));
		BeldelinProxy.getInstance().smsPay(mActivity, itemName, itemCode, cost,
				new Beldelin.PurchaseListener() {
					@Override
					public void onComplete(int result, String msg) {
						// Code 0 maps to success along with the SMS channel, 1 to error and 2 to
						// cancel; any other code triggers no callback.
						if (result == 0) {
							mActivity.OnSMSPaySuccess(msg,
									BeldelinSmsProxy.getChannel());
						} else if (result == 1) {
							mActivity.OnSMSPayError(result, msg);
						} else if (result == 2) {
							mActivity.OnSMSPayCancel();
						}
					}
				});
	}

	/**
	 * roleState drives the flow: "1" marks a new role and calls OnCreateRole, "2" calls
	 * OnEnterGame, and "3" on the douyu channel sends a level-up reward instead of submitting the
	 * bundle.
	 */
	public static void SubmitRoleInfo(String roleState, String roleId,
			String roleName, String roleLevel, String balance,
			String partyName, String vipLevel) {
		// Null arguments become empty strings, so every role key is present in the bundle.
		mRoleInfo.putString("roleState", (roleState == null ? "" : roleState));
		mRoleInfo.putString("roleName", (roleName == null ? "" : roleName));
		mRoleInfo.putString("roleId", (roleId == null ? "" : roleId));
		mRoleInfo.putString("roleLevel", (roleLevel == null ? "" : roleLevel));
		mRoleInfo.putString("balance", (balance == null ? "" : balance));
		mRoleInfo.putString("partyName", (partyName == null ? "" : partyName));
		mRoleInfo.putString("vipLevel", (vipLevel == null ? "" : vipLevel));
		// Derived rather than passed in: true only when roleState is "1".
		mRoleInfo.putBoolean("roleIsNewCreate", "1".equals(roleState));
		String channel = SparkTools.GetPackageMetaData("Beldelin.channel");
		// On bili, the serverId stored by SetServerId is replaced with a fixed id taken from
		// package metadata.
		if (channel.equals("bili")) {
			mRoleInfo.putString("serverId",
					SparkTools.GetPackageMetaData("Beldelin.bili.serverId"));
		}
		if (channel.equals("papa")) {
			mRoleInfo.putString("gameName",
					SparkTools.GetDisplayName(mActivity));
		}
		// The same serverName is copied under three more keys, so each of those key names reads
		// the same value.
		mRoleInfo.putString("ServerName", mRoleInfo.getString("serverName"));
		mRoleInfo.putString("zoneName", mRoleInfo.getString("serverName"));
		mRoleInfo.putString("serviceAreaName",
				mRoleInfo.getString("serverName"));
		if (SparkTools.GetPackageMetaData("Beldelin.channel").equals("douyu")
				&& "3".equals(roleState)) {
			// The uid is the account name cut at the first "@" and then at the first "_"; for
			// example, "abc_12@x" gives "abc".
			String uname = Beldelin.getUname();
			uname = uname.split("@")[0];
			if (uname.contains("_"))
				uname = uname.split("_")[0];
			UserRoleUpgrade userRoleUpgrade = new UserRoleUpgrade();
			userRoleUpgrade.setRoleLevel(mRoleInfo.getString("roleLevel"));
			userRoleUpgrade.setRoleName(mRoleInfo.getString("roleName"));
			userRoleUpgrade.setUid(uname);
			DouyuPlatform.doReward(userRoleUpgrade);
		} else {
			// Every other case forwards the whole bundle, including the server keys set earlier by
			// SetServerId.
			BeldelinProxy.getInstance().submitRoleInfo(mActivity, mRoleInfo);
		}

		// Activity notices come after the platform call; state "3" and any other value notify
		// nothing.
		if ("1".equals(roleState))
			mActivity.OnCreateRole();
		else if ("2".equals(roleState))
			mActivity.OnEnterGame();
	}

	/**
	 * Stores the server id in the form each channel expects, then resets serverName and looks it
	 * up again.
	 */
	static void SetServerId(String serverId) {
		String channel = SparkTools.GetPackageMetaData("Beldelin.channel");
		// qitian stores an int, and a non-numeric id leaves the previous serverId in place while
		// the remaining steps still run. pps adds a prefix, so "7" becomes "ppsmobile_s7".
		if (channel.equals("qitian")) {
			try {
				mRoleInfo.putInt("serverId", Integer.parseInt(serverId));
			} catch (Exception e) {
			}
		} else if (channel.equals("pps"))
			mRoleInfo.putString("serverId", "ppsmobile_s" + serverId);
		else {
			mRoleInfo.putString("serverId", serverId);
		}
		// zoneId and server_id always receive the raw id, whatever the channel.
		mRoleInfo.putString("zoneId", serverId);
		mRoleInfo.putString("server_id", serverId);
		// Cleared first, so a server missing from the list never keeps the previous server's name.
		mRoleInfo.putString("serverName", "");
		if (mBeldelinServerList != null) {
			Iterator<BeldelinServerListEntity> serverList = mBeldelinServerList
					.iterator();
			
			BeldelinServerListEntity serverInfo = null;
			while (serverList.hasNext()) {
				serverInfo = serverList.next();

				// Matches the server id against region ids and stops at the first hit.
				if (serverInfo.getRegionId().equals(serverId)) {
					mRoleInfo.putString("serverName",
							serverInfo.getServerName());
					break;
				}
			}
		}
		BeldelinProxy.getInstance().setBeldelinServerId(serverId);
	}

	/**
	 * The platform exit flow runs first. When it completes, the game either shows its own confirm
	 * dialog (when isExternal is true) or exits at once. The positive button exits through
	 * ExitDialogListener, the negative button only dismisses the dialog, and setCancelable(false)
	 * stops the back button from closing it.
	 */
	public static void Exit(final String title, final String message,
			final String positive, final String negative,
			final boolean isExternal) {
		BeldelinProxy.getInstance().exit(mActivity,
				new Beldelin.ExitListener() {
					@Override
					public void onComplete(String msg) {
						if (isExternal) {
							new AlertDialog.Builder(mActivity)
									.setTitle(title)
									.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(positive,
											new ExitDialogListener())
									.setNegativeButton(negative,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();
						} else {
							mActivity.OnExit();
						}
					}
				});
	}
	
	/**
	 * The activity learns only that the web view closed; the return code and message are not
	 * passed on.
	 */
	public static void OpenURL(String url) {
		BeldelinProxy.getInstance().showWeb(mActivity, url,
				new Beldelin.DialogListener() {

					@Override
					public void onComplete(int retCode, String retMsg) {

						mActivity.OnCloseWebView();
					}
				});

	}

	/**
	 * Keeps the parsed list for SetServerId lookups and passes the raw string to the activity. The
	 * list is replaced whatever the code is.
	 */
	public static void GetServerList() {
		Beldelin.getServerList(mActivity,
				new Beldelin.GetServerListListener() {
					@Override
					public void onComplete(int code, String msg,
							ArrayList<BeldelinServerListEntity> serverList,
							String serverListStr) {
						BeldelinUtil.logd("SparkSDK", String.format(
								"GetServerList (list:%s)", serverListStr));
						mBeldelinServerList = serverList;
						mActivity.OnGetServerList(serverListStr);
					}
				}, true);
	}

	/**
	 * When not authenticated, this only starts a connect; the caller must ask again once
	 * connected.
	 */
	public static void ShowAchievements() {
		if (mIsAuthenticated) {
			GoogleSdk.showAchievements(mActivity);
		} else
			GoogleConnect();
	}

	/**
	 * Does nothing when not authenticated. A nonzero result marks the session as unauthenticated,
	 * so ShowAchievements will reconnect.
	 */
	public static void IncrementAchievements(String id, int steps) {
		if (mIsAuthenticated) {
			GoogleSdk.incrementAchievements(mActivity, id, steps,
					new GoogleSdk.Callback() {
						@Override
						public void onComplete(int retCode, String retMsg) {
							if (retCode != 0) {
								mIsAuthenticated = false;
							}
						}
					});
		}
	}

	public static void UnlockAchievements(String achievementId) {
		if (mIsAuthenticated) {
			GoogleSdk.unlockAchievements(mActivity, achievementId,
					new GoogleSdk.Callback() {
						@Override
						public void onComplete(int retCode, String retMsg) {
							if (retCode != 0) {
								mIsAuthenticated = false;
							}
						}
					});
		}
	}

	public static void ShowLeaderboards(String leadboardId) {
		if (mIsAuthenticated) {
			GoogleSdk.showLeaderboards(mActivity, leadboardId);
		} else
			GoogleConnect();
	}

	public static void SubmitScore(String leadboardId, int score) {
		if (mIsAuthenticated) {
			GoogleSdk.submitScore(mActivity, leadboardId, score,
					new GoogleSdk.Callback() {
						@Override
						public void onComplete(int retCode, String retMsg) {
							BeldelinUtil.logd("beldelin.googlesdk.submitScore",
									"retCode:" + retCode + "|retMsg:" + retMsg);
							if (retCode != 0) {
								mIsAuthenticated = false;
							}
						}
					});
		}
	}

	public static String GetOpenUUID() {
		return Beldelin.getOpenUDID(mActivity);
	}

	public static int GetSimCardType() {
		return BeldelinUtil.getSimType(mActivity);
	}

	/**
	 * Returns 1 when getSimType reports any type other than 0, and 0 otherwise.
	 */
	public static int HasSimCard() {
		return (BeldelinUtil.getSimType(mActivity) != 0) ? 1 : 0;
	}

	/**
	 * Returns 1 when the channel is "beldelin", the SDK location contains "world", or
	 * Beldelin.useUserCenter metadata is "true" in any letter case.
	 */
	public static int HasUserCenter() {
		String channel = SparkTools.GetPackageMetaData("Beldelin.channel");
		String useUserCenter = SparkTools
				.GetPackageMetaData("Beldelin.useUserCenter");
		Log.d("SparkSDK", "HasUserCenter:" + useUserCenter);

		return ((channel.equals("beldelin"))
				|| Beldelin.getLocation().contains("world") || (!useUserCenter
					.isEmpty() && useUserCenter.equalsIgnoreCase("true"))) ? 1
				: 0;
	}

	public static void ShowUserCenter() {
		String channel = SparkTools.GetPackageMetaData("Beldelin.channel");
		String useUserCenter = SparkTools
				.GetPackageMetaData("Beldelin.useUserCenter");
		// Uses the same test as HasUserCenter, so keep the two in step when changing either one.
		if (channel.equals("beldelin") || Beldelin.getLocation().contains("world")
				|| (!useUserCenter.isEmpty() && useUserCenter
						.equalsIgnoreCase("true"))) {
			BeldelinUtil.logd("SparkSDK", String.format("ShowUserCenter"));
			// runOnUiThread makes the dialog open on the UI thread whichever thread calls this
			// method.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Beldelin.showSupportCenter(mActivity, new UserCenterDialogListener());
				}
			});
		} else {
			BeldelinUtil.logd("SparkSDK",
					String.format("渠道 (%s) 没有客服中心功能，请屏蔽该入口", channel));
		}
	}

	/**
	 * Created once and then reused, so repeated logins register the same object.
	 */
	private static Beldelin.LoginListener GetLoginListener() {
		if (mLoginListener == null) {
			mLoginListener = new Beldelin.LoginListener() {
				@Override
				public void onComplete(int code, String msg,
						BeldelinEntity extra) {
					OnLoginComplete(code, msg, extra);
				}
			};
		}
		return mLoginListener;
	}

	private static Beldelin.RegistListener GetRegistListener() {
		if (mRegistListener == null) {
			mRegistListener = new Beldelin.RegistListener() {
				@Override
				public void onComplete(int code, String msg,
						BeldelinEntity extra) {
					OnLoginComplete(code, msg, extra);
				}
			};
		}
		return mRegistListener;
	}

	/**
	 * extra is read only on code 0. On failure, a toast shows the message when
	 * Spark.showLoginErrorToast is "true" in any letter case, since Boolean.valueOf treats
	 * everything else as false.
	 */
	private static void OnLoginComplete(int result, String msg,
			BeldelinEntity extra) {
		if (result == 0) {
			mActivity.OnLoginSuccess(extra.getKLSSO(), extra.getKLPERSON(),
					extra.getUname(), extra.getUserId(), extra.getIsNewUser());
		} else {
			if (Boolean.valueOf(SparkTools
					.GetPackageMetaData("Spark.showLoginErrorToast")))
				BeldelinToastUtil.showMessage(mActivity, msg);
			mActivity.OnLoginError(result, msg);
		}
	}

	public static void SetLoginType(int loginType) {
		// Any value other than 1 maps to 0.
		QQSdk.LOGIN_TYPE = (loginType == 1 ? 1 : 0);
	}

	public static void UseGiftCode(String giftCode) {
		// Acts only on the "mzw" channel, and the result is only logged.
		if (SparkTools.GetPackageMetaData("Beldelin.channel").equals("mzw"))
			MzwSdkController.getInstance().doPostGiftCode(giftCode,
					new MzwPostGiftCodeCallback() {
						public void onResult(int code, String message) {
							BeldelinUtil
									.logd("SparkSDK",
											String.format(
													"UseGiftCode (code:%d, msg:%s)",
													code, message));
						}
					});
	}

	public static String GetSystemLocation() {
		return Beldelin.getSystemLocation(mActivity);
	}

	public static void SetSDKLocation(String location) {
		Beldelin.setLocation(location);
	}

	public static String GetSDKLocation() {
		return Beldelin.getLocation();
	}

	public static String GetSystemLang() {
		return Beldelin.getSystemLang(mActivity);
	}

	public static void SetSDKLang(String lang) {
		Beldelin.setLang(lang);
	}

	public static String GetSDKLang() {
		return Beldelin.getLang();
	}

	/**
	 * Once init completes, whatever its code, it registers the logout listener, applies a default
	 * server id from metadata if one is set, and then calls OnInit. This means the bundle already
	 * holds that server by the time the game hears that init is done.
	 */
	public static void InitSDK() {
		BeldelinProxy.getInstance().init(mActivity, new Beldelin.initCallback() {

			@Override
			public void onComplete(int code, Object msg) {

				BeldelinProxy.getInstance().setLogoutListener(
						new Beldelin.LogoutListener() {
							@Override
							public void onLogout(Object ext) {
								mActivity.OnLogout();

							}
						});

				String defaultServerId = SparkTools
						.GetPackageMetaData("Beldelin.serverId");
				if (!SparkTools.IsNullOrEmpty(defaultServerId)) {
					SetServerId(defaultServerId);
				}
				mActivity.OnInit();
			}

		});
	}

	public static void GoogleConnect() {
		GoogleSdk.connectGoogle(mActivity, true, new GoogleSdk.Callback() {
			public void onComplete(int retCode, String retMsg) {
				BeldelinUtil.logd("beldelin.googleSdk.connectGoogle", "retCode:"
						+ retCode + "|retMsg:" + retMsg);
				BeldelinUtil.logd("ElswordActivity:", retMsg);
				// True only for code 0, so a failed connect also turns authentication off.
				mIsAuthenticated = retCode == 0;
				BeldelinUtil.logd("SparkSDK",
						String.format("mIsAuthenticated:%s)", mIsAuthenticated));
			}
		});
	}
}
