/*
 * Entry point for the AIR runtime, which receives a new AnzhiContext for every context request
 * whatever the contextType.
 */
package com.priravan.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AnzhiExtension implements FREExtension{  
	// 返回提供给AS环境的FREContext对象
	@Override    
	public FREContext createContext(String contextType) {    
		return new AnzhiContext();    
	}    
	
	@Override    
	public void dispose() {    
	}    
	
	@Override    
	public void initialize() {    
	}    
}
