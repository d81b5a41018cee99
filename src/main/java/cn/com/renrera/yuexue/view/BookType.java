/*
 * Maps each book-type code to its title and its shelf and store images, and finds a type by its
 * code.
 */
package cn.com.renrera.yuexue.view;

import cn.com.renrera.yuexue.R;

/**
 * Book types as the server sends them in book_type (and takes them in qry_book_type); id, typeId and
 * typeCode are the same string. iconRes is the shelf's type icon, imageResId the store's type banner.
 */
public enum BookType {
	/**
	 * 教材
	 */
	JIAOCAI("1", "教材", R.drawable.bg_bookshelf_type, R.drawable.bg_bookstore_type),
	/**
	 * 教辅
	 */
	JIAOFU("2", "教辅", R.drawable.bg_bookshelf_type02, R.drawable.bg_bookstore_type02);

	BookType(String code, String title, int iconRes, int imageResId) {
		// One code fills all three id fields, so any of them can be compared with the server
		// value.
		this.id = code;
		this.typeId = code;
		this.typeCode = code;
		this.title = title;
		this.iconRes = iconRes;
		this.imageResId = imageResId;
	}

	public String id;
	public String typeId;
	public String typeCode;
	public String title;
	public int iconRes;
	public int imageResId;

	/**
	 * The type with the given id, or null.
	 */
	public static BookType fromId(String id) {
		// Compares the stored id with the argument, so "1" gives JIAOCAI, and null or an unknown
		// code gives null.
		for (BookType type : values()) {
			if (type.id.equals(id)) {
				return type;
			}
		}
		return null;
	}
}
