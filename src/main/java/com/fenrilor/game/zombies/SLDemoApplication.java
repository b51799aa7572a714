/*
 * Loads every game image when the process starts and keeps them in static fields, so any screen
 * can draw them without decoding again. Each resource is decoded and scaled to a fixed pixel size
 * by loadScaledBitmap, and then the unscaled source is recycled. The same startup creates and
 * initialises a shared AudioManager from the game's entities package. When the Application object
 * is finalized, each bitmap field is recycled and set to null, and then the audio manager is
 * released and stopped. Code that reads these fields after that point sees null.
 */
package com.fenrilor.game.zombies;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fenrilor.game.zombies.entities.AudioManager;

public class SLDemoApplication extends Application {
	

	/**
	 * Static so that every activity shares one decoded copy. They are set only in onCreate and
	 * cleared in finalize.
	 */
	public static Bitmap bgBitmap;
	public static Bitmap roadLeftBitmap;	
	public static Bitmap roadMidBitmap;
	public static Bitmap roadRightBitmap;
	public static Bitmap roleRunBitmap;
	public static Bitmap enemyBitmap;
	public static Bitmap btnPauseBitmap;
	public static Bitmap btnJumpBitmap;
	public static Bitmap btnFireBitmap;
	public static Bitmap roadElementBitmap;
	public static Bitmap roleJumpBitmap;
	public static Bitmap enemyDeadBitmap;
	public static Bitmap numBitmap;
	public static Bitmap roleHurtBitmap;
	public static Bitmap pauseBgBitmap;
	public static Bitmap pauseResumeBitmap;
	public static Bitmap runPanelBitmap;
	public static Bitmap disBitmap;
	public static Bitmap roadblockBitmap;
	/**
	 * This one is private, so only this class can reach it, but it is still loaded and recycled
	 * along with the rest.
	 */
	private static Bitmap roadblock1Bitmap;//尖刺障碍物
	public static Bitmap dartShowBitmap;//飞镖显示级别
	public static Bitmap roleFlyBitmap;//飞行状态
	public static Bitmap gun01Bitmap;//子弹精灵
	public static Bitmap gun02Bitmap;//子弹精灵
	public static Bitmap gun03Bitmap;//子弹精灵
	public static Bitmap gun01LightBitmap;//子弹精灵 枪栓火焰
	public static Bitmap bulletBitmap;//子弹
	public static Bitmap gun03LightBitmap;//子弹精灵 枪栓火焰
	public static Bitmap protectBitmap;//长生护身符
	public static Bitmap btnSpeedBitmap;//加速按钮
	public static Bitmap gunLightBitmap;//加速枪口火花
	public static Bitmap gunDisBitmap;//枪提示
	public static Bitmap enemyFlyBitmap;//蝙蝠
	public static Bitmap flyDeadBitmap;//死亡蝙蝠
	public static Bitmap gameScoreTipsBitmap;//成绩
	public static Bitmap enemyEarthBitmap;//地刺
	public static Bitmap gun02FootBitmap;
	public static Bitmap gun02Foot2Bitmap;
	public static Bitmap gun03FootBitmap;
	public static Bitmap gun03Foot2Bitmap;
	public static Bitmap pretectFootBitmap;
	
	/**
	 * Shared audio object. It is created after the bitmaps in onCreate, and finalize calls release
	 * and then stop on it.
	 */
	public static AudioManager resourceManager;
	
	/**
	 * Decodes at the resource's own size and then scales to exactly w by h pixels. For example,
	 * road_left becomes 25x220 whatever its source size or the screen density.
	 */
	private Bitmap loadScaledBitmap(int rId,int w,int h){
		Bitmap oldBitmap =  BitmapFactory.decodeResource(getBaseContext().getResources(),rId); 
		
		// Passing true asks the scaler to filter pixels, which gives smoother results when images
		// are stretched or shrunk.
		Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap, w, h, true);
		// The source is recycled only if it exists, is a different object from the result and is
		// not yet recycled. If the scaler hands back the same bitmap, recycling it would destroy
		// the image being returned.
		if ((oldBitmap != null)&&(oldBitmap != newBitmap)&&(!oldBitmap.isRecycled()))
        {
        	oldBitmap.recycle();
        }
		return newBitmap;
	}
	
	/**
	 * Runs when the collector finalizes the Application object. Each bitmap block follows the same
	 * pattern, and the order among the bitmaps does not matter.
	 */
	@Override 
	public void finalize(){ 
	
		// The null check covers a field that was never loaded or was already cleared. The
		// isRecycled check prevents a second recycle, and setting the field to null tells later
		// readers that the image is gone.
		if ((bgBitmap != null)&&(!bgBitmap.isRecycled()))
        {
			bgBitmap.recycle();
			bgBitmap = null;
        }
		if ((enemyEarthBitmap != null)&&(!enemyEarthBitmap.isRecycled()))
        {
			enemyEarthBitmap.recycle();
			enemyEarthBitmap = null;
        }
		if ((gameScoreTipsBitmap != null)&&(!gameScoreTipsBitmap.isRecycled()))
        {
			gameScoreTipsBitmap.recycle();
			gameScoreTipsBitmap = null;
        }		
		if ((flyDeadBitmap != null)&&(!flyDeadBitmap.isRecycled()))
        {
			flyDeadBitmap.recycle();
			flyDeadBitmap = null;
        }
		if ((enemyFlyBitmap != null)&&(!enemyFlyBitmap.isRecycled()))
        {
			enemyFlyBitmap.recycle();
			enemyFlyBitmap = null;
        }
		if ((gunDisBitmap != null)&&(!gunDisBitmap.isRecycled()))
        {
			gunDisBitmap.recycle();
			gunDisBitmap = null;
        }
		if ((gunLightBitmap != null)&&(!gunLightBitmap.isRecycled()))
        {
			gunLightBitmap.recycle();
			gunLightBitmap = null;
        }
		if ((btnSpeedBitmap != null)&&(!btnSpeedBitmap.isRecycled()))
        { 
			btnSpeedBitmap.recycle();
			btnSpeedBitmap = null;
        }
		if ((protectBitmap != null)&&(!protectBitmap.isRecycled()))
        {
			protectBitmap.recycle();
			protectBitmap = null;
        }
		if ((gun03LightBitmap != null)&&(!gun03LightBitmap.isRecycled()))
        {
			gun03LightBitmap.recycle();
			gun03LightBitmap = null;
        }
		if ((gun03Bitmap != null)&&(!gun03Bitmap.isRecycled()))
        {
			gun03Bitmap.recycle();
			gun03Bitmap = null;
        }
		if ((bulletBitmap != null)&&(!bulletBitmap.isRecycled()))
        {
			bulletBitmap.recycle();
			bulletBitmap = null;
        }
		if ((gun02Bitmap != null)&&(!gun02Bitmap.isRecycled()))
        {
			gun02Bitmap.recycle();
			gun02Bitmap = null;
        }
		if ((pretectFootBitmap != null)&&(!pretectFootBitmap.isRecycled()))
        {
			pretectFootBitmap.recycle();
			pretectFootBitmap = null;
        }
		if ((gun03Foot2Bitmap != null)&&(!gun03Foot2Bitmap.isRecycled()))
        {
			gun03Foot2Bitmap.recycle();
			gun03Foot2Bitmap = null;
        }
		if ((gun03FootBitmap != null)&&(!gun03FootBitmap.isRecycled()))
        {
			gun03FootBitmap.recycle();
			gun03FootBitmap = null;
        }
		if ((gun02Foot2Bitmap != null)&&(!gun02Foot2Bitmap.isRecycled()))
        {
			gun02Foot2Bitmap.recycle();
			gun02Foot2Bitmap = null;
        }
		if ((gun02FootBitmap != null)&&(!gun02FootBitmap.isRecycled()))
        {
			gun02FootBitmap.recycle();
			gun02FootBitmap = null;
        }
		if ((gun01LightBitmap != null)&&(!gun01LightBitmap.isRecycled()))
        {
			gun01LightBitmap.recycle();
			gun01LightBitmap = null;
        }
		if ((gun01Bitmap != null)&&(!gun01Bitmap.isRecycled()))
        {
			gun01Bitmap.recycle();
			gun01Bitmap = null;
        }
		if ((roleFlyBitmap != null)&&(!roleFlyBitmap.isRecycled()))
        {
			roleFlyBitmap.recycle();
			roleFlyBitmap = null;
        }
		if ((dartShowBitmap != null)&&(!dartShowBitmap.isRecycled()))
        {
			dartShowBitmap.recycle();
			dartShowBitmap = null;
        }
		if ((roadblock1Bitmap != null)&&(!roadblock1Bitmap.isRecycled()))
        { 
			roadblock1Bitmap.recycle();
			roadblock1Bitmap = null;
        }
		if ((roadblockBitmap != null)&&(!roadblockBitmap.isRecycled()))
        { 
			roadblockBitmap.recycle();
			roadblockBitmap = null;
        }	
		if ((runPanelBitmap != null)&&(!runPanelBitmap.isRecycled()))
        { 
			runPanelBitmap.recycle();
			runPanelBitmap = null;
        }	
		if ((disBitmap != null)&&(!disBitmap.isRecycled()))
        { 
			disBitmap.recycle();
			disBitmap = null;
        }	
		if ((pauseBgBitmap != null)&&(!pauseBgBitmap.isRecycled()))
        { 
			pauseBgBitmap.recycle();
			pauseBgBitmap = null;
        }
		if ((pauseResumeBitmap != null)&&(!pauseResumeBitmap.isRecycled()))
        { 
			pauseResumeBitmap.recycle();
			pauseResumeBitmap = null;
        }
		if ((roadLeftBitmap != null)&&(!roadLeftBitmap.isRecycled()))
        { 
			roadLeftBitmap.recycle();
			roadLeftBitmap = null;
        } 
        
		if ((roadMidBitmap != null)&&(!roadMidBitmap.isRecycled()))
        { 
			roadMidBitmap.recycle();
			roadMidBitmap = null;
        } 
		if ((roadRightBitmap != null)&&(!roadRightBitmap.isRecycled()))
        { 
			roadRightBitmap.recycle();
			roadRightBitmap = null;
        } 
		if ((roleRunBitmap != null)&&(!roleRunBitmap.isRecycled()))
        { 
			roleRunBitmap.recycle();
			roleRunBitmap = null;
        } 
		if ((enemyBitmap != null)&&(!enemyBitmap.isRecycled()))
        { 
			enemyBitmap.recycle();
			enemyBitmap = null;
        }
        
        if ((btnPauseBitmap != null)&&(!btnPauseBitmap.isRecycled()))
        {
        	btnPauseBitmap.recycle();
        	btnPauseBitmap = null;
        }		
        if ((btnJumpBitmap != null)&&(!btnJumpBitmap.isRecycled()))
        {
        	btnJumpBitmap.recycle();
        	btnJumpBitmap = null;
        } 
        if ((btnFireBitmap != null)&&(!btnFireBitmap.isRecycled()))
        {
        	btnFireBitmap.recycle();
        	btnFireBitmap = null;
        }
        if (( roadElementBitmap != null)&&(!roadElementBitmap.isRecycled()))
        {
        	roadElementBitmap.recycle();
        	roadElementBitmap = null;
        }
        if (( roleJumpBitmap != null)&&(!roleJumpBitmap.isRecycled()))
        {
        	roleJumpBitmap.recycle();
        	roleJumpBitmap = null;
        }
        if (( enemyDeadBitmap != null)&&(!enemyDeadBitmap.isRecycled()))
        {
        	enemyDeadBitmap.recycle();
        	enemyDeadBitmap = null;
        }
        if (( numBitmap != null)&&(!numBitmap.isRecycled()))
        {
        	numBitmap.recycle();
        	numBitmap = null;
        }
        if (( roleHurtBitmap != null)&&(!roleHurtBitmap.isRecycled()))
        {
        	roleHurtBitmap.recycle();
        	roleHurtBitmap = null;
        	// Only the hurt image logs its own release. Every other field is freed without a
        	// message.
        	Log.v("", "Free mHurtImage image In Application");
        }
        
        Log.v("", "Free image In Application");
        
		// Requires that onCreate has finished, because resourceManager is only assigned there.
		// release is called before stop.
		resourceManager.release();
		resourceManager.stop();

	} 
	
	

	/**
	 * Application.onCreate runs before any activity of the app is created, so these fields are
	 * filled before any screen can read them.
	 */
	@Override
	public void onCreate() {

		// The superclass call comes first, before any resources are used.
		super.onCreate();
		
		// All sizes are fixed pixel values. The background is the widest at 2976x320, while the
		// road and role strips use the sizes given below.
		bgBitmap = loadScaledBitmap(R.drawable.bg, 2976, 320);
		roadLeftBitmap = loadScaledBitmap(R.drawable.road_left, 25 , 220);		
	    roadMidBitmap = loadScaledBitmap(R.drawable.road_mid, 400 , 200);
	    roadRightBitmap = loadScaledBitmap(R.drawable.road_right, 25 , 220);
	    roleRunBitmap = loadScaledBitmap(R.drawable.role_run, 300 , 66);
	    enemyBitmap =loadScaledBitmap(R.drawable.enemy, 300 , 66);
	    btnPauseBitmap = loadScaledBitmap(R.drawable.btn_pause, 30 , 30);
	    btnJumpBitmap = loadScaledBitmap(R.drawable.btn_jump, 120 , 60);
	    btnFireBitmap = loadScaledBitmap(R.drawable.btn_fire, 120 , 60);
	    roadElementBitmap = loadScaledBitmap(R.drawable.road_element, 420 , 150);
	    roleJumpBitmap = loadScaledBitmap(R.drawable.role_jump, 300 , 66);
	    enemyDeadBitmap  = loadScaledBitmap(R.drawable.enemy_dead, 150 , 66);
	    numBitmap  = loadScaledBitmap(R.drawable.num, 35 , 30);
	    roleHurtBitmap  = loadScaledBitmap(R.drawable.role_hurt, 360 , 120);
	    pauseBgBitmap  = loadScaledBitmap(R.drawable.pause_bg, 10 , 10);
	    pauseResumeBitmap  = loadScaledBitmap(R.drawable.pause_resume, 300 , 160);
	    runPanelBitmap  = loadScaledBitmap(R.drawable.run_panel, 130 , 40);	   
	    disBitmap  = loadScaledBitmap(R.drawable.dis, 190 , 23);	
	    roadblockBitmap  = loadScaledBitmap(R.drawable.roadblock, 40 , 65);	
	    roadblock1Bitmap= loadScaledBitmap(R.drawable.roadblock1, 40 , 65);	
	    dartShowBitmap= loadScaledBitmap(R.drawable.dartshow, 40 , 40);	
	    roleFlyBitmap=loadScaledBitmap(R.drawable.role_fly, 420 , 66);	
	    gun01Bitmap=loadScaledBitmap(R.drawable.gun_01, 40 , 22);	
	    gun01LightBitmap=loadScaledBitmap(R.drawable.gun_01_light, 900 , 130);	
	    gun02Foot2Bitmap=loadScaledBitmap(R.drawable.gun_02_foot2, 40 , 40);	
	    gun02FootBitmap=loadScaledBitmap(R.drawable.gun_02_foot, 40 , 40);	
	    gun03Foot2Bitmap=loadScaledBitmap(R.drawable.gun_03_foot2, 40 , 40);	
	    gun03FootBitmap=loadScaledBitmap(R.drawable.gun_03_foot, 40 , 40);	
	    pretectFootBitmap=loadScaledBitmap(R.drawable.pretect_foot, 40 , 40);	
	    gun02Bitmap=loadScaledBitmap(R.drawable.gun_02, 40 , 22);	
	    bulletBitmap=loadScaledBitmap(R.drawable.bullet, 24 , 24);	
	    gun03Bitmap=loadScaledBitmap(R.drawable.gun_03, 40 , 22);	
	    gun03LightBitmap=loadScaledBitmap(R.drawable.gun_03_light, 1200 , 62);	
	    protectBitmap=loadScaledBitmap(R.drawable.protect, 210 , 80);	
	    btnSpeedBitmap=loadScaledBitmap(R.drawable.btn_speed, 56 , 28);	
	    gunLightBitmap=loadScaledBitmap(R.drawable.gunlight, 54, 15);
	    gunDisBitmap=loadScaledBitmap(R.drawable.gundis, 110, 30);
		enemyFlyBitmap=loadScaledBitmap(R.drawable.enemy_fly, 260, 110);
		flyDeadBitmap=loadScaledBitmap(R.drawable.fly_dead, 148, 110);
		gameScoreTipsBitmap=loadScaledBitmap(R.drawable.gamescore_tips, 180, 70);
		enemyEarthBitmap=loadScaledBitmap(R.drawable.enemy_earth, 320, 80);
	    
	    // The base context is passed to the audio manager, and init runs right away so sound is
	    // ready along with the images.
	    resourceManager = new AudioManager(getBaseContext());
	    resourceManager.init(true);	
	    
		Log.v("", "Applictation OnCreate");
	}


	/**
	 * Only calls the superclass. All the freeing of images and audio is done in finalize, not
	 * here.
	 */
	@Override
	public void onTerminate() {

		super.onTerminate();

	}
}
