/*
 * Part of the booking-server stand-in: flight search 20, price check 32, booking 21, pay 39, bank query 42.
 */
package standin;

public class FlightOps {

	static void register(BookingServer server) {
	}
}
