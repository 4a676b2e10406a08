/*
 * Holds a suggestion records response: the total and one page of records, each with id, title and
 * creation time.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the suggestion records (user/mycomplain.html): the total and one page of records.
 */
public class SuggestionRecordBean {
    /**
     * The field is named countTotal, not count_total as in the sibling record beans; code that
     * matches keys to field names must use this spelling.
     */
    private int countTotal;
    private List<ListBean> list;

    public int getCountTotal() {
        return countTotal;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String created_at;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
