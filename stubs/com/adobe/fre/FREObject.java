// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): not the runtime itself.
// An FREObject here holds only the string that crosses between ActionScript and Java.
package com.adobe.fre;

public class FREObject {
	private final String value;

	private FREObject(String value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return value;
	}
}
