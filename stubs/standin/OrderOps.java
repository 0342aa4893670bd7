/*
 * Part of the booking-server stand-in: flight orders 31, refund 37, delivery 36, hotel orders 64, favourite hotel 69.
 * The orders themselves are FlightOps' and HotelOps' (booked by codes 21 and 70); these operations
 * find them for their member and change them in place.
 */
package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.FlightOps.FlightOrder;
import standin.Members.Member;

public class OrderOps {

	static void register(BookingServer server) {
		Members members = server.members;

		// the member's flight orders booked in the asked date range (and status, pay status, number), newest first
		server.on(31, (req, out) -> {
			req.readUTF();
			String userId = req.readUTF();
			String status = req.readUTF();
			String payStatus = req.readUTF();
			String orderId = req.readUTF();
			String beginDate = req.readUTF();
			String endDate = req.readUTF();
			req.readUTFs(3);
			int pageNo = req.readInt();
			int pageSize = req.readInt();
			List<FlightOrder> found = new ArrayList<FlightOrder>();
			synchronized (FlightOps.orders(server)) {
				for (FlightOrder order : FlightOps.orders(server)) {
					if (order.get("userId").equals(userId) && FlightOps.matches(status, order.get("status"))
							&& FlightOps.matches(payStatus, order.get("payStatus"))
							&& FlightOps.matches(orderId, order.get("orderId"))
							&& within(order.get("orderDate"), beginDate, endDate)) {
						found.add(order);
					}
				}
			}
			Collections.reverse(found);
			List<FlightOrder> page = page(out, found, pageNo, pageSize);
			if (!page.isEmpty()) {
				out.writeInt(FlightOps.ORDER_FIELDS.length);
			}
			for (FlightOrder order : page) {
				FlightOps.writeOrder(out, order, true);
			}
		});

		// the member's hotel orders booked in the asked date range (and status, number, stay), newest first
		server.on(64, (req, out) -> {
			req.readUTF();
			String userId = req.readUTF();
			String status = req.readUTF();
			req.readUTF();
			String orderId = req.readUTF();
			String beginDate = req.readUTF();
			String endDate = req.readUTF();
			String inDate = req.readUTF();
			String outDate = req.readUTF();
			req.readUTFs(3);
			int pageNo = req.readInt();
			int pageSize = req.readInt();
			List<HotelOps.Order> found = new ArrayList<HotelOps.Order>();
			synchronized (HotelOps.orders(server)) {
				for (HotelOps.Order order : HotelOps.orders(server)) {
					if (order.userId.equals(userId) && FlightOps.matches(status, order.get("orderStatus"))
							&& FlightOps.matches(orderId, order.get("orderId"))
							&& within(order.get("orderDate"), beginDate, endDate)
							&& within(order.get("inDate"), inDate, "") && within(order.get("outDate"), "", outDate)) {
						found.add(order);
					}
				}
			}
			Collections.reverse(found);
			List<HotelOps.Order> page = page(out, found, pageNo, pageSize);
			// the record number of the page's first order (read and dropped by the client)
			out.writeInt(found.indexOf(page.isEmpty() ? null : page.get(0)) + 1);
			for (HotelOps.Order order : page) {
				HotelOps.writeOrder(server, out, order);
			}
		});

		// refund of the member's ticketed, not yet refunded tickets, with its nature and reason; each one's new status back
		server.on(37, (req, out) -> {
			req.readUTF();
			Member m = members.byId(req.readUTF());
			String password = req.readUTF();
			String changeType = req.readUTF();
			String nature = req.readUTF();
			String reason = req.readUTF();
			List<String> ticketIds = new ArrayList<String>();
			for (int i = req.readInt(); i > 0; i--) {
				ticketIds.add(req.readUTF());
			}
			if (m == null || !m.get("password").equals(password)) {
				out.writeInt(9);
				out.writeUTF("会员密码错误");
				return;
			}
			if (!"1".equals(changeType)) {
				out.writeInt(9);
				out.writeUTF("仅受理退票申请");
				return;
			}
			List<Map<String, String>> tickets = new ArrayList<Map<String, String>>();
			for (String ticketId : ticketIds) {
				Map<String, String> ticket = ticket(server, m, ticketId);
				if (ticket == null || ticket.get("eTicketNO").isEmpty() || !ticket.get("cstatus").equals("0")) {
					out.writeInt(9);
					out.writeUTF("机票" + ticketId + "不能退票");
					return;
				}
				tickets.add(ticket);
			}
			out.writeInt(0);
			out.writeInt(tickets.size());
			for (Map<String, String> ticket : tickets) {
				// refunded: the seat goes back on sale
				ticket.put("changeType", changeType);
				ticket.put("cstatus", "2");
				ticket.put("refundNature", nature);
				ticket.put("refundReason", reason);
				AccountOps.utf(out, ticket.get("ticketId"), changeType, "2");
			}
		});

		// delivery of the member's order: method, address and postcode kept on it (and on the member when asked)
		server.on(36, (req, out) -> {
			Member m = members.byId(req.readUTF());
			String address = req.readUTF();
			String postcode = req.readUTF();
			String delivery = req.readUTF();
			FlightOrder order = FlightOps.order(server, req.readUTF());
			String isUpdate = req.readUTF();
			if (m == null || order == null || !order.get("userId").equals(m.get("userId"))) {
				out.writeInt(9);
				out.writeUTF("没有找到该订单");
				return;
			}
			order.f.put("delivery", delivery);
			order.f.put("address", address);
			order.f.put("postcode", postcode);
			for (Map<String, String> ticket : order.tickets) {
				ticket.put("delivery", delivery);
				ticket.put("address", address);
				ticket.put("postCode", postcode);
			}
			if (isUpdate.equals("1")) {
				m.f.put("address", address);
				m.f.put("postCode", postcode);
			}
			out.writeInt(0);
		});

		// a hotel added to ("1") or removed from ("0") the member's favourites; the new state back
		server.on(69, (req, out) -> {
			req.readUTF();
			String userId = req.readUTF();
			String hotelId = req.readUTF();
			String often = req.readUTF();
			if (members.byId(userId) == null || server.data.rows("hotels", 0, hotelId).isEmpty()
					|| !often.equals("0") && !often.equals("1")) {
				out.writeInt(9);
				out.writeUTF("设置常用酒店失败");
				return;
			}
			if (often.equals("1")) {
				HotelOps.favourites(server, userId).add(hotelId);
			} else {
				HotelOps.favourites(server, userId).remove(hotelId);
			}
			out.writeInt(0);
			out.writeUTF(often);
		});
	}

	/** writes the paging ints and the count; the asked page back (all on one page when pageSize isn't set) */
	private static <T> List<T> page(DataOutputStream out, List<T> found, int pageNo, int pageSize)
			throws IOException {
		pageNo = Math.max(1, pageNo);
		int pageCount = pageSize <= 0 ? 1 : (found.size() + pageSize - 1) / pageSize;
		List<T> page = pageSize <= 0 ? found
				: found.subList(Math.min(found.size(), (pageNo - 1) * pageSize),
						Math.min(found.size(), pageNo * pageSize));
		out.writeInt(pageNo);
		out.writeInt(pageSize);
		out.writeInt(pageCount);
		out.writeInt(found.size());
		out.writeInt(page.size());
		return page;
	}

	/** the member's ticket with that id, or null */
	private static Map<String, String> ticket(BookingServer server, Member m, String ticketId) {
		synchronized (FlightOps.orders(server)) {
			for (FlightOrder order : FlightOps.orders(server)) {
				for (Map<String, String> ticket : order.tickets) {
					if (ticket.get("ticketId").equals(ticketId) && order.get("userId").equals(m.get("userId"))) {
						return ticket;
					}
				}
			}
		}
		return null;
	}

	/** yyyyMMdd date from begin to end, each bound only when given */
	private static boolean within(String date, String begin, String end) {
		return (begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
	}
}
