package com.fenrilor.game.zombies;

import android.widget.CompoundButton;

// 声音设置
final class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
 
    private Prefs prefs;
 
    SoundCheckListener(Prefs p) {
        prefs = p;
    }
 
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the switch state under the sound key; commit() writes before it returns.
        if(isChecked)         {
            prefs.preferences.edit().putBoolean("com.fenrilor.game.gun.sound", true).commit();
        }
        else    
        {
            prefs.preferences.edit().putBoolean("com.fenrilor.game.gun.sound", false).commit();
        }
    }
}
