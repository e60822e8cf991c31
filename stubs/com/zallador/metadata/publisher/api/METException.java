// Stand-in for the metadata publisher's exception: only what this project's code uses.
package com.zallador.metadata.publisher.api;

public class METException extends Exception {

	private static final long serialVersionUID = 1L;

	public METException() {
	}
}
