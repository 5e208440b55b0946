/*
 * Declares a callback that receives the clicked view and its page index.
 */
package com.draravel.app.view.imageindicator;

import android.view.View;

public abstract interface ItemClickCallback
{
	abstract void OnItemClick(View v, int index);
}
