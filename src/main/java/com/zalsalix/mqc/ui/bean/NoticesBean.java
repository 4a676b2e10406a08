/*
 * Holds a notices response: count_total for the whole result and list for one page of notices,
 * each with title, content and creation time.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the notices (user/noticelist.html): the total and one page of notices.
 */
public class NoticesBean {
    /**
     * Reads 0 when absent; a missing list stays null, not empty.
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
        private String title;
        private String content;
        private String created_at;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
