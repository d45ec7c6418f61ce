/*
 * Looks up resource IDs by type and name at runtime. Instance methods use Resources.getIdentifier
 * on a singleton bound to the application context. The static getIdByName reflects on the app's
 * generated R class, which is the only way here to get int[] styleable arrays.
 */
package com.ralvafen.paysdk.support;

import android.content.Context;
import android.content.res.Resources;

/**
 * 通过资源名称获取资源ID，此类提供了若干方法，便于获取资源ID
 */
public class MResource {

	private static MResource resource;
	private Context context;
	private Resources res;
	private String packageName;

	/**
	 * 通过反射R的内部类获取资源，找不到时返回0
	 */
	public static Object getIdByName(Context context,String className, String name) {
		String packageName = context.getPackageName();
		Class r = null;
		Object id = 0;
		try {
			r = Class.forName(packageName + ".R");
			Class[] classes = r.getClasses();
			Class desireClass = null;
			for (int i = 0; i < classes.length; ++i) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			if (desireClass != null){
				id = desireClass.getField(name).get(desireClass);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}

	private MResource(Context context) {
		super();
		this.context = context;
		res = context.getResources();
		this.packageName = context.getPackageName();
	}

	/**
	 * Only the first call's context is kept; later contexts are ignored.
	 */
	public static MResource init(Context context) {
		if (resource == null) {
			resource = new MResource(context.getApplicationContext());
		}
		return resource;
	}

	public int drawable(String name) {
		return getIdByName("drawable", name);
	}

	public int id(String name) {
		return getIdByName("id", name);
	}

	public int layout(String name) {
		return getIdByName("layout", name);
	}

	public int anim(String name) {
		return getIdByName("anim", name);
	}

	public int style(String name) {
		return getIdByName("style", name);
	}

	public int string(String name) {
		return getIdByName("string", name);
	}

	public int xml(String resName){
		return getIdByName("xml",  resName);
	}

	/**
	 * Styleable arrays are int[], which getIdentifier cannot return, so this goes through
	 * reflection. When the lookup fails, the Integer 0 comes back and this cast throws
	 * ClassCastException.
	 */
	public int[] styleables(String styleableName) {
		return (int[]) getIdByName(context, "styleable", styleableName);
	}

	public int styleable(String name) {
		return getIdByName("styleable", name);
	}

	/**
	 * getIdentifier returns 0 when no resource of that type and name exists.
	 */
	private int getIdByName(String className, String name) {
		return res.getIdentifier(name, className, packageName);
	}

}
