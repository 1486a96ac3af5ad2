package com.obvotix.jiaxin.data;

import java.util.List;

import lombok.Data;

/**
 * 原则：后台返回的数据如果是列表，那么数据的结构为:
 * {
 *     total：0,
 *     count: 1,
 *     size: 10,
 *     pages: pages,
 *     current： 1
 *     list/records: List<T>
 * }
 *
 * 这里封装一个基础的Page类型
 */
@Data
public class BasePage<T> {
    private int total;
    private int count;
    /**
     * These defaults survive only when the JSON omits size or current.
     */
    private int size = 10;
    private int pages;//总页数
    private int current = 1;//当前页码
    /**
     * Only a "records" key fills this; a "list" key is ignored.
     */
    private List<T> records;
}
