/*
 * Bundles a page of MySound rows with the paging figures needed to query and display them.
 * getFirstResult turns pageNow and pageSize into the query's starting row, and setQueryResult
 * stores the matching total count and rows, deriving pageCount along the way. Because pageCount is
 * computed only when the count is set, changing pageSize afterwards leaves it unchanged.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.MySound;

import java.io.Serializable;
import java.util.List;

public class MySoundPageView implements Serializable {
	private static final long serialVersionUID = -7563964392327580587L;
	private int pageSize = 10; // 每页行数
	private int pageNow = 1; // 当前页
	private long pageCount; // 总页数

	private long rowCount; // 总记录数
	private int startPage; // 起始页码
	private int pagecode = 10; // 页面显示的页数
	private List<MySound> records; // 每页的记录集合

	public MySoundPageView() {

	}

	public MySoundPageView(int startPage) {
		this.pageNow = startPage; // 起始页
		// With the default pageSize of 10, page 2 stores 10 here, an offset of rows rather than a
		// page number.
		this.startPage = (this.pageNow - 1) * this.pageSize;
	}

	// 构造函数，对每页的行数和起始页面进行初始化
	public MySoundPageView(int pageSize, int pageNow) {
		// startPage stays 0 here; only the one-argument constructor or setStartPage fills it.
		this.pageSize = pageSize;
		this.pageNow = pageNow;
	}

	// 返回查询的第一条记录位置，根据每页行数计算
	public int getFirstResult() {
		// Page 4 at 5 rows per page yields (4-1)*5 = 15.
		return (pageNow - 1) * pageSize;
	}

	// 获得总页数
	public long getPageCount() {
		return pageCount;
	}

	// 获得当前页的页码
	public int getPageNow() {
		return pageNow;
	}

	// 获得每页的行数
	public int getPageSize() {
		return pageSize;
	}

	public int getPagecode() {
		return pagecode;
	}

	// 获得当前页的记录集合
	public List<MySound> getRecords() {
		return records;
	}

	// 获得记录行总数
	public long getRowCount() {
		return rowCount;
	}

	// 获得当前页面起始页码
	public int getStartPage() {
		return startPage;
	}

	// 设定总页数
	public void setPageCount(long pageCount) {
		this.pageCount = pageCount;
	}

	// 设定当前页面（即用户点击的页码 或者 首页）
	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	// 设定每页显示的记录行数
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPagecode(int pagecode) {
		this.pagecode = pagecode;
	}

	// 设定查询每页记录和页面总记录数
	public void setQueryResult(long rowCount,
			List<MySound> records) {
		this.setRowCount(rowCount);
		this.setRecords(records);
	}

	// 设定当前页面的查询结果
	public void setRecords(List<MySound> records) {
		this.records = records;
	}

	// 设定结果记录总行数（即根据查询条件获得），以便pageCount计算
	public void setRowCount(long rowCount) {
		// pageCount is rowCount divided by pageSize, rounded up: 31 rows at 10 per page give 4, 30
		// give 3; a pageSize of 0 throws ArithmeticException.
		this.rowCount = rowCount;
		// 映射getPageCount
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
