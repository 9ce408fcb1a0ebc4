/*
 * Runs the activity under Robolectric and plays the GL thread's part by hand with a recording GL.
 * It checks what the frames drew, how the petals move, the settings and their persistence, the
 * unlock link and the gestures. A second start call in one test builds a new activity, which
 * stands for a restart.
 */
package com.fenrovo.birchwood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.fenrovo.flowers.Particle;
import com.fenrovo.flowers.R;
import com.fenrovo.opengl.Image;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GLActivityTest {
	final RecordingGL gl = new RecordingGL();
	GLActivity activity;
	FinalEngine engine;
	
	void start(){
		activity = Robolectric.buildActivity(GLActivity.class).setup().get();
		engine = activity.engine;
		activity.renderer.onSurfaceCreated(gl.gl, null);
		// A 1080 by 1920 view gives an aspect of 0.5625, and the first frame plants the scene.
		activity.renderer.onSurfaceChanged(gl.gl, 1080, 1920);
		frames(1);
	}
	
	void frames(int n){
		for (int i = 0; i < n; i++){
			shadowOf(Looper.getMainLooper()).idle();
			// Each frame is 16 ms, so its tf is 16 * 0.06 = 0.96.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			activity.renderer.onDrawFrame(gl.gl);
		}
	}
	
	int quads(Image... images){
		return Arrays.stream(images).mapToInt(i -> gl.count(i.texture)).sum();
	}
	
	/** The colours of the quads drawn with the flowers' and petals' textures. */
	Set<String> flowerColours(){
		Set<String> textures = Stream.concat(Arrays.stream(engine.flowers), Arrays.stream(engine.particleImages)).map(i -> i.texture + "").collect(Collectors.toSet());
		// Keys have the form "texture #aarrggbb"; the first half selects the flower and petal
		// textures, and the second half is kept.
		return gl.quads.keySet().stream().filter(k -> textures.contains(k.split(" ")[0])).map(k -> k.split(" ")[1]).collect(Collectors.toSet());
	}
	
	void touch(int action, long time, float x, float y){
		activity.findViewById(R.id.glview).dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}
	
	void drag(float fromX, float fromY, float toX, float toY){
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, t, fromX, fromY);
		for (int i = 1; i <= 10; i++){
			touch(MotionEvent.ACTION_MOVE, t + 10 * i, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, t + 110, toX, toY);
	}
	
	@Test
	public void startsAndDrawsTheScene(){
		start();
		assertEquals(1, quads(engine.background));
		// Ten distinct depths mean ten grass rows, because every plant in a row shares one z.
		assertEquals(10, engine.grassList.stream().map(p -> p.z).distinct().count());
		assertEquals(engine.grassList.size(), quads(engine.grass));
		assertEquals(engine.fs.flowerCount, quads(engine.flowers));
		assertEquals(engine.fs.particleCount, quads(engine.particleImages));
		assertEquals(10, engine.fs.swayLevel);
	}
	
	@Test
	public void petalsFallPerFrameAndRespawnAboveTheViewBelowTheGround(){
		start();
		FinalEngine.Petal petal = (FinalEngine.Petal)engine.particles.get(0);
		petal.x = engine.realOffsetX;
		float y = petal.y = engine.getY(0.9f, petal.z, 0f);
		frames(1);
		// At a tf of 0.96, the expected fall in one frame is 0.01 * 0.96 = 0.0096.
		assertEquals(y - 0.01f * 0.96f, petal.y, 1e-4);
		
		petal.y = engine.getPlantY(petal) - 0.01f;
		petal.tick();
		assertEquals(engine.getY(1f, petal.z, petal.plane.height), petal.y, 1e-4);
		assertTrue(engine.isVisible(petal));
	}
	
	@Test
	public void choosingFlowersPlantsThemAnewAndSurvivesARestart(){
		start();
		((Spinner)activity.findViewById(R.id.spnFlowerModels)).setSelection(1);
		frames(1);
		assertEquals(0, engine.flowers.length);
		assertTrue(engine.flowerList.isEmpty());
		
		start();
		assertEquals(1, ((Spinner)activity.findViewById(R.id.spnFlowerModels)).getSelectedItemPosition());
		assertTrue(engine.flowerList.isEmpty());
	}
	
	@Test
	public void aSavedChoicePastTheEndPlantsNoFlowers(){
		start();
		// The model index is past the end of the list, and the replant must still leave no
		// flowers.
		engine.fs.flowerModel = 7;
		engine.flowers = null;
		frames(1);
		assertTrue(engine.flowerList.isEmpty());
	}
	
	@Test
	public void silhouetteDrawsFlowersAndPetalsBlackAndSurvivesARestart(){
		start();
		assertEquals(Set.of("#ffd8d8d8"), flowerColours());
		activity.findViewById(R.id.cbSilhouette).performClick();
		// The new colour reaches the quads only on the next frame.
		frames(1);
		assertEquals(Set.of("#ff000000"), flowerColours());
		
		start();
		assertTrue(((CheckBox)activity.findViewById(R.id.cbSilhouette)).isChecked());
		assertEquals(Set.of("#ff000000"), flowerColours());
	}
	
	@Test
	public void petalsFadeNearTheCamera(){
		start();
		FinalEngine.Petal petal = (FinalEngine.Petal)engine.particles.get(0);
		petal.z = -0.55f * engine.startZ;
		petal.draw(gl.gl);
		// The alpha is read from the top byte of the colour set by the last glColor4f call.
		assertEquals(0x80, gl.colour >>> 24);
	}
	
	@Test
	public void getFullVersionOpensTheStore(){
		start();
		activity.findViewById(R.id.btnUnlockSettings).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.fenrovo.birchwoodfull", intent.getDataString());
	}
	
	@Test
	public void swipeScrollsWithinTheFieldAndPetalsWrapTowardsTheMove(){
		start();
		drag(500f, 900f, 500f, 100f);
		// A vertical drag has no x distance, so offsetX stays at 0.
		assertEquals(0f, engine.offsetX, 0f);
		
		// The scroll distances add up to 1000 px; at 2 * maxOffsetX / 1080 per px that is about
		// 1.85 * maxOffsetX, which is clamped to maxOffsetX.
		drag(1000f, 900f, 0f, 900f);
		assertEquals(engine.maxOffsetX, engine.offsetX, 1e-4);
		frames(1);
		// One frame moves realOffsetX 0.1 * 0.96 = 0.096 of the way to offsetX.
		assertTrue(engine.realOffsetX > 0f && engine.realOffsetX < engine.offsetX);
		Particle petal = engine.particles.get(0);
		petal.x = engine.realOffsetX - 100f;
		petal.tick();
		assertTrue(petal.x > engine.realOffsetX);
		
		frames(100);
		// After 101 frames the gap left is 0.904 to the power of 101, about 4e-5 of maxOffsetX.
		assertEquals(engine.offsetX, engine.realOffsetX, 1e-3);
		petal.x = engine.realOffsetX;
		petal.y = engine.getY(0.9f, petal.z, 0f);
		petal.tick();
		assertEquals(engine.realOffsetX, petal.x, 0.01f);
	}
	
	@Test
	public void doubleTapRearrangesTheFlowers(){
		start();
		float[] before = {engine.flowerList.get(0).x, engine.flowerList.get(1).x};
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, t, 300f, 300f);
		touch(MotionEvent.ACTION_UP, t + 50, 300f, 300f);
		touch(MotionEvent.ACTION_DOWN, t + 150, 300f, 300f);
		// The two taps come 150 ms apart at the same spot, so the detector reports a double tap.
		touch(MotionEvent.ACTION_UP, t + 200, 300f, 300f);
		// The first two x values are compared as one string, so the test passes if either of them
		// changed.
		assertNotEquals(before[0] + " " + before[1], engine.flowerList.get(0).x + " " + engine.flowerList.get(1).x);
	}
}
