/* Stand-in for the platform's list of selected business object data. */
package matrix.db;

import java.util.ArrayList;

public class BusinessObjectWithSelectList extends ArrayList<BusinessObjectWithSelect> {

	public BusinessObjectWithSelect getElement(int iIndex) {
		return get(iIndex);
	}
}
