package com.fenrovo.flowers;

import android.graphics.Bitmap;

import com.fenrovo.opengl.Image;

public class FlowerImage extends Image {
	/** How often the image is picked when flowers are planted, against the others' frequencies. */
	public double frequency;
	public int kind;
	/** Sway cycles per millisecond. */
	public float swaySpeed;
	
	public FlowerImage(int resId, float width, float height, Bitmap.Config config, double frequency, int kind, float swaySpeed){
		super(resId, width, height, config);
		this.frequency = frequency;
		this.kind = kind;
		this.swaySpeed = swaySpeed;
	}
}
