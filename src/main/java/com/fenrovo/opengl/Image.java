/*
 * Draws a texture as a width by height quad centred on (x, y). load decodes the drawable into a
 * new GL texture and keeps its name; draw binds that texture, tints it and draws the quad. load
 * must run on the GL thread before draw, and until then texture is 0.
 */
package com.fenrovo.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad, width by height, centred on (x, y) of the current matrix.
 */
public class Image {
	/**
	 * Corners of a unit square in triangle-strip order: bottom left, bottom right, top left, top
	 * right. The buffer is shared by every image.
	 */
	static final FloatBuffer QUAD = buffer(-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f);
	/**
	 * v is flipped against QUAD, so the bitmap's top row, at v 0, lands on the quad's top edge.
	 */
	static final FloatBuffer TEXTURE = buffer(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);
	
	public float x, y, width, height, alpha = 1f;
	public int resId, texture;
	Bitmap.Config config;
	float red = 1f, green = 1f, blue = 1f;
	
	public Image(int resId, float width, float height, Bitmap.Config config){
		this.resId = resId;
		this.width = width;
		this.height = height;
		this.config = config;
	}
	
	public Image(float x, float y, int resId, float width, float height){
		this(resId, width, height, Bitmap.Config.ARGB_8888);
		this.x = x;
		this.y = y;
	}
	
	static FloatBuffer buffer(float... values){
		// GL vertex arrays need direct buffers in native byte order. Each float takes 4 bytes, and
		// position 0 makes reading start at the first value.
		FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(values).position(0);
		return b;
	}
	
	/**
	 * Keeps only the red, green and blue channels; the alpha field sets transparency.
	 */
	public void setColor(int color){
		red = Color.red(color) / 255f;
		green = Color.green(color) / 255f;
		blue = Color.blue(color) / 255f;
	}
	
	/**
	 * Makes the texture from the drawable, decoded with the image's Bitmap.Config.
	 */
	public void load(GL10 gl, Context c){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		Bitmap bitmap = BitmapFactory.decodeResource(c.getResources(), resId, options);
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		texture = names[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has already copied the pixels into the texture, so the bitmap can be freed.
		bitmap.recycle();
	}
	
	public void draw(GL10 gl){
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glColor4f(red, green, blue, alpha);
		// The translate and scale change the caller's current matrix and are not undone, so
		// callers reset the matrix first, as FlowerEngine does with glLoadIdentity.
		gl.glTranslatef(x, y, 0f);
		gl.glScalef(width, height, 1f);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, QUAD);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TEXTURE);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
