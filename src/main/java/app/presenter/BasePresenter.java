package app.presenter;

/**
 * Base of the presenters: each loads data for its view.
 */
public abstract class BasePresenter {
}
