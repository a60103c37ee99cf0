/* Stand-in for the platform's domain object, read from the stand-in platform data. */
package com.matrixone.apps.domain;

import jakarta.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class DomainObject {
	public static final String SELECT_PHYSICAL_ID = "physicalid";

	private final BusinessObject mObject;

	public DomainObject(BusinessObject iObject) {
		mObject = iObject;
	}

	/**
	 * @param iSelects - IN - selects of the form "attribute[NAME]"
	 * @return each select with that attribute's value
	 * @throws MatrixException when the object does not exist
	 */
	public Map getInfo(Context iContext, StringList iSelects) throws MatrixException {
		JsonObject lAttributes = mObject.getData(iContext).getJsonObject("attributes");
		Map<String, String> oInfo = new HashMap<>();
		for (String lSelect : iSelects) {
			oInfo.put(lSelect, lAttributes.getString(lSelect.substring("attribute[".length(), lSelect.length() - 1), null));
		}
		return oInfo;
	}
}
