/*
 * On a successful reply, stores the returned id on the uploaded pet system record and saves the
 * record locally through PetManager.
 */
package sync;

import app.analytics.PetManager;
import app.api.ResultCallback;
import app.log.Logger2;
import model.PetSystem;

public final class PetSystemCallback implements ResultCallback {
    public final PetSystem petSystem;

    public PetSystemCallback(PetSystem petSystem) {
        this.petSystem = petSystem;
    }

    @Override
    public void callback(ApiResult result) {
        if (result.success) {
            // Assumes the result data is an Integer; null data leaves id null, and the record is
            // still saved.
            Integer petSystemId = (Integer) result.data;
            petSystem.id = petSystemId;
            PetManager.getInstance().saveUserRecord(petSystem);
            Logger2.debug("submitPetSystem() - success, localPetSystem=" + petSystem);
        }
    }
}
