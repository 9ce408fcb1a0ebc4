/*
 * Holds the scene's settings, starting from resource defaults; only the model choice and the
 * silhouette flag are saved and restored, plus whatever a subclass adds through the custom hooks.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * The settings, with their defaults from resources; the flower choice and silhouette are saved.
 */
public class FlowerSettings {
	/**
	 * swayLevel gets no resource default and stays 0 until the engine sets it.
	 */
	public int flowerModel, flowerCount, particleCount, grassRowCount, swayLevel;
	public boolean silhouette;
	SharedPreferences prefs;
	
	public FlowerSettings(Context c){
		Resources r = c.getResources();
		prefs = c.getSharedPreferences(c.getString(R.string.sharedPrefs), Context.MODE_PRIVATE);
		flowerModel = r.getInteger(R.integer.FlowerModelsDefault);
		flowerCount = r.getInteger(R.integer.FlowerCountDefault);
		particleCount = r.getInteger(R.integer.ParticleCountDefault);
		grassRowCount = r.getInteger(R.integer.GrassRowCountDefault);
		silhouette = r.getBoolean(R.bool.SilhouetteDefault);
	}
	
	public void load(){
		// The current values serve as fallbacks, so a key that was never saved keeps its resource
		// default.
		flowerModel = prefs.getInt("FlowerModels", flowerModel);
		silhouette = prefs.getBoolean("Silhouette", silhouette);
		loadCustom(prefs);
	}
	
	public void save(){
		SharedPreferences.Editor e = prefs.edit().putInt("FlowerModels", flowerModel).putBoolean("Silhouette", silhouette);
		saveCustom(e);
		// apply writes in the background, after the subclass has added its own keys to the same
		// edit.
		e.apply();
	}
	
	/** A subclass's own preferences. */
	public void loadCustom(SharedPreferences sp){
	}
	
	public void saveCustom(SharedPreferences.Editor e){
	}
}
