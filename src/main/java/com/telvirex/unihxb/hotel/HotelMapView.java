/*
 * An Activity subclass with no members, inheriting Activity behavior unchanged.
 */
package com.telvirex.unihxb.hotel;

import android.app.Activity;

public class HotelMapView extends Activity {

}
