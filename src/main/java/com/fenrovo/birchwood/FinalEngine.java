/*
 * Runs a birch-wood variant of the flower scene, with falling petals as its particles. The
 * constructor registers the image helper, and start registers the settings after the base start
 * has run. Scene and bird values are set once, on the first init, after the base init. Each Petal
 * moves and wraps itself in tick, respawns in init and draws itself with a spin. Offsets are
 * ignored and vertical swipes are dropped.
 */
package com.fenrovo.birchwood;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.Particle;
import com.fenrovo.opengl.OpenGLEngine;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends FlowerEngine{
	
	public FinalEngine(){
		registerHelper(new FinalHelper());
	};
	
	@Override
	public void start(Context c){
		super.start(c);
		registerSettings(new FinalSettings(c));
	}
	
	@Override
	public void init(GL10 gl) {
		// Values are set after super.init, so they replace whatever it assigned; the guard keeps a
		// later init from setting them again.
		if (!initialized){
			super.init(gl);
			
			fs.swayLevel = 10;
			maxHorizonLevel = 0.55f;

			birdsNearZ = 7.5f;
			birdsFarZ = 40.0f;

			birdSize = 0.24f;
			featherSize = 0.18f;
		}
	}
	
	@Override
	public float getMaxDistance() {
		return 16.0f;
	}
	
	@Override
	public void doubleTap(float x, float y){
		rearrangeFlowers();
	}
	
	@Override
	public void draw(GL10 gl){
		super.draw(gl);
	}
	
	@Override
	public void initFlowerDraw(){
		super.initFlowerDraw();

		if (!fs.silhouette){
			// Unless silhouette mode is on, the colour is blended halfway toward white.
			flowerColor = Util.colorTransition(flowerColor, Color.WHITE, 0.5f);
		}
	}
	
	@Override
	public void plantGrass(){
		grassXDistance = 1.0f;
		// Set before super.plantGrass so the base planting uses these values.
		fs.grassRowCount = 10;
		
		Log.d("roses", "grass row count: " + fs.grassRowCount);
		
		super.plantGrass();
	}

	public class Petal extends Particle{
		public double xBaseDir, yBaseDir, zBaseDir;
		public double xDir, yDir, zDir;
		public double sway;
		public long swayOffset;
		public double swaySpeed;
		
		public Petal(OpenGLEngine ogle){
			registerEngine(ogle);
		}
		
		public void tick(){
			super.tick();
			
			sway = Math.sin(millis * swaySpeed * 0.01);
			// The petal moves by its base direction times tf; since yBaseDir is -0.01, it keeps
			// falling.
			x += xBaseDir * tf;
			y += yBaseDir * tf;
			z += zBaseDir * tf;
			
			if (!isVisible(this)){
				// An off-screen petal wraps to the side opposite the offset, at a distance that
				// grows with depth: for z=-10 and aspect 0.5 that is 10*0.5*0.415=2.075 past
				// realOffsetX, plus half the plane width.
				if (realOffsetX < offsetX){
					x = realOffsetX + Math.abs(z) * aspect * 0.415f + plane.width * 0.5f;
				}else{
					x = realOffsetX - Math.abs(z) * aspect * 0.415f - plane.width * 0.5f;
				}
			}else{
				// A visible petal that has fallen below the plant line respawns.
				if (y < getPlantY(this))
					init();
			}
		}

		public void init(){
			generateRandomPlane();
			
			// Depth lies between -1.2*startZ and -(plantMaxDistance+1.2*startZ).
			z = -rand.nextFloat() * plantMaxDistance - startZ * 1.2f;
			x = realOffsetX + getX(rand.nextFloat(), z, 0f);
			y = getY(1f, z, plane.height);
			
			// The horizontal drift is in [-0.005, 0.005), and swaySpeed below is in [0.1, 0.2).
			xBaseDir = (rand.nextFloat() * 0.01f) - 0.005f;
			yBaseDir = -0.01f;
			zBaseDir = 0.0f;
			
			swayOffset = rand.nextInt(1000000);
			swaySpeed = 0.1 + rand.nextDouble() * 0.1;
		}

		public void draw(GL10 gl){
			gl.glLoadIdentity();
			// The x rotation pivots about a point 0.05 further along z. The angle is
			// (millis+swayOffset)*swaySpeed mod 360, so 1000*0.15 gives 150 degrees.
			gl.glTranslatef(x - realOffsetX, y, z + 0.05f);			
			gl.glRotatef((float)((millis + swayOffset) * swaySpeed) % 360.0f, 1f, 0f, 0f);
			gl.glTranslatef(0.0f, 0.0f, -0.05f);			

			gl.glRotatef((float)((millis + swayOffset) * swaySpeed) % 360.0f, 0f, 1f, 0f);
			
			plane.setColor(flowerColor);
			plane.alpha = Util.invertedRangePercent(-z, 0.6f * startZ, 0.5f * startZ);
			plane.draw(gl);
		}
	}

	@Override
	public Particle createParticle(){
		return new Petal(this);
	}

	@Override
	public void setOffset(float xOffset, float yOffset) {
	}

	@Override
	public void swipe(float swipeX, float swipeY) {
		// Only the horizontal part of a swipe reaches the base engine.
		super.swipe(swipeX, 0);
	}
}
