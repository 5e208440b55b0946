/*
 * Declares a callback that receives two int values.
 */
package com.draravel.app.view.imageindicator;

public abstract interface PositionListener
{
	abstract void onPosition(int arg1, int arg2);
}
