// Stand-in for the old org.anddev.andengine engine: with no renderer, loading a texture uploads nothing.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(Texture pTexture) {
	}

	public void loadTextures(Texture... pTextures) {
	}
}
