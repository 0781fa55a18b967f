/*
 * Downloads an image over HTTP and decodes it into a Bitmap, giving null on any failure, including
 * data that cannot be decoded.
 */
package android.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetHandler {
	Context context;

	public NetHandler(Context context) {
		this.context = context;
	}

	// The image at url, or null when it cannot be loaded or decoded.
	public Bitmap getImageFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits at most 30 s to connect and 60 s between reads; a timeout is caught and yields
			// null.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			InputStream is = conn.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
