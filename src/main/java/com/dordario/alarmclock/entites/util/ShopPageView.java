/*
 * Holds one page of Shop records with the paging figures around it. A caller picks the page and
 * size, queries with getFirstResult as the offset, then hands the total row count and the rows to
 * setQueryResult, which derives pageCount. pageSize must be set first, since pageCount is computed
 * only at that moment.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.Shop;

import java.io.Serializable;
import java.util.List;

public class ShopPageView implements Serializable {

	private static final long serialVersionUID = -7563964392327580587L;
	private int pageSize = 10;
	private int pageNow = 1;
	private int pagecode = 10;
	private long rowCount;
	private int startPage;

	public ShopPageView() {
		super();
	}

	public ShopPageView(int pageNow) {
		super();
		this.pageNow = pageNow;
		// Set only here, from the default size of 10: page 3 gives 20.
		startPage = (this.pageNow - 1) * pageSize;
	}

	public ShopPageView(int pageSize, int pageNow) {
		super();
		this.pageSize = pageSize;
		this.pageNow = pageNow;
	}

	private long pageCount;
	private List<Shop> records;

	public int getFirstResult() {
		// Recomputed on each call from the current fields: pageNow 4 with size 10 gives offset 30.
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

	public List<Shop> getRecords() {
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

	public void setQueryResult(long rowCount, List<Shop> list) {
		this.setRowCount(rowCount);
		this.setRecords(list);
	}

	public void setRecords(List<Shop> records) {
		this.records = records;
	}

	public void setRowCount(long rowCount) {
		this.rowCount = rowCount;
		// Ceiling division: 23 rows at size 10 give 2 + 1 = 3 pages, 20 rows give 2, and 0 rows
		// give 0.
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
