/*
 * Builds this activity's flower engine by reflection and wires the main layout to it. The GL view
 * gets a renderer that passes GL calls to the engine, and swipes and double taps on that view
 * reach the engine through a gesture detector. The spinner and checkbox write the engine's
 * FlowerSettings and save them; the engine's next frame on the GL thread picks the changes up.
 */
package com.fenrovo.flowers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.fenrovo.opengl.OpenGLRenderer;

/**
 * Shows the engine of engineClass on the main layout's GL view above the settings panel.
 */
public class FlowerActivity extends Activity {
	public String fullVersionURL;
	/**
	 * Must be set before onCreate runs and must name a class with a no-argument constructor; each
	 * activity makes one new instance.
	 */
	public Class<? extends FlowerEngine> engineClass;
	public OpenGLRenderer renderer;
	FlowerEngine flowerEngine;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		try {
			flowerEngine = engineClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e){
			throw new RuntimeException(e);
		}
		// The engine keeps this activity as its Context, which its textures later load their
		// drawables from.
		flowerEngine.start(this);
		setContentView(R.layout.main);
		initRenderer();
		
		// fs and helper come from the engine, so they must be registered by the time start
		// returns.
		FlowerSettings fs = flowerEngine.fs;
		Spinner models = findViewById(R.id.spnFlowerModels);
		models.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, flowerEngine.helper.getFlowerStrings()));
		models.setSelection(fs.flowerModel);
		models.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
				fs.flowerModel = pos;
				fs.save();
				// With flowers null, the engine's next draw replants the grass and loads and
				// plants the chosen model's flowers.
				flowerEngine.flowers = null;
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
		CheckBox silhouette = findViewById(R.id.cbSilhouette);
		silhouette.setChecked(fs.silhouette);
		silhouette.setOnCheckedChangeListener((box, checked) -> {
			fs.silhouette = checked;
			// No replant is needed here, because initFlowerDraw reads the flag again at the start
			// of every frame.
			fs.save();
		});
		findViewById(R.id.btnUnlockSettings).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL))));
	}
	
	public void initRenderer(){
		renderer = new OpenGLRenderer(flowerEngine);
		GLSurfaceView view = findViewById(R.id.glview);
		view.setRenderer(renderer);
		GestureDetector gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
				// distanceX is the last position less the new one, so dragging left gives positive
				// values; swipe scales it by 2 * maxOffsetX / width.
				flowerEngine.swipe(distanceX, distanceY);
				return true;
			}
			
			@Override
			public boolean onDoubleTap(MotionEvent e){
				flowerEngine.doubleTap(e.getX(), e.getY());
				return true;
			}
		});
		view.setOnTouchListener((v, e) -> {
			gestures.onTouchEvent(e);
			// Returning true takes every event, including ACTION_DOWN, which the detector needs
			// before it can recognise scrolls and double taps.
			return true;
		});
	}
}
