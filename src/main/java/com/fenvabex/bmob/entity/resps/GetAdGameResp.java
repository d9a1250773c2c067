/*
 * A JSON response body is mapped onto this wrapper, with the matching AdGame records in results;
 * results may be null or empty.
 */
package com.fenvabex.bmob.entity.resps;

import com.fenvabex.bmob.entity.AdGame;

import java.util.List;

/**
 * 查询广告游戏返回的json
 */
public class GetAdGameResp {

	public List<AdGame> results;

	public List<AdGame> getResults() {
		return results;
	}

	public void setResults(List<AdGame> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("GetAdGameResp [results=");
		sb.append(results);
		sb.append("]");
		return sb.toString();
	}
}
