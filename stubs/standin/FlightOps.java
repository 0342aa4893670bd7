/*
 * Part of the booking-server stand-in: flight search 20, price check 32, booking 21, pay 39, bank query 42.
 * Its data: [flightairlines], [flights] (a daily schedule), [flightcabins], [flighttaxes] and
 * [flightbanks] of data.txt; the flight cities are the shared [aircities].
 *
 * For the other areas of the stand-in:
 * - The flight orders are held per server: FlightOps.orders(server) is the list of FlightOrder. An
 *   order's R-ORDER fields are in FlightOrder.f (names in ORDER_FIELDS), its tickets' R-TICKET fields
 *   in the maps of FlightOrder.tickets (names in TICKET_FIELDS, plus "changeType" and "cstatus" that
 *   the order query reads). Change them in place.
 * - writeOrder(out, order, withChange) writes one order as the clients read it: R-ORDER, the ticket
 *   count, a column count, then the tickets (with changeType and cstatus for the order query, 31).
 * - Ticket payment is billing: pay answers unpaid until a test calls FlightOps.acceptPayments(server).
 * - Seats left = the cabin's daily seats less the tickets sold on that flight and date (a ticket
 *   whose cstatus is "2", refunded, gives its seat back).
 */
package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.Members.Member;

public class FlightOps {

	/** R-ORDER, in the order the client reads it */
	public static final String[] ORDER_FIELDS = { "orderId", "orderDate", "status", "payStatus", "statusName",
			"userType", "userId", "name", "segments", "passenger", "endPayTime", "orderType", "address", "postcode",
			"delivery", "orderTime", "mobile", "payMoney" };
	/** R-TICKET, in the order the client reads it */
	public static final String[] TICKET_FIELDS = { "ticketId", "guestName", "guestIdType", "guestIdNumber",
			"guestMobile", "aFrom", "aTo", "airways", "fNumber", "fDate", "fTime", "tTime", "fare", "discount",
			"planeType", "orderDate", "orderTime", "orderCode", "PNR", "eTicketNO", "status", "orderId",
			"standardPrice", "fuelTax", "airportTax", "stop", "meal", "SID", "seatCode", "delivery", "receiver",
			"address", "postCode", "TICType", "payStatus", "userId", "userName", "mobile", "fMoney", "payMoney",
			"airPLCY", "vendorPLCY", "endPayTime", "CHGROLEDESC", "airName", "seatName", "aFromTerm", "aToTerm" };

	/** one flight order: its R-ORDER fields and its tickets (one per passenger and leg) */
	public static class FlightOrder {
		public final Map<String, String> f = new LinkedHashMap<String, String>();
		public final List<Map<String, String>> tickets = new ArrayList<Map<String, String>>();

		public String get(String field) {
			return f.get(field);
		}
	}

	/** a chosen leg as the tax and booking requests send it (R-LEG, 39 strings) */
	private static class Leg {
		final String[] v;

		Leg(BookingServer.Request req) throws IOException {
			v = req.readUTFs(39);
		}

		String fNumber() {
			return v[1];
		}

		String price() {
			return v[3];
		}

		String seatCode() {
			return v[14];
		}

		String date() {
			return v[30];
		}

		String aFrom() {
			return v[31];
		}

		String aTo() {
			return v[32];
		}
	}

	/** each server's flight state */
	private static final Map<BookingServer, FlightOps> SERVERS = Collections
			.synchronizedMap(new WeakHashMap<BookingServer, FlightOps>());

	public final List<FlightOrder> orders = Collections.synchronizedList(new ArrayList<FlightOrder>());
	private volatile boolean acceptPayments;
	private int nextOrder = 1;
	private final StandinData data;

	private FlightOps(StandinData data) {
		this.data = data;
	}

	/** the flight orders the server holds */
	public static List<FlightOrder> orders(BookingServer server) {
		return SERVERS.get(server).orders;
	}

	/** only a test calls this: from now on the server's bank accepts ticket payments */
	public static void acceptPayments(BookingServer server) {
		SERVERS.get(server).acceptPayments = true;
	}

	/** the order with that number, or null */
	public static FlightOrder order(BookingServer server, String orderId) {
		synchronized (orders(server)) {
			for (FlightOrder order : orders(server)) {
				if (order.get("orderId").equals(orderId)) {
					return order;
				}
			}
		}
		return null;
	}

	/** one order as the clients read it: R-ORDER, ticket count, a column count, the tickets */
	public static void writeOrder(DataOutputStream out, FlightOrder order, boolean withChange) throws IOException {
		for (String field : ORDER_FIELDS) {
			out.writeUTF(order.get(field));
		}
		out.writeInt(order.tickets.size());
		out.writeInt(withChange ? TICKET_FIELDS.length + 2 : TICKET_FIELDS.length);
		for (Map<String, String> ticket : order.tickets) {
			for (String field : TICKET_FIELDS) {
				out.writeUTF(ticket.get(field));
			}
			if (withChange) {
				out.writeUTF(ticket.get("changeType"));
				out.writeUTF(ticket.get("cstatus"));
			}
		}
	}

	/** the banks as the clients split them: code$name|code$name */
	public static String banks(StandinData data) {
		StringBuilder banks = new StringBuilder();
		for (String[] bank : data.rows("flightbanks")) {
			banks.append(banks.length() == 0 ? "" : "|").append(bank[0]).append("$").append(bank[1]);
		}
		return banks.toString();
	}

	static void register(BookingServer server) {
		StandinData data = server.data;
		Members members = server.members;
		FlightOps ops = new FlightOps(data);
		SERVERS.put(server, ops);

		// flight search: the schedule of the asked route on the asked date (and back on the return date)
		server.on(20, (req, out) -> {
			req.readUTF();
			int airType = req.readInt();
			String[] q = req.readUTFs(16);
			// aChangeCode, aFromCode, airName, airWaysCode, aToCode, discount, fare, fDate, fNumber, fTime,
			// orderIndex, planeType, tDate, tTime, vendorId, seatClassType
			String from = q[1], to = q[4];
			if (cityName(data, from) == null || cityName(data, to) == null) {
				out.writeInt(1);
				out.writeUTF("");
				return;
			}
			List<String[][]> going = ops.search(from, to, q[7], q);
			List<String[][]> back = airType == 0 || q[12].compareTo(q[7]) < 0 ? new ArrayList<String[][]>()
					: ops.search(to, from, q[12], q);
			out.writeInt(0);
			AccountOps.utf(out, from, to, "", cityName(data, from), cityName(data, to), "");
			out.writeInt(9);
			out.writeInt(going.size());
			out.writeInt(back.size());
			for (String[][] flight : going) {
				writeFlight(out, flight);
			}
			for (String[][] flight : back) {
				writeFlight(out, flight);
			}
		});

		// price check of the chosen leg(s): fares and seats from the data, the route's taxes, the cabin's rule
		server.on(32, (req, out) -> {
			String[] who = req.readUTFs(6);
			int airType = req.readInt();
			req.readInt();
			List<Leg> legs = new ArrayList<Leg>();
			legs.add(new Leg(req));
			if (airType != 0) {
				legs.add(new Leg(req));
			}
			Member m = members.byId(who[3]);
			if (m == null || !m.get("password").equals(who[4])) {
				out.writeInt(1);
				return;
			}
			for (Leg leg : legs) {
				String error = ops.check(leg, 1);
				if (error != null) {
					out.writeInt(9);
					out.writeUTF(error);
					return;
				}
			}
			out.writeInt(0);
			out.writeInt(5);
			for (Leg leg : legs) {
				String[] cabin = ops.cabin(leg.fNumber(), leg.seatCode());
				String[] taxes = taxes(data, leg.aFrom(), leg.aTo());
				AccountOps.utf(out, taxes[0], taxes[1], signature(cabin), leg.fNumber() + cabin[1], cabin[6]);
			}
		});

		// booking: an unpaid order of the member's passengers on the chosen leg(s)
		server.on(21, (req, out) -> {
			String[] who = req.readUTFs(6);
			int airType = req.readInt();
			req.readInt();
			List<Leg> legs = new ArrayList<Leg>();
			legs.add(new Leg(req));
			if (airType != 0) {
				legs.add(new Leg(req));
			}
			req.readUTFs(14 + 4);
			List<String[]> passengers = new ArrayList<String[]>();
			for (int i = req.readInt(); i > 0; i--) {
				// name, mobile, id type, id number
				passengers.add(req.readUTFs(4));
			}
			Member m = members.byId(who[3]);
			if (m == null) {
				out.writeInt(1);
				return;
			}
			if (!m.get("password").equals(who[4])) {
				out.writeInt(2);
				return;
			}
			synchronized (ops) {
				if (ops.refusePassengers(out, passengers, legs)) {
					return;
				}
				for (Leg leg : legs) {
					String error = ops.check(leg, passengers.size());
					if (error != null) {
						out.writeInt(4);
						out.writeUTF(error);
						return;
					}
				}
				FlightOrder order = ops.book(m, legs, passengers);
				out.writeInt(0);
				out.writeInt(ORDER_FIELDS.length);
				writeOrder(out, order, false);
				out.writeUTF(banks(data));
			}
		});

		// pay: billing; unpaid unless a test set the bank to accept, then paid with ticket numbers
		server.on(39, (req, out) -> {
			String[] pay = req.readUTFs(8);
			// userType, userId, password, payMoney, payType, bankCode, cardInfo, orderId
			Member m = members.byId(pay[1]);
			FlightOrder order = order(server, pay[7]);
			String card = m == null ? null : card(members, m, pay[4], pay[6]);
			String refused = null;
			if (m == null || !m.get("password").equals(pay[2])) {
				refused = "会员密码错误";
			} else if (order == null || !order.get("userId").equals(pay[1])) {
				refused = "订单不存在";
			} else if (!order.get("payStatus").equals("0")) {
				refused = "订单已支付";
			} else if (!order.get("payMoney").equals(pay[3])) {
				refused = "支付金额与订单不符";
			} else if (card == null) {
				refused = "银行卡信息有误";
			} else if (!ops.acceptPayments) {
				refused = "银行未确认尾号" + card.substring(card.length() - 4) + "的银行卡扣款，订单未支付";
			}
			if (refused != null) {
				out.writeInt(9);
				out.writeUTF(refused);
				return;
			}
			ops.paid(order);
			out.writeInt(0);
			out.writeUTF("支付成功");
			out.writeInt(ORDER_FIELDS.length);
			writeOrder(out, order, false);
		});

		// the banks an order can be paid with
		server.on(42, (req, out) -> {
			req.readUTF();
			out.writeInt(0);
			out.writeUTF(banks(data));
			out.writeUTF("");
		});
	}

	/**
	 * The flights from to on date, each as { R-FLIGHT values, then its R-SEAT rows }, cheapest cabin
	 * first. The asked airline name, flight number, plane type, earliest departure, cabin class, top
	 * discount and top fare filter where set; a transfer airport finds none (the schedule is nonstop).
	 * The airline code is no filter: the app always asks with "SC" and lists, sorts and draws the logos
	 * of every airline.
	 */
	private List<String[][]> search(String from, String to, String date, String[] q) {
		List<String[][]> found = new ArrayList<String[][]>();
		if (!flies(date)) {
			return found;
		}
		for (String[] flight : data.rows("flights")) {
			if (!flight[2].equals(from) || !flight[3].equals(to) || !q[0].isEmpty()
					|| !matches(q[2], airlineName(flight[0])) || !matches(q[8], flight[1])
					|| !matches(q[11], flight[6]) || flight[4].compareTo(q[9]) < 0) {
				continue;
			}
			List<String[]> seats = new ArrayList<String[]>();
			for (String[] cabin : data.rows("flightcabins", 0, flight[1])) {
				int left = seatsLeft(cabin, date);
				int price = price(flight, cabin);
				if (left > 0 && matches(q[15], cabin[3])
						&& (q[5].isEmpty() || Float.parseFloat(cabin[4]) <= Float.parseFloat(q[5]) * 10)
						&& (q[6].isEmpty() || price <= Float.parseFloat(q[6]))) {
					seats.add(seat(flight, cabin, left));
				}
			}
			if (seats.isEmpty()) {
				continue;
			}
			Collections.sort(seats, new Comparator<String[]>() {
				public int compare(String[] a, String[] b) {
					return Integer.parseInt(a[4]) - Integer.parseInt(b[4]);
				}
			});
			String[] taxes = taxes(data, from, to);
			String[] f = { airlineName(flight[0]), flight[1], flight[4], seats.get(0)[4], flight[6], flight[5],
					flight[0], flight[7], seats.get(0)[3], taxes[1], taxes[0], flight[10], flight[11], "1", "",
					flight[2], flight[3], flight[8], flight[9], "1", "0" };
			List<String[]> rows = new ArrayList<String[]>();
			rows.add(f);
			rows.addAll(seats);
			found.add(rows.toArray(new String[0][]));
		}
		return found;
	}

	private static void writeFlight(DataOutputStream out, String[][] flight) throws IOException {
		AccountOps.utf(out, flight[0]);
		out.writeInt(flight.length - 1);
		for (int i = 1; i < flight.length; i++) {
			AccountOps.utf(out, flight[i]);
		}
	}

	/** R-SEAT of a cabin with left seats */
	private String[] seat(String[] flight, String[] cabin, int left) {
		String price = Integer.toString(price(flight, cabin));
		String sale = Integer.toString(price(flight, cabin)
				+ Integer.parseInt(taxes(data, flight[2], flight[3])[0]));
		return new String[] { cabin[1], cabin[2], Integer.toString(left), cabin[4], price, "0", flight[1] + cabin[1],
				cabin[6], "0", "", "", "", "0", "", "", price, sale };
	}

	/** why the leg can't be sold to n passengers, or null */
	private String check(Leg leg, int n) {
		String[] flight = flight(leg.fNumber());
		String[] cabin = cabin(leg.fNumber(), leg.seatCode());
		if (flight == null || cabin == null || !flight[2].equals(leg.aFrom()) || !flight[3].equals(leg.aTo())
				|| !flies(leg.date())) {
			return leg.fNumber() + "航班" + leg.date() + "不售该舱位";
		}
		if (!Integer.toString(price(flight, cabin)).equals(leg.price())) {
			return leg.fNumber() + "航班" + cabin[1] + "舱票价已变更，请重新查询";
		}
		if (seatsLeft(cabin, leg.date()) < n) {
			return leg.fNumber() + "航班" + cabin[1] + "舱余票不足";
		}
		return null;
	}

	/**
	 * Refuses a bad passenger list with the client's codes: 9 a missing name or a bad ID number, 6 the
	 * same name twice, 5 a passenger who already holds a ticket on a leg. True when refused.
	 */
	private boolean refusePassengers(DataOutputStream out, List<String[]> passengers, List<Leg> legs)
			throws IOException {
		for (String[] p : passengers) {
			if (p[0].trim().isEmpty() || p[3].trim().isEmpty()
					|| p[2].equals("0") && !p[3].matches("\\d{17}[\\dXx]")) {
				out.writeInt(9);
				out.writeUTF(p[0] + "的证件号码有误");
				return true;
			}
		}
		List<String> sameNames = new ArrayList<String>();
		boolean[] named = new boolean[passengers.size()];
		for (int i = 0; i < passengers.size(); i++) {
			StringBuilder same = new StringBuilder(Integer.toString(i));
			for (int j = i + 1; j < passengers.size(); j++) {
				if (!named[j] && passengers.get(j)[0].equals(passengers.get(i)[0])) {
					same.append("|").append(j);
					named[j] = true;
				}
			}
			if (!named[i] && same.indexOf("|") > 0) {
				sameNames.add(same.toString());
			}
		}
		if (!sameNames.isEmpty()) {
			out.writeInt(6);
			out.writeInt(sameNames.size());
			for (String same : sameNames) {
				AccountOps.utf(out, same, "", "姓名重复，请核对");
			}
			return true;
		}
		List<Integer> booked = new ArrayList<Integer>();
		for (int i = 0; i < passengers.size(); i++) {
			for (Leg leg : legs) {
				if (holds(passengers.get(i)[3], leg.fNumber(), leg.date()) && !booked.contains(i)) {
					booked.add(i);
				}
			}
		}
		if (!booked.isEmpty()) {
			out.writeInt(5);
			out.writeInt(booked.size());
			for (int i : booked) {
				AccountOps.utf(out, Integer.toString(i), "", "", "已订过该航班");
			}
			return true;
		}
		return false;
	}

	/** the new unpaid order, held in orders */
	private FlightOrder book(Member m, List<Leg> legs, List<String[]> passengers) {
		Date now = new Date();
		String date = new SimpleDateFormat("yyyyMMdd").format(now);
		String time = new SimpleDateFormat("HH:mm:ss").format(now);
		Calendar deadline = Calendar.getInstance();
		deadline.add(Calendar.HOUR_OF_DAY, 2);
		String endPayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(deadline.getTime());
		String orderId = new SimpleDateFormat("yyMMddHHmmss").format(now) + String.format("%04d", nextOrder++ % 10000);
		String pnr = Integer.toString(orderId.hashCode() & 0xffffff, 36).toUpperCase();

		FlightOrder order = new FlightOrder();
		StringBuilder segments = new StringBuilder();
		StringBuilder names = new StringBuilder();
		int total = 0;
		for (Leg leg : legs) {
			String[] flight = flight(leg.fNumber());
			String[] cabin = cabin(leg.fNumber(), leg.seatCode());
			String[] taxes = taxes(data, flight[2], flight[3]);
			String fDate = leg.date();
			segments.append(segments.length() == 0 ? "" : ";").append(flight[2]).append("-").append(flight[3])
					.append(",").append(airlineName(flight[0])).append(flight[1]).append(",")
					.append(fDate.substring(0, 4)).append("-").append(fDate.substring(4, 6)).append("-")
					.append(fDate.substring(6, 8)).append(" ").append(flight[4]);
			for (String[] p : passengers) {
				int fare = price(flight, cabin);
				int pay = fare + Integer.parseInt(taxes[0]) + Integer.parseInt(taxes[1]);
				total += pay;
				String[] values = { orderId + "-" + (order.tickets.size() + 1), p[0], p[2], p[3], p[1],
						flight[2], flight[3], flight[0], flight[1], fDate, flight[4], flight[5],
						Integer.toString(fare), cabin[4], flight[6], date, time, orderId, pnr, "", "1", orderId,
						flight[7], taxes[1], taxes[0], flight[10].equals("1") ? "经停" : "直飞",
						flight[11].equals("1") ? "有" : "无", Integer.toString(legs.indexOf(leg) + 1), cabin[1], "0", "", "", "", "",
						"0", m.get("userId"), m.get("name"), m.get("mobile"), Integer.toString(pay),
						Integer.toString(pay), "", "", endPayTime, cabin[6], airlineName(flight[0]), cabin[2],
						flight[8], flight[9] };
				Map<String, String> ticket = new LinkedHashMap<String, String>();
				for (int i = 0; i < TICKET_FIELDS.length; i++) {
					ticket.put(TICKET_FIELDS[i], values[i]);
				}
				ticket.put("changeType", "");
				ticket.put("cstatus", "0");
				order.tickets.add(ticket);
			}
		}
		for (String[] p : passengers) {
			names.append(names.length() == 0 ? "" : ";").append(p[0]).append(",").append(p[3]);
		}
		String[] values = { orderId, date, "1", "0", "已预订，待支付", m.get("userType"), m.get("userId"), m.get("name"),
				segments.toString(), names.toString(), endPayTime, (legs.size() == 1 ? "0" : "1") + passengers.size(),
				m.get("address"), m.get("postCode"), "0", time, m.get("mobile"), Integer.toString(total) };
		for (int i = 0; i < ORDER_FIELDS.length; i++) {
			order.f.put(ORDER_FIELDS[i], values[i]);
		}
		orders.add(order);
		return order;
	}

	/** the order paid: ticketed, each ticket with its e-ticket number */
	private synchronized void paid(FlightOrder order) {
		order.f.put("status", "2");
		order.f.put("payStatus", "2");
		order.f.put("statusName", "已出票");
		for (Map<String, String> ticket : order.tickets) {
			String prefix = data.rows("flightairlines", 0, ticket.get("airways")).get(0)[2];
			ticket.put("eTicketNO", prefix + "-" + String.format("%010d", Math.abs((long) (order.get("orderId")
					+ ticket.get("ticketId")).hashCode()) % 10000000000L));
			ticket.put("status", "2");
			ticket.put("payStatus", "2");
			ticket.put("TICType", "0");
		}
	}

	/**
	 * The card number the client sent (fast pay: its last four), or null when the record doesn't
	 * decrypt to one. Full card: the member's randomkey orders card (16), validity (4) and check code (3),
	 * puts its 30 characters in at the given place and the mobile at the end.
	 */
	private static String card(Members members, Member m, String payType, String cipher) {
		String plain;
		try {
			plain = members.decrypt(cipher);
		} catch (RuntimeException e) {
			return null;
		}
		if (payType.equals("1")) {
			return plain.matches("\\d{4}") ? plain : null;
		}
		String key = m.get("randomkey");
		int at = Integer.parseInt(key.substring(31, 33));
		String mobile = m.get("mobile").isEmpty() ? "00000000000" : m.get("mobile");
		if (!plain.endsWith(mobile) || !plain.startsWith(key.substring(0, 30), at)) {
			return null;
		}
		String values = plain.substring(0, at) + plain.substring(at + 30, plain.length() - mobile.length());
		// where the card number starts in each order of 1 to 6
		int[] cardAt = { 0, 0, 4, 7, 3, 7 };
		int start = cardAt[key.charAt(30) - '1'];
		if (values.length() != 23 || !values.substring(start, start + 16).matches("\\d{16}")) {
			return null;
		}
		return values.substring(start, start + 16);
	}

	/** seats of the cabin not yet sold on date */
	private int seatsLeft(String[] cabin, String date) {
		int sold = 0;
		synchronized (orders) {
			for (FlightOrder order : orders) {
				for (Map<String, String> t : order.tickets) {
					if (t.get("fNumber").equals(cabin[0]) && t.get("fDate").equals(date)
							&& t.get("seatCode").equals(cabin[1]) && !t.get("cstatus").equals("2")) {
						sold++;
					}
				}
			}
		}
		return Integer.parseInt(cabin[5]) - sold;
	}

	/** whether the ID number holds a ticket on the flight that day */
	private boolean holds(String idNumber, String fNumber, String date) {
		synchronized (orders) {
			for (FlightOrder order : orders) {
				for (Map<String, String> t : order.tickets) {
					if (t.get("guestIdNumber").equals(idNumber) && t.get("fNumber").equals(fNumber)
							&& t.get("fDate").equals(date) && !t.get("cstatus").equals("2")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** flights fly every day from the server's today on */
	private static boolean flies(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(date);
		} catch (ParseException e) {
			return false;
		}
		return date.length() == 8 && date.compareTo(format.format(new Date())) >= 0;
	}

	private String[] flight(String fNumber) {
		List<String[]> rows = data.rows("flights", 1, fNumber);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private String[] cabin(String fNumber, String code) {
		for (String[] cabin : data.rows("flightcabins", 0, fNumber)) {
			if (cabin[1].equals(code)) {
				return cabin;
			}
		}
		return null;
	}

	/** the cabin's fare: its discount of the standard fare, to whole tens of yuan */
	private static int price(String[] flight, String[] cabin) {
		return Math.round(Integer.parseInt(flight[7]) * Integer.parseInt(cabin[4]) / 1000f) * 10;
	}

	/** a discounted cabin can't be endorsed to another airline */
	private static String signature(String[] cabin) {
		return Integer.parseInt(cabin[4]) < 100 ? "不得签转" : "";
	}

	private String airlineName(String code) {
		return data.rows("flightairlines", 0, code).get(0)[1];
	}

	/** airport construction fee and fuel surcharge of the route */
	private static String[] taxes(StandinData data, String from, String to) {
		for (String[] row : data.rows("flighttaxes")) {
			if (row[0].equals(from) && row[1].equals(to) || row[0].equals(to) && row[1].equals(from)) {
				return new String[] { row[2], row[3] };
			}
		}
		return new String[] { "50", "0" };
	}

	private static String cityName(StandinData data, String code) {
		List<String[]> rows = data.rows("aircities", 0, code);
		return rows.isEmpty() ? null : rows.get(0)[1];
	}

	static boolean matches(String asked, String value) {
		return asked.isEmpty() || asked.equals(value);
	}

}
