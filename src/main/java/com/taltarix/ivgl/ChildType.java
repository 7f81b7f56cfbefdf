/*
 * Carries a single int field, uiDummy, and declares no methods.
 */
package com.taltarix.ivgl;

class ChildType {
	int uiDummy;
}
