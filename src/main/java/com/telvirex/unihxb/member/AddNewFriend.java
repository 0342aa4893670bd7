/*
 * Empty activity with no layout or behaviour of its own.
 */
package com.telvirex.unihxb.member;

import android.app.Activity;

public class AddNewFriend extends Activity {
}
