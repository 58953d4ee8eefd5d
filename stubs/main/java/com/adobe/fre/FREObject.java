// Stand-in for the AIR runtime's value type (com.adobe.fre): the project only passes it around.
package com.adobe.fre;

public class FREObject {
}
