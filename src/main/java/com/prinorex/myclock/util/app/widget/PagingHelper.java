package com.prinorex.myclock.util.app.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the records of a paged list and tells its PagingListView whether another page may load:
 * after each page it lets the list load again (18) while fewer records than the server's row count
 * are held, and stops it (20) once all are held.
 */
@SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
public class PagingHelper {

	private final PagingListView listView;
	private final List items = new ArrayList();
	private int rowCount;
	private int pageNow;

	public PagingHelper(PagingListView listView) {
		this.listView = listView;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setTotalCount(int rowCount) {
		setRowCount(rowCount);
	}

	public void setTotal(int rowCount) {
		setRowCount(rowCount);
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setCurrentPage(int pageNow) {
		setPageNow(pageNow);
	}

	public void setPage(int pageNow) {
		setPageNow(pageNow);
	}

	/** The page last received; 0 before any. */
	public int getPageNow() {
		return pageNow;
	}

	public int getCurrentPage() {
		return getPageNow();
	}

	public int getPage() {
		return getPageNow();
	}

	/** Drops the records held (the page number and row count stay as set). */
	public void clear() {
		items.clear();
		if (listView != null) {
			listView.setLoadState(18);
		}
	}

	public void reset() {
		clear();
	}

	/** Appends one page of records and lets the list load the next one if any is left. */
	public void addRecords(List records) {
		if (records != null) {
			items.addAll(records);
		}
		if (listView != null) {
			boolean more = records != null && !records.isEmpty() && items.size() < rowCount;
			listView.setLoadState(more ? 18 : 20);
		}
	}

	public void addAll(List records) {
		addRecords(records);
	}

	public void addItems(List records) {
		addRecords(records);
	}

	public void appendRecords(List records) {
		addRecords(records);
	}

	/** A copy of every record held so far. */
	public List getRecords() {
		return new ArrayList(items);
	}

	public List getItems() {
		return getRecords();
	}
}
