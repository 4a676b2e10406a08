/*
 * Presenter that loads a single article through the base model. It shows a loading indicator while
 * the request runs and passes either the article data or the failure code and message to its view.
 */
package com.zalsalix.mqc.ui.presenter;

import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.base.BasePresenter;
import com.zalsalix.mqc.ui.bean.ArticleBean;
import com.zalsalix.mqc.ui.contrant.CArticle;

import java.util.Map;

public class PArticle extends BasePresenter<CArticle.IVArticle> implements CArticle.IPArticle {
    public PArticle(CArticle.IVArticle iv) {
        super(iv);
    }


    public void fetchArticle(String url, Map<String, String> params) {
        view.showLoading();
        model.request(url, params, new StringCallback<ResponseBean<ArticleBean>>() {

            @Override
            public void onSuccess(ResponseBean<ArticleBean> response) {
                // The indicator is closed before the view is updated on each branch, so a failed
                // request does not leave it showing.
                view.hideLoading();
                view.showArticle(response.getData());
            }

            @Override
            public void onFail(String code, String msg) {
                view.hideLoading();
                view.showError(code, msg);
            }
        });
    }
}
