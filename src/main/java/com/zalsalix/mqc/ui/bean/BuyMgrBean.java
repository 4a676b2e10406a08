package com.zalsalix.mqc.ui.bean;

/**
 * Data of the buy management list (trade/buyindex.html): the total and one page of orders, the
 * same rows as the sell management list.
 */
public class BuyMgrBean extends SellMgrBean {
}
