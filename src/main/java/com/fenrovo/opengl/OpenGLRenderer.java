/*
 * Passes GLSurfaceView's GL-thread callbacks to one engine: init when the surface is created,
 * resize when its size changes, and draw on every frame.
 */
package com.fenrovo.opengl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the GL thread's calls to the engine.
 */
public class OpenGLRenderer implements GLSurfaceView.Renderer {
	public OpenGLEngine engine;
	
	public OpenGLRenderer(OpenGLEngine engine){
		this.engine = engine;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		engine.init(gl);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height){
		engine.resize(gl, width, height);
	}
	
	@Override
	public void onDrawFrame(GL10 gl){
		engine.draw(gl);
	}
}
