package com.pelrodex.mw.utils.compositeManagement.inMemoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * A composite and the matrix rows of the sources allowed to call it.
 */
public class CompositeBean {
	private List<CompositeAuthMatrixBean> compositeAuthMatrixBeanList = new ArrayList<CompositeAuthMatrixBean>();

	public List<CompositeAuthMatrixBean> getCompositeAuthMatrixBeanList() {
		return compositeAuthMatrixBeanList;
	}
}
