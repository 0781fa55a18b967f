// Stand-in for the old org.anddev.andengine engine: a frame tick on the main looper and touches to the scene; nothing is drawn.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_MS = 16;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	/**
	 * Each frame is posted to the main looper, unlike AndEngine, which runs updates on its own
	 * update thread. Here the scene only advances when a test lets the main looper run.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mHandler.postDelayed(this, FRAME_MS);
			long now = SystemClock.uptimeMillis();
			float elapsed = (now - mLastTick) / 1000f;
			mLastTick = now;
			if (mScene != null) {
				mScene.onUpdate(elapsed);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, FRAME_MS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** Maps a touch on the view through the camera into scene coordinates; ignored while stopped. */
	public boolean onTouch(View pView, MotionEvent pEvent) {
		if (!mRunning || mScene == null) {
			return false;
		}
		float sx = pView.getWidth() > 0 ? mCamera.getWidth() / pView.getWidth() : 1;
		float sy = pView.getHeight() > 0 ? mCamera.getHeight() / pView.getHeight() : 1;
		return mScene.onSceneTouchEvent(new TouchEvent(pEvent.getAction(), mCamera.getMinX() + pEvent.getX() * sx,
				mCamera.getMinY() + pEvent.getY() * sy));
	}
}
