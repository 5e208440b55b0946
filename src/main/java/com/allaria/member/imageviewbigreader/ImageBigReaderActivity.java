package com.allaria.member.imageviewbigreader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.allaria.member.R;
import com.draravel.utils.loadimage.LoadImage;

/**
 * 查看大图：extra "imageUri" 为网络地址（http/https）或本地文件路径。
 */
public class ImageBigReaderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String imageUri = getIntent().getStringExtra("imageUri");
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		// Only these two prefixes count as a URL. Any other string, including a relative path,
		// goes to the file decoder.
		if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {
			// LoadImage loads the URL held in the view's tag.
			imageView.setTag(imageUri);
			LoadImage.addTask(this, imageUri, imageView, 0, 0, R.drawable.pic_broken);
			LoadImage.doTask();
		} else {
			imageView.setImageBitmap(BitmapUtils.getimage(imageUri));
		}
	}
}
