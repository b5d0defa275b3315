/*
 * Checked exception that carries a message and its cause, nothing more.
 */
package com.melberia.daf;

public class DAOException extends Exception {

	private static final long serialVersionUID = 1L;

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}

}
