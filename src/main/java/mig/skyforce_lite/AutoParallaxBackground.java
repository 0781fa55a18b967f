/*
 * Scrolls a parallax background on its own. Each onUpdate adds the change rate times the
 * difference between this call's argument and the previous call's argument to the inherited
 * parallax value, then stores the argument. With a rate of 10 and calls passing 0.016 and then
 * 0.017, the value grows by 0.16 and then by 0.01.
 */
package mig.skyforce_lite;

public class AutoParallaxBackground extends ParallaxBackground {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mParallaxChangePerSecond;
	private float lasttime=0;

	// ===========================================================
	// Constructors
	// ===========================================================

	public AutoParallaxBackground(final float pRed, final float pGreen,
			final float pBlue, final float pParallaxChangePerSecond) {
		super(pRed, pGreen, pBlue);
		this.mParallaxChangePerSecond = pParallaxChangePerSecond;

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		mParallaxValue += this.mParallaxChangePerSecond * (pSecondsElapsed-lasttime);
		lasttime = pSecondsElapsed;
		
	}
}
