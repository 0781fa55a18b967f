package android.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import java.io.InputStream;
import java.util.Properties;

/* Fills the engine's store from assets/engine_config.properties the first time, when it has no
 * settings yet: the lines ads, buy, freeapps and adposition, then app1, app2, ... (one upgraded
 * app each, its fields split by '|' in the order of EngineIO.APP_COLUMNS).
 */
public class Config {
	public Config(Context ctx) {
		EngineIO engineIO = new EngineIO(ctx);
		try {
			if (DatabaseUtils.queryNumEntries(engineIO.db, EngineIO.SETTINGS) == 0) {
				Properties properties = new Properties();
				InputStream is = ctx.getAssets().open("engine_config.properties");
				properties.load(is);
				is.close();
				for (String name : new String[] {"ads", "buy", "freeapps", "adposition"}) {
					engineIO.setSetting(name, properties.getProperty(name));
				}
				for (int i = 1; properties.getProperty("app" + i) != null; i++) {
					String[] fields = properties.getProperty("app" + i).split("\\|", -1);
					ContentValues values = new ContentValues();
					for (int j = 0; j < EngineIO.APP_COLUMNS.length; j++) {
						values.put(EngineIO.APP_COLUMNS[j], fields[j]);
					}
					engineIO.db.insert(EngineIO.APPS, null, values);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		engineIO.close();
	}
}
