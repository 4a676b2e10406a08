/*
 * Pairs a view contract that receives one article bean with a presenter contract that adds no
 * methods.
 */
package com.zalsalix.mqc.ui.contrant;

import com.brasano.common.base.IBasePresenter;
import com.brasano.common.base.IBaseView;
import com.zalsalix.mqc.ui.bean.ArticleBean;

public interface CArticle {

    interface IVArticle extends IBaseView{
        void showArticle(ArticleBean articleBean);
    }

    interface IPArticle extends IBasePresenter{
    }
}
