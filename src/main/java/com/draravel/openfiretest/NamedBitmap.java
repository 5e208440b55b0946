/*
 * Pairs a name with a Bitmap in a mutable holder. The fields are package-visible, so code in this
 * package can set them without the setters.
 */
package com.draravel.openfiretest;

import android.graphics.Bitmap;

public class NamedBitmap {
	String name;
	Bitmap bitmap;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public NamedBitmap(String name, Bitmap bitmap) {
		this.name = name;
		this.bitmap = bitmap;
	}
}
