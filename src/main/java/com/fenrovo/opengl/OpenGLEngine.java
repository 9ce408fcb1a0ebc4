package com.fenrovo.opengl;

import android.opengl.GLU;
import android.os.SystemClock;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A scene seen from the origin down -z with a 45 degree vertical field of view. The view's centre
 * stands at realOffsetX, which follows the swiped target offsetX.
 */
public class OpenGLEngine {
	/** SystemClock milliseconds of the current frame. */
	public long millis;
	/** The last frame's time in 60-per-second frames. */
	public float tf = 1f;
	public float aspect = 1f, width = 1f;
	public float offsetX, realOffsetX, maxOffsetX;
	public Random rand = new Random();
	
	public void init(GL10 gl){
		millis = SystemClock.uptimeMillis();
		gl.glClearColor(0.55f, 0.7f, 0.9f, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	public void resize(GL10 gl, int width, int height){
		this.width = width;
		aspect = (float)width / height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45f, aspect, 0.1f, 100f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
	
	public void draw(GL10 gl){
		long now = SystemClock.uptimeMillis();
		tf = (now - millis) * 0.06f;
		millis = now;
		realOffsetX += (offsetX - realOffsetX) * Math.min(1f, 0.1f * tf);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
	
	/**
	 * A swipe across the whole view moves the target across the whole field.
	 */
	public void swipe(float swipeX, float swipeY){
		offsetX = Math.max(-maxOffsetX, Math.min(maxOffsetX, offsetX + swipeX * 2 * maxOffsetX / width));
	}
	
	public void doubleTap(float x, float y){
	}
	
	public void setOffset(float xOffset, float yOffset){
	}
}
