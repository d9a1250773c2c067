/*
 * Pairs one PetSystem with one SocializeUser in a mutable holder. The constructor sets both,
 * setters replace either one, and toString nests each object's own toString.
 */
package com.fenvabex.petsystem.bmob.entities;

import com.fenvabex.bmob.entity.SocializeUser;

/**
 * 宠物系统与用户
 */
public class PetSystemUser {

	/**
	 * Both references are stored as passed, with no null check.
	 */
	private PetSystem petSystem;
	private SocializeUser user;

	public PetSystemUser(PetSystem petSystem, SocializeUser user) {
		this.petSystem = petSystem;
		this.user = user;
	}

	public PetSystem getPetSystem() {
		return petSystem;
	}

	public SocializeUser getUser() {
		return user;
	}

	public void setPetSystem(PetSystem petSystem) {
		this.petSystem = petSystem;
	}

	public void setUser(SocializeUser user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "PetSystemUser{" + "petSystem=" + petSystem + ", user=" + user + '}';
	}
}
