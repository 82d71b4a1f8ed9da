package com.norteren.magicguitar.ui;

/**
 * Applies whatever GetScoreActivity's callbacks left pending, then clears each flag so a second
 * run is a no-op.
 */
final class GetScoreUpdater implements Runnable {
	final GetScoreActivity activity;

	GetScoreUpdater(GetScoreActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void run() {
		/**
		 * Use this code sample for updating the Adview.
		 */
		if (activity.adPending) {
			activity.adLayout.removeAllViews();
			activity.adLayout.addView(activity.adView);
			activity.adPending = false;
		}

		/**
		 * Use this code sample for updating the points text.
		 */
		if (activity.pointsView != null) {
			if (activity.messagePending) {
				activity.pointsView.setText(activity.message);
				activity.messagePending = false;
			}
		}
	}
}
