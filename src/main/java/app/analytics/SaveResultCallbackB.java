/*
 * Handles the result of saving a user record. On success it stores the result data as the record's
 * Integer id, stamps the session user's id on it and saves it through PetManager. On failure it
 * does nothing.
 */
package app.analytics;

import auth.AuthSession;

import model.PetSystem;

import app.api.ResultCallback;

public final class SaveResultCallbackB implements ResultCallback {
    public final PetSystem target;
    public final AuthSession session;

    public SaveResultCallbackB(PetSystem target, AuthSession session) {
        this.target = target;
        this.session = session;
    }

    @Override
    public void callback(ApiResult result) {
        if (result.success) {
            // The data must be an Integer; any other type fails this cast.
            target.id = (Integer) result.data;
            target.userId = session.user.id;
            PetManager.getInstance().saveUserRecord(target);
        }
    }
}
