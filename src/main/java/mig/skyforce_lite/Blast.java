/*
 * Turns a sprite collision into an explosion. When the first sprite touches the second, the first
 * is hidden and a non-looping six-frame animation (100 ms per frame) is created 105 pixels up and
 * left of it, hiding itself when done. With no collision it returns null, so callers must check.
 */
package mig.skyforce_lite;

import android.content.Context;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Blast {
	Context context;
	TiledTextureRegion eblastregin;

	public Blast(Context context, TiledTextureRegion txt) {
		this.context = context;
		eblastregin=txt;
	}

	public AnimatedSprite collision(Sprite first, Sprite Second) {
		AnimatedSprite blast = null;
		if (first.collidesWith(Second)) {

			blast = new AnimatedSprite(first.getX() - 105,
					first.getY() - 105, eblastregin);
			first.setVisible(false);
			blast.animate(new long[] { 100, 100, 100, 100, 100, 100 },
					false,new AnimatedSprite.IAnimationListener() {
						

						@Override
						public void onAnimationEnd(
								org.anddev.andengine.entity.sprite.AnimatedSprite pAnimatedSprite) {
							pAnimatedSprite.setVisible(false);

						}
					});
		}
		return blast;

	}

}
