/*
 * Stand-in backend: fills one of the app's *PageView classes with a page of a list.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

class Paging {
	/** The page pageNow (from 1) of pageSize rows; rowCount (and so pageCount) is the whole list's size. */
	static <P> P page(P pageView, List<?> all, int pageNow, int pageSize) throws Exception {
		int size = pageSize > 0 ? pageSize : 10;
		int now = pageNow > 0 ? pageNow : 1;
		int from = Math.min((now - 1) * size, all.size());
		Class<?> type = pageView.getClass();
		type.getMethod("setRecords", List.class).invoke(pageView, new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
		type.getMethod("setPageNow", int.class).invoke(pageView, now);
		type.getMethod("setPageSize", int.class).invoke(pageView, size);
		type.getMethod("setRowCount", long.class).invoke(pageView, (long) all.size());
		return pageView;
	}
}
