/*
 * Hosts the Unity player with the Kimi social features on top. It starts the social SDK once and
 * forwards successful purchases. It sizes the Unity view to the real or usable screen, depending
 * on a navigation bar check. It keeps a floating Facebook center in step with the lifecycle:
 * m_ShownId is set when a show is requested, m_IsShown changes only in asynchronous success
 * callbacks, onStop hides a shown center and onRestart shows it again under the last id.
 */
package com.beldelin.spark.platform;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.hide.FacebookCenterHideRequestBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.hide.FacebookCenterHideRespondBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterPositionEnum;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRequestBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRespondBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo.FacebookCenterUpdateRoleInfoRequestBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo.FacebookCenterUpdateRoleInfoRespondBean;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.core.channel.BeldelinSNSRoleInfoEnum;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.spark.SparkActivity;
import com.beldelin.spark.SparkTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为脚本调用准备的 KimiActivity.java
 */

public class KimiActivity extends
		com.beldelin.spark.platform.BeldelinActivity {

	/**
	 * Static copy of the inherited mActivity, set in onCreate and used as the context for SDK
	 * init, feed publishing and the UI-thread post in SubmitRoleInfo.
	 */
	private static SparkActivity mMyActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMyActivity = mActivity;
		// Must run before the first SetSize in onResume, which reads mHasNavBar.
		SetNavBarValue();
	}

	/**
	 * 初始化昆仑社交SDK并注册支付成功回调
	 */
	@Override
	public void OnInit() {

		// Returning early also skips the purchase listener registration, so the listener is set
		// only by the call that performs the first init.
		if (BeldelinSNS.getInstance.hasInited()) {
			return;
		}
		BeldelinSNS.getInstance.initSDK(mMyActivity,
				new IRespondBeanAsyncResponseListener<String>() {
					@Override
					public void onSuccess(String respondBean) {

					}

					public void onFailure(BeldelinSNSErrorBean errorBean) {
						Log.e("Debug", "昆仑社交SDK初始化失败,原因----->" + "\n" + "code: "
								+ errorBean.getCode() + "\n" + "msg:"
								+ errorBean.getMsg());
					}
				});

		BeldelinProxy.getInstance().setPurchaseSuccessListener(
				new Beldelin.PurchaseListener() {

					@Override
					public void onComplete(int status, String msg) {
						// Only status 0 is handled: msg is parsed and data.pay_amount is forwarded
						// when non-empty. A missing data, pay_amount or pay_coins key throws
						// JSONException, which is swallowed, so nothing is forwarded or logged.
						if (status == 0) {
							try {
								JSONObject jsonOb = BeldelinUtil.parseJson(msg);
								JSONObject dataOb = jsonOb
										.getJSONObject("data");
								String pay_amount = dataOb
										.getString("pay_amount");
								String pay_coins = dataOb
										.getString("pay_coins");
								if (!SparkTools.IsNullOrEmpty(pay_amount))
									mActivity.OnPurchaseSuccess(pay_amount);
								BeldelinUtil.logd(
										"PurchaseSuccess",
										jsonOb + "|" + dataOb + "|"
												+ pay_amount + "|" + pay_coins);
							} catch (JSONException e) {
							}
						}
					}

				});

	}

	private boolean mHasNavBar = false;

	/**
	 * mHasNavBar becomes true only on API 17 or later when HasNavBar reports a bar; below API 19
	 * Build.MODEL must also contain the name checked here.
	 */
	private void SetNavBarValue() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (HasNavBar()) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					mHasNavBar = true;
				else if (Build.MODEL.indexOf("HUAWEI") >= 0)
					mHasNavBar = true;
			}
		}
	}

	/**
	 * 当前界面是否有虚拟导航栏
	 * 
	 * @return
	 */
	private boolean HasNavBar() {
		// Prefers the system config_showNavigationBar bool; when that resource is absent, a
		// missing hardware back or home key is taken as an on-screen bar.
		Resources resources = mActivity.getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool",
				"android");
		if (id > 0) {
			return resources.getBoolean(id);// 获取资源
		} else { // 检查底部是否有物理按钮
			boolean hasBackKey = KeyCharacterMap
					.deviceHasKey(KeyEvent.KEYCODE_BACK);
			boolean hasHomeKey = KeyCharacterMap
					.deviceHasKey(KeyEvent.KEYCODE_HOME);
			if (!hasHomeKey || !hasBackKey) {
				return true;
			}
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void SetSize() {
		int width = 0;
		int height = 0;
		DisplayMetrics metric = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (mHasNavBar)
				display.getRealMetrics(metric);
			else
				display.getMetrics(metric);
			width = metric.widthPixels; // 宽度（PX）
			height = metric.heightPixels; // 高度（PX）
		} else {
			display.getMetrics(metric);
			width = metric.widthPixels; // 宽度（PX）
			height = metric.heightPixels; // 高度（PX）
		}
		View view = mUnityPlayer.getView();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			params.width = width;
			params.height = height;
			view.setLayoutParams(params);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resizing also happens on regaining focus and on configuration change, since each can
		// change the visible area.
		SetSize();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			SetSize();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) // 屏幕方向改变时调用
	{
		super.onConfigurationChanged(newConfig);
		if (mUnityPlayer != null) {
			// SetSize runs before the player is told of the new configuration.
			SetSize();
			mUnityPlayer.configurationChanged(newConfig);
		}
	}

	@Override
	public void OnExit() {
		SparkTools.UnitySendMessage("OnApplicationExit");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Shows again only when a show was requested earlier and the center is not marked shown,
		// as after onStop hid it.
		if (m_IsShown == false && m_ShownId.isEmpty() == false) {
			ShowFaceBookCenter(m_ShownId);
		}
	}

	@Override
	protected void onStop() {
		// m_IsShown turns false only once the asynchronous hide succeeds.
		if (m_IsShown == true) {
			HideFacebookCenter();
		}
		super.onStop();
	}

	private String m_ShownId = "";
	private boolean m_IsShown = false;

	/**
	 * Returns true here; an override returning false turns ShowFaceBookCenter and
	 * HideFacebookCenter into no-ops.
	 */
	public boolean isShowFaceBookCenter() {
		return true;
	}

	public void ShowFaceBookCenter(String id) {
		if (isShowFaceBookCenter() == false) {
			return;
		}

		// The id is stored before the request, so onRestart retries it even if this show fails.
		m_ShownId = id;

		FacebookCenterShowRequestBean requestBean = new FacebookCenterShowRequestBean(
				this, FacebookCenterPositionEnum.LEFT_CENTER);

		BeldelinSNS.getInstance
				.requestCommand(
						requestBean,
						new IRespondBeanAsyncResponseListener<FacebookCenterShowRespondBean>() {

							@Override
							public void onSuccess(
									FacebookCenterShowRespondBean respondBean) {
								m_IsShown = true;
							}

							public void onFailure(BeldelinSNSErrorBean errorBean) {
							}
						});

	}

	public void HideFacebookCenter() {
		if (isShowFaceBookCenter() == false) {
			return;
		}
		FacebookCenterHideRequestBean requestBean = new FacebookCenterHideRequestBean();
		BeldelinSNS.getInstance.requestCommand(requestBean,
				new IRespondBeanAsyncResponseListener<FacebookCenterHideRespondBean>() {

					@Override
					public void onSuccess(
							FacebookCenterHideRespondBean respondBean) {
						m_IsShown = false;
					}

					public void onFailure(BeldelinSNSErrorBean errorBean) {
					}
				});
	}

	public void FBFeed(String caption, String name, String description,
			String audio, String image) {

		Beldelin.facebookPublishFeed(mMyActivity, caption, description, audio,
				image, new Beldelin.DialogListener() {

					@Override
					public void onComplete(int status, String msg) {
						// Only status 0 sends FBFeedComplete to Unity; other results are ignored.
						if (status == 0)
							SparkTools.UnitySendMessage("FBFeedComplete");
					}

				});

	}

	public void SubmitRoleInfo(String zoneId, String roleId, String roleName,
			String roleLevel, String power, String zoneName,
			String vipLevel) {

		// The request is built on the UI thread; null fields become empty strings in the role map,
		// and the response is ignored.
		mMyActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Map<BeldelinSNSRoleInfoEnum, String> data = new HashMap<BeldelinSNSRoleInfoEnum, String>();
				data.put(BeldelinSNSRoleInfoEnum.ROLE_ID,
						roleId == null ? "" : roleId);
				data.put(BeldelinSNSRoleInfoEnum.ROLE_LEVEL,
						roleLevel == null ? "" : roleLevel);
				data.put(BeldelinSNSRoleInfoEnum.ROLE_NAME,
						roleName == null ? "" : roleName);
				data.put(BeldelinSNSRoleInfoEnum.ROLE_POWER,
						power == null ? "" : power);
				data.put(BeldelinSNSRoleInfoEnum.ROLE_VIP_LEVEL,
						vipLevel == null ? "" : vipLevel);

				FacebookCenterUpdateRoleInfoRequestBean requestBean = new FacebookCenterUpdateRoleInfoRequestBean(
						data);

				BeldelinSNS.getInstance
						.requestCommand(
								requestBean,
								new IRespondBeanAsyncResponseListener<FacebookCenterUpdateRoleInfoRespondBean>() {

									@Override
									public void onSuccess(
											FacebookCenterUpdateRoleInfoRespondBean respondBean) {
									}

									public void onFailure(
											BeldelinSNSErrorBean errorBean) {
									}
								});
			}
		});

	}

}
