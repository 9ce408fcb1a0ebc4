/*
 * Supplies the image sets for the scene: three option labels, birch and fireweed images for the
 * first option only, one background, one grass image, and particle images taken from the base
 * helper.
 */
package com.fenrovo.birchwood;

import android.graphics.Bitmap;

import com.fenrovo.flowers.FlowerHelper;
import com.fenrovo.flowers.FlowerImage;
import com.fenrovo.opengl.Image;

public class FinalHelper extends FlowerHelper{
	@Override
	public String[] getFlowerStrings(){
		return new String[]{"All", "Just Flowers", "Just Blowballs"};
	}
	
	@Override
	public Image[] getFlowerImages(int pos){
		float size = 2.7f;

		// Positions past the end are clamped to the last option; with three labels, pos 5 becomes
		// 2 and returns an empty array, as does every pos other than 0.
		if (pos >= getFlowerStrings().length){
			pos = getFlowerStrings().length - 1;
		}
		if (pos == 0){
			// all
			return new Image[]{
				new FlowerImage(com.fenrovo.flowers.R.drawable.birch3, size / 4, size, Bitmap.Config.ARGB_4444, 8.0, 0, 0.0002f),
				new FlowerImage(com.fenrovo.flowers.R.drawable.birch4, size / 4, size, Bitmap.Config.ARGB_4444, 8.0, 0, 0.0002f),
				new FlowerImage(com.fenrovo.flowers.R.drawable.fireweed1, size * 0.035f, size * 0.07f, Bitmap.Config.ARGB_4444, 80, 0, 0.0003f),
				new FlowerImage(com.fenrovo.flowers.R.drawable.fireweed1, size * 0.035f, size * 0.07f, Bitmap.Config.ARGB_4444, 80, 0, 0.0003f),
				new FlowerImage(com.fenrovo.flowers.R.drawable.fireweed1, size * 0.035f, size * 0.07f, Bitmap.Config.ARGB_4444, 80, 0, 0.0003f),
				new FlowerImage(com.fenrovo.flowers.R.drawable.fireweed2, size * 0.035f, size * 0.07f, Bitmap.Config.ARGB_4444, 80, 0, 0.0003f),
				new FlowerImage(com.fenrovo.flowers.R.drawable.fireweed2, size * 0.035f, size * 0.07f, Bitmap.Config.ARGB_4444, 80, 0, 0.0003f)
			};
		}else{
			// none
			return new Image[]{};
		}
	}
	
	@Override
	public Image getBackgroundImage(int pos){
		return new Image(0, 0, com.fenrovo.flowers.R.drawable.landscape, 1f, 0.25f);
	}
	@Override
	public Image[] getGrassImages(int pos){
		float size = 0.46f;
		return new Image[]{
			new Image(com.fenrovo.flowers.R.drawable.grass, size, size / 4, Bitmap.Config.ARGB_4444),
		};
	}

	@Override
	public Image[] getParticleImages(int pos){
		// This calls the base helper's getFlowerImages, not this class's override, so particles do
		// not use the birch and fireweed set.
		return super.getFlowerImages(pos);
	}
}
