/*
 * Saves a checkbox's state as a boolean in the Prefs object's shared preferences under the effect
 * key each time the box is toggled.
 */
package com.fenrilor.game.zombies;

import android.widget.CompoundButton;

// 特效设置
final class EffectCheckListener implements CompoundButton.OnCheckedChangeListener {
 
    private Prefs prefs;
 
    EffectCheckListener(Prefs p) {
        prefs = p;
    }
 
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked)         {
            // commit() writes synchronously, so the stored value is persisted before the callback
            // returns.
            prefs.preferences.edit().putBoolean("com.fenrilor.game.gun.effect", true).commit();
        }
        else    
        {
            prefs.preferences.edit().putBoolean("com.fenrilor.game.gun.effect", false).commit();
        }
    }
}
