/*
 * Holds one page of WakeUpTuser rows with its paging numbers. pageSize and pageNow come from a
 * constructor or setters, getFirstResult gives the query offset, and setQueryResult stores the
 * total row count and the page's rows. pageCount is derived from rowCount using the current
 * pageSize, so the size must be set first. startPage is filled only by the single-argument
 * constructor or by setStartPage and does not follow later changes to pageNow or pageSize.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.WakeUpTuser;

import java.io.Serializable;
import java.util.List;

public class WakeUpTuserPageView implements Serializable{
	

	private static final long serialVersionUID = -7563964392327580587L;
	
	
	/**
     * 
     * pageCount 总页数
     */
	private long pageCount;
    /**
     * 
     * pageSize 每页显示多少行
     */
    private int pageSize = 10;
    /**
     * 
     * pageNow 当前页
     */
    private int pageNow = 1;
    /**
     * 
     * rowCount 总行数
     */
    private long rowCount;
    
    /**
     * 
     * 查询后的数据
     */
    private List<WakeUpTuser> records;
    
    /**
     * 
     * startPage 跳转到第几页
     */
    private int startPage;
    
    /**
     * 
     * pagecode 页码取多少个
     */
    private int pagecode = 10;
    
    /**
     * Default constructor.
     *
     */
    public WakeUpTuserPageView() {
    	
    }
    
    /**
     * @param pageNow
     */
    public WakeUpTuserPageView(int pageNow) {
    	
    	this.pageNow = pageNow;
    	// Relies on the default pageSize of 10: pageNow 2 gives startPage 10, pageNow 1 gives 0.
    	this.startPage = (pageNow - 1) * pageSize;
    	
    	
    }
    /**
     * @param pageSize
     * @param pageNow
     */
    public WakeUpTuserPageView(int pageSize, int pageNow) {
        // Leaves startPage at 0; callers needing the offset for this size and page use
        // getFirstResult.
        this.pageSize = pageSize;
        this.pageNow = pageNow;
    }

    /**
     * 查询结果集,通过setQueryResult赋值
     *
     * @return List<WakeUpTuser>
     */
    public List<WakeUpTuser> getRecords() {
        return records;
    }

    /**
     * 从第几条记录开始查询
     *
     * @return int
     */
    public int getFirstResult() {
        // Derived from the current fields on every call, so it tracks setPageNow and setPageSize:
        // pageSize 5 and pageNow 4 give offset 15.
        return (pageNow - 1) * pageSize;
    }

    /**
     * 取总页数
     *
     * @return long
     */
    public long getPageCount() {
        return pageCount;
    }

    /**
     * 取每页多少条记录
     *
     * @return int
     */
    public int getPageSize() {
        return pageSize;
    }
    
    /**
     * 
     * getPagecode:页码取多少个. <br/>
     *
     * @return
     */
    public int getPagecode() {
    	return pagecode;
    }

    /**
     * 取当前页
     *
     * @return int pageNow
     */
    public int getPageNow() {
    	
        return pageNow;
    }

    /**
     * 取总记录数
     *
     * @return long rowCount
     */
    public long getRowCount() {
        return rowCount;
    }

    /**
     * 
     * getStartPage:跳转到第几页<br/>
     *
     * @return
     */
    public int getStartPage() {
    	return startPage;
    }

    /**
     * 设置总页数,通过setQueryResult赋值
     *
     * @param pageCount
     *            long
     */
    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * 设置每页最多显示多少条
     *
     * @param pageSize
     *            int
     */
    public void setPageSize(int pageSize) {
        // Does not touch pageCount; it must precede setRowCount or setQueryResult for the page
        // count to match.
        this.pageSize = pageSize;
    }

    /**
     * 设置当前页
     *
     * @param pageNow
     *            int currentPage
     */
    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }
    
    /**
     * 设置页码数量
     * 
     * @param pagecode
     */
    public void setPagecode(int pagecode) {
    
        this.pagecode = pagecode;
    }

    /**
     * 设置查询结果: 总记录数(同时计算总页数)和结果集
     *
     */
    public void setQueryResult(long rowCount, List<WakeUpTuser> records) {
        // setRowCount runs first so pageCount is computed before the rows are stored; the list is
        // kept as the same reference.
        this.setRowCount(rowCount);
        this.setRecords(records);
    }

    /**
     * 设置 查询结果集
     *
     * @param records
     *            List<WakeUpTuser>
     */
    public void setRecords(List<WakeUpTuser> records) {
        this.records = records;
    }

    /**
     * 设置总记录数,通过setQueryResult赋值
     *
     * @param rowCount
     *            long
     */
    public void setRowCount(long rowCount) {
        this.rowCount = rowCount;
        // Ceiling division: 21 rows at pageSize 10 leave remainder 1, so 2 + 1 = 3 pages, while 30
        // rows give exactly 3. A pageSize of 0 throws ArithmeticException here.
        this.setPageCount((this.rowCount % pageSize == 0) ? this.rowCount
                / pageSize : this.rowCount / pageSize + 1);
    }
    
    /**
     * 
     * setStartPage:（跳转到第几页）. <br/>
     *
     * @param startPage
     */
    public void setStartPage(int startPage) {
    	this.startPage = startPage;
    }
    
    @Override
    public String toString() {
        // Prints only the paging numbers; records is not included.
        return "PageView [ pageCount=" + pageCount + ", pageSize=" + pageSize
                + ", pageNow=" + pageNow + ", rowCount=" + rowCount
                + ", startPage=" + startPage + ", pagecode=" + pagecode
                + "]";
    }

}
