package com.brasano.common.base;

/**
 * Base presenter: holds the view it reports to and the model that sends its requests.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter {

    public V view;
    protected BaseModel model = new BaseModel();

    public BasePresenter(V view) {
        this.view = view;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void destroy() {
        view = null;
    }
}
