package com.fenrovo.flowers;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.OpenGLEngine;

import javax.microedition.khronos.opengles.GL10;

/**
 * A plane standing at (x, y, z) of a flower engine's scene: a plant, or with init, tick and draw of
 * its own, a particle.
 */
public class Particle {
	public float x, y, z;
	public Image plane;
	protected FlowerEngine engine;
	
	public void registerEngine(OpenGLEngine ogle){
		engine = (FlowerEngine)ogle;
	}
	
	public void generateRandomPlane(){
		plane = engine.particleImages[engine.rand.nextInt(engine.particleImages.length)];
	}
	
	public void init(){
	}
	
	public void tick(){
	}
	
	public void draw(GL10 gl){
	}
}
