// Stand-in for the old org.anddev.andengine engine: a texture; with no renderer nothing is uploaded, so it keeps nothing.
package org.anddev.andengine.opengl.texture;

public class Texture {
	public Texture(int pWidth, int pHeight) {
	}

	public Texture(int pWidth, int pHeight, TextureOptions pOptions) {
	}
}
