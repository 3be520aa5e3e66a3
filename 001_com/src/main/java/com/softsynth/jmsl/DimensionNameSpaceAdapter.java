/*
 * Keeps the settings of each dimension in a list. Setting any index past the end pads the list
 * first, so getDimension is the highest index set plus one.
 */
package com.softsynth.jmsl;

import java.io.Serializable;
import java.util.Vector;

public class DimensionNameSpaceAdapter implements DimensionNameSpace, Serializable {
	private final Vector<Object[]> dimensions = new Vector<Object[]>();

	/** name, low limit, high limit, default of one dimension, growing the list as needed */
	private Object[] dimension(int dim) {
		while (dimensions.size() <= dim) {
			// Pads with an empty name, limits 0 to 1 and default 0; setting dimension 3 on an
			// empty list adds four entries.
			dimensions.add(new Object[] { "", 0.0, 1.0, 0.0 });
		}
		return dimensions.get(dim);
	}

	public int getDimension() {
		return dimensions.size();
	}

	public void setDimensionName(int dim, String name) {
		dimension(dim)[0] = name;
	}

	public void setLimits(int dim, double low, double high) {
		dimension(dim)[1] = low;
		dimension(dim)[2] = high;
	}

	public void setDefault(int dim, double value) {
		dimension(dim)[3] = value;
	}
}
