// Stand-in for the AIR runtime's function interface (com.adobe.fre): only the members this project calls.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext ctx, FREObject[] args);
}
