/*
 * Pairs one page of RecommendFee records with the paging state needed to fetch and render them.
 * The flow is to fix pageSize and pageNow, take getFirstResult as the row offset for the query,
 * then return the total count and the fetched rows through setQueryResult. pageCount is derived
 * from that count by rounding up over pageSize and is not recomputed if pageSize changes later.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.RecommendFee;

import java.io.Serializable;
import java.util.List;

/**
 * 分页类
 *
 */
public class RecommendFeePageView implements Serializable {
    private static final long serialVersionUID = -7563964392327580587L;
    private int pageSize = 10; // 每页行数
    private int pageNow = 1; // 当前页
    private long pageCount; // 总页数

    private long rowCount; // 总记录数
    private int startPage; // 起始页码
    private int pagecode = 10; // 页面显示的页数
    /**
     * Null until setRecords or setQueryResult supplies a list.
     */
    private List<RecommendFee> records; // 每页的记录集合

    public RecommendFeePageView() {

    }

    public RecommendFeePageView(int startPage) {
        this.pageNow = startPage; // 起始页
        // Uses the default pageSize of 10: startPage 2 stores 10, an offset of rows.
        this.startPage = (this.pageNow - 1) * this.pageSize;
    }

    // 构造函数，对每页的行数和起始页面进行初始化
    public RecommendFeePageView(int pageSize, int pageNow) {
        this.pageSize = pageSize;
        this.pageNow = pageNow;
    }

    // 返回查询的第一条记录位置，根据每页行数计算
    public int getFirstResult() {
        // pageNow 6 at 10 per page gives 50; pageNow 1 gives 0.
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
    public List<RecommendFee> getRecords() {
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
                               List<RecommendFee> records) {
        this.setRowCount(rowCount);
        this.setRecords(records);
    }

    // 设定当前页面的查询结果
    public void setRecords(List<RecommendFee> records) {
        this.records = records;
    }

    // 设定结果记录总行数（即根据查询条件获得），以便pageCount计算
    public void setRowCount(long rowCount) {
        // Ceiling division: 101 rows at 10 per page give 10+1 = 11 pages, 100 rows give 10, 0 rows
        // give 0; a pageSize of 0 throws ArithmeticException.
        this.rowCount = rowCount;
        // 映射getPageCount
        setPageCount((this.rowCount % this.pageSize == 0) ? (this.rowCount / this.pageSize)
                : (this.rowCount / this.pageSize + 1));
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public String toString() {
        // The label reads PageView whatever the record type, so the text does not name the class.
        return "PageView [ pageCount=" + pageCount + ", pageSize=" + pageSize
                + ", pageNow=" + pageNow + ", rowCount=" + rowCount
                + ", startPage=" + startPage + ", pagecode=" + pagecode + "]";
    }

}
