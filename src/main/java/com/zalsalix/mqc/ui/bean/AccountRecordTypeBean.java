package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * The filters of the account records (user/accounttype.html): the event types and the wallet types.
 */
public class AccountRecordTypeBean {
    private List<TypeBean> event_type;
    private List<TypeBean> wallet_type;

    public List<TypeBean> getEvent_type() {
        return event_type;
    }

    public List<TypeBean> getWallet_type() {
        return wallet_type;
    }

    public static class TypeBean {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
