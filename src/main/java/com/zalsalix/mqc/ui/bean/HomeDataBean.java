/*
 * Holds the home screen response in four nested types: a user header, a list of named balances,
 * the menu entries and an ad with title and content. The showNotice flag sits beside them. The
 * class has getters only, so every value comes from whatever fills the private fields.
 */
package com.zalsalix.mqc.ui.bean;

import java.util.List;

/**
 * Data of the home screen (api/usermsg.html): the user header, the balances, the menu and the
 * notice shown once.
 */
public class HomeDataBean {
    private UserBean user;
    /**
     * AssetsBean here is the nested HomeDataBean.AssetsBean, with name and num. It is not the
     * top-level AssetsBean of this package, because the nested class shadows that name inside this
     * file.
     */
    private List<AssetsBean> assets;
    private List<ContentBean> content;
    /**
     * A primitive boolean, so a missing key reads false and the notice is then treated as not to
     * be shown.
     */
    private boolean showNotice;
    private AdBean adds;

    public UserBean getUser() {
        return user;
    }

    public List<AssetsBean> getAssets() {
        return assets;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public AdBean getAdds() {
        return adds;
    }

    public static class UserBean {
        private String user_img;
        private String userid;
        private String username;
        private String levelname;
        private String groupnum;

        public String getUser_img() {
            return user_img;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getLevelname() {
            return levelname;
        }

        public String getGroupnum() {
            return groupnum;
        }
    }

    public static class AssetsBean {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * menuNum is a String, so comparing menu numbers needs equals rather than ==. Each entry also
     * carries its own open flag and url beside the title that HomeMenuAdapter shows.
     */
    public static class ContentBean {
        private String menuNum;
        private String title;
        private boolean open;
        private String url;

        public String getMenuNum() {
            return menuNum;
        }

        public String getTitle() {
            return title;
        }

        public boolean isOpen() {
            return open;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class AdBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
