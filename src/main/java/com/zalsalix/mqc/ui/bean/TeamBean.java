/*
 * Holds a team response: three counts and datainfo, one page of direct members, each with uid,
 * user name, phone and joining time.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the team screen (user/myteam.html): the counts and one page of direct members.
 */
public class TeamBean {
    /**
     * All three counts are Strings, so arithmetic such as adding the first and second counts needs
     * parsing first.
     */
    private String count_total;
    private String count_first;
    private String count_second;
    private List<DatainfoBean> datainfo;

    public String getCount_total() {
        return count_total;
    }

    public String getCount_first() {
        return count_first;
    }

    public String getCount_second() {
        return count_second;
    }

    public List<DatainfoBean> getDatainfo() {
        return datainfo;
    }

    public static class DatainfoBean {
        /**
         * uid is the only member field that TeamAdapter does not display.
         */
        private String uid;
        private String username;
        private String phone;
        private String created_at;

        public String getUid() {
            return uid;
        }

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
