/*
 * Serializable base for ORM entities; subclasses supply an id, and the parent id defaults to null.
 */
package cn.welnetor.android.model;

import java.io.Serializable;

public abstract class Entity implements Serializable {
	public abstract Object getId() ;
	public Object getPid(){
		return null;
	}
}
