package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the purchase screen (trade/purchasepage.html): the THL balance, today's price and the
 * coins that can pay.
 */
public class PurchaseDataBean {
    private String sell_wa;
    private String currSysPrice;
    private List<CoinslistBean> coinslist;

    public String getSell_wa() {
        return sell_wa;
    }

    public String getCurrSysPrice() {
        return currSysPrice;
    }

    public List<CoinslistBean> getCoinslist() {
        return coinslist;
    }

    public static class CoinslistBean {
        private String name;
        private String en_name;
        private String price;

        public String getName() {
            return name;
        }

        public String getEn_name() {
            return en_name;
        }

        public String getPrice() {
            return price;
        }
    }
}
