/*
 * Wraps a list of PKInfo records in a results field that is public and also exposed through a
 * getter and setter.
 */
package com.fenvabex.pk.core.bmob.resps;

import com.fenvabex.pk.core.bmob.entities.PKInfo;

import java.util.List;

public class GetPKInfoResp {
    public List<PKInfo> results;

    public List<PKInfo> getResults() {
        return results;
    }

    public void setResults(List<PKInfo> results) {
        this.results = results;
    }
}
