/*
 * Stand-in for the device's OpenGL ES 1.0, which Robolectric does not have: a GL10 that hands out
 * texture names and counts the quads drawn since the last glClear with each bound texture and
 * colour. Every other call is taken and does nothing.
 */
package com.fenrovo.birchwood;

import android.graphics.Color;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

class RecordingGL implements InvocationHandler {
	/** "texture #aarrggbb" to the quads drawn with it in the last frame. */
	final Map<String, Integer> quads = new TreeMap<>();
	final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, this);
	int textures, bound, colour;
	
	@Override
	public Object invoke(Object proxy, Method m, Object[] a){
		switch (m.getName()){
			case "glGenTextures":
				for (int i = 0; i < (int)a[0]; i++) ((int[])a[1])[(int)a[2] + i] = ++textures;
				break;
			case "glBindTexture": bound = (int)a[1]; break;
			case "glColor4f": colour = Color.argb(channel(a[3]), channel(a[0]), channel(a[1]), channel(a[2])); break;
			case "glClear": quads.clear(); break;
			case "glDrawArrays": quads.merge(String.format("%d #%08x", bound, colour), 1, Integer::sum);
		}
		return m.getReturnType() == int.class ? 0 : null;
	}
	
	static int channel(Object f){
		return Math.round((float)f * 255);
	}
	
	/** The quads drawn with this texture in the last frame, in any colour. */
	int count(int texture){
		return quads.entrySet().stream().filter(e -> e.getKey().startsWith(texture + " ")).mapToInt(Map.Entry::getValue).sum();
	}
}
