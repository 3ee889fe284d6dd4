/*
 * Base for parsed response data: isValid lets a bean reject itself after parsing, and toString
 * dumps field names and values by reflection.
 */
package co.valmetro.anynet;

import java.lang.reflect.Field;

public class NetBean {

	/**
	 * Accepts by default; when it returns false for non-null data, the request delivers failure
	 * code -300.
	 */
	public boolean isValid(){
		return true;
	}
	
	@Override
	public String toString() {
		Field[] fields = this.getClass().getDeclaredFields();
		
		StringBuilder sb=new StringBuilder();
		sb.append(String.format("\n<----------NetBean:%s---------->\n", this.getClass().getSimpleName()));
		try {
			for (Field f:fields) {
				f.setAccessible(true);
				sb.append(String.format("[%s:%s]\n", f.getName(), f.get(this)));
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		// Walks up the hierarchy printing each ancestor's fields and stops before NetBean; for
		// example, C extends B extends NetBean prints C's fields, then B's.
		Class<?> clazz = getClass();
		while (clazz.getSuperclass() != null && !clazz.getSuperclass().equals(NetBean.class)) {
			clazz = clazz.getSuperclass();
			fields = clazz.getDeclaredFields();
			sb.append(String.format("\n<----------SuperClass:%s---------->\n", clazz.getSimpleName()));
			try {
				for (Field f:fields) {
					f.setAccessible(true);
					sb.append(String.format("[%s:%s]\n", f.getName(), f.get(this)));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
