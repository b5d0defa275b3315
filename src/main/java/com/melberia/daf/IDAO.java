/*
 * Generic interface with no methods, so implementing it adds no members.
 */
package com.melberia.daf;

public interface IDAO<T> {

}
