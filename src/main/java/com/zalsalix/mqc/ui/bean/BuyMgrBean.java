package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the buy management list (trade/buyindex.html): the total and one page of orders.
 */
public class BuyMgrBean {
    private String sum;
    private List<ListBean> list;

    public String getSum() {
        return sum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private boolean isdetail;
        private String created_at;
        private String price;
        private String number;
        private String amount;
        private String status_name;

        public String getId() {
            return id;
        }

        public boolean getIsdetail() {
            return isdetail;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPrice() {
            return price;
        }

        public String getNumber() {
            return number;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
