/*
 * Holds one news or help category (type, id, name and parent id) and flattens the four strings
 * into a Parcel so it can be passed between Android components. writeToParcel and the private
 * Parcel constructor must use the same field order. parentId is kept as a plain string, so any
 * tree of categories is built by the code that reads it.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯/帮助分类
 */
public class FlightCategoryInfo implements Parcelable {
	private String type;// 分类类型
	private String id;// 分类Id
	private String name;// 分类名称
	private String parentId;// 父Id

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields back in this order.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(type);
		out.writeString(id);
		out.writeString(name);
		out.writeString(parentId);
	}

	public FlightCategoryInfo() {
	}

	/**
	 * Reads the four strings in the order writeToParcel wrote them; changing one method without
	 * the other silently moves values into the wrong fields.
	 */
	private FlightCategoryInfo(Parcel in) {
		type = in.readString();
		id = in.readString();
		name = in.readString();
		parentId = in.readString();
	}

	/**
	 * Rebuilds instances from a Parcel; newArray only allocates the array for typed-array reads.
	 */
	public static final Parcelable.Creator<FlightCategoryInfo> CREATOR = new Parcelable.Creator<FlightCategoryInfo>() {
		public FlightCategoryInfo createFromParcel(Parcel in) {
			return new FlightCategoryInfo(in);
		}

		public FlightCategoryInfo[] newArray(int size) {
			return new FlightCategoryInfo[size];
		}
	};
}
