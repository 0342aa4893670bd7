/*
 * Part of the booking-server stand-in: flight orders 31, refund 37, delivery 36, hotel orders 64, favourite hotel 69.
 */
package standin;

public class OrderOps {

	static void register(BookingServer server) {
	}
}
