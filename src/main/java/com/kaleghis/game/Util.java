package com.kaleghis.game;

public class Util {
	/**
	 * Moves each ARGB channel of from the given share of the way to to.
	 */
	public static int colorTransition(int from, int to, float share){
		int color = 0;
		for (int shift = 0; shift < 32; shift += 8){
			int a = from >>> shift & 0xFF, b = to >>> shift & 0xFF;
			color |= Math.round(a + (b - a) * share) << shift;
		}
		return color;
	}
	
	/**
	 * 1 less the share, clamped to 0..1, of the way v has gone from a to b.
	 */
	public static float invertedRangePercent(float v, float a, float b){
		return 1 - Math.max(0f, Math.min(1f, (v - a) / (b - a)));
	}
}
