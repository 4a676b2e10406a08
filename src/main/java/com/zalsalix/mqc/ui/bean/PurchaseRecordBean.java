/*
 * Nests two levels named list: the outer ListBeanX holds sum and the inner list of records. Rows
 * are reached as getList().getList(), and either level can be null when absent.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the purchase records (trade/purchaserecord.html): the total and one page of records.
 */
public class PurchaseRecordBean {
    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    public static class ListBeanX {
        /**
         * sum is a String, unlike the int count_total of the other record beans, so it must be
         * parsed before any arithmetic.
         */
        private String sum;
        private List<ListBean> list;

        public String getSum() {
            return sum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String coin_type;
            private String number;
            private String created_at;

            public String getCoin_type() {
                return coin_type;
            }

            public String getNumber() {
                return number;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
