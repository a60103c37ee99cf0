/* Stand-in for the platform's selected data of one business object. */
package matrix.db;

import java.util.Map;

public class BusinessObjectWithSelect {
	private final Map<String, String> mSelectData;

	public BusinessObjectWithSelect(Map<String, String> iSelectData) {
		mSelectData = iSelectData;
	}

	public String getSelectData(String iSelect) {
		return mSelectData.get(iSelect);
	}
}
