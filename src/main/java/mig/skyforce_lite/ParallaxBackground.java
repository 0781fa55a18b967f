/*
 * Draws a solid colour background, then layers of tiled shapes over it, each layer shifted by its
 * own factors times a shared parallax value. Callers add layers, keep the returned index to change
 * a layer's factors later, and set the parallax value. onDraw draws the layers in the order they
 * were added. Each layer keeps its last wrapped offset, so the value acts as a step per frame
 * rather than an absolute position.
 */
package mig.skyforce_lite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;

public class ParallaxBackground extends ColorBackground	{

	
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	/**
	 * Matches the list size: add and remove keep it in step, and onDraw loops up to it.
	 */
	private int mParallaxEntityCount;
	/**
	 * Read by each layer on every draw, and added to that layer's stored offset, so a constant
	 * non-zero value keeps the layers moving frame after frame.
	 */
	protected float mParallaxValue;
	
	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
        
	}
	
	
	public void setParallaxValue(final float pParallaxValue) {
		this.mParallaxValue = pParallaxValue;
	}


	@Override
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		// The colour fill comes first so the layers are painted over it.
		super.onDraw(pGL, pCamera);
		
		final float parallaxValue = this.mParallaxValue;
		final ArrayList<ParallaxEntity> parallaxEntities = this.mParallaxEntities;
		
		for(int i = 0; i < this.mParallaxEntityCount; i++) {
				
			parallaxEntities.get(i).onDraw(pGL, parallaxValue, pCamera);
			
		}
		
	}
	
	public int addParallaxEntity(final ParallaxEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
		mParallaxEntityCount++;

		// Index of the new layer, e.g. 0 for the first add; pass it to updateParallaxEntity.
		return mParallaxEntityCount-1;
	}
	

	public void updateParallaxEntity(final int entitynumber,final float pParallaxXFactor,final float pParallaxYFactor) {
		mParallaxEntities.get(entitynumber).ParallaxUpdate(pParallaxXFactor, pParallaxYFactor);
	}
	

	public boolean removeParallaxEntity(final ParallaxEntity pParallaxEntity) {
		// The count drops first and is restored if the layer was not in the list; a removal shifts
		// every later layer down one index.
		this.mParallaxEntityCount--;
		
		final boolean success = this.mParallaxEntities.remove(pParallaxEntity);
		
		if(!success) {
			this.mParallaxEntityCount++;
		}
		
		return success;
	}

	
	

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static class ParallaxEntity {
		// ===========================================================
		// Fields
		// ===========================================================

		public float mParallaxXFactor;
		public  float mParallaxYFactor;
		Boolean mParallaxXRepeat;
		Boolean mParallaxYRepeat;
		final Shape mShape;
		float lastX;
		float lastY;

		// ===========================================================
		// Constructors
		// ===========================================================

		public ParallaxEntity(final float pParallaxXFactor, final float pParallaxYFactor,final Boolean pParallaxXRepeat,final Boolean pParallaxYRepeat, final Shape pShape) {
			mParallaxXFactor = pParallaxXFactor;
			mParallaxYFactor = pParallaxYFactor;
			mParallaxXRepeat = pParallaxXRepeat;
			mParallaxYRepeat = pParallaxYRepeat;
			mShape = pShape;
			lastX = 0;
			lastY = 0;
			
		}

		
		
		public void ParallaxUpdate(final float pParallaxXFactor,final float pParallaxYFactor) {
			mParallaxXFactor = pParallaxXFactor;
			mParallaxYFactor = pParallaxYFactor;
		}


		public void onDraw(final GL10 pGL, final float pParallaxValue, final Camera pCamera) {
			pGL.glPushMatrix();
			final float cameraWidth = pCamera.getWidth();
			final float cameraHeight = pCamera.getHeight();

			final float shapeWidthScaled = this.mShape.getWidthScaled();
			final float shapeHeightScaled = this.mShape.getHeightScaled();
			
			// Adds this frame's step to the stored offset, then the loops below wrap it into
			// (-width, 0]; e.g. width 100, lastX -90, factor -1 and value 20 give -110, which
			// wraps to -10.
			float baseOffsetX = lastX+this.mParallaxXFactor * pParallaxValue;
			float baseOffsetY = lastY+this.mParallaxYFactor * pParallaxValue;

			while(baseOffsetX < -shapeWidthScaled) {
				baseOffsetX += shapeWidthScaled;
			}

			while(baseOffsetY < -shapeHeightScaled) {
				baseOffsetY += shapeHeightScaled;
			}
			
			while(baseOffsetX > 0) {
				baseOffsetX -= shapeWidthScaled;
			}

			while(baseOffsetY > 0) {
				baseOffsetY -= shapeHeightScaled;
			}
			// Saved so the next frame continues from the wrapped offset.
			lastX = baseOffsetX;
			lastY = baseOffsetY;
			pGL.glTranslatef(baseOffsetX, baseOffsetY, 0);
			
			float currentMaxX = baseOffsetX;
			float currentMaxY = baseOffsetY;


			// Tiles start at the offset and advance one shape size at a time until they pass the
			// camera edge; with both axes, each column is drawn along y, then y returns to the
			// base before stepping right.
			if(this.mParallaxXRepeat && this.mParallaxYRepeat) {
				do {
					do {
						this.mShape.onDraw(pGL, pCamera);

						pGL.glTranslatef(0, shapeHeightScaled, 0);
						currentMaxY += shapeHeightScaled;
					} while(currentMaxY < cameraHeight);

					pGL.glTranslatef(0, -(currentMaxY - baseOffsetY), 0);
					currentMaxY = baseOffsetY;

					pGL.glTranslatef(shapeWidthScaled, 0, 0);
					currentMaxX += shapeWidthScaled;
				} while(currentMaxX < cameraWidth);

			} else if(this.mParallaxXRepeat) {
				do {
					this.mShape.onDraw(pGL, pCamera);

					pGL.glTranslatef(shapeWidthScaled, 0, 0);
					currentMaxX += shapeWidthScaled;
				} while(currentMaxX < cameraWidth);

			} else if(this.mParallaxYRepeat) {
				do {
					this.mShape.onDraw(pGL, pCamera);

					pGL.glTranslatef(0, shapeHeightScaled, 0);
					currentMaxY += shapeHeightScaled;
				} while(currentMaxY < cameraHeight);
				
			}
			
			// Undoes every translate above so later drawing is unaffected.
			pGL.glPopMatrix();
		}
	}
	
	
}
