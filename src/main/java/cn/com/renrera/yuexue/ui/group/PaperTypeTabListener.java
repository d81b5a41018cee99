/*
 * Callbacks for a view that shows paper types as tabs: show a map of type models, select a type by
 * name, show papers for a code, and handle a tab click.
 */
package cn.com.renrera.yuexue.ui.group;

import android.view.View;

import cn.com.renrera.yuexue.model.PaperTypeModel;

import java.util.Map;

public interface PaperTypeTabListener {

	void showPaperTypes(Map<String, PaperTypeModel> groups);

	void selectType(String typeName);

	void showPapers(String systemCode);

	void onTabClick(View view);
}
