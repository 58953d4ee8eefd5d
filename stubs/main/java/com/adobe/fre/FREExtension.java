// Stand-in for the AIR runtime's extension interface (com.adobe.fre): only the members this project calls.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
