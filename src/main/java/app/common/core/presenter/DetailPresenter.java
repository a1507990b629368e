/*
 * Keeps the DetailAct and DetailView passed in. start has an empty body, so it can be called at
 * any time with no effect.
 */
package app.common.core.presenter;

import com.jn.sxg.act.product.DetailAct;

import app.common.core.view.DetailView;

/**
 * The product detail screen's presenter; the screen has nothing to load.
 */
public class DetailPresenter {
    public DetailAct activity;
    public DetailView view;

    public DetailPresenter(DetailAct activity, DetailView view) {
        this.activity = activity;
        this.view = view;
    }

    public void start() {
    }
}
