/*
 * Links each board element to the code string used in level data and to an image path, and many
 * constants share the same blank image. Codes come in several forms: single letters, comma-joined
 * pairs for doubles, suffixed forms such as "A2" or "M1", signed counters, and "@"-prefixed random
 * placeholders. getElementType turns a code string back into its constant.
 */
package com.fenvabex.pk.core.enums;

public enum ElementType {
	eleA("A","element/eleA"),eleB("B","element/eleB"),eleC("C","element/eleC"),eleD("D","element/eleD"),eleE("E","element/eleE")
	,doubleAB("A,B","element/eleBlank"),doubleAC("A,C","element/eleBlank"),doubleAD("A,D","element/eleBlank"),doubleAE("A,E","element/eleBlank")
	,doubleBC("B,C","element/eleBlank"),doubleBD("B,D","element/eleBlank"),doubleBE("B,E","element/eleBlank")
	,doubleCD("C,D","element/eleBlank"),doubleCE("C,E","element/eleBlank")
	,doubleDE("D,E","element/eleBlank")
	,babyA("A2","element/eleBlank"),babyB("B2","element/eleBlank"),babyC("C2","element/eleBlank"),babyD("D2","element/eleBlank"),babyE("E2","element/eleBlank")
	,bomb("G","element/eleBlank"),horizontal("H","element/eleBlank"),vertical("I","element/eleBlank"),
	tint("J","element/eleBlank"),mirror("K","element/eleBlank"),clone("L","element/eleClone"),
//	同向，L左LT右上RT右R
	directL("M1","element/eleBlank"),directLT("M2","element/eleBlank"),directRT("M3","element/eleBlank"),
	directR("M4","element/eleBlank"),
	
	same("N","element/eleBlank"),barrier("O","element/eleBarrier"),barrierStone("P","element/eleStone")
	,vortex("Q","element/eleVortex"),
//	R 左右发泡，S:堕落，T 三眼，U转转乐，V 摇晃
	bubbleProducerL("R1","element/eleBlank"),bubbleProducerR("R2","element/eleBlank")
	,dead("S","element/eleDead"),threeEye("T","element/eleBlank"),wheel("U","element/eleWheel")
	,rotateboss("V","element/eleBlank")
	//怪物 helper3(同色气泡)，feather（羽毛雨） broom（分散）+beehive(蜂蜜) , randomHelper(随机技能),jar(破罐效果),helperBottle(变色水瓶)
			//vortexBomb（漩涡炸弹）**,cryolite(冰敷袋),**key藏钥匙，**fan 三风扇，**soap 泡泡
	,helper3("W","element/eleBlank"),feather("X","element/eleFeather"),broom("Y","element/eleBlank"),beehive("Z","element/eleBlank")
	,randomHelper("Z1","element/eleBlank"),jar("Z2","element/eleBlank"),helperBottle("Z3","element/eleBlank")
	,vortexBomb("Z4","element/eleBlank"),cryolite("Z5","element/eleBlank"),cryolite2("Z5b","element/eleBlank"),key("Z6","element/eleBlank")
	,fan("Z7","element/eleBlank"),soap("Z8","element/eleSoap")
	 
	,incr5("+5","element/eleBlank"),incr1("+1","element/eleBlank"),decr1("-1","element/eleBlank")
	,eleNull("","element/eleBlank")
 
	,circle("circle","element/converter")
	
	,boosterBomb("BOMB","element/eleBlank"),boosterHorizontal("HORIZONTAL","element/eleBlank")
	,boosterVertical("VERTICAL","element/eleBlank"),boosterColor("COLOR","element/eleBlank")
	
	,randomAll("@","element/eleBlank"),randomBaby("@2","element/eleBlank")
	,randomDirect("@M","element/eleBlank"),randomDouble("@D","element/eleBlank")
	,randomIncrDecr("@+-","element/eleBlank"),randomBubbleProducer("@R","element/eleBlank")
	
	;
	
	/**
	 * Both fields are public and set once in the constructor. code is the value that lookup
	 * strings are compared against.
	 */
	public String code,imageName;
	private ElementType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
	/**
	 * Compares type against each constant's code in declaration order with case-sensitive equals
	 * and returns the first match. The pair order matters: "A,C" gives doubleAC, but "C,A" gives
	 * null. A null argument also gives null, since equals(null) is false.
	 */
	public static ElementType getElementType(String type) {
		// values() returns a new array copy on each call, so every lookup allocates one.
		ElementType[] eleToRemove = ElementType.values();
        for (ElementType element : eleToRemove) {
            if(element.code.equals(type)) {
            	return element;
            }
        }
        return null;
	}
	
}
