/*
 * Holds the list of pet records parsed from a JSON query response, exposed through a public field
 * and accessors.
 */
package com.fenvabex.petsystem.bmob.resps;

import com.fenvabex.petsystem.bmob.entities.PetInfo;

import java.util.List;

/**
 * 
 * BMob根据userId获取宠物响应类
 * 
 */
public class GetPetInfoResp {

	public List<PetInfo> results;

	public List<PetInfo> getResults() {
		return results;
	}

	public void setResults(List<PetInfo> results) {
		this.results = results;
	}

}
