/*
 * Part of the booking-server stand-in: hotel search 60 (with the "often" and "recommended" modes),
 * room query 49, room booking 70, cancel a hotel order 66. Hotels and room types come from the
 * [hotels] and [hotelrooms] sections of data.txt; each room type has a weekday and a weekend night
 * price, so every night of a stay has its own price.
 *
 * For the other areas (hotel orders 64, favourite hotel 69):
 * - favourites(server, userId): the member's favourite hotel codes, a Set the caller may change;
 *   it starts from the [oftenhotels] rows of data.txt.
 * - orders(server): the hotel orders made by code 70, oldest first; each Order has the member's
 *   userId and its R-HOTELORDER fields by name (Order.FIELDS).
 * - writeOrder(server, out, order): one order as R-HOTELORDER (33 UTF), its fHotel taken from the
 *   member's favourites at the time of writing.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import standin.Members.Member;

public class HotelOps {

	/** one hotel order */
	public static class Order {
		/** R-HOTELORDER, in order */
		public static final String[] FIELDS = { "orderCode", "orderDate", "orderStatus", "orderStatusName",
				"cityCode", "cityName", "inDate", "outDate", "hotelId", "hotelName", "roomId", "roomName", "roomRate",
				"roomNum", "guest", "guestMobile", "contact", "contactMobile", "earlyTime", "lateTime", "totalPrice",
				"address", "telephone", "orderId", "orderTime", "fHotel", "rank", "prices", "payType", "cardInfo",
				"special", "aStatus", "aStatusName" };
		public final String userId;
		public final Map<String, String> f = new LinkedHashMap<String, String>();

		Order(String userId) {
			this.userId = userId;
		}

		public String get(String field) {
			return f.get(field);
		}
	}

	/** hotel columns of data.txt */
	private static final int CODE = 0, CITY = 1, NAME = 2, NAME_EN = 3, STAR = 4, ADDRESS = 5, AREA = 6,
			DISTRICT = 7, TELEPHONE = 8, RECOMMENDED = 9, PICTURES = 10, BANKS = 11, DESCRIPTION = 12;
	/** room columns */
	private static final int ROOM = 1, ROOM_NAME = 2, BED = 3, ROOM_AREA = 4, MEAL = 5, PAYMENT = 6, LEFT = 7,
			PRICE = 8, WEEKEND_PRICE = 9, GUARANTEE = 10, HOLD_TIME = 11;
	private static final String SOURCE = "SOHOTO", VENDOR = "V01";

	private static final Map<BookingServer, HotelOps> SERVERS = Collections
			.synchronizedMap(new WeakHashMap<BookingServer, HotelOps>());

	private final BookingServer server;
	private final List<Order> orders = Collections.synchronizedList(new ArrayList<Order>());
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	/** rooms left by hotel and room code; booking takes, cancelling gives back */
	private final Map<String, Integer> left = new HashMap<String, Integer>();
	private int nextOrder = 1;

	private HotelOps(BookingServer server) {
		this.server = server;
		for (String[] room : server.data.rows("hotelrooms")) {
			left.put(room[CODE] + "/" + room[ROOM], Integer.parseInt(room[LEFT]));
		}
	}

	public static synchronized Set<String> favourites(BookingServer server, String userId) {
		HotelOps ops = SERVERS.get(server);
		Set<String> set = ops.favourites.get(userId);
		if (set == null) {
			set = Collections.synchronizedSet(new LinkedHashSet<String>());
			Member m = server.members.byId(userId);
			if (m != null) {
				for (String[] row : server.data.rows("oftenhotels", 0, m.get("userName"))) {
					set.add(row[1]);
				}
			}
			ops.favourites.put(userId, set);
		}
		return set;
	}

	public static List<Order> orders(BookingServer server) {
		return SERVERS.get(server).orders;
	}

	public static void writeOrder(BookingServer server, DataOutputStream out, Order order) throws IOException {
		order.f.put("fHotel", favourites(server, order.userId).contains(order.get("hotelId")) ? "1" : "0");
		for (String field : Order.FIELDS) {
			out.writeUTF(order.get(field));
		}
	}

	static void register(BookingServer server) {
		HotelOps ops = new HotelOps(server);
		SERVERS.put(server, ops);
		server.on(60, ops::search);
		server.on(49, ops::rooms);
		server.on(70, ops::book);
		server.on(66, ops::cancel);
	}

	// ---- code 60: the hotels of a city, filtered, sorted and paged as asked ----

	private void search(BookingServer.Request req, DataOutputStream out) throws IOException {
		int searchType = req.readInt();
		String cityCode = req.readUTF();
		String name = req.readUTF();
		req.readUTF();
		String inDate = req.readUTF();
		String outDate = req.readUTF();
		String minRate = req.readUTF();
		String maxRate = req.readUTF();
		String rank = req.readUTF();
		String proName = req.readUTF();
		req.readUTFs(22);
		String orderBy = req.readUTF();
		int pageNo = Math.max(1, req.readInt());
		int pageSize = req.readInt();
		List<String[]> cities = server.data.rows("hotelcities", 0, cityCode);
		if (cities.isEmpty()) {
			out.writeInt(1);
			return;
		}
		List<String> nights = nights(inDate, outDate);
		List<String[]> found = new ArrayList<String[]>();
		Set<String> areas = new LinkedHashSet<String>();
		for (String[] hotel : server.data.rows("hotels", CITY, cityCode)) {
			areas.add(hotel[AREA]);
			int[] rates = rates(hotel[CODE], nights);
			boolean match = searchType != 1 || favourites(server, req.userId).contains(hotel[CODE]);
			match &= searchType != 2 || "1".equals(hotel[RECOMMENDED]);
			match &= hotel[NAME].contains(name) && (proName.isEmpty() || hotel[AREA].equals(proName));
			match &= rank.isEmpty() || hotel[STAR].startsWith(rank);
			match &= minRate.isEmpty() || rates[0] >= Double.parseDouble(minRate);
			match &= maxRate.isEmpty() || rates[0] <= Double.parseDouble(maxRate);
			if (match) {
				found.add(hotel);
			}
		}
		Comparator<String[]> order = orderBy.startsWith("RANK")
				? Comparator.comparing((String[] h) -> h[STAR].substring(0, 1))
				: Comparator.comparingInt((String[] h) -> rates(h[CODE], nights)[0]);
		found.sort(orderBy.endsWith("HTL") ? order.reversed() : order);
		int pageCount = pageSize <= 0 ? 1 : (found.size() + pageSize - 1) / pageSize;
		List<String[]> page = pageSize <= 0 ? found
				: found.subList(Math.min(found.size(), (pageNo - 1) * pageSize),
						Math.min(found.size(), pageNo * pageSize));
		out.writeInt(0);
		AccountOps.utf(out, cityCode, cities.get(0)[1]);
		out.writeInt(pageNo);
		out.writeInt(pageSize);
		out.writeInt(pageCount);
		out.writeInt(found.size());
		out.writeInt(page.size());
		out.writeInt(30);
		for (String[] hotel : page) {
			int[] rates = rates(hotel[CODE], nights);
			AccountOps.utf(out, hotel[CODE], hotel[NAME], hotel[NAME_EN], hotel[DESCRIPTION], hotel[DESCRIPTION],
					hotel[STAR], hotel[ADDRESS], Integer.toString(rates[1]), Integer.toString(rates[0]),
					rates[2] > 0 ? "1" : "0", hotel[TELEPHONE], "", hotel[AREA], "", hotel[DISTRICT], SOURCE, "", "", "",
					"", "CN", "", "", "", "", "", "", "", "RP" + hotel[CODE], VENDOR);
			pictures(out, hotel);
		}
		out.writeInt(areas.size());
		for (String area : areas) {
			out.writeUTF(area);
		}
	}

	/** lowest and highest night price of the hotel's rooms over the stay, and its rooms left */
	private int[] rates(String hotelCode, List<String> nights) {
		int[] rates = { Integer.MAX_VALUE, 0, 0 };
		for (String[] room : server.data.rows("hotelrooms", CODE, hotelCode)) {
			for (String night : nights) {
				int price = price(room, night);
				rates[0] = Math.min(rates[0], price);
				rates[1] = Math.max(rates[1], price);
			}
			rates[2] += left(room);
		}
		return rates;
	}

	private void pictures(DataOutputStream out, String[] hotel) throws IOException {
		String[] categories = hotel[PICTURES].split(",");
		out.writeInt(categories.length);
		out.writeInt(2);
		for (int i = 0; i < categories.length; i++) {
			AccountOps.utf(out, categories[i], BookingServer.PICTURE_PATH + hotel[CODE] + "-" + (i + 1) + ".png");
		}
	}

	// ---- code 49: one hotel's room types for a stay ----

	private void rooms(BookingServer.Request req, DataOutputStream out) throws IOException {
		req.readUTF();
		String inDate = req.readUTF();
		String outDate = req.readUTF();
		String[] hotel = hotel(req.readUTF());
		req.readUTFs(5);
		List<String> nights = nights(inDate, outDate);
		if (hotel == null || nights.isEmpty()) {
			out.writeInt(9);
			out.writeUTF("没有找到该酒店的房间");
			return;
		}
		out.writeInt(0);
		AccountOps.utf(out, SOURCE, inDate, outDate, hotel[CODE], hotel[NAME], hotel[NAME_EN], hotel[STAR],
				hotel[ADDRESS], hotel[DISTRICT], "", "", hotel[DESCRIPTION], "", "", "", hotel[TELEPHONE],
				hotel[DESCRIPTION], hotel[CITY], "", "", "", "", "", "", "", "", "");
		pictures(out, hotel);
		List<String[]> rooms = server.data.rows("hotelrooms", CODE, hotel[CODE]);
		out.writeInt(rooms.size());
		out.writeInt(20);
		for (String[] room : rooms) {
			int total = 0;
			for (String night : nights) {
				total += price(room, night);
			}
			AccountOps.utf(out, room[ROOM], room[ROOM_NAME], "", room[ROOM_AREA], room[BED], "", room[ROOM_NAME], "",
					"", "", "", "", "", "", left(room) > 0 ? "1" : "0", room[PAYMENT], Integer.toString(left(room)),
					Integer.toString(total), "RP" + hotel[CODE], VENDOR);
			out.writeInt(nights.size());
			out.writeInt(9);
			for (String night : nights) {
				String price = Integer.toString(price(room, night));
				AccountOps.utf(out, night, price, price, price, room[MEAL], "RMB", "", "", "");
			}
			out.writeInt(0);
			out.writeInt(7);
			out.writeInt(0);
			out.writeInt(7);
			boolean guarantee = !room[GUARANTEE].isEmpty();
			out.writeInt(guarantee ? 1 : 0);
			out.writeInt(14);
			if (guarantee) {
				AccountOps.utf(out, "G1", "GAR", "", "", inDate, outDate, "1", room[GUARANTEE], "", "", "",
						room[HOLD_TIME], "", "");
			}
		}
		out.writeUTF(hotel[BANKS]);
	}

	// ---- code 70: a room booked, the order back ----

	private void book(BookingServer.Request req, DataOutputStream out) throws IOException {
		String password = req.readUTF();
		String[] hotel = hotel(req.readUTF());
		req.readUTF();
		req.readUTF();
		String roomCode = req.readUTF();
		String inDate = req.readUTF();
		String outDate = req.readUTF();
		String quantity = req.readUTF();
		String early = req.readUTF();
		String late = req.readUTF();
		req.readUTF();
		req.readUTF();
		int guests = req.readInt();
		List<String> names = new ArrayList<String>(), mobiles = new ArrayList<String>();
		for (int i = 0; i < guests; i++) {
			names.add(req.readUTF());
			mobiles.add(req.readUTF());
			for (int j = 0; j < 10; j++) {
				req.readUTF();
			}
		}
		String contact = req.readUTF();
		String contactMobile = req.readUTF();
		req.readUTFs(11);
		req.readUTF();
		String cardInfo = req.readUTF();
		String special = req.readUTF();
		Member m = server.members.byId(req.userId);
		if (m == null || !m.get("password").equals(password)) {
			out.writeInt(1);
			return;
		}
		String[] room = hotel == null ? null : room(hotel[CODE], roomCode);
		List<String> nights = nights(inDate, outDate);
		if (room == null || nights.isEmpty()) {
			out.writeInt(9);
			out.writeUTF("没有找到该房型");
			return;
		}
		int rooms = Integer.parseInt(quantity);
		synchronized (this) {
			if (left(room) < rooms) {
				out.writeInt(3);
				out.writeUTF("该房型已满，请选择其他房型");
				return;
			}
			boolean needCard = room[GUARANTEE].equals("CRED")
					|| room[GUARANTEE].equals("TIME") && late.compareTo(room[HOLD_TIME]) > 0;
			if (needCard && cardInfo.isEmpty()) {
				out.writeInt(3);
				out.writeUTF("该房型需要信用卡担保");
				return;
			}
			left.put(hotel[CODE] + "/" + roomCode, left(room) - rooms);
		}
		Date now = new Date();
		Order order = new Order(m.get("userId"));
		StringBuilder prices = new StringBuilder();
		int total = 0;
		for (String night : nights) {
			int price = price(room, night);
			total += price * rooms;
			prices.append(prices.length() == 0 ? "" : "|").append(night).append(",").append(price);
		}
		String[] values = { new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%08d", nextOrder++),
				new SimpleDateFormat("yyyyMMdd").format(now), "1", "已预订", hotel[CITY],
				server.data.rows("hotelcities", 0, hotel[CITY]).get(0)[1], inDate, outDate, hotel[CODE], hotel[NAME],
				roomCode, room[ROOM_NAME], Integer.toString(price(room, nights.get(0))), quantity,
				String.join(",", names), String.join(",", mobiles), contact, contactMobile, early, late,
				Integer.toString(total), hotel[ADDRESS], hotel[TELEPHONE], server.members.newId("HO"),
				new SimpleDateFormat("HH:mm").format(now), "0", hotel[STAR], prices.toString(), room[PAYMENT],
				card(m, cardInfo, hotel[BANKS]), special, "0", "未入住" };
		for (int i = 0; i < values.length; i++) {
			order.f.put(Order.FIELDS[i], values[i]);
		}
		orders.add(order);
		out.writeInt(0);
		AccountOps.utf(out, order.get("orderCode"), order.get("orderCode"), "", "", "", order.get("orderId"));
		writeOrder(server, out, order);
	}

	/**
	 * The guarantee card as the order shows it: "bank|card number" with the number masked to its last
	 * four. The client sends RSA(values with the member's random key put in, then the mobile) |
	 * bank code | save, or RSA(last four) | type.
	 */
	private String card(Member m, String cardInfo, String banks) {
		if (cardInfo.isEmpty()) {
			return "";
		}
		String[] parts = cardInfo.split("\\|");
		String plain = server.members.decrypt(parts[0]);
		String bank = "信用卡";
		if (parts.length == 3) {
			String key = m.get("randomkey");
			String mobile = m.get("mobile").isEmpty() ? "00000000000" : m.get("mobile");
			plain = plain.substring(0, plain.length() - mobile.length());
			int at = Integer.parseInt(key.substring(31, 33));
			plain = plain.substring(0, at) + plain.substring(at + 30);
			// card number (n), validity (4), check code (3) in the key's order
			int n = plain.length() - 7;
			int[] start = { 0, 0, 4, 7, 3, 7 };
			int order = key.charAt(30) - '1';
			plain = plain.substring(start[order], start[order] + n);
			for (String entry : banks.split("\\|")) {
				if (entry.startsWith(parts[1] + "$")) {
					bank = entry.substring(entry.indexOf('$') + 1);
				}
			}
		}
		return bank + "|**** **** **** " + plain.substring(plain.length() - 4);
	}

	// ---- code 66: the member's order cancelled with their password ----

	private void cancel(BookingServer.Request req, DataOutputStream out) throws IOException {
		req.readUTF();
		Member m = server.members.byId(req.readUTF());
		String password = req.readUTF();
		String orderId = req.readUTF();
		req.readUTF();
		if (m == null || !m.get("password").equals(password)) {
			out.writeInt(2);
			return;
		}
		Order order = null;
		for (Order o : orders) {
			if (o.get("orderId").equals(orderId) && o.userId.equals(m.get("userId"))) {
				order = o;
			}
		}
		if (order == null || order.get("orderStatus").equals("4")) {
			out.writeInt(9);
			out.writeUTF(order == null ? "没有找到该订单" : "该订单已取消");
			return;
		}
		synchronized (this) {
			String key = order.get("hotelId") + "/" + order.get("roomId");
			left.put(key, left.get(key) + Integer.parseInt(order.get("roomNum")));
		}
		order.f.put("orderStatus", "4");
		order.f.put("orderStatusName", "已取消");
		out.writeInt(0);
		AccountOps.utf(out, "4", "已取消");
	}

	// ---- data ----

	private String[] hotel(String code) {
		List<String[]> rows = server.data.rows("hotels", CODE, code);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private String[] room(String hotelCode, String roomCode) {
		for (String[] room : server.data.rows("hotelrooms", CODE, hotelCode)) {
			if (room[ROOM].equals(roomCode)) {
				return room;
			}
		}
		return null;
	}

	private synchronized int left(String[] room) {
		return left.get(room[CODE] + "/" + room[ROOM]);
	}

	/** a night's price: Friday and Saturday nights cost the weekend price */
	private static int price(String[] room, String night) {
		Calendar day = Calendar.getInstance();
		day.setTime(parse(night));
		int weekday = day.get(Calendar.DAY_OF_WEEK);
		boolean weekend = weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY;
		return Integer.parseInt(room[weekend ? WEEKEND_PRICE : PRICE]);
	}

	/** the nights of a stay, yyyyMMdd, check-in up to the day before check-out; none if unreadable */
	private static List<String> nights(String inDate, String outDate) {
		List<String> nights = new ArrayList<String>();
		Date in = parse(inDate), out = parse(outDate);
		if (in == null || out == null) {
			return nights;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(in);
		while (day.getTime().before(out)) {
			nights.add(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
			day.add(Calendar.DATE, 1);
		}
		return nights;
	}

	private static Date parse(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			return format.parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
