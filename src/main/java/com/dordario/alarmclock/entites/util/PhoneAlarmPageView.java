/*
 * Wraps one page of PhoneAlarm records together with the counters that drive paging. The caller
 * chooses pageNow and pageSize, reads getFirstResult to know where the query should start, then
 * reports the total matching rows and the fetched rows through setQueryResult. Setting the row
 * count is the only place pageCount is derived, and it uses whatever pageSize is in force at that
 * moment.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.PhoneAlarm;

import java.io.Serializable;
import java.util.List;

/**
 * 分页类
 *
 */
public class PhoneAlarmPageView implements Serializable {
    private static final long serialVersionUID = -7563964392327580587L;
    private int pageSize = 10; // 每页行数
    private int pageNow = 1; // 当前页
    private long pageCount; // 总页数

    private long rowCount; // 总记录数
    private int startPage; // 起始页码
    /**
     * Read only by getPagecode and toString here; none of the paging arithmetic in this class uses
     * it.
     */
    private int pagecode = 10; // 页面显示的页数
    private List<PhoneAlarm> records; // 每页的记录集合

    public PhoneAlarmPageView() {

    }

    public PhoneAlarmPageView(int startPage) {
        this.pageNow = startPage; // 起始页
        // Offset from the default pageSize of 10: startPage 1 stores 0, startPage 3 stores 20.
        this.startPage = (this.pageNow - 1) * this.pageSize;
    }

    // 构造函数，对每页的行数和起始页面进行初始化
    public PhoneAlarmPageView(int pageSize, int pageNow) {
        this.pageSize = pageSize;
        this.pageNow = pageNow;
    }

    // 返回查询的第一条记录位置，根据每页行数计算
    public int getFirstResult() {
        // Zero-based: pageNow 2 with pageSize 20 gives 20.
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
    public List<PhoneAlarm> getRecords() {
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
                               List<PhoneAlarm> records) {
        // pageCount comes from rowCount and the pageSize set before this call.
        this.setRowCount(rowCount);
        this.setRecords(records);
    }

    // 设定当前页面的查询结果
    public void setRecords(List<PhoneAlarm> records) {
        this.records = records;
    }

    // 设定结果记录总行数（即根据查询条件获得），以便pageCount计算
    public void setRowCount(long rowCount) {
        // Integer ceiling: 11 rows at 10 per page give 1+1 = 2 pages; 0 rows give 0; a pageSize of
        // 0 throws ArithmeticException.
        this.rowCount = rowCount;
        // 映射getPageCount
        setPageCount((this.rowCount % this.pageSize == 0) ? (this.rowCount / this.pageSize)
                : (this.rowCount / this.pageSize + 1));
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
