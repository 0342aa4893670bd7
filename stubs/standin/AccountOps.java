/*
 * Part of the booking-server stand-in: start-up and account operations (system data 51, login 0,
 * register 1, password recovery 25, content 55, phone book 16).
 */
package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.Members.Member;

public class AccountOps {

	static void register(BookingServer server) {
		StandinData data = server.data;
		Members members = server.members;

		// system data: airports, provinces, flight cities, hotel cities, air routes
		server.on(51, (req, out) -> {
			req.readUTF();
			req.readUTF();
			out.writeInt(0);
			out.writeUTF("");
			table(out, data.rows("airports"));
			table(out, data.rows("provinces"));
			table(out, data.rows("aircities"));
			table(out, data.rows("hotelcities"));
			table(out, data.rows("airroutes"));
		});

		// login by mobile or user name with the MD5 password
		server.on(0, (req, out) -> {
			req.readUTF();
			String account = req.readUTF();
			String password = req.readUTF();
			Member m = members.find(account);
			int iRtn = m == null ? 1 : m.get("password").equals(password) ? 0 : 2;
			Date now = new Date();
			out.writeInt(iRtn);
			out.writeUTF(new SimpleDateFormat("yyyyMMdd").format(now));
			out.writeUTF(new SimpleDateFormat("HH:mm:ss").format(now));
			out.writeUTF("");
			out.writeUTF("");
			out.writeUTF(members.rsaKey());
			if (iRtn == 0) {
				m.write(out);
				out.writeInt(m.tripCards.size());
				for (String[] card : m.tripCards) {
					utf(out, card);
				}
				phoneBook(out, m);
			}
		});

		// register: a new member, "already exists" (3) for a taken mobile or user name
		server.on(1, (req, out) -> {
			req.readUTF();
			String mobile = req.readUTF();
			String name = req.readUTF();
			String idType = req.readUTF();
			String idNumber = req.readUTF();
			String email = req.readUTF();
			req.readUTF();
			String password = req.readUTF();
			req.readUTF();
			req.readUTF();
			req.readUTF();
			String address = req.readUTF();
			String postCode = req.readUTF();
			String userName = req.readUTF();
			if (members.find(userName) != null || members.find(mobile) != null) {
				out.writeInt(3);
				return;
			}
			Member m = members.add(userName, password, name, mobile, idType, idNumber, email);
			m.f.put("address", address);
			m.f.put("postCode", postCode);
			out.writeInt(0);
			m.write(out);
		});

		// password recovery: user name with its mobile (type 0) or e-mail
		server.on(25, (req, out) -> {
			int type = req.readInt();
			Member m = members.find(req.readUTF());
			String content = req.readUTF();
			out.writeInt(m != null && content.equals(m.get(type == 0 ? "mobile" : "email")) ? 0 : 2);
		});

		// one article: type, id, text
		server.on(55, (req, out) -> {
			req.readUTF();
			List<String[]> rows = data.rows("content", 0, req.readUTF());
			out.writeInt(rows.size());
			for (String[] row : rows) {
				out.writeUTF(row[1]);
				out.writeUTF(row[0]);
				out.writeUTF(row[3]);
			}
		});

		// phone book: add (no id), change (its id) or delete (its id, name "-4"); the list back
		server.on(16, (req, out) -> {
			Member m = members.byId(req.readUTF());
			String[] entry = { req.readUTF(), req.readUTF(), "", req.readUTF(), req.readUTF() };
			entry[2] = req.readUTF();
			if (m == null) {
				out.writeInt(1);
				return;
			}
			int at = indexOf(m.phoneBook, entry[0]);
			if (entry[0].isEmpty()) {
				entry[0] = members.newId("P");
				m.phoneBook.add(entry);
			} else if (at < 0) {
				out.writeInt(1);
				return;
			} else if ("-4".equals(entry[1])) {
				m.phoneBook.remove(at);
			} else {
				m.phoneBook.set(at, entry);
			}
			out.writeInt(0);
			phoneBook(out, m);
		});
	}

	private static int indexOf(List<String[]> phoneBook, String id) {
		for (int i = 0; i < phoneBook.size(); i++) {
			if (phoneBook.get(i)[0].equals(id)) {
				return i;
			}
		}
		return -1;
	}

	static void phoneBook(DataOutputStream out, Member m) throws IOException {
		out.writeInt(m.phoneBook.size());
		for (String[] entry : m.phoneBook) {
			utf(out, entry);
		}
	}

	/** a table as readStringTable reads it: rows, columns, then the cells row by row */
	static void table(DataOutputStream out, List<String[]> rows) throws IOException {
		out.writeInt(rows.size());
		out.writeInt(rows.isEmpty() ? 0 : rows.get(0).length);
		for (String[] row : rows) {
			utf(out, row);
		}
	}

	static void utf(DataOutputStream out, String... values) throws IOException {
		for (String value : values) {
			out.writeUTF(value);
		}
	}
}
