/*
 * Runs one level of a vertical shooter on AndEngine. A grid of enemy jets sweeps side to side and
 * steps downward, while the player's ship is dragged along a strip at the bottom and fires single
 * bullets, double bullets or missiles. onCreate restores score, lives and extra chances from
 * GameDb and binds the overlay text views, onLoadResources loads every texture, and onLoadScene
 * builds the grid, the ship and one per-frame update handler. That handler does the spawning,
 * firing, pickups, collisions and cleanup, then posts to a main-thread Handler that refreshes the
 * views and runs the game-over and level-complete checks. The shared isExitDialog flag is set
 * while an end or exit dialog is up. While it is set, the frame work, the end checks and the
 * focus-driven restart are all skipped.
 */
package mig.skyforce_lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Level5 extends BaseGameActivity {

	Handler handler2;
	AddManager addManager;
	LinearLayout loadimage;
	DBHandler db;
	/**
	 * Set by showExitPrompt and by both end checks, and cleared only by the exit prompt's buttons.
	 */
	boolean isExitDialog;
	boolean double_bullet;
	TextView score, level, life;
	int[] dbscore;
	PowerType ptype;
	int jetlife[];
	Camera mCamera;
	MyMediaPlayer blastsound;
	MyMediaPlayer2 blastsound2;
	/**
	 * Tells startSound which of the two media players to use next, so consecutive blasts alternate
	 * between them.
	 */
	boolean firstMedia = true;
	Texture mytexture;
	Texture bulett;
	Texture protactiontexture;
	Texture handlertexture;
	Texture missiletexture;
	Texture space;
	Texture jetplane;
	Texture jetplane2;
	Texture jetplane3;
	Texture jetplane4;
	TiledTextureRegion eblastregin;
	Texture playerbullet;
	Texture protactpower;
	Texture missiletexter;
	Texture extratexter;
	Texture doubletexter;
	Texture powertext;
	Texture powertext1;
	Texture powertext2;
	Texture powertext3;
	Texture powertext4;
	TextureRegion mytextureregion;
	TextureRegion bullettexture;
	TextureRegion protactiontextureregin;
	TextureRegion handlerregin;
	TextureRegion missileregin;
	TextureRegion spaceregin;
	TextureRegion jetregin;
	TextureRegion jetregin2;
	TextureRegion jetregin3;
	TextureRegion jetregin4;
	TiledTextureRegion protactpowerregin;
	TiledTextureRegion missilepower;
	TiledTextureRegion extrapower;
	TiledTextureRegion doublebulletpower;
	TextureRegion playerbulletregin;
	TextureRegion protext;
	TextureRegion missiletext;
	TextureRegion extratext;
	TextureRegion doubletext;
	TextureRegion reducetext;
	Texture eblasttexture;

	Blast blaster;
	Scene s;
	Sprite sprite = null;
	boolean complete;
	Sprite eblast = null;
	Sprite missile;
	String soundvalue;
	AnimatedSprite protectionPickup = null; // protection power
	AnimatedSprite doubleBulletPickup = null; // double bullet power
	AnimatedSprite missilePickup = null; // missile fired power
	AnimatedSprite extraChancePickup = null; // extra chance power
	boolean power;
	/**
	 * Set by a drag inside the player strip. The on_move fire branches require it in addition to
	 * fire.
	 */
	boolean move_touch_action;
	/**
	 * Cleared when a touch starts or wanders outside the player strip, so the rest of that gesture
	 * is ignored until ACTION_UP sets it again.
	 */
	boolean touch_action = true;
	AutoParallaxBackground auto;
	ParallaxBackground.ParallaxEntity background;
	Sprite protact;
	Sprite[] jet;
	BulletSprite firebullet;
	Missile missstart;
	/**
	 * True while the finger is held in the player strip. A shot goes out only while this is set
	 * and counter has passed a cooldown.
	 */
	boolean fire;
	/**
	 * Last touch x. Every player shot is positioned from it.
	 */
	float intial_x = 0f;
	/**
	 * Frames since the last player shot, compared against the on_move and on_touch cooldowns.
	 */
	int counter = 0;
	EnemyTank etank;
	/**
	 * Frames since the last enemy shot.
	 */
	int enemycounter = 0;
	/**
	 * Frames since the shield was picked up or re-requested. removePower drops the shield once
	 * this passes removepowertime.
	 */
	int remove_power_counter = 0;
	int double_bulet_counter = 0;
	/**
	 * Frames since the grid last stepped down.
	 */
	int down_counter = 0;
	int pos = 0;
	/**
	 * Running index into jet while onLoadScene fills the grid row by row.
	 */
	int k = 0;
	Sprite enemyhandler;
	/**
	 * Per-row direction flags for moveleftRight, indexed by row. Every row starts out moving left.
	 */
	boolean isleft[];
	boolean isright[];
	boolean isleft1, isright1;
	boolean islefthandle = true;
	boolean isrighthandle;
	boolean isleft_down, isright_down;
	boolean isdown = true;
	SoundSetting soundsetting;
	/**
	 * Indexes of the bottom row of jet, filled in onLoadScene.
	 */
	ArrayList<Integer> checkIndex;
	int scoredata = 0, extrachance = 0;
	int userlife = 3;
	/**
	 * Hits left before a life is lost. lifeHandling steps it 3, 2, 1, then takes one userlife and
	 * resets it to 3.
	 */
	int lifecount = 3;
	/**
	 * True while the shield sprite is shown. Enemy bullets then test against the shield instead of
	 * the ship.
	 */
	boolean protaction;
	Sprite sp_down;
	/**
	 * Armed by a missile pickup and cleared after a missile volley, so each pickup gives one
	 * volley.
	 */
	boolean missile_fire;
	boolean eblast_check;
	int noofscore = 0;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Runs after super.onCreate, which in BaseGameActivity loads the engine and calls
		// onSetContentView. The inflated game overlay therefore already holds the views that
		// findViewById looks up here.
		getViewId();
		db = new DBHandler(this);
		this.addManager = new AddManager(this);
		firebullet = new BulletSprite();
		missstart = new Missile();
		etank = new EnemyTank();
		ptype = new PowerType();
		AppVariable.gamePause = false;
		scoredata = GameDb.getScore(this);
		userlife = GameDb.getLife(this);
		extrachance = GameDb.getExtrachance(this);

		score.setText(scoredata + "");
		// The life view always shows lives plus extra chances. For example, 2 lives and 1 extra
		// chance show 3.
		int total = userlife + extrachance;
		life.setText(total + "");
		blastsound = new MyMediaPlayer(this);
		blastsound2 = new MyMediaPlayer2(this);

		soundsetting = new SoundSetting();
		// startSound plays blasts only when this file's content equals "on", ignoring case.
		soundvalue = soundsetting.readfile(this, "sound.txt");

	}

	@Override
	public Engine onLoadEngine() {

		// The camera's top edge sits at -addgap, shifting the view up by addgap. This is why
		// bottom-anchored y positions throughout subtract addgap.
		this.mCamera = new Camera(0, -AppsConstant.addgap,
				AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT);
		// Full screen, portrait, with a ratio policy that keeps the CAMERA_WIDTH to CAMERA_HEIGHT
		// aspect when scaling to the device.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						AppsConstant.CAMERA_WIDTH, AppsConstant.CAMERA_HEIGHT),
				this.mCamera));
	}

	@Override
	protected void onSetContentView() {
		RelativeLayout relativeLayout = new RelativeLayout(this);
		FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// mEngine already exists here because onLoadEngine runs before onSetContentView.
		mRenderSurfaceView.setRenderer(mEngine);

		android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vv = li.inflate(R.layout.game, null);

		vv.bringToFront();

		// The surface is added first and the overlay second, so the overlay (score, level, life,
		// loading image) draws above the game.
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(vv, createAdViewLayoutParams());
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);

	}

	private ViewGroup.LayoutParams createAdViewLayoutParams() {
		// Fill-parent in both directions lets the inflated overlay span the whole screen over the
		// centred surface.
		return new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	@Override
	public void onLoadResources() {
		// The base path is static: a level loaded earlier in this process may have left it at "gfx/".
		TextureRegionFactory.setAssetBasePath("");
		// Each image gets its own texture, sized to a power of two that fits it, with the region
		// placed at the texture's origin.
		this.mytexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mytextureregion = TextureRegionFactory.createFromAsset(
				mytexture, this, "gfx/kingjet1.png", 0, 0);

		this.mEngine.getTextureManager().loadTextures(mytexture);

		this.bulett = new Texture(8, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bullettexture = TextureRegionFactory.createFromAsset(
				bulett, this, "gfx/ebulet.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(bulett);

		this.space = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.spaceregin = TextureRegionFactory.createFromAsset(space,
				this, "gfx/space.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(space);

		this.jetplane = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.jetregin = TextureRegionFactory.createFromAsset(jetplane, this,
				"gfx/sjet1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(jetplane);

		this.jetplane2 = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.jetregin2 = TextureRegionFactory.createFromAsset(jetplane2,
				this, "gfx/sjet3.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(jetplane2);

		this.jetplane3 = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.jetregin3 = TextureRegionFactory.createFromAsset(jetplane3,
				this, "gfx/sjet4.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(jetplane3);

		this.jetplane4 = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.jetregin4 = TextureRegionFactory.createFromAsset(jetplane4,
				this, "gfx/sjet5.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(jetplane4);

		// fire.png is cut into 6 columns by 1 row of tiles. The resulting tiled region is handed
		// to Blast in onLoadScene.
		this.eblasttexture = new Texture(2048, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.eblastregin = TextureRegionFactory.createTiledFromAsset(
				eblasttexture, this, "gfx/fire.png", 0, 0, 6, 1);
		this.mEngine.getTextureManager().loadTexture(eblasttexture);

		this.playerbullet = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.playerbulletregin = TextureRegionFactory.createFromAsset(
				playerbullet, this, "gfx/player_bullet.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(playerbullet);

		this.protactiontexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.protactiontextureregin = TextureRegionFactory.createFromAsset(
				protactiontexture, this, "gfx/protaction1.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(protactiontexture);

		this.missiletexture = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.missileregin = TextureRegionFactory.createFromAsset(
				missiletexture, this, "gfx/missile.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(missiletexture);

		// Each pickup image is cut into 2 tiles, matching the two 150 ms frame durations passed to
		// animate when a pickup spawns or resumes.
		this.protactpower = new Texture(32, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.protactpowerregin = TextureRegionFactory.createTiledFromAsset(
				protactpower, this, "gfx/power.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(protactpower);

		this.doubletexter = new Texture(32, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.doublebulletpower = TextureRegionFactory.createTiledFromAsset(
				doubletexter, this, "gfx/power1.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(doubletexter);

		this.missiletexter = new Texture(32, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.missilepower = TextureRegionFactory.createTiledFromAsset(
				missiletexter, this, "gfx/pwer2.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(missiletexter);

		this.extratexter = new Texture(32, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.extrapower = TextureRegionFactory.createTiledFromAsset(
				extratexter, this, "gfx/power3.png", 0, 0, 2, 1);
		this.mEngine.getTextureManager().loadTexture(extratexter);

		this.handlertexture = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.handlerregin = TextureRegionFactory.createFromAsset(
				handlertexture, this, "gfx/handle.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(handlertexture);

		// Five 128x16 textures hold the floating labels that showPowerType shows when a pickup is
		// taken or an extra chance is spent.
		powertext = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext1 = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext2 = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext3 = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		powertext4 = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The base path is set only now because the earlier loads already carry "gfx/" in their
		// names, so moving this line up would prefix them twice. The top of this method resets it.
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.protext = TextureRegionFactory.createFromAsset(powertext, this,
				"protectionwall.png", 0, 0);
		this.doubletext = TextureRegionFactory.createFromAsset(powertext1,
				this, "doublebullet.png", 0, 0);
		this.missiletext = TextureRegionFactory.createFromAsset(powertext2,
				this, "missiletext.png", 0, 0);
		this.extratext = TextureRegionFactory.createFromAsset(powertext3, this,
				"extrachance.png", 0, 0);
		this.reducetext = TextureRegionFactory.createFromAsset(powertext4,
				this, "reducechane.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(powertext);
		this.mEngine.getTextureManager().loadTexture(powertext1);
		this.mEngine.getTextureManager().loadTexture(powertext2);
		this.mEngine.getTextureManager().loadTexture(powertext3);
		this.mEngine.getTextureManager().loadTexture(powertext4);
	}

	@Override
	public Scene onLoadScene() {
		// A two-layer scene. Everything in this level goes on the top layer.
		s = new Scene(2);
		checkIndex = new ArrayList<Integer>();
		// The global spawn-request flags are polled every frame. Clearing them here stops a
		// request left set before this scene existed from spawning a pickup on the first frame.
		AppVariable.check_missile= false;
		AppVariable.double_bullet= false;
		AppVariable.protaction= false;
		AppVariable.extra_chance= false;
				
		isleft = new boolean[AppsConstant.NO_OF_ROW];
		for (int i = 0; i < AppsConstant.NO_OF_ROW; i++)
			isleft[i] = true;
		isright = new boolean[AppsConstant.NO_OF_ROW];
		blaster = new Blast(Level5.this, eblastregin);

		// The space image scrolls at background_speed. stopGame and both end checks freeze it with
		// ParallaxUpdate(0.0f, 0).
		auto = new AutoParallaxBackground(0, 0, 0, 5);
		background = new ParallaxBackground.ParallaxEntity(0.0f,
				AppsConstant.background_speed, false, true, new Sprite(0,
						0, spaceregin));
		auto.addParallaxEntity(background);
		s.setBackground(auto);

		// The shield sits at the bottom, hidden until a protection pickup is collected. Touch
		// moves keep it under the finger.
		protact = new Sprite(0, AppsConstant.CAMERA_HEIGHT
				- protactiontextureregin.getHeight() - AppsConstant.addgap,
				this.protactiontextureregin);
		protact.setVisible(false);
		s.getTopLayer().addEntity(protact);

		enemyhandler = new Sprite(AppsConstant.CAMERA_WIDTH / 2,
				AppsConstant.addgap + AppsConstant.CAMERA_HEIGHT / 2,
				this.handlerregin);

		// The loops below fill NO_OF_ROW times NO_OF_COLOUM cells in row-major order, so NO_OF_JET
		// must equal that product. moveleftRight's index math (row times NO_OF_COLOUM plus column)
		// relies on this same order.
		jet = new Sprite[AppsConstant.NO_OF_JET];
		// Cells are spaced one jet width plus 15 apart horizontally and one jet height plus 20
		// apart vertically. The first column starts at x = 14.
		float gap_x = jetregin.getWidth() + 15;
		float gap_y = jetregin.getHeight() + 20;
		float intial_gap = 14f;
		for (int j = 0; j < AppsConstant.NO_OF_ROW; j++) {
			for (int i = 0; i < AppsConstant.NO_OF_COLOUM; i++) {
				// The sprite is chosen by row plus column. A sum divisible by 3 gives jetregin,
				// else divisible by 4 gives jetregin4, else even gives jetregin3, and any other
				// sum gives jetregin2. For example, sum 0 gives jetregin, 2 gives jetregin3, 4
				// gives jetregin4, and 5 gives jetregin2.
				if ((j + i) % 2 == 0 || (j + i) % 3 == 0 || (j + i) % 4 == 0) {

					if ((j + i) % 3 == 0)
						jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
								* gap_y, this.jetregin, 1, 0, 0);
					else if ((j + i) % 4 == 0)
						jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
								* gap_y, this.jetregin4, 4, 0, 0);
					else
						jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
								* gap_y, this.jetregin3, 3, 0, 0);

				} else
					jet[k] = etank.drawEnemyTank(i * gap_x + intial_gap, j
							* gap_y, this.jetregin2, 2, 0, 0);

				k++;
			}
		}

		// The last NO_OF_COLOUM slots of jet are the bottom row.
		for (int i = jet.length - AppsConstant.NO_OF_COLOUM; i < jet.length; i++)
			checkIndex.add(i);
		for (int i = 0; i < AppsConstant.NO_OF_JET; i++) {
			s.getTopLayer().addEntity(jet[i]);
		}

		s.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				System.out.println("## reset is call");

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// While a dialog is up, every per-frame step is skipped, including movement,
				// firing, collisions and the message that would rerun the end checks.
				if (!isExitDialog) {
					for (int i = 0; i < AppsConstant.NO_OF_ROW; i++)
						moveleftRight(i);

					// The update handler does not run on the main thread, so view updates and
					// dialogs are handed to the main-thread handler each frame. The message's what
					// value is not read.
					handler.sendEmptyMessage(scoredata);

					enemycounter++;
					down_counter++;
					counter++;
					remove_power_counter++;
					double_bulet_counter++;
					// A random slot is picked. If that jet is already gone, nothing fires and
					// enemycounter is not reset, so another slot is tried on the next frame.
					if (enemycounter > AppsConstant.enemybulletcounter) {
						Random random = new Random();
						int pos = random
								.nextInt(AppsConstant.NO_OF_JET);

						if (jet[pos] != null) {
							Sprite bullet = firebullet.fireEnemyBullet(jet[pos]
									.getX() + jet[pos].getWidth() / 2,
									jet[pos].getY(), bullettexture);
							s.getTopLayer().addEntity(bullet);
							enemycounter = 0;
						}

					}

					// The grid steps down 10 pixels about every 61 frames. getEnemyHeight then
					// checks whether any jet passed the bottom or touched the ship.
					if (down_counter > 60) {
						if (!isExitDialog) {
							moveDownWords();
							getEnemyHeight(s);
							down_counter = 0;
						}
					}
					// Each shot type has two branches: one gated by the on_move cooldown plus a
					// drag, the other by the on_touch cooldown. Whichever fires first resets
					// counter, so the other cannot also fire this frame.
					if (fire && counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && missile_fire) {

						missstart.firemissile(intial_x,
								AppsConstant.CAMERA_HEIGHT
										- mytextureregion.getHeight()
										- AppsConstant.addgap
										- AppsConstant.addbottomgap, missileregin);
						for (int i = 0; i < missstart.getMissileArrayList()
								.size(); i++) {
							s.getTopLayer().addEntity(
									missstart.getMissileArrayList().get(i));
							// counter and missile_fire are reset inside the loop. They change only
							// once firemissile has left at least one missile in the list.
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
										- AppsConstant.addbottomgap, missileregin);
						for (int i = 0; i < missstart.getMissileArrayList()
								.size(); i++) {
							s.getTopLayer().addEntity(
									missstart.getMissileArrayList().get(i));
							counter = 0;
							missile_fire = false;
						}
					}

					if (fire && counter > AppsConstant.userbullettime_on_move
							&& move_touch_action && double_bullet
							&& !missile_fire) {
						// Two bullets go out per volley: one at intial_x plus 6, the other shifted
						// right by the ship width minus half of bullettexture's width. With a
						// 64-pixel ship and an 8-pixel bullet, the offsets are 0 and 60.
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
									- bullettexture.getWidth() / 2;

						}
					}
					if (fire && counter > AppsConstant.userbullettime_on_touch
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
									- bullettexture.getWidth() / 2;

						}
					}

					// A single bullet is centred on the ship: half the ship width, minus half the
					// bullet width, plus intial_x plus 6.
					if (fire && counter > AppsConstant.userbullettime_on_touch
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
					if (fire && counter > AppsConstant.userbullettime_on_move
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

					// Collecting a pickup removes it from the scene and nulls its field, which
					// lets a new one of that kind spawn. A floating label is then shown above the
					// ship.
					if (protectionPickup != null && protectionPickup.collidesWith(sprite)) {
						protact.setVisible(true);
						protaction = true;
						remove_power_counter = 0;
						s.getTopLayer().removeEntity(protectionPickup);
						protectionPickup = null;
						showPowerType(s, sprite.getX(), sprite.getY(),
								protext, 200);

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
						// An extra chance is banked rather than applied at once. An enemy hit
						// spends it before any life is touched.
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

					// The global request flag is consumed even when a pickup of that kind is
					// already falling. That request is then lost, so at most one pickup per kind
					// is on screen. The power timer is reset either way, which also restarts an
					// active shield's countdown.
					if (AppVariable.protaction) {
						AppVariable.protaction = false;
						power = true;
						if (protectionPickup == null) {
							protectionPickup = new AnimatedSprite(AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y,
									protactpowerregin);
							protectionPickup.setScale(2);
							protectionPickup.animate(new long[] { 150L, 150L });
							protectionPickup.setVelocity(0, 100f);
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
							doubleBulletPickup.setScale(2);
							doubleBulletPickup.animate(new long[] { 150L, 150L });
							doubleBulletPickup.setVelocity(0, 100f);
							s.getTopLayer().addEntity(doubleBulletPickup);
						}
						double_bulet_counter = 0;
					}

					if (AppVariable.check_missile) {
						AppVariable.check_missile = false;
						if (missilePickup == null) {
							missilePickup = new AnimatedSprite(AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y, missilepower);

							missilePickup.setScale(2);
							missilePickup.animate(new long[] { 150L, 150L });
							missilePickup.setVelocity(0, 100f);
							s.getTopLayer().addEntity(missilePickup);
						}

					}

					if (AppVariable.extra_chance) {
						AppVariable.extra_chance = false;
						if (extraChancePickup == null) {
							extraChancePickup = new AnimatedSprite(AppsConstant.powerposition_X,
									AppsConstant.powerposition_Y, extrapower);
							extraChancePickup.setScale(2);
							extraChancePickup.animate(new long[] { 150L, 150L });
							extraChancePickup.setVelocity(0, 100f);
							s.getTopLayer().addEntity(extraChancePickup);
						}

					}

					// removePower ends the shield or double bullets once their frame timers pass
					// removepowertime.
					if (double_bullet || protaction) {
						removePower();
					}

					// Player bullets are tested against each jet. A hit removes the bullet from
					// its list, and etank's life list, read at the jet's index, decides the
					// outcome. At value 1 the jet is destroyed, worth 5 points and a possible
					// power drop at its position. Otherwise the value drops by one, so a jet at 3
					// takes three hits.
					for (int i = 0; i < jet.length; i++) {
						if (firebullet.getUserArrayList().size() > 0) {

							for (int j = 0; j < firebullet.getUserArrayList().size(); j++) {

								if (jet[i] != null) {

									AnimatedSprite blast = blaster.collision(
											firebullet
													.getUserArrayList().get(j),
											jet[i]);

									if (blast != null) {

										blast.setScale(0.5f);

										firebullet
												.getUserArrayList()
												.remove(firebullet
														.getUserArrayList()
														.get(j));

										if (etank.getlifelist().get(i) == 1) {
											startSound();
											s.getTopLayer().addEntity(blast);
											float x = jet[i].getX();
											float y = jet[i].getY();
											s.getTopLayer().removeEntity(
													jet[i]);
											// Slots are nulled, not removed, so indexes stay
											// aligned with etank's life list and the row math.
											// Every loop over jet checks for null.
											jet[i] = null;
											scoredata = scoredata + 5;
											Power.genratePower(x, y);
										}

										else {
											etank.getlifelist().set(i,
													etank.getlifelist().get(i) - 1);
										}
									}
								}

							}

						}
					}
					if ((firebullet.getEnemyArrayList().size() > 0)
							&& sprite != null) {
						for (int i = 0; i < firebullet.getEnemyArrayList().size(); i++) {
							// While the shield is up, an enemy bullet that touches it is destroyed
							// harmlessly. Otherwise a hit on the ship spends an extra chance first
							// and only then goes to lifeHandling. With 1 extra chance, the first
							// hit shows the reduce label and later hits count toward a life.
							if (protaction == true) {
								AnimatedSprite blast = blaster.collision(
										 firebullet
												.getEnemyArrayList().get(i),
										 protact);

								if (blast != null) {
									startSound();
									blast.setScale(0.5f);
									firebullet
									.getEnemyArrayList()
									.remove(firebullet
											.getEnemyArrayList()
											.get(i));

									s.getTopLayer().addEntity(blast);

								}
							} else {

								AnimatedSprite blast = blaster.collision(
										firebullet.getEnemyArrayList().get(i),
										sprite);

								if (blast != null) {

									startSound();
									firebullet
											.getEnemyArrayList()
											.remove(firebullet
													.getEnemyArrayList().get(i));

									s.getTopLayer().addEntity(blast);
									if (extrachance > 0) {
										extrachance--;
										showPowerType(s, sprite.getX(), sprite
												.getY(), reducetext, 320);
									} else {
										lifeHandling(lifecount);
									}
								}
							}
						}
					}

					// A missile destroys any jet it touches outright, whatever its life-list
					// value. The missile stays in its list, so it can still hit other jets.
					for (int i = 0; i < jet.length; i++) {
						if (missstart.getMissileArrayList().size() > 0) {

							for (int j = 0; j < missstart.getMissileArrayList()
									.size(); j++) {

								if (jet[i] != null) {
									AnimatedSprite blast = blaster.collision(
										 missstart.getMissileArrayList()
												.get(j), jet[i]);

									if (blast != null) {
										startSound();
										s.getTopLayer().addEntity(blast);
										Power.genratePower(jet[i].getX(), jet[i].getY());
										s.getTopLayer().removeEntity(jet[i]);
										jet[i] = null;
										scoredata = scoredata + 5;
									}
								}
							}
						}
					}
					// Cleanup runs last, after every collision test this frame has used the
					// bullet, missile and label lists.
					firebullet.removeUserWestBullet();
					firebullet.removeEnemyWestBullet();
					missstart.removeUnUseMissile();
					ptype.removeWestPowerText();

				}
			}

		});

		sprite = new Sprite(12, AppsConstant.CAMERA_HEIGHT
				- mytextureregion.getHeight() - 13 - AppsConstant.addgap
				- AppsConstant.addbottomgap, this.mytextureregion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Only the bottom strip counts. Starting or drifting a touch above it stops firing
				// and ignores the rest of that gesture until the finger lifts.
				int touch = pSceneTouchEvent.getAction();
				if (touch == TouchEvent.ACTION_MOVE && touch_action) {
					float px = pSceneTouchEvent.getX();
					// Keeps the ship's right edge, plus protactgap, inside the camera width.
					if (px < AppsConstant.CAMERA_WIDTH
							- mytextureregion.getWidth()
							- AppsConstant.protactgap) {
						// only follow the finger while it stays in the player's strip at the bottom
						if (AppsConstant.CAMERA_HEIGHT - AppsConstant.addgap
								- AppsConstant.addbottomgap
								- pSceneTouchEvent.getY() < mytextureregion
								.getHeight()) {
							// The ship sits 12 pixels right of the finger at a fixed height, while
							// the shield follows the finger's x exactly.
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
							fire = false;
							touch_action = false;
						}
					}

				} else if (touch == TouchEvent.ACTION_DOWN && touch_action) {
					// Firing starts only when the touch lies less than one ship height above the
					// visible bottom. For example, a ship height of 64 means a touch within 64
					// pixels of the visible bottom.
					if (AppsConstant.CAMERA_HEIGHT
							- pSceneTouchEvent.getY()
							- AppsConstant.addgap
							- AppsConstant.addbottomgap < mytextureregion
							.getHeight())
						fire = true;
					else {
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
				// The event is always consumed, whatever its action.
				return true;
			}
		};

		// Registering the sprite as a touch area is what routes touches to onAreaTouched. Binding
		// keeps delivering a gesture's moves to the sprite even after the finger leaves its
		// bounds.
		s.registerTouchArea(sprite);
		s.setTouchAreaBindingEnabled(true);

		s.getTopLayer().addEntity(sprite);

		return s;
	}

	@Override
	public void onLoadComplete() {
		// Counts down 15 frames, then asks the main thread to hide the loading overlay and
		// unregisters itself so it runs only once.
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

	public void getViewId() {
		loadimage = (LinearLayout) findViewById(R.id.loading);

		// Created during onCreate on the main thread, so its messages run there and may touch
		// views.
		handler2 = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				loadimage.setVisibility(View.GONE);
				
			}

		};
		score = (TextView) findViewById(R.id.scorecount);
		level = (TextView) findViewById(R.id.level);
		// The level number is fixed for this activity.
		level.setText("5");
		life = (TextView) findViewById(R.id.life);
	}

	/**
	 * Built while the activity is constructed on the main thread. Each frame's message lands here,
	 * where views can be updated and dialogs shown. isGameOver runs first; if it ends the game, it
	 * sets isExitDialog and the level-complete check is skipped.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			score.setText(scoredata + "");
			int total = userlife + extrachance;
			life.setText(total + "");

			// Messages queued before an end dialog opened must not run the end checks again.
			if (!isExitDialog)
				isGameOver(total);
			if (!isExitDialog)
				isLevelComplete();
		}
	};

	/**
	 * Takes the current lifecount. Passing 3 leaves 2, passing 2 leaves 1, and passing 1 costs one
	 * userlife and resets the count to 3, so each life lasts three hits.
	 */
	public void lifeHandling(int life) {
		if (life == 1) {
			userlife--;
			lifecount = 3;
		} else {
			lifecount = life - 1;
		}
	}

	/**
	 * Moves one row, covering indexes row times NO_OF_COLOUM through the next NO_OF_COLOUM minus
	 * one (row 2 of 5 columns is 10 to 14). When any live jet in the row crosses an edge, the
	 * row's direction flips. Jets already passed in the loop keep the old velocity until the next
	 * frame.
	 */
	public void moveleftRight(int pos) {
		int t = pos;

		pos = pos * AppsConstant.NO_OF_COLOUM;
		for (int i = 0; i < AppsConstant.NO_OF_COLOUM; i++) {

			if (isleft[t] && jet[i + pos] != null) {
				if (jet[i + pos].getX() < 0) {
					isright[t] = true;
					isleft[t] = false;
				} else {
					jet[i + pos].setVelocityX(-10);

				}
			}
			if (isright[t] && jet[i + pos] != null) {
				if (jet[i + pos].getX() > AppsConstant.CAMERA_WIDTH
						- jet[i + pos].getWidth()) {
					isright[t] = false;
					isleft[t] = true;
				} else {
					jet[i + pos].setVelocityX(10);

				}
			}
		}
	}

	/**
	 * Bounces enemyhandler between the screen edges at 20 pixels per second, using the same
	 * flag-flip pattern as moveleftRight.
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

	/**
	 * Hides and drops any player bullet touching enemyhandler. Removing by index inside the loop
	 * skips the element after each removed one until the next call.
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
	 * The first call detaches a random jet. Later calls move it diagonally down at 15 and 20
	 * pixels per second, bouncing off the sides, until its y passes 500, then only sideways at 10.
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
				if (sp_down.getY() > 500) {
					isdown = false;
					sp_down.setVelocityY(0);
				}

			}
		}
	}

	public void createDownjet() {
		Random random = new Random();
		// If the chosen slot is empty, sp_down stays null and the next moveDown call tries again.
		// A chosen jet is taken out of jet, so the grid loops no longer move or test it.
		int downjet = random.nextInt(AppsConstant.NO_OF_JET);
		if (jet[downjet] != null) {
			sp_down = jet[downjet];
			jet[downjet] = null;
			// A jet right of centre starts moving left, and any other starts moving right.
			if (sp_down.getX() > AppsConstant.CAMERA_WIDTH / 2) {
				isleft_down = true;
				isleft1 = true;
			} else {
				isright_down = true;
				isright1 = true;
			}
		}

	}

	public void moveDownWords() {
		for (int i = 0; i < AppsConstant.NO_OF_JET; i++) {
			// Each step moves every live jet 10 pixels down. getEnemyHeight then decides whether
			// that reached the ship or the bottom.
			if (jet[i] != null)
				jet[i].setPosition(jet[i].getX(), jet[i].getY() + 10);

		}
	}

	/**
	 * Jet velocities are set again each frame by moveleftRight, so startGame needs no matching
	 * call.
	 */
	public void stopJet() {
		for (int i = 0; i < jet.length; i++) {
			if (jet[i] != null)
				jet[i].setVelocity(0, 0);
		}
	}

	@Override
	protected void onPause() {
		// Freezes sprites and stops the engine before the base class pauses.
		stopGame();
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		// Gaining focus restarts bullets, missiles, pickups and labels, but not while a dialog is
		// up.
		if (pHasWindowFocus && !isExitDialog) {
			startGame();
		}

		AddManager.activityState = pHasWindowFocus ? "Resumed" : "Paused";
		super.onWindowFocusChanged(pHasWindowFocus);
	}

	@Override
	protected void onResume() {
		// mHasWindowFocused is the base activity's focus flag, read by super.onResume. It is set
		// by hand when a dialog is already up.
		if (isExitDialog)
			mHasWindowFocused = true;
		AddManager.activityState = "Resumed";
		// If UpdateDialog has asked to exit or install an update, the level closes at once.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			this.finish();
		}
		addManager.init(9);
		super.onResume();
	}
	
	public boolean isLevelComplete() {
		// complete becomes false at the first live jet and true only after every slot is checked
		// and found null.
		for(int i=0;i<jet.length;i++)
		{
			if(jet[i]!= null)
			{
				complete = false;
				break;
			}
			complete =true;
		}
		// On completion, the progress is saved, every moving thing is frozen, the engine is
		// stopped and the completion dialog opens. isExitDialog keeps later messages from running
		// this again.
		if(complete)
		{
			isExitDialog = true;
			GameDb.setData(Level5.this,scoredata,userlife,extrachance);
			GameDb.setLevel(Level5.this,1);
			ptype.stopPowerText();
			firebullet.stopEnemyBullet();
			firebullet.stopuserBullet();
			stopPower();
			missstart.stopMissile();
			stopJet();
			background.ParallaxUpdate(0.0f, 0);
			mEngine.stop();
			GameCompleteDialog();
		}
		
		return complete;
	}

	/**
	 * Receives lives plus extra chances, so the game ends only when both are spent or when
	 * getEnemyHeight has zeroed them.
	 */
	public boolean isGameOver(int life) {
		boolean lose = true;

		if (life == 0) {
			isExitDialog = true;
			ptype.stopPowerText();
			firebullet.stopEnemyBullet();
			firebullet.stopuserBullet();
			stopPower();
			missstart.stopMissile();
			stopJet();
			background.ParallaxUpdate(0.0f, 0);
			mEngine.stop();
			GameDb.setLevel(Level5.this,1);
			GameOverDialog();
			
		} else
			lose = false;
		return lose;
	}

	public void GameOverDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("You Lose");
		builder.setMessage("Game over");
		// Not cancelable, so Exit is the only way out of the game-over dialog.
		builder.setCancelable(false);
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Level5.this.finish();
			}
		});

		builder.show();
	}

	public void GameCompleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Congratulations!!!");
		builder.setMessage("Game Completed");
		builder.setCancelable(false);
		// Score data was already saved by isLevelComplete, so ScoreSubmit can read it after this
		// activity finishes.
		builder.setPositiveButton("Submit score",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent in = new Intent(Level5.this,ScoreSubmit.class);
						startActivity(in);
						Level5.this.finish();
					}
				});
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Level5.this.finish();
			}
		});

		builder.show();
	}

	@Override
	protected void onDestroy() {

		// The two blast players are released only after the base class has torn the activity down.
		super.onDestroy();
		blastsound.releseMedia();
		blastsound2.releseMedia();
	}

	public void removePower() {
		// Each power has its own frame timer. The shield ends by hiding its sprite, and double
		// bullets end by clearing the flag that the fire branches read.
		if (remove_power_counter > AppsConstant.removepowertime	&& protaction) {
			System.out.println("in protact remove");
			remove_power_counter = 0;
			protact.setVisible(false);
			power = false;
			protaction = false;
		}
		if (double_bulet_counter > AppsConstant.removepowertime && double_bullet) {
			System.out.println("in double bullet remove");
			double_bullet = false;
			power = false;
			double_bulet_counter = 0;
		}
	}

	/**
	 * A live jet below CAMERA_HEIGHT or touching the ship zeroes both lives and extra chances. The
	 * next handler message then sees a total of 0 and ends the game.
	 */
	public void getEnemyHeight(Scene s) {
		for (int i = 0; i < jet.length; i++) {
			if (jet[i] != null) {
				if (jet[i].getY() > AppsConstant.CAMERA_HEIGHT) {
					userlife = 0;
					extrachance = 0;
				} else {
					AnimatedSprite blast = blaster.collision(sprite, jet[i]);
					if (blast != null) {
						s.getTopLayer().addEntity(blast);
						userlife = 0;
						extrachance = 0;
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The prompt sets isExitDialog, which pauses the frame work until Cancel clears it.
			showExitPrompt("Do you want to exit?");
			// Consumed: only the prompt's Ok closes the level.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Freezes falling pickups in place. startPower restores the same 100-pixel-per-second fall and
	 * two-frame animation used at spawn.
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

	public void startPower() {
		if (protectionPickup != null) {
			protectionPickup.setVelocity(0, 100f);
			protectionPickup.animate(new long[] { 150L, 150L });

		}
		if (doubleBulletPickup != null) {
			doubleBulletPickup.setVelocity(0, 100f);
			doubleBulletPickup.animate(new long[] { 150L, 150L });
		}
		if (missilePickup != null) {
			missilePickup.setVelocity(0, 100f);
			missilePickup.animate(new long[] { 150L, 150L });
		}
		if (extraChancePickup != null) {
			extraChancePickup.setVelocity(0, 100f);
			extraChancePickup.animate(new long[] { 150L, 150L });
		}
	}

	/**
	 * Saves score, lives and extra chances, then opens ScoreSubmit and closes the level.
	 */
	public void submitScore() {
		
			System.out.println("###in score submit 2");
			GameDb.setData(Level5.this,scoredata,userlife,extrachance);
			Intent in = new Intent(Level5.this,ScoreSubmit.class);
			startActivity(in);
			this.finish();
		
	}

	public void showPowerType(Scene s, float x, float y, TextureRegion textregin, int velocity) {

		// ptype builds the label and tracks it for its own stop, start and cleanup calls. This
		// method only adds it to the scene.
		Sprite powtext = ptype.showPowerType(x, y, textregin, velocity);

		s.getTopLayer().addEntity(powtext);
	}

	public void showExitPrompt(String msg) {
		AlertDialog.Builder prompt = new AlertDialog.Builder(this);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		isExitDialog = true;
		prompt.setCancelable(false);
		prompt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int arg1) {

				// Both buttons clear isExitDialog. Ok closes the level, while Cancel resumes the
				// paused motion.
				isExitDialog = false;
				Level5.this.finish();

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
		// Reads the setting loaded in onCreate on every call.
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
	 * Resumes everything stopGame froze except the engine itself and the jets. Jet velocities come
	 * back from moveleftRight on the next frame.
	 */
	public void startGame() {
		startPower();
		firebullet.startEnemyBullet();
		firebullet.startUserBullet();
		missstart.startMissile();
		ptype.startpowerText();
	}

	/**
	 * Freezes the background, bullets, pickups, missiles and jets, then stops the engine so no
	 * further frames run.
	 */
	public void stopGame() {
	
		background.ParallaxUpdate(0.0f, 0);
		firebullet.stopEnemyBullet();
		firebullet.stopuserBullet();
		stopPower();
		missstart.stopMissile();
		stopJet();
		mEngine.stop();
	}

}
