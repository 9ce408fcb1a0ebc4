/*
 * Registers settings for this scene; loading and saving pass straight to FlowerSettings and add no
 * keys of their own.
 */
package com.fenrovo.birchwood;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.flowers.FlowerSettings;

public class FinalSettings extends FlowerSettings{
	public FinalSettings(Context c){
		super(c);
	}
	
	@Override
	public void loadCustom(SharedPreferences sp){
		super.loadCustom(sp);
	}
	
	@Override
	public void saveCustom(SharedPreferences.Editor e){
		super.saveCustom(e);
	}
}
