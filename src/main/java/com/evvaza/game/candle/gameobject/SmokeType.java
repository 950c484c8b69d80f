/*
 * Smoke styles with stable integer codes; valueOf(int) maps a code back to its type and falls back
 * to SPIRAL for unknown codes.
 */
package com.evvaza.game.candle.gameobject;

public enum SmokeType {

	SPIRAL(0),
	LINE(1);
	
	private final int code;
	
	private SmokeType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public static SmokeType valueOf(int smokeTypeIndex) {
	    for (SmokeType e : values()) {
	        if (e.getCode() == smokeTypeIndex) {
	          return e;
	        }
	      }
	      return SPIRAL;
	}
}
