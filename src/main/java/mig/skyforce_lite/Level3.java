/*
 * Runs one level of a vertical shooter on AndEngine: a grid of enemy jets sways side to side and
 * fires at a player ship dragged along the bottom edge, and the ship shoots back with single,
 * double or missile fire depending on the pickups it has collected. onCreate reads score, lives
 * and extra chances from GameDb, the engine callbacks then load textures and build the scene, and
 * one update handler drives all per-frame movement, firing, pickups and collisions. Each frame
 * posts a message to a main-thread handler, which refreshes the counters and runs the game-over
 * and level-complete checks. The isExitDialog flag is shared by frame updates, dialogs and focus
 * changes, and freezes play while an end or exit dialog is open.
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

public class Level3 extends BaseGameActivity {
	/**
	 * Supplies the enemy sprites and keeps a hit list indexed like jet: an entry of 1 means the
	 * next bullet destroys that jet, and any larger entry is lowered by one per hit.
	 */
	EnemyTank etank;
	boolean eblast_check;
	SoundSetting soundsetting;
	Scene s;
	MyMediaPlayer blastsound;
	MyMediaPlayer2 blastsound2;
	/**
	 * Toggled by startSound so successive blast sounds alternate between blastsound and
	 * blastsound2.
	 */
	boolean firstMedia = true;
	Camera mCamera;
	DBHandler db;
	TextureRegion extratext;
	TextureRegion reducetext;
	PowerType ptype;
	String soundvalue;
	TextureRegion missiletext;
	TextureRegion doubletext;

	Texture eblasttexture;
	TiledTextureRegion eblastregin;

	BulletSprite firebullet;
	Missile missstart;

	Sprite enemyhandler;
	AddManager addManager;

	TextureRegion playerbulletregin;
	Texture playerbullet;
	Sprite protact;
	Blast blaster;
	Sprite sprite = null;
	Sprite eblast = null;
	Sprite missile;
	/**
	 * Each pickup field is non-null only while one of its kind is falling on screen; the spawn
	 * code in onUpdate creates a new one only when the field is null.
	 */
	AnimatedSprite protectionPickup = null;
	AnimatedSprite doubleBulletPickup = null;
	AnimatedSprite missilePickup = null;
	AnimatedSprite extraChancePickup = null;
	/**
	 * Becomes false when a touch starts or moves above the ship's bottom strip, or leaves the
	 * area, and then blocks move and down handling until ACTION_UP sets it back.
	 */
	boolean touch_action = true;
	/**
	 * Last touch x on the strip; shots and missiles are placed relative to it, not to the ship
	 * sprite.
	 */
	float intial_x = 0f;
	/**
	 * fire is true while a finger is down on the ship's strip; power is set when a protection or
	 * double-bullet pickup is requested and cleared when removePower ends one.
	 */
	boolean fire, power;
	/**
	 * Frames since the player's last shot; a firing block runs only once this exceeds its
	 * interval, and every block that fires resets it.
	 */
	int counter = 0;
	int enemycounter = 0;
	AutoParallaxBackground auto;

	boolean move_touch_action;
	boolean isleft1, isright1;

	int dbscore[];
	/**
	 * Frame counts since protection and double bullet began; removePower compares them with
	 * removepowertime.
	 */
	int remove_power_counter = 0;
	int double_bulet_counter = 0;

	Texture protactpower;
	TiledTextureRegion protactpowerregin;

	Texture doubletexter;
	TiledTextureRegion doublebulletpower;

	Texture missiletexture;
	Texture missiletexter;
	TextureRegion missileregin;
	TiledTextureRegion missilepower;

	Texture handlertexture;
	TextureRegion handlerregin;

	Texture powertext;
	Texture powertext1;
	Texture powertext2;
	Texture powertext3;
	Texture powertext4;

	Texture extratexter;
	TiledTextureRegion extrapower;

	TextureRegion spaceregin;
	TextureRegion protext;
	Texture protactiontexture;
	TextureRegion protactiontextureregin;

	/**
	 * Active power flags: protaction routes enemy hits to the shield, double_bullet fires pairs,
	 * and missile_fire is cleared once a missile volley has been added to the scene.
	 */
	boolean protaction;
	boolean double_bullet;
	boolean missile_fire;
	int pos = 0;
	/**
	 * Next free slot in jet while onLoadScene fills the grid.
	 */
	int k = 0;

	int scoredata = 0;
	int extrachance = 0;
	int userlife = 0;
	/**
	 * Hits left before one userlife is lost: the first two unshielded hits with no extra chance
	 * lower it from 3 to 2 and then to 1, and the third costs a life and resets it to 3.
	 */
	int lifecount = 3;

	TextView score;
	TextView level;
	TextView life;
	LinearLayout loadimage;

	/**
	 * Per-row direction flags read by moveleftRight; a row moves left when its isleft entry is set
	 * and right when its isright entry is set.
	 */
	boolean isleft[];
	boolean isleft_down;
	boolean isright_down;
	boolean islefthandle = true;
	boolean isrighthandle;
	boolean isright[];
	Sprite sp_down;
	boolean complete;

	int noofscore = 0;

	/**
	 * Created as a field initializer, so it is bound to the thread that builds the activity, the
	 * main thread; that lets the update thread's onUpdate reach the TextViews through it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Reads scoredata from the field directly; the message's what value is not used.
			score.setText("" + scoredata);
			// The game ends when lives plus extra chances reach 0, for example when userlife is 0
			// and the last extra chance has been spent.
			int total = userlife + extrachance;
			life.setText("" + total);
			// Messages queued before an end dialog opened must not run the end checks again.
			if (!isExitDialog)
				isGameOver(total);
			if (!isExitDialog)
				isLevelComplete();
		}

	};

	/**
	 * moveDown's phase flag: while true the detached jet descends diagonally, and once it passes y
	 * 500 it switches to a sideways sway.
	 */
	boolean isdown = true;

	/**
	 * Hides the loading overlay; onLoadComplete posts to it after 15 frames have run.
	 */
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadimage.setVisibility(View.GONE);

		}

	};

	Texture space;

	/**
	 * Enemy grid stored row by row with NO_OF_COLOUM entries per row; a null entry is a destroyed
	 * or detached jet and is skipped by every loop.
	 */
	Sprite jet[];
	ArrayList<Integer> checkIndex;

	Texture jetplane;
	TextureRegion jetregin;

	Texture jetplane2;
	TextureRegion jetregin2;

	Texture jetplane3;
	TextureRegion jetregin3;

	Texture mytexture;
	TextureRegion mytextureregion;

	Texture bulett;
	TextureRegion bullettexture;

	ParallaxBackground.ParallaxEntity background;
	int[] jetlife;
	/**
	 * True while an end or exit dialog is open; onUpdate and the UI handler skip their work, and a
	 * regained window focus does not restart the game.
	 */
	boolean isExitDialog;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// BaseGameActivity.onCreate installs the layout through onSetContentView, so getViewId
		// must come after it to find the TextViews it sets below.
		super.onCreate(pSavedInstanceState);
		getViewId();
		db = new DBHandler(this);
		addManager = new AddManager(this);
		firebullet = new BulletSprite();
		missstart = new Missile();
		etank = new EnemyTank();
		ptype = new PowerType();
		AppVariable.gamePause = false;
		// Score, lives and extra chances carry over from the previous level through GameDb and are
		// written back only when the level completes or the score is submitted.
		scoredata = GameDb.getScore(this);
		userlife = GameDb.getLife(this);
		extrachance = GameDb.getExtrachance(this);
		score.setText("" + scoredata);
		int total = userlife + extrachance;
		life.setText("" + total);
		blastsound = new MyMediaPlayer(this);
		blastsound2 = new MyMediaPlayer2(this);
		soundsetting = new SoundSetting();
		// startSound plays blasts only when this value equals "on", ignoring case.
		soundvalue = soundsetting.readfile(this, "sound.txt");

	}

	@Override
	public Engine onLoadEngine() {
		// The camera's top edge is at y -addgap, so scene y 0 is drawn addgap pixels below the
		// screen's top and the band above it stays free.
		mCamera = new Camera(0, -AppsConstant.addgap,
				AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT);

		// Full-screen portrait engine; RatioResolutionPolicy keeps the CAMERA_WIDTH to
		// CAMERA_HEIGHT aspect ratio when scaling to the display.
		EngineOptions enginoption = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT),
				mCamera);

		enginoption.getRenderOptions().disableExtensionVertexBufferObjects();
		return new Engine(enginoption);
	}

	@Override
	protected void onSetContentView() {
		// Replaces the base layout so the GL surface, centered, and the inflated game overlay can
		// share one RelativeLayout.
		RelativeLayout relativeLayout = new RelativeLayout(this);
		FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		ViewGroup.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams)
				.addRule(RelativeLayout.CENTER_IN_PARENT);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vv = inflater.inflate(R.layout.game, null);
		vv.bringToFront();
		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface view, so the overlay with score, level, life and loading views
		// is drawn on top of the game, filling the parent both ways.
		relativeLayout.addView(vv, createAdViewLayoutParams());
		setContentView(relativeLayout, relativeLayoutLayoutParams);

	}

	private ViewGroup.LayoutParams createAdViewLayoutParams() {
		// Fills the parent both ways.
		return new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}

	@Override
	public void onLoadResources() {
		// The base path is static: a level loaded earlier in this process may have left it at "gfx/".
		TextureRegionFactory.setAssetBasePath("");
		// Each asset goes at 0,0 into its own texture whose width and height are powers of two;
		// names in this first group carry the "gfx/" prefix themselves.
		mytexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mytextureregion = TextureRegionFactory.createFromAsset(mytexture, this, "gfx/kingjet1.png", 0,
				0);
		mEngine.getTextureManager().loadTextures(mytexture);

		bulett = new Texture(8, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bullettexture = TextureRegionFactory.createFromAsset(bulett, this, "gfx/ebulet.png",
				0, 0);
		mEngine.getTextureManager().loadTextures(bulett);

		space = new Texture(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		spaceregin = TextureRegionFactory.createFromAsset(space, this, "gfx/space.png", 0, 0);
		mEngine.getTextureManager().loadTexture(space);

		jetplane = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin = TextureRegionFactory.createFromAsset(jetplane, this, "gfx/sjet1.png", 0,
				0);
		mEngine.getTextureManager().loadTexture(jetplane);

		jetplane2 = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin2 = TextureRegionFactory.createFromAsset(jetplane2, this, "gfx/sjet3.png", 0,
				0);
		mEngine.getTextureManager().loadTexture(jetplane2);

		jetplane3 = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin3 = TextureRegionFactory.createFromAsset(jetplane3, this, "gfx/sjet4.png", 0,
				0);
		mEngine.getTextureManager().loadTexture(jetplane3);

		eblasttexture = new Texture(2048, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// fire.png is cut into 6 columns and 1 row; Blast receives these tiles for the explosion
		// sprites it returns.
		eblastregin = TextureRegionFactory.createTiledFromAsset(eblasttexture,
				this, "gfx/fire.png", 0, 0, 6, 1);
		mEngine.getTextureManager().loadTexture(eblasttexture);

		playerbullet = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		playerbulletregin = TextureRegionFactory
				.createFromAsset(playerbullet, this, "gfx/player_bullet.png", 0, 0);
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
		// Each pickup image holds 2 frames side by side, which the pickup sprites cycle at 150 ms
		// per frame.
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

		extratexter = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		extrapower = TextureRegionFactory.createTiledFromAsset(extratexter,
				this, "gfx/power3.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(extratexter);

		handlertexture = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		handlerregin = TextureRegionFactory.createFromAsset(handlertexture,
				this, "gfx/handle.png", 0, 0);
		mEngine.getTextureManager().loadTexture(handlertexture);

		// The five label textures are created here but filled only after the base path switch
		// below, and loaded last.
		powertext = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext1 = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext2 = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext3 = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext4 = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The base path set here applies to the loads below, until the reset at the top of this
		// method. It must come after the earlier loads, whose names already include "gfx/".
		TextureRegionFactory.setAssetBasePath("gfx/");

		protext = TextureRegionFactory.createFromAsset(powertext, this,
				"protectionwall.png", 0, 0);

		doubletext = TextureRegionFactory.createFromAsset(powertext1, this,
				"doublebullet.png", 0, 0);

		missiletext = TextureRegionFactory.createFromAsset(powertext2, this,
				"missiletext.png", 0, 0);

		extratext = TextureRegionFactory.createFromAsset(powertext3, this,
				"extrachance.png", 0, 0);

		reducetext = TextureRegionFactory.createFromAsset(powertext4, this,
				"reducechane.png", 0, 0);

		mEngine.getTextureManager().loadTexture(powertext);
		mEngine.getTextureManager().loadTexture(powertext1);
		mEngine.getTextureManager().loadTexture(powertext2);
		mEngine.getTextureManager().loadTexture(powertext3);
		mEngine.getTextureManager().loadTexture(powertext4);

	}

	@Override
	public Scene onLoadScene() {
		// Only the top layer is used; every sprite in this class is added there.
		s = new Scene(2);
		checkIndex = new ArrayList<Integer>();
		// Clears the shared pickup request flags, which onUpdate consumes, so no value left in
		// these static fields spawns a pickup at the start of the level.
		AppVariable.check_missile = false;
		AppVariable.double_bullet = false;
		AppVariable.protaction = false;
		AppVariable.extra_chance = false;

		// Every row starts moving left; isright entries default to false.
		isleft = new boolean[AppsConstant.NO_OF_ROW];
		for (int i = 0; i < AppsConstant.NO_OF_ROW; i++) {
			isleft[i] = true;
		}

		isright = new boolean[AppsConstant.NO_OF_ROW];
		blaster = new Blast(this, eblastregin);

		auto = new AutoParallaxBackground(0, 0, 0, 5);
		background = new ParallaxBackground.ParallaxEntity(0,
				AppsConstant.background_speed,false,true, new Sprite(0, 0, spaceregin));

		auto.addParallaxEntity(background);
		s.setBackground(auto);

		// The shield sits on the bottom edge, hidden until a protection pickup is caught, and then
		// follows the touch beside the ship.
		protact = new Sprite(0, AppsConstant.CAMERA_HEIGHT
				- protactiontextureregin.getHeight() - AppsConstant.addgap,
				protactiontextureregin);
		protact.setVisible(false);
		s.getTopLayer().addEntity(protact);

		// The bar starts at screen center and sways at 20 px/s; removeUserbullet deletes player
		// bullets that touch it, so it blocks fire aimed at the jets behind it.
		enemyhandler = new Sprite(AppsConstant.CAMERA_WIDTH / 2,
				+AppsConstant.addgap + AppsConstant.CAMERA_HEIGHT / 2,
				handlerregin);
		s.getTopLayer().addEntity(enemyhandler);

		// Assumes NO_OF_JET equals NO_OF_ROW times NO_OF_COLOUM, because k walks the array row by
		// row; each jet sits gap_x apart horizontally, starting 14 px in, and gap_y apart
		// vertically.
		jet = new Sprite[AppsConstant.NO_OF_JET];
		float gap_x = jetregin.getWidth() + 15;
		float gap_y = jetregin.getHeight() + 20;
		float intial_gap = 14f;

		for (int j = 0; j < AppsConstant.NO_OF_ROW; j++) {
			for (int i = 0; i < AppsConstant.NO_OF_COLOUM; i++) {
				// The sum j + i picks the type: an odd sum not divisible by 3 gives type 2, a
				// multiple of 3 gives type 1, and anything else gives type 3; for example (0,0)
				// gives 1, (0,1) gives 2, (0,2) gives 3 and (1,2) gives 1, since 3 is a multiple
				// of 3.
				if ((j + i) % 2 != 0 && (j + i) % 3 != 0) {
					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, jetregin2, 2, 0, 0);
				} else if ((j + i) % 3 == 0) {
					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, jetregin, 1, 0, 0);
				} else {
					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, jetregin3, 3, 0, 0);
				}
				k++;
			}
		}

		/***
		 * remember the indices of the last nine jets
		 */
		for (int i = (jet.length - AppsConstant.NO_OF_COLOUM); i < jet.length; i++) {
			// These are the indices of the last row, NO_OF_COLOUM of them.
			checkIndex.add(i);
		}

		for (int i = 0; i < AppsConstant.NO_OF_JET; i++) {
			s.getTopLayer().addEntity(jet[i]);
		}

		// The single per-frame game loop: movement, firing, pickups, power expiry and the three
		// collision passes all run here in this order.
		s.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				System.out.println("## reset is call");

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The whole frame's logic is skipped while a dialog is open, so nothing moves,
				// fires or collides even though the engine may still be ticking.
				if (!isExitDialog) {

					for (int i = 0; i < AppsConstant.NO_OF_ROW; i++) {
						moveleftRight(i);
					}

					moveHandle();
					enemycounter++;
					// Posts a UI refresh every frame; the end checks run in that handler, on the
					// main thread, not in this method.
					handler.sendEmptyMessage(scoredata);
					counter++;
					remove_power_counter++;
					double_bulet_counter++;

					// Once the interval has passed, a random slot is tried; if that jet is gone,
					// enemycounter is not reset, so another slot is tried on the next frame.
					if (enemycounter > AppsConstant.enemybulletcounter) {
						Random random = new Random();
						int pos = random.nextInt(AppsConstant.NO_OF_JET);
						if (jet[pos] != null) {
							Sprite bullet = firebullet.fireEnemyBullet(jet[pos]
									.getX()
									+ jet[pos].getWidth()
									/ 2, jet[pos].getY(), bullettexture);
							s.getTopLayer().addEntity(bullet);
							enemycounter = 0;
						}
					}

					// Missile volleys: this block fires on the move interval while the finger
					// drags, and the next one on the touch interval; counter and missile_fire are
					// reset only inside the loop, so they change only when the missile list has at
					// least one entry.
					if (fire
							&& counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && missile_fire) {
						// The launch y, CAMERA_HEIGHT minus ship height, addgap and addbottomgap,
						// is 13 px below the ship's top edge, because the ship sits 13 px higher
						// than that.
						missstart.firemissile(intial_x,
								AppsConstant.CAMERA_HEIGHT
										- mytextureregion.getHeight()
										- AppsConstant.addgap
										- AppsConstant.addbottomgap,
								missileregin);
						for (int i = 0; i < missstart.getMissileArrayList()
								.size(); i++) {
							s.getTopLayer().addEntity(
									missstart.getMissileArrayList().get(i));
							counter = 0;
							missile_fire = false;
						}
					}

					if (fire
							&& counter > AppsConstant.userbullettime_on_touch
							&& missile_fire) {
						missstart.firemissile(intial_x,
								AppsConstant.CAMERA_HEIGHT
										- mytextureregion.getHeight()
										- AppsConstant.addgap
										- AppsConstant.addbottomgap,
								missileregin);
						for (int i = 0; i < missstart.getMissileArrayList()
								.size(); i++) {
							s.getTopLayer().addEntity(
									missstart.getMissileArrayList().get(i));
							counter = 0;
							missile_fire = false;
						}
					}

					// Double shots: the first bullet leaves at intial_x + 6 and the second is
					// offset by ship width minus half the bullet width; with a 40 px ship and 8 px
					// bullets the second leaves at intial_x + 42.
					if (fire
							&& counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && double_bullet
							&& !missile_fire) {
						int px = 0;
						for (int i = 0; i < 2; i++) {
							Sprite bullet = firebullet.fireUserBullet(px
									+ intial_x + 6, AppsConstant.CAMERA_HEIGHT
									- mytextureregion.getHeight()
									- AppsConstant.addgap
									- AppsConstant.addbottomgap,
									playerbulletregin);
							s.getTopLayer().addEntity(bullet);
							counter = 0;

							// Sets the offset for the second pass of the loop only; the first pass
							// used px 0.
							px = mytextureregion.getWidth()
									- (bullettexture.getWidth() / 2);
						}

					}

					if (fire
							&& counter > AppsConstant.userbullettime_on_touch
							&& double_bullet && !missile_fire) {
						int px = 0;
						for (int i = 0; i < 2; i++) {
							Sprite bullet = firebullet.fireUserBullet(px
									+ intial_x + 6, AppsConstant.CAMERA_HEIGHT
									- mytextureregion.getHeight()
									- AppsConstant.addgap
									- AppsConstant.addbottomgap,
									playerbulletregin);
							s.getTopLayer().addEntity(bullet);
							counter = 0;

							px = mytextureregion.getWidth()
									- (bullettexture.getWidth() / 2);
						}

					}

					// A single bullet is centered on the ship's width: for a 40 px ship and 8 px
					// bullets it leaves at intial_x + 22.
					if (fire
							&& counter > AppsConstant.userbullettime_on_touch
							&& !double_bullet && !missile_fire) {
						Sprite bullet = firebullet.fireUserBullet(
								(mytextureregion.getWidth() / 2)
										- (bullettexture.getWidth() / 2)
										+ intial_x + 6, AppsConstant.CAMERA_HEIGHT
										- mytextureregion.getHeight()
										- AppsConstant.addgap
										- AppsConstant.addbottomgap,
										playerbulletregin);
						s.getTopLayer().addEntity(bullet);
						counter = 0;
					}

					// Each firing block resets counter, so later blocks in the same frame see 0
					// and, with positive intervals, skip; at most one volley is added per frame,
					// with earlier blocks taking priority.
					if (fire
							&& counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && !double_bullet
							&& !missile_fire) {

						Sprite bullet = firebullet.fireUserBullet(
								(mytextureregion.getWidth() / 2)
										- (bullettexture.getWidth() / 2)
										+ intial_x + 6, AppsConstant.CAMERA_HEIGHT
										- mytextureregion.getHeight()
										- AppsConstant.addgap
										- AppsConstant.addbottomgap,
										playerbulletregin);

						s.getTopLayer().addEntity(bullet);

						counter = 0;
					}

					// Catching a pickup removes it from the scene, clears its field so another can
					// spawn, applies its effect and floats a label from the ship's position at the
					// given speed.
					if (protectionPickup != null && protectionPickup.collidesWith(sprite)) {
						protact.setVisible(true);
						protaction = true;
						remove_power_counter = 0;
						s.getTopLayer().removeEntity(protectionPickup);
						protectionPickup = null;
						showPowerType(s, sprite.getX(), sprite.getY(), protext,
								200);
					}

					if (doubleBulletPickup != null && doubleBulletPickup.collidesWith(sprite)) {
						double_bullet = true;
						double_bulet_counter = 0;
						s.getTopLayer().removeEntity(doubleBulletPickup);
						doubleBulletPickup = null;
						showPowerType(s, sprite.getX(), sprite.getY(),
								doubletext, 220);
					}

					if (missilePickup != null && missilePickup.collidesWith(sprite)) {
						missile_fire = true;
						s.getTopLayer().removeEntity(missilePickup);
						missilePickup = null;
						showPowerType(s, sprite.getX(), sprite.getY(),
								missiletext, 240);
					}

					if (extraChancePickup != null && extraChancePickup.collidesWith(sprite)) {
						extrachance += 1;
						s.getTopLayer().removeEntity(extraChancePickup);
						extraChancePickup = null;
						showPowerType(s, sprite.getX(), sprite.getY(),
								extratext, 260);
					}
					// A pickup that falls past the bottom unreached is dropped too, so its kind can spawn again.
					protectionPickup = Power.dropFallen(s, protectionPickup);
					doubleBulletPickup = Power.dropFallen(s, doubleBulletPickup);
					missilePickup = Power.dropFallen(s, missilePickup);
					extraChancePickup = Power.dropFallen(s, extraChancePickup);

					// Consumes the spawn request even if a protection pickup is already falling,
					// and still resets remove_power_counter, so an active shield's timer restarts
					// whenever a protection pickup is requested.
					if (AppVariable.protaction) {
						AppVariable.protaction = false;
						power = true;
						if (protectionPickup == null) {
							protectionPickup = new AnimatedSprite(AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y,
									protactpowerregin);
							// Spawned pickups are doubled in size, cycle their two frames and fall
							// at 100 px/s; startPower reapplies these same values after a pause.
							protectionPickup.setScale(2f);
							protectionPickup.animate(new long[] { 150, 150 });
							protectionPickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(protectionPickup);
						}
						remove_power_counter = 0;

					}

					if (AppVariable.double_bullet) {
						AppVariable.double_bullet = false;
						power = true;
						if (doubleBulletPickup == null) {
							doubleBulletPickup = new AnimatedSprite(AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y,
									doublebulletpower);
							doubleBulletPickup.setScale(2f);
							doubleBulletPickup.animate(new long[] { 150, 150 });
							doubleBulletPickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(doubleBulletPickup);

						}
						double_bulet_counter = 0;
					}

					if (AppVariable.check_missile) {
						AppVariable.check_missile = false;
						if (missilePickup == null) {
							missilePickup = new AnimatedSprite(AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y,
									missilepower);
							missilePickup.setScale(2f);
							missilePickup.animate(new long[] { 150, 150 });
							missilePickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(missilePickup);
						}
					}

					if (AppVariable.extra_chance) {
						AppVariable.extra_chance = false;
						if (extraChancePickup == null) {
							extraChancePickup = new AnimatedSprite(AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y,
									extrapower);
							extraChancePickup.setScale(2f);
							extraChancePickup.animate(new long[] { 150, 150 });
							extraChancePickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(extraChancePickup);
						}
					}

					// removePower is called only while a timed power is active.
					if (protaction || double_bullet) {
						removePower();
					}

					// Runs before the hit pass, so bullets stopped by the moving bar can no longer
					// hit jets in this frame.
					removeUserbullet();

					// For each live jet and each player bullet, blaster.collision returns a blast
					// sprite on contact or null; on a hit the bullet leaves the list, and the null
					// check stops later bullets from touching a jet destroyed earlier in the same
					// pass.
					for (int i = 0; i < jet.length; i++) {
						if (firebullet.getUserArrayList().size() > 0) {
							for (int j = 0; j < firebullet.getUserArrayList()
									.size(); j++) {
								if (jet[i] != null) {

									AnimatedSprite blast = blaster.collision(
											firebullet.getUserArrayList()
													.get(j), jet[i]);
									if (blast != null) {
										blast.setScale(0.5f);
										firebullet
												.getUserArrayList()
												.remove(firebullet
														.getUserArrayList()
														.get(j));

										// Only a killing hit adds the blast, plays a sound, scores
										// 5 and may spawn a power at the jet's position; a jet
										// whose entry starts at 3 goes 3, 2, 1 and then dies on
										// the fourth... on the hit that finds 1, which is the
										// third.
										if (etank.getlifelist().get(i) == 1) {
											startSound();
											s.getTopLayer().addEntity(blast);
											float x = jet[i].getX();
											float y = jet[i].getY();
											s.getTopLayer()
													.removeEntity(jet[i]);
											jet[i] = null;
											scoredata += 5;
											Power.genratePower(x, y);

										} else {
											etank.getlifelist()
													.set(i,
															etank.getlifelist()
																	.get(i) - 1);

										}

									}
								}

							}
						}
					}

					/***
					 * check collision of enemy bullets with user sprite
					 * **/
					if (firebullet.getEnemyArrayList().size() > 0
							&& sprite != null) {
						for (int i = 0; i < firebullet.getEnemyArrayList()
								.size(); i++) {
							// With the shield active, enemy bullets are tested against the shield
							// sprite rather than the ship and are absorbed with only a blast and
							// sound.
							if (protaction) {
								AnimatedSprite blast = blaster
										.collision(
												firebullet
														.getEnemyArrayList()
														.get(i),
												protact);
								if (blast != null) {
									startSound();
									blast.setScale(0.5f);
									firebullet.getEnemyArrayList().remove(
											firebullet.getEnemyArrayList()
													.get(i));

									s.getTopLayer().addEntity(blast);

								}

							} else {
								AnimatedSprite blast = blaster.collision(
										firebullet.getEnemyArrayList().get(i),
										sprite);

								if (blast != null) {
									startSound();
									firebullet.getEnemyArrayList().remove(
											firebullet.getEnemyArrayList()
													.get(i));
									s.getTopLayer().addEntity(blast);
									// An unshielded hit spends an extra chance first, showing the
									// reduce label; only when none are left does lifeHandling
									// count toward losing a life, and the UI handler's next run
									// sees the new total.
									if (extrachance > 0) {
										extrachance--;
										showPowerType(s, sprite.getX(),
												sprite.getY(), reducetext, 320);
									} else {
										lifeHandling(lifecount);
									}

								}
							}

						}
					}

					/***
					 * check collision of user missile with enemy
					 * **/

					for (int i = 0; i < jet.length; i++) {
						if (missstart.getMissileArrayList().size() > 0) {
							for (int j = 0; j < missstart.getMissileArrayList()
									.size(); j++) {
								if (jet[i] != null) {
									AnimatedSprite blast = blaster
											.collision(
													missstart
															.getMissileArrayList()
															.get(j),
													jet[i]);

									if (blast != null) {
										startSound();
										s.getTopLayer().addEntity(blast);
										Power.genratePower(jet[i].getX(),
												jet[i].getY());
										s.getTopLayer().removeEntity(jet[i]);
										jet[i] = null;
										scoredata += 5;
									}
								}
							}
						}
					}

					// Cleanup in the helper objects runs last, after every collision pass has read
					// their lists for this frame.
					firebullet.removeUserWestBullet();
					firebullet.removeEnemyWestBullet();
					missstart.removeUnUseMissile();
					ptype.removeWestPowerText();
				}
			}

		});

		// The player ship is the touch area; its touch handler moves the ship and shield and sets
		// fire, which the game loop reads.
		sprite = new Sprite(12, AppsConstant.CAMERA_HEIGHT
				- mytextureregion.getHeight() - 13 - AppsConstant.addgap
				- AppsConstant.addbottomgap, mytextureregion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				int touch = pSceneTouchEvent.getAction();
				// A drag moves the ship only while x stays left of CAMERA_WIDTH minus ship width
				// and protactgap, and only while the finger is within one ship height of the play
				// area's bottom; a drag above that strip stops firing and blocks touches until the
				// finger lifts.
				if (touch == TouchEvent.ACTION_MOVE && touch_action) {
					float px = pSceneTouchEvent.getX();

					if (px < AppsConstant.CAMERA_WIDTH
							- mytextureregion.getWidth()
							- AppsConstant.protactgap) {

						if (AppsConstant.CAMERA_HEIGHT - AppsConstant.addgap
								- AppsConstant.addbottomgap
								- pSceneTouchEvent.getY() < mytextureregion
									.getHeight()) {

							// The ship is drawn 12 px right of the finger and the shield at the
							// finger's x, each on its own bottom-aligned y.
							this.setPosition(
									pSceneTouchEvent.getX() + 12,
									AppsConstant.CAMERA_HEIGHT
											- mytextureregion.getHeight() - 13
											- AppsConstant.addgap
											- AppsConstant.addbottomgap);
							protact.setPosition(
									pSceneTouchEvent.getX(),
									AppsConstant.CAMERA_HEIGHT
											- protactiontextureregin
											.getHeight() - AppsConstant.addgap
											- AppsConstant.addbottomgap);
							intial_x = pSceneTouchEvent.getX();
							fire = true;
							move_touch_action = true;
						} else {
							fire = false;
							touch_action = false;
						}
					}

				} else if (touch == TouchEvent.ACTION_DOWN && touch_action) {

					// A press inside the bottom strip starts firing at the last intial_x without
					// moving the ship.
					if (AppsConstant.CAMERA_HEIGHT - pSceneTouchEvent.getY()
							- AppsConstant.addgap - AppsConstant.addbottomgap < mytextureregion
								.getHeight()) {
						fire = true;
					} else {
						fire = false;
						touch_action = false;
					}
				} else if (touch == TouchEvent.ACTION_UP) {
					// Lifting the finger stops fire and re-enables touch handling.
					fire = false;
					touch_action = true;
				} else if (touch == TouchEvent.ACTION_OUTSIDE) {
					fire = false;
					touch_action = false;
				}
				// Every event is consumed, including ignored ones.
				return true;
			}
		};

		s.registerTouchArea(sprite);
		// With binding on, moves and the release after a press on the ship keep reaching it even
		// once the finger leaves its bounds, so dragging is not lost.
		s.setTouchAreaBindingEnabled(true);
		s.getTopLayer().addEntity(sprite);
		return s;

	}

	@Override
	public void onLoadComplete() {
		// A one-shot handler counts down 15 frames, posts to handler2 to hide the loading overlay,
		// then unregisters itself.
		s.registerUpdateHandler(new IUpdateHandler() {
			int load = 15;

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				load--;
				if (load == 0) {

					handler2.sendEmptyMessage(1);
					s.unregisterUpdateHandler(this);
				}
			}
		});
	}

	/**
	 * Needs the content view installed; the level label is fixed to 3.
	 */
	public void getViewId() {
		loadimage = (LinearLayout) findViewById(R.id.loading);
		score = (TextView) findViewById(R.id.scorecount);
		level = (TextView) findViewById(R.id.level);
		level.setText("3");
		life = (TextView) findViewById(R.id.life);

	}

	/**
	 * Called with lifecount: a value of 1 costs one userlife and resets the count to 3, and any
	 * other value lowers the count by one.
	 */
	public void lifeHandling(int life) {

		if (life == 1) {
			userlife = userlife - 1;
			lifecount = 3;
		} else {
			lifecount = life - 1;
		}

	}

	/**
	 * Row t occupies indices t*NO_OF_COLOUM up to t*NO_OF_COLOUM+NO_OF_COLOUM-1; when any live jet
	 * crosses an edge the row's flags flip, and the second check then reverses that same jet's
	 * velocity in the same pass, so the whole row turns together at 10 px/s.
	 */
	public void moveleftRight(int pos) {
		int t = pos;
		pos = pos * (AppsConstant.NO_OF_COLOUM);

		for (int i = 0; i < AppsConstant.NO_OF_COLOUM; i++) {
			if (isleft[t] && jet[i + pos] != null) {
				if (jet[i + pos].getX() < 0) {
					isright[t] = true;
					isleft[t] = false;
				} else {
					jet[i + pos].setVelocityX(-10f);
				}

			}

			if (isright[t] && jet[i + pos] != null) {
				if (jet[i + pos].getX() > AppsConstant.CAMERA_WIDTH
						- jet[i + pos].getWidth()) {
					isright[t] = false;
					isleft[t] = true;
				} else {
					jet[i + pos].setVelocityX(10f);
				}

			}
		}

	}

	/**
	 * Swings the bar between the screen edges at 20 px/s, flipping its direction flags at each
	 * edge as moveleftRight does for the rows.
	 */
	public void moveHandle() {
		if (islefthandle) {
			if (enemyhandler.getX() < 0) {
				isrighthandle = true;
				islefthandle = false;
			} else {
				enemyhandler.setVelocityX(-20f);
			}

		}

		if (isrighthandle) {
			if (enemyhandler.getX() > AppsConstant.CAMERA_WIDTH
					- enemyhandler.getWidth()) {
				isrighthandle = false;
				islefthandle = true;
			} else {
				enemyhandler.setVelocityX(20f);
			}

		}

	}

	public void stopHandle() {
		enemyhandler.setVelocityX(0f);
	}

	/**
	 * Any player bullet touching the bar is hidden and removed from the bullet list.
	 */
	public void removeUserbullet() {

		for (int i = 0; i < firebullet.getUserArrayList().size(); i++) {
			if (firebullet.getUserArrayList().get(i).collidesWith(enemyhandler)) {
				firebullet.getUserArrayList().get(i).setVisible(false);
				firebullet.getUserArrayList().remove(
						firebullet.getUserArrayList().get(i));

			}
		}

	}

	/**
	 * The first call detaches a jet through createDownjet; later calls drive it diagonally at 15
	 * px/s sideways and 20 px/s down, bouncing off the side edges, until y passes 500, and then
	 * sway it at 10 px/s.
	 */
	public void moveDown() {

		// If createDownjet picked an empty slot, sp_down stays null and the next call tries again.
		if (sp_down == null) {
			createDownjet();
		} else {

			if (isleft1 && !isdown) {

				if (sp_down.getX() < 0) {
					isleft1 = false;
					isright1 = true;
				} else {
					sp_down.setVelocityX(-10f);
				}

			}

			if (isright1 && !isdown) {
				if (sp_down.getX() > AppsConstant.CAMERA_WIDTH
						- sp_down.getWidth()) {
					isleft1 = true;
					isright1 = false;
				} else {
					sp_down.setVelocityX(10f);
				}

			}
			if (isdown) {

				if (isleft_down) {
					if (sp_down.getX() < 0) {
						isright_down = true;
						isleft_down = false;
					} else {
						sp_down.setVelocity(-15f, 20f);
					}

				}

				if (isright_down) {
					if (sp_down.getX() > AppsConstant.CAMERA_WIDTH
							- sp_down.getWidth()) {
						isleft_down = true;
						isright_down = false;
					} else {
						sp_down.setVelocity(15f, 20f);
					}
				}

				if (sp_down.getY() > 500f) {
					isdown = false;
					sp_down.setVelocityY(0f);
				}

			}

		}
	}

	/**
	 * Nulling the slot takes the jet out of the collision passes and the level-complete count
	 * while its sprite stays in the scene; a jet in the right half starts heading left.
	 */
	public void createDownjet() {
		Random random = new Random();
		int downjet = random.nextInt(AppsConstant.NO_OF_JET);
		if (jet[downjet] != null) {
			sp_down = jet[downjet];
			jet[downjet] = null;
			if (sp_down.getX() > AppsConstant.CAMERA_WIDTH / 2) {
				isleft_down = true;
				isleft1 = true;
			} else {
				isright_down = true;
				isright1 = true;
			}
		}

	}

	/**
	 * Velocities set here are restored by moveleftRight on the next unskipped frame, since the
	 * direction flags are untouched.
	 */
	public void stopJet() {
		for (int i = 0; i < jet.length; i++) {
			if (jet[i] != null) {
				jet[i].setVelocity(0f, 0f);
			}
		}
	}

	@Override
	protected void onPause() {
		stopGame();
		super.onPause();
	}

	/**
	 * Regaining focus restarts play unless a dialog holds isExitDialog; the ad state string
	 * follows the focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		if (pHasWindowFocus && !isExitDialog) {
			startGame();
		}
		AddManager.activityState = pHasWindowFocus ? "Resumed" : "Paused";
		super.onWindowFocusChanged(pHasWindowFocus);
	}

	@Override
	protected void onResume() {
		// While a dialog is open, the base class's window-focus field is set to true before
		// super.onResume runs.
		if (isExitDialog) {
			mHasWindowFocused = true;
		}
		AddManager.activityState = "Resumed";
		// Leaves at once if an update dialog asked to exit or install.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			finish();
		}
		addManager.init(4);
		super.onResume();
	}

	/**
	 * Receives lives plus extra chances; at 0 it sets isExitDialog first, so queued messages and
	 * frames skip the checks, then freezes every moving object, stops the engine, resets the saved
	 * level and shows the dialog.
	 */
	public boolean isGameOver(int life) {

		if (life == 0) {
			isExitDialog = true;
			firebullet.stopEnemyBullet();
			firebullet.stopuserBullet();
			stopPower();
			missstart.stopMissile();
			stopJet();
			stopHandle();
			ptype.stopPowerText();
			background.ParallaxUpdate(0, 0);
			mEngine.stop();
			GameDb.setLevel(this, 1);// reset the saved level to 1
			GameOverDialog();
			return true;

		}

		return false;

	}

	/**
	 * Returns false at the first surviving jet; complete becomes true only after every slot is
	 * null, and then score, lives, extra chances and the next level are saved before play freezes.
	 */
	public boolean isLevelComplete() {
		for (int i = 0; i < jet.length; i++) {
			if (jet[i] != null) {
				complete = false;
				return complete;

			} else {
				complete = true;

			}
		}

		if (complete) {
			isExitDialog = true;
			GameDb.setData(this, scoredata, userlife, extrachance);
			GameDb.setLevel(this, 4);// save level 4 as the next level
			firebullet.stopEnemyBullet();
			firebullet.stopuserBullet();
			stopPower();
			missstart.stopMissile();
			stopJet();
			stopHandle();
			ptype.stopPowerText();
			background.ParallaxUpdate(0, 0);
			mEngine.stop();
			stageCompletedialog();
			return true;

		}
		return false;
	}

	/**
	 * Next opens Level4 and closes this level; Exit goes through submitScore.
	 */
	public void stageCompletedialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Level 3 completed.");
		builder.setCancelable(false);
		builder.setPositiveButton("Next",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent in = new Intent(Level3.this, Level4.class);
						startActivity(in);
						finish();
					}
				});

		builder.setNegativeButton("Exit",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitScore();
						finish();
					}
				});

		builder.show();
	}

	/**
	 * Not cancelable, so only Exit closes it and the level.
	 */
	public void GameOverDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("You Lose");
		builder.setMessage("Game over");
		builder.setCancelable(false);

		builder.setNegativeButton("Exit",
				new DialogInterface.OnClickListener() {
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

	/**
	 * Each timed power ends on its own on the frame after its counter exceeds removepowertime;
	 * with a value of 300, the shield drops on the 301st frame after it was caught or last
	 * refreshed.
	 */
	public void removePower() {
		if (remove_power_counter > AppsConstant.removepowertime && protaction) {
			System.out.println("in protact remove");
			remove_power_counter = 0;
			protact.setVisible(false);
			power = false;
			protaction = false;
		}

		if (double_bulet_counter > AppsConstant.removepowertime
				&& double_bullet) {
			System.out.println("in double bullet remove");
			double_bullet = false;
			power = false;
			double_bulet_counter = 0;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the exit prompt instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitPrompt("Do you want to exit?");
			// Consumed: only the prompt's Ok closes the level.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Freezes falling pickups in place; startPower resumes them at the spawn speed and frame
	 * timing.
	 */
	public void stopPower() {
		if (protectionPickup != null) {
			protectionPickup.setVelocity(0f, 0f);
			protectionPickup.stopAnimation();
		}

		if (doubleBulletPickup != null) {
			doubleBulletPickup.setVelocity(0f, 0f);
			doubleBulletPickup.stopAnimation();
		}

		if (missilePickup != null) {
			missilePickup.setVelocity(0f, 0f);
			missilePickup.stopAnimation();
		}

		if (extraChancePickup != null) {
			extraChancePickup.setVelocity(0f, 0f);
			extraChancePickup.stopAnimation();
		}
	}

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
	 * Loads column 2 of every score row into dbscore, leaving dbscore unchanged when there are no
	 * rows, then closes the cursor and the database.
	 */
	public void getScore() {
		// Column 2 of each row is parsed as an int, so a non-numeric value throws.
		Cursor cur = db.fetchAllScoreDetails();
		noofscore = cur.getCount();

		if (noofscore > 0) {
			dbscore = new int[noofscore];
			cur.moveToFirst();
			for (int i = 0; i < noofscore; i++) {
				dbscore[i] = Integer.parseInt(cur.getString(2));
				cur.moveToNext();
			}

		}
		cur.close();
		db.close();
	}

	/**
	 * Saves score, lives and extra chances before opening ScoreSubmit.
	 */
	public void submitScore() {
		System.out.println("###in score submit 2");
		GameDb.setData(this, scoredata, userlife, extrachance);
		Intent intent = new Intent(this, ScoreSubmit.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Adds a floating label from ptype to the top layer at x, y with the given velocity.
	 */
	public void showPowerType(Scene s, float x, float y,
							  TextureRegion textregin, int velocity) {
		Sprite powtext = ptype.showPowerType(x, y, textregin, velocity);
		s.getTopLayer().addEntity(powtext);

	}

	/**
	 * Setting isExitDialog halts the per-frame game logic, though this method does not stop the
	 * engine; Ok clears the flag and finishes, and Cancel restarts through startGame.
	 */
	public void showExitPrompt(String msg) {
		AlertDialog.Builder prompt = new AlertDialog.Builder(Level3.this);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		isExitDialog = true;
		prompt.setCancelable(false);
		prompt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				isExitDialog = false;
				finish();
			}

		});
		prompt.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						isExitDialog = false;
						startGame();
					}
				});
		prompt.show();
	}

	public void startSound() {
		if (soundvalue.equalsIgnoreCase("on")) {
			if (firstMedia) {
				firstMedia = false;
				blastsound.startMedia();
			} else {
				blastsound2.startMedia();
				firstMedia = true;
			}

		}
	}

	/**
	 * Clears isExitDialog and restarts the engine and helper objects; the jets and the bar pick up
	 * their velocities again on the next frame.
	 */
	public void startGame() {
		isExitDialog = false;
		mEngine.start();
		firebullet.startEnemyBullet();
		firebullet.startUserBullet();
		missstart.startMissile();
		startPower();
		ptype.startpowerText();
	}

	/**
	 * Freezes the background, bullets, pickups, missiles, jets, bar and labels before stopping the
	 * engine, so nothing is left mid-motion when play resumes.
	 */
	public void stopGame() {
		background.ParallaxUpdate(0, 0);
		firebullet.stopEnemyBullet();
		firebullet.stopuserBullet();
		stopPower();
		missstart.stopMissile();
		stopJet();
		stopHandle();
		ptype.stopPowerText();
		mEngine.stop();
	}
}
