/*
 * Applies one downloaded bitmap to its ImageView on the looper of the thread that created the
 * handler, in the display mode chosen when the task was submitted.
 */
package com.draravel.utils.loadimage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class TaskHandler extends Handler {
	
	String url;
	ImageView img;
	int type;
	int reflected;

	public TaskHandler(String url , ImageView img, int type, int reflected) {
		this.url = url;
		this.img = img;
		this.type = type;
		this.reflected = reflected;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		// The view's tag must still equal this URL, so a view reused for another image ignores the
		// stale result.
		if(img.getTag().equals(url))
		{
			if (msg.obj != null) {
				Bitmap bm = (Bitmap)msg.obj;
				if(type==0)
				{
					img.setImageBitmap(bm);
				}
				else if(type==1)
				{
					img.setBackgroundDrawable(new BitmapDrawable(bm));
				}
				else if (type==2) {
					img.setImageBitmap(ImgViewUtil.createReflectedImage(bm, reflected));
				}
				else if (type==3) {
					img.setBackgroundDrawable(new BitmapDrawable(ImgViewUtil.createReflectedImage(bm, reflected)));
				}
			}
		}
	}
}
