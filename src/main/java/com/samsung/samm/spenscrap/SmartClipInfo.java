/*
 * Holds a Path and an int shape code fixed at construction, exposed through getters only.
 */
package com.samsung.samm.spenscrap;

import android.graphics.Path;

public class SmartClipInfo {
	private Path path = null;
	private int shape;
	public SmartClipInfo(Path path, int shape){
		this.path = path;
		this.shape = shape;
	}
	public Path getPath(){
		return path;
	}
	public int getShape(){
		return shape;
	}
}
