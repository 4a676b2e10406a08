package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the share records (user/sharerecord.html): the total and one page of invited users.
 */
public class ShareRecordBean {
    private int count_total;
    private List<ListBean> list;

    public int getCount_total() {
        return count_total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String username;
        private String phone;
        private String created_at;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
