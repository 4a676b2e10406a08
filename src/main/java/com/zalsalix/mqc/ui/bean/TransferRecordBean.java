/*
 * Has getters but no setters or constructor, so only reflection, as Gson uses, can fill its
 * fields; the field names keep the snake_case of the response keys.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the transfer records (user/transferrecord.html): the total and one page of transfers.
 */
public class TransferRecordBean {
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
        /**
         * The amount stays text and is never parsed here.
         */
        private String num;
        private String created_at;

        public String getUsername() {
            return username;
        }

        public String getNum() {
            return num;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
