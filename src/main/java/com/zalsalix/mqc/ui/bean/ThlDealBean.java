/*
 * Holds the deal list response: three header values as strings, and ListBeanX with sum and the
 * page of orders that DealAdapter binds. Rows are reached as getList().getList().
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the deal list (trade/tradeindex.html): the price header and one page of orders.
 */
public class ThlDealBean {
    /**
     * cash_wa, currSysPrice and sell_wa are plain strings, parsed nowhere in this class.
     */
    private String cash_wa;
    private String currSysPrice;
    private String sell_wa;
    private ListBeanX list;

    public String getCash_wa() {
        return cash_wa;
    }

    public String getCurrSysPrice() {
        return currSysPrice;
    }

    public String getSell_wa() {
        return sell_wa;
    }

    public ListBeanX getList() {
        return list;
    }

    public static class ListBeanX {
        /**
         * sum is a String total of the whole result, separate from the size of this page's list.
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
            /**
             * id is not displayed by DealAdapter; it is the row's own identifier, readable by a
             * child-click handler from the item at that position.
             */
            private String id;
            private String username;
            private String number;
            private String price;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
