/*
 * Wraps one page of Teacher records with its paging figures. The total row count sets pageCount
 * through ceiling division, while getFirstResult turns pageNow and pageSize into a row offset for
 * the query. The two derived values are computed at different times, so set pageSize before
 * handing over the row count.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.Teacher;

import java.io.Serializable;
import java.util.List;

public class TeacherPageView implements Serializable {

	private static final long serialVersionUID = -7563964392327580587L;
	private int pageSize = 10;
	private int pageNow = 1;
	private int pagecode = 10;
	private long rowCount;
	private int startPage;

	public TeacherPageView() {
		super();
	}

	public TeacherPageView(int pageNow) {
		super();
		this.pageNow = pageNow;
		startPage = (this.pageNow - 1) * pageSize;
	}

	public TeacherPageView(int pageSize, int pageNow) {
		super();
		this.pageSize = pageSize;
		// Unlike the one-argument constructor, this leaves startPage at 0.
		this.pageNow = pageNow;
	}

	private long pageCount;
	private List<Teacher> records;

	public int getFirstResult() {
		// pageNow 2 with size 25 gives 25; it is computed per call, so it tracks the setters.
		return (pageNow - 1) * pageSize;
	}

	public long getPageCount() {
		return pageCount;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPagecode() {
		return pagecode;
	}

	public List<Teacher> getRecords() {
		return records;
	}

	public long getRowCount() {
		return rowCount;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setPageCount(long pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPagecode(int pagecode) {
		this.pagecode = pagecode;
	}

	public void setQueryResult(long rowCount, List<Teacher> list) {
		this.setRowCount(rowCount);
		this.setRecords(list);
	}

	public void setRecords(List<Teacher> records) {
		this.records = records;
	}

	public void setRowCount(long rowCount) {
		this.rowCount = rowCount;
		// Example: 95 rows at size 25 leave remainder 20, so 3 + 1 = 4 pages; 0 rows give 0 pages.
		this.setPageCount((this.rowCount % this.pageSize == 0) ? this.rowCount / this.pageSize : this.rowCount
				/ this.pageSize + 1);
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	@Override
	public String toString() {
		// Labels itself PageView whatever the record type; the records are left out of the text.
		return "PageView [ pageCount=" + pageCount + ", pageSize=" + pageSize
				+ ", pageNow=" + pageNow + ", rowCount=" + rowCount
				+ ", startPage=" + startPage + ", pagecode=" + pagecode + "]";
	}

}
