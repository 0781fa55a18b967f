// Stand-in for the old org.anddev.andengine engine: a plain background; nothing is drawn, so the colour is not kept.
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public class ColorBackground {
	public ColorBackground(float pRed, float pGreen, float pBlue) {
	}

	public void onUpdate(float pSecondsElapsed) {
	}

	public void onDraw(GL10 pGL, Camera pCamera) {
	}
}
