/*
 * Holds an account records response: count_total for the whole result and list for one page, each
 * row with event name, number and creation time as strings.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the account records (user/accountlist.html): the total and one page of records.
 */
public class AccountRecordBean {
    /**
     * As an int, count_total reads 0 when absent. A missing list stays null rather than empty, so
     * check it before iterating.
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
        private String event_name;
        private String number;
        private String created_at;

        public String getEvent_name() {
            return event_name;
        }

        public String getNumber() {
            return number;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
