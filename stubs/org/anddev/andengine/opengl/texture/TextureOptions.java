// Stand-in for the old org.anddev.andengine engine: texture filtering options; with no renderer they change nothing.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
