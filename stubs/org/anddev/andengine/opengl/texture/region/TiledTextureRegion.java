// Stand-in for the old org.anddev.andengine engine: an image split into columns x rows tiles; its size is one tile's.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(Texture pTexture, int pX, int pY, int pWidth, int pHeight, int pColumns, int pRows) {
		super(pTexture, pX, pY, pWidth / pColumns, pHeight / pRows);
	}
}
