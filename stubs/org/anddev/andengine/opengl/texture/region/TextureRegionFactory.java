// Stand-in for the old org.anddev.andengine engine: regions sized by their asset images (base path + name).
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pX, int pY) {
		BitmapFactory.Options size = readSize(pContext, pAssetPath);
		return new TextureRegion(pTexture, pX, pY, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pX, int pY,
			int pColumns, int pRows) {
		BitmapFactory.Options size = readSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pX, pY, size.outWidth, size.outHeight, pColumns, pRows);
	}

	/** Reads only the image's bounds; a missing or unreadable asset has size 0. */
	private static BitmapFactory.Options readSize(Context pContext, String pAssetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			// no such asset: size 0
		}
		options.outWidth = Math.max(0, options.outWidth);
		options.outHeight = Math.max(0, options.outHeight);
		return options;
	}
}
