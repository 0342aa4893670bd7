/*
 * Holds one piece of news or help content with its category type and id, and flattens the three
 * strings into a Parcel so it can be passed between Android components. writeToParcel and the
 * private constructor must keep the same order.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯/帮助内容
 */
public class FlightContentInfo implements Parcelable {
	private String type;// 分类类型
	private String id;// Id
	private String content;// 内容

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
		out.writeString(content);
	}

	public FlightContentInfo() {
	}

	/**
	 * Reads type, id and content in the order writeToParcel wrote them; a change to either method
	 * must be mirrored in the other.
	 */
	private FlightContentInfo(Parcel in) {
		type = in.readString();
		id = in.readString();
		content = in.readString();
	}

	/**
	 * Rebuilds instances from a Parcel; newArray only allocates the array.
	 */
	public static final Parcelable.Creator<FlightContentInfo> CREATOR = new Parcelable.Creator<FlightContentInfo>() {
		public FlightContentInfo createFromParcel(Parcel in) {
			return new FlightContentInfo(in);
		}

		public FlightContentInfo[] newArray(int size) {
			return new FlightContentInfo[size];
		}
	};
}
