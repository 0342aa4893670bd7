/*
 * Part of the booking-server stand-in: member details 3, password 4, bind 13 and 14, unbind and stay longer 19, invitation text 50, feedback 52.
 */
package standin;

public class MemberOps {

	static void register(BookingServer server) {
	}
}
