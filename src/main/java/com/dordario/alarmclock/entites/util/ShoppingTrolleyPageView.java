/*
 * Holds one page of ShoppingTrolley rows with the numbers needed to render paging links. Callers
 * set pageNow and pageSize, fetch rows from getFirstResult onward, then call setQueryResult with
 * the total count and the rows. The total must come after any size change, because setRowCount
 * derives pageCount from the size current at that moment.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.ShoppingTrolley;

import java.io.Serializable;
import java.util.List;

/**
* @ClassName: ShoppingTrolleyPageView
* 购物车分页实体类
 */
public class ShoppingTrolleyPageView implements Serializable {

	private static final long serialVersionUID = -7563964392327580587L;
	private int pageSize = 10;
	private int pageNow = 1;
	private int pagecode = 10;
	private long rowCount;
	private int startPage;

	public ShoppingTrolleyPageView() {
		super();
	}

	public ShoppingTrolleyPageView(int pageNow) {
		super();
		this.pageNow = pageNow;
		// Only this constructor fills startPage, using the default size of 10: pageNow 2 gives 10.
		startPage = (this.pageNow - 1) * pageSize;
	}

	public ShoppingTrolleyPageView(int pageSize, int pageNow) {
		super();
		this.pageSize = pageSize;
		this.pageNow = pageNow;
	}

	private long pageCount;
	private List<ShoppingTrolley> records;

	public int getFirstResult() {
		// pageNow 1 yields 0, so the first page starts at the first row.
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

	public List<ShoppingTrolley> getRecords() {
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

	/**
	 * The row count goes first so pageCount is refreshed; the list is stored as passed, even if
	 * null.
	 */
	public void setQueryResult(long rowCount, List<ShoppingTrolley> list) {
		this.setRowCount(rowCount);
		this.setRecords(list);
	}

	public void setRecords(List<ShoppingTrolley> records) {
		this.records = records;
	}

	public void setRowCount(long rowCount) {
		this.rowCount = rowCount;
		// Rounds up: 41 rows at size 10 give 4 + 1 = 5 pages.
		this.setPageCount((this.rowCount % this.pageSize == 0) ? this.rowCount / this.pageSize : this.rowCount
				/ this.pageSize + 1);
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	@Override
	public String toString() {
		return "PageView [ pageCount=" + pageCount + ", pageSize=" + pageSize
				+ ", pageNow=" + pageNow + ", rowCount=" + rowCount
				+ ", startPage=" + startPage + ", pagecode=" + pagecode + "]";
	}

}
