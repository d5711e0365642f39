package com.galmetor.extraction.ui.control;

/**
 * State of the main window: 1 ready (logged out), 2 logged in, 3 exiting.
 */
public class AppStatus {

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
