/*
 * Holds the me screen response: icon, user name, VIP marker, a real-name flag and the menu whose
 * entries MeMenuAdapter shows.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the "me" screen (user/mycontent.html): the profile header and the server's menu.
 */
public class MeDataBean {
    private String icon;
    private String username;
    /**
     * isvip is a String, not a boolean, so its meaning depends on the text the server sends.
     * realnameClick is a primitive boolean and reads false when absent.
     */
    private String isvip;
    private boolean realnameClick;
    private List<MenuListBean> menu_list;

    public String getIcon() {
        return icon;
    }

    public String getUsername() {
        return username;
    }

    public String getIsvip() {
        return isvip;
    }

    public boolean isRealnameClick() {
        return realnameClick;
    }

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public static class MenuListBean {
        /**
         * A string, so matching menu numbers needs equals.
         */
        private String menuNum;
        private String title;

        public String getMenuNum() {
            return menuNum;
        }

        public String getTitle() {
            return title;
        }
    }
}
