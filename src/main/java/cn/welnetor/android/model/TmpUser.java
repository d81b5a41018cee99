/*
 * Maps table pcmc_user through the ORM annotations, with the int id marked as a JSON field and the
 * primary key.
 */
package cn.welnetor.android.model;

import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

@OrmEntity(table="pcmc_user")
public class TmpUser extends Entity {
	@OrmJson
	@OrmField(ispk=true)
	private int id;

	@Override
	public Object getId() {
		return id;
	}

	public void setId(int id) {
		
	}
}
