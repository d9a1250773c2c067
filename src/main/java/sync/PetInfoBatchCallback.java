/*
 * Handles the server reply to a batch upload of pet records, storing each returned id on its
 * record and saving that record through PetManager.
 */
package sync;

import app.analytics.PetManager;
import app.api.ResultCallback;
import app.log.Logger2;
import model.PetInfo;

import java.util.ArrayList;
import java.util.List;

public final class PetInfoBatchCallback implements ResultCallback {
    public final List petInfos;

    public PetInfoBatchCallback(ArrayList<PetInfo> petInfos) {
        this.petInfos = petInfos;
    }

    @Override
    public void callback(ApiResult result) {
        if (result.success) {
            List successIds = (List) result.data;
            // Ids are matched to records by index; a null list, or a count that differs from the
            // number of submitted records, leaves every record unsaved.
            if (successIds != null && successIds.size() == petInfos.size()) {
                for (int i = 0; i < successIds.size(); i++) {
                    PetInfo petInfo = (PetInfo) petInfos.get(i);
                    petInfo.id = (Integer) successIds.get(i);
                    PetManager.getInstance().savePetRecord(petInfo);
                }
            }
            // Logged on any successful reply, even when the ids were not applied.
            Logger2.debug("submitPetInfo() - success,localPetInfos=" + petInfos);
        }
    }
}
