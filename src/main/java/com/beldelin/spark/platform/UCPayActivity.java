/*
 * Registers a purchase listener on the BeldelinProxy singleton before the base activity starts,
 * then passes the item code of each successful purchase to the Unity side.
 */
package com.beldelin.spark.platform;

import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.spark.SparkTools;

public class UCPayActivity extends BeldelinActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置支付回调函数
		BeldelinProxy.getInstance().setPurchaseSuccessListener(new Beldelin.PurchaseListener() {
			
			@Override
			public void onComplete(int resultCode, String itemCode) {
				// Only a result code of 0 is passed on; any other code is dropped without sending
				// a message.
				if(resultCode == 0)
				{
					//支付成功，返回商品的itemCode
					 SparkTools.UnitySendMessage("UCPayOrderPatched", "itemCode", itemCode);
				}			
			}
		});
		
		super.onCreate(savedInstanceState);
	}
 
}
