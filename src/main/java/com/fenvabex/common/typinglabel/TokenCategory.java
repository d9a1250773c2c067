package com.fenvabex.common.typinglabel;

/**
 * Token kinds; EFFECT_START and EFFECT_END bracket a custom effect.
 */
public enum TokenCategory {
	WAIT,//等待
	SPEED,//速度
	COLOR,//颜色
	VARIABLE,//参数   g标签点击事件
	EVENT,//事件
	RESET,//复位
	SKIP,//蹋过
	EFFECT_START,//自定义特效开始
	EFFECT_END;//自定义特效结束
}
