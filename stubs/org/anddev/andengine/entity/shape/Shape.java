// Stand-in for the old org.anddev.andengine engine: a box that moves by its velocity (px/s), scaled about its centre.
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape implements IEntity {
	private float mX, mY, mVelocityX, mVelocityY, mScale = 1;
	private final float mWidth, mHeight;
	private boolean mVisible = true;

	protected Shape(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScale;
	}

	public float getHeightScaled() {
		return mHeight * mScale;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public void setScale(float pScale) {
		mScale = pScale;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public void setVelocity(float pVelocity) {
		setVelocity(pVelocity, pVelocity);
	}

	public void setVelocityX(float pVelocityX) {
		mVelocityX = pVelocityX;
	}

	public void setVelocityY(float pVelocityY) {
		mVelocityY = pVelocityY;
	}

	private float left() {
		return mX + (mWidth - getWidthScaled()) / 2;
	}

	private float top() {
		return mY + (mHeight - getHeightScaled()) / 2;
	}

	public boolean contains(float pX, float pY) {
		return pX >= left() && pX <= left() + getWidthScaled() && pY >= top() && pY <= top() + getHeightScaled();
	}

	/** Bounding boxes, scale included; visibility does not matter. */
	public boolean collidesWith(Shape pOther) {
		return left() < pOther.left() + pOther.getWidthScaled() && pOther.left() < left() + getWidthScaled()
				&& top() < pOther.top() + pOther.getHeightScaled() && pOther.top() < top() + getHeightScaled();
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mX += mVelocityX * pSecondsElapsed;
		mY += mVelocityY * pSecondsElapsed;
	}

	/**
	 * Draws nothing, unlike the engine's Shape, which renders with OpenGL, so setVisible changes
	 * nothing here.
	 */
	public void onDraw(GL10 pGL, Camera pCamera) {
	}
}
