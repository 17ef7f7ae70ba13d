package com.prinorex.myclock.view.and.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of assets/area.json, read with Gson. The file is a JSON array of provinces; each
 * has "id", "name" and "childList" (its cities, MyBasicData2), and each city has "id", "name" and
 * "childList" (its districts, MyBasicData1, with "id" and "name").
 */
public class MyBasicData implements IPickerViewData {
	private String id;
	private String name;
	private List<MyBasicData2> childList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<MyBasicData2> getChildList() {
		return childList;
	}

	@Override
	public String getPickerViewText() {
		return name;
	}

	/** A city. */
	public static class MyBasicData2 implements IPickerViewData {
		private String id;
		private String name;
		private List<MyBasicData1> childList;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public List<MyBasicData1> getChildList() {
			return childList;
		}

		@Override
		public String getPickerViewText() {
			return name;
		}
	}

	/** A district. */
	public static class MyBasicData1 implements IPickerViewData {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		@Override
		public String getPickerViewText() {
			return name != null ? name : "";
		}
	}
}
