package com.fenrilor.game.zombies;

import android.widget.CompoundButton;

// 震动设置
final class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
 
    private Prefs prefs;
 
    VibrateCheckListener(Prefs p) {
        prefs = p;
    }
 
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the switch state under the vibrate key; commit() writes before it returns.
        if(isChecked)         {
            prefs.preferences.edit().putBoolean("com.fenrilor.game.gun.vibrate", true).commit();
        }
        else    
        {
            prefs.preferences.edit().putBoolean("com.fenrilor.game.gun.vibrate", false).commit();
        }
    }
}
