/*
 * Part of the booking-server stand-in: categories 57, mileage 17, weather 56.
 */
package standin;

public class InfoOps {

	static void register(BookingServer server) {
	}
}
