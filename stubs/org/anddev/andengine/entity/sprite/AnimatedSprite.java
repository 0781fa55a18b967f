// Stand-in for the old org.anddev.andengine engine: steps through the tiles of its region by the given frame times.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Only the frame index advances; no tile of the region is ever selected, unlike the engine, which
 * shows the current frame's tile.
 */
public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private long[] mDurations;
	private boolean mLoop;
	private IAnimationListener mListener;
	private int mFrame;
	private long mFrameMillis;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public void animate(long[] pFrameDurations) {
		animate(pFrameDurations, true, null);
	}

	public void animate(long[] pFrameDurations, boolean pLoop, IAnimationListener pListener) {
		mDurations = pFrameDurations;
		mLoop = pLoop;
		mListener = pListener;
		mFrame = 0;
		mFrameMillis = 0;
	}

	public void stopAnimation() {
		mDurations = null;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mDurations == null) {
			return;
		}
		mFrameMillis += (long) (pSecondsElapsed * 1000);
		while (mDurations != null && mFrameMillis >= mDurations[mFrame]) {
			mFrameMillis -= mDurations[mFrame];
			if (mFrame + 1 < mDurations.length) {
				mFrame++;
			} else if (mLoop) {
				mFrame = 0;
			} else {
				mDurations = null;
				if (mListener != null) {
					mListener.onAnimationEnd(this);
				}
			}
		}
	}
}
