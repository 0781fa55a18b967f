/*
 * Runs one level of a vertical shooter on AndEngine: it loads the textures, builds a grid of enemy
 * jets that each sway inside their own band, puts a touch-dragged player ship at the bottom, and
 * registers a per-frame update handler that moves enemies, fires bullets and missiles, tests
 * collisions, spawns falling pickups and expires timed powers. The jet array is the shared board:
 * a slot becomes null when its jet is destroyed or taken as the diving jet, and the band limits
 * are then widened for that row. Frame counters gate firing and power timeouts, and static
 * AppVariable flags request pickups. Every frame posts a message to the UI-thread handler, which
 * refreshes score and lives and runs the game-over and level-complete checks. Either check stops
 * all motion and the engine, sets isExitDialog so the update handler does nothing more, and opens
 * a dialog.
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

public class Level4 extends BaseGameActivity {
	/**
	 * Built in onLoadEngine with its top edge at -addgap, so the visible area is shifted up by
	 * that gap.
	 */
	private Camera mCamera;

	Texture mytexture;
	TextureRegion mytextureregion, protactiontextureregin;

	Texture bulett;
	TextureRegion bullettexture;
	Sprite sprite = null;
	Sprite eblast = null;
	Sprite protact;
	Sprite missile;

	AnimatedSprite protectionPickup = null;

	AnimatedSprite doubleBulletPickup = null;
	AnimatedSprite missilePickup = null;
	AnimatedSprite extraChancePickup = null;

	/**
	 * Enemy slots in row-major order, index = row * NO_OF_COLOUM + column; null marks a slot whose
	 * jet was destroyed or taken as the diving jet.
	 */
	Sprite[] jet;

	Texture space;
	TextureRegion spaceregin;
	Texture protactiontexture;

	TextureRegion protext;
	TextureRegion doubletext;
	TextureRegion missiletext;
	TextureRegion extratext;
	TextureRegion reducetext;
	Texture powertext;
	Texture powertext1;
	Texture powertext2;
	Texture powertext3;
	Texture powertext4;
	boolean power;

	Texture jetplane;
	Texture jetplane2;
	Texture jetplane3;

	TextureRegion jetregin;
	TextureRegion jetregin2;
	TextureRegion jetregin3;
	TextureRegion handlerregin;
	Texture handlertexture;

	Texture missiletexture;
	Scene s;
	ParallaxBackground.ParallaxEntity background;
	AutoParallaxBackground auto;

	Texture eblasttexture;
	TiledTextureRegion eblastregin;

	Texture missiletexter;
	TiledTextureRegion missilepower;

	Texture doubletexter;
	TiledTextureRegion doublebulletpower;

	Texture extratexter;
	TiledTextureRegion extrapower;

	Texture protactpower;
	TiledTextureRegion protactpowerregin;

	TextureRegion missileregin, playerbulletregin;
	Texture playerbullet;

	/**
	 * While false, touch down and move events are ignored; it is cleared when a touch starts or
	 * moves outside the bottom strip, and set again on ACTION_UP.
	 */
	boolean touch_action = true;
	boolean move_touch_action;
	/**
	 * Last touch x in the bottom strip; every player bullet and missile spawns relative to it.
	 */
	float intial_x = 0;

	Blast blaster;
	BulletSprite firebullet;
	Missile missstart;
	EnemyTank etank;
	boolean fire;
	PowerType ptype;

	TextView score, life;
	LinearLayout loadimage;
	/**
	 * Frame counters below are each raised once per update and reset when the action they gate
	 * happens, so their thresholds count frames, not seconds.
	 */
	int counter = 0;
	int enemycounter = 0;
	int remove_power_counter = 0;
	int down_jet_fire_counter = 0;
	int double_bulet_counter = 0;

	int pos = 0;
	int k = 0;
	int scoredata = 0;
	int userlife = 0;
	/**
	 * Hits left before a life is lost; lifeHandling cycles it 3, 2, 1 and then takes a life.
	 */
	int lifecount = 3;
	int[] dbscore;
	AddManager addManager;
	TextView level;
	boolean isleft_down, isright_down;
	Sprite sp_down;
	boolean double_bullet;
	DBHandler db;
	boolean missile_fire, protaction;
	/**
	 * Per-slot sway direction; moveLeftRight2 keeps at most one of isleft[i] and isright[i] true
	 * for a live jet.
	 */
	boolean[] isleft;
	boolean[] isright;
	boolean liveJetBefore, liveJetAfter, isleft1, isright1;
	int extrachance = 0;
	/**
	 * Created on the activity's thread, so score and life views are touched only there even though
	 * messages come from the update handler.
	 */
	Handler handler = new Handler() {

		public void handleMessage(final Message msg) {
			score.setText(scoredata + "");
			// The total shown and checked is userlife + extrachance, so the game ends only when
			// both reach 0.
			int total = userlife + extrachance;
			life.setText(total + "");
			// Messages queued before an end dialog opened must not run the end checks again.
			if (!isExitDialog)
				isGameOver(total);
			if (!isExitDialog)
				isLevelComplete();
		}
	};
	ArrayList<Integer> checkIndex;
	int emptyBefore = 0;
	int emptyAfter = 0;
	int[] jetlife;
	/**
	 * True while the diving jet descends; cleared once it is below y 500, and set again when it is
	 * destroyed so the next diver descends too.
	 */
	boolean isdown = true;
	/**
	 * Hits left on the diving jet, copied from the enemy life list when the diver is picked.
	 */
	int life_of_down = 0;
	SoundSetting soundsetting;
	String soundvalue;
	MyMediaPlayer blastsound;
	MyMediaPlayer2 blastsound2;
	/**
	 * Alternates blast sounds between the two players, so a new blast does not cut off the one
	 * still playing.
	 */
	boolean firstMedia = true;
	/**
	 * Set as soon as the exit prompt, game-over or level-complete dialog opens; while true the
	 * update handler does nothing, the handler skips the end checks and regaining focus does not
	 * restart motion.
	 */
	boolean isExitDialog;
	/**
	 * Hides the loading overlay; onLoadComplete posts to it after 15 frames.
	 */
	Handler handler2 = new Handler() {

		public void handleMessage(final Message msg) {
			loadimage.setVisibility(View.GONE);
		}
	};
	boolean complete;
	boolean eblast_check;
	boolean isrighthandle;
	/**
	 * Starts true so the bar first moves left.
	 */
	boolean islefthandle = true;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// The views exist here because super.onCreate has already set the content view through
		// onSetContentView; a lookup before it would return null.
		getViewId();
		db = new DBHandler(this);
		addManager = new AddManager(this);
		firebullet = new BulletSprite();
		missstart = new Missile();
		etank = new EnemyTank();
		ptype = new PowerType();
		AppVariable.gamePause = false;
		// Score, lives and extra chances are carried over from the previous level through GameDb.
		scoredata = GameDb.getScore(this);
		userlife = GameDb.getLife(this);
		extrachance = GameDb.getExtrachance(this);
		score.setText(scoredata + "");
		int total = userlife + extrachance;
		life.setText(total + "");
		blastsound = new MyMediaPlayer(this);
		blastsound2 = new MyMediaPlayer2(this);
		soundsetting = new SoundSetting();
		// startSound compares this text to "on", ignoring case; any other content keeps blasts
		// silent.
		soundvalue = soundsetting.readfile(this, "sound.txt");

	}


	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, -AppsConstant.addgap, AppsConstant.CAMERA_WIDTH,
				AppsConstant.CAMERA_HEIGHT);
		// Full-screen portrait engine; the ratio policy keeps the camera's width-to-height ratio
		// on any screen.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT),
				mCamera));
	}

	@Override
	protected void onSetContentView() {

		final RelativeLayout relativeLayout = new RelativeLayout(this);

		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(mEngine);

		final ViewGroup.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams)
				.addRule(RelativeLayout.CENTER_IN_PARENT);

		final LayoutInflater factory = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated game layout holds the score, life, level and loading views and is drawn
		// over the render surface.
		View vv = factory.inflate(R.layout.game, null);
		vv.bringToFront();

		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(vv, createAdViewLayoutParams());

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);

	}

	private ViewGroup.LayoutParams createAdViewLayoutParams() {
		return new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	@Override
	public void onLoadResources() {
		// The base path is static: a level loaded earlier in this process may have left it at "gfx/".
		TextureRegionFactory.setAssetBasePath("");
		// AndEngine textures here use power-of-two sizes; each asset is placed at 0, 0 and must
		// fit inside its texture.
		mytexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mytextureregion = TextureRegionFactory.createFromAsset(mytexture, this,
				"gfx/kingjet1.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(mytexture);

		bulett = new Texture(8, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bullettexture = TextureRegionFactory.createFromAsset(bulett, this,
				"gfx/ebulet.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(bulett);

		space = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		spaceregin = TextureRegionFactory.createFromAsset(space, this,
				"gfx/space.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(space);

		jetplane = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin = TextureRegionFactory.createFromAsset(jetplane, this,
				"gfx/sjet1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(jetplane);

		jetplane2 = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin2 = TextureRegionFactory.createFromAsset(jetplane2, this,
				"gfx/sjet3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(jetplane2);

		jetplane3 = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		jetregin3 = TextureRegionFactory.createFromAsset(jetplane3, this,
				"gfx/sjet4.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(jetplane3);

		eblasttexture = new Texture(2048, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The fire strip is split into 6 frames in one row for the blast animation.
		eblastregin = TextureRegionFactory.createTiledFromAsset(eblasttexture,
				this, "gfx/fire.png", 0, 0, 6, 1);
		this.mEngine.getTextureManager().loadTexture(eblasttexture);

		playerbullet = new Texture(16, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		playerbulletregin = TextureRegionFactory.createFromAsset(playerbullet,
				this, "gfx/player_bullet.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(playerbullet);

		protactiontexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		protactiontextureregin = TextureRegionFactory.createFromAsset(
				protactiontexture, this, "gfx/protaction1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(protactiontexture);

		missiletexture = new Texture(16, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		missileregin = TextureRegionFactory.createFromAsset(missiletexture, this,
				"gfx/missile.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(missiletexture);

		protactpower = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each pickup image is split into 2 frames, later animated at 150 ms per frame.
		protactpowerregin = TextureRegionFactory.createTiledFromAsset(
				protactpower, this, "gfx/power.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(protactpower);

		doubletexter = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		doublebulletpower = TextureRegionFactory.createTiledFromAsset(doubletexter,
				this, "gfx/power1.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(doubletexter);

		missiletexter = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		missilepower = TextureRegionFactory.createTiledFromAsset(missiletexter,
				this, "gfx/pwer2.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(missiletexter);

		extratexter = new Texture(32, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		extrapower = TextureRegionFactory.createTiledFromAsset(extratexter, this,
				"gfx/power3.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(extratexter);

		handlertexture = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		handlerregin = TextureRegionFactory.createFromAsset(handlertexture, this,
				"gfx/handle.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(handlertexture);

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

		// Changes the base path for the createFromAsset calls below; the top of this method resets
		// it. The calls above spell out "gfx/", and moving this line above them would double the prefix.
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
		this.mEngine.getTextureManager().loadTexture(powertext);
		this.mEngine.getTextureManager().loadTexture(powertext1);
		this.mEngine.getTextureManager().loadTexture(powertext2);
		this.mEngine.getTextureManager().loadTexture(powertext3);
		this.mEngine.getTextureManager().loadTexture(powertext4);
	}

	@Override
	public Scene onLoadScene() {
		// A scene with two layers; every entity of this level goes on the top layer.
		s = new Scene(2);
		checkIndex = new ArrayList<Integer>();
		// Pickup requests are static, so they are cleared here to keep requests left over from an
		// earlier level from spawning pickups in this one.
		AppVariable.check_missile = false;
		AppVariable.double_bullet = false;
		AppVariable.protaction = false;
		AppVariable.extra_chance = false;
		isleft = new boolean[AppsConstant.NO_OF_JET];
		// Every jet starts swaying left.
		for (int i = 0; i < AppsConstant.NO_OF_JET; i++) {
			isleft[i] = true;
		}
		isright = new boolean[AppsConstant.NO_OF_JET];
		this.blaster = new Blast(this, eblastregin);// for collision

		auto = new AutoParallaxBackground(0, 0, 0, 5);
		background = new ParallaxBackground.ParallaxEntity(0,
				AppsConstant.background_speed, false, true, new Sprite(0, 0,
						spaceregin));
		auto.addParallaxEntity(background);
		s.setBackground(auto);

		// The shield sprite sits at the bottom, hidden until a protection pickup is collected.
		protact = new Sprite(0,
				AppsConstant.CAMERA_HEIGHT
						- protactiontextureregin.getHeight()
						- AppsConstant.addgap, protactiontextureregin);
		protact.setVisible(false);
		s.getTopLayer().addEntity(protact);

		// The bar starts mid-screen, sweeps left and right in moveHandle, and absorbs player
		// bullets in removeUserbullet.
		enemyhandler = new Sprite(AppsConstant.CAMERA_WIDTH / 2,
				AppsConstant.addgap + AppsConstant.CAMERA_HEIGHT / 2,
				handlerregin);
		s.getTopLayer().addEntity(enemyhandler);

		jet = new Sprite[AppsConstant.NO_OF_JET];
		int leftgap = 15;
		float gap_x = jetregin.getWidth() + 15;
		float gap_y = jetregin.getHeight() + 20;
		int intial_gap = 14;
		for (int j = 0; j < AppsConstant.NO_OF_ROW; j++) {
			for (int i = 0; i < AppsConstant.NO_OF_COLOUM; i++) {
				// The sum of row and column picks the jet type and the fourth argument: sums 0, 3,
				// 6 give jetregin and 1; sums 1, 5, 7 give jetregin2 and 2; sums 2, 4, 8 give
				// jetregin3 and 3. The last two arguments are per-column band edges; for a region
				// 32 wide, column 2 gets x = 108, edges 109 and 141.
				if ((j + i) % 2 != 0 && (j + i) % 3 != 0) {
					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, jetregin2, 2,
							(jetregin.getWidth() + leftgap) * i + leftgap,
							jetregin.getWidth() + leftgap
									+ (jetregin.getWidth() + leftgap) * i);

				} else if ((j + i) % 3 == 0) {
					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, jetregin, 1,
							(jetregin.getWidth() + leftgap) * i + leftgap,
							jetregin.getWidth() + leftgap
									+ (jetregin.getWidth() + leftgap) * i);

				} else {
					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, jetregin3, 3,
							(jetregin.getWidth() + leftgap) * i + leftgap,
							jetregin.getWidth() + leftgap
									+ (jetregin.getWidth() + leftgap) * i);

				}
				// k is a field that walks the slots once; every slot up to NO_OF_JET is added to
				// the layer below, so the grid size must match NO_OF_JET.
				k++;
			}
		}

		for (int i = 0; i < AppsConstant.NO_OF_COLOUM; i++) {
			checkIndex.add(i * 35);
		}

		for (int i = 0; i < AppsConstant.NO_OF_JET; i++)
			s.getTopLayer().addEntity(jet[i]);
		s.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				System.out.println("## reset is call");
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Everything in a frame, movement included, is skipped while an end or exit dialog
				// is up.
				if (!isExitDialog) {
					moveDown();
					fireDownBullet(s);
					moveLeftRight2();
					moveHandle();
					enemycounter++;
					// The message's what value is ignored; it only wakes the UI-thread handler.
					handler.sendEmptyMessage(scoredata);
					counter++;
					remove_power_counter++;
					down_jet_fire_counter++;
					double_bulet_counter++;
					// A random slot fires once the counter passes its threshold; if that slot is
					// empty the counter is not reset, so another slot is tried next frame.
					if (enemycounter > AppsConstant.enemybulletcounter) {
						Random random = new Random();
						int pos = random.nextInt(AppsConstant.NO_OF_JET);
						if (jet[pos] != null) {
							Sprite bullet = firebullet.fireEnemyBullet(jet[pos]
									.getX() + jet[pos].getWidth() / 2,
									jet[pos].getY(), bullettexture);
							s.getTopLayer().addEntity(bullet);

							enemycounter = 0;
						}

					}
					// The missile branches come first and zero counter, so the later bullet
					// branches cannot also fire in the same frame; missile_fire is cleared once
					// the volley is added, so a missile pickup gives one volley.
					if (fire && counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && missile_fire) {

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
					if (fire && counter > AppsConstant.userbullettime_on_touch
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
					// Double bullets fire two shots: the first at intial_x + 6, the second offset
					// by the ship width minus half the enemy bullet width. For a ship region 64
					// wide and a bullet region 8 wide the shots start at intial_x + 6 and intial_x
					// + 66.
					if (fire && counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && double_bullet
							&& !missile_fire) {
						int px = 0;
						for (int i = 0; i < 2; i++) {
							Sprite bullet = firebullet.fireUserBullet( px+intial_x
									+ 6,
									AppsConstant.CAMERA_HEIGHT
											- mytextureregion.getHeight()
											- AppsConstant.addgap
											- AppsConstant.addbottomgap,
									playerbulletregin);
							s.getTopLayer().addEntity(bullet);
							counter = 0;
							px = mytextureregion.getWidth()
									- bullettexture.getWidth() / 2;
						}
					}
					if (fire && counter > AppsConstant.userbullettime_on_touch
							&& double_bullet && !missile_fire) {
						int px=0;
						for(int i=0;i<2;i++){
							Sprite bullet = firebullet.fireUserBullet( px+intial_x
									+ 6,
									AppsConstant.CAMERA_HEIGHT
											- mytextureregion.getHeight()
											- AppsConstant.addgap
											- AppsConstant.addbottomgap,
									playerbulletregin);
						
						s.getTopLayer().addEntity(bullet);
						counter = 0;
						px = mytextureregion.getWidth()
						- bullettexture.getWidth() / 2;
						}
					}

					// Single shots are centred on the ship: for a ship 64 wide and a bullet region
					// 8 wide, x = 32 - 4 + intial_x + 6 = intial_x + 34.
					if (fire && counter > AppsConstant.userbullettime_on_touch
							&& !double_bullet && !missile_fire) {

						Sprite bullet = firebullet
								.fireUserBullet(
										mytextureregion.getWidth() / 2
												- bullettexture.getWidth() / 2
												+ intial_x
												+ 6,
										AppsConstant.CAMERA_HEIGHT
												- mytextureregion.getHeight()
												- AppsConstant.addgap
												- AppsConstant.addbottomgap,
										playerbulletregin);
						s.getTopLayer().addEntity(bullet);
						counter = 0;
					}

					if (fire && counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && !double_bullet
							&& !missile_fire) {

						Sprite bullet = firebullet
								.fireUserBullet(
										mytextureregion.getWidth() / 2
												- bullettexture.getWidth() / 2
												+ intial_x
												+ 6,
										AppsConstant.CAMERA_HEIGHT
												- mytextureregion.getHeight()
												- AppsConstant.addgap
												- AppsConstant.addbottomgap,
										playerbulletregin);
						s.getTopLayer().addEntity(bullet);
						counter = 0;
					}

					// A collected pickup is removed and its field set to null, which lets another
					// pickup of that kind spawn; protection also restarts its timeout counter.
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
						// Extra chances have no cap; each one absorbs one hit before lifeHandling
						// is reached.
						extrachance++;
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

					// Each flag is cleared on use, and only one pickup of a kind falls at a time,
					// so a request made while one is falling makes nothing. The protection and
					// double-bullet timers still restart on every request.
					if (AppVariable.protaction) {
						AppVariable.protaction = false;
						power = true;
						if (protectionPickup == null) {
							protectionPickup = new AnimatedSprite(
									AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y,
									protactpowerregin);
							protectionPickup.setScale(2);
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
							doubleBulletPickup = new AnimatedSprite(
									AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y,
									doublebulletpower);
							doubleBulletPickup.setScale(2);
							doubleBulletPickup.animate(new long[] { 150, 150 });
							doubleBulletPickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(doubleBulletPickup);

						}
						double_bulet_counter = 0;
					}
					if (AppVariable.check_missile) {
						AppVariable.check_missile = false;
						if (missilePickup == null) {
							missilePickup = new AnimatedSprite(
									AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y, missilepower);
							missilePickup.setScale(2);
							missilePickup.animate(new long[] { 150, 150 });
							missilePickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(missilePickup);
						}
					}
					if (AppVariable.extra_chance) {
						AppVariable.extra_chance = false;
						if (extraChancePickup == null) {
							extraChancePickup = new AnimatedSprite(
									AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y, extrapower);
							extraChancePickup.setScale(2);
							extraChancePickup.animate(new long[] { 150, 150 });
							extraChancePickup.setVelocity(0, 100);
							s.getTopLayer().addEntity(extraChancePickup);
						}
					}
					// Timed powers are checked only while one is active; missiles and extra
					// chances do not expire.
					if (protaction || double_bullet) {
						removePower();
					}
					// Bullets that hit the bar are removed first, so they cannot also hit a jet in
					// this frame.
					removeUserbullet();
					checkCollisionofDown(s);

					// blaster.collision gives a blast sprite when the two overlap and null
					// otherwise; the bullet is used up on every hit.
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
										// A life entry of 1 means this hit destroys the jet;
										// otherwise the entry drops by one and the blast sprite is
										// not shown.
										if (etank.getlifelist().get(i) == 1) {

											startSound();
											s.getTopLayer().addEntity(blast);
											// The position is read before the slot is emptied,
											// since the power is generated at the jet's last
											// place.
											float x = jet[i].getX();
											float y = jet[i].getY();
											s.getTopLayer()
													.removeEntity(jet[i]);
											jet[i] = null;
											// Must follow jet[i] = null, because the band update
											// treats null slots as gaps.
											isLeftorRight(i);
											scoredata += 5;
											Power.genratePower(x, y);

										} else {
											etank.getlifelist().set(
													i,
													etank.getlifelist().get(i)
															- 1);
										}

									}
								}

							}
						}
					}

					// With the shield up, enemy bullets that reach the shield burst there and cost
					// nothing; otherwise a hit takes an extra chance first and only then counts
					// toward a life.
					if (firebullet.getEnemyArrayList().size() > 0
							&& sprite != null) {
						for (int i = 0; i < firebullet.getEnemyArrayList()
								.size(); i++) {
							if (protaction) {
								AnimatedSprite blast = blaster.collision(
										firebullet.getEnemyArrayList().get(i),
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
								if (blast != null) {// collision with player
									startSound();
									firebullet.getEnemyArrayList().remove(
											firebullet.getEnemyArrayList()
													.get(i));
									s.getTopLayer().addEntity(blast);

									if (extrachance > 0) {
										extrachance--;
										showPowerType(s, sprite.getX(),
												sprite.getY(), reducetext, 320);
									} else {
										// Three hits cost one life, unless extra chances soak them
										// first.
										lifeHandling(lifecount);
									}

								}
							}

						}
					}

					// Missiles destroy a jet in one hit whatever its life entry, and the missile
					// is not taken out of the list here, so it can still hit other jets later.
					for (int i = 0; i < jet.length; i++) {
						if (missstart.getMissileArrayList().size() > 0) {
							for (int j = 0; j < missstart
									.getMissileArrayList().size(); j++) {
								if (jet[i] != null) {
									AnimatedSprite blast = blaster.collision(
											missstart.getMissileArrayList()
													.get(j), jet[i]);
									if (blast != null) {
										startSound();
										s.getTopLayer().addEntity(blast);

										// The power is generated from jet[i] before the slot is
										// nulled.
										Power.genratePower(jet[i].getX(),
												jet[i].getY());
										s.getTopLayer().removeEntity(jet[i]);
										jet[i] = null;
										isLeftorRight(i);
										scoredata += 5;

									}
								}

							}
						}
					}

					// After all checks, each owner prunes its own bullet, missile and power-text
					// lists for this frame.
					firebullet.removeUserWestBullet();
					firebullet.removeEnemyWestBullet();
					missstart.removeUnUseMissile();
					ptype.removeWestPowerText();

				}

			}

		});
		// Created after the update handler is registered but before the scene is returned, so it
		// exists by the first frame.
		sprite = new Sprite(12, AppsConstant.CAMERA_HEIGHT
				- mytextureregion.getHeight() - 13 - AppsConstant.addgap
				- AppsConstant.addbottomgap, mytextureregion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				int touch = pSceneTouchEvent.getAction();
				// Moves count only inside the bottom strip, within one ship height of
				// CAMERA_HEIGHT - addgap - addbottomgap, and to the left of CAMERA_WIDTH - ship
				// width - protactgap; moves further right are ignored without stopping fire.
				if (touch == TouchEvent.ACTION_MOVE && touch_action == true) {
					float px = pSceneTouchEvent.getX();

					if (px < AppsConstant.CAMERA_WIDTH
							- mytextureregion.getWidth()
							- AppsConstant.protactgap) {
						if ((AppsConstant.CAMERA_HEIGHT - AppsConstant.addgap
								- AppsConstant.addbottomgap - pSceneTouchEvent
								.getY()) < mytextureregion.getHeight()) {
							// The ship is drawn 12 units right of the finger and the shield at the
							// finger, keeping the shield around the ship.
							setPosition(pSceneTouchEvent.getX() + 12,
									AppsConstant.CAMERA_HEIGHT
											- mytextureregion.getHeight() - 13
											- AppsConstant.addgap
											- AppsConstant.addbottomgap);
							protact.setPosition(pSceneTouchEvent.getX(),
									AppsConstant.CAMERA_HEIGHT
											- protactiontextureregin
													.getHeight()
											- AppsConstant.addgap
											- AppsConstant.addbottomgap);
							intial_x = pSceneTouchEvent.getX();
							fire = true;
							move_touch_action = true;
						} else {
							// Leaving the strip stops firing and locks touch until the finger is
							// lifted.
							fire = false;
							touch_action = false;

						}

					}
				} else if (touch == TouchEvent.ACTION_DOWN
						&& touch_action == true) {

					if (AppsConstant.CAMERA_HEIGHT - pSceneTouchEvent.getY()
							- AppsConstant.addgap - AppsConstant.addbottomgap < mytextureregion
								.getHeight()) {
						fire = true;
					} else {
						fire = false;
						touch_action = false;
					}

				} else if (touch == TouchEvent.ACTION_UP) {
					fire = false;
					touch_action = true;
				} else if (touch == TouchEvent.ACTION_OUTSIDE) {
					fire = false;
					touch_action = false;
				}

				// The event is always consumed, so the scene gets no other handler for it.
				return true;
			}
		};
		// The ship only gets onAreaTouched once registered; binding keeps move events coming to it
		// after the finger leaves its bounds.
		s.registerTouchArea(sprite);
		s.setTouchAreaBindingEnabled(true);
		s.getTopLayer().addEntity(sprite);

		return s;
	}
	

	public void onLoadComplete() {
		// Counts 15 frames, then asks the UI thread to hide the loading overlay and unregisters
		// itself so it runs once.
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
	 * Get all the view id
	 */
	public void getViewId() {
		loadimage = (LinearLayout) findViewById(R.id.loading);
		score = (TextView) findViewById(R.id.scorecount);

		level = (TextView) findViewById(R.id.level);
		level.setText("4");
		life = (TextView) findViewById(R.id.life);

	}

	Sprite enemyhandler;

	/**
	 * Takes the current lifecount: 3 becomes 2, 2 becomes 1, and 1 costs a life and starts again
	 * at 3.
	 */
	public void lifeHandling(int life) {
		if (life == 1) {
			userlife--;
			lifecount = 3;
		} else
			lifecount = life - 1;

	}

	/**
	 * Treats pos as a row index and sways every jet in that row with one shared direction flag at
	 * isleft[pos] and isright[pos], reversing at the screen edges.
	 */
	public void moveleftRight(int pos) {

		int t, n;
		t = pos;
		n = pos * AppsConstant.NO_OF_COLOUM;

		for (int i1 = 0; i1 < AppsConstant.NO_OF_COLOUM; i1++) {

			if (isleft[t] && jet[i1 + n] != null) {

				if (jet[i1 + n].getX() < 0) {
					isright[t] = true;
					isleft[t] = false;

				} else {
					jet[i1 + n].setVelocityX(-10);
				}
			}
			if (isright[t] && jet[i1 + n] != null) {

				if (jet[i1 + n].getX() > AppsConstant.CAMERA_WIDTH
						- jet[i1 + n].getWidth()) {
					isright[t] = false;
					isleft[t] = true;

				} else {
					jet[i1 + n].setVelocityX(10);

				}

			}

		}

	}

	/**
	 * Each live jet reverses at the screen edge or at its own band limit from etank's lists; a
	 * reversal sets only the flags, and the new velocity is applied next frame.
	 */
	public void moveLeftRight2() {
		for (int i = 0; i < AppsConstant.NO_OF_JET; i++) {

			if (jet[i] != null && isleft[i] == true) {

				if (((jet[i].getX() < 0) || (jet[i].getX()) < etank
						.getleftlist().get(i))) {
					isleft[i] = false;
					isright[i] = true;

				} else {
					jet[i].setVelocityX(-10);

				}

			}

			if (jet[i] != null && isright[i] == true) {

				if (((jet[i].getX() > AppsConstant.CAMERA_WIDTH
						- jet[pos + i].getWidth()) || jet[i].getX() > etank
						.getrightlist().get(i))) {
					isleft[i] = true;
					isright[i] = false;

				} else {
					jet[i].setVelocityX(10);

				}

			}

		}

	}

	/**
	 * Lowers the left bound of every slot after pos in the same row by emptyBefore * (width - 7) +
	 * width. For a region 32 wide and emptyBefore = 1, the bound drops by 25 + 32 = 57.
	 */
	public void setleftposition(int pos) {
		int t = pos / AppsConstant.NO_OF_COLOUM;
		for (int i = pos + 1; i < AppsConstant.NO_OF_COLOUM * (t + 1); i++) {

			etank.getleftlist().set(
					i,
					etank.getleftlist().get(i)
							- (emptyBefore * (jetregin.getWidth() - 7))
							- jetregin.getWidth());
		}

	}

	/**
	 * Raises the right bound of every slot from the row start up to pos - 1 by emptyAfter *
	 * (width - 15) + (width - 15). For a region 32 wide and emptyAfter = 2, the bound rises by 34 +
	 * 17 = 51.
	 */
	public void setrightposition(int pos) {
		int t = pos / AppsConstant.NO_OF_COLOUM;
		for (int i = AppsConstant.NO_OF_COLOUM * t; i < pos; i++) {
			etank.getrightlist().set(
					i,
					etank.getrightlist().get(i) + (emptyAfter * (jetregin.getWidth() - 15))
							+ (jetregin.getWidth() - 15));

		}

	}

	/**
	 * Lowers the left bound of every later slot in the same row by half a jet width, 16 for a
	 * region 32 wide.
	 */
	public void setleftposition1(int pos) {
		int t = pos / AppsConstant.NO_OF_COLOUM;
		for (int i = pos + 1; i < AppsConstant.NO_OF_COLOUM * (t + 1); i++) {
			etank.getleftlist().set(i,
					etank.getleftlist().get(i) - jetregin.getWidth() / 2);

		}

	}

	/**
	 * Raises the right bound of every earlier slot in the same row by half a jet width, 16 for a
	 * region 32 wide.
	 */
	public void setrightposition1(int pos) {
		int t = pos / AppsConstant.NO_OF_COLOUM;
		for (int i = AppsConstant.NO_OF_COLOUM * t; i < pos; i++) {
			etank.getrightlist().set(i,
					etank.getrightlist().get(i) + jetregin.getWidth() / 2);

		}

	}

	/**
	 * Widens the sway bands of the jets left in row pos / NO_OF_COLOUM after slot pos has been
	 * emptied. It must run after jet[pos] is set to null, because it treats null slots as gaps.
	 * emptyBefore counts the empty slots scanned from the row start up to the first live jet before
	 * pos. emptyAfter counts the empty slots after pos up to the next live jet. Both are reset to 0
	 * in every branch.
	 */
	public void isLeftorRight(int pos) {
		int t = pos / AppsConstant.NO_OF_COLOUM;
		int i;
		for (i = AppsConstant.NO_OF_COLOUM * t; i < pos; i++) {
			if (jet[i] != null) {
				liveJetBefore = true;
				break;

			}
			liveJetBefore = false;
			emptyBefore = emptyBefore + 1;

		}

		for (i = pos + 1; i < AppsConstant.NO_OF_COLOUM * (t + 1); i++) {
			if (jet[i] != null) {
				liveJetAfter = true;
				break;

			}

			liveJetAfter = false;
			emptyAfter = emptyAfter + 1;

		}

		// A live jet on both sides moves both neighbour bands by half a jet width. A live jet only
		// on the left widens the right bounds. Every other case, including any slot in the first
		// column, widens the left bounds.
		if (pos % AppsConstant.NO_OF_COLOUM != 0 && liveJetBefore == true) {

			if (liveJetBefore == true && liveJetAfter == true) {
				setleftposition1(pos);
				setrightposition1(pos);

				System.out.println("## in left side");
				liveJetAfter = false;
				emptyBefore = 0;
				emptyAfter = 0;

			} else if (liveJetAfter == false) {
				setrightposition(pos);
				liveJetBefore = false;
				System.out.println("## in right");
				emptyBefore = 0;
				emptyAfter = 0;
			}

		} else {
			setleftposition(pos);
			System.out.println("## in left");
			emptyBefore = 0;
			emptyAfter = 0;
		}

	}

	/**
	 * When the two sprites overlap, every slot before pos in its row takes the opposite of pos's
	 * direction: if pos moves left they turn right, and the other way round.
	 */
	public void checkJetCollision(Sprite first, Sprite second, int pos) {
		if (first.collidesWith(second)) {
			if (isleft[pos]) {
				int t = pos / AppsConstant.NO_OF_COLOUM;
				for (int i = AppsConstant.NO_OF_COLOUM * t; i < pos; i++) {
					isleft[i] = false;
					isright[i] = true;

				}

			}
			if (isright[pos]) {
				int t = pos / AppsConstant.NO_OF_COLOUM;
				for (int i = AppsConstant.NO_OF_COLOUM * t; i < pos; i++) {
					isleft[i] = true;
					isright[i] = false;

				}

			}

		}
	}

	/**
	 * Sweeps the bar at 20 units per second, turning at either screen edge; the velocity is set
	 * again each frame, so it restarts after stopHandle.
	 */
	public void moveHandle() {

		if (islefthandle) {
			if (enemyhandler.getX() < 0) {
				isrighthandle = true;
				islefthandle = false;

			} else {
				enemyhandler.setVelocityX(-20);
			}
		}

		if (isrighthandle) {
			if (enemyhandler.getX() > AppsConstant.CAMERA_WIDTH
					- enemyhandler.getWidth()) {
				isrighthandle = false;
				islefthandle = true;

			} else {
				enemyhandler.setVelocityX(20);
			}
		}
	}

	public void stopHandle() {
		enemyhandler.setVelocityX(0);
	}

	/**
	 * Bullets touching the bar are hidden and dropped from the list; the sprite stays on the layer
	 * but is no longer tested or drawn.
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
	 * With no diver, one is picked; while isdown it moves diagonally at 15 across and 20 down,
	 * bouncing off the side edges; after that it sways at 10, reversing at the edges.
	 */
	public void moveDown() {

		if (sp_down == null) {
			createDownjet();

		} else {

			if (isleft1 && !isdown) {
				if (sp_down.getX() < 0) {
					isleft1 = false;
					isright1 = true;

				} else {

					sp_down.setVelocityX(-10);
				}
			}

			if (isright1 && !isdown) {

				if (sp_down.getX() > AppsConstant.CAMERA_WIDTH
						- sp_down.getWidth()) {
					isleft1 = true;
					isright1 = false;

				} else {
					sp_down.setVelocityX(10);
				}
			}
			if (isdown) {
				if (isleft_down) {
					if (sp_down.getX() < 0) {
						isright_down = true;
						isleft_down = false;

					} else {
						sp_down.setVelocity(-15, 20);
					}

				}
				if (isright_down) {
					if (sp_down.getX() > AppsConstant.CAMERA_WIDTH
							- sp_down.getWidth()) {
						isleft_down = true;
						isright_down = false;

					} else {
						sp_down.setVelocity(15, 20);
					}
				}
				// Below y 500 the descent stops and only sideways sway remains.
				if (sp_down.getY() > 500) {
					isdown = false;
					sp_down.setVelocityY(0);
				}
			}
		}

	}

	public void stopSpDown() {
		if (sp_down != null)
			sp_down.setVelocity(0, 0);

	}

	/**
	 * A random slot is tried once per call; if it is empty there is no diver this frame and
	 * moveDown tries again next frame. The chosen jet leaves the grid, so its band neighbours
	 * widen, and it starts moving toward the centre.
	 */
	public void createDownjet() {
		Random random = new Random();
		int downjet = random.nextInt(AppsConstant.NO_OF_JET);
		if (jet[downjet] != null) {
			sp_down = jet[downjet];
			jet[downjet] = null;
			isLeftorRight(downjet);
			life_of_down = etank.lifelist.get(downjet);
			// The previous diver's directions are cleared, so only the new one's hold.
			if (sp_down.getX() > AppsConstant.CAMERA_WIDTH / 2) {
				isleft_down = true;
				isleft1 = true;
				isright_down = false;
				isright1 = false;
			} else {
				isright_down = true;
				isright1 = true;
				isleft_down = false;
				isleft1 = false;
			}
		}

	}

	/**
	 * Same hit rule as for the grid jets: the bullet is used up on each hit and the fourth hit on
	 * a diver with life 4 destroys it; destroying it sets isdown so the next diver descends.
	 */
	public void checkCollisionofDown(Scene s) {
		if (firebullet.getUserArrayList().size() > 0) {
			for (int j = 0; j < firebullet.getUserArrayList().size(); j++) {

				if (sp_down != null) {
					AnimatedSprite blast = blaster.collision(
							firebullet.getUserArrayList().get(j), sp_down);
					if (blast != null) {
						blast.setScale(0.5f);
						firebullet.getUserArrayList().remove(
								firebullet.getUserArrayList().get(j));
						if (life_of_down == 1) {
							startSound();
							s.getTopLayer().addEntity(blast);
							s.getTopLayer().removeEntity(sp_down);
							sp_down = null;
							scoredata += 5;
							life_of_down = 0;
							isdown = true;
						} else {
							life_of_down--;
						}
					}
				}
			}
		}
	}

	/**
	 * The diver shoots from its centre once down_jet_fire_counter exceeds 30, so every 31st frame
	 * while a diver exists.
	 */
	public void fireDownBullet(Scene s) {
		if (down_jet_fire_counter > 30) {
			if (sp_down != null) {

				Sprite bullet = firebullet.fireEnemyBullet(sp_down.getX()
						+ sp_down.getWidth() / 2, sp_down.getY(), bullettexture);
				s.getTopLayer().addEntity(bullet);
				down_jet_fire_counter = 0;
			}
		}
	}

	public void stopJet() {
		for (int i = 0; i < jet.length; i++) {
			if (jet[i] != null) {
				jet[i].setVelocity(0, 0);
			}
		}

	}

	@Override
	protected void onPause() {
		// Freezes all motion and stops the engine before the activity pauses.
		stopGame();
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		// Only pickups, bullets, missiles and power text are restarted here; jets, the bar and the
		// diver get their velocity back from the update handler's next frame.
		if (pHasWindowFocus && ((!isExitDialog))) {
			startGame();
		}
		AddManager.activityState = pHasWindowFocus ? "Resumed" : "Paused";
		super.onWindowFocusChanged(pHasWindowFocus);

	}

	@Override
	protected void onResume() {
		if (isExitDialog) {
			mHasWindowFocused = true;
		}

		AddManager.activityState = "Resumed";

		/* Leave this activity when the app is exiting or installing an update */
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			finish();
		}
		addManager.init(5);

		super.onResume();

	}

	/**
	 * life is the total of lives and extra chances; at 0 everything is frozen, the stored level
	 * goes back to 1 and the game-over dialog opens.
	 */
	public boolean isGameOver(int life) {
		boolean isover = false;
		if (life == 0) {
			isover = true;
			isExitDialog = true;
			ptype.stopPowerText();
			firebullet.stopEnemyBullet();
			firebullet.stopuserBullet();
			stopPower();
			missstart.stopMissile();
			stopJet();
			stopHandle();
			stopSpDown();
			background.ParallaxUpdate(0, 0);
			mEngine.stop();
			GameDb.setLevel(this, 1);
			GameOverDialog();

		}
		return isover;
	}

	/**
	 * The loop stops at the first live slot with complete false; if every slot is empty, complete
	 * is true only when no diver remains. For example, an empty grid with a diver still flying
	 * gives false.
	 */
	public boolean isLevelComplete() {
		for (int i = 0; i < jet.length; i++) {
			boolean value = false;
			if (jet[i] != null) {
				value = false;
				complete = value;
				break;
			} else {
				if (sp_down != null) {
					value = false;
					complete = value;
				} else
					value = true;
				complete = value;
			}
		}
		if (complete) {
			isExitDialog = true;
			// Score, lives and extra chances are saved and the stored level set to 5 before the
			// dialog, so Level5 can read them in its onCreate.
			GameDb.setData(this, scoredata, userlife, extrachance);
			GameDb.setLevel(this, 5);
			ptype.stopPowerText();
			firebullet.stopEnemyBullet();
			firebullet.stopuserBullet();
			stopPower();
			missstart.stopMissile();
			stopJet();
			stopHandle();
			stopSpDown();
			background.ParallaxUpdate(0, 0);
			mEngine.stop();
			stageCompletedialog();

		}
		return complete;
	}

	/**
	 * Show dialog when level completed
	 */
	public void stageCompletedialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Level 4 completed.");
		builder.setCancelable(false);
		// Next opens Level5 and closes this level; Exit goes through submitScore.
		builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent in = new Intent(Level4.this, Level5.class);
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


	public void GameOverDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("You Lose");
		builder.setMessage("Game over");
		// Not cancelable, so the back key cannot close it; only Exit ends the level.
		builder.setCancelable(false);
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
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
	 * Protection and double bullets share the same timeout removepowertime, each counted in frames
	 * from its own counter.
	 */
	public void removePower() {
		if ((remove_power_counter > AppsConstant.removepowertime)
				&& protaction) {
			System.out.println("in protact remove");
			remove_power_counter = 0;
			protact.setVisible(false);
			power = false;
			protaction = false;

		}
		if ((double_bulet_counter > AppsConstant.removepowertime)
				&& double_bullet) {
			System.out.println("in double bullet remove");
			double_bullet = false;
			power = false;
			double_bulet_counter = 0;

		}
	}

	/**
	 * open Exit dialog prompt when back key is press
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitPrompt("Do you want to exit?");
			// Consumed: only the prompt's Ok closes the level.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Freezes any falling pickups in place and stops their animation; the fields stay set, so a
	 * frozen pickup still blocks a new one of its kind.
	 */
	public void stopPower() {
		if (protectionPickup != null) {
			protectionPickup.setVelocity(0, 0);
			protectionPickup.stopAnimation();
		}

		if (doubleBulletPickup != null) {
			doubleBulletPickup.setVelocity(0, 0);
			doubleBulletPickup.stopAnimation();
		}

		if (missilePickup != null) {
			missilePickup.setVelocity(0, 0);
			missilePickup.stopAnimation();
		}

		if (extraChancePickup != null) {
			extraChancePickup.setVelocity(0, 0);
			extraChancePickup.stopAnimation();
		}

	}

	/**
	 * Restores the fall speed of 100 and the two-frame 150 ms animation used when the pickups were
	 * made.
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

	int noofscore = 0;

	/**
	 * Reads every score row into dbscore; with no rows dbscore is left unchanged. Both the cursor
	 * and the database helper are closed afterwards.
	 */
	public void getScore() {
		Cursor cur = db.fetchAllScoreDetails();
		noofscore = cur.getCount();
		if (noofscore > 0) {
			dbscore = new int[noofscore];
			cur.moveToFirst();
			for (int i = 0; i < noofscore; i++) {
				// Column 2 of every score row must hold integer text, or parseInt throws.
				dbscore[i] = Integer.parseInt(cur.getString(2));
				cur.moveToNext();
			}
		}
		cur.close();
		db.close();
	}

	/**
	 * Saves the current score, lives and extra chances before opening the score submission screen
	 * and closing this level.
	 */
	public void submitScore() {
		System.out.println("###in score submit 2");
		GameDb.setData(this, scoredata, userlife, extrachance);
		Intent intent = new Intent(this, ScoreSubmit.class);
		startActivity(intent);
		finish();
	}

	/*
	 * show particular power type to add another power
	 */
	public void showPowerType(Scene s, float x, float y, TextureRegion textregin,
			int velocity) {

		// The text sprite rises from the ship's position; each kind passes its own velocity, from
		// 200 for protection to 320 for a lost extra chance.
		Sprite powtext = ptype.showPowerType(x, y, textregin, velocity);
		s.getTopLayer().addEntity(powtext);

	}

	/*
	 * Show an prompt when Do you want to exit?
	 */
	public void showExitPrompt(String msg) {
		AlertDialog.Builder prompt = new AlertDialog.Builder(this);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		// Set before the dialog shows, so the update handler goes idle at once while the prompt is
		// up.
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
					public void onClick(DialogInterface dialog, int which) {
						isExitDialog = false;
						// Cancel resumes through startGame; the update handler acts again now that
						// isExitDialog is false.
						startGame();
					}
				});
		prompt.show();
	}

	public void startSound() {
		// Alternates between the two players on each blast, starting with blastsound.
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

	public void startGame() {
	
		startPower();
		firebullet.startEnemyBullet();
		firebullet.startUserBullet();
		missstart.startMissile();
		ptype.startpowerText();

	}

	public void stopGame() {
		// Freezes the background, bullets, pickups, bar, missiles, jets, diver and power text,
		// then stops the engine.
		background.ParallaxUpdate(0, 0);
		firebullet.stopEnemyBullet();
		firebullet.stopuserBullet();
		stopPower();
		stopHandle();
		missstart.stopMissile();
		stopJet();
		stopSpDown();
		ptype.stopPowerText();
		mEngine.stop();

	}
}
