/*
 * Refreshes the parent activity's hexian labels, passing true, whenever the dialog this listener
 * is registered on is cancelled; it keeps no state of its own.
 */
package com.norteren.magicguitar.ui;

import android.content.DialogInterface;

/**
 * Hexian dialog cancel listener
 */
final class HexianDialogCancelListener implements DialogInterface.OnCancelListener {
	
    HexianDialogCancelListener(GuitarHeroActivity act) {
    	this.activity = act;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
    	activity.refreshHexianLabels(true);
    }
    
    //parent activity
    final GuitarHeroActivity activity;
}
