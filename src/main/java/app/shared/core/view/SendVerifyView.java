/*
 * Callbacks of SendVerifyPresenter for the send and login steps.
 */
package app.shared.core.view;

import com.jn.sxg.model.User;

public interface SendVerifyView {
    /**
     * A send failed; another may be asked for.
     */
    void onReady();

    /**
     * A code was sent (empty), or the server wants the base64 image's code first.
     */
    void onVerifyImage(String imageBase64);

    /**
     * Called only for a login result with code 0, with its data.
     */
    void onLoginSuccess(User user);

    /**
     * A send request has ended.
     */
    void complete();
}
