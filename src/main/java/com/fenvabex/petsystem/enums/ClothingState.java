/*
 * Ownership states of a clothing item: not owned, owned, or being worn.
 */
package com.fenvabex.petsystem.enums;

public enum ClothingState {
    notOwn,
    own,
    wearing;
}
