/*
 * Moves one sprite down a canvas. Each draw() paints the bitmap at (x, y), advances y by a growing
 * speed, and flags the flake as removed once y passes a threshold so its owner can drop it.
 */
package com.allaria.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class SnowFlake {
	private Canvas canvas;
	private Paint paint;
	private int x ;
	private int speed =15;
	private int y =0;
	private Bitmap bitmap;
	private int offsetY ;
	private int offsetX;
	private boolean removed ;
	public boolean isIsremove() {
		return removed;
	}
	public void setIsremove(boolean isremove) {
		this.removed = isremove;
	}
	public SnowFlake(Canvas canvas, Paint paint,int x,Bitmap bitmap,int offsetY,int offsetX){
		this.canvas = canvas;
		this.paint = paint;
		this.x = x;
		y =-bitmap.getHeight();
		this.bitmap = bitmap;
		this.offsetY = offsetY;
		this.offsetX = offsetX;
		removed = false;
	}
	public void draw(){
		Log.i("test", x+"               "+y);
		try {
			canvas.drawBitmap(bitmap, x, y, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Speed grows by 20 per frame. Starting at y = -h, y becomes -h+15, then -h+50, then
		// -h+105.
		y=y+speed;
		speed += 20;
		if( y >= 100+offsetX/2) {
			removed = true;
		}
	}
}
