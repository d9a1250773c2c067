/*
 * Holds the records list that Gson fills when findPetInfos parses a successful pet-info lookup
 * reply.
 */
package com.fenvabex.petsystem.restful.resps;

import com.fenvabex.petsystem.restful.entities.PetInfo;

import java.util.List;

public class GetPetInfoResp {

	List<PetInfo> records;

	public List<PetInfo> getRecords() {
		return records;
	}

	public void setRecords(List<PetInfo> pageInfos) {
		this.records = pageInfos;
	}

}
