package com.fenrilor.game.zombies;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

// 游戏结束
final class ResultHandler extends Handler {

    private GameView view;
    
    ResultHandler(GameView v) {
        super();
        view = v;
    }   
    
    @Override
    public void handleMessage(Message msg) {                
        // Keys come from GameThread; a missing key reads as 0.
        int score = msg.getData().getInt("STATE");
        int kills = msg.getData().getInt("KILLNUM");	
                  
        // A score of 0 or more opens GameOver with it and closes the activity; a negative one only
        // hides the ad and stops the view.
        if(score >= 0)
        {
        	Intent intent = new Intent(view.context, GameOver.class);
          	intent.putExtra("score", score);
           	intent.putExtra("killnum", kills);
            view.context.startActivity(intent);
            view.activity.finish();
        }
        else
        {
            view.activity.hideBottomAd();
        	view.running = false;
        }
    }
}
