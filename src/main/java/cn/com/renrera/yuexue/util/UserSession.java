/*
 * Reads the logged-in user's data from key-value preferences. Plain getters return stored strings,
 * the portrait helpers return fixed drawable ids, and getCurrentUser assembles a User object.
 */
package cn.com.renrera.yuexue.util;

import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.jraf.orm.mapping.BeanMapper;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.JsonUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.User;

public class UserSession {
	
	
	/**
	 * Each getter reads one preference key and returns what PrefUtils gives for it; nothing is
	 * cached here.
	 */
	public static String getUserId(){
		return PrefUtils.getString("welnetor.userid");
	}
	
	public static String getUserType(){
		return PrefUtils.getString("welnetor.usertype");
	}
	
	public static String getUserName(){
		return PrefUtils.getString("welnetor.username");
	}
	
	public static String getUserScreenName(){
		return PrefUtils.getString("welnetor.userscreenname");
	}
	
	public static String getProfileUrl(){
		return PrefUtils.getString("welnetor.profileurl");
	}
	
	public static String getUserGender() {
		return PrefUtils.getString("welnetor.usergender");
	}
	
	public static String getCurrentGradeClass() {
		return PrefUtils.getString("current.grade.class");
	}
	
	public static String getCurrentGradeClassName() {
		return PrefUtils.getString("current.grade.clsname");
	}
	
	public static int getDefaultPortrait(String usertype, String gender) {
		String g = gender;
		if (StringUtils.isEmpty(g)) {
			g = getUserGender();
		}
		
		if (StringUtils.isEmpty(usertype)) {
			usertype = getUserType();
		}
		
		return R.drawable.icon_portrait_nor;
	}
	
	public static int getDefaultCirclePortrait(String usertype, String gender) {
		String g = gender;
		if (StringUtils.isEmpty(g)) {
			g = getUserGender();
		}
		
		if (StringUtils.isEmpty(usertype)) {
			usertype = getUserType();
		}
		
		return R.drawable.icon_portrait_nor_circle;
	}
	
	/**
	 * Looks the user up in the local database by the stored id first. If no row is found, it maps
	 * the JSON snapshot saved in preferences onto a User. Any failure while parsing or mapping is
	 * swallowed, so the result can be null.
	 */
	public static User getCurrentUser(){
		UserDao dao = new UserDao();
		User user = dao.findById(getUserId());
		if (user == null) {
			String userJson = PrefUtils.getString("welnetor.user.json");
			try {
				user = BeanMapper.getInstance().fromMap(User.class, JsonUtils.fromJsonToMap(userJson));
			} catch (Exception ex) {
			}
		}
		
		return user;
	}
}
