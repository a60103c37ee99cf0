/* Stand-in for the platform's session context: a locale and the stand-in platform data (platform-data.json). */
package matrix.db;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.util.Locale;

import matrix.util.MatrixException;

public class Context {
	private static final JsonObject DATA = load();

	private Locale mLocale = Locale.ENGLISH;
	private boolean mTransactionActive = false;

	private static JsonObject load() {
		try (JsonReader lReader = Json.createReader(Context.class.getResourceAsStream("/platform-data.json"))) {
			return lReader.readObject();
		}
	}

	/**
	 * @return the platform data, loaded once
	 */
	public JsonObject getData() {
		return DATA;
	}

	public Locale getLocale() {
		return mLocale;
	}

	public void setLocale(Locale iLocale) throws MatrixException {
		mLocale = iLocale;
	}

	public boolean isTransactionActive() {
		return mTransactionActive;
	}

	public void setTransactionActive(boolean iActive) {
		mTransactionActive = iActive;
	}
}
