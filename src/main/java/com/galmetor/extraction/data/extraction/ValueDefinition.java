/*
 * Holds one row of up to 20 value slots, each with a value, two comment strings, a coordinate
 * string and a lock flag, all addressed by a 1-based index. comments2 doubles as a status marker,
 * "a" or "i", read by hasAmend and hasIssue; coordinates and locks drive the validated and
 * extracted checks.
 */
package com.galmetor.extraction.data.extraction;

public class ValueDefinition {
	
	private int id = 0;
	private int master = 0;
	private String values [] = new String[20];
	private String comments1[] = new String[20];
	private String comments2[] = new String[20];
	private String coords[] = new String[20];
	private boolean locks [] = new boolean[20];
	
	/**
	 * Strings start as "" so the equals and isEmpty calls in the checks never meet null unless a
	 * setter stores one, which would then throw NullPointerException there.
	 */
	public ValueDefinition() {
		for (int i = 0; i<20; i++) {
			this.values[i] = this.comments1[i] = this.comments2[i] = this.coords[i] = "";
		}
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getMaster() {
		return master;
	}
	
	public void setMaster(int master) {
		this.master = master;
	}
	
	/**
	 * Index 1 maps to array slot 0; an index of 0 or above 20 throws
	 * ArrayIndexOutOfBoundsException, as in every indexed accessor here.
	 */
	public String getValue(int index) {
		return values[index-1];
	}
	
	public void setValue(int index, String v) {
		values[index-1] = v;
	}
	
	public String getComment1(int index) {
		return comments1[index-1];
	}
	
	public void setComment1(int index, String v) {
		comments1[index-1] = v;
	}
	
	public String getComment2(int index) {
		return comments2[index-1];
	}
	
	public void setComment2(int index, String v) {
		comments2[index-1] = v;
	}
	
	public String getCoord(int index) {
		return coords[index-1];
	}
	
	public void setCoord(int index, String v) {
		coords[index-1] = v;
	}

	public boolean isLock(int index) {
		return locks[index-1];
	}

	public void setLock(int index, boolean v) {
		locks[index-1] = v;
	}
	
	public boolean hasAmend(int index) {
		return this.comments2[index-1].equals("a");
	}
	
	public boolean hasIssue(int index) {
		return this.comments2[index-1].equals("i");
	}

	public boolean hasAmend() {
		for (String s : this.comments2) {
			if (s.equals("a")) return true;
		}
		return false;
	}
	
	public boolean hasIssue() {
		for (String s : this.comments2) {
			if (s.equals("i")) return true;
		}
		return false;
	}

	public boolean hasAllValidated() {
		// only the first 10 values are checked
		for (int i = 0; i<10; i++) {
			// A slot fails only when it has a coordinate but is not locked; slots with an empty
			// coordinate are skipped.
			if (!this.coords[i].isEmpty() && this.locks[i] == false) return false;
		}
		return true;
	}

	public boolean hasExtracted() {
		// only the first 10 values are checked
		for (int i = 0; i<10; i++) {
			if (!this.coords[i].isEmpty() && !this.values[i].isEmpty()) return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		// Labels slots 0-based, one below the index the accessors take.
		StringBuffer strBuf = new StringBuffer();
		for (int i=0;i<this.values.length;i++) {
			strBuf.append("[" + i);
			strBuf.append("] values=" + this.values[i]);
			strBuf.append(" comments1=" + this.comments1[i]);
			strBuf.append(" comments2=" + this.comments2[i]);
			strBuf.append(" coords=" + this.coords[i]);
			strBuf.append(" locks=" + this.locks[i]);
			strBuf.append("\n");
		}
		return strBuf.toString();
	}
}
