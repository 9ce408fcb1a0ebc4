/*
 * The store link and engine class are set before super.onCreate so the base activity sees them;
 * initRenderer keeps the renderer's engine as a typed FinalEngine.
 */
package com.fenrovo.birchwood;

import android.os.Bundle;

import com.fenrovo.flowers.FlowerActivity;

public class GLActivity extends FlowerActivity {
	public FinalEngine engine;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullVersionURL = "market://details?id=com.fenrovo.birchwoodfull";
		engineClass = FinalEngine.class;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initRenderer(){
		super.initRenderer();
		
		engine = (FinalEngine)renderer.engine;
	}
}
