package app.common.core.view;

/**
 * The product detail screen; it shows its layout only.
 */
public interface DetailView {
}
