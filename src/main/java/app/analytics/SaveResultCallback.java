/*
 * Handles the result of saving a pet record. On success it stores the result data as the record's
 * Integer id, stamps the session user's id on it and saves it through PetManager. On failure it
 * does nothing.
 */
package app.analytics;

import auth.AuthSession;

import model.PetInfo;

import app.api.ResultCallback;

public final class SaveResultCallback implements ResultCallback {
    public final PetInfo target;
    public final AuthSession session;

    public SaveResultCallback(PetInfo target, AuthSession session) {
        this.target = target;
        this.session = session;
    }

    @Override
    public void callback(ApiResult result) {
        if (result.success) {
            // The data must be an Integer; any other type fails this cast.
            target.id = (Integer) result.data;
            target.userId = session.user.id;
            PetManager.getInstance().savePetRecord(target);
        }
    }
}
