/*
 * The start: launches GLActivity under Robolectric, plays the GL thread's part with RecordingGL for
 * two seconds of frames, and prints what the last frame drew. Run: mvn -q test -Dtest=Start
 */
package com.fenrovo.birchwood;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrovo.opengl.Image;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start(){
		GLActivity activity = Robolectric.buildActivity(GLActivity.class).setup().get();
		RecordingGL gl = new RecordingGL();
		// Gives null where GLSurfaceView passes the EGLConfig it chose.
		activity.renderer.onSurfaceCreated(gl.gl, null);
		activity.renderer.onSurfaceChanged(gl.gl, 1080, 1920);
		for (int i = 0; i < 120; i++){
			shadowOf(Looper.getMainLooper()).idle();
			// Fixed 16 ms steps make each frame's tf 0.96, unlike a device's varying frame times.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			activity.renderer.onDrawFrame(gl.gl);
		}
		FinalEngine e = activity.engine;
		Map<Integer, String> names = new TreeMap<>();
		for (Image[] images : Arrays.asList(new Image[]{e.background}, e.grass, e.flowers, e.particleImages)){
			for (Image image : images){
				names.put(image.texture, activity.getResources().getResourceEntryName(image.resId));
			}
		}
		System.out.println("Textures: " + names);
		gl.quads.forEach((key, n) -> System.out.println("  texture " + key + ": " + n + " quads"));
		System.out.printf("Flower colour #%08x, %d petals, realOffsetX %.3f%n", e.flowerColor, e.particles.size(), e.realOffsetX);
	}
}
