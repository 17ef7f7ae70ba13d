/*
 * Wraps a page of CompStu rows with its size, current page, total rows and derived page count. The
 * caller reads getFirstResult to know where its query starts, then hands the total and the rows to
 * setQueryResult. pageCount follows from the pageSize held at that call, so changing the size
 * afterwards does not recompute it.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.CompStu;

import java.io.Serializable;
import java.util.List;

public class CompStuPageView implements Serializable {
	private static final long serialVersionUID = 2611296568304730574L;
	private int pageSize = 10;
	private int pageNow = 1;
	private long pageCount;

	private long rowCount;
	private int startPage;
	private int pagecode = 10;
	private List<CompStu> records;

	public CompStuPageView() {

	}

	/**
	 * Computed while pageSize is still 10. A start page of 5 therefore stores 40.
	 */
	public CompStuPageView(int startPage) {
		this.pageNow = startPage;
		this.startPage = (this.pageNow - 1) * this.pageSize;
	}

	/**
	 * startPage is not set here and stays 0. getFirstResult derives the offset from these two
	 * values instead.
	 */
	public CompStuPageView(int pageSize, int pageNow) {
		this.pageSize = pageSize;
		this.pageNow = pageNow;
	}

	/**
	 * Page 1 maps to row 0, and page 2 at size 20 maps to row 20.
	 */
	public int getFirstResult() {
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

	public List<CompStu> getRecords() {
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

	public void setQueryResult(long rowCount,
			List<CompStu> records) {
		this.setRowCount(rowCount);
		this.setRecords(records);
	}

	public void setRecords(List<CompStu> records) {
		this.records = records;
	}

	/**
	 * Ceiling of rowCount / pageSize. 9 rows at size 10 give 0 + 1 = 1 page. 0 rows give 0 pages.
	 * A zero pageSize throws ArithmeticException.
	 */
	public void setRowCount(long rowCount) {
		this.rowCount = rowCount;
		setPageCount((this.rowCount%this.pageSize==0)?(this.rowCount/this.pageSize):(this.rowCount/this.pageSize+1));
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public String toString() {
		return "PageView [ pageCount=" + pageCount + ", pageSize=" + pageSize
				+ ", pageNow=" + pageNow + ", rowCount=" + rowCount
				+ ", startPage=" + startPage + ", pagecode=" + pagecode + "]";
	}

}
