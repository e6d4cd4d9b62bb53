/*
 * Helpers that turn JSON strings into objects and back with the Gson instance from GsonFactory.
 * isCommitSuccess reads a server reply with org.json and checks its success flag and result code.
 * json2Bean and json2List build a ParameterizedType at runtime so Gson can fill a wrapper with a
 * concrete element class. On a syntax error they return a wrapper with status code 0 and a failure
 * message rather than throwing.
 */
package com.welveto.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLocalJsonParser {

	/**
	 * True only when the text parses as JSON, success is true and resultCode equals YES ignoring
	 * case; for example {"success":true,"resultCode":"yes"} gives true, while "NO" or a missing
	 * success key (optBoolean returns false) gives false.
	 */
	public boolean isCommitSuccess(String str) {

		if (str == null)
			return false;


		// 标识解析是否成功的变量
		boolean isSuccess = false;

		// 后台session过期时返回的是一段html
		if (str.trim().startsWith("<")) {
			new ErrorBean(100000,"session 过期");
		}
		JSONObject jo;
		try {
			jo = new JSONObject(str);
		} catch (JSONException e) {

			// 不是json串，视为失败
			new ErrorBean(61440,"不是json串");
			return false;
		}

		//是否成功
		// 如果他的标识位true的话，我才去取码，对于失败的json串不做解析
		isSuccess = jo.optBoolean("success");
		if (isSuccess) {

			String strResultCode = jo.optString("resultCode");
			if ("YES".equalsIgnoreCase(strResultCode)) {



				return true;
			} else {

				return false;
			}
		}
		
		return false;
	}

	/**
	 * 将一个泛型的list转换为一段json串
	 */
	public <T> String list2Json(List<T> alJson) {

		// A null list gives null rather than the text "null".
		if (alJson == null)
			return null;

		// 适用于集合的写法
		Type type = new TypeToken<List<T>>() {
		}.getType();

		Gson gson = GsonFactory.getGson();


		// 解析list--->>Json串
		return gson.toJson(alJson, type);
	}

	/**
	 * 将javabean转换为json
	 */
	public <T> String bean2Json(T obj) {

		if (obj == null)
			return null;

		Type type = new TypeToken<T>() {
		}.getType();

		Gson gson = GsonFactory.getGson();


		// 解析bean--->>Json串
		return gson.toJson(obj, type);
	}

	/**
	 * 解析一个javabean
	 */
	public <T> ObjectWrap<T> json2Bean(String str, Class<T> beanT) {



		Gson gson = GsonFactory.getGson();


		// Builds ObjectWrap<beanT> at runtime, because T is erased and Gson needs the concrete
		// element class.
		Type type = type(ObjectWrap.class, beanT);
		ObjectWrap<T> beanWrap;
		try {
			// Callers get a wrapper in both cases; a status code of 0 with the message marks a
			// parse failure.
			beanWrap = gson.fromJson(str, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			beanWrap = new ObjectWrap<T>();
			beanWrap.setStatus_code(0);
			beanWrap.setMessage("数据解析失败！");
		}



		return beanWrap;
	}

	/**
	 * 没有数组的
	 */
	public <T> ParameterizedType type(final Class<T> raw, final Type... args) {

		// Describes raw<args...> with no owner type; for example type(ObjectWrap.class,
		// User.class) stands for ObjectWrap<User> when Gson reads the text.
		return new ParameterizedType() {

			@Override
			public Type getRawType() {
				return raw;
			}

			@Override
			public Type[] getActualTypeArguments() {

				return args;
			}

			@Override
			public Type getOwnerType() {

				return null;
			}
		};
	}

	/**
	 * 通过传入一个String，解析成带list的对象
	 */
	public <T> ListWrap<T> json2List(String str, Class<T> listT) {


		Gson gson = GsonFactory.getGson();


		// For example listType(ListWrap.class, Goods.class) describes ListWrap<Goods>, so Gson
		// builds Goods objects inside the wrapper instead of generic maps.
		Type type = listType(ListWrap.class, listT);
		ListWrap<T> listWrap;
		try {
			listWrap = gson.fromJson(str, type);

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			listWrap = new ListWrap<T>();
			listWrap.setStatus_code(0);
			listWrap.setMessage("数据解析失败！");
		}
		return listWrap;

	}

	/**
	 * 带list的解析
	 */
	public <T> ParameterizedType listType(final Class<T> raw, final Type... args) {

		return new ParameterizedType() {

			@Override
			public Type getRawType() {
				return raw;
			}

			@Override
			public Type[] getActualTypeArguments() {

				return args;
			}

			@Override
			public Type getOwnerType() {

				return null;
			}
		};
	}
}
