/*
 * Holds the list of pet system records parsed from a JSON query response, exposed through a public
 * field and accessors.
 */
package com.fenvabex.petsystem.bmob.resps;

import com.fenvabex.petsystem.bmob.entities.PetSystem;

import java.util.List;

/**
 * 
 * BMob根据userId获取宠物系统响应类
 * 
 */
public class GetPetSystemResp {

	public List<PetSystem> results;

	public List<PetSystem> getResults() {
		return results;
	}

	public void setResults(List<PetSystem> results) {
		this.results = results;
	}

}
