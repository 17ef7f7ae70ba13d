/*
 * Carries one page of SingleChat entries plus paging state for a paged listing. Offsets come from
 * getFirstResult, computed fresh from pageNow and pageSize. pageCount is not computed on read but
 * fixed when setRowCount or setQueryResult runs, so those calls should follow the final page size.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.SingleChat;

import java.io.Serializable;
import java.util.List;

/**
* @ClassName: SingleChatPageView
* 单聊分页实体类
 */
public class SingleChatPageView implements Serializable {

	private static final long serialVersionUID = -7563964392327580587L;
	private int pageSize = 10;
	private int pageNow = 1;
	private int pagecode = 10;
	private long rowCount;
	/**
	 * Zero-based row offset, filled only by the one-argument constructor or setStartPage.
	 */
	private int startPage;

	public SingleChatPageView() {
		super();
	}

	public SingleChatPageView(int pageNow) {
		super();
		this.pageNow = pageNow;
		// With the default size 10, pageNow 5 stores 40; a pageNow of 0 would give -10.
		startPage = (this.pageNow - 1) * pageSize;
	}

	public SingleChatPageView(int pageSize, int pageNow) {
		super();
		this.pageSize = pageSize;
		// startPage stays 0 here; use getFirstResult for the offset.
		this.pageNow = pageNow;
	}

	private long pageCount;
	private List<SingleChat> records;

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

	public List<SingleChat> getRecords() {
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

	public void setQueryResult(long rowCount, List<SingleChat> list) {
		this.setRowCount(rowCount);
		this.setRecords(list);
	}

	public void setRecords(List<SingleChat> records) {
		this.records = records;
	}

	public void setRowCount(long rowCount) {
		this.rowCount = rowCount;
		// 10 rows at size 10 divide evenly into 1 page; 11 rows give 1 + 1 = 2. A pageSize of 0
		// makes this throw ArithmeticException.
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
