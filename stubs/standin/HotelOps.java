/*
 * Part of the booking-server stand-in: hotel search 60, room query 49, room booking 70, cancel 66.
 */
package standin;

public class HotelOps {

	static void register(BookingServer server) {
	}
}
