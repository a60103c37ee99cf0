/* Stand-in for the platform's business object, read from the stand-in platform data. */
package matrix.db;

import jakarta.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class BusinessObject {
	private final String mType;
	private final String mName;
	private final String mRevision;
	private final String mVault;

	public BusinessObject(String iType, String iName, String iRevision, String iVault) {
		mType = iType;
		mName = iName;
		mRevision = iRevision;
		mVault = iVault;
	}

	/**
	 * @param iContext - IN - {@link Context}
	 * @return this object's entry in "businessobjects"
	 * @throws MatrixException when no entry has this type, name, revision and vault
	 */
	public JsonObject getData(Context iContext) throws MatrixException {
		for (JsonObject lObject : iContext.getData().getJsonArray("businessobjects").getValuesAs(JsonObject.class)) {
			if (mType.equals(lObject.getString("type")) && mName.equals(lObject.getString("name"))
					&& mRevision.equals(lObject.getString("revision")) && mVault.equals(lObject.getString("vault"))) {
				return lObject;
			}
		}
		throw new MatrixException("Business Object '" + mType + "' '" + mName + "' '" + mRevision + "' does not exist");
	}

	/**
	 * Selects "physicalid" and "exists" on CAD objects by physical id.
	 * @throws MatrixException naming the first id that is not in the data, with "Does Not Exist"
	 */
	public static BusinessObjectWithSelectList getSelectBusinessObjectData(Context iContext, String[] iIds, StringList iSelects)
			throws MatrixException {
		BusinessObjectWithSelectList oList = new BusinessObjectWithSelectList();
		for (String lId : iIds) {
			if (!exists(iContext, lId)) {
				throw new MatrixException("Business Object " + lId + " Does Not Exist");
			}
			Map<String, String> lSelectData = new HashMap<>();
			for (String lSelect : iSelects) {
				lSelectData.put(lSelect, "exists".equals(lSelect) ? "true" : "physicalid".equals(lSelect) ? lId : null);
			}
			oList.add(new BusinessObjectWithSelect(lSelectData));
		}
		return oList;
	}

	/**
	 * @return whether the physical id is in "cadobjects"
	 */
	public static boolean exists(Context iContext, String iId) {
		return iContext.getData().getJsonObject("cadobjects").containsKey(iId);
	}
}
