/*
 * Runs a falling-flake animation. A worker thread posts an invalidate about every 50 ms, and each
 * onDraw call spawns one SnowFlake at a random x, draws every live flake and drops those that
 * flagged themselves removed. The size counter caps this at 30 frames until initial() resets it.
 * Attaching and detaching the window restart and stop the worker, and the running flag and the
 * worker field together end its loop.
 */
package com.allaria.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.allaria.member.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("DrawAllocation")
public class SnowView extends View implements Runnable {
	/**
	 * Only this constructor starts the worker. The attribute-set constructors load bitmaps but
	 * leave worker null, so nothing redraws until statThread() is called.
	 */
	public SnowView(Context context,int offsetidth ,int offsetheight) {
		super(context);

		paint.setColor(Color.RED);
		this.offsetY = offsetidth;
		this.offsetX = offsetheight;
		this.context = context;
		LoadSnowImage();
		statThread();
	}
	private Context context;
	private volatile Thread worker;
	/**
	 * Set only when a detach stops a live worker, so reattaching restarts the thread only in that
	 * case.
	 */
	private boolean stoppedOnDetach;
	public SnowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
		LoadSnowImage();
	}

	public SnowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(Color.RED);
		LoadSnowImage();
	}

	private Bitmap[] bitmaps = new Bitmap[11];
	private final Paint paint = new Paint();
	private static final Random random = new Random();
	int offsetX = 0;
	int offsetY = 0;
	private int size=0;
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void initial(){
		size=0;
	}
	public boolean running = true;
	public void statThread(){
		worker = new Thread(this);
		worker.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (stoppedOnDetach) {
			stoppedOnDetach = false;
			statThread();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing worker makes the run loop's identity check fail, and the interrupt wakes the
		// thread from its sleep at once.
		Thread t = worker;
		if (t != null) {
			worker = null;
			stoppedOnDetach = true;
			t.interrupt();
		}
		super.onDetachedFromWindow();
	}
	private List  flakes =new ArrayList();
	Bitmap snowBitmap;
	int step = 1;

	public void LoadSnowImage() {
		Resources resources = getContext().getResources();
		bitmaps[0] =  ((BitmapDrawable) resources
				.getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[1] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[2] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[3] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[4] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[5] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[6] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[7] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[8] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[9] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
		 bitmaps[10] =  ((BitmapDrawable) resources
				 .getDrawable( R.drawable.flower0)).getBitmap();
	}
	/**
	 * Example: width 500 and height 300 give offsetX 400 and offsetY 250. Flakes then spawn at x
	 * in [0, 250) and are removed once y reaches 100 + 200 = 300.
	 */
	public void SetView(int width,int height){
		this.offsetX = width - 100 ;
		this.offsetY = height - 50;
	}
	
	@Override  
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Counts frames. From the 31st call on, onDraw returns before drawing anything until
		// initial() sets size back to 0.
		size++;
		if(size>30) return;
		// This will be our snowflake
		Bitmap bitmap =   bitmaps[(int)(Math.random() * 11)];
		// Compute the x coordinates where we will draw the snowflake
		int x = (int)(Math.random()*offsetY);
		// The flake keeps this canvas and paint and draws with them on every later frame. The
		// random index 0 to 10 matches the eleven bitmap slots.
		SnowFlake flake = new SnowFlake(canvas, paint,x, bitmap,offsetY,offsetX);
		flakes.add(flake);

		// Draw every flake
		for(int i=0;i<flakes.size();i++){
			SnowFlake f = (SnowFlake) flakes.get(i);
			f.draw();
		}
		// Walks backwards so that removing index i does not shift the flakes still to be checked.
		for(int i=flakes.size()-1;i>=0;i--){
			SnowFlake f = (SnowFlake) flakes.get(i);
			if(f.isIsremove())
			flakes.remove(i);
		}
	} 
	 
	@Override
	public void run() {
		// Exits when running is cleared, when onDetachedFromWindow replaces worker, or when sleep
		// is interrupted.
		while (running && worker == Thread.currentThread()) {
			// 这个函数导致ondraw重画，但是并不是立即发生的。如果要立即发生调用函数invalidate()   
			postInvalidate();
			try {
				// 控制线程的休眠，以达到帧不至于刷新的太快或者太慢
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}

}
