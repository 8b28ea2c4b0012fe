/*
 * Single generic method that returns an instance of the requested class.
 */
package com.syratec.sat;

public interface SeamComponentFactory {

	<T> T create(Class<T> clazz);

}
