/*
 * An abstract Entity subtype that adds no members and cannot be instantiated directly.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;

public abstract class AbstractPaper extends Entity {
}
