// Stand-in for the old org.anddev.andengine engine: layers of entities, update handlers and touch areas.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Keeps layers, update handlers and touch areas but has no drawing step, unlike the engine's
 * Scene, which renders its background and layers each frame.
 */
public class Scene {
	public static class Layer {
		final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();

		public void addEntity(IEntity pEntity) {
			mEntities.add(pEntity);
		}

		public boolean removeEntity(IEntity pEntity) {
			return mEntities.remove(pEntity);
		}
	}

	private final Layer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private ColorBackground mBackground;
	private boolean mBinding;
	private Shape mBoundArea;

	public Scene(int pLayerCount) {
		mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
		}
	}

	public Layer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	public void setBackground(ColorBackground pBackground) {
		mBackground = pBackground;
	}

	public void registerUpdateHandler(IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pHandler) {
		mUpdateHandlers.remove(pHandler);
	}

	public void registerTouchArea(Shape pArea) {
		mTouchAreas.add(pArea);
	}

	public void setTouchAreaBindingEnabled(boolean pEnabled) {
		mBinding = pEnabled;
		mBoundArea = null;
	}

	/** One frame: background, update handlers, then every entity. Copies allow changes from inside. */
	public void onUpdate(float pSecondsElapsed) {
		if (mBackground != null) {
			mBackground.onUpdate(pSecondsElapsed);
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (Layer layer : mLayers) {
			for (IEntity entity : new ArrayList<IEntity>(layer.mEntities)) {
				entity.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** The touch goes to the topmost area under it, or with binding to the area that took ACTION_DOWN until ACTION_UP. */
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		int action = pEvent.getAction();
		Shape area = mBoundArea;
		if (area != null) {
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				mBoundArea = null;
			}
			// Local coordinates here are the offset from the unscaled position, so scale is
			// ignored, unlike the engine, which converts scene coordinates through the area's
			// transformation.
			return area.onAreaTouched(pEvent, pEvent.getX() - area.getX(), pEvent.getY() - area.getY());
		}
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			area = mTouchAreas.get(i);
			if (area.contains(pEvent.getX(), pEvent.getY())
					&& area.onAreaTouched(pEvent, pEvent.getX() - area.getX(), pEvent.getY() - area.getY())) {
				if (mBinding && action == TouchEvent.ACTION_DOWN) {
					mBoundArea = area;
				}
				return true;
			}
		}
		return false;
	}
}
