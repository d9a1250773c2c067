/*
 * Wraps a list of PetSystem records under a records field, the same shape as the pet-info reply
 * wrapper.
 */
package com.fenvabex.petsystem.restful.resps;

import com.fenvabex.petsystem.restful.entities.PetSystem;

import java.util.List;

public class GetPetSystemResp {

	List<PetSystem> records;
	
	public List<PetSystem> getRecords() {
		return records;
	}

	public void setRecords(List<PetSystem> pageInfos) {
		this.records = pageInfos;
	}
	
}
