/*
 * Names the magic effect kinds, each with a code and a name that both equal the constant's own
 * name. No lookup by code is defined here, so callers use the constant or its public fields.
 */
package com.fenvabex.pk.core.enums;

public enum MagicType {
	horizontal("horizontal","horizontal"),bigHorizontal("bigHorizontal","bigHorizontal")
	,vertical("vertical","vertical"),bigVertical("bigVertical","bigVertical")
	,bomb("bomb","bomb"),bigBomb("bigBomb","bigBomb"),same("same","same")
	,directL("directL","directL"),directLT("directLT","directLT")
	,directRT("directRT","directRT"),directR("directR","directR")
	,incr5("incr5","incr5"),incr1("incr1","incr1"),decr1("decr1","decr1")
	,common("common","common")
	;
	public String code,name;
	private MagicType(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
