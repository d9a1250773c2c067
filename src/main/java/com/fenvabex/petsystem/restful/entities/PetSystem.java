/*
 * Holds a user's pet-system record: its id, owner, happy value, level, and the food,
 * owned-clothing and soap inventories, each kept as one string. The fields are boxed and set
 * independently, with no validation or defaults, so a field that was never set stays null.
 * toString lists every field in a fixed order and quotes the three inventory strings.
 */
package com.fenvabex.petsystem.restful.entities;

/**
 * 宠物系统
 * id 编号
 * userId 所属用户
 * happyValue 欢乐值
 * foods 食物
 * dressOwnItems 拥有的服装
 */
public class PetSystem {
    private Integer id;
    
    private Integer userId;
    
    private Integer happyValue;
    
    private Integer level;

    /**
     * The food, clothing and soap inventories are opaque strings here; any structure inside them
     * is interpreted elsewhere.
     */
    private String foods;

    private String dressOwnItems;

    private String soaps;

    public String getDressOwnItems() {
        return this.dressOwnItems;
    }

    public String getFoods() {
        return this.foods;
    }

    public Integer getHappyValue() {
        return this.happyValue;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getSoaps() {
        return this.soaps;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public void setDressOwnItems(String dressOwnItems) {
        this.dressOwnItems = dressOwnItems;
    }

    public void setFoods(String foods) {
        this.foods = foods;
    }

    public void setHappyValue(Integer happyValue) {
        this.happyValue = happyValue;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setSoaps(String soaps) {
        this.soaps = soaps;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Null fields print as "null", so an unset inventory shows up as foods='null'.
     */
    public String toString() {
        Integer id = this.id;
        Integer userId = this.userId;
        Integer happyValue = this.happyValue;
        Integer level = this.level;
        String foods = this.foods;
        String dressOwnItems = this.dressOwnItems;
        String soaps = this.soaps;
        return new StringBuilder().append("PetSystem{id=").append(id).append(", userId=").append(userId).append(", happyValue=").append(happyValue).append(", level=").append(level).append(", foods='").append(foods).append("', dressOwnItems='").append(dressOwnItems).append("', soaps='").append(soaps).append("'}").toString();
    }
}
