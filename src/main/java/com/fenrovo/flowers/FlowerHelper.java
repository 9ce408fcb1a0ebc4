package com.fenrovo.flowers;

import android.graphics.Bitmap;

import com.fenrovo.opengl.Image;

/**
 * Names the images that a flower engine draws.
 */
public abstract class FlowerHelper {
	public abstract String[] getFlowerStrings();
	
	public Image[] getFlowerImages(int pos){
		// No petal drawable exists: one small fireweed plane.
		return new Image[]{new FlowerImage(R.drawable.fireweed1, 0.06f, 0.06f, Bitmap.Config.ARGB_4444, 1.0, 0, 0f)};
	}
	
	public abstract Image getBackgroundImage(int pos);
	
	public abstract Image[] getGrassImages(int pos);
	
	public abstract Image[] getParticleImages(int pos);
}
