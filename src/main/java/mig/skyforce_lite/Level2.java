/*
 * Runs the second level of a vertical shooter on AndEngine. A grid of enemy jets sweeps sideways
 * and fires at a player ship that is dragged along a bottom band, and destroyed jets can release
 * falling pickups for a shield, double shots, a missile or an extra chance. onCreate restores
 * score, lives and extra chances from GameDb and binds the overlay TextViews, and the base
 * activity's callbacks then build the camera, textures and scene. One per-frame update handler
 * moves, fires, collects pickups and resolves hits, then posts to a main-thread Handler that
 * refreshes the counters and runs the game-over and level-complete checks. Those checks, the
 * back-key prompt and pausing all freeze play through isExitDialog, stopGame and the engine.
 */
package mig.skyforce_lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Level2 extends BaseGameActivity{

	Texture mytexture,bulett,space,jetplane,jetplane2,eblasttexture,playerbullet,protactiontexture,missiletexture
	,protactpower,doubletexter,missiletexter,extratexter,powertext,powertext1,powertext2,powertext3,powertext4;
	
	
	/**
	 * Regions cut from the textures above. Each one is created in onLoadResources before
	 * onLoadScene uses it.
	 */
	TextureRegion mytextureregion,bullettexture,spaceregin,jetregin,jetregin2,playerbulletregin
	,protactiontextureregin,missileregin,protext,doubletext,missiletext,extratext,reducetext;
	
	TiledTextureRegion eblastregin,protactpowerregin,doublebulletpower,missilepower,extrapower;
	
	Sprite sprite=null;
	Scene s;
	Camera mCamera;
	/**
	 * Filled in onLoadScene with the jet indices of the last grid row.
	 */
	ArrayList<Integer> checkIndex;
	AutoParallaxBackground auto;
	ParallaxBackground.ParallaxEntity background;
	/**
	 * One entry per row. It holds the direction that row is currently sweeping; moveleftRight
	 * flips the pair when a living jet in the row reaches an edge.
	 */
	boolean[] isleft,isright;
	Blast blaster;
	/**
	 * Holds jets in row-major order, so row r occupies indices r*NO_OF_COLOUM up to
	 * r*NO_OF_COLOUM+NO_OF_COLOUM-1. A slot set to null means that jet is destroyed, and every
	 * loop skips null slots.
	 */
	Sprite[] jet;
	int[] jetlife;
	EnemyTank etank;
	BulletSprite firebullet;
	Sprite eblast=null;
	Sprite protact,missile;
	AddManager addManager;
	PowerType ptype;
	
	Missile missstart;
	
	MyMediaPlayer2 blastsound2;
	MyMediaPlayer blastsound;
	/**
	 * startSound toggles this so consecutive blasts alternate between the two players, letting a
	 * new blast start while the previous one still plays.
	 */
	boolean firstMedia = true;
	
	/**
	 * protaction and double_bullet are timed powers ended by removePower. missile_fire is cleared
	 * once a missile volley is added to the scene. complete is recomputed by isLevelComplete.
	 */
	boolean power,protaction,complete,missile_fire,double_bullet;
	/**
	 * At most one falling pickup of each kind exists; null means none is on screen, and a new one
	 * of that kind can spawn.
	 */
	AnimatedSprite protectionPickup=null,doubleBulletPickup=null,missilePickup=null,extraChancePickup=null;
	
	
	DBHandler db;
	
	/**
	 * touch_action is false from a touch that began above the player band until ACTION_UP. fire
	 * enables shooting in the update handler. move_touch_action allows the drag rate. isExitDialog
	 * pauses the whole frame logic while a dialog is open.
	 */
	boolean touch_action=true,fire,move_touch_action,isExitDialog;
	/**
	 * The last finger x inside the band. Every shot and missile is spawned relative to it.
	 */
	float intial_x=0;
	/**
	 * Frame counters incremented once per update and compared with thresholds in AppsConstant:
	 * enemy fire, player fire rate, shield duration and double-shot duration.
	 */
	int counter=0,enemycounter=0,remove_power_counter=0,double_bulet_counter=0;
	/**
	 * lifecount is the number of hits left before the current life is lost. It starts at 3 and is
	 * reset by lifeHandling.
	 */
	int pos=0,k=0,scoredata=0,userlife,extrachance=0,lifecount=3,noofscore=0;
	int[] dbscore;
	TextView score,level,life;

	SoundSetting soundsetting;
	
	String soundvalue;
	
	/**
	 * Built in a field initialiser, so it is bound to the main thread's looper. The engine's
	 * update thread posts here because TextViews and dialogs must be touched on the main thread.
	 * The message's what value is ignored.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			score.setText(""+scoredata);
			// Extra chances count as lives on screen, and game over fires only when this sum is
			// exactly 0.
			int total=userlife+extrachance;
			life.setText(""+total);
			// Messages queued before an end dialog opened must not run the end checks again.
			if (!isExitDialog)
				isGameOver(total);
			if (!isExitDialog)
				isLevelComplete();
		}
		
	};
	
	
	boolean eblast_check;
	
	LinearLayout loadimage;
	
	/**
	 * Main-thread handler that hides the loading overlay once onLoadComplete has counted down its
	 * frames.
	 */
	Handler handler2=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			loadimage.setVisibility(View.GONE);
		}
		
	};
	
	
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// Must follow super.onCreate. AndEngine's base activity builds the content view there
		// through onSetContentView, and before that the inflated game layout is not attached, so
		// these lookups would find nothing.
		getViewId();
		
		db=new DBHandler(this);
		addManager=new AddManager(this);
		firebullet=new BulletSprite();
		missstart=new Missile();
		etank=new EnemyTank();
		ptype=new PowerType();
		
		//load values from db
		AppVariable.gamePause=false;
		
		// Carries over the score, lives and extra chances saved when an earlier level was
		// completed.
		scoredata=GameDb.getScore(this);
		userlife=GameDb.getLife(this);
	 	extrachance=GameDb.getExtrachance(this);
		
		//set values to TextView
	 	score.setText(""+scoredata);
		int total=userlife+extrachance;
		life.setText(""+total);	
		
		blastsound=new MyMediaPlayer(this);
		blastsound2=new MyMediaPlayer2(this);
	
		
	soundsetting=new SoundSetting();
		
	// read file
	soundvalue=soundsetting.readfile(this,"sound.txt");
}
	
	@Override
	public Engine onLoadEngine() {
		 // The camera starts at y = -addgap, so the visible scene spans -addgap to
		 // CAMERA_HEIGHT-addgap. That is why every bottom-anchored y below subtracts addgap.
		 mCamera = new Camera(0,-AppsConstant.addgap,  AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT);
		 EngineOptions enginoption=new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT), mCamera);
		 enginoption.getRenderOptions().disableExtensionVertexBufferObjects();
		return new Engine(enginoption);
	}

	protected void onSetContentView() {
		final RelativeLayout relativeLayout = new RelativeLayout(this);

		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Set up by hand here instead of through the base class's default content view, so that
		// the game layout can sit on top of the render surface.
		mRenderSurfaceView.setRenderer(mEngine);
		final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The game layout holds the score, level and life counters and the loading overlay. It is
		// laid over the GL surface at full size.
		View vv = li.inflate(R.layout.game, null);
		vv.bringToFront();

		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(vv,this.createAdViewLayoutParams());

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	private ViewGroup.LayoutParams createAdViewLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}
	
	
	
	@Override
	public void onLoadResources() {
		// The base path is static: a level loaded earlier in this process may have left it at "gfx/".
		TextureRegionFactory.setAssetBasePath("");
		
		// Texture sizes are powers of two, as AndEngine's GLES1 textures require. Each region is
		// placed at the texture's origin, and the texture is loaded right after the region is cut
		// from it.
		mytexture=new Texture(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mytextureregion=TextureRegionFactory.createFromAsset(mytexture,this,"gfx/kingjet1.png",0,0);
		mEngine.getTextureManager().loadTextures(mytexture);
		
		bulett=new Texture(8,32,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bullettexture=TextureRegionFactory.createFromAsset(bulett, this, "gfx/ebulet.png",0,0);
		mEngine.getTextureManager().loadTextures(bulett);
	
		space=new Texture(512,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		spaceregin=TextureRegionFactory.createFromAsset(space, this,"gfx/space.png", 0, 0);
		mEngine.getTextureManager().loadTexture(space);
	
		
		
		
		jetplane=new Texture(32,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin=TextureRegionFactory.createFromAsset(jetplane, this,"gfx/sjet1.png", 0, 0);
		mEngine.getTextureManager().loadTexture(jetplane);
		
		jetplane2=new Texture(32,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin2=TextureRegionFactory.createFromAsset(jetplane2, this,"gfx/sjet3.png", 0, 0);
		mEngine.getTextureManager().loadTexture(jetplane2);
		
		eblasttexture=new Texture(2048,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The blast sheet is split into 6 columns and 1 row. Blast uses these frames for each
		// explosion sprite.
		eblastregin=TextureRegionFactory.createTiledFromAsset(eblasttexture, this, "gfx/fire.png",0,0,6,1);
		mEngine.getTextureManager().loadTexture(eblasttexture);
	
		
		playerbullet=new Texture(16,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		playerbulletregin=TextureRegionFactory.createFromAsset(playerbullet, this,"gfx/player_bullet.png", 0, 0);
		mEngine.getTextureManager().loadTexture(playerbullet);
		
		protactiontexture=new Texture(128,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		protactiontextureregin=TextureRegionFactory.createFromAsset(protactiontexture, this,"gfx/protaction1.png", 0, 0);
		mEngine.getTextureManager().loadTexture(protactiontexture);
	
		missiletexture=new Texture(16,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		missileregin=TextureRegionFactory.createFromAsset(missiletexture, this,"gfx/missile.png", 0, 0);
		mEngine.getTextureManager().loadTextures(missiletexture);
		
		protactpower=new Texture(32,16);
		// Each pickup sheet has 2 frames side by side, matching the two 150 ms durations passed to
		// animate when a pickup spawns.
		protactpowerregin=TextureRegionFactory.createTiledFromAsset(protactpower, this, "gfx/power.png",0,0,2,1);
		mEngine.getTextureManager().loadTexture(protactpower);
		
		doubletexter=new Texture(32,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		doublebulletpower=TextureRegionFactory.createTiledFromAsset(doubletexter, this, "gfx/power1.png",0,0,2,1);
		mEngine.getTextureManager().loadTexture(doubletexter);
		
		missiletexter=new Texture(32,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		missilepower=TextureRegionFactory.createTiledFromAsset(missiletexter, this, "gfx/pwer2.png",0,0,2,1);
		mEngine.getTextureManager().loadTexture(missiletexter);
		
		extratexter=new Texture(32,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		extrapower=TextureRegionFactory.createTiledFromAsset(extratexter, this, "gfx/power3.png",0,0,2,1);
		mEngine.getTextureManager().loadTexture(extratexter);
		
		
		// Each power caption gets its own texture so that the five regions can each sit at 0,0.
		powertext=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext1=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext2=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext3=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext4=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		
		// Affects only later createFromAsset calls, until the reset at the top of this method. The
		// textures above already pass "gfx/…" and would get a doubled prefix if moved below this line.
		TextureRegionFactory.setAssetBasePath("gfx/");
		protext=TextureRegionFactory.createFromAsset(powertext, this,"protectionwall.png", 0, 0);
		doubletext=TextureRegionFactory.createFromAsset(powertext1, this,"doublebullet.png", 0, 0);
		missiletext=TextureRegionFactory.createFromAsset(powertext2, this,"missiletext.png", 0, 0);
		extratext=TextureRegionFactory.createFromAsset(powertext3, this,"extrachance.png", 0, 0);
		reducetext=TextureRegionFactory.createFromAsset(powertext4, this,"reducechane.png", 0, 0);
		
	
		mEngine.getTextureManager().loadTexture(powertext);
		mEngine.getTextureManager().loadTexture(powertext1);
		mEngine.getTextureManager().loadTexture(powertext2);
		mEngine.getTextureManager().loadTexture(powertext3);
		mEngine.getTextureManager().loadTexture(powertext4);
	}

	@Override
	public Scene onLoadScene() {
		
		// The scene has two layers, but every entity here is added to the top layer.
		s=new Scene(2);
		
		checkIndex=new ArrayList<Integer>();
		
		// These shared flags request pickup spawns. Clearing them stops a request left over from a
		// previous level from spawning a pickup on the first frame.
		AppVariable.check_missile=false;
		AppVariable.double_bullet=false;
		AppVariable.protaction=false;
		AppVariable.extra_chance=false;
		
		
		// Every row starts out sweeping left; isright stays at Java's default of false.
		isleft=new boolean[AppsConstant.NO_OF_ROW];
		for(int i=0;i<AppsConstant.NO_OF_ROW;i++){
			isleft[i]=true;
		}
		
		
		isright=new boolean[AppsConstant.NO_OF_ROW];
	
		
		// Blast builds explosion sprites from the tiled fire region and tests for collisions
		// between two sprites.
		blaster=new Blast(this, eblastregin);
		auto = new AutoParallaxBackground(0, 0, 0, 5);
		
		// The space sprite scrolls through an AutoParallaxBackground at
		// AppsConstant.background_speed. isGameOver, isLevelComplete and stopGame stop it with
		// ParallaxUpdate(0, 0).
		background=new ParallaxBackground.ParallaxEntity(0,AppsConstant.background_speed, false, true,new Sprite(0, 0, spaceregin));
		auto.addParallaxEntity(background);
		s.setBackground(auto);
		
		//protaction sprite
		protact=new Sprite(0, AppsConstant.CAMERA_HEIGHT-protactiontextureregin.getHeight()-AppsConstant.addgap,protactiontextureregin);
		// The shield is created once and hidden. Collecting the protection pickup only shows it,
		// and removePower hides it again.
		protact.setVisible(false);
		s.getTopLayer().addEntity(protact);
		
		//createtion of jet
		jet=new Sprite[AppsConstant.NO_OF_JET];
		// Spacing is the jet width plus 15 and the height plus 20. For example, a 32-pixel-wide
		// region gives columns 47 pixels apart, starting 14 pixels from the left.
		float gap_x=jetregin.getWidth()+15;
		float gap_y=jetregin.getHeight()+20;
		float intial_gap= 14;
		for(int j=0;j<AppsConstant.NO_OF_ROW;j++){
			for(int i=0;i<AppsConstant.NO_OF_COLOUM;i++){
				// Checkerboard: cells where row plus column is odd use the second jet image with a
				// value of 2. The others use the first image with 1. The collision code reads the
				// matching life-list entry as the number of hits the jet takes.
				if((j + i) % 2 != 0)
				jet[k]=etank.drawEnemyTank((i*gap_x)+intial_gap, j*gap_y, jetregin2, 2, 0, 0);
				else
				jet[k]=etank.drawEnemyTank((i*gap_x)+intial_gap, j*gap_y, jetregin, 1, 0, 0);
				k++;
			}
		}
		
		// For example, with 4 columns and 20 jets, this records indices 16 to 19.
		for(int i=jet.length-AppsConstant.NO_OF_COLOUM;i< jet.length ;i++){
			
			checkIndex.add(i);
		}
		
		for(int i=0;i<AppsConstant.NO_OF_JET;i++){
			s.getTopLayer().addEntity(jet[i]);	
		}
	
		// Runs once per engine frame on the update thread. Order matters: move, post the UI
		// refresh, advance counters, fire, collect and spawn pickups, expire powers, resolve hits,
		// then purge off-screen sprites.
		s.registerUpdateHandler(new IUpdateHandler() {
			
			public void reset() {
				System.out.println("## reset is call");
			}
			
			
			
			public void onUpdate(float pSecondsElapsed) {
			
				// While any dialog is open, nothing moves, fires or collides, even though the
				// engine may still be running.
				if(!isExitDialog){
				
				for(int i=0;i<AppsConstant.NO_OF_ROW;i++){
					moveleftRight(i);
					}

				// Posted every frame, so the score and life counters, and the end checks, trail
				// the game state by at most one message.
				handler.sendEmptyMessage(scoredata);
			
				enemycounter++;
				counter++;
				remove_power_counter++;
				double_bulet_counter++;
			
				// A random index is chosen among all slots. If it lands on a destroyed jet,
				// enemycounter is not reset, so the draw is retried next frame until a living jet
				// fires from its horizontal centre and top edge.
				if(enemycounter>AppsConstant.enemybulletcounter){
					//enemy fire
					Random random=new Random();
					int pos=random.nextInt(AppsConstant.NO_OF_JET);
					if(jet[pos]!=null){
						Sprite bullet=firebullet.fireEnemyBullet(jet[pos].getX()+(jet[pos].getWidth()/2), jet[pos].getY(), bullettexture);
						s.getTopLayer().addEntity(bullet);
						enemycounter=0;
					}	
				}
			
				// The drag and plain-touch variants differ only in their rate threshold. Whichever
				// fires first zeroes counter, so the later counter checks fail this frame for any
				// non-negative threshold. The reset sits inside the loop, so it runs only when the
				// missile list is non-empty.
				if(fire&& counter>AppsConstant.userbullettime_on_move && move_touch_action && missile_fire ){
					missstart.firemissile(intial_x ,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, missileregin);
					for(int i=0;i<missstart.getMissileArrayList().size();i++){
						s.getTopLayer().addEntity(missstart.getMissileArrayList().get(i));
						counter=0;
						missile_fire=false;
					}
				}
			
				if(fire && counter>AppsConstant.userbullettime_on_touch && missile_fire ){
					missstart.firemissile(intial_x ,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, missileregin);
					for(int i=0;i<missstart.getMissileArrayList().size();i++){
						s.getTopLayer().addEntity(missstart.getMissileArrayList().get(i));
						counter=0;
						missile_fire=false;
					}
				}	
			
				// Two shots are fired: one at intial_x+6, then one offset by the player width
				// minus half the enemy bullet width. For example, a 64-pixel player and an 8-pixel
				// bullet put the second shot 60 pixels right of the first.
				if(fire && counter>AppsConstant.userbullettime_on_move && move_touch_action && double_bullet && !missile_fire ){
					int px=0;
					for(int i=0;i<2;i++){
						Sprite bullet=firebullet.fireUserBullet(px+intial_x+6 , AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, playerbulletregin);
						s.getTopLayer().addEntity(bullet);
						counter=0;
						px= mytextureregion.getWidth()-(bullettexture.getWidth()/2);
					}
				}
			
				if(fire && counter>AppsConstant.userbullettime_on_touch && double_bullet && !missile_fire ){
					int px=0;
					for(int i=0;i<2;i++){
						Sprite bullet=firebullet.fireUserBullet(px+intial_x+6 , AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, playerbulletregin);
						s.getTopLayer().addEntity(bullet);
						counter=0;
						px= mytextureregion.getWidth()-(bullettexture.getWidth()/2);
					}
				}	
			
				// Single shot: the player half-width minus the bullet half-width centres it on the
				// ship, plus the same 6-pixel shift.
				if(fire && counter>AppsConstant.userbullettime_on_touch && !double_bullet && !missile_fire ){
					Sprite bullet=firebullet.fireUserBullet(mytextureregion.getWidth()/2-bullettexture.getWidth()/2 +intial_x+6, AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, playerbulletregin);
					s.getTopLayer().addEntity(bullet);
					counter=0;
				}
			
				if(fire && counter>AppsConstant.userbullettime_on_move && move_touch_action && !double_bullet && !missile_fire){
					Sprite bullet=firebullet.fireUserBullet((mytextureregion.getWidth()/2)-(bullettexture.getWidth()/2)+intial_x+6, AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, playerbulletregin);
					s.getTopLayer().addEntity(bullet);
					counter=0;
				}
			
				// Touching the shield pickup shows the shield and restarts its timer. The pickup
				// is removed from the scene and nulled so another can spawn, and a caption floats
				// up from the ship.
				if(protectionPickup!=null && protectionPickup.collidesWith(sprite)){
					protact.setVisible(true);
					protaction=true;
					remove_power_counter=0;
					s.getTopLayer().removeEntity(protectionPickup);
					protectionPickup=null;
					showPowerType(s,sprite.getX(),sprite.getY(),protext,200);
				}
			
				if(doubleBulletPickup!=null && doubleBulletPickup.collidesWith(sprite)){
					double_bullet=true;
					double_bulet_counter=0;
					s.getTopLayer().removeEntity(doubleBulletPickup);
					doubleBulletPickup=null;
					showPowerType(s,sprite.getX(),sprite.getY(),doubletext,220);
				
				}
			
				if(missilePickup!=null && missilePickup.collidesWith(sprite)){
					missile_fire=true;
					s.getTopLayer().removeEntity(missilePickup);
					missilePickup=null;
					showPowerType(s,sprite.getX(),sprite.getY(),missiletext,240);
				}
			
				if(extraChancePickup!=null && extraChancePickup.collidesWith(sprite)){
					// The extra chance is added to the running count. handleMessage shows it as
					// part of the life total, and the next unshielded hit uses it up first.
					extrachance++;
					s.getTopLayer().removeEntity(extraChancePickup);
					extraChancePickup=null;
					showPowerType(s,sprite.getX(),sprite.getY(),extratext,260);
				}
				// A pickup that falls past the bottom unreached is dropped too, so its kind can spawn again.
				protectionPickup = Power.dropFallen(s, protectionPickup);
				doubleBulletPickup = Power.dropFallen(s, doubleBulletPickup);
				missilePickup = Power.dropFallen(s, missilePickup);
				extraChancePickup = Power.dropFallen(s, extraChancePickup);
			
				// Spawn requests arrive through the shared AppVariable flags and are cleared here.
				// If a pickup of that kind is already falling, no second one is created, but the
				// shield and double-shot timers are still reset.
				if(AppVariable.protaction){
					AppVariable.protaction=false;
					power=true;
					if(protectionPickup==null){
						protectionPickup=new AnimatedSprite(AppsConstant.powerposition_X,AppsConstant.powerposition_Y, protactpowerregin);
						protectionPickup.setScale(2);
						protectionPickup.animate(new long[]{150,150});
						protectionPickup.setVelocity(0,100);
						s.getTopLayer().addEntity(protectionPickup);
					}
				
					remove_power_counter=0;
				}
			
				if(AppVariable.double_bullet){
					AppVariable.double_bullet=false;
					power=true;
					if(doubleBulletPickup==null){
						doubleBulletPickup=new AnimatedSprite(AppsConstant.powerposition_X,AppsConstant.powerposition_Y, doublebulletpower);
						doubleBulletPickup.setScale(2);
						doubleBulletPickup.animate(new long[]{150,150});
						doubleBulletPickup.setVelocity(0,100);
						s.getTopLayer().addEntity(doubleBulletPickup);
					}
				
					double_bulet_counter=0;
				}
				
				if(AppVariable.check_missile){
					AppVariable.check_missile=false;
					if(missilePickup==null){
						missilePickup=new AnimatedSprite(AppsConstant.powerposition_X,AppsConstant.powerposition_Y, missilepower);
						missilePickup.setScale(2);
						missilePickup.animate(new long[]{150,150});
						missilePickup.setVelocity(0,100);
						s.getTopLayer().addEntity(missilePickup);
					}	
				}
				
				if(AppVariable.extra_chance){
					AppVariable.extra_chance=false;
					if(extraChancePickup==null){
						extraChancePickup=new AnimatedSprite(AppsConstant.powerposition_X,AppsConstant.powerposition_Y, extrapower);
						extraChancePickup.setScale(2);
						extraChancePickup.animate(new long[]{150,150});
						extraChancePickup.setVelocity(0,100);
						s.getTopLayer().addEntity(extraChancePickup);
					}
				}
				
				// Only timed powers need expiry. The missile ends itself when fired, and an extra
				// chance when spent.
				if(protaction || double_bullet){
					removePower();
				}
				
				// Each live jet is tested against each player bullet. On a hit, the bullet leaves
				// the list. A jet whose life-list entry is 1 explodes, scores 5 and may drop a
				// power at its last position; otherwise its entry is decremented.
				for(int i=0;i<jet.length;i++){
					if(firebullet.getUserArrayList().size()>0){
						for(int j=0;j<firebullet.getUserArrayList().size();j++){
							if(jet[i]!=null){
								AnimatedSprite blast=blaster.collision(firebullet.getUserArrayList().get(j),jet[i]);
								if(blast!=null){
									blast.setScale(.5f);
									firebullet.getUserArrayList().remove(firebullet.getUserArrayList().get(j));
									if(etank.getlifelist().get(i)==1){
											startSound();
											s.getTopLayer().addEntity(blast);
											float x=jet[i].getX();
											float y=jet[i].getY();
											s.getTopLayer().removeEntity(jet[i]);
											jet[i]=null;
											scoredata=scoredata+5;
											Power.genratePower(x, y);
									}else{
										etank.getlifelist().set(i, etank.getlifelist().get(i)-1);
									}
								}
							}
						}	
					}
				}
			
				// With the shield up, enemy bullets are tested against the shield sprite and only
				// explode. Otherwise a hit on the ship spends an extra chance, showing the reduce
				// caption, or counts against the current life.
				if(firebullet.getEnemyArrayList().size()>0 && sprite!=null){
					for(int i=0;i<firebullet.getEnemyArrayList().size();i++){
						if(protaction){
							AnimatedSprite blast=blaster.collision(firebullet.getEnemyArrayList().get(i),protact);
							if(blast!=null){
								startSound();
								blast.setScale(.5f);
								firebullet.getEnemyArrayList().remove(firebullet.getEnemyArrayList().get(i));
								s.getTopLayer().addEntity(blast);
							}
						}else{
							AnimatedSprite blast=blaster.collision(firebullet.getEnemyArrayList().get(i),sprite);
							if(blast!=null){
								startSound();
								firebullet.getEnemyArrayList().remove(firebullet.getEnemyArrayList().get(i));
								s.getTopLayer().addEntity(blast);
								if(extrachance>0){
									extrachance--;
									showPowerType(s,sprite.getX(),sprite.getY(),reducetext,320);
								}else{
									lifeHandling(lifecount);								
								}
							}
						}
					}
				}
			
				// Missiles destroy any jet they touch at once, without consulting the life list,
				// and score 5 like a bullet kill.
				for(int i=0;i<jet.length;i++){
					if(missstart.getMissileArrayList().size()>0){
						for(int j=0;j<missstart.getMissileArrayList().size();j++){
							if(jet[i]!=null){
								AnimatedSprite blast=blaster.collision(missstart.getMissileArrayList().get(j),jet[i]);
								if(blast!=null){
									startSound();
									s.getTopLayer().addEntity(blast);
									Power.genratePower(jet[i].getX(), jet[i].getY());
									s.getTopLayer().removeEntity(jet[i]);
									jet[i]=null;
									scoredata=scoredata+5;
								}
							}
						}	
					}
				}
				
				
				// Off-screen bullets, missiles and finished captions are dropped from their lists
				// each frame, so the collision loops above iterate only live sprites.
				firebullet.removeUserWestBullet();
				firebullet.removeEnemyWestBullet();
				missstart.removeUnUseMissile();
				ptype.removeWestPowerText();
				}
				
			}
		});	
		
		
		//user
		 sprite=new Sprite(12,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-13-AppsConstant.addgap-AppsConstant.addbottomgap ,mytextureregion){
			
			// Drags move the ship only when the finger stays within one ship-height of the band
			// bottom and left of the right margin. The ship is drawn 12 pixels right of the
			// finger, and the shield at the finger itself.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				int touch=pSceneTouchEvent.getAction();
				if(touch==MotionEvent.ACTION_MOVE && touch_action){
					float px=pSceneTouchEvent.getX();
					if(px<AppsConstant.CAMERA_WIDTH-mytextureregion.getWidth()-AppsConstant.protactgap){
						if(AppsConstant.CAMERA_HEIGHT-AppsConstant.addgap-AppsConstant.addbottomgap-pSceneTouchEvent.getY()<mytextureregion.getHeight()){
							this.setPosition(pSceneTouchEvent.getX()+12, AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-13	-AppsConstant.addgap-AppsConstant.addbottomgap);
							protact.setPosition(pSceneTouchEvent.getX(), AppsConstant.CAMERA_HEIGHT-protactiontextureregin.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap);
							intial_x=pSceneTouchEvent.getX();
							fire=true;
							move_touch_action=true;
						}else{
							// Leaving the band mid-drag stops firing and locks input until the
							// finger lifts.
							fire=false;
							touch_action=false;
						}
					}
						
				}else if(touch==MotionEvent.ACTION_DOWN && touch_action){
					// Same band test as the drag: a press within one ship-height above the bottom
					// band starts firing without moving the ship.
					if(AppsConstant.CAMERA_HEIGHT - pSceneTouchEvent.getY()-AppsConstant.addgap-AppsConstant.addbottomgap<mytextureregion.getHeight()){
						fire=true;		
					}else{
						fire=false;
						touch_action=false;
						
					}
				}else if(touch==MotionEvent.ACTION_UP){
					// Lifting the finger is the only way to clear the lock set by an out-of-band
					// touch.
					fire=false;
					touch_action=true;
				}else if(touch==MotionEvent.ACTION_OUTSIDE){
						fire=false;
						touch_action=false;
				}
				// Every touch on the ship is consumed.
				return true;
			}
		};
		s.registerTouchArea(sprite);
		s.setTouchAreaBindingEnabled(true);
		s.getTopLayer().addEntity(sprite);
		return s;
	}


	/**
	 * Keeps the loading overlay up for 15 engine frames after loading, then posts to handler2 to
	 * hide it. The handler unregisters itself so it runs once.
	 */
	public void onLoadComplete() {

		s.registerUpdateHandler(new IUpdateHandler() {

			int load=15;
			public void reset() {
			}
			public void onUpdate(float pSecondsElapsed) {
				load--;
				if(load==0){
					handler2.sendEmptyMessage(1);
					s.unregisterUpdateHandler(this);
					}
			}
		});
	}
	
	public void getViewId(){
		loadimage=(LinearLayout) findViewById(R.id.loading);
		score=(TextView)findViewById(R.id.scorecount);
		level=(TextView)findViewById(R.id.level);
		// The level label is fixed at 2 for this screen.
		level.setText(""+2);
		life=(TextView)findViewById(R.id.life);
	}
	
	/**
	 * Each life absorbs three hits. For example, starting at lifecount 3, two hits bring it to 1,
	 * and the third decrements userlife and resets lifecount to 3.
	 */
	public void lifeHandling(int life){
		if(life==1){
			userlife --;
			lifecount=3;
		}else{
			lifecount=life-1;
		}
	}
	
	/**
	 * Drives one row. Every living jet gets velocity -10 or +10. When a jet is found past the left
	 * edge, or past CAMERA_WIDTH minus its width, the row's direction flips. Jets visited later in
	 * the same call already see the new direction, and earlier ones switch on the next frame.
	 */
	public void moveleftRight(int pos){
		
			int i=pos*AppsConstant.NO_OF_COLOUM;
			for(int col=0;col<AppsConstant.NO_OF_COLOUM;col++){
				if(isleft[pos]){
					if(jet[col+i]!=null){
					if(jet[col+i].getX()<0){
						isright[pos]=true;
						isleft[pos]=false;
					}else{
					jet[col+i].setVelocityX(-10);
				}
				
				}
				}
				if(isright[pos] && jet[col+i]!=null){
					if(jet[col+i].getX()>AppsConstant.CAMERA_WIDTH-jet[col+i].getWidth()){
						isright[pos]=false;
						isleft[pos]=true;
					}	
					else
					{
						 jet[col+i].setVelocityX(10);
					}
				}
				
			}
		
	}	
	
	
		
	
	 /**
	  * Freezes horizontal movement only; stopGame and the end checks call this along with the
	  * other stop methods.
	  */
	 public void stopJet(){
		for(int i=0;i<jet.length;i++){
			if(jet[i]!=null)
			jet[i].setVelocityX(0);
			}
	}
	 
	 @Override
		protected void onPause() {
			// Stops everything before the activity pauses. onWindowFocusChanged restarts it when
			// focus returns.
			stopGame();
			super.onPause();
		}
	 
	 @Override
		public void onWindowFocusChanged( boolean pHasWindowFocus ) {
			  // Regaining focus resumes play unless a dialog owns the screen. The Cancel button of
			  // the exit prompt restarts the game itself.
			  if (pHasWindowFocus && !isExitDialog) {
		    	startGame();
		    }
			  AddManager.activityState = pHasWindowFocus ? "Resumed" : "Paused";
		    super.onWindowFocusChanged( pHasWindowFocus );
		}
	
	 @Override
		protected void onResume() {
			// While a dialog is open, the base class's mHasWindowFocused field is set to true here
			// before super.onResume.
			if(isExitDialog){
				mHasWindowFocused = true;
			}
			
			AddManager.activityState="Resumed";
			// Finishes right away if the update dialog has asked the app to exit or to install an
			// update.
			if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
				finish();
			}
			addManager.init(3);
			super.onResume();
		}
	 
	// on game over
		public boolean isGameOver(int life){
			// Only an exact total of 0 ends the game. The flag is set first so that queued handler
			// messages skip their checks. Everything stops, the saved level goes back to 1 and the
			// game-over dialog opens.
			boolean isGameOver=false;
			if(life==0){
				isGameOver=true;
				isExitDialog = true;
				firebullet.stopEnemyBullet();
				firebullet.stopuserBullet();
				stopPower();
				ptype.stopPowerText();
				missstart.stopMissile();
				stopJet();
				background.ParallaxUpdate(0, 0);
				mEngine.stop();
				GameDb.setLevel(this, 1);
				GameOverDialog();
			}
			
			
			return isGameOver;
		}

		// if level complete
		public boolean isLevelComplete(){
			boolean iscomplete=false;
			// complete ends true only if every slot is null; the first living jet breaks out with
			// false. With an empty array, it keeps its previous value.
			for(int i=0;i<jet.length;i++){
				if(jet[i]!=null){
					complete=false;
					break;
				}
				else{
					complete=true;
				}	
			}
			
			if(complete)
				{
				iscomplete=true;
				isExitDialog = true;
				// Saves score, lives and extra chances for the next level and marks level 3 as
				// reached before stopping play.
				GameDb.setData(this, scoredata, userlife, extrachance);
				GameDb.setLevel(this, 3);
				firebullet.stopEnemyBullet();
				firebullet.stopuserBullet();
				stopPower();
				ptype.stopPowerText();
				missstart.stopMissile();
				stopJet();
				background.ParallaxUpdate(0, 0);
				mEngine.stop();
				stageCompletedialog();
				}
			return iscomplete;
		}
		
		public void stageCompletedialog(){
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage("Level 2 completed.");
			builder.setCancelable(false);
			
			// Next opens Level3, which reads the values just saved, and closes this activity. Exit
			// goes through submitScore.
			builder.setPositiveButton("Next",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					Intent in=new Intent(Level2.this,Level3.class);
					startActivity(in);
					finish();
				}
			});
			builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					submitScore();
					finish();
				}
			});
			builder.show();
		}
		
		public void GameOverDialog(){
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("You Lose");
			builder.setMessage("Game over");
			builder.setCancelable(false);
			// The dialog cannot be cancelled, so Exit is the only way out of a lost game.
			builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
					finish();
				}
			});
			builder.show();
			
		}
		 
		 @Override
			protected void onDestroy() {
				// The two blast players are released after the base class tears down the engine.
				super.onDestroy();
				blastsound.releseMedia();
				blastsound2.releseMedia();
			}
			
			public void removePower(){
				// Each power lasts removepowertime frames from its own counter. The shield also
				// hides its sprite, and either expiry clears power.
				if(remove_power_counter>AppsConstant.removepowertime && protaction){
					System.out.println("in protact remove");
					remove_power_counter=0;
					protact.setVisible(false);
					power=false;
					protaction=false;
				}
				
				if(double_bulet_counter>AppsConstant.removepowertime && double_bullet){
					System.out.println("in double bullet remove");
					double_bullet=false;
					power=false;
					double_bulet_counter=0;
				}
			}
			
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					// Opening the prompt sets isExitDialog, which pauses the frame logic without
					// stopping the engine.
					showExitPrompt("Do you want to exit?");
					// Consumed: only the prompt's Ok closes the level.
					return true;
				}
				return super.onKeyDown(keyCode, event);
			}
			
			/**
			 * Halts the falling and the frame animation of every pickup on screen; startPower
			 * restores both.
			 */
			public void stopPower(){
				if(protectionPickup!=null){
					protectionPickup.setVelocity(0,0);
					protectionPickup.stopAnimation();
					}
				if(doubleBulletPickup!=null){
					doubleBulletPickup.setVelocity(0,0);
					doubleBulletPickup.stopAnimation();
					}
				if(missilePickup!=null){
					missilePickup.setVelocity(0,0);
					missilePickup.stopAnimation();
					}
				if(extraChancePickup!=null){
					extraChancePickup.setVelocity(0,0);
					extraChancePickup.stopAnimation();
				}
			}
			
			/**
			 * Restores the fall speed of 100 units per second and the two-frame animation set when
			 * each pickup spawns.
			 */
			public void startPower(){
				if(protectionPickup!=null){
					protectionPickup.setVelocity(0,100);
					protectionPickup.animate(new long[]{150,150});
					}
				if(doubleBulletPickup!=null){
					doubleBulletPickup.setVelocity(0,100);
					doubleBulletPickup.animate(new long[]{150,150});
					}
				if(missilePickup!=null){
					missilePickup.setVelocity(0,100);
					missilePickup.animate(new long[]{150,150});
					}
				if(extraChancePickup!=null){
					extraChancePickup.setVelocity(0,100);
					extraChancePickup.animate(new long[]{150,150});
				}
			}
			
			/**
			 * Reads the third column of each score row as an int into dbscore. Integer.parseInt
			 * throws on a value that is not numeric. The cursor and the database are closed
			 * afterwards.
			 */
			public void getScore(){
				Cursor cur=db.fetchAllScoreDetails();
				noofscore=cur.getCount();
				if(noofscore>0){
					dbscore=new int[noofscore];
					cur.moveToFirst();
					for(int i=0;i<noofscore;i++){
						dbscore[i]=Integer.parseInt(cur.getString(2));
						cur.moveToNext();
						
					}
				}
				cur.close();
				db.close();
			}
			
			/**
			 * Persists the current totals before ScoreSubmit opens, so that screen sees this
			 * level's final score.
			 */
			public void submitScore(){
				System.out.println("###in score submit 2");
				GameDb.setData(this, scoredata, userlife, extrachance);
				
				Intent intent=new Intent(this,ScoreSubmit.class);
				startActivity(intent);
				finish();
			}
			
			/**
			 * Adds a caption sprite from PowerType at the given position. The velocity argument
			 * differs per power, from 200 up to 320.
			 */
			public void showPowerType(Scene s,float x,float y,TextureRegion textregin,int velocity){
				Sprite powtext=ptype.showPowerType(x, y, textregin, velocity);
				s.getTopLayer().addEntity(powtext);
			}   
			
			// when user want to exit while game play
			public void showExitPrompt(String msg){
				// The prompt cannot be cancelled. Ok closes the level and Cancel resumes play, and
				// both clear isExitDialog first.
				AlertDialog.Builder prompt=new AlertDialog.Builder(this);
				prompt.setTitle("Note:");
				prompt.setMessage(msg);
				isExitDialog = true;
				prompt.setCancelable(false);
				prompt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dia, int arg1) {
						isExitDialog = false;
						finish();
					}
				});
				prompt.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isExitDialog = false;
						startGame();
					}
				});
				prompt.show();
			}
			
			public void startSound() {
				// Alternates between the two players when sound is on. For example, three blasts
				// play on the first player, then the second, then the first again.
				if(soundvalue.equalsIgnoreCase("on")){
					if(firstMedia){
						firstMedia = false;
						blastsound.startMedia();
					}else{
						blastsound2.startMedia();
						firstMedia = true;
					}
				}
			}
			
			public void startGame(){
				// The engine starts first, then each paused sprite group gets its motion back. The
				// jets need no call here, since moveleftRight sets their velocity again on the
				// next frame.
				mEngine.start();
				startPower();
				firebullet.startEnemyBullet();
				firebullet.startUserBullet();
				missstart.startMissile();
				ptype.startpowerText();
			}
			
			public void stopGame(){
				// The background, bullets, pickups, missiles, jets and captions all stop before
				// the engine does.
				background.ParallaxUpdate(0, 0);
				firebullet.stopEnemyBullet();
				firebullet.stopuserBullet();
				stopPower();
				missstart.stopMissile();
				stopJet();
				ptype.stopPowerText();
				mEngine.stop();
			}
			
}
