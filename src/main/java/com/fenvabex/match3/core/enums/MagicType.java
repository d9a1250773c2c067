/*
 * Special effect kinds with code and name strings; for each constant both strings equal the
 * constant's own name, so name(), code and the name field all read the same. The name field is
 * separate from the enum's name() method.
 */
package com.fenvabex.match3.core.enums;

public enum MagicType {
	horizontal("horizontal", "horizontal"),
	bigHorizontal("bigHorizontal", "bigHorizontal"),
	vertical("vertical", "vertical"),
	bigVertical("bigVertical", "bigVertical"),
	bomb("bomb", "bomb"),
	bigBomb("bigBomb", "bigBomb"),
	same("same", "same"),
	directL("directL", "directL"),
	directLT("directLT", "directLT"),
	directRT("directRT", "directRT"),
	directR("directR", "directR"),
	incr5("incr5", "incr5"),
	incr1("incr1", "incr1"),
	decr1("decr1", "decr1"),
	common("common", "common")
	;

	public String code;
	public String name;

	MagicType(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
