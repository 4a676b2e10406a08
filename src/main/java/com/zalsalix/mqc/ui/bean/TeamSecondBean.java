/*
 * Holds one member's team: the total and one page of members with user name, phone and joining
 * time.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of one member's team (user/searchteam.html): the total and one page of members.
 */
public class TeamSecondBean {
    /**
     * count_total is a String here, while several other record beans hold it as an int.
     */
    private String count_total;
    private List<ListBean> list;

    public String getCount_total() {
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
