/*
 * Holds an award records response: count_total for the whole result and list for one page of rows,
 * each with remark, num and creation time as strings.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the award records (user/myawardrecord.html): the total and one page of records.
 */
public class AwardBean {
    /**
     * An absent count_total reads 0, and an absent list stays null, not empty.
     */
    private int count_total;
    private List<ListBean> list;

    public int getCount_total() {
        return count_total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String remark;
        private String num;
        private String created_at;

        public String getRemark() {
            return remark;
        }

        public String getNum() {
            return num;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
