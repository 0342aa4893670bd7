/*
 * Carries two strings, webId and code, and parcels them in that fixed order through writeToParcel,
 * the private Parcel constructor and CREATOR.
 */
package com.telvirex.unihxb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择查询类别，是国内的还是国际
 *
 */
public class FlightCategoryQueryBean implements Parcelable {
	private String webId;
	private String code;
	
	public String getWebId() {
		return webId;
	}
	public void setWebId(String webId) {
		this.webId = webId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	
    /**
     * webId is written before code; the Parcel constructor reads them back in that same order.
     */
    public void writeToParcel(Parcel out, int flags) {
		out.writeString(webId);
		out.writeString(code);

	}
	public int describeContents() {
		return 0;
	}
	
 	/**
 	 * Creates an empty bean for the setters to fill before it is parcelled.
 	 */
 	public FlightCategoryQueryBean(){}
	
    private FlightCategoryQueryBean(Parcel in) {
    	webId  = in.readString();
    	code = in.readString();
    }
	
	public static final Parcelable.Creator<FlightCategoryQueryBean> CREATOR
    = new Parcelable.Creator<FlightCategoryQueryBean>() {
        public FlightCategoryQueryBean createFromParcel(Parcel in) {
            return new FlightCategoryQueryBean(in);
        }
        public FlightCategoryQueryBean[] newArray(int size) {
            return new FlightCategoryQueryBean[size];
        }
    };
	
}
