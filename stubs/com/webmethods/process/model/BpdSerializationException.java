// Stand-in for the process model library's exception for a model file that cannot be written.
package com.webmethods.process.model;

public class BpdSerializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public BpdSerializationException(Throwable cause) {
		super(cause);
	}
}
