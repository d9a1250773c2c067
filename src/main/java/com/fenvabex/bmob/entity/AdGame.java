/*
 * Holds one ad game record and converts it to and from a single line of eleven '|'-separated
 * fields in a fixed order: objectId, platform, type, gameName, packageName, imageName, jumpUrl,
 * displayId, pos, chance, state. parseToString writes that line and parseToBean reads it back.
 * When a line does not fit, parseToBean returns null rather than a partly filled object. compareTo
 * sorts records by pos in ascending order.
 */
package com.fenvabex.bmob.entity;

/**
 * 广告游戏
 */
public class AdGame implements Comparable<AdGame> {

	public String objectId;// 数据ID
	public String platform;// 发布平台
	public String type;// 广告游戏类型
	public String gameName;// 广告游戏名字
	public String packageName;// 广告包名
	public String imageName;// 广告图片名字
	public String jumpUrl;// 线上的跳转地址
	public String displayId;// 此广告游戏在游戏中显示的名称id
	public int pos;// 客户端显示在哪个页面上
	public int chance;// 几率
	public int state;// 状态

	public AdGame() {
		super();
	}

	/**
	 * Returns null for null or empty input, for any count of parts other than eleven, and when
	 * pos, chance or state is not an integer. Example: "a1|p1|t1|Run|pkg|run.png|u|d1|2|50|1"
	 * gives pos 2, chance 50 and state 1.
	 */
	public static AdGame parseToBean(String adGameItem) {
		AdGame entity = null;
		try {
			if (adGameItem != null && adGameItem.length() > 0) {
				// split takes a regular expression, so the bar is escaped. A value that itself
				// contains '|' yields more than eleven parts, and the whole line is then rejected.
				String[] split = adGameItem.split("\\|");
				if (split != null && split.length == 11) {
					// _index walks the parts in the same order parseToString writes them, so the
					// two methods must change together.
					int _index = 0;
					entity = new AdGame();
					entity.setObjectId(split[_index++]);
					entity.setPlatform(split[_index++]);
					entity.setType(split[_index++]);
					entity.setGameName(split[_index++]);
					entity.setPackageName(split[_index++]);
					entity.setImageName(split[_index++]);
					entity.setJumpUrl(split[_index++]);
					entity.setDisplayId(split[_index++]);
					// Integer.parseInt throws NumberFormatException on blank or non-numeric text,
					// and the catch below turns that into a null result.
					entity.setPos(Integer.parseInt(split[_index++]));
					entity.setChance(Integer.parseInt(split[_index++]));
					entity.setState(Integer.parseInt(split[_index++]));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败时不返回只填了一部分的对象
			entity = null;
		}

		return entity;
	}

	public int getChance() {
		return chance;
	}

	public String getDisplayId() {
		return displayId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getImageName() {
		return imageName;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPlatform() {
		return platform;
	}

	public int getPos() {
		return pos;
	}

	public int getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	// 把bean转换成字符串
	// "objectId|platform|type|gameName|packageName|imageName|jumpUrl|displayId|pos|chance|state"
	public String parseToString() {
		// Null strings are written as empty text so the line always keeps eleven fields; reading
		// it back gives empty strings, not nulls.
		StringBuffer sb = new StringBuffer();
		sb.append(objectId).append("|");
		sb.append(platform == null ? "" : platform).append("|");
		sb.append(type == null ? "" : type).append("|");
		sb.append(gameName == null ? "" : gameName).append("|");
		sb.append(packageName == null ? "" : packageName).append("|");
		sb.append(imageName == null ? "" : imageName).append("|");
		sb.append(jumpUrl == null ? "" : jumpUrl).append("|");
		sb.append(displayId == null ? "" : displayId).append("|");
		sb.append(pos).append("|");
		sb.append(chance).append("|");
		sb.append(state);
		return sb.toString();
	}

	public void setChance(int chance) {
		this.chance = chance;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "AdGame{" +
				"objectId='" + objectId + '\'' +
				", platform='" + platform + '\'' +
				", type='" + type + '\'' +
				", gameName='" + gameName + '\'' +
				", packageName='" + packageName + '\'' +
				", imageName='" + imageName + '\'' +
				", jumpUrl='" + jumpUrl + '\'' +
				", displayId='" + displayId + '\'' +
				", pos=" + pos +
				", chance=" + chance +
				", state=" + state +
				'}';
	}

	@Override
	public int compareTo(AdGame o) {
		// The result is negative when this pos is smaller: pos 1 against pos 3 gives -2, so pos 1
		// sorts first.
		return this.getPos() - o.getPos();
	}
}
