/*
 * Lists the three care categories, each tied to an image path.
 */
package com.fenvabex.petsystem.enums;

public enum CategoryType {
    eat("dress/eatOn"),
    dress("dress/dressOn"),
    bathe("dress/batheOn");

    public String imageName;
    CategoryType(String imageName) {
        this.imageName = imageName;
    }
}
