/*
 * After a one-second pause, loads the game list; if it loads, resumes the last shown game when one
 * exists and is unclicked, else picks the next game, swallowing any exception.
 */
package com.fenrilor.game.zombies;

final class DelayedStartThread extends Thread {

    @Override
    public void run() {
        try {
            sleep(1000);
            if (GameAdManager.loadGameList()) {
                if (GameAdManager.lastShowGameId != -1 && !GameAdManager.isGameClicked(GameAdManager.lastShowGameId)) {
                    GameAdManager.showGameUrl = GameAdManager.getGameUrlById(GameAdManager.lastShowGameId);
                } else {
                    GameAdManager.pickNextGame();
                }
            }
        } catch (Exception ex) {
        }  
     }  
}
