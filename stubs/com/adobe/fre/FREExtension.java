// Stand-in for the Adobe AIR runtime's Java API (the host that loads the extension): not the runtime itself.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
