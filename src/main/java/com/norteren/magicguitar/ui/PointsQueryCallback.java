/*
 * Receives the result of the points query started from the song list. On failure the error text
 * goes to the activity's uiHandler as message 4. On success the balance is stored on the activity
 * and a dialog builder is sent as message 5. That builder offers a purchase at 50 points or more
 * and offers otherwise.
 */
package com.norteren.magicguitar.ui;

import android.app.AlertDialog;

import com.tapjoy.ad;

final class PointsQueryCallback implements ad {
	final ListItemClickListener parent;
	private final int position;

	PointsQueryCallback(ListItemClickListener instance, int index) {
		this.parent = instance;
		this.position = index;
	}

	@Override
	public final void a(String error) {
		parent.activity.uiHandler.obtainMessage(4, error).sendToTarget();
	}

	@Override
	public final void a(String currencyName, int pointTotal) {
		parent.activity.pointBalance = pointTotal;
		AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
		// 50 matches the cost BuyConfirmListener passes on; a balance of exactly 50 still gets the
		// purchase dialog.
		if (parent.activity.pointBalance >= 50) {
			builder.setMessage("您当前有" + parent.activity.pointBalance + "点，是否购买？");
			builder
					.setPositiveButton("确定", new BuyConfirmListener(this,
							position));
			builder.setNegativeButton("否", new PurchaseCancelListener(this));
			parent.activity.uiHandler.obtainMessage(5, builder).sendToTarget();
		} else {
			builder.setMessage("您当前有" + parent.activity.pointBalance
					+ "点，点数不够，是否获取点数？");
			builder.setPositiveButton("确定", new OffersClickListener(this));
			builder.setNegativeButton("否", new GetPointsCancelListener(this));
			parent.activity.uiHandler.obtainMessage(5, builder).sendToTarget();
		}
	}
}
