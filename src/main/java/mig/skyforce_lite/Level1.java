/*
 * Runs level one of a portrait shooter on the AndEngine game loop: the player's jet slides along
 * the bottom strip and fires upward at a grid of enemy jets, which fire back from the lowest live
 * jet in a randomly picked column. Each engine frame, one update handler advances frame counters,
 * fires shots, handles pickups and timed powers, tests every collision and removes shots that left
 * the screen. That handler shares the score, life, power and grid fields with the touch callback
 * on the player sprite and with UI-thread Handlers that refresh the score and life views and raise
 * the game-over or level-complete dialog. The isExitDialog flag halts frame logic while a dialog
 * is open. The stopGame and startGame methods freeze and resume the engine and every moving helper
 * together.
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

public class Level1 extends BaseGameActivity {

	Camera mCamera;
	TextureRegion mytextureregion;
	TextureRegion bullettexture;
	Scene s;

	Sprite missile;
	Missile missstart;
	Sprite sprite = null;
	Sprite eblast = null;

	Blast blaster;
	Texture mytexture;
	Texture bulett;
	TextureRegion playerbulletregin;
	Texture playerbullet;
	Texture missiletexture;
	TextureRegion missileregin;

	AutoParallaxBackground auto;
	ParallaxBackground.ParallaxEntity background;
	Texture space;
	TextureRegion spaceregin;
	EnemyTank etank;
	BulletSprite firebullet;

	Texture jetplane, jetplane2;
	TextureRegion jetregin, jetregin2;

	/**
	 * fire is true while a touch in the bottom strip should shoot; move_touch_action is set once
	 * the jet has been dragged and gates the firing interval used during moves.
	 */
	boolean eblast_check;
	Texture eblasttexture;
	TiledTextureRegion eblastregin;
	boolean fire, power;
	boolean move_touch_action, double_bullet;
	boolean missile_fire, complete;
	/**
	 * While true, the frame update skips all game logic and the score Handler skips its end
	 * checks.
	 */
	boolean isExitDialog;

	Sprite[] jet;
	int[] jetlife;

	/**
	 * Scene x of the last accepted drag; every player shot and missile is placed relative to it.
	 */
	float intial_x = 0;
	/**
	 * These counters advance once per engine frame, not per second, so the AppsConstant limits
	 * they are compared against are frame counts.
	 */
	int counter = 0, enemycounter = 0, remove_power_counter = 0,
			double_bulet_counter = 0;
	/**
	 * userlife is whole lives; lifecount is hits left in the current life, starting at 3;
	 * extrachance counts shields that each absorb one hit before lifecount is touched.
	 */
	int pos = 0, k = 0, scoredata = 0, extrachance = 0, userlife = 3,
			lifecount = 3, noofscore = 0;

	PowerType ptype;
	/**
	 * Entry i holds the jet index of the lowest live jet in column i, or a negative number once
	 * that column is empty; only these jets shoot or can be hit.
	 */
	ArrayList<Integer> checkIndex;
	TiledTextureRegion protactpowerregin, doublebulletpower, missilepower;
	TiledTextureRegion extrapower;
	AnimatedSprite protectionPickup = null, doubleBulletPickup = null, missilePickup = null, extraChancePickup = null;

	TextureRegion protactiontextureregin;
	Sprite protact;
	Texture protactiontexture, powertext,powertext1,powertext2,powertext3,powertext4, protactpower, doubletexter,
			missiletexter, extratexter;
	TextureRegion protext, doubletext, missiletext, extratext,reducetext;
	boolean protaction;

	TextView score, level, life;
	SoundSetting soundsetting;
	MyMediaPlayer blastsound;
	MyMediaPlayer2 blastsound2;
	DBHandler db;
	int dbscore[];
	LinearLayout loadimage;
	String soundvalue;
	/**
	 * touch_action goes false when a touch starts or strays outside the firing strip and blocks
	 * further moves until ACTION_UP; firstMedia picks which of the two blast players sounds next.
	 */
	boolean touch_action = true,firstMedia=true;
	AddManager addManager;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Runs after super.onCreate because the TextViews it looks up only exist once the base
		// activity has set the content view.
		getViewId();
		db = new DBHandler(this);
		addManager=new AddManager(this);
		firebullet = new BulletSprite();
		missstart = new Missile();
		etank = new EnemyTank();
		ptype = new PowerType();
		// Clears the shared pause flag so state left by an earlier game in this process does not
		// carry over.
		AppVariable.gamePause = false;
		System.out.println("## life="+GameDb.getLife(this));

		blastsound = new MyMediaPlayer(this);
		blastsound2=new MyMediaPlayer2(this);
		soundsetting = new SoundSetting();
		// Read once here; startSound compares this value to "on" on every blast.
		soundvalue = soundsetting.readfile(this, "sound.txt");

	}

	@Override
	public Engine onLoadEngine() {
		// The camera's top edge sits at -addgap, so scene y 0 shows addgap pixels below the top of
		// the screen; bottom positions therefore subtract addgap to stay visible.
		mCamera = new Camera(0, -AppsConstant.addgap,
				AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT);

		final EngineOptions enginoption = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT),
				mCamera);
		enginoption.getRenderOptions().disableExtensionVertexBufferObjects();
		return new Engine(enginoption);

	}

	@Override
	protected void onSetContentView() {
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final android.widget.FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final android.view.ViewGroup.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams)
				.addRule(RelativeLayout.CENTER_IN_PARENT);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View vv = li.inflate(R.layout.game, null);
        vv.bringToFront();
        
		// The inflated game layout is added after the surface so it draws over it, filling the
		// parent with the score, level, life and loading views.
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(vv,this.createAdViewLayoutParams());

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	private android.view.ViewGroup.LayoutParams createAdViewLayoutParams() {
        return new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT);
}

	@Override
	public void onLoadResources() {
		// The base path is static: a level loaded earlier in this process may have left it at "gfx/".
		TextureRegionFactory.setAssetBasePath("");
		System.out.println("#####In load Method");

		mytexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mytextureregion = TextureRegionFactory.createFromAsset(mytexture, this,
				"gfx/kingjet1.png", 0, 0);
		mEngine.getTextureManager().loadTextures(mytexture);

		bulett = new Texture(8, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		bullettexture = TextureRegionFactory.createFromAsset(bulett, this,
				"gfx/ebulet.png", 0, 0);
		mEngine.getTextureManager().loadTextures(bulett);

		space = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		spaceregin = TextureRegionFactory.createFromAsset(space, this,
				"gfx/space.png", 0, 0);

		mEngine.getTextureManager().loadTexture(space);

		jetplane = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin = TextureRegionFactory.createFromAsset(jetplane, this,
				"gfx/sjet1.png", 0, 0);

		mEngine.getTextureManager().loadTexture(jetplane);

		jetplane2 = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin2 = TextureRegionFactory.createFromAsset(jetplane2, this,
				"gfx/sjet3.png", 0, 0);

		mEngine.getTextureManager().loadTexture(jetplane2);

		eblasttexture = new Texture(2048, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Cuts the 2048x256 sheet into 6 frames in a single row for the blast animation.
		eblastregin = TextureRegionFactory.createTiledFromAsset(eblasttexture,
				this, "gfx/fire.png", 0, 0, 6, 1);

		mEngine.getTextureManager().loadTexture(eblasttexture);

		playerbullet = new Texture(16, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		playerbulletregin = TextureRegionFactory.createFromAsset(playerbullet,
				this, "gfx/player_bullet.png", 0, 0);
		mEngine.getTextureManager().loadTexture(playerbullet);

		protactiontexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		protactiontextureregin = TextureRegionFactory.createFromAsset(
				protactiontexture, this, "gfx/protaction1.png", 0, 0);

		mEngine.getTextureManager().loadTexture(protactiontexture);

		missiletexture = new Texture(16, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		missileregin = TextureRegionFactory.createFromAsset(missiletexture,
				this, "gfx/missile.png", 0, 0);

		mEngine.getTextureManager().loadTextures(missiletexture);

		protactpower = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Each pickup sheet is two frames side by side, which the pickups later alternate at 150
		// ms each.
		protactpowerregin = TextureRegionFactory.createTiledFromAsset(
				protactpower, this, "gfx/power.png", 0, 0, 2, 1);

		mEngine.getTextureManager().loadTexture(protactpower);

		doubletexter = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		doublebulletpower = TextureRegionFactory.createTiledFromAsset(
				doubletexter, this, "gfx/power1.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(doubletexter);

		missiletexter = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		missilepower = TextureRegionFactory.createTiledFromAsset(missiletexter,
				this, "gfx/pwer2.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(missiletexter);
		
		extratexter=new Texture(32,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		extrapower=TextureRegionFactory.createTiledFromAsset(extratexter,this,"gfx/power3.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(extratexter);
		
		
		
		powertext=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext1=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext2=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext3=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext4=new Texture(128,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// From here on, asset names are relative to gfx/, until the reset at the top of this method.
		// The earlier loads spell out "gfx/" in full, so moving this call above them would break them.
		org.anddev.andengine.opengl.texture.region.TextureRegionFactory
				.setAssetBasePath("gfx/");
		protext = TextureRegionFactory.createFromAsset(powertext, this,
				"protectionwall.png", 0, 0);
		doubletext=TextureRegionFactory.createFromAsset(powertext1,this,"doublebullet.png",0,0);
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

		// The scene has two layers; everything in this level goes on the top layer.
		s = new Scene(2);
		
		checkIndex = new ArrayList<Integer>();
		// These shared flags signal that a pickup should drop; clearing them stops a flag left
		// over from an earlier game from spawning one on the first frame.
		AppVariable.check_missile = false;
		AppVariable.double_bullet = false;
		AppVariable.protaction = false;
		AppVariable.extra_chance=false;
		
		
		blaster = new Blast(this, eblastregin);
		auto = new AutoParallaxBackground(0, 0, 0, 5);
		background = new ParallaxBackground.ParallaxEntity(0, AppsConstant.background_speed, false, true,new Sprite(0, 0, spaceregin));
		auto.addParallaxEntity(background);
		s.setBackground(auto);
		
		// The wall starts hidden at the bottom-left and is only shown while the protection power
		// is active; touch moves keep it under the jet.
		protact = new Sprite(0,
				AppsConstant.CAMERA_HEIGHT - protactiontextureregin.getHeight()
						- AppsConstant.addgap, protactiontextureregin);
		protact.setVisible(false);
		s.getTopLayer().addEntity(protact);

		// Builds the grid row by row, so index k = row * NO_OF_COLOUM1 + column, and the jet
		// directly above index k is k - NO_OF_COLOUM1.
		jet = new Sprite[AppsConstant.NO_OF_JET1];
		float gap_x = jetregin.getWidth() + 13;
		float gap_y = jetregin.getHeight() + 20;
		float intial_gap = 20;
		
		for (int j = 0; j < AppsConstant.NO_OF_ROW1; j++) {

			for (int i = 0; i < AppsConstant.NO_OF_COLOUM1; i++) {
				// Rows 2 to 4, columns 3 to 6 form a centre block drawn with the second texture
				// and passed 2 instead of 1 as the fourth argument.
				if (j > 1 && j < 5 && i > 2 && i < 7) {

					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, jetregin2, 2, 0, 0);
				} else {

					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, jetregin, 1, 0, 0);
				}

				k++;
			}

		}
		// Seeds checkIndex with the bottom row; with, say, 3 rows of 4 columns, entries are 8, 9,
		// 10, 11, and killing jet 9 turns entry 1 into 5, then 1, then -3.
		for (int i=(jet.length-AppsConstant.NO_OF_COLOUM1);i<jet.length;i++)
		{
			checkIndex.add(i);
		}

		for (int i = 0; i < AppsConstant.NO_OF_JET1; i++) {
			s.getTopLayer().addEntity(jet[i]);
		}
		

		// Registered before the player sprite exists; the collision code either checks sprite for
		// null or only runs once a pickup exists, which cannot happen in the first frame.
		s.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				System.out.println("## reset is call");
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The engine keeps calling this while the exit prompt is open, so this gate is
				// what actually freezes play during the prompt.
				if (isExitDialog == false) {

					// The message code is ignored; the Handler reads scoredata itself on the UI
					// thread, since views cannot be touched from the engine's update thread.
					handler.sendEmptyMessage(scoredata);
					enemycounter++;
					counter++;
					remove_power_counter++;
					double_bulet_counter++;

					// If the chosen column is empty, enemycounter is not reset, so another column
					// is tried on the next frame instead of waiting a full interval.
					if (enemycounter > AppsConstant.enemybulletcounter) {
						Random random = new Random();
						int pos = random.nextInt(AppsConstant.NO_OF_COLOUM1);

						if (checkIndex.get(pos) >= 0) {
							Sprite bullet = firebullet.fireEnemyBullet(jet[checkIndex.get(pos)].getX()
									+ jet[checkIndex.get(pos)].getWidth() / 2,jet[checkIndex.get(pos)].getY(), bullettexture);
							s.getTopLayer().addEntity(bullet);
							enemycounter = 0;
	
						}
					}

					// Both missile blocks clear missile_fire after adding the volley, so later
					// shots fall back to bullets until another missile pickup is caught.
					if (fire && counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && missile_fire) {

						missstart.firemissile(intial_x,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap,missileregin);
						for (int i = 0; i < missstart.getMissileArrayList().size(); i++) {

							s.getTopLayer().addEntity(missstart.getMissileArrayList().get(i));
							counter = 0;
							missile_fire = false;

						}
					}
					if (fire&& counter > AppsConstant.userbullettime_on_touch&& missile_fire) {

						missstart.firemissile(
								intial_x,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap,missileregin);
						
						for (int i = 0; i < missstart.getMissileArrayList().size(); i++) {
							
							s.getTopLayer().addEntity(missstart.getMissileArrayList().get(i));
							counter = 0;
							missile_fire = false;
						}
					}
					
						
					// Double shot: the first bullet starts 6 px right of the touch x, the second
					// is shifted by the jet width minus half the enemy bullet width; with, say, a
					// 64 px jet and an 8 px bullet, the shots land at x+6 and x+66.
					if (fire&& counter > AppsConstant.userbullettime_on_move&& move_touch_action && double_bullet && !missile_fire) {
						int px = 0;
								
						for (int i = 0; i < 2; i++) {
							
							Sprite bullet = firebullet.fireUserBullet(px+intial_x + 6,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, playerbulletregin);
							s.getTopLayer().addEntity(bullet);
							counter = 0;
							px=((mytextureregion.getWidth()-(bullettexture.getWidth()/2)));
						}
					}
					if (fire&& counter > AppsConstant.userbullettime_on_touch&& double_bullet &&!missile_fire) {
						int px=0;
								
						for (int i = 0; i < 2; i++) {
								
							Sprite bullet = firebullet.fireUserBullet(px+intial_x + 6,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, playerbulletregin);
							s.getTopLayer().addEntity(bullet);
							counter =0;
							px=(mytextureregion.getWidth()-(bullettexture.getWidth()/2));
						}
					}
					// Single shot centred on the jet: half the jet width minus half the bullet
					// width, plus the 6 px offset used by every shot.
					if (fire&& counter > AppsConstant.userbullettime_on_touch&& !double_bullet &&!missile_fire)
					{
							Sprite bullet=firebullet.fireUserBullet((mytextureregion.getWidth()/2)-(bullettexture.getWidth()/2)+intial_x+6,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, playerbulletregin);
							
							s.getTopLayer().addEntity(bullet);
							counter = 0;
							

					}
					if (fire&& counter > AppsConstant.userbullettime_on_move&& move_touch_action && !double_bullet&& !missile_fire)
					{
							Sprite bullet=firebullet.fireUserBullet((mytextureregion.getWidth()/2)-(bullettexture.getWidth()/2)+intial_x+6,AppsConstant.CAMERA_HEIGHT-mytextureregion.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap, playerbulletregin);
							s.getTopLayer().addEntity(bullet);
							counter = 0;
					

					}
					// Catching a pickup removes it, restarts the matching power timer and shows a
					// rising caption; each caption kind rises at its own speed.
					if (protectionPickup != null && protectionPickup.collidesWith(sprite)) {
						
						protact.setVisible(true);
						protaction=true;
						remove_power_counter =0;
						s.getTopLayer().removeEntity(protectionPickup);
						protectionPickup=null;
						showPowerType(s,sprite.getX(), sprite.getY(), protext,200);
					}
					if (doubleBulletPickup != null && doubleBulletPickup.collidesWith(sprite)) {
						double_bullet = true;
						double_bulet_counter=0;
						s.getTopLayer().removeEntity(doubleBulletPickup);
						doubleBulletPickup=null;
						showPowerType(s,sprite.getX(), sprite.getY(), doubletext,220);

					}
					
					if (missilePickup != null && missilePickup.collidesWith(sprite)) {
						missile_fire = true;
						s.getTopLayer().removeEntity(missilePickup);
						missilePickup=null;
						showPowerType(s,sprite.getX(), sprite.getY(), missiletext,240);
					}
					
					if (extraChancePickup != null && extraChancePickup.collidesWith(sprite)) {
						extrachance++;
						s.getTopLayer().removeEntity(extraChancePickup);
						extraChancePickup=null;
						showPowerType(s,sprite.getX(), sprite.getY(), extratext,260);
					}
					// A pickup that falls past the bottom unreached is dropped too, so its kind can spawn again.
					protectionPickup = Power.dropFallen(s, protectionPickup);
					doubleBulletPickup = Power.dropFallen(s, doubleBulletPickup);
					missilePickup = Power.dropFallen(s, missilePickup);
					extraChancePickup = Power.dropFallen(s, extraChancePickup);
					
					// The shared flag is cleared at once, and a pickup drops only if none of its
					// kind is on screen, so at most one of each kind falls at a time.
					if (AppVariable.protaction) {
						
						AppVariable.protaction = false;
						
						power = true;
						if (protectionPickup == null) {

							protectionPickup = new AnimatedSprite(AppsConstant.powerposition_X, AppsConstant.powerposition_Y,
									protactpowerregin);
							protectionPickup.setScale(2);
							protectionPickup.animate(new long[] { 150, 150 });
							protectionPickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(protectionPickup);
						}
						// This runs even when no new pickup was spawned, so a raised flag also
						// restarts the time left on an active wall.
						remove_power_counter=0;

					}

					if (AppVariable.double_bullet) {
						
					
						AppVariable.double_bullet = false;
						power = true;
						if (doubleBulletPickup == null) {
						
							doubleBulletPickup = new AnimatedSprite(AppsConstant.powerposition_X, AppsConstant.powerposition_Y,
									doublebulletpower);
							doubleBulletPickup.setScale(2);
							doubleBulletPickup.animate(new long[] { 150, 150 });
							doubleBulletPickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(doubleBulletPickup);
						}
						double_bulet_counter =0;
				
					}
					

					if (AppVariable.check_missile) {
						
				

						AppVariable.check_missile = false;
						if (missilePickup == null) {
							missilePickup = new AnimatedSprite(AppsConstant.powerposition_X, AppsConstant.powerposition_Y,
									missilepower);
							missilePickup.setScale(2);
							missilePickup.animate(new long[] { 150, 150 });
							missilePickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(missilePickup);

						}
						

					}
					
					
					
					if (AppVariable.extra_chance) {
						
					

						AppVariable.extra_chance = false;
						if (extraChancePickup == null) {
							
							extraChancePickup = new AnimatedSprite(AppsConstant.powerposition_X, AppsConstant.powerposition_Y,
									extrapower);
							extraChancePickup.setScale(2);
							extraChancePickup.animate(new long[] { 150, 150 });
							extraChancePickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(extraChancePickup);

						}
						

					}
					

					// Powers expire by frame count; see removePower.
					if (protaction|| double_bullet)
					{
							removePower();
					
					}

					// player bullets hitting enemy jets

					for (int i = 0; i < checkIndex.size(); i++) {
						// Collision is only tested against each column's lowest live jet, so jets
						// higher up are shielded until the ones below them die.
						if (firebullet.getUserArrayList().size() > 0) {
							for (int j = 0; j < firebullet.getUserArrayList().size(); j++) {
								if (checkIndex.get(i) >= 0) {
									AnimatedSprite blast = blaster.collision(
											firebullet.getUserArrayList().get(j),
											jet[checkIndex.get(i)]);
	
									if (blast != null) {
										blast.setScale(0.5f);
										firebullet.getUserArrayList().remove(
												firebullet.getUserArrayList().get(
														j));
	
										// A jet whose life entry is 1 dies on this hit; otherwise
										// the entry is decremented and the blast returned by
										// collision is never shown.
										if (etank.getlifelist().get(checkIndex.get(i)) == 1) {
	
											startSound();
	
											s.getTopLayer().addEntity(blast);
	
											float x = jet[checkIndex.get(i)].getX();
											float y = jet[checkIndex.get(i)].getY();
	
											s.getTopLayer().removeEntity(jet[checkIndex.get(i)]);
	
											jet[checkIndex.get(i)] = null;
											// Moves the column's entry to the jet above; it goes
											// negative once the top row falls, and the check above
											// then skips the column.
											checkIndex.set(i, checkIndex.get(i)-AppsConstant.NO_OF_COLOUM1);
											
											scoredata = scoredata + 5;
	
										    // Position is read before the jet is removed and its
										    // slot set to null.
										    Power.genratePower(x, y);
										} else {
	
											etank.getlifelist().set(checkIndex.get(i),
													etank.getlifelist().get(checkIndex.get(i)) - 1);
	
										}
	
									}
								}
	
							}
	
						}
					}
					
				

					// enemy bullets hitting the player or the protection wall

					if (firebullet.getEnemyArrayList().size() > 0&& sprite != null) {

						// While the wall is up, enemy shots are tested only against the wall, so
						// the player cannot be hit.
						for (int i = 0; i < firebullet.getEnemyArrayList().size(); i++) {

							if (protaction) {
								
								AnimatedSprite blast = blaster
										.collision(firebullet
												.getEnemyArrayList().get(i),protact);
								
								
								if (blast != null) {
									startSound();
									
									blast.setScale(.5f);
									firebullet.getEnemyArrayList().remove(
											firebullet.getEnemyArrayList().get(i));

									s.getTopLayer().addEntity(blast);
								}
							} else {

								AnimatedSprite blast = blaster
										.collision(firebullet
												.getEnemyArrayList().get(i),sprite);
								if (blast != null) {
									startSound();
									firebullet.getEnemyArrayList().remove(firebullet.getEnemyArrayList().get(i));
	
									s.getTopLayer().addEntity(blast);
	
									// A hit first uses up a shield; only with none left does it
									// count against lifecount.
									if(extrachance >0)
									{
										extrachance--;
										showPowerType(s,sprite.getX(), sprite.getY(), reducetext,320);
										
									}else
									{
										lifeHandling(lifecount);
									}
								}
							}
						}

					}	
							
					

					
					// Missiles kill the lowest jet outright, whatever its life entry; the missile
					// stays in its list, so it keeps flying and can hit the jet now exposed above.
					for (int i = 0; i < checkIndex.size(); i++) {
						if (missstart.getMissileArrayList().size() > 0) {
							for (int j = 0; j <  missstart.getMissileArrayList().size(); j++) {
								if (checkIndex.get(i) >= 0) {
	
									AnimatedSprite blast = blaster.collision(
											 missstart.getMissileArrayList().get(j),
											jet[checkIndex.get(i)]);
	
									if (blast != null) {
										startSound();
										s.getTopLayer().addEntity(blast);
										// Drops a pickup at the jet's position while the jet is
										// still in the array, before its slot is nulled.
										Power.genratePower(
												jet[checkIndex.get(i)].getX(),
												jet[checkIndex.get(i)].getY());
	
										s.getTopLayer().removeEntity(
												jet[checkIndex.get(i)]);
	
										jet[checkIndex.get(i)] = null;
										checkIndex.set(i,checkIndex.get(i) - AppsConstant.NO_OF_COLOUM1);
										scoredata = scoredata + 5;
									}
	
								}
							}
	
						}
					}
					

					
					// this is for remove bullet out of the screen
					
					firebullet.removeUserWestBullet();

					// Removes enemy bullets that left the screen, after all collision tests for
					// this frame.
					firebullet.removeEnemyWestBullet();

					missstart.removeUnUseMissile();

					ptype.removeWestPowerText();

				}
			
				
			}
		});

		// The player jet starts 12 px from the left and 13 px above the bottom limit, the same y
		// every accepted drag puts it back to.
		sprite = new Sprite(12, AppsConstant.CAMERA_HEIGHT-
				mytextureregion.getHeight() - 13-AppsConstant.addgap-AppsConstant.addbottomgap, mytextureregion) {

			
			// The callback returns true for every event, consuming it.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{ 
				
				int touch = pSceneTouchEvent.getAction();
				
				
				 if (touch == MotionEvent.ACTION_MOVE && touch_action)
				{
					 float px=pSceneTouchEvent.getX();
					// Ignores drags so far right that the jet plus protactgap would pass the right
					// edge; such a move changes nothing, not even fire.
					if (px< AppsConstant.CAMERA_WIDTH-mytextureregion.getWidth()-AppsConstant.protactgap) {
						// Accepts only touches in the bottom strip one jet-height tall: with, say,
						// CAMERA_HEIGHT 800, gaps totalling 50 and a 64 px jet, y must be above
						// 686.
						if((AppsConstant.CAMERA_HEIGHT -AppsConstant.addgap-AppsConstant.addbottomgap - pSceneTouchEvent.getY())<mytextureregion .getHeight()) 
						{
							setPosition(pSceneTouchEvent.getX()+12,
									AppsConstant.CAMERA_HEIGHT-
											mytextureregion.getHeight() - 13-AppsConstant.addgap-AppsConstant.addbottomgap);
							protact.setPosition(pSceneTouchEvent.getX(),
									AppsConstant.CAMERA_HEIGHT-protactiontextureregin.getHeight()-AppsConstant.addgap-AppsConstant.addbottomgap);
							
						

							intial_x = pSceneTouchEvent.getX();
							
							fire = true;
							move_touch_action = true;
						
						}else
						{
							fire=false;
							// Leaving the strip stops fire and locks out moves and downs until the
							// finger lifts.
							touch_action=false;
							
						}
					}

				} else if (touch == MotionEvent.ACTION_DOWN && touch_action)
				{
					// A tap in the strip starts firing without moving the jet; shots are placed at
					// the last dragged x.
					if ((( AppsConstant.CAMERA_HEIGHT - pSceneTouchEvent.getY()-AppsConstant.addgap-AppsConstant.addbottomgap)<mytextureregion.getHeight()))
				
					{		
						fire = true;
				
					}else
						{
						fire=false;
						touch_action=false;
						
					}

				} else if(touch==MotionEvent.ACTION_UP){

					fire = false;
					// Lifting the finger is the only event that unlocks touch after a lockout.
					touch_action=true;
					
				}else if(touch==MotionEvent.ACTION_OUTSIDE)
				{
					fire=false;
					touch_action=false;
				}
				
				return true;
			}
		};
		
		s.registerTouchArea(sprite);
		// Keeps sending a drag's later events to the sprite that got its down event, even after
		// the finger leaves the sprite's bounds.
		s.setTouchAreaBindingEnabled(true);
		

		s.getTopLayer().addEntity(sprite);

		return s;
	}

	@Override
	public void onLoadComplete() {
		// Waits 15 engine frames, then hides the loading overlay through handler2 and unregisters
		// itself so it runs only once.
		s.registerUpdateHandler(new IUpdateHandler() {
			int load=15;
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				load--;
				if(load==0)
				{
					handler2.sendEmptyMessage(1);
					s.unregisterUpdateHandler(this);
				}
					
				
			}
		});
		
	}
	

	/**
	 * Needs the content view installed; the level label is fixed to 1 here.
	 */
	public void getViewId() {
		
		loadimage=(LinearLayout)findViewById(R.id.loading);
		score = (TextView) findViewById(R.id.scorecount);
		level = (TextView) findViewById(R.id.level);
		level.setText("1");
		life = (TextView) findViewById(R.id.life);
	}

	/**
	 * Runs on the UI thread each time a frame posts to it; life shows whole lives plus shields,
	 * and the game ends when that sum reaches 0.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			score.setText("" + scoredata);
			int total=userlife+extrachance;
		
			life.setText(""+total);
			// Messages queued before an end dialog opened must not run the end checks again.
			if (!isExitDialog)
				isGameOver(total);
			if (!isExitDialog)
				isLevelComplete();
		}
	};
	/**
	 * Only hides the loading overlay; created on the main thread so views can be touched.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			loadimage.setVisibility(View.GONE);
		}
	};
	/**
	 * Counts hits within a life: lifecount goes 3, 2, 1, and the hit taken at 1 costs a whole life
	 * and refills lifecount to 3, so three hits cost one life.
	 */
	public void lifeHandling(int life) {
		if (life == 1) {
			userlife--;
			lifecount = 3;
		} else {
			lifecount = life - 1;
		}

	}

	@Override
	protected void onPause() {
		// Freezes the engine and every moving helper before the activity pauses.
		stopGame();
				
		AddManager.activityState="Paused";
		super.onPause();
		
	}

	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		// Resumes play on regaining focus unless a dialog is open, so an open prompt or end dialog
		// keeps the game frozen.
		if (pHasWindowFocus) {
			if(!isExitDialog)
			{
				startGame();
			}	
		}
		AddManager.activityState = "Resumed";
		// Closes the level when the update dialog asked to exit or install.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			finish();
		}
		addManager.init(2);
		super.onWindowFocusChanged(pHasWindowFocus);
	}
	@Override
	protected void onResume() {
		System.out.println("##In resume");
		if(isExitDialog)
		{
			this.mHasWindowFocused=true;
		}
		
		super.onResume();
	}

	/**
	 * Freezes the game, resets the saved level to 1 and shows the game-over dialog; isExitDialog
	 * is set first, so queued score messages skip the end checks.
	 */
	public boolean isGameOver(int life) {
		boolean flag;
		if (life == 0) {
			flag = true;
			isExitDialog = true;
			stopPower();
			ptype.stopPowerText();
			firebullet.stopEnemyBullet();
			firebullet.stopuserBullet();
			missstart.stopMissile();
			background.ParallaxUpdate(0, 0);
			mEngine.stop();
			GameDb.setLevel(this, 1);
			GameOverDialog();
		} else {
			flag = false;
		}

		return flag;
	}

	public boolean isLevelComplete() {

		boolean flag;

		// complete ends true only if every slot is null; the first live jet found sets it false
		// and stops the scan.
		for (int i = 0; i < jet.length; i++) {

			if (jet[i] != null) {

				complete = false;
				break;
			} else {
				complete = true;
			}

		}

		if (complete) {
			flag = true;
			isExitDialog = true;
			System.out.println("## score="+scoredata);
			// Saves score, lives and shields and marks level 2 as reached before showing the
			// dialog, so the progress is kept whichever button is pressed.
			GameDb.setData(this, scoredata, userlife,extrachance); 
			GameDb.setLevel(this, 2);
			System.out.println("## data="+GameDb.getScore(this));
			stopPower();
			ptype.stopPowerText();
			firebullet.stopEnemyBullet();
			firebullet.stopuserBullet();
			missstart.stopMissile();
			background.ParallaxUpdate(0, 0);
			mEngine.stop();
			stageCompletedialog();
		} else {
			flag = false;
		}

		return flag;
	}

	public void stageCompletedialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Level 1 completed.");
		builder.setCancelable(false);
		// Next opens Level2 and closes this activity; Exit routes through the score submission
		// screen.
		builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				
				Intent in = new Intent(Level1.this, Level2.class);
				startActivity(in);
				finish();
			}
		});
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// submitScore opens ScoreSubmit and finishes this activity on both of its
				// branches.
				submitScore();
				finish();

			}
		});
		builder.show();

	}

	public void GameOverDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("You Lose");
		builder.setMessage("Game over");
		builder.setCancelable(false);
		// The dialog cannot be cancelled, so Exit is the only way out after a loss.
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		blastsound.releseMedia();
		blastsound2.releseMedia();
		
	}

public void removePower()
{
	// Power lengths are measured in frames counted by the update handler; the wall hides when its
	// counter passes removepowertime.
	if( remove_power_counter>AppsConstant.removepowertime && protaction)

	{

		System.out.println("in protact remove");
		remove_power_counter = 0;
		protact.setVisible(false);
		power=false;
		protaction=false;
	}
	// Double fire ends the same way on its own counter, so the two powers can end on different
	// frames.
	if(double_bulet_counter>AppsConstant.removepowertime && double_bullet)
	{

		System.out.println("in double bullet remove");
		double_bullet=false;
		power=false;
		double_bulet_counter=0;
	}
}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			showExitPrompt("Do you want to exit?");
			// Consumed: only the prompt's Ok closes the level.
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops pickups in place by zeroing their speed and animation; startPower restores the same
	 * values they spawn with.
	 */
	public void stopPower() {

		if (protectionPickup != null) {
			protectionPickup.setVelocity(0,0);
			protectionPickup.stopAnimation();
		}

		if (doubleBulletPickup != null) {
			doubleBulletPickup.setVelocity(0,0);
			doubleBulletPickup.stopAnimation();
		}
		if (missilePickup != null) {
			missilePickup.setVelocity(0,0);
			missilePickup.stopAnimation();
		}
		if (extraChancePickup != null) {
			extraChancePickup.setVelocity(0,0);
			extraChancePickup.stopAnimation();
		}
	}

	/**
	 * Uses the same downward speed of 100 and 150 ms frames as the spawn code, so resumed pickups
	 * move as before a pause.
	 */
	public void startPower() {

		if (protectionPickup != null) {
			protectionPickup.setVelocity(0, 100);
			protectionPickup.animate(new long[] { 150, 150 });
		}

		if (doubleBulletPickup != null) {
			doubleBulletPickup.setVelocity(0, 100);
			doubleBulletPickup.animate(new long[] { 150, 150 });
		}
		if (missilePickup != null) {
			missilePickup.setVelocity(0, 100);
			missilePickup.animate(new long[] { 150, 150 });
		}
		if (extraChancePickup != null) {
			extraChancePickup.setVelocity(0, 100);
			extraChancePickup.animate(new long[] { 150, 150 });
		}
	}

	/**
	 * Loads column 2 of every score row as an int; a non-numeric value there throws
	 * NumberFormatException. Both cursor and database are closed after reading.
	 */
	public void getScore() {
		Cursor cur = db.fetchAllScoreDetails();
		noofscore = cur.getCount();
		if (noofscore > 0) {
			dbscore = new int[noofscore];
			cur.moveToFirst();
			for (int i = 0; i < noofscore; i++) {
				// Assumes that column holds digits only, as parseInt fails on anything else.
				dbscore[i] = Integer.parseInt(cur.getString(2));
				cur.moveToNext();
			}
		}
		cur.close();
		db.close();
	}

	/**
	 * Only a positive score is saved through setData; either way the score submission screen opens
	 * and this level closes.
	 */
	public void submitScore() {
		if (scoredata>0)
		{
			System.out.println("###in score submit 2");
			GameDb.setData(this, scoredata, userlife,extrachance);
			Intent intent = new Intent(this, ScoreSubmit.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Intent intent = new Intent(this, ScoreSubmit.class);
			startActivity(intent);
			finish();
		}
		
	}
	
	/**
	 * Adds the caption from PowerType to the given scene; the velocity argument sets its drift
	 * speed.
	 */
	public void showPowerType(Scene s,float x,float y,TextureRegion textregin,int velocity)
	{
		Sprite powtext = ptype.showPowerType(x, y, textregin, velocity);
		s.getTopLayer().addEntity(powtext);
	}

	public void showExitPrompt(String msg) {
		AlertDialog.Builder prompt = new AlertDialog.Builder(this);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setCancelable(false);
		// Raised before the prompt shows, so the next frame already skips game logic.
		isExitDialog=true;
		prompt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
				
				isExitDialog=false;
				
				finish();
				
				

			}
		});
		prompt.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isExitDialog=false;
				// Cancel clears the flag and restarts the engine and helpers stopped when play was
				// frozen.
				startGame();
			}
		});

		prompt.show();
	}
	
	/**
	 * Plays nothing unless the sound setting reads "on", ignoring case; otherwise alternates
	 * between the two players so back-to-back blasts use different ones.
	 */
	public void startSound()
	{
		if (soundvalue.equalsIgnoreCase("on"))
		{
			
			if(firstMedia)
			{	
				firstMedia=false;
				blastsound.startMedia();
			}else
			{
				blastsound2.startMedia();
				firstMedia=true;
			}
		}
	}
	
	/**
	 * Restarts the engine first, then every helper that stopGame froze, in the same set.
	 */
	public void startGame()
	{
		mEngine.start();
		firebullet.startEnemyBullet();
		firebullet.startUserBullet();
		missstart.startMissile();
		ptype.startpowerText();
		startPower();
	}

	/**
	 * Also halts the background scroll, which startGame does not restart itself.
	 */
	public void stopGame()
	{
		 background.ParallaxUpdate(0,0);
		 firebullet.stopEnemyBullet();
		 firebullet.stopuserBullet();
		 stopPower();
		 ptype.stopPowerText();
		 missstart.stopMissile(); 
		 mEngine.stop();
	}
}
