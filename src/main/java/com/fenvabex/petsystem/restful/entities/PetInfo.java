/*
 * Holds one pet's record as plain properties: its id, owning user, type, worn clothing kept as a
 * single string, and the times of its last feed, wash, dress and play actions. Every field is a
 * boxed type, so any of them can be null. Each getter and setter only reads or writes its field,
 * with no checks. toString renders all fields in a fixed order for logging, quoting the string
 * ones.
 */
package com.fenvabex.petsystem.restful.entities;

/**
 * 宠物信息
   id 宠物ID
   name 宠物名字
   userId 所属用户ID
   type 宠物类型
   dressWearingItems 正在穿的服装
   lastFeedTime 上次喂养时间
   lastWashTime 上次洗澡时间
   lastDressTime 上次穿衣时间
   lastPlayTime 上次玩耍时间
 */
public class PetInfo
{
  /**
   * Worn items are held as one string, and this class never parses its contents.
   */
  private String dressWearingItems;
  private Integer id;
  /**
   * The four timestamps are boxed Long, so a time that was never set stays null rather than zero.
   */
  private Long lastDressTime;
  private Long lastFeedTime;
  private Long lastPlayTime;
  private Long lastWashTime;
  private String name;
  private String type;
  private Integer userId;

  public String getDressWearingItems()
  {
    return this.dressWearingItems;
  }

  public Integer getId()
  {
    return this.id;
  }

  public Long getLastDressTime()
  {
    return this.lastDressTime;
  }

  public Long getLastFeedTime()
  {
    return this.lastFeedTime;
  }

  public Long getLastPlayTime()
  {
    return this.lastPlayTime;
  }

  public Long getLastWashTime()
  {
    return this.lastWashTime;
  }

  public String getName()
  {
    return this.name;
  }

  public String getType()
  {
    return this.type;
  }

  public Integer getUserId()
  {
    return this.userId;
  }

  public void setDressWearingItems(String dressWearingItems)
  {
    this.dressWearingItems = dressWearingItems;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public void setLastDressTime(Long lastDressTime)
  {
    this.lastDressTime = lastDressTime;
  }

  public void setLastFeedTime(Long lastFeedTime)
  {
    this.lastFeedTime = lastFeedTime;
  }

  public void setLastPlayTime(Long lastPlayTime)
  {
    this.lastPlayTime = lastPlayTime;
  }

  public void setLastWashTime(Long lastWashTime)
  {
    this.lastWashTime = lastWashTime;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setUserId(Integer userId)
  {
    this.userId = userId;
  }

  /**
   * Copies each field into a local and then appends them. StringBuilder prints a null as "null",
   * so a pet with only id 5 set renders as "PetInfo{id=5, userId=null, name='null', ...}", with
   * null timestamps shown the same way.
   */
  public String toString()
  {
    Integer id = this.id;
    Integer userId = this.userId;
    String name = this.name;
    String type = this.type;
    String dressWearingItems = this.dressWearingItems;
    Long lastFeedTime = this.lastFeedTime;
    Long lastWashTime = this.lastWashTime;
    Long lastDressTime = this.lastDressTime;
    Long lastPlayTime = this.lastPlayTime;
    return new StringBuilder().append("PetInfo{id=").append(id).append(", userId=").append(userId).append(", name='").append(name).append("', type='").append(type).append("', dressWearingItems='").append(dressWearingItems).append("', lastFeedTime=").append(lastFeedTime).append(", lastWashTime=").append(lastWashTime).append(", lastDressTime=").append(lastDressTime).append(", lastPlayTime=").append(lastPlayTime).append("}").toString();
  }
}
